// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Gets the caller's inflated header layout, to find and wire its views.
 */
public interface CustomListener {
    void customLayout(View v);
}
