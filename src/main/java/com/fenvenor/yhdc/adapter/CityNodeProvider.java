/*
 * Renders a city row with its counties as tappable tags, and turns taps into AreaPickedEvent posts
 * on the event bus. Tapping the city name sends the city's name and host_name. Tapping a county
 * tag sends that county's values only when the county has its own host_name; otherwise it sends
 * the city's values. Nothing is stored here, so the receiver decides what the pick means.
 */
package com.fenvenor.yhdc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.RegisterAreaCityBean;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CityNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Type 2 is the key under which the node adapter hands city nodes to this provider.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_area_lv1;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        bindCity(helper, data);
    }

    public void bindCity(BaseViewHolder helper, BaseNode data) {
        RegisterAreaCityBean item = (RegisterAreaCityBean) data;

        helper.setText(R.id.tv_name, item.name);

        TagFlowLayout tagFlowLayout = helper.getView(R.id.flowlayout);
        // A new tag adapter is built on every bind, so the tags always follow the county list of
        // the node now bound to this recycled row.
        tagFlowLayout.setAdapter(new TagAdapter<RegisterAreaCityBean.CountyBean>(item.county) {
            @Override
            public View getView(FlowLayout parent, int position, RegisterAreaCityBean.CountyBean node) {
                // Inflating against the flow layout with attachToRoot false gives the tag its
                // layout params without adding it, since the flow layout adds the returned view
                // itself.
                LayoutInflater mInflater = LayoutInflater.from(MyApplication.getAppContext());
                TextView tv = (TextView) mInflater.inflate(R.layout.item_area_lv2,
                        tagFlowLayout, false);
                tv.setText(node.name);
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String name = item.name;
                String host_name = item.host_name;
                // Example: a county with an empty host_name makes the event carry the city's name
                // and host_name, while a county with host_name "x" sends its own name and "x".
                if (!CommonUtils.isEmpty(item.county.get(position).host_name)) {
                    name = item.county.get(position).name;
                    host_name = item.county.get(position).host_name;
                }
                EventBusUtil.EventBus.post(new CourseEvents.AreaPickedEvent(name, host_name));
                // Returning true marks the tap as handled.
                return true;
            }
        });

        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.EventBus.post(new CourseEvents.AreaPickedEvent(item.name, item.host_name));
            }
        });
    }
}
