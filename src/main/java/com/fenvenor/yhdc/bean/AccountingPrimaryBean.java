/*
 * Response holding a list of first-level CcjsBean categories, each of which can nest further
 * categories.
 */
package com.fenvenor.yhdc.bean;

import java.util.List;

public class AccountingPrimaryBean extends BaseBean {
    public List<CcjsBean> firstCategorys;
}
