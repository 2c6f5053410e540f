/*
 * Response giving a city number and its levels, each an integer paired with a text description.
 */
package com.fenvenor.yhdc.bean;

import java.util.List;

public class AreaLevelsBean extends BaseBean {

    public int city;
    public List<LevelsBean> levels;

    public static class LevelsBean {
        public int level;
        public String level_describe;
    }
}
