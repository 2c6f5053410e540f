/*
 * Expandable province node. The tree takes its children from childNode, which is independent of
 * the city list and null until set.
 */
package com.fenvenor.yhdc.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class RegisterAreaProvinceBean extends BaseExpandNode {

    public String province;
    public List<RegisterAreaCityBean> city;
    public List<BaseNode> childNode;

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
