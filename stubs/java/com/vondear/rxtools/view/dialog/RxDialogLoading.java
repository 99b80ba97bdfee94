// Stand-in for RxTools (not served by any registry here): only the members this app calls.
package com.vondear.rxtools.view.dialog;

import android.content.Context;

/** A loading dialog; the app gives it its own loading layout through setContentView. */
public class RxDialogLoading extends RxDialog {
    public RxDialogLoading(Context context) {
        super(context);
    }
}
