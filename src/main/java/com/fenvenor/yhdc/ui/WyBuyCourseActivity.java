/*
 * Lets the user choose a year and a level, pick goods, enter credits and submit an order. Network
 * results come back through onNetSuccess, keyed by the request code each load method sends. The
 * chain runs years, then levels, then goods: the first year and the first level are chosen by
 * default, and each response triggers the next request. Selection changes arrive as EventBus
 * events from the list adapter. Each event updates the shared goodsList and recomputes the count
 * and total price, and the submit button turns the selected goods into an order request that opens
 * the payment screen.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.GoodAdapter;
import com.fenvenor.yhdc.bean.AreaLevelsBean;
import com.fenvenor.yhdc.bean.AreaYearsBean;
import com.fenvenor.yhdc.bean.GoodsListBean;
import com.fenvenor.yhdc.bean.OrderBean;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;
import com.fenvenor.yhdc.view.ListPopup;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WyBuyCourseActivity extends BaseActivity {
    /**
     * This is the year currently chosen. It is set from the first year on load and from the popup,
     * and loadLevels and loadGoods read it.
     */
    private String areaYear;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wy_buy_course;
    }

    @BindView(R.id.tvlist)
    TextView tvlist;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * years holds the values from the server and yearLabels the displayed text at the same index,
     * so a popup position picks the matching year.
     */
    List<String> years = new ArrayList<>();
    List<String> yearLabels = new ArrayList<>();

    /**
     * Comma-joined ids and credits sent with the order; both are rebuilt from scratch on every
     * submit.
     */
    private String selectedIds = "";
    private String selectedCredits = "";

    private List<GoodsListBean.GoodsBean> goodsList = new ArrayList<>();
    private GoodAdapter goodAdapter;

    private ListPopup areaPopup;
    /**
     * Holds the last level response. Tab position i matches levels index i because the tabs are
     * added in list order.
     */
    private AreaLevelsBean areaLevels;
    private int selectedLevel;
    @Override
    public void initViewData() {
        EventBusUtil.register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.setFocusable(true);
        // Each item gets a bottom line in the background colour and only the first item also gets
        // a top line, so items are separated by a single line.
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder()
                        .setTopSideLine(position == 0 ? true : false, MyApplication.getColorById(R.color.colorBg), 15, 0, 0)
                        .setBottomSideLine(true, MyApplication.getColorById(R.color.colorBg), 15, 0, 0)
                        .create();
            }
        });
        goodAdapter = new GoodAdapter(goodsList);
        recyclerView.setAdapter(goodAdapter);
        loadYears();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching the level resets the count and price display before the goods of the
                // new level replace the list.
                selectedCount = 0;
                totalPrice = "0";
                tvNumber.setText(selectedCount + "");
                tvPrice.setText("￥" + totalPrice);

                selectedLevel = areaLevels.levels.get(tab.getPosition()).level;
                loadGoods();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.iv, R.id.tv_btn, R.id.tvlist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv:
                finish();
                break;
            case R.id.tvlist:
                // The popup exists only after a non-empty year response, so clicks before that do
                // nothing.
                if (areaPopup != null && years != null && years.size() > 0) {
                    areaPopup.showLeft();
                }
                break;
            case R.id.tv_btn:
                if (selectedCount > 0) {
                    selectedIds = "";
                    selectedCredits = "";
                    // For example, selected goods with ids 7 and 9 and credits 1 and 3 give
                    // selectedIds "7,9" and selectedCredits "1,3".
                    for (int i = 0; i < goodsList.size(); i++) {

                        // goods of type 1 are always ordered with a credit of 1
                        if (goodsList.get(i).goods_type==1){
                            goodsList.get(i).inputCredit="1";
                        }

                        if (goodsList.get(i).isSelected) {
                            // Both ternaries test selectedIds before the next line updates it, so
                            // the two strings start together. If the lines were swapped, the
                            // credits would start with a stray comma, as in ",1".
                            selectedCredits = CommonUtils.isEmpty(selectedIds) ? goodsList.get(i).inputCredit : selectedCredits + "," + goodsList.get(i).inputCredit;
                            selectedIds = CommonUtils.isEmpty(selectedIds) ? goodsList.get(i).id : selectedIds + "," + goodsList.get(i).id;
                        }
                    }
                    // The response returns under the same code in onNetSuccess, which opens the
                    // payment screen.
                    NetManager.getInstance().request(66324, ApiRequests.createOrderSaveRequest(selectedIds, selectedCredits), this);
                } else {
                    ToastUtil.showToast("请选择物品");
                }
                break;
        }
    }

    /**
     * Each load method passes this activity as the callback, so its response is handled by the
     * case with the same request code in onNetSuccess.
     */
    void loadYears() {
        NetManager.getInstance().request(66337, ApiRequests.createRequest(ApiUrls.getInstance().getAreaYears), this);
    }

    /**
     * areaYear must already be set, as the year response and the popup both do before calling
     * this.
     */
    void loadLevels() {
        NetManager.getInstance().request(66338, ApiRequests.createAreaLevelsRequest(areaYear), this);
    }

    void loadGoods() {
        // Sends both areaYear and selectedLevel, so both must be current before this call.
        NetManager.getInstance().request(66322, ApiRequests.createGoodsRequest(areaYear,selectedLevel), this);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess netSuccess) {
        super.onNetSuccess(netSuccess);
        switch (netSuccess.requestCode) {
            case 66337:
                AreaYearsBean areaYearsBean = JsonUtil.getGson().fromJson(netSuccess.data, AreaYearsBean.class);
                years = areaYearsBean.years;
                // yearLabels is refilled in place with the suffix 年 on each year, which keeps
                // index i of both lists aligned.
                yearLabels.removeAll(yearLabels);
                yearLabels.clear();
                for (String year : years) {
                    yearLabels.add(year + "年");
                }
                // The first year becomes the default. loadLevels reads areaYear, so it must be set
                // before that call. With no years there is nothing to load.
                if (years.isEmpty()) break;
                areaYear = years.get(0);
                tvlist.setText(yearLabels.get(0));
                // A new popup is built on each year response, over the refilled labels.
                initAreaPopup();
                loadLevels();
                break;
            case 66338:
                areaLevels = JsonUtil.getGson().fromJson(netSuccess.data, AreaLevelsBean.class);
                // Old tabs are removed so that the levels of a previous year do not remain.
                tabLayout.removeAllTabs();
                for (int i = 0; i < areaLevels.levels.size(); i++) {
                    tabLayout.addTab(tabLayout.newTab().setText(areaLevels.levels.get(i).level_describe));
                }
                tabLayout.getTabAt(0).select();

                // The first level becomes the default, just as the first year does, and its goods
                // load at once.
                selectedLevel=areaLevels.levels.get(0).level;
                loadGoods();
                break;
            case 66322:
                GoodsListBean goodsListBean = JsonUtil.getGson().fromJson(netSuccess.data, GoodsListBean.class);
                goodsList.removeAll(goodsList);
                goodsList.clear();
                if (goodsListBean.goods != null && goodsListBean.goods.size() > 0) {
                    for (GoodsListBean.GoodsBean goodsBean : goodsListBean.goods) {
                        // Each bean is tagged with the level it was fetched for and gets a
                        // starting credit: type 1 starts at "1" and any other type stays empty
                        // until the user enters a value.
                        goodsBean.level=selectedLevel;
                        goodsBean.inputCredit=goodsBean.goods_type==1?"1":"";
                        goodsList.add(goodsBean);
                    }
                }
                goodAdapter.setList(goodsList);
                break;
            case 66324:
                OrderBean orderBean = JsonUtil.getGson().fromJson(netSuccess.data, OrderBean.class);
                // The payment screen receives type 1 and the order id under the key "orxder_id",
                // spelled as shown, and it must read the same key.
                Intent intent = new Intent(this, OrderPayActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("orxder_id", orderBean.orxder.id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onNetError(NetResult.NetError netError) {
        super.onNetError(netError);
        ToastUtil.showToast(netError.resultMessage);
    }

    void initAreaPopup() {
        // Choosing a position updates the label and the year, then reloads the levels. Those
        // rebuild the tabs and reload the goods in turn.
        areaPopup = new ListPopup(this, yearLabels, tvlist, new ListPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                tvlist.setText(yearLabels.get(position));
                areaYear = years.get(position);
                loadLevels();
            }
        });
    }


    /**
     * These are the running totals shown at the bottom. The price is kept as a decimal string so
     * that BigDecimal sums prices without floating-point rounding.
     */
    int selectedCount = 0;
    String totalPrice = "0";

    /**
     * Runs on the main thread through EventBus, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsGoodsIsSelect(CourseEvents.GoodClickEvent event) {
        GoodsListBean.GoodsBean good=event.goods;
        // The goods that match the clicked id have isSelected flipped; the event's bean is used
        // only for its id.
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).id.equals(good.id)){
                goodsList.get(i).isSelected=!goodsList.get(i).isSelected ;
            }
        }
        goodAdapter.notifyDataSetChanged();

        selectedCount = 0;
        totalPrice = "0";
        // Here the prices are summed without the credit. For example, selected prices "12.5" and
        // "30" give a count of 2 and a total of "42.5".
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isSelected) {
                selectedCount++;
                totalPrice = new BigDecimal(totalPrice).add(new BigDecimal(goodsList.get(i).price)).toString();
            }
        }
        tvNumber.setText(selectedCount + "");
        tvPrice.setText("￥" + totalPrice);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsGoodsEdit(CourseEvents.CreditChangeEvent event) {
        GoodsListBean.GoodsBean good=event.goods;
        String input=event.credit;
        // only the edited goods stays selected, with the entered credit
        for (int i = 0; i < goodsList.size(); i++) {
               // An empty entry leaves no goods selected. A value of 0 or less also deselects the
               // edited goods, so nothing stays selected in that case either.
               if (CommonUtils.isEmpty(event.credit)){
                   goodsList.get(i).isSelected=false;
                   goodsList.get(i).inputCredit="";
               }else {
                   if (goodsList.get(i).id.equals(good.id) && Integer.parseInt(input)>0) {
                       goodsList.get(i).isSelected = true ;
                       goodsList.get(i).inputCredit = input ;
                   }else {
                       goodsList.get(i).isSelected = false ;
                       goodsList.get(i).inputCredit = "" ;
                   }
               }
        }
        goodAdapter.notifyDataSetChanged();

        selectedCount = 0;
        totalPrice = "0";
        // Here each price is multiplied by its credit. For example, price "10" with credit "3"
        // gives a count of 1 and a total of "30".
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isSelected) {
                selectedCount++;
                totalPrice = new BigDecimal(totalPrice).add(new BigDecimal(goodsList.get(i).price).multiply(new BigDecimal(goodsList.get(i).inputCredit))).toString();
            }
        }
        tvNumber.setText(selectedCount + "");
        tvPrice.setText("￥" + totalPrice);
    }
}
