/*
 * Renders an expandable province row in the area tree as the province name plus a "+" or "-"
 * marker, and expands or collapses it on tap. The tap calls the node adapter's expandOrCollapse
 * with payload 110. The partial convert then sees that payload and redraws only the marker from
 * isExpanded, leaving the rest of the row untouched.
 */
package com.fenvenor.yhdc.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.RegisterAreaProvinceBean;

import java.util.List;

/**
 * 省份
 */
public class ProvinceNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Type 1 is the key under which the node adapter hands province nodes to this provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_area_lv0;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        bindProvince(helper, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data, List payloads) {
        bindProvincePayload(helper, data, payloads);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        onProvinceClick(helper, view, data, position);
    }


    public void bindProvince(BaseViewHolder helper, BaseNode data) {
        RegisterAreaProvinceBean item = (RegisterAreaProvinceBean) data;
        helper.setText(R.id.tv_name, item.province);
        helper.setText(R.id.tv_menu, "+");

        // This overwrites the default "+" with "-" when the province is currently expanded.
        updateProvinceIcon(helper, data);

    }

    public void bindProvincePayload(BaseViewHolder helper, BaseNode data, List<?> payloads) {
        for (Object payload : payloads) {
            // Only the Integer 110 triggers a redraw, and any other payload leaves the row
            // unchanged.
            if (payload instanceof Integer && (int) payload == 110) {
                updateProvinceIcon(helper, data);
            }
        }
    }


    /**
     * 更新折叠时的图标状态
     *
     * @param helper viewHolder
     * @param data   node
     */
    void updateProvinceIcon(BaseViewHolder helper, BaseNode data) {
        RegisterAreaProvinceBean entity = (RegisterAreaProvinceBean) data;
        TextView tvMenu = helper.getView(R.id.tv_menu);
        if (entity.isExpanded()) {
            tvMenu.setText("-");
        } else {
            tvMenu.setText("+");
        }
    }

    public void onProvinceClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // The 110 sent here is the signal the payload handler above looks for, so the two values
        // have to stay equal.
        getAdapter().expandOrCollapse(position, true, true, 110);
    }
}
