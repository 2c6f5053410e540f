/*
 * Shows the user's credit page as a multi-type list whose one registered type, Type_Trainings,
 * holds a nested vertical list of training projects. Each bind builds a fresh inner adapter over
 * the item's object list. Each inner row shows a training's name and completion state. Its two
 * buttons both send a login sync request for the training's year through NetManager before
 * starting either the user course list or the training course screen, with the training attached.
 */
package com.fenvenor.yhdc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.Multipleitem;
import com.fenvenor.yhdc.bean.UserCreditBean;
import com.fenvenor.yhdc.bean.UserCreditBean.TrainingsBean;
import com.fenvenor.yhdc.ui.TrainingCourseActivity;
import com.fenvenor.yhdc.ui.UserCourseListActivity;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.NetManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户学分
 */
public class UserCreditAdapter extends BaseMultiItemQuickAdapter<Multipleitem, BaseViewHolder> {
    /**
     * The context is used for the nested lists' layout managers.
     */
    public Context context;

    public UserCreditAdapter(Context context, List<Multipleitem> data) {
        super(data);
        this.context = context;
        // This is the only registered type, and it is also the only case the switch below handles.
        addItemType(Multipleitem.Type_Trainings, R.layout.item_trainings);
    }

    @Override
    protected void convert(BaseViewHolder helper, Multipleitem item) {
        bindMultipleItem(helper, item);
    }

    protected void bindMultipleItem(BaseViewHolder helper, Multipleitem item) {
        switch (item.getItemType()) {
            case Multipleitem.Type_Trainings:
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // A null object falls back to an empty list so the nested list is never given
                // null. A non-null object is cast, unchecked, to a list of TrainingsBean.
                recyclerView.setAdapter(new BaseQuickAdapter<UserCreditBean.TrainingsBean, BaseViewHolder>(R.layout.item_trainings_item, item.object != null ? (List<UserCreditBean.TrainingsBean>) item.object : new ArrayList<>()) {

                    @Override
                    protected void convert(BaseViewHolder helper, TrainingsBean item) {
                        bindTraining(helper, item );
                    }

                    protected void bindTraining(BaseViewHolder helper, TrainingsBean item) {

                        helper.setText(R.id.tv_training_name, item.training_name);

                        // training_completed 1 shows "已完成" (completed) in the type_1 colour with
                        // the background image visible. Any other value shows "未完成" (not
                        // completed) in the type_2 colour and hides the image.
                        helper.setTextColorRes(R.id.tv_training_completed, item.training_completed == 1 ? R.color.training_completed_type_1 : R.color.training_completed_type_2);
                        helper.setText(R.id.tv_training_completed, item.training_completed == 1 ? "已完成" : "未完成");
                        helper.setVisible(R.id.iv_training_completed_bg, item.training_completed == 1);

                        // Both listeners are reattached on every bind, so a recycled row always
                        // acts on the training it now shows.
                        helper.getView(R.id.tv_learn).setOnClickListener(v -> openCourseList(item, v));
                        helper.getView(R.id.tv_selecte_course).setOnClickListener(v -> openTrainingCourse(item, v));
                    }

                    private void openCourseList(TrainingsBean item, View v) {
                        // The request is handed to NetManager and the screen starts right after,
                        // so nothing here waits for the result.
                        NetManager.getInstance().request(ApiRequests.createLoginSyncRequest(item.year));

                        Intent intent = new Intent(v.getContext(), UserCourseListActivity.class);
                        intent.putExtra("training", item);
                        v.getContext().startActivity(intent);
                    }

                    private void openTrainingCourse(TrainingsBean item, View v) {
                        NetManager.getInstance().request(ApiRequests.createLoginSyncRequest(item.year));

                        Intent intent = new Intent(v.getContext(), com.fenvenor.yhdc.ui.TrainingCourseActivity.class);
                        intent.putExtra("training", item);
                        v.getContext().startActivity(intent);
                    }
                });
                break;
        }
    }
}
