/*
 * Turns a form's answer entries into a multiple-choice question by building two parallel lists in
 * entry order, option texts from each description and option ids from each itemResponseOID, so
 * index i refers to the same answer in both lists.
 */
package com.valtarel.me.survey.data

import com.valtarel.me.model.MultipleChoiceQuestion
import com.valtarel.me.survey.models.PromisCatForm

class PromisCatQuestion(
    val formId: String,
    val answers: List<PromisCatForm.Item.Element.MapEntry>
) : MultipleChoiceQuestion() {

    private val optionIdList: List<String>

    override fun getOptionIds(): List<String> = optionIdList

    init {
        this.options = mutableListOf<String>().apply {
            answers.forEach {
                add(it.description)
            }
        }

        this.optionIdList = mutableListOf<String>().apply {
            answers.forEach {
                add(it.itemResponseOID)
            }
        }
    }
}
