/*
 * Sends HTTP requests through the xUtils HttpManager and routes each outcome to a NetCallback.
 * doRequest, reached through post, get and their aliases, registers a NetError record for the
 * callback and checks connectivity. It shows waiting UI on the main thread, and on a reply
 * handleResponse sorts the body by return_code into success, forced re-login or error. Every
 * callback delivery goes through deliverSuccess or deliverError, which first remove the record
 * from the static callbacks map; a record that cancelCallbacks already removed is dropped
 * silently, so each request reaches its callback at most once. The helpers at the end read the
 * platform network state.
 */
package com.fenvenor.yhdc.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.BaseBean;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.Logger;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.storage.AppHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求管理类，单例模式
 * 运用Xutils3的NET请求框架封装数据请求类
 */
public class NetManager {
    /**
     * The global xUtils HttpManager. getHttpManager also hands it out for raw calls, such as
     * ApiHelper's download, which skip the callback bookkeeping.
     */
    private final HttpManager http;
    private Gson gson;

    private NetManager() {
        http = x.http();
        gson = JsonUtil.getGson();
    }

    private static NetManager instance;

    /**
     * Created on the first call; the synchronized block with its second check keeps two threads
     * from each building an instance.
     */
    public static NetManager getInstance() {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }

    public HttpManager getHttpManager() {
        return http;
    }

    public void post(final int requestCode,
                     final RequestParams params,
                     final NetCallback callback) {
        doRequest(HttpMethod.POST, requestCode, params, callback, true);
    }

    public void get(final int requestCode,
                    final RequestParams params,
                    final NetCallback callback) {
        doRequest(HttpMethod.GET, requestCode, params, callback, true);
    }

    /**
     * request, sendRequest and send all send a POST exactly as post does.
     */
    public void request(int requestCode, RequestParams params, NetCallback callback) {
        post(requestCode, params, callback);
    }

    public void sendRequest(int requestCode, RequestParams params, NetCallback callback) {
        post(requestCode, params, callback);
    }

    public void send(int requestCode, RequestParams params, NetCallback callback) {
        post(requestCode, params, callback);
    }

