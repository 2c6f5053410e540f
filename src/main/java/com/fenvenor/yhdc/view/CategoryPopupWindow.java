package com.fenvenor.yhdc.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The drop-down category panel of the course list screens. The screens set it up and show it
 * through the PopupWindow API.
 */
public class CategoryPopupWindow extends PopupWindow {

    public CategoryPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
