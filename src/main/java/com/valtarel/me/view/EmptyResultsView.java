/*
 * Shows a placeholder where results would appear, switching between a loading state and a
 * failed-to-load state. The constructors inflate the layout and find the image, progress bar and
 * text views once; the setters only store string resource ids, which the two update methods later
 * put into the text view. Callers set the text ids first and then call an update method for each
 * state change.
 */
package com.valtarel.me.view;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.valtarel.me.R;

public class EmptyResultsView extends LinearLayout {

    private ImageView imageView;
    private ProgressBar progressBar;
    private TextView textView;

    /**
     * Used by updateViewToFailedToLoadResultsState, so it must be set before that method runs.
     */
    private int failedTextResId;
    /**
     * Zero means no loading text, and the text view is then hidden.
     */
    private int loadingTextResId;
    private int tabSpecificFailureTextId;

    public EmptyResultsView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyResultsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EmptyResultsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.empty_results_view, this);
        imageView = (ImageView) findViewById(R.id.image_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        textView = (TextView) findViewById(R.id.text_view);
    }

    public void setFailedToLoadResultsTextResourceId(@StringRes int textResId) {
        this.failedTextResId = textResId;
    }

    public void setLoadingResultsText(@StringRes int loadingResourceId) {
        this.loadingTextResId = loadingResourceId;
    }

    public void setTabSpecificFailureTextId(@StringRes int tabSpecificFailureTextId) {
        this.tabSpecificFailureTextId = tabSpecificFailureTextId;
    }

    public void updateViewToFailedToLoadResultsState() {
        progressBar.setVisibility(GONE);
        // The view accepts clicks only in the failed state; the loading state switches this off
        // again.
        setClickable(true);
        imageView.setVisibility(VISIBLE);
        textView.setText(failedTextResId);
        textView.setVisibility(VISIBLE);
        // Links web addresses, email addresses and phone numbers found in the shown text.
        Linkify.addLinks(textView, Linkify.ALL);
    }

    public void updateViewToLoadingState() {
        progressBar.setVisibility(VISIBLE);
        setClickable(false);
        imageView.setVisibility(GONE);
        // Zero means no loading text was set, so the text view is hidden instead.
        if (loadingTextResId != 0) {
            textView.setText(loadingTextResId);
            textView.setVisibility(VISIBLE);
            Linkify.addLinks(textView, Linkify.ALL);
        } else {
            textView.setVisibility(GONE);
        }
    }
}
