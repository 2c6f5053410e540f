package com.fenvenor.yhdc.view.player;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.ListPopupPlayAdapter;
import com.fenvenor.yhdc.util.screen.ScreenUtil;

import java.util.List;

/**
 * Definition (clarity) list of the player in a PopupWindow at the definition label. The selected
 * row is marked by ListPopupPlayAdapter; picking a row closes the popup and reports its index.
 */
public class DefinitionPopup {
    private Activity activity;
    private PopupWindow popupWindow;
    private ListPopupPlayAdapter adapter;
    private OnDefinitionSelectListener listener;
    private View anchorView;

    public DefinitionPopup(Activity activity, List<String> names, View anchorView, OnDefinitionSelectListener listener) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.listener = listener;
        setup(names);
    }

    private void setup(List<String> names) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_list_popupwindow, null);
        // The rows use light text, so the list sits on a dark backing over the video.
        contentView.setBackgroundColor(0xCC000000);
        popupWindow = new PopupWindow(contentView, ScreenUtil.dpToPx(100), ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = contentView.findViewById(R.id.rl_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new ListPopupPlayAdapter(names, 0);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                popupWindow.dismiss();
                setSelectedIndex(position);
                if (listener != null) {
                    listener.onSelected(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Focusable with a transparent background, so a touch outside closes the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setSelectedIndex(int index) {
        adapter.setSelectedIndex(index);
    }

    public void show() {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchorView);
        }
    }

    public interface OnDefinitionSelectListener {
        void onSelected(int index);
    }
}
