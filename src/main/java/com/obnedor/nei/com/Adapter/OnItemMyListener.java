/*
 * Callback for a tap on a view that is identified by both a parent and a child position.
 */
package com.obnedor.nei.com.Adapter;

import android.view.View;

public interface OnItemMyListener {
    void onItemClick(View view, int parentPosition, int childPosition);
}
