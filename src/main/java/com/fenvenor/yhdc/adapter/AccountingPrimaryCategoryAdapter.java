/*
 * Shows accounting categories as a flat list, binding each CcjsBean's name, an expand marker, and
 * a colour and indent chosen by its level. A tap on a category with child categories (non-empty
 * ccjs) posts a CategoryClickEvent with the bean and its position on the event bus, and a
 * subscriber decides what to do with it. A tap on a category without children opens
 * AccountingPrimaryCourseActivity and passes the category's ucjs list as the "courses" extra.
 */
package com.fenvenor.yhdc.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CcjsBean;
import com.fenvenor.yhdc.ui.AccountingPrimaryCourseActivity;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;

import java.io.Serializable;
import java.util.List;

public class AccountingPrimaryCategoryAdapter extends BaseQuickAdapter {
    public AccountingPrimaryCategoryAdapter(List<CcjsBean> data) {
        super(R.layout.item_zckc_category, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter is raw, so each item comes back as Object and is cast to the
                // CcjsBean type the constructor receives.
                CcjsBean category = (CcjsBean)adapter.getItem(position);
                if (category.ccjs!=null && category.ccjs.size()>0)
                    EventBusUtil.EventBus.post(new CourseEvents.CategoryClickEvent(category,position));
                else{
                    Intent intent=new Intent(view.getContext(), AccountingPrimaryCourseActivity.class);
                    // The cast makes putExtra take the Serializable overload; it throws
                    // ClassCastException if the list's runtime class is not Serializable.
                    intent.putExtra("courses", (Serializable)category.ucjs);
                    view.getContext().startActivity(intent);
                }
            }
        });
    }

    protected void convertCategory(BaseViewHolder helper, CcjsBean item) {
        helper.setText(R.id.tv_name, item.category_name);
        // The marker shows only for categories that have children. It reads "-" while itemState is
        // true and "+" otherwise.
        helper.setVisible(R.id.tv, item.ccjs!=null && item.ccjs.size()>0);
        helper.setText(R.id.tv, item.itemState?"-":"+");
        // Level 3 rows get color_3 text on a white background; every other level gets main-tone
        // text on color_e3.
        helper.setTextColorRes(R.id.tv_name, item.level==3?R.color.color_3:R.color.colorMainTone);
        helper.setBackgroundResource(R.id.item_view, item.level==3?R.color.colorWhite:R.color.color_e3);

        TextView textView = helper.getView(R.id.tv_name);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        int indentStep = 20;
        // The indent is 20 px for each level above 4, clamped at 0: level 5 gives 20, level 6
        // gives 40, and level 4 or lower gives 0.
        layoutParams.leftMargin= indentStep *(item.level-4)>0? indentStep *(item.level-4):0;
        textView.setLayoutParams(layoutParams);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Routes the raw item to the typed binder.
        convertCategory(baseViewHolder, (CcjsBean) o);
    }
}
