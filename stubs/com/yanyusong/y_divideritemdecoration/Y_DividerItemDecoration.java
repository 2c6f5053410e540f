// Stand-in for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration), written from the app's callers.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives each item the lines of its getDivider(position): the item is offset by each line's width
 * and the line is drawn in that gap.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        Y_Divider divider = getDivider(position);
        // Only the top and bottom lines take space and get drawn in this stub; the library also
        // offsets and draws the left and right side lines of a Y_Divider.
        outRect.set(0, px(divider.top), 0, px(divider.bottom));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Y_Divider divider = getDivider(position);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - lp.topMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            draw(c, divider.top, child, top - px(divider.top), top);
            draw(c, divider.bottom, child, bottom, bottom + px(divider.bottom));
        }
    }

    private void draw(Canvas c, Y_Divider.SideLine line, View child, int top, int bottom) {
        if (line == null || top >= bottom) {
            return;
        }
        paint.setColor(line.color);
        c.drawRect(child.getLeft() + line.startPaddingDp * density, top,
                child.getRight() - line.endPaddingDp * density, bottom, paint);
    }

    private int px(Y_Divider.SideLine line) {
        return line == null ? 0 : Math.round(line.widthDp * density);
    }
}
