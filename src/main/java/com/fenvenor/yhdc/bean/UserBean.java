/*
 * Account record with a login token, identity, contact, area and company details, VIP data, and
 * prize and login counters, all kept as public fields with no logic. Dates and several codes stay
 * strings, while type, source and the counters are ints.
 */
package com.fenvenor.yhdc.bean;

public class UserBean {

    public String token;
    public String user_id;
    public int id;
    public String openid;
    public String mobile;
    public String email;
    public int source;
    public String realname;
    public String idcard;

    public int qualified;
    public String verify;
    public int vip;
    public String vip_card_no;
    public String area_id;
    public String area_name;
    public String company;
    public String accounting;
    public String gmt_create;
    public String gmt_modified;
    public String remark;
    public String host_name;
    public String county;
    public String city;
    public int user_type;
    public int prize_num;
    public int login_num;
    public String information_collection_status;

}
