// Stand-in for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration), written from the app's callers.
package com.yanyusong.y_divideritemdecoration;

/**
 * Builds the Y_Divider of one item. A side set with isHave false has no line.
 */
public class Y_DividerBuilder {

    private Y_Divider.SideLine top;
    private Y_Divider.SideLine bottom;

    public Y_DividerBuilder setTopSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        top = isHave ? new Y_Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottom = isHave ? new Y_Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(top, bottom);
    }
}
