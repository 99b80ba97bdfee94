/*
 * Fills QuestionFragment1's recycle field with the RecyclerView found under R.id.recycle in the
 * given root view, and sets the field back to null on unbind.
 */
package com.obnedor.nei.com.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;

public class QuestionFragment1_ViewBinding implements Unbinder {
  private QuestionFragment1 target;

  @UiThread
  public QuestionFragment1_ViewBinding(QuestionFragment1 target, View source) {
    this.target = target;

    // Throws if the root has no view with that id, or if that view is not a RecyclerView.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFragment1 target = this.target;
    // Because target is cleared right after this check, every later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
  }
}
