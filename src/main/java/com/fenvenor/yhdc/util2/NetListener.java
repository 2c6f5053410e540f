/*
 * Receives a request's outcome, through onNetSuccess or through onNetError.
 */
package com.fenvenor.yhdc.util2;

public interface NetListener {
    void onNetSuccess(NetResult.NetSuccess result);

    void onNetError(NetResult.NetError error);
}
