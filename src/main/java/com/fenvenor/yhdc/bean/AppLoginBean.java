/*
 * Login response that adds the signed-in UserBean to the return code and message.
 */
package com.fenvenor.yhdc.bean;

public class AppLoginBean extends BaseBean {
    public UserBean user;

}
