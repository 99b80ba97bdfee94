/*
 * Binds InsHolActivity's view fields to the views in its layout, assigning each field in the
 * constructor and setting each back to null in unbind(). The one-argument constructor searches the
 * activity's whole window, and the two-argument one searches a given root view. The target field
 * is shared state: it holds the bound activity until unbind() clears it, so the bindings can be
 * released only once.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.StatusBarHeightView;

public class InsHolActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity that receives the views; null means unbind() has already run.
   */
  private InsHolActivity target;

  @UiThread
  public InsHolActivity_ViewBinding(InsHolActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsHolActivity_ViewBinding(InsHolActivity target, View source) {
    // Keeps the target so unbind() can later clear the same fields it set here.
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts the view to the given class;
    // if the id is absent or the view has another type it throws, and the quoted field description
    // appears in the error.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addPerson = Utils.findRequiredViewAsType(source, R.id.add_person, "field 'addPerson'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    // The status-bar view is bound as the project's StatusBarHeightView, so the layout must use
    // that class for this id or the cast fails.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.xing1 = Utils.findRequiredViewAsType(source, R.id.xing1, "field 'xing1'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.xing6 = Utils.findRequiredViewAsType(source, R.id.xing6, "field 'xing6'", TextView.class);
    target.addStart = Utils.findRequiredViewAsType(source, R.id.add_start, "field 'addStart'", TextView.class);
    target.xing3 = Utils.findRequiredViewAsType(source, R.id.xing3, "field 'xing3'", TextView.class);
    target.addEnd = Utils.findRequiredViewAsType(source, R.id.add_end, "field 'addEnd'", TextView.class);
    target.xing = Utils.findRequiredViewAsType(source, R.id.xing, "field 'xing'", TextView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", TextView.class);
    target.xing4 = Utils.findRequiredViewAsType(source, R.id.xing4, "field 'xing4'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // This is the only text input bound here, as an EditText.
    target.exlinEditext = Utils.findRequiredViewAsType(source, R.id.exlinEditext, "field 'exlinEditext'", EditText.class);
    target.xing5 = Utils.findRequiredViewAsType(source, R.id.xing5, "field 'xing5'", TextView.class);
    target.chose = Utils.findRequiredViewAsType(source, R.id.chose, "field 'chose'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    // The list view is bound as a support-library RecyclerView, so the layout must declare that
    // class.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", TextView.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", RelativeLayout.class);
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startLayout'", RelativeLayout.class);
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.end_layout, "field 'endLayout'", RelativeLayout.class);
    target.shichangLayout = Utils.findRequiredViewAsType(source, R.id.shichang_layout, "field 'shichangLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the fields can be nulled on it after the member is cleared.
    InsHolActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes the next unbind() call hit the check above.
    this.target = null;

    // Setting every bound field to null stops the activity from holding on to these views after
    // unbinding.
    target.arrowBack = null;
    target.title = null;
    target.addPerson = null;
    target.rel = null;
    target.top = null;
    target.xing1 = null;
    target.type = null;
    target.xing6 = null;
    target.addStart = null;
    target.xing3 = null;
    target.addEnd = null;
    target.xing = null;
    target.length = null;
    target.xing4 = null;
    target.name = null;
    target.exlinEditext = null;
    target.xing5 = null;
    target.chose = null;
    target.layout = null;
    target.recycle = null;
    target.check = null;
    target.typeLayout = null;
    target.startLayout = null;
    target.endLayout = null;
    target.shichangLayout = null;
  }
}
