/*
 * Shows a two-level tree of registration areas. The constructor registers a province provider and
 * a city provider, and getItemType maps each row's node class to the type of one of them.
 */
package com.fenvenor.yhdc.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.fenvenor.yhdc.bean.RegisterAreaCityBean;
import com.fenvenor.yhdc.bean.RegisterAreaProvinceBean;

import java.util.List;

/**
 * Province tree of the registration areas: provinces (type 1) expand to their cities (type 2).
 */
public class RegisterAreaAdapter extends BaseNodeAdapter {

    public RegisterAreaAdapter() {
        addNodeProvider(new ProvinceNodeProvider());
        addNodeProvider(new CityNodeProvider());
    }

    /**
     * Provinces and cities are told apart only by class. Any other node gets -1, which matches
     * neither type number used here.
     */
    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof RegisterAreaProvinceBean) {
            return 1;
        } else if (node instanceof RegisterAreaCityBean) {
            return 2;
        }
        return -1;
    }
}
