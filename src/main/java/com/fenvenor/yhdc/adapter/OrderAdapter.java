/*
 * Binds order rows showing the order number, the total price and one action button. The button's
 * label, colors and tap behaviour depend on status and invoice_status. Tapping the row opens
 * OrderDetailActivity with the "orxder_id" extra. Tapping the button starts the payment or invoice
 * screen from the application context, or posts a cancel event for subscribers.
 */
package com.fenvenor.yhdc.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.OrderBean;
import com.fenvenor.yhdc.ui.InvoiceApplyActivity;
import com.fenvenor.yhdc.ui.OrderDetailActivity;
import com.fenvenor.yhdc.ui.OrderPayActivity;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter {

    //绑定数据
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be OrxdersBean instances.
        bindOrder(helper, (OrderBean.OrxdersBean) item);
    }


    public OrderAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                OrderBean.OrxdersBean orxdersBean = (OrderBean.OrxdersBean) adapter.getItem(position);
                Intent intent = new Intent(view.getContext(), OrderDetailActivity.class);
                intent.putExtra("orxder_id", orxdersBean.id);
                view.getContext().startActivity(intent);
            }
        });
    }

    protected void bindOrder(BaseViewHolder helper, OrderBean.OrxdersBean bean) {
        helper.setText(R.id.tv_orxder_no, "订单编号：" + bean.orxder_no);
        helper.setText(R.id.total_price, "￥" + bean.total_pri);
        // The label is chosen in order. Status 1 gives "去支付" and status 3 gives "取消订单". Otherwise
        // invoice_status decides: 0 gives "申请发票", 1 gives "已申请", and any other value gives "已开票".
        // For example, status 2 with invoice_status 2 shows "已开票".
        helper.setText(R.id.tv_btn, bean.status == 1 ? "去支付" : (bean.status == 3 ? "取消订单" : (bean.invoice_status == 0 ? "申请发票" : (bean.invoice_status == 1 ? "已申请" : "已开票"))));
        // The grey style applies only when status is 2 and an invoice has been requested or
        // issued. All other combinations, including status 1 and 3, use the normal style.
        helper.setBackgroundResource(R.id.tv_btn, (bean.status == 2&&bean.invoice_status!=0) ? R.drawable.btn_oval_bg_gary : R.drawable.btn_oval_bg);
        helper.setTextColorRes(R.id.tv_btn, (bean.status == 2&&bean.invoice_status!=0) ? R.color.color_6 : R.color.colorWhite);
        // The listener is reset on each bind so that a recycled button acts on the bean now shown,
        // not on an earlier one.
        helper.getView(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches follow the same order as the label. When status is neither 1 nor 3
                // and invoice_status is nonzero, a tap does nothing.
                if (bean.status == 1) {
                    Intent intent = new Intent(MyApplication.getAppContext(), OrderPayActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("orxder_id", bean.id);
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getAppContext().startActivity(intent);
                } else if (bean.status == 3) {
                    //取消订单
                    EventBusUtil.EventBus.post(new CourseEvents.CancelOrderEvent(bean));
                } else if (bean.invoice_status == 0) {
                    Intent intent = new Intent(MyApplication.getAppContext(), InvoiceApplyActivity.class);
                    intent.putExtra("orxder_id", bean.id);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getAppContext().startActivity(intent);
                }
            }
        });
    }
}
