/*
 * Shows and edits the signed-in user's profile and changes their password, on two tabs of one
 * screen. initViewData wires the tab switch and asks the server for the user's record. When that
 * reply arrives, onNetSuccess fills the form and only then requests the area list. The area list
 * is filtered into cityList, keeping cities whose host_name matches the current user's, and
 * countyList holds the counties of the user's city. The city and county pickers read those two
 * lists. Profile and password saves send requests whose replies come back through onNetSuccess,
 * routed by request code.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.tabs.TabLayout;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.AppLoginBean;
import com.fenvenor.yhdc.bean.RegisterAreaCityBean;
import com.fenvenor.yhdc.bean.RegisterAreaListBean;
import com.fenvenor.yhdc.bean.RegisterAreaProvinceBean;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util2.ApiHelper;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;

import java.util.ArrayList;
import java.util.List;

public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.et_realname)
    EditText etRealname;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.et_accounting)
    EditText etAccounting;
    @BindView(R.id.et_mobile)
    TextView etMobile;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_county)
    TextView tvCounty;
    @BindView(R.id.tv_user_update)
    TextView tvUserUpdate;
    @BindView(R.id.my_info)
    ScrollView myInfo;
    @BindView(R.id.et_original)
    EditText etOriginal;
    @BindView(R.id.et_passwd)
    EditText etPasswd;
    @BindView(R.id.et_repasswd)
    EditText etRepasswd;
    @BindView(R.id.tv_user_passwd)
    TextView tvUserPasswd;
    @BindView(R.id.ll_pw)
    LinearLayout llPw;
    /**
     * Parsed user record from the 66305 reply; null until that reply arrives.
     */
    AppLoginBean loginInfo;
    /**
     * Cities whose host_name equals the current user's, in server order, appended by the 66820
     * reply; the city picker's option index is an index into this list.
     */
    List<RegisterAreaCityBean> cityList = new ArrayList<>();
    /**
     * Counties of the chosen city; refilled when the area list arrives and when a city is picked,
     * and read by the county picker.
     */
    List<RegisterAreaCityBean.CountyBean> countyList = new ArrayList<>();
    /**
     * The picker currently built; each show method overwrites it, and the dialog's own buttons
     * reach the picker through this field.
     */
    OptionsPickerView pickerView;

    @Override
    public void initViewData() {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the profile form and any other position shows the password
                // form, so exactly one of the two is visible after each selection.
                myInfo.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                llPw.setVisibility(tab.getPosition() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The area list is not requested here but after this reply, so that tvCity already holds
        // the user's city when the counties are picked out by that name.
        NetManager.getInstance().request(66305, ApiRequests.createRequest(ApiUrls.getInstance().user), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    public void onNetError(NetResult.NetError netError) {
        // After the base handling, every failed request shows the server's message as a toast.
        super.onNetError(netError);
        ToastUtil.showCustomToast(netError.resultMessage);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess netSuccess) {
        super.onNetSuccess(netSuccess);
        switch (netSuccess.requestCode) {
            case 66305: // user info
                loginInfo = JsonUtil.getGson().fromJson(netSuccess.data, AppLoginBean.class);
                etRealname.setText(loginInfo.user.realname);
                etIdcard.setText(loginInfo.user.idcard);
                etMobile.setText(loginInfo.user.mobile);
                etAccounting.setText(loginInfo.user.accounting);
                etEmail.setText(loginInfo.user.email);
                etCompany.setText(loginInfo.user.company);
                tvCity.setText(loginInfo.user.city);
                tvCounty.setText(loginInfo.user.county);
                // Chained here so the 66820 reply can match cities against the city name just
                // written into tvCity.
                NetManager.getInstance().post(66820, ApiRequests.createRequest(ApiUrls.getInstance().register_area), this);
                break;
            case 66306: // user info updated
                ToastUtil.showCustomToast(netSuccess.resultMessage);
                break;
            case 66307: // password changed
                // Saves the new password under user_password before logging out and back in;
                // etRepasswd equals etPasswd here because the click handler checked that before
                // sending.
                sharedPreUtil.putString("user_password", etRepasswd.getText().toString());
                new ApiHelper(MyApplication.getAppContext()).logoutAndLogin();
                break;
            case 66820: // register areas
                RegisterAreaListBean registerAreaListBean = JsonUtil.getGson().fromJson(netSuccess.data, RegisterAreaListBean.class);
                // Keeps only cities whose host_name equals the current user's; e.g. with city A
                // (host x) in one province and city B (host y) in another, a user with host x ends
                // with cityList [A].
                for (RegisterAreaProvinceBean provinceBean : registerAreaListBean.register_area) {
                    for (RegisterAreaCityBean cityBean : provinceBean.city) {
                        if (cityBean.host_name.equals(MyApplication.getCurrentUser().host_name)) {
                            cityList.add(cityBean);
                            // The county picker starts with the counties of the user's own city.
                            if (cityBean.name.equals(tvCity.getText().toString())) {
                                // removeAll with the list itself empties it, so only the matching
                                // city's counties remain; a city whose county is null leaves the
                                // list empty.
                                countyList.removeAll(countyList);
                                if (cityBean.county != null)
                                    countyList.addAll(cityBean.county);
                            }
                        }
                    }
                }
                break;
        }
    }

    @OnClick({R.id.tv_user_update, R.id.tv_city, R.id.tv_county, R.id.tv_user_passwd, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the real name is required; the other fields are sent as typed, empty or not,
            // and the mobile number in its TextView is not part of the request.
            case R.id.tv_user_update:
                if (CommonUtils.isEmpty(etRealname.getText().toString())) {
                    ToastUtil.showCustomToast("请输入姓名");
                    return;
                }
                // City and county are read from the TextViews set by the user record or the
                // pickers; the 66306 reply only shows the server message.
                NetManager.getInstance().request(66306, ApiRequests.createUserUpdateRequest(etRealname.getText().toString(), etIdcard.getText().toString(),
                        etAccounting.getText().toString(), tvCity.getText().toString(), tvCounty.getText().toString(),
                        etCompany.getText().toString(), etEmail.getText().toString()), this);
                break;
            case R.id.tv_city:
                showCityPicker();
                break;
            case R.id.tv_county:
                showCountyPicker();
                break;
            case R.id.tv_user_passwd:
                // Checks run in order and stop at the first failure: original, new and
                // confirmation must be non-empty, then new must equal confirmation; only then is
                // the request sent.
                if (CommonUtils.isEmpty(etOriginal.getText().toString())) {
                    ToastUtil.showCustomToast("请输入原密码");
                    return;
                }
                if (CommonUtils.isEmpty(etPasswd.getText().toString())) {
                    ToastUtil.showCustomToast("请输入新密码");
                    return;
                }
                if (CommonUtils.isEmpty(etRepasswd.getText().toString())) {
                    ToastUtil.showCustomToast("新输入确认新密码");
                    return;
                }
                if (!etPasswd.getText().toString().equals(etRepasswd.getText().toString())) {
                    ToastUtil.showCustomToast("两次新密码不一样");
                    return;
                }
                // The 66307 reply stores the new password and logs in again.
                NetManager.getInstance().request(66307, ApiRequests.createPasswordChangeRequest(etOriginal.getText().toString(), etPasswd.getText().toString(), etRepasswd.getText().toString()), this);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Builds a fresh city dialog over cityList each time it opens; picking a city replaces
     * countyList, so the county picker then follows the new choice.
     */
    void showCityPicker() {
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                // Another city's county is not kept: the county is picked again for it.
                if (!cityList.get(options1).name.equals(tvCity.getText().toString())) tvCounty.setText("");
                // options1 indexes cityList, the list given to setPicker below.
                tvCity.setText(cityList.get(options1).name);
                // Refills countyList from the chosen city; a city with a null county list leaves
                // the county picker empty.
                countyList.removeAll(countyList);
                if (cityList.get(options1).county != null)
                    countyList.addAll(cityList.get(options1).county);
            }
        })
                .setLayoutRes(R.layout.layout_pickerview_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //pickerView view的回调
                        TextView tvTitle = v.findViewById(R.id.title);
                        TextView tvSubmit = v.findViewById(R.id.tv_confirm);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvTitle.setText("请选择城市");
                        //取消
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pickerView.dismiss();
                            }
                        });
                        //确定
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //返回的分别是三个级别的选中位置
                                if (cityList != null && cityList.size() > 0) {
                                    // returnData reports the current wheel position to
                                    // onOptionsSelect; it is skipped for an empty cityList, where
                                    // get(options1) would have no element, and the dialog closes
                                    // either way.
                                    pickerView.returnData();
                                }
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content)).build();

        // cityList is the single option column; when it is empty, nothing can be chosen.
        pickerView.setPicker(cityList);
        pickerView.show();
    }

    /**
     * Same dialog layout as the city picker, but over countyList, so it lists the counties of the
     * city last picked, or of the user's own city after loading; the choice only sets tvCounty.
     */
    void showCountyPicker() {
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                // options1 indexes countyList, the list bound by setPicker below.
                tvCounty.setText(countyList.get(options1).name);
            }
        })
                .setLayoutRes(R.layout.layout_pickerview_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //pickerView view的回调
                        TextView tvTitle = v.findViewById(R.id.title);
                        TextView tvSubmit = v.findViewById(R.id.tv_confirm);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvTitle.setText("请选择区域");
                        //取消
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pickerView.dismiss();
                            }
                        });
                        //确定
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //返回的分别是三个级别的选中位置
                                if (countyList != null && countyList.size() > 0) {
                                    // Skipped when countyList is empty, e.g. before the area list
                                    // loads or for a city with no counties, so nothing is selected
                                    // and the dialog just closes.
                                    pickerView.returnData();
                                }

                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content)).build();

        pickerView.setPicker(countyList);
        pickerView.show();
    }
}
