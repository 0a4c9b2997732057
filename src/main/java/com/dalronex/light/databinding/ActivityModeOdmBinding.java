/*
 * Binds the activity_mode_odm layout to eleven typed view fields and its ConstraintLayout root.
 * inflate builds the views and passes the root to bind, which finds each view by ID in declaration
 * order. Only when every lookup succeeds is a binding created; the first missing ID produces a
 * NullPointerException with that resource's name. The fields are final, so a binding always refers
 * to the views found at bind time.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.MyTextView;
import com.dalronex.light.ui.views.dragview.DragViewOdm;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout2;

public final class ActivityModeOdmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkLamp;

  @NonNull
  public final DragViewOdm drag1;

  @NonNull
  public final DragViewOdm drag2;

  @NonNull
  public final DragViewOdm drag3;

  @NonNull
  public final EditText editTime;

  @NonNull
  public final TimeWheelLayout2 picker2;

  @NonNull
  public final TimeWheelLayout2 picker3;

  @NonNull
  public final MyTextView tvComplete;

  @NonNull
  public final SwitchCompat vSwitch1;

  @NonNull
  public final SwitchCompat vSwitch2;

  @NonNull
  public final SwitchCompat vSwitch3;

  /**
   * Only bind calls this, after checking each view for null.
   */
  private ActivityModeOdmBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkLamp,
      @NonNull DragViewOdm drag1, @NonNull DragViewOdm drag2, @NonNull DragViewOdm drag3,
      @NonNull EditText editTime, @NonNull TimeWheelLayout2 picker2,
      @NonNull TimeWheelLayout2 picker3, @NonNull MyTextView tvComplete,
      @NonNull SwitchCompat vSwitch1, @NonNull SwitchCompat vSwitch2,
      @NonNull SwitchCompat vSwitch3) {
    this.rootView = rootView;
    this.checkLamp = checkLamp;
    this.drag1 = drag1;
    this.drag2 = drag2;
    this.drag3 = drag3;
    this.editTime = editTime;
    this.picker2 = picker2;
    this.picker3 = picker3;
    this.tvComplete = tvComplete;
    this.vSwitch1 = vSwitch1;
    this.vSwitch2 = vSwitch2;
    this.vSwitch3 = vSwitch3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeOdmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeOdmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params here; attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_mode_odm, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeOdmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from this labeled block leaves id holding the ID of the first view not found, which
    // the code after the block reports.
    missingId: {
      id = R.id.check_lamp;
      CheckBox checkLamp = rootView.findViewById(id);
      if (checkLamp == null) {
        break missingId;
      }

      id = R.id.drag1;
      // The three drag views share the DragViewOdm type, and each of drag1 to drag3 must exist
      // under its own ID.
      DragViewOdm drag1 = rootView.findViewById(id);
      if (drag1 == null) {
        break missingId;
      }

      id = R.id.drag2;
      DragViewOdm drag2 = rootView.findViewById(id);
      if (drag2 == null) {
        break missingId;
      }

      id = R.id.drag3;
      DragViewOdm drag3 = rootView.findViewById(id);
      if (drag3 == null) {
        break missingId;
      }

      id = R.id.edit_time;
      EditText editTime = rootView.findViewById(id);
      if (editTime == null) {
        break missingId;
      }

      id = R.id.picker2;
      // Both pickers are TimeWheelLayout2 instances; an element of another class under these IDs
      // throws ClassCastException rather than breaking out.
      TimeWheelLayout2 picker2 = rootView.findViewById(id);
      if (picker2 == null) {
        break missingId;
      }

      id = R.id.picker3;
      TimeWheelLayout2 picker3 = rootView.findViewById(id);
      if (picker3 == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      MyTextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.v_switch1;
      SwitchCompat vSwitch1 = rootView.findViewById(id);
      if (vSwitch1 == null) {
        break missingId;
      }

      id = R.id.v_switch2;
      SwitchCompat vSwitch2 = rootView.findViewById(id);
      if (vSwitch2 == null) {
        break missingId;
      }

      id = R.id.v_switch3;
      SwitchCompat vSwitch3 = rootView.findViewById(id);
      if (vSwitch3 == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root element is a ConstraintLayout; if it is not, a
      // ClassCastException is thrown here.
      return new ActivityModeOdmBinding((ConstraintLayout) rootView, checkLamp, drag1, drag2, drag3,
          editTime, picker2, picker3, tvComplete, vSwitch1, vSwitch2, vSwitch3);
    }
    // getResourceName gives the full package:type/name of the missing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
