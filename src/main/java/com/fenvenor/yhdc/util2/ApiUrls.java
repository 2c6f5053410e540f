/*
 * Holds the server endpoint addresses and chooses which set the app uses. Each address is a static
 * string built once from baseUrl when the class loads, under the portal, student, api, json and
 * app prefixes. getPlatformUrls reads the platform list stored under platform_url_string and
 * selects the area that matches the stored choose_platform value. If none matches, it falls back
 * to defaultUrls, which copies the static addresses into a new AreaUrlBean. getInstance and
 * getAreaUrl return the same result as getPlatformUrls.
 */
package com.fenvenor.yhdc.util2;

import com.fenvenor.yhdc.bean.ChoosePlatformBean;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.storage.AppHelper;

public class ApiUrls {
    /**
     * Taken from the yhdc.baseUrl system property when it is set, otherwise the built-in address.
     * It is read only during class initialisation, so setting the property or reassigning baseUrl
     * later changes none of the addresses below.
     */
    private static String baseUrl = System.getProperty("yhdc.baseUrl", "https://www.platform.example");
    /**
     * Each prefix ends with a slash so endpoint names can be appended directly, e.g. baseUrl +
     * /portal/ + register.do.
     */
    private static String portalUrl = baseUrl + "/portal/";//门户模块
    private static String studentUrl = baseUrl + "/student/";//学习模块
    private static String apiUrl = baseUrl + "/api/";
    private static String jsonUrl = baseUrl + "/json/";
    /**
     * appUrl is the only public prefix, and the H5 page addresses below are built from it.
     */
    public static String appUrl = baseUrl + "/app/";


    // 用户地址接口 ========================================================
    public static String register = portalUrl + "register.do"; //注册
    public static String appLogin = portalUrl + "app_login.do"; //登陆
    public static String valimobile = portalUrl + "valimobile.do"; //手机号码 根据手机号码验证是否已注册
    public static String sms = portalUrl + "sms.do"; //发送短信
    public static String forgot = portalUrl + "forgot.do"; //密码找回
    public static String courseYear = portalUrl + "course_year.do"; //课程列表年
    /**
     * courseList here and studentCourseList below both end in course_list.do but sit under
     * different prefixes. appCourse here is a .do address and is separate from the JSON address
     * appCourseJson.
     */
    public static String courseList = portalUrl + "course_list.do"; //课程、就业指导
    public static String courseChapters = portalUrl + "course_chapters.do"; //章节
    public static String appCourse = portalUrl + "appCourse.do"; //app课程接口
    public static String appBanner = portalUrl + "appBanner.do"; //app的banner接口
    public static String concatPhone = portalUrl + "concat_phone.do"; //app的客服电话接口
    /**
     * These two are .html page addresses under the portal prefix, not .do endpoints.
     */
    public static String theTest = portalUrl + "app_the_text.html"; //app链接网页的地址，内容的点击跳转地址
    public static String degreeInAscension = portalUrl + "app_degree_in_ascension.html"; //app链接网页的地址，内容的点击跳转地址
    // 个人中心 ========================================================
    public static String user = studentUrl + "user.do"; //个人信息
    /**
     * Student-module endpoints from here through faceSetup are all built on studentUrl.
     */
    public static String userUpdate = studentUrl + "user_update.do"; //个人信息修改（实名认证）
    public static String userPasswd = studentUrl + "user_passwd.do"; //个人信息修改
    public static String userCredit = studentUrl + "user_credit.do"; //个人模块学时数据
    public static String trainingCourse = studentUrl + "training_course.do"; //报名列表
    public static String courseSelected = studentUrl + "course_selected.do"; //已选课程列表
    public static String courseUnselected = studentUrl + "course_unselected.do"; //未选课程列表
    public static String studentCourseList = studentUrl + "course_list.do"; //课程、就业指导
    public static String appCourseStudy = studentUrl + "app_course_study.do"; //开始学习课程列表
    public static String allReadyQuestion = studentUrl + "allReadyQuestion.do"; //做过的习题需要扣钱的接口
    public static String certificate = studentUrl + "certificate.do"; //证书
    public static String goods = studentUrl + "goods.do"; //商品列表
    public static String orxder = studentUrl + "orxder.do"; //订单列表
    public static String orxderSave = studentUrl + "orxder_save.do"; //保存订单信息
    public static String orxderRemove = studentUrl + "orxder_remove.do"; //取消订单
    public static String orxderDetail = studentUrl + "orxder_detail.do"; //订单详情
    public static String card = studentUrl + "card.do"; //优惠券、兑换
    public static String cardUse = studentUrl + "card_use.do"; //优惠券、兑换、历史记录
    public static String invoiceOnce = studentUrl + "invoice_once.do"; //发票
    public static String invoiceApply = studentUrl + "invoice_apply.do"; //发票历史
    public static String getAreaYears = studentUrl + "getAreaYears.do"; //获取地区下的地市信息/年份信息
    public static String getAreaLevels = studentUrl + "getAreaLevels.do"; //获取地区下的地市信息/级别
    public static String userpointList = studentUrl + "userpoint_list.do"; //学习记录
    public static String userPrize = studentUrl + "user_prize.do"; //积分详情
    public static String bindingArea = studentUrl + "binding_area.do"; //绑定地区
    public static String accountingPrimary = studentUrl + "accounting_primary.do"; //基础数据
    public static String appLoginSynchronization = studentUrl + "app_login_synchronization.do"; //登陆地区同步接口
    public static String trainingGxCredit = studentUrl + "training_gx_credit.do"; // 代培登录同步学分
    public static String appTrainingGx = studentUrl + "app_training_gx.do"; //app合作接口学生自己查看
    public static String trainingGxUserCourse = studentUrl + "training_gx_user_course.do"; // 登陆2.0代培接口
    public static String faceSeted = studentUrl + "face_seted.do";// 人脸识别设置
    public static String faceSetup = studentUrl + "face_setup.do";// 人脸识别---设置完成
    // 系统 ========================================================
    public static String appVersion = apiUrl + "app_version.do"; //版本升级
    /**
     * appVersion above is the only address under the api prefix. The following system addresses
     * are static JSON files under the json prefix, and tip is built from baseUrl directly, with no
     * module prefix.
     */
    public static String indexImg = jsonUrl + "index_Img.json"; //首页轮播图
    public static String appCourseJson = jsonUrl + "appCourse.json"; //app的首页模块选择页接口
    public static String lecturer = jsonUrl + "lecturer.json"; //讲座列表
    public static String registerArea = jsonUrl + "register_area.json"; //远程获取注册地区接口
    public static String teacher = jsonUrl + "rank/teacher.json"; //讲师
    public static String tip = baseUrl + "/appUsed/tip.strings"; //屏幕点击提示接口
    // H5页面 ========================================================
    public static String commonProblem = appUrl + "commonProblem.html"; //常见问题H5
    /**
     * The H5 pages in this group are all under appUrl.
     */
    public static String consultingInformation = appUrl + "consultingInformation.html"; //信息分享H5
    public static String knowUs = appUrl + "knowUs.html"; //关于我们H5
    public static String learningProcess = appUrl + "learningProcess.html"; //学习流程H5
    public static String newfingerguide = appUrl + "Newfingerguide.html"; //新人指南H5
    public static String trainingNotes = appUrl + "trainingNotes.html"; //课程通知H5
    public static String userProtocol = appUrl + "user_protocol.html"; //用户协议H5
    public static String privacyRegulations = appUrl + "privacy_regulations.html"; //隐私政策H5
    public static String avatar = appUrl + "avatar.html"; //上传头像H5
    public static String welcome = appUrl + "welcome.html"; //欢迎H5


