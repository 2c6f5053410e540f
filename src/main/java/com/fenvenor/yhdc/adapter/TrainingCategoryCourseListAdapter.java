/*
 * Shows secondary categories that expand to courses the user can check. The constructor registers
 * the two providers, and getItemType routes each node to one of them by its class.
 */
package com.fenvenor.yhdc.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.fenvenor.yhdc.bean.CourseCategoryBean;
import com.fenvenor.yhdc.bean.TrainingCoursesBean;

import java.util.List;

/**
 * Course picker of a training: secondary categories (type 1) expand to courses that can be
 * checked (type 2).
 */
public class TrainingCategoryCourseListAdapter extends BaseNodeAdapter {

    public TrainingCategoryCourseListAdapter() {
        addNodeProvider(new CourseCategoryNodeProvider());
        addNodeProvider(new CheckableCourseNodeProvider());
    }

    /**
     * The number returned must match the item type the chosen provider reports. A node that is
     * neither class gets -1.
     */
    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof CourseCategoryBean.SecondaryBean) {
            return 1;
        } else if (node instanceof TrainingCoursesBean) {
            return 2;
        }
        return -1;
    }
}
