/*
 * Binds a list of training rows with the same layout and binding as the nested list inside
 * UserCreditAdapter, one row per TrainingsBean. The constructor supplies only the layout, so the
 * rows come from data given to the adapter later. Both buttons send a login sync request for the
 * training's year and then open either the user course list or the training course screen, with
 * the training as the "training" extra.
 */
package com.fenvenor.yhdc.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.UserCreditBean;
import com.fenvenor.yhdc.bean.UserCreditBean.TrainingsBean;
import com.fenvenor.yhdc.ui.TrainingCourseActivity;
import com.fenvenor.yhdc.ui.UserCourseListActivity;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.NetManager;

/**
 * 用户学分
 */
public class ZZPXUserCreditAdapter extends BaseQuickAdapter<UserCreditBean.TrainingsBean, BaseViewHolder> {

    protected ZZPXUserCreditAdapter() {
        super(R.layout.item_trainings_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainingsBean item) {
        bindTraining(helper, item);
    }

    protected void bindTraining(BaseViewHolder helper, TrainingsBean item) {

        helper.setText(R.id.tv_training_name, item.training_name);

        // training_completed 1 gives the completed text, the type_1 colour and a visible
        // background image. Any other value gives "not completed", the type_2 colour and a hidden
        // image.
        helper.setTextColorRes(R.id.tv_training_completed, item.training_completed == 1 ? R.color.training_completed_type_1 : R.color.training_completed_type_2);
        helper.setText(R.id.tv_training_completed, item.training_completed == 1 ? "已完成" : "未完成");
        helper.setVisible(R.id.iv_training_completed_bg, item.training_completed == 1);

        // Listeners are set again on each bind so a recycled row acts on its current training.
        helper.getView(R.id.tv_learn).setOnClickListener(v -> openCourseList(item, v));
        helper.getView(R.id.tv_selecte_course).setOnClickListener(v -> openTrainingCourse(item, v));
    }

    /**
     * The method can be static because it needs only the training and the clicked view, whose
     * context starts the activity. The sync request is issued without waiting for its result.
     */
    private static void openCourseList(TrainingsBean item, View v) {
        NetManager.getInstance().request(ApiRequests.createLoginSyncRequest(item.year));

        Intent intent = new Intent(v.getContext(), UserCourseListActivity.class);
        intent.putExtra("training", item);
        v.getContext().startActivity(intent);
    }

    private static void openTrainingCourse(TrainingsBean item, View v) {
        NetManager.getInstance().request(ApiRequests.createLoginSyncRequest(item.year));

        Intent intent = new Intent(v.getContext(), com.fenvenor.yhdc.ui.TrainingCourseActivity.class);
        intent.putExtra("training", item);
        v.getContext().startActivity(intent);
    }

}