    //项目配置相关
    //选择学习平台接口地址，这个只是统一采用广东省
    public static String choosePlatform = jsonUrl + "choose_platform.json";


 //   当前选择平台地址
    public static ChoosePlatformBean.AreasBean.AreaUrlBean getPlatformUrls() {
        // Reads the stored JSON on every call; when it is empty, e.g. right after logout stores an
        // empty string, the defaults are returned.
        if (!CommonUtils.isEmpty(AppHelper.getInstance().getString("platform_url_string", ""))) {
            String urls = AppHelper.getInstance().getString("platform_url_string", "");
            // The full platform list is parsed on every call and nothing is cached, so a newly
            // stored list takes effect on the next call.
            ChoosePlatformBean choosePlatformBean = JsonUtil.getGson().fromJson(urls, ChoosePlatformBean.class);
            // Scans the areas in order and returns the first whose name matches the stored choice:
            // 1 selects 广东非深圳地区 and 2 selects 广东深圳地区. Example: with choose_platform 2 and areas
            // [广东非深圳地区, 广东深圳地区], the first is skipped and the second's area_url is returned.
            for (ChoosePlatformBean.AreasBean areasBean : choosePlatformBean.areas) {
                //如果选择广东非深圳地区
                if (AppHelper.getInstance().get("choose_platform", 0) == 1 && areasBean.area.equals("广东非深圳地区")) {
                    return areasBean.area_url;
                //如果选择广东深圳地区
                } else if (AppHelper.getInstance().get("choose_platform", 0) == 2 && areasBean.area.equals("广东深圳地区")) {
                    return areasBean.area_url;
                }
            }

            // Reached when the choice is 0 or any other value, or when no area has the matching
            // name.
            return defaultUrls();
        }

        return defaultUrls();
    }

