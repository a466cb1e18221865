/*
 * Sets a typeface loaded from an asset whose path comes from a string resource. The one-argument
 * constructor goes through init(), which keeps the typeface in a static field shared by every
 * instance. The attribute constructors go through init(AttributeSet), which does nothing in the
 * layout editor and otherwise loads the typeface again on each call.
 */
package com.valtarel.me.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valtarel.me.R;

@SuppressWarnings("unused")
public class WellframeTextView extends AppCompatTextView {

  /**
   * Shared across instances and loaded at most once, on the first init() call.
   */
  private static Typeface mTypeface;

  public WellframeTextView(final Context context) {
    super(context);
    init();
  }

  @SuppressWarnings("NullableProblems")
  public void init(final AttributeSet attrs) {
    // In the layout editor the view keeps its default typeface.
    if (this.isInEditMode()) {
      return;
    }

    getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.WellframeTextView, 0, 0)
        .recycle();

    this.setTypeface(Typeface
        .createFromAsset(getContext().getAssets(), getResources()
            .getString(R.string.merriweather_text_font_light)));
  }

  public WellframeTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public WellframeTextView(final Context context, final AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  public void init() {
    // Only the first call reads the asset; every later call reuses the cached instance.
    if (mTypeface == null) {
      mTypeface = Typeface.createFromAsset(getContext().getAssets(),
          getResources().getString(R.string.merriweather_text_font_light));
    }
    setTypeface(mTypeface);
  }
}
