/*
 * Lists strings in the play popup. The row whose layout position equals selectedIndex gets
 * bg_select_play text, and every other row gets bg_white.
 */
package com.fenvenor.yhdc.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;

import java.util.List;

public class ListPopupPlayAdapter extends BaseAdapter {

    /**
     * Compared against each row's layout position during bind. A value outside the list leaves
     * every row white.
     */
    private int selectedIndex;

    //绑定数据
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindText(helper, (String) item);
    }


    public ListPopupPlayAdapter(List<String> data, int selectedIndex) {
        super(R.layout.item_popupwindow_play, data);
        this.selectedIndex = selectedIndex;
    }

    protected void bindText(BaseViewHolder helper, String item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item);
        int layoutPosition = helper.getLayoutPosition();
        if (layoutPosition == selectedIndex) {
            tv_name.setTextColor(MyApplication.getColorById(R.color.bg_select_play));
        } else {
            tv_name.setTextColor(MyApplication.getColorById(R.color.bg_white));
        }
    }

    /**
     * notifyDataSetChanged is needed because both the previously selected row and the newly
     * selected row must be recolored.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }
}
