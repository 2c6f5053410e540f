/*
 * Response listing goods. Each item has ids, prices, credit, year, level, type codes and status
 * codes.
 */
package com.fenvenor.yhdc.bean;

import java.util.List;

public class GoodsListBean extends BaseBean {
    public List<GoodsBean> goods;


    public static class GoodsBean {

        public String id;
        public String goods_name;
        /**
         * pri is an int while original and price are strings, so the two price forms need separate
         * handling.
         */
        public int pri;
        public String original;
        public String price;
        public String credit;
        public String training_id;
        public String year;
        public int level;
        public int training_type;
        public int goods_type;
        public int bstatus;
        public String credit_overflow;
        public String gmt_create;
        public String gmt_modified;
        public int buy_status;
        /**
         * isSelected starts false, and inputCredit and give_ids start null; all three can be set
         * by callers after the object is built.
         */
        public boolean isSelected = false;
        public String inputCredit;
        public String give_ids;


    }
}
