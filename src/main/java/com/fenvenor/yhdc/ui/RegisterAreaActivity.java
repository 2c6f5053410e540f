/*
 * Lets the user pick a registration area from a province-and-city list and returns the choice to
 * the caller. initViewData subscribes to the event bus, attaches the adapter and requests the area
 * list. A successful response is parsed and rebuilt as collapsed province nodes with city
 * children. When an AreaPickedEvent arrives on the main thread, the chosen name and host name are
 * posted as a sticky AreaPostEvent and returned as the activity result, and then the screen
 * closes.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.RegisterAreaAdapter;
import com.fenvenor.yhdc.bean.RegisterAreaCityBean;
import com.fenvenor.yhdc.bean.RegisterAreaListBean;
import com.fenvenor.yhdc.bean.RegisterAreaProvinceBean;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterAreaActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RegisterAreaAdapter adapter = new RegisterAreaAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_area;
    }

    public void Back(View view) {
        finish();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void initViewData() {
        //注册事件
        EventBusUtil.register(this);

        // The adapter is attached before the request goes out, so populateAreaList fills a list
        // that is already on screen.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        // onNetSuccess does not check the request code, because this is the only request the
        // activity sends.
        NetManager.getInstance().request(66820, ApiRequests.createRequestForUrl(ApiUrls.getInstance().register_area), this);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess result) {
        super.onNetSuccess(result);
        RegisterAreaListBean bean = JsonUtil.getGson().fromJson(result.data, RegisterAreaListBean.class);
        populateAreaList(bean);
    }

    @Override
    public void onNetError(NetResult.NetError result) {
        super.onNetError(result);
        ToastUtil.showCustomToast(result.resultMessage);
        showDataOrNet();
    }

    /**
     * Copies each city into a new RegisterAreaCityBean with name, host_name and county, and each
     * province into a new bean that carries only its name and those children. For example, two
     * provinces with three cities and one city become two top-level nodes holding four city nodes,
     * all hidden until a province is expanded. An empty register_area gives an empty list.
     */
    void populateAreaList(RegisterAreaListBean areaList) {
        List resultList = new ArrayList<>();

        RegisterAreaProvinceBean provinceBean;
        RegisterAreaCityBean cityBean;

        for(RegisterAreaProvinceBean p : areaList.register_area) {
            List<RegisterAreaCityBean> cities = p.city;
            List<BaseNode> cityNodes = new ArrayList<>();
            for(RegisterAreaCityBean cb : cities) {
                cityBean = new RegisterAreaCityBean(cb.name, cb.host_name, cb.county);
                cityNodes.add(cityBean);
            }
            provinceBean = new RegisterAreaProvinceBean();
            provinceBean.province = p.province;
            provinceBean.childNode = cityNodes;
            resultList.add(provinceBean);
            provinceBean.setExpanded(false);
        }

        adapter.setList(resultList);
    }


    //====================================== EVENT ==============================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsAreaData(CourseEvents.AreaPickedEvent event) {
        String name = event.name;
        String hostName = event.hostName;
        // Posting it sticky keeps the event for subscribers that register after this screen has
        // finished.
        EventBusUtil.EventBus.postSticky(new CourseEvents.AreaPostEvent(name, hostName));
        // The extras use the keys name and host_name, which RegistrationActivity.onActivityResult
        // reads back.
        Intent intent = getIntent();
        intent.putExtra("name", name);
        intent.putExtra("host_name", hostName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
