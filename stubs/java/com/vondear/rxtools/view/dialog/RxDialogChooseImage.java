// Stand-in for RxTools (not served by any registry here): only the members this app calls.
package com.vondear.rxtools.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

/** A dialog at the bottom of the screen, full width, showing the content the caller sets. */
public class RxDialogChooseImage extends RxDialog {
    public enum LayoutType {NO_TITLE}

    public RxDialogChooseImage(Activity activity, LayoutType type) {
        super(activity);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
