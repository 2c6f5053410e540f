/*
 * Shared base for the response beans that extend it: a numeric return code and a message string.
 */
package com.fenvenor.yhdc.bean;

public class BaseBean {
    public int return_code;
    public String return_msg;
}
