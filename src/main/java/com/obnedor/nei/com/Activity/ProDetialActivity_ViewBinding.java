/*
 * Looks up the views of a ProDetialActivity screen by resource id, stores each one in the
 * activity's matching field, and clears those fields again on unbind. The constructor pulls 57
 * views from one root view and checks each against its expected class, so the activity can use the
 * fields once binding returns. unbind nulls the same 57 fields and drops its own reference to the
 * activity. Bind once after the layout is in place and unbind at most once: a second unbind finds
 * the target already cleared and throws.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.StatusBarHeightView;

public class ProDetialActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled, kept so unbind knows what to clear; unbind sets it to
   * null, which is how a repeated unbind is detected.
   */
  private ProDetialActivity target;

  /**
   * Binds against the activity's whole window by using its decor view as the search root, so the
   * content view must already be set, or the required lookups below cannot find their ids and
   * throw.
   */
  @UiThread
  public ProDetialActivity_ViewBinding(ProDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view; every lookup below searches only under source.
   */
  @UiThread
  public ProDetialActivity_ViewBinding(ProDetialActivity target, View source) {
    this.target = target;

    // Each call finds the view with the given id under source and casts it to the given class.
    // ButterKnife throws IllegalStateException naming the quoted field if the id is absent or the
    // view has another type, so every one of these views is required in the layout.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    // top must be a StatusBarHeightView, the project's own view class, or a subclass of it at this
    // id.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.proNumber = Utils.findRequiredViewAsType(source, R.id.pro_number, "field 'proNumber'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.jibenArrow = Utils.findRequiredViewAsType(source, R.id.jiben_arrow, "field 'jibenArrow'", ImageView.class);
    target.jiebenLayout = Utils.findRequiredViewAsType(source, R.id.jieben_layout, "field 'jiebenLayout'", RelativeLayout.class);
    // jbrecycle, lxrecycle and listItem are bound only as RecyclerView references; this class sets
    // no adapter or layout manager on them.
    target.jbrecycle = Utils.findRequiredViewAsType(source, R.id.jbrecycle, "field 'jbrecycle'", RecyclerView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.typename = Utils.findRequiredViewAsType(source, R.id.typename, "field 'typename'", TextView.class);
    target.TotalBudget = Utils.findRequiredViewAsType(source, R.id.TotalBudget, "field 'TotalBudget'", TextView.class);
    target.leader = Utils.findRequiredViewAsType(source, R.id.leader, "field 'leader'", TextView.class);
    target.personcharge = Utils.findRequiredViewAsType(source, R.id.personcharge, "field 'personcharge'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.buildTarget = Utils.findRequiredViewAsType(source, R.id.buildTarget, "field 'buildTarget'", TextView.class);
    target.buildContent = Utils.findRequiredViewAsType(source, R.id.buildContent, "field 'buildContent'", TextView.class);
    target.guishuText = Utils.findRequiredViewAsType(source, R.id.guishuText, "field 'guishuText'", TextView.class);
    target.construct = Utils.findRequiredViewAsType(source, R.id.construct, "field 'construct'", TextView.class);
    target.design = Utils.findRequiredViewAsType(source, R.id.design, "field 'design'", TextView.class);
    target.buildContents = Utils.findRequiredViewAsType(source, R.id.build_contents, "field 'buildContents'", TextView.class);
    target.supervisorContent = Utils.findRequiredViewAsType(source, R.id.supervisor_content, "field 'supervisorContent'", TextView.class);
    target.managerContent = Utils.findRequiredViewAsType(source, R.id.manager_content, "field 'managerContent'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.lianxiLayout = Utils.findRequiredViewAsType(source, R.id.lianxi_layout, "field 'lianxiLayout'", RelativeLayout.class);
    target.lxrecycle = Utils.findRequiredViewAsType(source, R.id.lxrecycle, "field 'lxrecycle'", RecyclerView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.jieduanLayout = Utils.findRequiredViewAsType(source, R.id.jieduan_layout, "field 'jieduanLayout'", RelativeLayout.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    target.lichengLayout = Utils.findRequiredViewAsType(source, R.id.licheng_layout, "field 'lichengLayout'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.stageName = Utils.findRequiredViewAsType(source, R.id.stage_name, "field 'stageName'", TextView.class);
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", RecyclerView.class);
    target.proCj = Utils.findRequiredViewAsType(source, R.id.pro_cj, "field 'proCj'", TextView.class);
    target.proJl = Utils.findRequiredViewAsType(source, R.id.pro_jl, "field 'proJl'", TextView.class);
    target.proType = Utils.findRequiredViewAsType(source, R.id.pro_type, "field 'proType'", TextView.class);
    target.proJd = Utils.findRequiredViewAsType(source, R.id.pro_jd, "field 'proJd'", TextView.class);
    target.proHj = Utils.findRequiredViewAsType(source, R.id.pro_hj, "field 'proHj'", TextView.class);
    target.proGd = Utils.findRequiredViewAsType(source, R.id.pro_gd, "field 'proGd'", TextView.class);
    target.lay = Utils.findRequiredViewAsType(source, R.id.lay, "field 'lay'", LinearLayout.class);
    // The ImageViews iv, iv2, iv3, iv5, iv6 and iv7 are bound in the order listed, not in numeric
    // order, and there is no iv4 lookup, so this class needs no view with that id.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.chuqinLayout = Utils.findRequiredViewAsType(source, R.id.chuqin_layout, "field 'chuqinLayout'", RelativeLayout.class);
    target.text6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'text6'", TextView.class);
    target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'iv6'", ImageView.class);
    target.dongtaiLayout = Utils.findRequiredViewAsType(source, R.id.dongtai_layout, "field 'dongtaiLayout'", RelativeLayout.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.proname = Utils.findRequiredViewAsType(source, R.id.proname, "field 'proname'", TextView.class);
    target.text7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 'text7'", TextView.class);
    target.iv7 = Utils.findRequiredViewAsType(source, R.id.iv7, "field 'iv7'", ImageView.class);
    target.jinduLayout = Utils.findRequiredViewAsType(source, R.id.jindu_layout, "field 'jinduLayout'", RelativeLayout.class);
    // A new bound field needs both a lookup here and a matching null assignment in unbind;
    // otherwise the activity keeps a reference to that view after unbinding.
    target.proJs = Utils.findRequiredViewAsType(source, R.id.pro_js, "field 'proJs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same 57 fields the constructor set, in the same order; after this the activity
    // must not touch them until it binds again.
    target.arrowBack = null;
    target.title = null;
    target.rel = null;
    target.top = null;
    target.text = null;
    target.proNumber = null;
    target.text1 = null;
    target.jibenArrow = null;
    target.jiebenLayout = null;
    target.jbrecycle = null;
    target.number = null;
    target.name = null;
    target.typename = null;
    target.TotalBudget = null;
    target.leader = null;
    target.personcharge = null;
    target.phone = null;
    target.email = null;
    target.buildTarget = null;
    target.buildContent = null;
    target.guishuText = null;
    target.construct = null;
    target.design = null;
    target.buildContents = null;
    target.supervisorContent = null;
    target.managerContent = null;
    target.text2 = null;
    target.lianxiLayout = null;
    target.lxrecycle = null;
    target.text3 = null;
    target.jieduanLayout = null;
    target.text4 = null;
    target.lichengLayout = null;
    target.content = null;
    target.stageName = null;
    target.listItem = null;
    target.proCj = null;
    target.proJl = null;
    target.proType = null;
    target.proJd = null;
    target.proHj = null;
    target.proGd = null;
    target.lay = null;
    target.iv = null;
    target.iv2 = null;
    target.text5 = null;
    target.iv5 = null;
    target.chuqinLayout = null;
    target.text6 = null;
    target.iv6 = null;
    target.dongtaiLayout = null;
    target.iv3 = null;
    target.proname = null;
    target.text7 = null;
    target.iv7 = null;
    target.jinduLayout = null;
    target.proJs = null;
  }
}
