/*
 * Shows one order's number, creation time, payment status, totals and line items, plus one action
 * button whose meaning depends on the order state. The order id comes from the launching intent's
 * "orxder_id" extra in initViewData. Each onStart sends the detail request, and onNetSuccess
 * parses the reply into orderBean. It then hands the reply to bindOrderInfo, which fills the text
 * views and refills the adapter's list. The button either sends a cancel request, whose success
 * closes the screen, or opens InvoiceApplyActivity.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.OrderDetailAdapter;
import com.fenvenor.yhdc.bean.OrderBean;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

	String orderId;

	@BindView(R.id.orxder_no) TextView orxderNo;
	@BindView(R.id.recyclerView) RecyclerView recyclerView;
	@BindView(R.id.gmt_create) TextView gmtCreate;
	@BindView(R.id.total_price) TextView totalPrice;
	@BindView(R.id.tv_orxder_status) TextView tvOrxderStatus;
	@BindView(R.id.tv_total_price) TextView tvTotalPrice;
	@BindView(R.id.tv_btn) TextView tvBtn;


	@Override
	public void initViewData() {
		// orderId is null when the extra is absent, and that null is passed on to both the detail
		// and the cancel request.
		orderId = getIntent().getStringExtra("orxder_id");
		Y_DividerItemDecoration itemDecoration = new Y_DividerItemDecoration(this) {
			@Override
			public Y_Divider getDivider(int position) {
				return new Y_DividerBuilder().setTopSideLine(true, 0, 15, 0, 0).create();
			}
		};
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setFocusable(true);
		recyclerView.setFocusableInTouchMode(true);
		recyclerView.addItemDecoration(new DividerItemDecoration(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL));
		// The adapter is built around detailList, the same list object that bindOrderInfo later
		// refills, so it must exist before any detail reply is bound.
		adapter = new OrderDetailAdapter(detailList);
		recyclerView.setAdapter(adapter);
	}



	@Override
	protected void onStart() {
		super.onStart();
		// Reloading in onStart refreshes the details each time the screen comes back to the
		// foreground, for example after InvoiceApplyActivity closes, so the button label picks up
		// a changed invoice status.
		loadOrderDetail();
	}

	void loadOrderDetail(){
		//订单详情
		NetManager.getInstance().sendRequest(66326,
				ApiRequests.createOrderDetailRequest( orderId), this);
	}

	OrderBean orderBean;

	@Override
	public void onNetError(NetResult.NetError error) {
		super.onNetError(error);
		ToastUtil.showCustomToast(error.resultMessage);
	}

	@Override
	public void onNetSuccess(NetResult.NetSuccess success) {
		super.onNetSuccess(success);
		// Replies are told apart by the request code they were sent with. The cancel code shows
		// the server message and closes the screen, the detail code rebinds the views, and other
		// codes are ignored.
		switch (success.requestCode) {
			case 66325://取消订单
				ToastUtil.showCustomToast(success.resultMessage);
				finish();
				break;
			case 66326://订单详情
				// orderBean stays null until this first detail reply, which is why the button
				// handler checks it before reading the order.
				orderBean = JsonUtil.getGson().fromJson(success.data,OrderBean.class);
				bindOrderInfo();
				break;
		}
	}

	@OnClick({R.id.iv_back, R.id.tv_btn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_btn:
				// Any status other than 2 sends the cancel request. With status 2 the invoice
				// screen opens only while invoice_status is 0; otherwise, or before the details
				// have arrived, the tap does nothing.
				if(orderBean == null) break;
				if(orderBean.orxder.status!=2)
					NetManager.getInstance().sendRequest(66325,
						ApiRequests.createOrderRemoveRequest( orderId), this);
				else {
					if (orderBean.orxder.invoice_status == 0){
						Intent intent = new Intent(view.getContext(),InvoiceApplyActivity.class);
						intent.putExtra("orxder_id",orderId);
						view.getContext().startActivity(intent);
					}
				}

				break;
		}
	}

	OrderDetailAdapter adapter;

	List<OrderBean.OrxderDetailBean> detailList = new ArrayList<>();
	void bindOrderInfo() {
		orxderNo.setText("订单编号："+orderBean.orxder.orxder_no);
		gmtCreate.setText("下单时间"+orderBean.orxder.gmt_create);
		// Status 1 reads as awaiting payment, 3 as expired, and any other value, including 2, as
		// paid.
		tvOrxderStatus.setText("支付状态："+(orderBean.orxder.status==1?"等待支付":(orderBean.orxder.status==3?"已过期":"已支付")));
		tvTotalPrice.setText("￥"+orderBean.orxder.total_pri);
		totalPrice.setText("￥"+orderBean.orxder.total_pri);
		// The label mirrors the branches in onViewClicked. Any status but 2 shows cancel order.
		// With status 2, invoice_status 0 shows apply for invoice, 1 shows applied, and any other
		// value shows invoiced. For example, status 2 with invoice_status 1 shows the applied
		// label, and a tap then does nothing.
		tvBtn.setText(orderBean.orxder.status!=2?"取消订单":(orderBean.orxder.invoice_status==0?"申请发票":(orderBean.orxder.invoice_status==1?"已申请":"已开票")));
		// The list is emptied and refilled in place rather than replaced, because the adapter was
		// created around this same list object.
		detailList.removeAll(detailList);
		detailList.clear();
		detailList.addAll(orderBean.orxder_detail);
		adapter.setList(detailList);
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_order_detail;
	}

}
