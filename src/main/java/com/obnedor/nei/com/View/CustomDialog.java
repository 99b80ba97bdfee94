/*
 * A Dialog with the given theme whose content is set from a layout resource when it is
 * constructed.
 */
package com.obnedor.nei.com.View;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
