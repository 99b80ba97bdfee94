/*
 * Binds the seven @BindView fields of KnowProActivity to views found by id in the given root, and
 * sets them back to null on unbind.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KnowProActivity_ViewBinding implements Unbinder {
    private KnowProActivity target;

    /**
     * Looks the views up inside the activity window's decor view.
     */
    @UiThread
    public KnowProActivity_ViewBinding(KnowProActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws IllegalStateException, naming the field, when a view with the
     * id is absent or not of the expected class.
     */
    @UiThread
    public KnowProActivity_ViewBinding(KnowProActivity target, View source) {
        this.target = target;

        target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.proDengji = Utils.findRequiredViewAsType(source, R.id.pro_dengji, "field 'proDengji'", Button.class);
        target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
        target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", EditText.class);
        target.proRecycle = Utils.findRequiredViewAsType(source, R.id.pro_recycle, "field 'proRecycle'", RecyclerView.class);
        target.prosmart = Utils.findRequiredViewAsType(source, R.id.prosmart, "field 'prosmart'", SmartRefreshLayout.class);
    }

    /**
     * Sets every bound field to null so the activity no longer holds its views. A second call
     * finds target already null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        KnowProActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.arrowBack = null;
        target.title = null;
        target.proDengji = null;
        target.rel = null;
        target.searchText = null;
        target.proRecycle = null;
        target.prosmart = null;
    }
}
