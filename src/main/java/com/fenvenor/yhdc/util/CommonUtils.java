package com.fenvenor.yhdc.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small checks and formatting shared by the screens.
 */
public class CommonUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Null, an empty string or an empty collection. */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        return object instanceof Collection && ((Collection<?>) object).isEmpty();
    }

    public static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** Seconds as "H小时M分钟" or "M分钟S秒". */
    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟" + seconds % 60 + "秒";
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", the form last_study is compared in. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static boolean isJson(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonArray() || element.isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Puts the arrow drawable at the right of a tab's text. */
    public static void setTextDrawable(TextView textView, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableRes);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
}
