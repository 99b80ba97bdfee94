// Stand-in for Android-PickerView 3.x (not served by any registry here): only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/** One wheel over the items given to setPicker; submit gives the chosen index. */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private NumberPicker picker;
    private int option;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }
    }

    public OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
    }

    public void setPicker(List<T> items) {
        wheels.removeAllViews();
        picker = null;
        if (items == null || items.isEmpty()) return;
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
        picker = wheel(0, names.length - 1, 0, false, null);
        picker.setDisplayedValues(names);
        setSelectOptions(option);
    }

    public void setSelectOptions(int option) {
        this.option = option;
        if (picker != null) picker.setValue(Math.max(0, Math.min(picker.getMaxValue(), option)));
    }

    @Override
    void onSubmit(View view) {
        if (picker != null) listener.onOptionsSelect(picker.getValue(), 0, 0, view);
    }
}
