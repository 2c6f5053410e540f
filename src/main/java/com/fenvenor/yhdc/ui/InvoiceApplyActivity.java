/*
 * Collects invoice details for an order and submits an invoice application. initViewData reads the
 * order id from the intent, builds the two delivery types, and loads a province, city and area
 * tree from an asset file. It then attaches the tab listener and requests the previously used
 * invoice details to prefill the form. Requests and results are matched by numeric request code:
 * 66329 is the prefill lookup and 66336 is the submission. onNetSuccess and onNetError switch on
 * those same codes. Pickers for delivery type and city update the fields whose text and codes the
 * submission sends.
 */
package com.fenvenor.yhdc.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.InvoiceOnceBean;
import com.fenvenor.yhdc.bean.JsonBean;
import com.fenvenor.yhdc.bean.SendTypeBean;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceApplyActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.send_type)
    TextView sendType;
    @BindView(R.id.invoice_name)
    EditText invoiceName;
    @BindView(R.id.ll_invoice_number)
    LinearLayout llInvoiceNumber;
    @BindView(R.id.invoice_number)
    EditText invoiceNumber;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.city)
    TextView city;

    @BindView(R.id.delivery_address)
    EditText deliveryAddress;
    /**
     * Picker positions index this list directly, so its order must match the picker rows: position
     * 0 is code 1, position 1 is code 2.
     */
    List<SendTypeBean> sendTypes = new ArrayList<>();

    /**
     * Defaults match the initial UI: delivery code 1 is the electronic type, and invoiceType 1 is
     * the first tab.
     */
    int sendTypeCode = 1;
    int invoiceType = 1;


    String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_apply;
    }


    @Override
    public void initViewData() {
        // Reads the extra under the key exactly as written here; orderId is null if the intent
        // lacks it.
        orderId = getIntent().getStringExtra("orxder_id");
        // Both lists must be filled before any picker opens, since the pickers read them without
        // further loading.
        initSendTypes();
        parseCityData();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the tax-number row and sets type 1; every other position hides
                // it and sets type 2.
                if (tab.getPosition() == 0) {
                    llInvoiceNumber.setVisibility(View.VISIBLE);
                    invoiceType = 1;
                } else {
                    llInvoiceNumber.setVisibility(View.GONE);
                    invoiceType = 2;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        requestInvoiceInfo();
    }

    void requestInvoiceInfo() {
        // Code 66329 routes the reply to the prefill branch of onNetSuccess and suppresses the
        // error toast in onNetError.
        NetManager.getInstance().request(66329,
                ApiRequests.createRequestForUrl(ApiUrls.getInstance().invoice_once), this);
    }

    void initSendTypes() {

        SendTypeBean type1 = new SendTypeBean();
        type1.name = "电子发票";
        type1.send_type = 1;
        sendTypes.add(type1);

        SendTypeBean type2 = new SendTypeBean();
        type2.name = "纸质发票";
        type2.send_type = 2;
        sendTypes.add(type2);
    }

    @OnClick({R.id.iv_back, R.id.send_type, R.id.city, R.id.tv_invoice_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.send_type:
                showSendTypePicker();
                break;
            case R.id.city:
                showCityPicker();
                break;
            case R.id.tv_invoice_apply: {
                submitInvoice();
            }
            break;
        }
    }
    /**
     * Stored in a field so the cancel and confirm listeners created inside the builder can dismiss
     * this same picker.
     */
    OptionsPickerView sendTypePicker;

    void submitInvoice() {

        // Checks run in order, and the first empty field shows its toast and stops. The tax
        // number, city and delivery address are never required.
        if (CommonUtils.isEmpty(invoiceName.getText().toString())) {
            ToastUtil.showCustomToast("请输入发票抬头");
            return;
        }
        if (CommonUtils.isEmpty(mobile.getText().toString())) {
            ToastUtil.showCustomToast("请输入手机号");
            return;
        }
        if (CommonUtils.isEmpty(invoiceName.getText().toString())) {
            ToastUtil.showCustomToast("请填写发票抬头");
            return;
        }
        if (CommonUtils.isEmpty(email.getText().toString())) {
            ToastUtil.showCustomToast("请输入邮箱");
            return;
        }

        // The address sent is the city text followed directly by the street text, with no
        // separator, e.g. "AB" + "12 Road" gives "AB12 Road". The tax number and address are sent
        // even when their rows are hidden.
        NetManager.getInstance().request(66336,
                ApiRequests.createInvoiceApplyRequest(orderId, invoiceName.getText().toString(), invoiceNumber.getText().toString(),
                        mobile.getText().toString(), email.getText().toString(), city.getText().toString() + deliveryAddress.getText().toString(),
                        invoiceType, sendTypeCode), this);


    }

    void showSendTypePicker() {

        //条件选择器
        sendTypePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                sendType.setText(sendTypes.get(options1).name);
                // options1 is the selected row, which indexes sendTypes; code 1 hides the address
                // block, any other code shows it.
                sendTypeCode = sendTypes.get(options1).send_type;

                //电子发票不需要邮寄地址
                llAddress.setVisibility(sendTypeCode == 1 ? View.GONE : View.VISIBLE);
            }
        }).setLayoutRes(R.layout.layout_pickerview_options, new CustomListener() {
            @Override
            public void customLayout(View v) {

                TextView title = v.findViewById(R.id.title);
                TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                title.setText("请选择发票类型");
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendTypePicker.dismiss();
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm calls returnData() before dismissing; cancel only dismisses.
                        sendTypePicker.returnData();
                        sendTypePicker.dismiss();
                    }
                });

            }
        }).setDecorView(getWindow().getDecorView().findViewById(android.R.id.content)).build();

        // Only one level is supplied, so only options1 is meaningful in the select callback.
        sendTypePicker.setPicker(sendTypes);
        sendTypePicker.show();
    }

    @Override
    public void onNetError(NetResult.NetError error) {
        super.onNetError(error);

        // A failed prefill lookup is silent, leaving the form blank; any other failed request
        // shows the server message.
        if (error.requestCode != 66329) {
            ToastUtil.showCustomToast(error.resultMessage);
        }
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess success) {
        super.onNetSuccess(success);
        switch (success.requestCode) {
            case 66329: {
                // If invoice is null the form is left as it is; any null sub-field is written as
                // an empty string.
                InvoiceOnceBean data = JsonUtil.getGson().fromJson(success.data, InvoiceOnceBean.class);
                if (data.invoice != null) {
                    invoiceName.setText(data.invoice.invoice_name!=null? data.invoice.invoice_name:"");
                    invoiceNumber.setText(data.invoice.invoice_number!=null?data.invoice.invoice_number:"");
                    mobile.setText(data.invoice.mobile!=null?data.invoice.mobile:"");
                    email.setText(data.invoice.email!=null?data.invoice.email:"");
                }
            }
            break;
            case 66336: {
                // After a successful submission the server's message is shown and the screen
                // closes.
                ToastUtil.showCustomToast(success.resultMessage);
                finish();
            }
            break;

        }

    }

    /**
     * Parallel lists: cities.get(i) holds the city names of provinces.get(i), and
     * areas.get(i).get(c) holds the areas of city c in that province.
     */
    private List<JsonBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();

    private void showCityPicker() {
        //条件选择器
        OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (provinces.size() > 0 ? provinces.get(options1).getPickerViewText() : "")
                        + (cities.size() > 0 && cities.get(options1).size() > 0 ? cities.get(options1).get(options2) : "")
                        + (cities.size() > 0 && areas.get(options1).size() > 0
                        && areas.get(options1).get(options2).size() > 0 ? areas.get(options1).get(options2).get(options3) : "");

               city.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // Passing three levels makes the second and third wheels follow the selection in the wheel
        // before them.
        pvOptions.setPicker(provinces, cities, areas);
        pvOptions.show();


    }

    private void parseCityData() {
        // If the asset cannot be read, this is an empty or partial string, and parseJsonBeans then
        // returns an empty or short list, leaving the picker with fewer or no entries.
        String JsonData = readAssetFile(this, "province.json");
        ArrayList<JsonBean> jsonBean = parseJsonBeans(JsonData);//用Gson 转成实体

        // provinces refers to the same list the loops below read, so the three lists stay
        // index-aligned.
        provinces = jsonBean;


        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // The area names are copied into a new list, so the picker data does not share
                // that list with the bean.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cities.add(CityList);

            /**
             * 添加地区数据
             */
            areas.add(Province_AreaList);
        }
    }

    /**
     * Lines are joined without line breaks, which keeps JSON intact. On an IOException the text
     * read so far is returned.
     */
    public String readAssetFile(Context context, String fileName) {
        BufferedReader bufReader = null;
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            bufReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bufReader.readLine()) != null)
                builder.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing in finally releases the asset stream on both the normal and the
                // exception path.
                if (bufReader != null) bufReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    public ArrayList<JsonBean> parseJsonBeans(String jsonData) {
        //用Gson 转成实体
        ArrayList<JsonBean> beanList = new ArrayList<>();
        try {

            // Each element is turned back into a string and parsed by Gson. Any exception ends the
            // loop, so the list holds only the beans parsed before the failure, or none if the
            // whole text is not a JSON array.
            JSONArray array = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);

                JsonBean bean = gson.fromJson(jsonObject.toString(), JsonBean.class);
                beanList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanList;
    }

}
