/*
 * Response carrying the id and name of a bound area, both as strings.
 */
package com.fenvenor.yhdc.bean;

public class BindingAreaBean extends BaseBean {
    public String area_id;
    public String area_name;
}
