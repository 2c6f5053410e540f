/*
 * Response that adds a list of year strings to the base return code and message.
 */
package com.fenvenor.yhdc.bean;

import java.util.List;

public class AreaYearsBean extends BaseBean {
    public List<String> years;
}
