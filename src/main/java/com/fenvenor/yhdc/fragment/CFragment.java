/*
 * Shows the user's training credits in a list. Once the view exists, it registers on the event
 * bus, sets up the RecyclerView and requests the credit data with code 66308. On success the
 * trainings replace those stored in CourseDao and are handed to the adapter as one multi-type
 * item. A CardGoodsEditEvent sends request 66344, and the success of that request reloads the
 * list. A failed list request shows the hint overlay, and tapping it sends the request again.
 */
package com.fenvenor.yhdc.fragment;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.UserCreditAdapter;
import com.fenvenor.yhdc.bean.Multipleitem;
import com.fenvenor.yhdc.bean.UserCreditBean;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.Logger;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    /**
     * Null until the first successful response, so the adapter starts with no list.
     */
    List<Multipleitem> items;
    UserCreditAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_c;
    }

    @Override
    public void initViewData() {
        EventBusUtil.register(this);

        initRecyclerView();


    }

    void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UserCreditAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        requestUserCredit();
    }

    @Override
    public void onHintClicked() {
        requestUserCredit();
    }

    void requestUserCredit() {
        // The result comes back to onNetSuccess or onNetError on this fragment, told apart by
        // request code 66308.
        NetManager.getInstance().request(66308, ApiRequests.createRequestForUrl(ApiUrls.getInstance().user_credit), this);
    }

    @Override
    public void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(true).init();
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess result) {
        super.onNetSuccess(result);
        switch (result.requestCode) {
            case 66308:
                // The response body in result.data is parsed with the shared Gson instance.
                UserCreditBean userCreditBean = JsonUtil.getGson().fromJson(result.data, UserCreditBean.class);
                items = new ArrayList<>();
                items.removeAll(items);
                // When the response holds no trainings, the stored trainings are kept and the
                // adapter receives an empty list.
                if(userCreditBean.trainings.size() > 0){
                    // All stored trainings are deleted first, so the table holds only this
                    // response's set.
                    CourseDao.deleteAllTrainings();
                    for (int i = 0; i < userCreditBean.trainings.size(); i++) {
                        // Level 3 uses credit_amount and every other level uses credit_required;
                        // for example, level 3 with credit_amount 10 stores 10.
                        userCreditBean.trainings.get(i).level_credit_required = userCreditBean.trainings.get(i).level == 3 ? userCreditBean.trainings.get(i).credit_amount: userCreditBean.trainings.get(i).credit_required;
                        Logger.log(userCreditBean.trainings.get(i).toString());
                        CourseDao.saveTraining(userCreditBean.trainings.get(i));

                    }

                    // All trainings go into a single Multipleitem, not one item per training.
                    items.add(new Multipleitem(Multipleitem.Type_Trainings, userCreditBean.trainings));
                }

                adapter.setNewInstance(items);
                break;

            case 66344:
                 // This response carries no list, so the credit list is fetched again.
                 requestUserCredit();
                break;

        }
    }

    @Override
    public void onNetError(NetResult.NetError result) {
        super.onNetError(result);
        // Errors on the credit list show the hint view, and tapping it requests the list again.
        // Errors on 66344 only toast the server message.
        if (result.requestCode != 66344) {
            showHintView();
        } else {
            ToastUtil.showCustomToast(result.resultMessage);
        }
    }


    /**
     * Runs on the main thread; its request's success leads to the reload in the 66344 case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsCardGoodsEdit(CourseEvents.CardGoodsEditEvent event) {
        NetManager.getInstance().request(66344, ApiRequests.createRequestForUrl(ApiUrls.getInstance().training_gx_credit), this);
    }
}
