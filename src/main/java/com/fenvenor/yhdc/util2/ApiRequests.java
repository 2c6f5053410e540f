/*
 * Builds xUtils RequestParams objects for the app's HTTP endpoints; nothing is sent here, and
 * callers hand the result to an xUtils HTTP call. Every builder starts from createDefaultParams,
 * which fixes timeouts, cache age and the token header. Most then go through buildRequest, which
 * sets the URI and copies a String map into body parameters. Most URLs come from the ApiUrls
 * singleton. MyApplication state (the token, and the current user's area_id) is read at the moment
 * a builder runs, so a request built before login carries no token.
 */
package com.fenvenor.yhdc.util2;

import com.fenvenor.yhdc.MyApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class ApiRequests {

    /**
     * Base settings shared by every builder: 30000 ms connect and read timeouts and a cache max
     * age of 5000. The token header is added only when MyApplication.getToken() returns non-null,
     * and it is read now, so a RequestParams kept across a login or logout keeps the token, or
     * lack of one, it was built with.
     */
    public static RequestParams createDefaultParams() {
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30000);
        params.setReadTimeout(30000);
        params.setCacheMaxAge(5000);
        if (MyApplication.getToken() != null) {
            params.addHeader("token", MyApplication.getToken());
        }
        return params;
    }

    /**
     * Only the defaults and the URI: the null map skips the copy loop in buildRequest, so the body
     * stays empty.
     */
    public static RequestParams createRequest(String url) {
        return buildRequest(url, null, false);
    }

    /**
     * Sets the URI on a fresh default request, then adds each map entry as a body parameter; a
     * null or empty map leaves the body empty. Callers pass a HashMap, so body parameters follow
     * hash iteration order, not the order of put calls, and a key put twice keeps only its last
     * value. No HTTP method is set here, so it comes from the xUtils call the caller makes.
     */
    public static RequestParams buildRequest(String url, Map<String, String> extraParams, boolean isMultipart) {
        RequestParams params = createDefaultParams();
        params.setUri(url);

        if (extraParams != null && extraParams.size() > 0) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }

        return params;
    }

    /**
     * Two-argument form that the endpoint builders below use.
     */
    public static RequestParams buildRequest(String url, Map<String, String> extraParams) {
        return buildRequest(url, extraParams, false);
    }

    /**
     * Delegates straight to createRequest, so the two give the same result.
     */
    public static RequestParams createRequestForUrl(String url) {
        return createRequest(url);
    }

    /**
     * Sends the single area_name field to whatever URL the caller supplies.
     */
    public static RequestParams createAreaRequest(String areaName, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("area_name", areaName);
        return buildRequest(url, params);
    }

    /**
     * Shared by the SMS and mobile-validation builders, which differ only in the URL they pass.
     */
    public static RequestParams createMobileRequest(String mobile, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        return buildRequest(url, params);
    }

    /**
     * Sends mobile and passwd as given; the token header is added only if one is already held.
     */
    public static RequestParams createLoginRequest(String mobile, String passwd) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("passwd", passwd);
        return buildRequest(ApiUrls.getInstance().app_login, params);
    }

    public static RequestParams createSmsRequest(String mobile) {
        return createMobileRequest(mobile, ApiUrls.getInstance().sms);
    }

    public static RequestParams createValidMobileRequest(String mobile) {
        return createMobileRequest(mobile, ApiUrls.getInstance().valimobile);
    }

    /**
     * The new password goes under the passwd key, the same key login uses, with verify_code
     * alongside.
     */
    public static RequestParams createForgotPasswordRequest(String mobile, String verifyCode, String newPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("passwd", newPassword);
        params.put("verify_code", verifyCode);
        return buildRequest(ApiUrls.getInstance().forgot, params);
    }

    /**
     * All six registration fields go into one body, one key per argument.
     */
    public static RequestParams createRegisterRequest(String mobile, String verifyCode, String passwd, String areaName, String realname, String idcard) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verify_code", verifyCode);
        params.put("passwd", passwd);
        params.put("area_name", areaName);
        params.put("realname", realname);
        params.put("idcard", idcard);
        return buildRequest(ApiUrls.getInstance().register, params);
    }

    public static RequestParams createCategoryCourseRequest(String category, String areaName) {
        Map<String, String> params = new HashMap<>();
        params.put("category", category);
        params.put("area_name", areaName);
        return buildRequest(ApiUrls.getInstance().appzzCourse, params);
    }

    /**
     * Takes no arguments: area_id is read from MyApplication.getCurrentUser() when this runs, with
     * no null check on the user, so a current user must be set before calling.
     */
    public static RequestParams createCourseYearRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("area_id", MyApplication.getCurrentUser().area_id);
        return buildRequest(ApiUrls.getInstance().course_year, params);
    }

    public static RequestParams createPortalCourseListRequest(String year) {
        Map<String, String> params = new HashMap<>();
        params.put("year", year);
        return buildRequest(ApiUrls.getInstance().portal_course_list, params);
    }

    public static RequestParams createStudentCourseListRequest(String trainingId) {
        Map<String, String> params = new HashMap<>();
        params.put("training_id", trainingId);
        return buildRequest(ApiUrls.getInstance().student_course_list, params);
    }

    public static RequestParams createCertificateRequest(String trainingId) {
        Map<String, String> params = new HashMap<>();
        params.put("training_id", trainingId);
        return buildRequest(ApiUrls.getInstance().certificate, params);
    }

    public static RequestParams createTrainingCourseRequest(String trainingId) {
        Map<String, String> params = new HashMap<>();
        params.put("training_id", trainingId);
        return buildRequest(ApiUrls.getInstance().training_course, params);
    }

    /**
     * Select and unselect send the same two fields and differ only in the target URL.
     */
    public static RequestParams createCourseUnselectRequest(String courseId, String trainingId) {
        Map<String, String> params = new HashMap<>();
        params.put("training_id", trainingId);
        params.put("course_id", courseId);
        return buildRequest(ApiUrls.getInstance().course_unselected, params);
    }

    public static RequestParams createCourseSelectRequest(String courseId, String trainingId) {
        Map<String, String> params = new HashMap<>();
        params.put("training_id", trainingId);
        params.put("course_id", courseId);
        return buildRequest(ApiUrls.getInstance().course_selected, params);
    }

    /**
     * All seven profile fields go into one body; none is optional at this level.
     */
    public static RequestParams createUserUpdateRequest(String realname, String idcard, String accounting, String city, String county, String company, String email) {
        Map<String, String> params = new HashMap<>();
        params.put("realname", realname);
        params.put("idcard", idcard);
        params.put("accounting", accounting);
        params.put("city", city);
        params.put("county", county);
        params.put("company", company);
        params.put("email", email);
        return buildRequest(ApiUrls.getInstance().user_update, params);
    }

    /**
     * The three passwords map to original, passwd and repasswd; whether passwd equals repasswd is
     * not checked here.
     */
    public static RequestParams createPasswordChangeRequest(String orginalPasswd, String currentPasswd, String repeatPasswd) {
        Map<String, String> params = new HashMap<>();
        params.put("original", orginalPasswd);
        params.put("passwd", currentPasswd);
        params.put("repasswd", repeatPasswd);
        return buildRequest(ApiUrls.getInstance().user_passwd, params);
    }

    /**
     * The two ints become text by concatenation, for example type 2 becomes "2". The order id uses
     * the key orxder_id, the same key the order detail and remove builders use.
     */
    public static RequestParams createInvoiceApplyRequest(String orderId, String invoiceName, String invoiceNumber, String mobile, String email, String deliveryAddress, int type, int sendType) {
        Map<String, String> params = new HashMap<>();
        params.put("orxder_id", orderId);
        params.put("invoice_name", invoiceName);
        params.put("invoice_number", invoiceNumber);
        params.put("mobile", mobile);
        params.put("email", email);
        params.put("delivery_address", deliveryAddress);
        params.put("type", type + "");
        params.put("send_type", sendType + "");
        return buildRequest(ApiUrls.getInstance().invoice_apply, params);
    }

    public static RequestParams createOrderDetailRequest(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orxder_id", orderId);
        return buildRequest(ApiUrls.getInstance().orxder_detail, params);
    }

    public static RequestParams createOrderRemoveRequest(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orxder_id", orderId);
        return buildRequest(ApiUrls.getInstance().orxder_remove, params);
    }

    public static RequestParams createCourseChaptersRequest(String courseId, String userCourseId) {
        Map<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("user_course_id", userCourseId);
        return buildRequest(ApiUrls.getInstance().course_chapters, params);
    }

    public static RequestParams createAreaLevelsRequest(String year){
        Map<String, String> params = new HashMap<>();
        params.put("year", year);
        return buildRequest(ApiUrls.getInstance().getAreaLevels, params);
    }

    /**
     * level becomes text the same way, so 3 is sent as "3".
     */
    public static RequestParams createGoodsRequest(String year,int level){
        Map<String, String> params = new HashMap<>();
        params.put("year", year);
        params.put("level", level+"");
        return buildRequest(ApiUrls.getInstance().goods, params);
    }

    /**
     * num is already a String and goes in under the key number.
     */
    public static RequestParams createOrderSaveRequest(String goods_id,String num){
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goods_id);
        params.put("number", num);
        return buildRequest(ApiUrls.getInstance().orxder_save, params);
    }

    public static RequestParams createCardRequest(String card_no, String passwd){
        Map<String, String> params = new HashMap<>();
        params.put("card_no", card_no);
        params.put("passwd", passwd);
        return buildRequest(ApiUrls.getInstance().card, params);
    }

    /**
     * Same card_no and passwd as createCardRequest, plus training_id.
     */
    public static RequestParams createCardUseRequest(String card_no, String passwd,String training_id){
        Map<String, String> params = new HashMap<>();
        params.put("card_no", card_no);
        params.put("passwd", passwd);
        params.put("training_id", training_id);
        return buildRequest(ApiUrls.getInstance().card_use, params);
    }

    public static RequestParams createReadyQuestionRequest(String user_course_id, String course_no, String chapter_no){
        Map<String, String> params = new HashMap<>();
        params.put("user_course_id", user_course_id);
        params.put("course_no", course_no);
        params.put("chapter_no", chapter_no);
        return buildRequest(ApiUrls.getInstance().allReadyQuestion, params);
    }

    /**
     * Unlike the map-based builders, this sets POST explicitly and adds the single study_data
     * field with addParameter. With the method fixed as POST, xUtils places that parameter in the
     * request body. The URL comes from the caller, not from ApiUrls.
     */
    public static RequestParams createStudyDataUploadRequest(String url,String data){
        RequestParams params = createDefaultParams();
        params.setMethod(HttpMethod.POST);
        params.setUri(url);
        params.addParameter("study_data",data);
        return params;
    }

    public static RequestParams createBindingAreaRequest(String hostName){
        Map<String, String> params = new HashMap<>();
        params.put("hostName", hostName);
        return buildRequest(ApiUrls.getInstance().binding_area, params);
    }

    public static RequestParams createAppVersionRequest(String device ,String version){
        Map<String, String> params = new HashMap<>();
        params.put("version", version);
        params.put("device", device);
        return buildRequest(ApiUrls.getInstance().app_version, params);
    }

    public static RequestParams createLoginSyncRequest(String year){
        Map<String, String> params = new HashMap<>();
        params.put("year", year);
        return buildRequest(ApiUrls.getInstance().app_login_synchronization, params);
    }

    public static RequestParams createTrainingUserCourseRequest(String course_id){
        Map<String, String> params = new HashMap<>();
        params.put("course_id", course_id);
        return buildRequest(ApiUrls.getInstance().training_gx_user_course, params);
    }

    public static RequestParams createFaceSetedRequest(String user_course_id){
        Map<String, String> params = new HashMap<>();
        params.put("user_course_id", user_course_id);
        return buildRequest(ApiUrls.getInstance().face_seted, params);
    }

    /**
     * The text field goes in first through buildRequest, then the image file as the face_img body
     * part. The multipart flag is set so the file goes out as a multipart upload.
     */
    public static RequestParams createFaceSetupRequest(File imageFile, String user_course_id){
        Map<String, String> params = new HashMap<>();
        params.put("user_course_id", user_course_id);
        RequestParams requestParams = buildRequest(ApiUrls.getInstance().face_setup, params);
        requestParams.addBodyParameter("face_img", imageFile);
        requestParams.setMultipart(true);
        return requestParams;
    }

    /**
     * Same URL and fields as createFaceSetupRequest, but the multipart flag is not set here, so
     * the body encoding is left to xUtils' own handling of a File parameter.
     */
    public static RequestParams createFaceSetupRequestPlain(File imageFile, String user_course_id){
        Map<String, String> params = new HashMap<>();
        params.put("user_course_id", user_course_id);
        RequestParams requestParams = buildRequest(ApiUrls.getInstance().face_setup, params);
        requestParams.addBodyParameter("face_img", imageFile);
        return requestParams;
    }
}
