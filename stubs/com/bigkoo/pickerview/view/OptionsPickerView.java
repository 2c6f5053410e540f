// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's callers.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An option picker shown over a view group: a header (the caller's layout or a built-in one with
 * cancel, title and confirm) above up to three linked columns. Tapping an option selects it and
 * refills the columns to its right; returnData() hands the selected indices to the listener.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final ViewGroup decorView;
    private final int dividerColor;
    private final int textColorCenter;
    private final int textSize;
    private final FrameLayout root;
    /**
     * Tappable ListViews stand in for the library's scrolling wheels, so an option is chosen here
     * by tapping, not by scrolling.
     */
    private final List<Column> columns = new ArrayList<Column>();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes, CustomListener customListener,
                             ViewGroup decorView, String title, int dividerColor, int textColorCenter, int textSize) {
        this.context = context;
        this.listener = listener;
        this.decorView = decorView;
        this.dividerColor = dividerColor;
        this.textColorCenter = textColorCenter;
        this.textSize = textSize;

        root = new FrameLayout(context);
        root.setBackgroundColor(0x66000000);
        // A tap on the dimmed area outside the panel closes the picker.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        if (layoutRes != 0) {
            View header = LayoutInflater.from(context).inflate(layoutRes, panel, false);
            panel.addView(header);
            if (customListener != null) {
                customListener.customLayout(header);
            }
        } else {
            panel.addView(defaultHeader(title));
        }
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            Column column = new Column(i);
            columns.add(column);
            row.addView(column.list, new LinearLayout.LayoutParams(0, dp(220), 1f));
        }
        panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private View defaultHeader(String title) {
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = headerText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = headerText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        TextView titleView = headerText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        header.addView(cancel);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(confirm);
        return header;
    }

    private TextView headerText(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xFF1E88E5);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    /**
     * options2.get(i) holds the second-column options under first option i, and
     * options3.get(i).get(j) the third-column options under that pair.
     */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        columns.get(0).setItems(options1);
        refresh(0);
    }

    private void refresh(int changedColumn) {
        if (changedColumn < 1) {
            columns.get(1).setItems(item(options2, columns.get(0).selected));
        }
        if (changedColumn < 2) {
            columns.get(2).setItems(item(item(options3, columns.get(0).selected), columns.get(1).selected));
        }
    }

    private static <E> E item(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    public void show() {
        if (root.getParent() == null) {
            ViewGroup parent = decorView != null ? decorView : (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /**
     * Reports the selected index of each column (0 for an unused column).
     */
    public void returnData() {
        if (listener != null) {
            // Passes root as the view; the library passes the view that was clicked to confirm.
            listener.onOptionsSelect(columns.get(0).selected, columns.get(1).selected, columns.get(2).selected, root);
        }
    }

    private int dp(float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * One column: a list of options with the selected one in the centre colour.
     */
    private final class Column extends BaseAdapter implements AdapterView.OnItemClickListener {
        final int index;
        final ListView list;
        List<?> items = Collections.emptyList();
        int selected;

        Column(int index) {
            this.index = index;
            list = new ListView(context);
            list.setDivider(new ColorDrawable(dividerColor));
            list.setDividerHeight(1);
            list.setAdapter(this);
            list.setOnItemClickListener(this);
            list.setVisibility(View.GONE);
        }

        void setItems(List<?> items) {
            this.items = items == null ? Collections.emptyList() : items;
            selected = 0;
            list.setVisibility(this.items.isEmpty() ? View.GONE : View.VISIBLE);
            notifyDataSetChanged();
            list.setSelection(0);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setPadding(dp(4), dp(10), dp(4), dp(10));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            Object item = items.get(position);
            view.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            view.setTextColor(position == selected ? textColorCenter : Color.GRAY);
            view.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selected = position;
            notifyDataSetChanged();
            refresh(index);
        }
    }
}
