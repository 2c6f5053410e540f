/*
 * Response carrying a single url string for a certificate.
 */
package com.fenvenor.yhdc.bean;

public class CertificateBean extends BaseBean {
    public String url;
}
