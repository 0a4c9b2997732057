/*
 * Connects SpeakerPanelActivity to its layout. It stores the light seek bar, its stay layout, two
 * switches, a colour list and an arc seek bar in the activity's fields. It binds four mode text
 * views both as fields and as click sources, and all four call onViewClicked with the tapped view.
 * The four click sources are also kept privately so unbind can detach their listeners after the
 * activity's fields are nulled. Binding must follow setting the layout, and unbind may run only
 * once.
 */
package com.dalronex.light.ui.activity.speaker;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.ArcSeekBar;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;

public class SpeakerPanelActivity_ViewBinding implements Unbinder {
  private SpeakerPanelActivity target;

  /**
   * This is the same view object as target.tvMode1, held here because unbind nulls the activity's
   * field before it clears this listener.
   */
  private View tvMode1Click;

  private View tvMode2Click;

  private View tvMode3Click;

  private View tvMode4Click;

  /**
   * The decor view is the search root, so setContentView must already have run.
   */
  public SpeakerPanelActivity_ViewBinding(SpeakerPanelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpeakerPanelActivity_ViewBinding(final SpeakerPanelActivity target, View source) {
    this.target = target;

    target.stay1 = Utils.findRequiredViewAsType(source, R.id.stay1, "field 'stay1'", IndicatorStayLayout.class);
    target.seekLight = Utils.findRequiredViewAsType(source, R.id.seek_light, "field 'seekLight'", IndicatorSeekBar.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.v_switch1, "field 'switchView'", SwitchCompat.class);
    target.switchView2 = Utils.findRequiredViewAsType(source, R.id.v_switch2, "field 'switchView2'", SwitchCompat.class);
    View view;
    // One lookup serves both the field and the click. A missing id throws here, and castView
    // throws IllegalStateException with the quoted text if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_mode1, "field 'tvMode1' and method 'onViewClicked'");
    target.tvMode1 = Utils.castView(view, R.id.tv_mode1, "field 'tvMode1'", TextView.class);
    tvMode1Click = view;
    // The shared handler gets the tapped view as its only clue to which of the four modes was
    // chosen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode2, "field 'tvMode2' and method 'onViewClicked'");
    target.tvMode2 = Utils.castView(view, R.id.tv_mode2, "field 'tvMode2'", TextView.class);
    tvMode2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode3, "field 'tvMode3' and method 'onViewClicked'");
    target.tvMode3 = Utils.castView(view, R.id.tv_mode3, "field 'tvMode3'", TextView.class);
    tvMode3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode4, "field 'tvMode4' and method 'onViewClicked'");
    target.tvMode4 = Utils.castView(view, R.id.tv_mode4, "field 'tvMode4'", TextView.class);
    tvMode4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two have no click handlers, so unbind only nulls their fields.
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arcSeekBar1, "field 'arcSeekBar'", ArcSeekBar.class);
  }

  @Override
  public void unbind() {
    SpeakerPanelActivity target = this.target;
    // target was set to null by the first call, so a repeated unbind throws here rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stay1 = null;
    target.seekLight = null;
    target.switchView = null;
    target.switchView2 = null;
    target.tvMode1 = null;
    target.tvMode2 = null;
    target.tvMode3 = null;
    target.tvMode4 = null;
    target.rvColor = null;
    target.arcSeekBar = null;

    // The private references still reach the views after the fields are nulled, which is why the
    // listeners are removed here.
    tvMode1Click.setOnClickListener(null);
    tvMode1Click = null;
    tvMode2Click.setOnClickListener(null);
    tvMode2Click = null;
    tvMode3Click.setOnClickListener(null);
    tvMode3Click = null;
    tvMode4Click.setOnClickListener(null);
    tvMode4Click = null;
  }
}
