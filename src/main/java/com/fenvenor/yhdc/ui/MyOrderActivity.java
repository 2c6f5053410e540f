/*
 * Lists the user's orders grouped by status, one tab per status, and lets an order be cancelled.
 * loadOrders fetches the full list, and each reply is parsed into orderBean. filterOrders copies
 * the orders matching currentStatus into the list the adapter shows. Choosing a tab re-filters the
 * stored reply without another request. A cancel arrives as an EventBus event on the main thread
 * and sends a removal request; when that succeeds, the list is reloaded.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.OrderAdapter;
import com.fenvenor.yhdc.bean.OrderBean;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    OrderBean orderBean;
    /**
     * Backing list handed to the adapter once; filterOrders refills this same object.
     */
    List<OrderBean.OrxdersBean> orders = new ArrayList<>();
    OrderAdapter orderAdapter;
    /**
     * Status shown, equal to tab position plus one: the first tab shows status 1, the third status
     * 3.
     */
    int currentStatus = 1;

    @Override
    public void initViewData() {
        // Registers for CancelOrderEvent, delivered to onEvsOrxderBean.
        EventBusUtil.register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(MyApplication.getAppContext(), DividerItemDecoration.VERTICAL));
        orderAdapter = new OrderAdapter(R.layout.item_order, orders);
        recyclerView.setAdapter(orderAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentStatus = tab.getPosition() + 1;
                filterOrders(currentStatus);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        loadOrders();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetches each time the screen becomes visible, so orders changed elsewhere appear on
        // return.
        loadOrders();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    void loadOrders() {
        NetManager.getInstance().request(66323, ApiRequests.createRequest(ApiUrls.getInstance().orxder), this);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess netSuccess) {
        super.onNetSuccess(netSuccess);
        switch (netSuccess.requestCode) {
            case 66323: // order list
                orderBean = JsonUtil.getGson().fromJson(netSuccess.data, OrderBean.class);
                // Filters by the tab last selected, so a reload keeps the user on the same tab.
                filterOrders(currentStatus);
                break;
            case 66325: // order cancelled
                ToastUtil.showCustomToast(netSuccess.resultMessage);
                // The list is reloaded from the server instead of being edited locally.
                loadOrders();
                break;
        }
    }

    @Override
    public void onNetError(NetResult.NetError netError) {
        super.onNetError(netError);
        ToastUtil.showCustomToast(netError.resultMessage);
    }

    void filterOrders(int filter) {
        // a tab can be selected before the order list has loaded
        if (orderBean == null) {
            return;
        }
        // Empties the list in place so the adapter keeps the same object, then keeps orders whose
        // status equals filter; e.g. filter 2 keeps status-2 orders in server order.
        orders.removeAll(orders);
        orders.clear();
        for (OrderBean.OrxdersBean order : orderBean.orxders) {
            if (order.status == filter)
                orders.add(order);
        }
        orderAdapter.setList(orders);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsOrxderBean(CourseEvents.CancelOrderEvent event) {
        OrderBean.OrxdersBean order = event.order;
        // Only the order id is sent; the 66325 reply shows the server message and reloads.
        NetManager.getInstance().request(66325, ApiRequests.createOrderRemoveRequest(order.id), this);
    }
}
