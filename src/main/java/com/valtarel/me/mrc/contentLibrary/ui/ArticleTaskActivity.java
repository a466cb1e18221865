/*
 * Hosts a single ArticleTaskFragment in the blank fragment layout. The intent extras are passed to
 * it as its arguments, and the action bar is titled from the ArticleTask stored under
 * "extra_article_task". Back presses are sent to the fragment as a Message before the default back
 * handling runs.
 */
package com.valtarel.me.mrc.contentLibrary.ui;

import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseActivityKt;
import com.valtarel.me.common.WellframeCallback;
import com.valtarel.me.tasks.model.ArticleTask;
import com.valtarel.me.util.AndroidExtensionsKt;

public class ArticleTaskActivity extends AppCompatActivity {
    /**
     * Receivers compare a message's sendingUid against this value to know it came from this
     * activity.
     */
    public static final int SENDER_ID = ArticleTaskActivity.class.hashCode();
    private final static String TASK_FRAGMENT_TAG = "article_task_fragment_tag";

    public enum MessageWhat {
        BACK_BUTTON_PRESSED
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BaseActivityKt.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID);

        this.setupUi();
        this.setupActionBar();
    }

    private void setupActionBar() {
        // The intent extras must hold an ArticleTask under "extra_article_task".
        ArticleTask articleTask = (ArticleTask) getIntent().getExtras().getSerializable("extra_article_task");
        String title = articleTask.getDisplayTitle();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // withTitle is applied only when the task has a display title.
        if (title != null) {
            AndroidExtensionsKt.withTitle(this, title);
        }
    }

    private void setupUi() {
        // After recreation the fragment manager restores the tagged fragment, so returning here
        // avoids adding a second copy.
        if (getSupportFragmentManager().findFragmentByTag(TASK_FRAGMENT_TAG) != null) {
            return;
        }
        Bundle arguments = getIntent().getExtras();
        Fragment taskFragment = new ArticleTaskFragment();
        // The fragment gets the same bundle as the intent extras, so it can find
        // "extra_article_task".
        taskFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.container, taskFragment, TASK_FRAGMENT_TAG).commit();
    }

    @Override
    public void onBackPressed() {
        // The message is sent before super.onBackPressed so the fragment still receives it while
        // attached.
        Message message = new Message();
        message.sendingUid = SENDER_ID;
        message.what = MessageWhat.BACK_BUTTON_PRESSED.ordinal();
        ((WellframeCallback) getSupportFragmentManager().findFragmentByTag(TASK_FRAGMENT_TAG)).sendMessage(message);
        super.onBackPressed();
    }
}
