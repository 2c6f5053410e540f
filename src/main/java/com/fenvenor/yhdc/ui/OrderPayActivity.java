/*
 * Shows an unpaid order's details and lets the user pick one of two payment options and whether to
 * spend points, then pay in an external browser. As on the detail screen, onStart requests the
 * order and onNetSuccess routes replies by request code. Order details fill the views, the points
 * reply fills and shows the clPoint panel, and the prize reply sets the prize count. The choices
 * are held in payType and usePoint, and refreshTotalPrice recomputes the payable total when the
 * panel is closed or confirmed and on each detail reload. The pay button builds a URL carrying the
 * token, the order id and these choices, and opens it with ACTION_VIEW.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.OrderDetailAdapter;
import com.fenvenor.yhdc.bean.OrderBean;
import com.fenvenor.yhdc.bean.PointBean;
import com.fenvenor.yhdc.bean.UserBean;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util2.ApiHelper;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderPayActivity extends BaseActivity {

	String orderId;

	@BindView(R.id.orxder_no) TextView orxderNo;
	@BindView(R.id.recyclerView) RecyclerView recyclerView;
	@BindView(R.id.gmt_create) TextView gmtCreate;
	@BindView(R.id.total_price) TextView totalPrice;
	@BindView(R.id.tv_orxder_status) TextView tvOrxderStatus;
	@BindView(R.id.tv_total_price) TextView tvTotalPrice;
	@BindView(R.id.ll_pay_wx) LinearLayout llPayWx;
	@BindView(R.id.radio_wx) RadioButton radioWx;
	@BindView(R.id.ll_pay_zfb) LinearLayout llPayZfb;
	@BindView(R.id.radio_zfb) RadioButton radioZfb;
	@BindView(R.id.ll_point) LinearLayout llPoint;
	@BindView(R.id.ll_prize) LinearLayout llPrize;
	@BindView(R.id.tv_btn) TextView tvBtn;
	@BindView(R.id.tv_point) TextView tvPoint;
	@BindView(R.id.tv_prize) TextView tvPrize;
	@BindView(R.id.tv_point_price) TextView tvPointPrice;
	@BindView(R.id.radio_use_point) RadioButton radioUsePoint;
	@BindView(R.id.radio_no_point) RadioButton radioNoPoint;
	@BindView(R.id.tv_pop_point_price) TextView tvPopPointPrice;
	@BindView(R.id.good_num) TextView goodNum;
	@BindView(R.id.clPoint) ConstraintLayout clPoint;
	@BindView(R.id.cLview) LinearLayout cLview;
	int payType = 1;//1 支付宝手机网站支付,2 微信支付
	int usePoint = 0;//0 不用积分，1 使用积分
	/**
	 * useCard and address keep their initial values in this class, so the pay URL sends
	 * is_use_card=0 and an empty address.
	 */
	int useCard=0;
	String address = "";

	@Override
	public void initViewData() {
		// The label starts hidden because usePoint starts at 0. INVISIBLE, rather than GONE, keeps
		// its space in the layout.
		tvPointPrice.setVisibility(usePoint==1?View.VISIBLE:View.INVISIBLE);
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
		adapter = new OrderDetailAdapter(detailList);
		recyclerView.setAdapter(adapter);
	}



	@Override
	protected void onStart() {
		super.onStart();
		loadOrderDetail();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs only when the activity comes back from being stopped, for example after
		// the browser opened for payment; onStart then reloads the details as well.
		new ApiHelper(this).checkUpdate();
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

	//订单的积分信息
	PointBean pointBean;
	@Override
	public void onNetSuccess(NetResult.NetSuccess success) {
		super.onNetSuccess(success);
		switch (success.requestCode) {
			case 66325://取消订单
				ToastUtil.showCustomToast(success.resultMessage);
				finish();
				break;
			case 66326://订单详情
				orderBean = JsonUtil.getGson().fromJson(success.data,OrderBean.class);
				bindOrderInfo();
				break;
			case 66339://拿去订单积分信息，查看是否可用及最大可用量
				pointBean = JsonUtil.getGson().fromJson(success.data,PointBean.class);
				// The most the points can deduct is the points divided by 20, rounded down. For
				// 250 points this gives 12, shown as ￥12.0 in the popup (the double from
				// Math.floor) and as -￥12 after the int cast.
				double jiage = pointBean.canUserPoint /20 ;
				tvPoint.setText(""+pointBean.canUserPoint);//显示可用积分数量
				tvPopPointPrice.setText("￥"+Math.floor(jiage));//积分最多可抵扣的金额
				tvPointPrice.setText("-￥"+(int)Math.floor(jiage));
				// Showing the panel does not change usePoint; that happens only when tv_point_btn
				// confirms a choice.
				clPoint.setVisibility(View.VISIBLE);
				break;
			case 66340://用户获奖记录
				UserBean userBean = JsonUtil.getGson().fromJson(success.data,UserBean.class);
				tvPrize.setText("获奖记录："+userBean.prize_num);
				break;

		}
	}

	@OnClick({R.id.iv_back, R.id.tv_btn,R.id.ll_pay_wx,R.id.ll_pay_zfb,R.id.ll_point,
			R.id.ll_prize,R.id.radio_wx,R.id.radio_zfb,R.id.iv_point_delect,R.id.ll_pop_point,
			R.id.ll_no_point,R.id.radio_use_point,R.id.radio_no_point,R.id.tv_point_btn,R.id.clPoint})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// Closing the panel discards any unconfirmed radio choice. usePoint keeps its last
			// confirmed value, and the label and total are redrawn from it.
			case R.id.iv_point_delect://关闭积分选择

				tvPointPrice.setVisibility(usePoint==1?View.VISIBLE:View.INVISIBLE);
				clPoint.setVisibility(View.GONE);
				refreshTotalPrice();

			break;
			case R.id.ll_point://用户积分信息
				NetManager.getInstance().sendRequest(66339,
						ApiRequests.createRequestForUrl( ApiUrls.getInstance().userpoint_list), this);
				break;
			case R.id.ll_prize://用户获奖记录
				NetManager.getInstance().sendRequest(66340,
						ApiRequests.createRequestForUrl( ApiUrls.getInstance().user_prize), this);
				break;
			case R.id.iv_back:

				finish();
				break;
			case R.id.ll_pay_wx://微信支付
				radioWx.setChecked(true);
				radioZfb.setChecked(false);
				payType = 2;
				break;
			case R.id.ll_pay_zfb://支付宝支付
				radioWx.setChecked(false);
				radioZfb.setChecked(true);
				payType = 1;
				break;
			// Tapping a radio checks it before this handler runs, so here the other radio is
			// cleared and payType follows, as with the row taps above. Tapping a radio that is
			// already checked leaves it checked, so nothing changes.
			case R.id.radio_wx:
				if(radioWx.isChecked()){
					radioWx.setChecked(true);
					radioZfb.setChecked(false);
					payType = 2;
				}
				break;
			case R.id.radio_zfb:
				if(radioZfb.isChecked()){
					radioWx.setChecked(false);
					radioZfb.setChecked(true);
					payType = 1;
				}
				break;
			// These cases only move the radio selection inside the points panel; usePoint and the
			// total stay unchanged until tv_point_btn is tapped.
			case R.id.ll_pop_point://点击使用积分
				radioUsePoint.setChecked(true);
				radioNoPoint.setChecked(false);
			break;
			case R.id.ll_no_point://不使用积分
				radioUsePoint.setChecked(false);
				radioNoPoint.setChecked(true);
				break;
			case R.id.radio_use_point://使用积分
				if(radioUsePoint.isChecked()) {
					radioUsePoint.setChecked(true);
					radioNoPoint.setChecked(false);
				}

				break;
			case R.id.radio_no_point://不使用积分
				if(radioNoPoint.isChecked()) {
					radioUsePoint.setChecked(false);
					radioNoPoint.setChecked(true);
				}

				break;

			case R.id.tv_point_btn://确认积分选择
				if (radioUsePoint.isChecked()){
					usePoint = 1;
				}else{
					usePoint = 0;
				}
				clPoint.setVisibility(View.GONE);
				tvPointPrice.setVisibility(usePoint==1?View.VISIBLE:View.INVISIBLE);
				refreshTotalPrice();

				break;
			case R.id.tv_btn://立即支付
				// payType 1 picks the avatar URL and any other value picks the welcome URL. For
				// order 42 with points confirmed, the query ends with
				// orxder_id=42&is_use_point=1&is_use_card=0&address=.
				String url = (payType==1?ApiUrls.getInstance().avatar:ApiUrls.getInstance().welcome)+ "?token=" + MyApplication.getToken()
						+ "&orxder_id=" +orderId+"&is_use_point="+usePoint+"&is_use_card="+useCard+"&address="+ address;
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				// resolveActivity returns null when no installed app handles the URI. The chooser
				// opens only if some app can open the URL; otherwise a toast reports the problem.
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(Intent.createChooser(intent, "请选择浏览器"));
				}else {
					ToastUtil.showCustomToast("链接错误或无浏览器");
				}
				break;
		}
	}

	OrderDetailAdapter adapter;

	List<OrderBean.OrxderDetailBean> detailList = new ArrayList<>();
	void bindOrderInfo() {
		orxderNo.setText("订单编号："+orderBean.orxder.orxder_no);
		gmtCreate.setText("下单时间"+orderBean.orxder.gmt_create);
		tvOrxderStatus.setText("支付状态："+(orderBean.orxder.status==1?"等待支付":(orderBean.orxder.status==3?"已过期":"已支付")));
		// The payable total keeps a confirmed points deduction when the details are reloaded.
		refreshTotalPrice();
		// totalPrice always shows the undiscounted amount, while tvTotalPrice shows the payable
		// one.
		totalPrice.setText("￥"+orderBean.orxder.total_pri);
		// The list is refilled in place because the adapter was created around this same list
		// object.
		detailList.removeAll(detailList);
		detailList.clear();
		detailList.addAll(orderBean.orxder_detail);
		adapter.setList(detailList);
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_order_pay;
	}


	void refreshTotalPrice(){
		// refreshTotalPrice needs orderBean to be loaded. It reads pointBean only when usePoint is
		// 1, which is set only by confirming in the points panel.
		BigDecimal bigDecimal = new BigDecimal(orderBean.orxder.total_pri);
		String pointStr =  bigDecimal.toString();
		if(usePoint==1){
			// With a total of 100 and 250 points, 250 / 20 rounds down to 12 and the label reads
			// ￥88. Without points, the total is shown unchanged.
			double jiage =  pointBean.canUserPoint / 20;
			BigDecimal point = new BigDecimal((int) Math.floor(jiage));//积分可抵扣的金额
			pointStr = bigDecimal.subtract(point).toString();
		}

		tvTotalPrice.setText("￥"+pointStr);

	}
}
