/*
 * Shows a two-level tree in which secondary categories expand to training courses. The constructor
 * registers one node provider per level, and getItemType picks the provider for each row by the
 * class of its node.
 */
package com.fenvenor.yhdc.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.fenvenor.yhdc.bean.CourseCategoryBean;
import com.fenvenor.yhdc.bean.TrainingCoursesBean;

import java.util.List;

/**
 * Courses of a user's training: secondary categories (type 1) expand to courses (type 2) that
 * open the course screen.
 */
public class GxTrainingCategoryCourseListAdapter extends BaseNodeAdapter {

    /**
     * Both providers are registered before any data is set, one per level of the tree.
     */
    public GxTrainingCategoryCourseListAdapter() {
        addNodeProvider(new SecondaryCategoryNodeProvider());
        addNodeProvider(new TrainingCourseNodeProvider());
    }

    /**
     * The number returned must match the item type its provider reports. A node of any other class
     * gets -1.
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
