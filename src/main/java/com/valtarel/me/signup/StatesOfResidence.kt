package com.valtarel.me.signup

/**
 * The states and territories a member can live in, by postal abbreviation. The picker shows them
 * flattened: each section is its title, its states, then a blank entry.
 */
object StatesOfResidence {

    private val sections: List<Pair<String, List<Pair<String, String>>>> = listOf(
        "States" to listOf(
            "AL" to "Alabama", "AK" to "Alaska", "AZ" to "Arizona", "AR" to "Arkansas",
            "CA" to "California", "CO" to "Colorado", "CT" to "Connecticut", "DE" to "Delaware",
            "DC" to "District of Columbia", "FL" to "Florida", "GA" to "Georgia", "HI" to "Hawaii",
            "ID" to "Idaho", "IL" to "Illinois", "IN" to "Indiana", "IA" to "Iowa", "KS" to "Kansas",
            "KY" to "Kentucky", "LA" to "Louisiana", "ME" to "Maine", "MD" to "Maryland",
            "MA" to "Massachusetts", "MI" to "Michigan", "MN" to "Minnesota", "MS" to "Mississippi",
            "MO" to "Missouri", "MT" to "Montana", "NE" to "Nebraska", "NV" to "Nevada",
            "NH" to "New Hampshire", "NJ" to "New Jersey", "NM" to "New Mexico", "NY" to "New York",
            "NC" to "North Carolina", "ND" to "North Dakota", "OH" to "Ohio", "OK" to "Oklahoma",
            "OR" to "Oregon", "PA" to "Pennsylvania", "RI" to "Rhode Island", "SC" to "South Carolina",
            "SD" to "South Dakota", "TN" to "Tennessee", "TX" to "Texas", "UT" to "Utah",
            "VT" to "Vermont", "VA" to "Virginia", "WA" to "Washington", "WV" to "West Virginia",
            "WI" to "Wisconsin", "WY" to "Wyoming",
        ),
        "Territories" to listOf(
            "AS" to "American Samoa", "GU" to "Guam", "MP" to "Northern Mariana Islands",
            "PR" to "Puerto Rico", "VI" to "U.S. Virgin Islands",
        ),
    )

    private val allStates: List<Pair<String, String>> = sections.flatMap { it.second }

    fun allTitles(): List<String> = sections.map { it.first }

    fun flattenedStateNames(): List<String> =
        sections.flatMap { (title, states) -> listOf(title) + states.map { it.second } + "" }

    /** The state's name for an abbreviation such as "MA", or null when it is not known. */
    fun stateForAbbreviation(abbreviation: String): String? =
        allStates.firstOrNull { it.first.equals(abbreviation, ignoreCase = true) }?.second

    /** The abbreviation for a state's name, or null when it is not known. */
    fun abbreviationForState(state: String): String? =
        allStates.firstOrNull { it.second.equals(state, ignoreCase = true) }?.first
}
