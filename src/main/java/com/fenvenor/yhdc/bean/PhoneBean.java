/*
 * Response carrying a single contact phone string.
 */
package com.fenvenor.yhdc.bean;

public class PhoneBean extends BaseBean{
    public String concat_phone;
}
