/*
 * Hosts SurveyCompletedMessageFragment in the blank fragment layout, with the checklist label as
 * title. onCreate sets the content view before setupUi, so that R.id.container exists when the
 * fragment is added. The intent extras are handed on unchanged as the fragment's arguments.
 */
package com.valtarel.me.survey.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseActivity;
import com.valtarel.me.base.BaseActivityKt;
import com.valtarel.me.util.AndroidExtensionsKt;

public class SurveyCompletedMessageActivity extends BaseActivity {

    public final String SURVEY_COMPLETED_MESSAGE_FRAGMENT_TAG = "survey_completed_message_fragment_tag";

    private void setupActionBar() {
        String checklistTitle = getString(R.string.label_checklist);
        if (checklistTitle != null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(checklistTitle);
            }
            AndroidExtensionsKt.withTitle(this, checklistTitle);
        }
    }

    private void setupUi() {
        // After a configuration change the FragmentManager restores the fragment under this tag,
        // so returning here keeps a second copy from being stacked in the container.
        if (getSupportFragmentManager().findFragmentByTag(SURVEY_COMPLETED_MESSAGE_FRAGMENT_TAG) != null) return;
        Fragment fragment = new SurveyCompletedMessageFragment();
        // The fragment reads extra_message from these arguments, so the launching intent has to
        // carry that key.
        if (getIntent().getExtras() != null) {
            fragment.setArguments(getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment, SURVEY_COMPLETED_MESSAGE_FRAGMENT_TAG).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BaseActivityKt.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID);
        setupActionBar();
        setupUi();
    }
}
