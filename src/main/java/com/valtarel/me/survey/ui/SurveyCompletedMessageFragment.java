/*
 * Shows the text passed in the extra_message argument, together with a button labelled to return
 * to the checklist. Tapping the button sets RESULT_OK on the host activity and finishes it, which
 * reports that result to whichever activity started it for a result.
 */
package com.valtarel.me.survey.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseFragment;

public class SurveyCompletedMessageFragment extends BaseFragment {

    TextView messageView;
    Button dismissButton;

    private void finishWithResultOk(View view) {
        // setResult has to come before finish(), or the launching activity receives the default
        // canceled result.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void setupListener() {
        dismissButton.setOnClickListener(view -> finishWithResultOk(view));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_survey_message;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageView = (TextView) findViewById(R.id.message);
        // The same text is also set as the content description, so accessibility services read out
        // the message itself.
        messageView.setText(getArguments().getString("extra_message"));
        messageView.setContentDescription(getArguments().getString("extra_message"));
        dismissButton = (Button) findViewById(R.id.dismiss_button);
        dismissButton.setText(R.string.label_return_to_checklist);
        dismissButton.setContentDescription(getString(R.string.label_return_to_checklist));
        // The button is assigned above, so the listener is attached only after the view exists.
        setupListener();
    }

}
