/*
 * Draws the line_divider drawable under each visible row of a RecyclerView, across the list's
 * width inside its padding. With no getItemOffsets override, no space is reserved. Because
 * onDrawOver paints after the rows, the line lies over the top of the next row.
 */
package com.syvirex.getweydriverapp.newsfeed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvirex.getweydriverapp.R;

public class SimpleDividerItemDecoration4 extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    public SimpleDividerItemDecoration4(Context context) {
        mDivider= ContextCompat.getDrawable(context,R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
       int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
           View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For a row whose bottom is 300 with a bottom margin of 4, top is 304, and bottom is
            // 304 plus the drawable's intrinsic height.
            int top  = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom); // left, top, right, bottom of the divider
            mDivider.draw(c);
        }
    }

}
