package com.obnedor.nei.com.Utils;

import android.text.SpannableStringBuilder;
import android.text.style.ScaleXSpan;
import android.view.View;

import com.obnedor.nei.com.R;

import java.util.regex.Pattern;

import io.reactivex.rxjava3.disposables.Disposable;

public class Utils {

    private static final int LABEL_WIDTH = 4;
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * Spreads a short label over LABEL_WIDTH characters with scaled full-width spaces, so labels
     * such as "审批人:" and "审批时间:" line up.
     */
    public static CharSequence formatText(String text) {
        boolean colon = text.endsWith(":") || text.endsWith("：");
        String label = colon ? text.substring(0, text.length() - 1) : text;
        int n = label.length();
        if (n < 2 || n >= LABEL_WIDTH) return text;
        float gap = (LABEL_WIDTH - n) / (float) (n - 1);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < n; i++) {
            builder.append(label.charAt(i));
            if (i < n - 1) {
                int start = builder.length();
                builder.append('\u3000');
                builder.setSpan(new ScaleXSpan(gap), start, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return colon ? builder.append(text.charAt(text.length() - 1)) : builder;
    }

    /**
     * Ends the text listener that an adapter row keeps in the view's tag under R.id.name_value, so
     * a recycled row writes only into the key of the item it now shows.
     */
    public static void disposeTextListener(View view) {
        Object old = view.getTag(R.id.name_value);
        if (old instanceof Disposable) {
            ((Disposable) old).dispose();
        }
    }
}
