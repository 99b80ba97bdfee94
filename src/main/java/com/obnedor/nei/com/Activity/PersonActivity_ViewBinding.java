/*
 * Finds eight views of a PersonActivity by id and assigns them to its fields, among them the two
 * RecyclerViews and the MyExpandListView that PersonActivity fills with contact groups. unbind
 * sets all eight back to null, so the activity holds no views afterwards. The one-argument
 * constructor searches from the window's decor view, so it works only after setContentView.
 * PersonActivity therefore binds right after setting its layout.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.MyExpandListView;
import com.obnedor.nei.com.View.StatusBarHeightView;

public class PersonActivity_ViewBinding implements Unbinder {
  private PersonActivity target;

  @UiThread
  public PersonActivity_ViewBinding(PersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonActivity_ViewBinding(PersonActivity target, View source) {
    this.target = target;

    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addPerson = Utils.findRequiredViewAsType(source, R.id.add_person, "field 'addPerson'", ImageView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.perRecy = Utils.findRequiredViewAsType(source, R.id.per_recy, "field 'perRecy'", RecyclerView.class);
    // If the expand id is missing or is not a MyExpandListView, this lookup throws inside the bind
    // call, before onCreate reaches setAdapter.
    target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", MyExpandListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowBack = null;
    target.title = null;
    target.addPerson = null;
    target.rel = null;
    target.top = null;
    target.recycle = null;
    target.perRecy = null;
    target.expand = null;
  }
}
