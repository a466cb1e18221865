/*
 * Shows a SurveyMessage passed in the fragment arguments and sends its dismissal to the
 * activity-scoped SurveyTaskViewModel. newInstance stores the message under SURVEY_MESSAGE.
 * onViewCreated reads it back, fills the text and the button label, and wires both the button and
 * the view model's forward event to onMessageDismissed.
 */
package com.valtarel.me.survey.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentSurveyMessageBinding
import com.valtarel.me.survey.models.SurveyMessage
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Displays a simple message screen with the defined message.
 */
class SurveyMessageFragment: Fragment() {

  /**
   * Scoped to the host activity, so dismissal reaches the same task state that
   * SurveyQuestionFragment also reads.
   */
  private val viewModel: SurveyTaskViewModel by activityViewModel()

  private lateinit var binding: FragmentSurveyMessageBinding

  companion object {
    fun newInstance(surveyMessage: SurveyMessage): SurveyMessageFragment {
      return SurveyMessageFragment().apply {
        arguments = Bundle().apply {
          putSerializable(SURVEY_MESSAGE, surveyMessage)
        }
      }
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?): View {
    binding = FragmentSurveyMessageBinding.inflate(inflater)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Throws if the fragment was built without newInstance, because the arguments then hold no
    // SurveyMessage for the cast.
    val surveyMessage = requireArguments().getSerializable(SURVEY_MESSAGE) as SurveyMessage

    binding.message.text = surveyMessage.content

    // Only a FeedbackMessage shown while isShowingLastQuestion is true gets the submit label;
    // every other case uses the message's own buttonTextResource.
    binding.dismissButton.text = when {
      viewModel.isShowingLastQuestion && surveyMessage is SurveyMessage.FeedbackMessage ->
                  getString(R.string.survey_submit_answer)
      else -> getString(surveyMessage.buttonTextResource)
    }
    binding.dismissButton.setOnClickListener { viewModel.onMessageDismissed(surveyMessage) }

    // Dismiss the message when forward is pressed.
    viewModel.forwardPressedEvent.observe(viewLifecycleOwner) { viewModel.onMessageDismissed(surveyMessage) }
  }
}
