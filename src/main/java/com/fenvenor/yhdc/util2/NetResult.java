/*
 * Result records that NetManager fills and callers read; each request's single NetError also
 * serves as its success record and its cancellation handle.
 */
package com.fenvenor.yhdc.util2;

import org.xutils.common.Callback;

/**
 * 网络请求结果数据类
 * NetSuccess保留请求CODE、数据等信息
 * NetError: 继承，增加错误码信息
 */
public class NetResult {
    /**
     * 网络响应成功
     */
    public static class NetSuccess {
        public String data;
        /**
         * Set only by doRequest, and cancelCallbacks uses it to abort the transfer.
         */
        public Callback.Cancelable cancelable;
        public int requestCode;
        public String resultMessage;

        public NetSuccess(int requestCode, String resultMessage) {
            this.requestCode = requestCode;
            this.resultMessage = resultMessage;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "requestCode=" + requestCode +
                    ", resultMessage='" + resultMessage + '\'' +
                    '}';
        }
    }

    /**
     * 网络响应失败
     */
    public static class NetError extends NetResult.NetSuccess {
        public int errorCode;
        /**
         * Starts out equal to requestCode; handleResponse can reassign it, and deliverError's log
         * and toString print it.
         */
        public int requestCode2;

        public NetError(int requestCode, String resultMessage, int errorCode) {
            super(requestCode, resultMessage);
            this.errorCode = errorCode;
            this.requestCode2= requestCode;
        }

        @Override
        public String toString() {
            return "ResultError{" +
                    "requestCode=" + requestCode2 +
                    ", resultMessage='" + resultMessage + '\'' +
                    ", errorCode=" + errorCode +
                    '}';
        }
    }
}