    /**
     * Resolves again on every call and returns the newly built bean, not a shared instance.
     */
    public static ChoosePlatformBean.AreasBean.AreaUrlBean getInstance() {
        return getPlatformUrls();
    }

    /**
     * Same result as getPlatformUrls.
     */
    public static ChoosePlatformBean.AreasBean.AreaUrlBean getAreaUrl() {
        return getPlatformUrls();
    }

    /**
     * Builds a new bean on every call, so one caller changing it does not affect others. Each
     * endpoint constant except choosePlatform is copied in. The bean field names do not always
     * match the constant names: portal_course_list takes courseList, student_course_list takes
     * studentCourseList, appCourse takes the JSON address appCourseJson, and appzzCourse takes the
     * portal .do address appCourse.
     */
    public static ChoosePlatformBean.AreasBean.AreaUrlBean defaultUrls() {
        ChoosePlatformBean.AreasBean.AreaUrlBean choosePlatformJson = new ChoosePlatformBean.AreasBean.AreaUrlBean();
        choosePlatformJson.register = register;
        choosePlatformJson.app_login = appLogin;
        choosePlatformJson.valimobile = valimobile;
        choosePlatformJson.sms = sms;
        choosePlatformJson.forgot = forgot;
        choosePlatformJson.course_year = courseYear;
        choosePlatformJson.portal_course_list = courseList;
        choosePlatformJson.course_chapters = courseChapters;
        choosePlatformJson.user = user;
        choosePlatformJson.user_update = userUpdate;
        choosePlatformJson.user_passwd = userPasswd;
        choosePlatformJson.user_credit = userCredit;
        choosePlatformJson.training_course = trainingCourse;
        choosePlatformJson.course_selected = courseSelected;
        choosePlatformJson.course_unselected = courseUnselected;
        choosePlatformJson.student_course_list = studentCourseList;
        choosePlatformJson.app_course_study = appCourseStudy;
        choosePlatformJson.allReadyQuestion = allReadyQuestion;
        choosePlatformJson.certificate = certificate;
        choosePlatformJson.goods = goods;
        choosePlatformJson.orxder = orxder;
        choosePlatformJson.orxder_save = orxderSave;
        choosePlatformJson.orxder_remove = orxderRemove;
        choosePlatformJson.orxder_detail = orxderDetail;
        choosePlatformJson.card = card;
        choosePlatformJson.card_use = cardUse;
        choosePlatformJson.invoice_once = invoiceOnce;
        choosePlatformJson.invoice_apply = invoiceApply;
        choosePlatformJson.getAreaYears = getAreaYears;
        choosePlatformJson.getAreaLevels = getAreaLevels;
        choosePlatformJson.userpoint_list = userpointList;
        choosePlatformJson.user_prize = userPrize;
        choosePlatformJson.binding_area = bindingArea;
        choosePlatformJson.accounting_primary = accountingPrimary;
        // app_version is the only api-prefix address in the bean.
        choosePlatformJson.app_version = appVersion;
        choosePlatformJson.index_Img = indexImg;
        choosePlatformJson.appCourse = appCourseJson;
        choosePlatformJson.lecturer = lecturer;
        choosePlatformJson.teacher = teacher;
        choosePlatformJson.tip = tip;
        choosePlatformJson.commonProblem = commonProblem;
        choosePlatformJson.consultingInformation = consultingInformation;
        choosePlatformJson.knowUs = knowUs;
        choosePlatformJson.learningProcess = learningProcess;
        choosePlatformJson.Newfingerguide = newfingerguide;
        choosePlatformJson.trainingNotes = trainingNotes;
        choosePlatformJson.user_protocol = userProtocol;
        choosePlatformJson.privacy_regulations = privacyRegulations;
        choosePlatformJson.avatar = avatar;
        choosePlatformJson.welcome = welcome;
        choosePlatformJson.register_area = registerArea;
        choosePlatformJson.app_login_synchronization = appLoginSynchronization;
        choosePlatformJson.training_gx_credit = trainingGxCredit;
        choosePlatformJson.app_training_gx = appTrainingGx;
        choosePlatformJson.training_gx_user_course = trainingGxUserCourse;

        // This second group fills in the portal extras and the face recognition endpoints.
        choosePlatformJson.appzzCourse=appCourse;
        choosePlatformJson.appBanner=appBanner;
        choosePlatformJson.concat_phone=concatPhone;
        choosePlatformJson.concat_phone=concatPhone;
        choosePlatformJson.face_setup=faceSetup;
        choosePlatformJson.face_seted=faceSeted;
        choosePlatformJson.the_test=theTest;
        choosePlatformJson.degree_in_ascension=degreeInAscension;

        return choosePlatformJson;
    }
}
