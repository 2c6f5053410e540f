/*
 * Lists a chapter's textbook entries by name. Tapping an entry posts a TextbookEvent carrying it
 * through EventBusUtil, so subscribers decide what to open.
 */
package com.fenvenor.yhdc.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;

import java.util.List;

public class TextbookAdapter extends BaseQuickAdapter {

    //绑定数据
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be TextbookUrlsBean instances, or this cast throws.
        bindTextbook(helper, (CourseChaptersBean.CourseChapterBean.TextbookUrlsBean) item);
    }


    public TextbookAdapter(List<CourseChaptersBean.CourseChapterBean.TextbookUrlsBean> textbook_urls) {
        super(R.layout.item_textbook, textbook_urls);
        // The handler only posts an event, so the adapter needs no context and can set its
        // listener in the constructor.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CourseChaptersBean.CourseChapterBean.TextbookUrlsBean textbookUrlsBean = (CourseChaptersBean.CourseChapterBean.TextbookUrlsBean) adapter.getItem(position);
                // The event carries the whole tapped entry rather than just its position.
                EventBusUtil.EventBus.post(new CourseEvents.TextbookEvent(textbookUrlsBean));
            }
        });
    }

    protected void bindTextbook(BaseViewHolder helper, CourseChaptersBean.CourseChapterBean.TextbookUrlsBean bean) {
        helper.setText(R.id.tv_textbook, bean.textbook);
    }
}
