package com.valtarel.me.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valtarel.me.R;

/**
 * Base of the screens that set their content in onCreate and add their fragments in
 * {@link #setupUi()}, which runs once the content exists (after onCreate), on a fresh start only:
 * on re-creation the fragment manager restores the fragments.
 */
public abstract class BaseUiActivity extends BaseActivity {

    /**
     * A blank layout holding only the {@code R.id.container} fragment container.
     */
    public static final int BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID = R.layout.activity_navigation_blank;

    /**
     * Adds the screen's fragments; screens that build their content in onCreate leave it as is.
     */
    public void setupUi() {
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            setupUi();
        }
    }

    /**
     * The extras of the intent that started this screen, or null when it has none.
     */
    public Bundle getExtrasFromIntent() {
        return getIntent().getExtras();
    }
}
