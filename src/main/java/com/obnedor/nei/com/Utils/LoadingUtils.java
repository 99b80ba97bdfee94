package com.obnedor.nei.com.Utils;

import android.content.Context;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.CustomDialog;

public class LoadingUtils {

    /**
     * A new loading dialog for this screen, not yet shown.
     */
    public static CustomDialog getInstance(Context context) {
        CustomDialog dialog = new CustomDialog(context, R.style.customDialog, R.layout.loading_data);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
