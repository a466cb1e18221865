/*
 * Base for activities that use the support action bar. Subclasses set the bar up in setupActionBar
 * during onCreate, after which the Up button is enabled. Titles are applied both to the action bar
 * and through withTitle.
 */
package com.valtarel.me.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.valtarel.me.R;
import com.valtarel.me.util.AndroidExtensionsKt;

/**
 * Use {@link BaseUiActivity} instead with a theme specifying {@code .NoActionBar} suffix
 */
@Deprecated
public abstract class BaseUiActionBarActivity extends BaseUiActivity {

    ActionBar actionBar;

    public abstract void setupActionBar();

    public void setActionBarTitle(final int resId) {
        setActionBarTitle(getString(resId));
    }

    @UiThread
    public void setActionBarTitle(final String title) {
        if (title != null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
            AndroidExtensionsKt.withTitle(this, title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        // setupActionBar must leave a support action bar in place, because it is used here without
        // a null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        actionBar = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looks up the platform's action bar title view by resource name. When the view is found,
        // its color and font are reapplied on every resume.
        final TextView actionBarTitle = findViewById(getResources().getIdentifier("action_bar_title", "id", "android"));
        if (actionBarTitle != null) {
            actionBarTitle.setTextColor(ContextCompat.getColor(this, R.color.neutral_white));
            actionBarTitle.setTypeface(ResourcesCompat.getFont(this, R.font.merriweather_light));
        }
    }
}
