/*
 * Points response: a usable point count plus history entries. Each entry has ids, a point amount,
 * a remark, timestamps, a buy total and an expiry flag.
 */
package com.fenvenor.yhdc.bean;

import java.util.List;

public class PointBean extends BaseBean {


    public int canUserPoint;
    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public int user_id;
        public int order_id;
        public int point;
        public String remark;
        public String gmt_create;
        public String gmt_modified;
        public int sum_buy_point;
        public int is_expire;
    }
}
