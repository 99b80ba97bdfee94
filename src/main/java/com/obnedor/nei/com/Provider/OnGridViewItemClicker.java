/*
 * Callback for a grid item tap, with the tapped view and its position.
 */
package com.obnedor.nei.com.Provider;

import android.view.View;

public interface OnGridViewItemClicker {

    void onItemClick(View view, int position);

}
