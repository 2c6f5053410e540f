/*
 * Drop-down list shown under an anchor view in a PopupWindow, backed by a RecyclerView and
 * ListPopupAdapter. The constructor builds the whole window once; showLeft opens it, and an item
 * click, a key press or dismiss() closes it. While it is open the host activity's window alpha
 * drops to 0.6. The popup's dismiss listener restores it to 1 and then calls the optional
 * DismissCallback, so the restore runs however the popup closes.
 */
package com.fenvenor.yhdc.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.ListPopupAdapter;
import com.fenvenor.yhdc.util.screen.ScreenUtil;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class ListPopup {
    private Activity activity;
    private PopupWindow popupWindow;
    private ListPopupAdapter adapter;
    private ItemSelectListener listener;
    private DismissCallback dismissCallback;
    private List<String> items;
    private View anchorView;
    /**
     * When true, a click also marks the clicked row as selected in the adapter.
     */
    private boolean singleSelect = true;
    private RecyclerView recyclerView;
    private boolean leftAligned = false;

    public ListPopup(Activity context, List<String> items, View anchorView, ItemSelectListener listener) {
        this.activity = context;
        this.listener = listener;
        this.items = items;
        this.anchorView = anchorView;
        setup();
    }

    /**
     * Runs once, from the constructor. Height wraps the content for up to five items; six or more
     * cap it at dpToPx(240) so the list scrolls. Width is fixed at dpToPx(140).
     */
    private void setup() {

        View contentView = null;
        if (leftAligned) {
            contentView = createLeftListView();
        } else {
            contentView = createListView();
        }

        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (items != null && items.size() > 5) {
            height = ScreenUtil.dpToPx(240);
        }
        int width = ScreenUtil.dpToPx(140);
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setContentView(contentView);
        recyclerView = contentView.findViewById(R.id.rl_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Every row gets the same bottom divider in colorBg with width 2, whatever its position.
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder().setBottomSideLine(true, MyApplication.getColorById(R.color.colorBg), 2, 0, 0);
                return builder.create();
            }
        });

        // Any key event closes the popup; returning false leaves the event unconsumed so other
        // handlers still see it.
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                dismiss();
                return false;
            }
        });

        adapter = new ListPopupAdapter(items, 0);
        // Closes first, then marks the row, then reports the position, so the listener runs after
        // dismiss() has been called.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                dismiss();
                if (singleSelect) {
                    ListPopup.this.adapter.setSelectedIndex(position);
                }
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
            }
        });

        // Focusable so the popup receives key events, which the key listener above relies on; the
        // background is a fully transparent ColorDrawable.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimList);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
    }

    View createListView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_list_popupwindow, null);
        return contentView;
    }


    View createLeftListView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_list_popup_left, null);
        return contentView;
    }


    /**
     * leftAligned is set to true first, so the popup opens through showBelowOffset, shifted right
     * by dpToPx(16). A call while it is already showing does nothing.
     */
    public void showLeft() {
        leftAligned = true;
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                if (leftAligned) {
                    showBelowOffset();
                } else {
                    showBelow();
                }
            }
        }
    }


    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    public interface DismissCallback {
        void onDismiss();
    }


    public void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * The negative y pulls the popup up by dpToPx(10) so it overlaps the anchor's bottom edge.
     */
    private void showBelow() {
        setWindowAlpha(0.6f);
        int y = -ScreenUtil.dpToPx(10);
        popupWindow.showAsDropDown(anchorView, 0, y);
    }

    private void showBelowOffset() {
        setWindowAlpha(0.6f);
        int x = ScreenUtil.dpToPx(16);
        int y = -ScreenUtil.dpToPx(10);
        popupWindow.showAsDropDown(anchorView, x, y);
    }

    //设置屏幕透明度
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, not the popup: 0.6 while the list is
        // open and 1 after dismissal. FLAG_DIM_BEHIND is added on each call.
        Window mWindow = activity.getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mParams.alpha = alpha;
        mWindow.setAttributes(mParams);
    }
}
