/*
 * Category tree node: ccjs nests child categories of the same type, and ucjs holds the courses
 * filed under this category.
 */
package com.fenvenor.yhdc.bean;

import java.util.List;

public class CcjsBean {
    public int level;
    public String id;
    public String gmt_modified;
    public String gmt_create;
    public String category_name;
    public int pid;
    public int sn;
    public String gene;
    public boolean itemState = false;
    public List<CcjsBean> ccjs;
    public List<CoursesBean> ucjs;

    /**
     * Prints only category_name, level, pid, sn and gene; the lists and itemState are left out.
     */
    @Override
    public String toString() {
        return "CcjsBean{" +
                "category_name='" + category_name + '\'' +
                "level='" + level + '\'' +
                "pid='" + pid + '\'' +
                "sn='" + sn + '\'' +
                "gene='" + gene + '\'' +
                '}';
    }
}
