/*
 * A navigation bar for a web browser screen that inflates a layout holding help, share and
 * favorite buttons. Each constructor runs initViews, which inflates the layout into this
 * RelativeLayout and finds the three buttons once. The getters hand those buttons to callers,
 * which attach their own listeners; the bar itself reacts to nothing.
 */
package com.valtarel.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.valtarel.me.R;

public class NavigationBar extends RelativeLayout {

    private ImageButton helpButton;
    private ImageButton shareButton;
    private ToggleButton favoriteButton;

    public NavigationBar(Context context) {
        super(context);
        initViews(context);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this view as parent, so the buttons become its children and findViewById
        // can find them.
        inflater.inflate(R.layout.web_browser_navigation_bar, this);

        helpButton = (ImageButton) findViewById(R.id.help);
        shareButton = (ImageButton) findViewById(R.id.share);
        favoriteButton = (ToggleButton) findViewById(R.id.favorite);
    }

    /**
     * A ToggleButton, so callers can read or set its checked state for the favorite.
     */
    public ToggleButton getFavoriteButton() {
        return favoriteButton;
    }

    public ImageButton getHelpButton() {
        return helpButton;
    }

    public ImageButton getShareButton() {
        return shareButton;
    }
}
