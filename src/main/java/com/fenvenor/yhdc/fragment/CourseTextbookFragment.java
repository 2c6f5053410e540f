/*
 * Lists the textbook entries of every chapter of a course in one scrolling list. Chapters arrive
 * as a sticky CourseChaptersEvent. The handler flattens each chapter's textbook_urls into
 * textbookUrls, the list the adapter was built with, and shows the hint text when the result is
 * empty. Because register delivers the sticky event at once, the first fill can run before the
 * adapter exists; the adapter is then built from the already filled list.
 */
package com.fenvenor.yhdc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.TextbookAdapter;
import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CourseTextbookFragment extends BaseFragment {

    public int getLayoutId() {
        return R.layout.fragment_textbook;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_textbook_hint)
    TextView tvTextbookHint;

    /**
     * Cleared and refilled in place on each event rather than reassigned.
     */
    private List<CourseChaptersBean.CourseChapterBean.TextbookUrlsBean> textbookUrls = new ArrayList<>();
    private List<CourseChaptersBean.CourseChapterBean> chapters = new ArrayList<>();

    private TextbookAdapter adapter;

    public void initViewData() {

        EventBusUtil.register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        // Every item gets a 15-unit bottom line in colorBg, and only the first item also gets a
        // matching top line, so each row is separated by a single line.
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(getActivity()) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder()
                        .setTopSideLine(position == 0, MyApplication.getColorById(R.color.colorBg), 15, 0f, 0f)
                        .setBottomSideLine(true, MyApplication.getColorById(R.color.colorBg), 15, 0f, 0f)
                        .create();
            }
        });

        adapter = new TextbookAdapter(textbookUrls);
        recyclerView.setAdapter(adapter);

    }


    @Subscribe(sticky = true)
    public void onEvsCourseChaptersList(CourseEvents.CourseChaptersEvent event) {

        chapters = event.chapters;

        textbookUrls.removeAll(textbookUrls);
        textbookUrls.clear();

        // Chapters with null or empty textbook_urls add nothing; entries keep chapter order, then
        // each chapter's own order.
        if (chapters.size() > 0) {

            for (CourseChaptersBean.CourseChapterBean chapter : chapters) {
                if (chapter.textbook_urls != null && chapter.textbook_urls.size() > 0) {
                    textbookUrls.addAll(chapter.textbook_urls);
                }
            }

        }



        // adapter is still null when the sticky event is delivered during register, before the
        // adapter is built.
        if (adapter != null) {
            adapter.setList(textbookUrls);
        }

        tvTextbookHint.setVisibility(textbookUrls.size() == 0 ? View.VISIBLE : View.GONE);


    }

    @Override
    public void initImmersionBar() {
    }


}
