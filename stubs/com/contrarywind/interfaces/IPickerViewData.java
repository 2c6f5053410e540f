// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), written from the app's callers.
package com.contrarywind.interfaces;

/**
 * An option that gives the text the picker shows for it.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
