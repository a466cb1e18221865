/*
 * Hosts a single LegalDocumentFragment that shows the web page at the url_legal string, with the
 * navigation bar hidden, under an action bar titled for the legal and privacy policy with an up
 * arrow.
 */
package com.valtarel.me.policies.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseActivity;
import com.valtarel.me.base.BaseActivityKt;
import com.valtarel.me.model.WebpageMetadata;
import com.valtarel.me.mrc.contentLibrary.ui.ArticleFragment;
import com.valtarel.me.util.AndroidExtensionsKt;

/**
 * Activity for displaying legal policy
 */
public class LegalPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BaseActivityKt.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID);
        Bundle arguments = new Bundle();
        arguments.putBoolean(ArticleFragment.EXTRA_SHOW_NAVIGATION_BAR, false);
        arguments.putParcelable("web_view_meta", new WebpageMetadata(getString(R.string.url_legal)));
        Fragment fragment = new LegalDocumentFragment();
        fragment.setArguments(arguments);
        // On re-creation the fragment manager restores the earlier fragment, so adding again would
        // stack a second copy; the fragment built above is then simply not used.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
        setupActionBar();
    }

    /**
     * The title is set on the support action bar when one exists, and withTitle is called with it
     * whether or not there is an action bar.
     */
    public void setupActionBar() {
        String actionBarTitle = getString(R.string.ab_title_legal_privacy_policy);
        if (actionBarTitle != null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(actionBarTitle);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            AndroidExtensionsKt.withTitle(this, actionBarTitle);
        }
    }
}
