/*
 * Row wrapper for a multi-type adapter: an item type fixed at construction and read through
 * getItemType, plus an untyped payload.
 */
package com.fenvenor.yhdc.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Multipleitem implements MultiItemEntity {
    private int itemType;
    /**
     * Public and untyped, so readers must cast it to the class that matches the item type.
     */
    public Object object;
    public static final int TYPE_banner = 0;
    public static final int TYPE_grid = 1;
    public static final int TYPE_course = 2;
    public static final int Type_Trainings = 3;
    public static final int Type_PublicListBean = 4;
    public static final int Type_gxTrainings = 5;
    public static final int Type_Trainings_detail = 5;
    public static final int Type_Trainings_course = 6;

    @Override
    public int getItemType() {
        return itemType;
    }


    public Object getObject() {
        return object;
    }

    /**
     * The type is fixed here, since itemType has no setter.
     */
    public Multipleitem(int itemType, Object object) {
        this.itemType = itemType;
        this.object = object;
    }

}
