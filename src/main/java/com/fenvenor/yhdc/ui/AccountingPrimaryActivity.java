/*
 * Shows a two-level category picker above an expandable list of entries. initViewData sets up the
 * main list, builds both drop-down panels and sends one network request; onNetSuccess fills tab A
 * with the top-level categories, then refreshTabB loads the first category's children into tab B
 * and showSubList puts the first child's entries in the main list. Tapping a tab opens a shared
 * popup holding that tab's panel, and picking from it cascades down the same path. Rows in the
 * main list expand and collapse through CategoryClickEvent on the event bus, which edits
 * displayedItems in place.
 */
package com.fenvenor.yhdc.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.AccountingPrimaryCategoryAdapter;
import com.fenvenor.yhdc.bean.AccountingPrimaryBean;
import com.fenvenor.yhdc.bean.CcjsBean;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.screen.ScreenUtil;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;
import com.fenvenor.yhdc.view.CategoryPopupWindow;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会计职称初级
 */
public class AccountingPrimaryActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;
    @BindView(R.id.tv_A)
    TextView tvA;
    @BindView(R.id.rl_tabA)
    RelativeLayout rlTabA;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_B)
    TextView tvB;
    @BindView(R.id.rl_tabB)
    RelativeLayout rlTabB;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Both are created on the first showPopup call and are null until then, which is why
     * updateTabStates checks popupContainer for null.
     */
    private FrameLayout popupContainer;
    private CategoryPopupWindow popupWindow;
    /**
     * The two panel views are built once by initPopupViews and swapped in and out of
     * popupContainer; which one is attached there decides which tab is drawn active.
     */
    private View tabAPopupView;
    private View tabBPopupView;

    /**
     * Holds the rows of the main list. showSubList fills it with a copy of a bean's ccjs list, so
     * expanding and collapsing leave the server's list as it came.
     */
    List<CcjsBean> displayedItems = new ArrayList<>();
    /**
     * tabAItems holds the top-level categories from the server; tabBItems points at the children
     * of the category picked in tab A.
     */
    List<CcjsBean> tabAItems = new ArrayList<>();
    List<CcjsBean> tabBItems = new ArrayList<>();
    /**
     * Created in createTabAView and createTabBView, so they are null until initPopupViews has run.
     */
    BaseQuickAdapter<CcjsBean, BaseViewHolder> tabAAdapter, tabBAdapter;
    AccountingPrimaryCategoryAdapter categoryAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accounting_primary;
    }

    @Override
    public void initViewData() {
        EventBusUtil.register(this);
        Y_DividerItemDecoration itemDecoration = new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int position) {
                // The decoration reads the field on every call, so it follows displayedItems even
                // after showSubList replaces the list.
                int level = displayedItems.get(position).level;
                Y_DividerBuilder builder = new Y_DividerBuilder();
                // Level-3 rows get a wider top gap, 8 instead of 5, with colour 0 in both cases.
                if (level == 3) {
                    builder.setTopSideLine(true, 0, 8, 0, 0);
                } else {
                    builder.setTopSideLine(true, 0, 5, 0, 0);
                }
                return builder.create();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.addItemDecoration(itemDecoration);
        categoryAdapter = new AccountingPrimaryCategoryAdapter(displayedItems);
        recyclerView.setAdapter(categoryAdapter);
        // The panels, and with them tabAAdapter and tabBAdapter, must exist before the request
        // below, since onNetSuccess and refreshTabB call setList on them.
        initPopupViews();
        updateTabStates();
        // The request code links this request to the branch in onNetSuccess that checks the same
        // number.
        NetManager.getInstance().request(66342, ApiRequests.createRequest(ApiUrls.getInstance().accounting_primary), this);
    }

    @OnClick({R.id.iv_back, R.id.tv_A, R.id.rl_tabA, R.id.tv_B, R.id.rl_tabB})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_A:
            case R.id.rl_tabA:
                // A tab does nothing until its list has items, so no empty popup opens before the
                // response arrives or when a category has no children.
                if (tabAItems != null && tabAItems.size() > 0) {
                    showPopup(tabAPopupView);
                    updateTabStates();
                }
                break;
            case R.id.tv_B:
            case R.id.rl_tabB:
                if (tabBItems != null && tabBItems.size() > 0) {
                    showPopup(tabBPopupView);
                    updateTabStates();
                }
                break;
        }
    }

    @Override
    public void onNetError(NetResult.NetError error) {
        super.onNetError(error);
        ToastUtil.showCustomToast(error.resultMessage);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess success) {
        super.onNetSuccess(success);
        if (success.requestCode == 66342) {
            // Parses the whole body into AccountingPrimaryBean; tab A's list is replaced by the
            // server's, and tab B starts on the children of the first category.
            AccountingPrimaryBean primaryBean = JsonUtil.getGson().fromJson(success.data, AccountingPrimaryBean.class);
            tabAItems = primaryBean.firstCategorys;
            // On an empty or missing category list nothing on screen changes, and both tabs stay
            // unresponsive.
            if(tabAItems!=null&&tabAItems.size()>0){
                tvA.setText(tabAItems.get(0).category_name);
                tabBItems = tabAItems.get(0).ccjs;
                tabAAdapter.setList(tabAItems);
                updateTabStates();
                refreshTabB();
            }
        }
    }

    void initPopupViews() {
        if (tabAPopupView == null) {
            tabAPopupView = createTabAView();
        }
        if (tabBPopupView == null) {
            tabBPopupView = createTabBView();
        }
    }

    /**
     * One popup window serves both tabs: the first call inflates it, sizes its content area to 60%
     * of the screen height and wires dismissal; later calls only change which panel it holds.
     */
    void showPopup(final View child) {
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_all_course, null, false);
            popupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            popupWindow = new CategoryPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupContainer = popupView.findViewById(R.id.fl_view);
            popupContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((ScreenUtil.getScreenHeight() * 0.6))));
            popupContainer.setBackgroundColor(Color.WHITE);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Emptying the container on dismiss is what turns both tabs back to inactive
                    // in updateTabStates.
                    popupContainer.removeAllViews();
                    updateTabStates();
                }
            });
            popupView.findViewById(R.id.rl_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    popupContainer.removeAllViews();
                    updateTabStates();
                }
            });
        }
        // While the popup is open, the container is emptied and the requested panel put in, so
        // tapping the other tab switches panels without closing and reopening the window.
        if (popupWindow.isShowing()) {
            popupContainer.removeAllViews();
            if (popupContainer.indexOfChild(child) == -1) {
                popupContainer.addView(child);
            } else {
                popupWindow.dismiss();
            }
        } else {
            if (popupContainer.indexOfChild(child) == -1) {
                popupContainer.addView(child);
            }
            showPopupCompat(popupWindow, tabLayout, 0, 0);
        }
    }

    public void showPopupCompat(PopupWindow popupWindow, View parent, int xoff, int yoff) {
        // From API 24 the window height is set to the space below the anchor: with heightPixels
        // 1920 and the tab bar's visible bottom at 400, the popup is 1520 pixels tall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(parent, xoff, yoff);
        } else {
            popupWindow.showAsDropDown(parent, xoff, yoff);
        }
    }

    /**
     * Expects the first child of each tab layout to be its TextView. A tab is active only while
     * its panel is attached to popupContainer; before any popup exists both are inactive.
     */
    void updateTabStates() {
        TextView textA = (TextView) rlTabA.getChildAt(0);
        TextView textB = (TextView) rlTabB.getChildAt(0);
        if (popupContainer != null && popupContainer.indexOfChild(tabAPopupView) != -1) {
            setTabActive(textA);
        } else {
            setTabInactive(textA);
        }
        if (popupContainer != null && popupContainer.indexOfChild(tabBPopupView) != -1) {
            setTabActive(textB);
        } else {
            setTabInactive(textB);
        }
    }

    void setTabInactive(TextView tabText) {
        CommonUtils.setTextDrawable(tabText, R.mipmap.iv_point_bottom);
        tabText.setTextColor(MyApplication.getColorById(R.color.color_c6));
    }

    void setTabActive(TextView tabText) {
        CommonUtils.setTextDrawable(tabText, R.mipmap.iv_point_top);
        tabText.setTextColor(MyApplication.getColorById(R.color.colorMainTone));
    }

    View createTabAView() {
        View root = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview, null);
        RecyclerView recyclerView = new BaseViewHolder(root).getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tabAAdapter = new BaseQuickAdapter<CcjsBean, BaseViewHolder>(R.layout.layout_category_year, tabAItems) {
            @Override
            protected void convert(BaseViewHolder holder, CcjsBean item) {
                holder.setText(R.id.tv, item.category_name);
            }
        };
        recyclerView.setAdapter(tabAAdapter);
        Y_DividerItemDecoration itemDecoration = new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder().setBottomSideLine(true, MyApplication.getColorById(R.color.colorBg), 1f, 0, 0).create();
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        tabAAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a top-level category relabels tab A, points tabBItems at its children
                // and reloads tab B, which in turn reloads the main list.
                tvA.setText(((CcjsBean) adapter.getItem(position)).category_name);
                tabBItems = ((CcjsBean) adapter.getItem(position)).ccjs;
                refreshTabB();
                // The popup is dismissed and emptied before updateTabStates, so both tab arrows
                // return to the inactive state.
                popupWindow.dismiss();
                popupContainer.removeAllViews();
                updateTabStates();
            }
        });
        return root;
    }

    View createTabBView() {
        View root = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview, null);
        RecyclerView recyclerView = new BaseViewHolder(root).getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tabBAdapter = new BaseQuickAdapter<CcjsBean, BaseViewHolder>(R.layout.layout_category_year, tabBItems) {
            @Override
            protected void convert(BaseViewHolder holder, CcjsBean item) {
                holder.setText(R.id.tv, item.category_name);
            }
        };
        recyclerView.setAdapter(tabBAdapter);
        Y_DividerItemDecoration itemDecoration = new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder().setBottomSideLine(true, MyApplication.getColorById(R.color.colorBg), 1f, 0, 0).create();
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        tabBAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tvB.setText(((CcjsBean) adapter.getItem(position)).category_name);
                // Choosing a tab B entry only replaces the main list; tab A and the tab B list
                // stay as they are.
                showSubList(((CcjsBean) adapter.getItem(position)));
                popupWindow.dismiss();
                popupContainer.removeAllViews();
                updateTabStates();
            }
        });
        return root;
    }

    /**
     * With children, tab B is shown and starts on its first entry; without them, tab B and its
     * divider line are hidden and the main list keeps what it had.
     */
    void refreshTabB() {
        if (tabBItems != null && tabBItems.size() > 0) {
            viewLine.setVisibility(View.VISIBLE);
            rlTabB.setVisibility(View.VISIBLE);
            tabBAdapter.setList(tabBItems);
            tvB.setText(tabBItems.get(0).category_name);
            showSubList(tabBItems.get(0));
        } else {
            viewLine.setVisibility(View.GONE);
            rlTabB.setVisibility(View.GONE);
            tabBAdapter.setList(new ArrayList<>());
        }
    }

    void showSubList(CcjsBean item) {
        if (item.ccjs != null && item.ccjs.size() > 0) {
            displayedItems = new ArrayList<>(item.ccjs);
            // Every top row is marked collapsed, since the same beans may have been expanded the
            // last time this entry was shown.
            for (int i = 0; i < displayedItems.size(); i++) {
                displayedItems.get(i).itemState = false;
            }
            categoryAdapter.setList(displayedItems);
        } else {
            // An entry with a null or empty child list gives an empty main list.
            displayedItems = new ArrayList<>();
            categoryAdapter.setList(displayedItems);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsCategoryBean(CourseEvents.CategoryClickEvent event) {
        // position must be the clicked row's index in displayedItems, since children are inserted
        // right after it.
        CcjsBean clickedItem = event.bean;
        int position = event.position;
        if (!clickedItem.itemState) {
            // 条目未展开,添加到展示列表,只在添加子目录列表前重置子目录状态
            clickedItem.itemState = true;
            List<CcjsBean> subs = clickedItem.ccjs;
            for (int i = 0; i < subs.size(); i++) {
                subs.get(i).itemState = false;
            }
            // Children go directly below the parent: with the parent at position 2 and three
            // children, they take positions 3 to 5 and later rows shift down by three.
            displayedItems.addAll(position + 1, clickedItem.ccjs);
            categoryAdapter.setList(displayedItems);
        } else {
            // 条目已展开,收回该条目及该条目展开的所有条目
            clickedItem.itemState = false;
            // Removes any row whose gene contains the clicked row's gene and is longer; with
            // clicked gene "12", rows "123" and "1245" go while "12" and "1" stay. Removed rows
            // keep their own itemState; the reset in the expand branch clears it before they are
            // shown again.
            Iterator<CcjsBean> iterator = displayedItems.iterator();
            while (iterator.hasNext()) {
                CcjsBean item = iterator.next();
                if (item.gene.contains(clickedItem.gene) && item.gene.length() > clickedItem.gene.length()) {
                    iterator.remove();
                }
            }
            categoryAdapter.setList(displayedItems);
        }
    }
}
