/*
 * Home grid tile holding an image resource, a title, a target url and an integer view type, plus a
 * factory for the fixed set of tiles.
 */
package com.fenvenor.yhdc.bean;

import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util2.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class GridImgBean {
    public int image;
    public String title;
    public String url;
    public int viewType;

    public GridImgBean(int image, String title, String url, int viewType) {
        this.image = image;
        this.title = title;
        this.url = url;
        this.viewType = viewType;
    }

    /**
     * Builds a new list of eight tiles on every call, so callers may change it freely.
     * ApiUrls.getAreaUrl() is read afresh for each of the five tiles that take a url, so those
     * urls are whatever it returns at that moment. Two tiles use "" with type -1, and the last
     * uses "" with type 10.
     */
    public static List<GridImgBean> getData() {
        List<GridImgBean> list = new ArrayList<>();
        list.add(new GridImgBean(R.mipmap.iv_home_gkzs, "国考证书", ApiUrls.getAreaUrl().the_test, 11));
        list.add(new GridImgBean(R.mipmap.iv_home_xlts, "学历提升", ApiUrls.getAreaUrl().degree_in_ascension, 11));
        list.add(new GridImgBean(R.mipmap.iv_home_zgzs, "资格证书", "", -1));
        list.add(new GridImgBean(R.mipmap.iv_home_cyjy, "创业就业", "", -1));
        list.add(new GridImgBean(R.mipmap.iv_tzgg, "通知公告", ApiUrls.getAreaUrl().consultingInformation, 0));
        list.add(new GridImgBean(R.mipmap.iv_home_training_instruction, "新手指南", ApiUrls.getAreaUrl().Newfingerguide, 11));
        list.add(new GridImgBean(R.mipmap.iv_home_teachers, "常见问题", ApiUrls.getAreaUrl().commonProblem, 11));
        list.add(new GridImgBean(R.mipmap.iv_home_information, "联系我们","", 10));
        return list;
    }

}
