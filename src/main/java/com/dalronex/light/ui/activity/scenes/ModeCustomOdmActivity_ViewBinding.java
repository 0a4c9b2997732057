/*
 * Connects ModeCustomOdmActivity to its layout: the constructor looks up each annotated view by
 * id, casts it to the field's type and assigns it. It also wires the complete button to
 * onViewClicked through a debouncing listener. unbind reverses this by nulling the fields and
 * detaching the click listener; it may run only once.
 */
package com.dalronex.light.ui.activity.scenes;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.dragview.DragViewOdm;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout2;

public class ModeCustomOdmActivity_ViewBinding implements Unbinder {
  private ModeCustomOdmActivity target;

  private View tvCompleteView;

  public ModeCustomOdmActivity_ViewBinding(ModeCustomOdmActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModeCustomOdmActivity_ViewBinding(final ModeCustomOdmActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or the view has another type; the description string names the
    // field in that error.
    target.dragViewOdm1 = Utils.findRequiredViewAsType(source, R.id.drag1, "field 'dragViewOdm1'", DragViewOdm.class);
    target.dragViewOdm2 = Utils.findRequiredViewAsType(source, R.id.drag2, "field 'dragViewOdm2'", DragViewOdm.class);
    target.dragViewOdm3 = Utils.findRequiredViewAsType(source, R.id.drag3, "field 'dragViewOdm3'", DragViewOdm.class);
    target.tvPirTime = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'tvPirTime'", EditText.class);
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.v_switch1, "field 'aSwitch'", SwitchCompat.class);
    target.bSwitch = Utils.findRequiredViewAsType(source, R.id.v_switch2, "field 'bSwitch'", SwitchCompat.class);
    target.cSwitch = Utils.findRequiredViewAsType(source, R.id.v_switch3, "field 'cSwitch'", SwitchCompat.class);
    target.timeWheelLayout2 = Utils.findRequiredViewAsType(source, R.id.picker2, "field 'timeWheelLayout2'", TimeWheelLayout2.class);
    target.timeWheelLayout3 = Utils.findRequiredViewAsType(source, R.id.picker3, "field 'timeWheelLayout3'", TimeWheelLayout2.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_lamp, "field 'checkBox'", CheckBox.class);
    View view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    // Kept so unbind can detach the click listener.
    tvCompleteView = view;
    // The debouncing listener ignores rapid repeat taps, limiting duplicate onViewClicked calls
    // and BLE sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModeCustomOdmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind hits the guard above.
    this.target = null;

    target.dragViewOdm1 = null;
    target.dragViewOdm2 = null;
    target.dragViewOdm3 = null;
    target.tvPirTime = null;
    target.aSwitch = null;
    target.bSwitch = null;
    target.cSwitch = null;
    target.timeWheelLayout2 = null;
    target.timeWheelLayout3 = null;
    target.checkBox = null;

    // Detaching the listener drops the button's reference to the activity.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
