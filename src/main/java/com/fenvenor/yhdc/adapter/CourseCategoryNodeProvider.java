/*
 * Renders an expandable category row in the course tree as its name plus a "+" or "-" marker, and
 * expands or collapses the row on tap. The tap calls the node adapter's expandOrCollapse with
 * payload 110. That payload reaches the partial convert, which redraws only the marker from the
 * node's isExpanded state instead of rebinding the whole row.
 */
package com.fenvenor.yhdc.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CourseCategoryBean;

import java.util.List;

/**
 * 课程分类-二级分类
 */
public class CourseCategoryNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Type 1 is the key under which the node adapter hands category nodes to this provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_training_category;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        bindCategory(helper, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data, List payloads) {
        bindCategoryPayload(helper, data, payloads);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        onToggleClick(helper, view, data, position);
    }


    public void bindCategory(BaseViewHolder helper, BaseNode data) {
        CourseCategoryBean.SecondaryBean item = (CourseCategoryBean.SecondaryBean) data;
        helper.setText(R.id.tv_name, item.category);
        helper.setText(R.id.tv_menu, "+");

        // The "+" written above is only a default, and this call replaces it with "-" when the
        // node is expanded.
        updateToggleIcon(helper, data);

    }

    public void bindCategoryPayload(BaseViewHolder helper, BaseNode data, List<?> payloads) {
        for (Object payload : payloads) {
            // Payloads other than the Integer 110 are ignored, so such partial updates leave the
            // row as it was.
            if (payload instanceof Integer && (int) payload == 110) {
                updateToggleIcon(helper, data);
            }
        }
    }


    /**
     * 更新折叠时的图标状态
     *
     * @param helper viewHolder
     * @param data   node
     */
    void updateToggleIcon(BaseViewHolder helper, BaseNode data) {
        CourseCategoryBean.SecondaryBean entity = (CourseCategoryBean.SecondaryBean) data;
        TextView tvMenu = helper.getView(R.id.tv_menu);
        if (entity.isExpanded()) {
            tvMenu.setText("-");
        } else {
            tvMenu.setText("+");
        }
    }

    public void onToggleClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // Position is this row's adapter position, and the 110 passed here must match the value
        // checked in the payload handler or the marker will not refresh.
        getAdapter().expandOrCollapse(position, true, true, 110);
    }
}
