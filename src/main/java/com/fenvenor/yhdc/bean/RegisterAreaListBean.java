/*
 * Holds the register_area list of provinces.
 */
package com.fenvenor.yhdc.bean;

import java.util.List;

public class RegisterAreaListBean {

    public List<RegisterAreaProvinceBean> register_area;
}
