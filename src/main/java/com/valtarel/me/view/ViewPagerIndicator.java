package com.valtarel.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

// Shows the current position of a ViewPager
public class ViewPagerIndicator extends LinearLayout {

  private ViewPager viewPager;
  private int selectedLayoutResId;
  private int unselectedLayoutResId;

  public ViewPagerIndicator(Context context) {
    super(context);
  }

  public ViewPagerIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Every dot is rebuilt on each change. Needs a ViewPager with an adapter, and each layout must
   * inflate to exactly one child so that getChildAt(i) is dot i.
   */
  private void updateDots(int selectedPosition) {
    removeAllViews();
    for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
      int resId = (i == selectedPosition) ? selectedLayoutResId : unselectedLayoutResId;
      LayoutInflater.from(getContext()).inflate(resId, this, true);
      // Dot labels count from 0.
      getChildAt(i).setContentDescription(String.format("Page Dot %d", i));
    }
  }

  static void updateSelection(ViewPagerIndicator indicator, int position) {
    indicator.updateDots(position);
  }

  // Specify the id of the layout used for the selected item
  public void setSelectedLayoutResourceId(int selectedLayoutResId) {
    this.selectedLayoutResId = selectedLayoutResId;
  }

  // Specify the id of the layout used for the unselected items
  public void setUnselectedLayoutResourceId(int unselectedLayoutResourceId) {
    this.unselectedLayoutResId = unselectedLayoutResourceId;
  }

  // Hooks the view pager to this class so that the dots can track its position
  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;
    // Dots are drawn at once, so both layout ids must be set before this call.
    updateDots(this.viewPager.getCurrentItem());
    // Each call adds another listener, so calling this again on the same pager makes it update
    // twice per page change.
    this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        updateSelection(ViewPagerIndicator.this, position);
      }
    });
  }
}
