/*
 * Shows one survey message, read from a SurveyMessage serialized into the fragment's arguments by
 * newInstance. The dismiss button's label comes from the message's string resource. Tapping the
 * button finishes the host activity with RESULT_OK, which becomes the result seen by whoever
 * started that activity for a result.
 */
package com.valtarel.me.survey.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.valtarel.me.databinding.FragmentSurveyMessageBinding
import com.valtarel.me.survey.models.SurveyMessage

class PromisCatMessageFragment : Fragment() {

    private lateinit var binding: FragmentSurveyMessageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSurveyMessageBinding.inflate(inflater)
        // requireArguments throws if the fragment was created without newInstance, and the cast
        // throws if the key is missing.
        val surveyMessage = requireArguments().getSerializable(SURVEY_MESSAGE_KEY) as SurveyMessage
        binding.message.text = surveyMessage.content
        binding.dismissButton.text = getString(surveyMessage.buttonTextResource)
        binding.dismissButton.setOnClickListener {
            requireActivity().apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        return binding.root
    }

    companion object {
        private const val SURVEY_MESSAGE_KEY = "survey_message"

        /**
         * Storing the message in the arguments bundle lets it survive fragment recreation, which
         * constructor parameters would not.
         */
        fun newInstance(surveyMessage: SurveyMessage): PromisCatMessageFragment {
            val fragment = PromisCatMessageFragment()
            val bundle = Bundle()
            bundle.putSerializable(SURVEY_MESSAGE_KEY, surveyMessage)
            fragment.arguments = bundle
            return fragment
        }
    }

}
