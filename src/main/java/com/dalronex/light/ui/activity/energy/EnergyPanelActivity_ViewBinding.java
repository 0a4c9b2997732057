/*
 * Attaches EnergyPanelActivity's pager, radio group and both radio buttons by id and releases them
 * in unbind. The one-argument constructor searches the window's decor view, so the content view
 * must already be set. Each lookup fails if the id is missing or the view has the wrong type.
 */
package com.dalronex.light.ui.activity.energy;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.ViewPagerCompat;

public class EnergyPanelActivity_ViewBinding implements Unbinder {
  private EnergyPanelActivity target;

  public EnergyPanelActivity_ViewBinding(EnergyPanelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnergyPanelActivity_ViewBinding(EnergyPanelActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", ViewPagerCompat.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rbSet = Utils.findRequiredViewAsType(source, R.id.rb_energy_panel, "field 'rbSet'", RadioButton.class);
    target.rbScenes = Utils.findRequiredViewAsType(source, R.id.rb_energy_scene, "field 'rbScenes'", RadioButton.class);
  }

  @Override
  public void unbind() {
    EnergyPanelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind throw instead of clearing the fields twice.
    this.target = null;

    target.viewPager = null;
    target.rg = null;
    target.rbSet = null;
    target.rbScenes = null;
  }
}
