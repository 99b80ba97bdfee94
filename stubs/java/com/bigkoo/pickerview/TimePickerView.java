// Stand-in for Android-PickerView 3.x (not served by any registry here): only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** Wheels for the fields chosen by setType (year, month, day, hour, minute, second); submit gives the Date. */
public class TimePickerView extends BasePickerView {
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final Builder builder;
    private final int[] values = new int[6];
    private final NumberPicker[] pickers = new NumberPicker[6];

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String submitText = "确定", cancelText = "取消", titleText = "";
        private int dividerColor = 0xFFDDDDDD, titleColor = 0xFF000000, cancelColor = 0xFF057DFF, titleSize = 18;
        private int startYear = 1900, endYear = 2100;
        private boolean cyclic, outSideCancelable = true, centerLabel = true;
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) { submitText = text; return this; }

        public Builder setCancelText(String text) { cancelText = text; return this; }

        public Builder setTitleText(String text) { titleText = text; return this; }

        public Builder setDividerColor(int color) { dividerColor = color; return this; }

        public Builder setTitleColor(int color) { titleColor = color; return this; }

        public Builder setCancelColor(int color) { cancelColor = color; return this; }

        public Builder setTitleSize(int size) { titleSize = size; return this; }

        public Builder setRange(int startYear, int endYear) { this.startYear = startYear; this.endYear = endYear; return this; }

        public Builder isCyclic(boolean cyclic) { this.cyclic = cyclic; return this; }

        public Builder setOutSideCancelable(boolean cancelable) { outSideCancelable = cancelable; return this; }

        public Builder isCenterLabel(boolean centerLabel) { this.centerLabel = centerLabel; return this; }

        public Builder setType(boolean[] type) { this.type = type; return this; }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private TimePickerView(Builder b) {
        super(b.context);
        builder = b;
        submit.setText(b.submitText);
        cancel.setText(b.cancelText);
        cancel.setTextColor(b.cancelColor);
        title.setText(b.titleText);
        title.setTextColor(b.titleColor);
        title.setTextSize(b.titleSize);
        divider.setBackgroundColor(b.dividerColor);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        setDate(Calendar.getInstance());
    }

    public void setDialogOutSideCancelable(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setDate(Calendar date) {
        int year = Math.max(builder.startYear, Math.min(builder.endYear, date.get(Calendar.YEAR)));
        int[] v = {year, date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)};
        System.arraycopy(v, 0, values, 0, 6);
        wheels.removeAllViews();
        int[] min = {builder.startYear, 1, 1, 0, 0, 0};
        int[] max = {builder.endYear, 12, daysInMonth(), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            pickers[i] = null;
            if (i >= builder.type.length || !builder.type[i]) continue;
            final int field = i;
            pickers[i] = wheel(min[i], max[i], values[i], builder.cyclic, builder.centerLabel ? LABELS[i] : null);
            pickers[i].setOnValueChangedListener((picker, old, value) -> {
                values[field] = value;
                if (field < 2) fixDay();
            });
        }
    }

    private int daysInMonth() {
        return new GregorianCalendar(values[0], values[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void fixDay() {
        values[2] = Math.min(values[2], daysInMonth());
        if (pickers[2] != null) {
            pickers[2].setMaxValue(daysInMonth());
            pickers[2].setValue(values[2]);
        }
    }

    @Override
    void onSubmit(View view) {
        Calendar date = new GregorianCalendar(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        builder.listener.onTimeSelect(date.getTime(), view);
    }
}
