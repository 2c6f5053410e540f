/*
 * Shows the trainings of a card passed in the "card" intent extra and lets the user redeem the
 * card against one of them. initViewData registers for events, marks the first training as
 * selected and fills the RecyclerView. Row taps arrive as CardTrainingClickEvent, which makes the
 * tapped training the only selected one. The use button posts a card-use request with the card
 * number, password and selected training id. On success the screen moves to the main activity
 * through ApiHelper; on error the server message is shown in a toast.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.CardTraingingAdapter;
import com.fenvenor.yhdc.bean.CardBean;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util2.ApiHelper;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardTrainingActivity extends BaseActivity {

    /**
     * initViewData replaces this empty list with the card's own list. Selection flags set
     * afterwards are therefore written onto the CardBean's training objects.
     */
    List<CardBean.TrainingsBean> trainings = new ArrayList<>();
    CardTraingingAdapter adapter;
    CardBean card;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_training;
    }

    @Override
    public void initViewData() {
        EventBusUtil.register(this);
        card = (CardBean) getIntent().getSerializableExtra("card");
        trainings = card.trainings;
        // The first training is preselected so the use button has an id to send before any tap. An
        // empty list leaves nothing selected.
        if (trainings.size() > 0) {
            trainings.get(0).isSelected = true;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        // Every row gets a bottom line of width 15f in the background colour. Row 0 also gets a
        // top line of the same kind, which sets it off from the edge above.
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder()
                        .setTopSideLine(position == 0,
                                MyApplication.getColorById(R.color.colorBg),
                                15f,
                                0f,
                                0f
                        )
                        .setBottomSideLine(
                                true,
                                MyApplication.getColorById(R.color.colorBg),
                                15f,
                                0f,
                                0f
                        ).create();
            }
        });
        adapter = new CardTraingingAdapter(trainings);
        recyclerView.setAdapter(adapter);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @OnClick({R.id.iv_back, R.id.card_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_use:
                // If several trainings are flagged, the last one in list order wins. If none is
                // flagged, the id stays empty and no request is sent.
                String trainingId = "";
                for (CardBean.TrainingsBean training : trainings) {
                    if (training.isSelected) {
                        trainingId = training.training_id;
                    }
                }
                if (!CommonUtils.isEmpty(trainingId)) {
                    // The reply comes back to this activity through onNetSuccess or onNetError
                    // below.
                    NetManager.getInstance().post(66328, ApiRequests.createCardUseRequest(card.card_no, card.passwd, trainingId), this);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onNetError(NetResult.NetError netError) {
        super.onNetError(netError);
        ToastUtil.showCustomToast(netError.resultMessage);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess netSuccess) {
        super.onNetSuccess(netSuccess);
        new ApiHelper(this).toMainActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvsCardGoodsEdit(CourseEvents.CardTrainingClickEvent event) {
        CardBean.TrainingsBean clicked = event.training;
        // Trainings are matched by training_id with equals, so the event's object need not be the
        // same instance as a list element. For example, ids A,B,C with B clicked gives flags
        // false,true,false.
        for (int i = 0; i < trainings.size(); i++) {
            if (trainings.get(i).training_id.equals(clicked.training_id)) {
                trainings.get(i).isSelected = true;
            } else {
                trainings.get(i).isSelected = false;
            }
        }
        // A full refresh redraws every row, so the row that was selected before also loses its
        // highlight.
        adapter.notifyDataSetChanged();
    }
}
