/*
 * Picker item pairing a displayed name with an integer send type code.
 */
package com.fenvenor.yhdc.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class SendTypeBean implements IPickerViewData {

    public String name;
    public int send_type;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
