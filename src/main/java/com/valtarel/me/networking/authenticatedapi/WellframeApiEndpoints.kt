/*
 * Relative URL templates for the authenticated mobile API, each joined to a shared prefix at
 * compile time; the braced segments are placeholders that WellframeApiService fills through @Path
 * arguments of the same name.
 */
package com.valtarel.me.networking.authenticatedapi

object WellframeApiEndpoints {
    private const val API_URL_BASE = "mobileapi/v1/"

    // ENDPOINTS
    const val API_URL_FETCH_CARE_PROGRAMS = API_URL_BASE + "members/{memberUuid}/care-programs"
    const val API_URL_ENROLLED_CARE_PROGRAMS = API_URL_BASE + "member/care-program/{program_user_id}"
    const val API_URL_POST_REQUEST_TO_ENROLL = API_URL_BASE + "members/{memberUuid}/care-program-requests"
    /**
     * The fixed query flags are part of the template, so every request to this path sends them.
     */
    const val API_URL_FETCH_CARE_PROGRAMS_REQUEST = API_URL_BASE + "members/{memberUuid}/care-program-requests?includeCareProgram=true&includeCareProgramSubscription=true"
    const val API_URL_SUBMIT_HEALTH_GOAL = API_URL_BASE + "members/{memberUuid}/health-goal"
    const val API_URL_FETCH_HEALTH_TOPICS = API_URL_BASE + "members/{memberUuid}/care-programs/-/health-topics"
}
