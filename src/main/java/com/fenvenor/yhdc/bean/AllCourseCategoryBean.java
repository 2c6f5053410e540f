/*
 * A top-level course category with its second-level groups. Each SecondaryBean is an expandable
 * node whose tree children come from childNode, which is kept separate from its courses list.
 */
package com.fenvenor.yhdc.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class AllCourseCategoryBean {
    public String category;
    public List<AllCourseCategoryBean.SecondaryBean> secondary;

    @Override
    public String toString() {
        return "CourseCategoryBean{" +
                "category='" + category + '\'' +
                ", secondary=" + secondary +
                '}';
    }

    /**
     * getChildNode returns childNode, not courses, so the node tree shows nothing under this group
     * until childNode is filled. toString also leaves childNode out.
     */
    public static class SecondaryBean extends BaseExpandNode {
        public String category;
        public List<CoursesBean> courses;
        public List<BaseNode> childNode;

        @Override
        public List<BaseNode> getChildNode() {
            return childNode;
        }

        @Override
        public String toString() {
            return "SecondaryBean{" +
                    "category='" + category + '\'' +
                    ", courses=" + courses +
                    '}';
        }
    }

}
