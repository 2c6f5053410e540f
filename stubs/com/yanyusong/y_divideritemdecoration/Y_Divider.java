// Stand-in for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration), written from the app's callers.
package com.yanyusong.y_divideritemdecoration;

/**
 * The lines around one item: a top and a bottom line, each null when the item has none.
 */
public class Y_Divider {

    final SideLine top;
    final SideLine bottom;

    Y_Divider(SideLine top, SideLine bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    /**
     * A line of the given colour and width (dp), inset by startPadding and endPadding (dp) from
     * the item's left and right edges.
     */
    static final class SideLine {
        final int color;
        final float widthDp;
        final float startPaddingDp;
        final float endPaddingDp;

        SideLine(int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}
