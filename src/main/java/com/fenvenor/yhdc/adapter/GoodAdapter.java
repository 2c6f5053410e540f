/*
 * Lists goods with a name, price and radio check. Level 3 goods show a credit input with a divider
 * instead of a price. A tap on an unbought (buy_status 0) good that is not level 3 posts
 * GoodClickEvent. Typing in a level 3 good's credit field posts CreditChangeEvent with the text.
 * Each EditText keeps its current TextWatcher in its tag, so a rebind can detach the watcher
 * before attaching a new one.
 */
package com.fenvenor.yhdc.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.GoodsListBean;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;

import java.util.List;

public class GoodAdapter extends BaseQuickAdapter {
    public GoodAdapter(List<GoodsListBean.GoodsBean> data) {
        super(R.layout.item_goods, data);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListBean.GoodsBean item = (GoodsListBean.GoodsBean)adapter.getItem(position);
                // Bought goods and level 3 goods ignore taps here.
                if (item.buy_status==0 && item.level!=3) {
                    EventBusUtil.EventBus.post(new CourseEvents.GoodClickEvent(item));
                }
            }
        });
    }

    protected void convertGood(BaseViewHolder helper, GoodsListBean.GoodsBean item) {
        helper.setText(R.id.tv_name, item.goods_name);
        helper.setText(R.id.tv_price, "￥"+item.price);

        RadioButton radioButton = helper.getView(R.id.radioBtn);
        // A bought good always appears checked, whatever its isSelected value.
        radioButton.setChecked(item.buy_status==1 || item.isSelected);

        //价格、分割线、学分
        helper.getView(R.id.tv_price).setVisibility(item.level==3?View.GONE:View.VISIBLE);
        helper.getView(R.id.view).setVisibility(item.level==3?View.VISIBLE:View.GONE);
        helper.getView(R.id.ll_credit).setVisibility(item.level==3?View.VISIBLE:View.GONE);

        EditText editText = helper.getView(R.id.tv_credit);
        // The watcher of the goods this row showed before goes first, so neither the setText below
        // nor later typing posts for that goods.
        editText.removeTextChangedListener((TextWatcher) editText.getTag());
        // This runs before the new watcher is attached, so restoring inputCredit posts no
        // CreditChangeEvent for this good either.
        editText.setText(item.inputCredit);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only level 3 goods post, and they send the whole current text, not just the
                // changed part.
                if (item.level==3)
                    EventBusUtil.EventBus.post(new CourseEvents.CreditChangeEvent(item, editText.getText().toString()));
                // After each change the cursor moves to the end of the text.
                editText.setSelection(s.toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        editText.addTextChangedListener(watcher);
        // The watcher is stored in the tag so the next bind of this row can remove it.
        editText.setTag(watcher);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        convertGood(baseViewHolder, (GoodsListBean.GoodsBean) o);
    }
}
