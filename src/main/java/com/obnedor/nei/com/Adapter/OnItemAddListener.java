/*
 * Callback an adapter uses to report a tap on a view, together with a position.
 */
package com.obnedor.nei.com.Adapter;

import android.view.View;

public interface OnItemAddListener {
    void onItemClick(View view, int childPosition);
}