    /**
     * Posts a request whose answer nobody reads.
     */
    public void request(RequestParams params) {
        // No callback is registered, so cancelCallbacks cannot reach this request and failures
        // pass silently.
        http.post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void sendSync(final RequestParams params) {
        try {
            // Blocks the calling thread until the POST completes; the response is discarded and
            // any failure is only printed.
            http.postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void request(HttpMethod method,
                        final int requestCode,
                        final RequestParams params,
                        final NetCallback callback) {
        // Unlike doRequest, this overload checks neither connectivity nor isCallDestroy, shows no
        // waiting UI, does not store the Cancelable and skips handleResponse, so a reply reaches
        // onNetSuccess as the raw body. cancelCallbacks can therefore only suppress the delivery,
        // not stop the transfer.
        final NetResult.NetError error = new NetResult.NetError(requestCode, MyApplication.getStringById(R.string.network_code_error_net_fail), 2);
        addCallback(callback, error);
        params.setMethod(method);

        // 打印请求路径和参数
        params.toString();
        Logger.log(callback, requestCode, "请求URL：" + buildFullUrl(params));
// 发送请求
        http.request(method, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.log("success==" + response);
                // The same NetError object carries the success, and deliverSuccess accepts it as a
                // NetSuccess.
                error.resultMessage = MyApplication.getStringById(R.string.network_code_ok_data);
                error.data = response;
                deliverSuccess(callback, error, params);
            }

            @Override
            public void onCancelled(CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // HTTP failures carry the status code, e.g. a 404 reply gives errorCode 404 with
                // the server's body in data; other throwables keep the default errorCode 2 and the
                // generic failure text.
                if (throwable instanceof HttpException) {  //网络错误
                    HttpException ex = (HttpException) throwable;
                    int code = ex.getCode();
                    String message = ex.getMessage();
                    String result = ex.getResult();
                    error.resultMessage = message;
                    error.errorCode = code;
                    error.data = result;
                    deliverError(callback, error, params);

                } else {  //其他错误
                    deliverError(callback, error, params);
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }
    /**
     * 进行网络访问，根据回调接口进行处理网络请求的回调
     */
    private void doRequest(HttpMethod method,
                           final int requestCode,
                           final RequestParams params,
                           final NetCallback callback,
                           final boolean showWaiting) {
        // A null params returns with no callback, so the caller gets neither success nor error.
        if (params == null) return;
        final NetResult.NetError error = new NetResult.NetError(requestCode, MyApplication.getStringById(R.string.network_code_error_net_fail), 2);
        // The record is registered before sending so that deliverSuccess and deliverError can
        // later check, by removing it, that the request was not cancelled in the meantime.
        addCallback(callback, error);

        params.setMethod(method);

        // 打印请求路径和参数
        params.toString();
        Logger.log(callback, requestCode, "请求URL：" + buildFullUrl(params));

        // 判断是否有网络
        if (isNetworkAvailable()) {
            // 判断是否应该停止网络请求
            if (callback.isCallDestroy()) return;
            // 判断是否处于主线程，在主线程显示等待视图
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // The waiting dialog is shown only on the main thread; from a worker thread the
                // request goes out with no waiting UI. The Cancelable that http.request returns is
                // stored in the record so cancelCallbacks can abort the transfer.
                callback.showWaitingDialog();
            }
            // 发送请求
            error.cancelable = http.request(method, params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    // The body goes to handleResponse, which decides between success and error
                    // from return_code.
                    handleResponse(showWaiting, error, callback, params, response,requestCode);
                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    Logger.log("错误信息："+throwable);
                    if (throwable instanceof HttpException) {  //网络错误
                        HttpException ex = (HttpException) throwable;
                        int code = ex.getCode();
                        String message = ex.getMessage();
                        String result = ex.getResult();
                        error.resultMessage = message;
                        error.errorCode = code;
                        error.data = result;
                        deliverError(callback, error, params);

                    } else {  //其他错误
                        deliverError(callback, error, params);
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after every outcome. Because deliverSuccess and deliverError also hide
                    // the dialog, dismWaitingDialog is usually called twice, so implementations
                    // must tolerate repeated calls.
                    callback.dismWaitingDialog();
                }
            });
        } else {
            // Offline: delivered at once as errorCode 1 with the no-network text, without sending
            // anything and without a waiting dialog ever being shown.
            error.resultMessage = MyApplication.getStringById(R.string.hint_no_net);
            error.errorCode = 1;
            deliverError(callback, error, params);
        }
    }

    /**
     * 处理请求返回的数据信息
     */
    void handleResponse(boolean showWaiting, NetResult.NetError error, NetCallback callback, RequestParams params, String response, int  requestCode ) {
        // Example: a body whose return_code parses to 0 is delivered as success, with the whole
        // body in data and return_msg in resultMessage.
        if (CommonUtils.isNotEmpty(response)) {
            Logger.log(response);
            BaseBean bb = JsonUtil.getGson().fromJson(response, BaseBean.class);
            error.data = response;
            error.resultMessage = bb.return_msg;

            if(bb.return_code==0){
                deliverSuccess(callback, error, params);

                return;
            }

            // Codes 100 and 123 show the server message, clear login state and open the login
            // screen. Control then falls through below, so the callback also receives an error
            // with the generic failure text.
            if (bb.return_code == 100||bb.return_code == 123){
                ToastUtil.showCustomToast(bb.return_msg);
                new ApiHelper(MyApplication.getAppContext()).logoutAndLogin();
            }else {
                // Any other nonzero code becomes an error that carries the server message, and
                // errorCode keeps its default 2; e.g. return_code 5 still gives errorCode 2.
                error.requestCode2= requestCode;
                error.resultMessage = bb.return_msg;
                deliverError(callback, error, params);
                return;
            }



        }
        // Reached for an empty body and after the re-login case.
        error.resultMessage = MyApplication.getStringById(R.string.network_code_error_net_fail);
        deliverError(callback, error, params);
    }

    ////////////////////////////////////////////////////////////////
    ///////////////////////  网络请求相关方法   ////////////////////////
    ////////////////////////////////////////////////////////////////

    /**
     * 拼接完整的请求URL
     */
    String buildFullUrl(RequestParams params) {
        String url = params.getUri();
        List<KeyValue> qsList = params.getQueryStringParams();
        List<KeyValue> bodyList = params.getBodyParams();
        bodyList.addAll(qsList);

        // 添加Get方式的参数到URL上
        String query = "";
        if (url != null && !TextUtils.isEmpty(url))
            try {
                URI uri = new URI(url);
                query = uri.getQuery();
                if (query == null) query = "";
                else url = url.substring(0, url.indexOf('?') + 1);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        for (int i = 0; i < bodyList.size(); i++) {
            KeyValue kv = bodyList.get(i);
            String name = kv.key + "=" + kv.value;
            if (i == 0) {
                if (TextUtils.isEmpty(query))
                    query += "?" + name;
                else if (query.endsWith("&"))
                    query += name;
                else
                    query += "&" + name;
            } else
                query += name;
            if (i != bodyList.size() - 1)
                query += "&";
        }
        url += query;
        // Newlines are removed so the logged address stays on one line.
        url = url.replaceAll("\n", "");
        return url;
    }

    /**
     * 返回结果给界面，如果界面已经销毁，那么不会返回给界面
     */
    boolean isCancelled(NetCallback callback, NetResult.NetSuccess result) {
        // True when the record is no longer registered, either because cancelCallbacks removed it
        // or because it was already delivered; removing it here also marks it as delivered.
        return !removeCallback(callback, result);
    }

    /**
     * 返回正确请求信息
     */
    void deliverSuccess(NetCallback callback, NetResult.NetSuccess result, RequestParams params) {
        if (isCancelled(callback, result)) return;
        callback.onNetSuccess(result);
        // 隐藏等待
        callback.dismWaitingDialog();
    }

    /**
     * 返回请求失败信息
     */
    void deliverError(NetCallback callback, NetResult.NetError error, RequestParams params) {
        Logger.log("callErroe");
        if (isCancelled(callback, error)) return;
        Logger.log("ERROR", callback, "请求CODE：" + error.requestCode2, "请求URL：" + buildFullUrl(params)
                , "错误CODE：" + error.errorCode + "，错误Message：" + error.resultMessage
                , "返回结果：", error.data);

        callback.onNetError(error);

        // 隐藏等待
        callback.dismWaitingDialog();
    }

    /**
     * 记录CallBack
     */
    private static Map<Object, List<NetResult.NetSuccess>> callbacks = new HashMap<>();

    /**
     * The callbacks map holds each callback object's list of outstanding records and keeps a
     * strong reference to the callback until its records are delivered or cancelled. It is
     * accessed only through these synchronized methods, and keys match by the callback's equals
     * and hashCode.
     */
    public synchronized static void addCallback(Object o, NetResult.NetSuccess result) {
        List<NetResult.NetSuccess> results = callbacks.get(o);
        if (results == null) {
            results = new ArrayList<>();
            callbacks.put(o, results);
        }
        results.add(result);
    }

    public synchronized static boolean removeCallback(Object o, NetResult.NetSuccess result) {
        List<NetResult.NetSuccess> results = callbacks.get(o);
        if (results == null) {
            return false;
        }
        // List.remove compares with equals, which NetSuccess does not override, so only the exact
        // record object matches.
        return results.remove(result);
    }

    /**
     * Aborts every stored transfer, then drops the whole entry so later deliveries for these
     * records are ignored.
     */
    public synchronized static void cancelCallbacks(Object o) {
        List<NetResult.NetSuccess> results = callbacks.get(o);
        if (results == null) {
            return;
        }
        for (NetResult.NetSuccess e : results) {
            // cancelable is null for offline records and for records from the four-argument
            // request, neither of which stores it.
            if (e.cancelable != null) e.cancelable.cancel();
        }
        callbacks.remove(o);
    }

    //////////////////////////////////////////////////////////////////////////
    //////////////////////////  网络状态相关方法  //////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    /**
     * 判断是否有网络
     */
    public static boolean isNetworkAvailable() {
        // True for wifi or mobile; see getNetworkType.
        return getNetworkType() != 0 ? true : false;
    }

    /**
     * 获取NetworkType，0为没网络，1为wifi，2为mobile
     */
    public static int getNetworkType() {

        // Uses the application context, so it works without an activity.
        Context context = MyApplication.getAppContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives 0, wifi gives 1, mobile gives 2, and any other type, such as
        // ethernet, gives 0.
        if (networkInfo == null) {
            return 0;
        } else {
            int type = networkInfo.getType();
            int networkType = 2;
            if (type == ConnectivityManager.TYPE_WIFI) {
                networkType = 1;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                int subtype = networkInfo.getSubtype();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if ((subtype != TelephonyManager.NETWORK_TYPE_LTE || telephonyManager.isNetworkRoaming()) && subtype != TelephonyManager.NETWORK_TYPE_UMTS && subtype != TelephonyManager.NETWORK_TYPE_HSDPA
                        && (subtype != TelephonyManager.NETWORK_TYPE_EVDO_0 || telephonyManager.isNetworkRoaming()) && subtype != TelephonyManager.NETWORK_TYPE_GPRS && subtype != TelephonyManager.NETWORK_TYPE_EDGE
                        && subtype == TelephonyManager.NETWORK_TYPE_CDMA) {
                    telephonyManager.isNetworkRoaming();
                }
            } else {
                networkType = 0;
            }
            return networkType;
        }
    }

    /**
     * 是否移动网络切没有开启wifi授权
     */
    public static boolean isMobileNetworkOnly() {

        AppHelper appHelper = AppHelper.getInstance();
        // A missing AppHelper counts as mobile downloads not being allowed.
        boolean allowed = appHelper != null ? appHelper.isMobileDownloadEnabled() : false;
        // Example: on mobile data with mobile downloads disabled this is true; on wifi it is false
        // whatever the setting.
        return getNetworkType() == 2 && !allowed;

    }
}
