/*
 * Order response that can carry an order list, a single order, its detail lines and an invoice.
 * Fields the data does not fill stay null.
 */
package com.fenvenor.yhdc.bean;

import java.util.List;

public class OrderBean extends BaseBean {


    public List<OrxdersBean> orxders;

    public OrxdersBean orxder;

    public List<OrxderDetailBean> orxder_detail;
    public InvoiceBean invoice;




    public static class OrxdersBean  {

        public String id;
        public String orxder_no;
        /**
         * paxy_type is an int and pay_type is a string; both exist side by side.
         */
        public int paxy_type;
        public String pay_type;
        public String point_price;
        public String total_pri;
        public int status;
        public String gmt_create;
        public String gmt_modified;
        public int invoice_can_apply;
        public int invoice_status;

    }

    public static class OrxderDetailBean {



        public String goods_id;
        public String goods_name;
        public String number;
        public String price;
    }

    /**
     * Field for field the same as InvoiceOnceBean.InvoiceBean, yet a distinct type, so one cannot
     * be assigned to the other.
     */
    public static class InvoiceBean {
        public String status;
        public String invoice_name;
        public String mobile;
        public String delivery_address;
        public String remark;
        public String invoice_number;
        public String email;
    }
}
