/*
 * Draws a horizontal divider line below each visible RecyclerView child, spanning the list's width
 * inside its padding. The divider is drawn over the children after they are drawn, and the last
 * visible child gets one only when showLast is set.
 */
package com.valtarel.me.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarel.me.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean showLast;

    public SimpleDividerItemDecoration(Context context, boolean showLast) {
        divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        this.showLast = showLast;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Uses the visible child index, so the skipped child is the last one on screen, which
            // may not be the adapter's last item.
            if (i < childCount-1 || showLast) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Starts just past the child's bottom margin; no item offsets are set, so the line
                // is drawn over whatever lies below.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
