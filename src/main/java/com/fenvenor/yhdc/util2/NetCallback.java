/*
 * Listener that doRequest also asks to show or hide waiting UI and whether to skip.
 */
package com.fenvenor.yhdc.util2;

/**
 * 网络请求支持等待和异常判断的回调接口
 * 实现此接口，NetManager会在请求前自动显示等待，成功或失败后自动消失等待
 * 适用于请求时需要操作控件View：如显示等待弹窗、显示返回数据视图等
 */
public interface NetCallback extends NetListener {
    void showWaitingDialog();
    void dismWaitingDialog();
    boolean isCallDestroy();

    int getLayoutId();

    void initViewData();
}
