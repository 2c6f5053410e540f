/*
 * Response carrying one integer face status alongside the return code and message.
 */
package com.fenvenor.yhdc.bean;

public class FaceStatus extends BaseBean {

    public int face_status;
}
