// Stand-in for RxTools (not served by any registry here): only the members this app calls.
package com.vondear.rxtools.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Title, content and a cancel / sure pair; each button closes the dialog unless given a listener. */
public class RxDialogSureCancel extends RxDialog {
    private final TextView title, content, cancel, sure;

    public RxDialogSureCancel(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, 0);
        title = text(root, 18, Color.BLACK, -1);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        content = text(root, 15, 0xFF333333, -1);
        LinearLayout bar = new LinearLayout(context);
        root.addView(bar);
        cancel = text(bar, 16, 0xFF666666, 0);
        sure = text(bar, 16, 0xFF057DFF, 0);
        cancel.setText("取消");
        sure.setText("确定");
        for (TextView view : new TextView[]{title, content, cancel, sure}) view.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        setContentView(root, new LinearLayout.LayoutParams((int) (pad * 18.75f), -2));
        setSureListener(null);
        setCancelListener(null);
    }

    private TextView text(LinearLayout parent, int size, int color, int width) {
        TextView view = new TextView(parent.getContext());
        view.setTextSize(size);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        parent.addView(view, new LinearLayout.LayoutParams(width, -2, width == 0 ? 1 : 0));
        return view;
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void setSure(String text) {
        sure.setText(text);
    }

    public void setCancel(String text) {
        cancel.setText(text);
    }

    public TextView getTitleView() {
        return title;
    }

    public TextView getContentView() {
        return content;
    }

    public TextView getCancelView() {
        return cancel;
    }

    public void setSureListener(View.OnClickListener listener) {
        sure.setOnClickListener(listener != null ? listener : v -> dismiss());
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener != null ? listener : v -> dismiss());
    }
}
