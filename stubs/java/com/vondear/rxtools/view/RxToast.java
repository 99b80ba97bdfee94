// Stand-in for RxTools (not served by any registry here): only the members this app calls.
package com.vondear.rxtools.view;

import android.widget.Toast;

import com.vondear.rxtools.RxTool;

/** Android toasts on the context given to RxTool.init; a new toast replaces the one still shown. */
public class RxToast {
    private static Toast toast;

    public static void normal(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void error(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(RxTool.getContext(), text, duration);
        toast.show();
    }
}
