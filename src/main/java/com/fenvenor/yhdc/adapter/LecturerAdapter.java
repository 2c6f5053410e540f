/*
 * Shows one lecturer per row with an avatar and real name. Tapping a row opens
 * LecturerDetailActivity and passes the tapped LecturesBean as the "lectures" extra.
 */
package com.fenvenor.yhdc.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.LecturerListBean;
import com.fenvenor.yhdc.ui.LecturerDetailActivity;
import com.fenvenor.yhdc.util.ImageUtil.ImageLoader;

import java.util.List;

public class LecturerAdapter extends BaseQuickAdapter {

    //绑定数据
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be LecturesBean instances, or the cast throws.
        bindLecturer(helper, (LecturerListBean.LecturesBean) item);
    }


    /**
     * The caller's layout must contain the iv and realname views. The click handler is installed
     * once here, so every instance navigates the same way.
     */
    public LecturerAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The intent takes the tapped view's context at click time, so the adapter keeps
                // no context of its own.
                Intent intent = new Intent();
                intent.putExtra("lectures", (LecturerListBean.LecturesBean) adapter.getItem(position));
                intent.setClass(view.getContext(), LecturerDetailActivity.class);
                view.getContext().startActivity(intent);
            }
        });
    }

    protected void bindLecturer(BaseViewHolder helper, LecturerListBean.LecturesBean item) {
        ImageView v = helper.getView(R.id.iv);
        ImageLoader.loadImage(item.avatar, v, R.drawable.bg_place_img);
        helper.setText(R.id.realname, item.realname);
    }
}
