/*
 * Lists popup strings and colors the row at selectedIndex with colorMainTone and every other row
 * with color_6.
 */
package com.fenvenor.yhdc.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;

import java.util.List;

public class ListPopupAdapter extends BaseAdapter {

    /**
     * The layout position of the highlighted row. A value that matches no row, such as -1,
     * highlights nothing.
     */
    private int selectedIndex;

    //绑定数据
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindText(helper, (String) item);
    }


    public ListPopupAdapter(List<String> data, int selectedIndex) {
        super(R.layout.item_popupwindow, data);
        this.selectedIndex = selectedIndex;
    }

    protected void bindText(BaseViewHolder helper, String item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item);
        int layoutPosition = helper.getLayoutPosition();
        tv_name.setTextColor(layoutPosition == selectedIndex ? MyApplication.getColorById(R.color.colorMainTone) : MyApplication.getColorById(R.color.color_6));
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Rebinding every row clears the old highlight and applies the new one in a single pass.
        notifyDataSetChanged();
    }
}
