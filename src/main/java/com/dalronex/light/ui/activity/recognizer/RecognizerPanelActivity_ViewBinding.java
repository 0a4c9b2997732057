/*
 * Looks up the panel activity's views under a root view, stores them in the activity's fields, and
 * attaches click listeners to four add rows that all call the activity's onViewClicked with the
 * clicked view. The layout must already be in place when this object is built, because each lookup
 * throws if its view is missing or has the wrong type. unbind reverses the work by nulling every
 * bound field and removing the four listeners, and it may be called only once per instance.
 */
package com.dalronex.light.ui.activity.recognizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class RecognizerPanelActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks the binding as released.
   */
  private RecognizerPanelActivity target;

  /**
   * Kept only so unbind can detach the listener from the first add row; the three fields below do
   * the same for rows two to four.
   */
  private View view7f080228;

  private View view7f08022c;

  private View view7f080230;

  private View view7f080234;

  /**
   * Uses the window's decor view as the search root, so every id below may sit anywhere in the
   * activity's whole window.
   */
  public RecognizerPanelActivity_ViewBinding(RecognizerPanelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecognizerPanelActivity_ViewBinding(final RecognizerPanelActivity target, View source) {
    this.target = target;

    // Each lookup passes a description naming the field, which goes into the exception message
    // when the id is absent or the view is not the declared ImageView, TextView or LinearLayout.
    target.ivIcon11 = Utils.findRequiredViewAsType(source, R.id.iv_icon11, "field 'ivIcon11'", ImageView.class);
    target.ivIcon22 = Utils.findRequiredViewAsType(source, R.id.iv_icon22, "field 'ivIcon22'", ImageView.class);
    target.ivIcon33 = Utils.findRequiredViewAsType(source, R.id.iv_icon33, "field 'ivIcon33'", ImageView.class);
    target.ivIcon44 = Utils.findRequiredViewAsType(source, R.id.iv_icon44, "field 'ivIcon44'", ImageView.class);
    target.tvSceneName1 = Utils.findRequiredViewAsType(source, R.id.tv_scene_name1, "field 'tvSceneName1'", TextView.class);
    target.tvSceneName2 = Utils.findRequiredViewAsType(source, R.id.tv_scene_name2, "field 'tvSceneName2'", TextView.class);
    target.tvSceneName3 = Utils.findRequiredViewAsType(source, R.id.tv_scene_name3, "field 'tvSceneName3'", TextView.class);
    target.tvSceneName4 = Utils.findRequiredViewAsType(source, R.id.tv_scene_name4, "field 'tvSceneName4'", TextView.class);
    target.tvPanelH1 = Utils.findRequiredViewAsType(source, R.id.tv_panel1_h, "field 'tvPanelH1'", TextView.class);
    target.tvPanelH2 = Utils.findRequiredViewAsType(source, R.id.tv_panel2_h, "field 'tvPanelH2'", TextView.class);
    target.tvPanelH3 = Utils.findRequiredViewAsType(source, R.id.tv_panel3_h, "field 'tvPanelH3'", TextView.class);
    target.tvPanelH4 = Utils.findRequiredViewAsType(source, R.id.tv_panel4_h, "field 'tvPanelH4'", TextView.class);
    target.ivAdd1 = Utils.findRequiredViewAsType(source, R.id.iv_panel_add1, "field 'ivAdd1'", ImageView.class);
    target.llPanel1 = Utils.findRequiredViewAsType(source, R.id.ll_panel1, "field 'llPanel1'", LinearLayout.class);
    target.ivAdd2 = Utils.findRequiredViewAsType(source, R.id.iv_panel_add2, "field 'ivAdd2'", ImageView.class);
    target.llPanel2 = Utils.findRequiredViewAsType(source, R.id.ll_panel2, "field 'llPanel2'", LinearLayout.class);
    target.ivAdd3 = Utils.findRequiredViewAsType(source, R.id.iv_panel_add3, "field 'ivAdd3'", ImageView.class);
    target.llPanel3 = Utils.findRequiredViewAsType(source, R.id.ll_panel3, "field 'llPanel3'", LinearLayout.class);
    target.ivAdd4 = Utils.findRequiredViewAsType(source, R.id.iv_panel_add4, "field 'ivAdd4'", ImageView.class);
    target.llPanel4 = Utils.findRequiredViewAsType(source, R.id.ll_panel4, "field 'llPanel4'", LinearLayout.class);
    // The click rows are found as plain View because only a listener is attached to them, not a
    // typed field on the activity.
    view7f080228 = Utils.findRequiredView(source, R.id.rl_add1, "method 'onViewClicked'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view7f080228.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded, so one handler method on the activity serves all four
        // rows.
        target.onViewClicked(p0);
      }
    });
    view7f08022c = Utils.findRequiredView(source, R.id.rl_add2, "method 'onViewClicked'");
    view7f08022c.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f080230 = Utils.findRequiredView(source, R.id.rl_add3, "method 'onViewClicked'");
    view7f080230.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f080234 = Utils.findRequiredView(source, R.id.rl_add4, "method 'onViewClicked'");
    view7f080234.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecognizerPanelActivity target = this.target;
    // A second call finds target already null and fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity object from holding on to these views after unbinding.
    target.ivIcon11 = null;
    target.ivIcon22 = null;
    target.ivIcon33 = null;
    target.ivIcon44 = null;
    target.tvSceneName1 = null;
    target.tvSceneName2 = null;
    target.tvSceneName3 = null;
    target.tvSceneName4 = null;
    target.tvPanelH1 = null;
    target.tvPanelH2 = null;
    target.tvPanelH3 = null;
    target.tvPanelH4 = null;
    target.ivAdd1 = null;
    target.llPanel1 = null;
    target.ivAdd2 = null;
    target.llPanel2 = null;
    target.ivAdd3 = null;
    target.llPanel3 = null;
    target.ivAdd4 = null;
    target.llPanel4 = null;

    // Each anonymous listener captures the activity, so removing it breaks the reference from the
    // view back to the activity before the field itself is nulled.
    view7f080228.setOnClickListener(null);
    view7f080228 = null;
    view7f08022c.setOnClickListener(null);
    view7f08022c = null;
    view7f080230.setOnClickListener(null);
    view7f080230 = null;
    view7f080234.setOnClickListener(null);
    view7f080234 = null;
  }
}
