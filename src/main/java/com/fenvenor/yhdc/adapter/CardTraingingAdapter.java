/*
 * Lists the trainings of a card, each with a name and a radio button. A tap posts
 * CardTrainingClickEvent with the item and changes nothing itself. The button shows
 * item.isSelected at bind time, so it changes only after isSelected is updated and the row is
 * bound again.
 */
package com.fenvenor.yhdc.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CardBean;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;

import java.util.List;

public class CardTraingingAdapter extends BaseQuickAdapter {
    public CardTraingingAdapter(List<CardBean.TrainingsBean> data) {
        super(R.layout.item_card_training, data);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are cast back from Object because the adapter is raw.
                CardBean.TrainingsBean item = (CardBean.TrainingsBean)adapter.getItem(position);
                EventBusUtil.EventBus.post(new CourseEvents.CardTrainingClickEvent(item));
            }
        });
    }

    protected void convertTraining(BaseViewHolder helper, CardBean.TrainingsBean item) {
        helper.setText(R.id.tv_name, item.training_name);

        RadioButton radioButton = helper.getView(R.id.radioBtn);
        // The check state is set on every bind, so a recycled row drops the previous training's
        // check.
        radioButton.setChecked(item.isSelected);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        convertTraining(baseViewHolder, (CardBean.TrainingsBean) o);
    }
}
