/*
 * Response wrapping one invoice whose fields are all strings. Its InvoiceBean is a separate type
 * from OrderBean.InvoiceBean, even though the fields match.
 */
package com.fenvenor.yhdc.bean;

public class InvoiceOnceBean extends BaseBean {


    public InvoiceBean invoice;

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
