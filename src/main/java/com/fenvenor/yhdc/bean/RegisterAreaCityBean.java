/*
 * City entry that works both as a node in the adapter tree and as a picker item, with its counties
 * as picker items too.
 */
package com.fenvenor.yhdc.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class RegisterAreaCityBean extends BaseNode implements IPickerViewData {

    public String name;
    public String host_name;
    public List<CountyBean> county;

    /**
     * The picker shows the city name; a null name gives a null label.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public RegisterAreaCityBean(String name, String host_name, List<CountyBean> county) {
        this.name = name;
        this.host_name = host_name;
        this.county = county;
    }

    /**
     * Always returns null, so a city is a leaf in the node tree and its counties never appear as
     * children there.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    public static class CountyBean implements IPickerViewData {
        public String name;
        public String host_name;

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
