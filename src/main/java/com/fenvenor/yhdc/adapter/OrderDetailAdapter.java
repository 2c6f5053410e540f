/*
 * Lists each order detail entry's goods_name in item_order_detail rows. The adapter sets no click
 * handling.
 */
package com.fenvenor.yhdc.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.OrderBean;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter {

    //绑定数据
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be OrxderDetailBean instances.
        bindDetail(helper, (OrderBean.OrxderDetailBean) item);
    }


    public OrderDetailAdapter(List<OrderBean.OrxderDetailBean> data) {
        super(R.layout.item_order_detail, data);
    }

    protected void bindDetail(BaseViewHolder helper, OrderBean.OrxderDetailBean bean) {
        helper.setText(R.id.goods_name, bean.goods_name);
    }
}
