/*
 * Version check reply that adds an update URL and an integer version status.
 */
package com.fenvenor.yhdc.bean;

public class VersionBean extends BaseBean {

    public String update_url;
    public int version_status;
}
