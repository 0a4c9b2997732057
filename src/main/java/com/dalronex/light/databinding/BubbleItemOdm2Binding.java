/*
 * Gives typed access to nine views of the bubble_item_odm2 layout under a BubbleLayout root: a
 * text field, an arrow image, a container and six switches in two sets of three. Both inflate
 * overloads create the tree and call bind, which looks up the nine ids in a fixed order and builds
 * the binding only when all are present. The private constructor only stores the references, which
 * stay fixed afterwards, and getRoot returns the BubbleLayout.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daasuu.bl.BubbleLayout;
import com.dalronex.light.R;

public final class BubbleItemOdm2Binding implements ViewBinding {
  @NonNull
  private final BubbleLayout rootView;

  @NonNull
  public final EditText editTime;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llPir;

  @NonNull
  public final SwitchCompat vSwitch1;

  @NonNull
  public final SwitchCompat vSwitch2;

  @NonNull
  public final SwitchCompat vSwitch3;

  @NonNull
  public final SwitchCompat vSwitchAls1;

  @NonNull
  public final SwitchCompat vSwitchAls2;

  @NonNull
  public final SwitchCompat vSwitchAls3;

  /**
   * Six parameters share the SwitchCompat type, so the argument order in bind must match this
   * order exactly; a swap would still compile and bind fields to the wrong switches.
   */
  private BubbleItemOdm2Binding(@NonNull BubbleLayout rootView, @NonNull EditText editTime,
      @NonNull ImageView ivArrow, @NonNull LinearLayout llPir, @NonNull SwitchCompat vSwitch1,
      @NonNull SwitchCompat vSwitch2, @NonNull SwitchCompat vSwitch3,
      @NonNull SwitchCompat vSwitchAls1, @NonNull SwitchCompat vSwitchAls2,
      @NonNull SwitchCompat vSwitchAls3) {
    this.rootView = rootView;
    this.editTime = editTime;
    this.ivArrow = ivArrow;
    this.llPir = llPir;
    this.vSwitch1 = vSwitch1;
    this.vSwitch2 = vSwitch2;
    this.vSwitch3 = vSwitch3;
    this.vSwitchAls1 = vSwitchAls1;
    this.vSwitchAls2 = vSwitchAls2;
    this.vSwitchAls3 = vSwitchAls3;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleItemOdm2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleItemOdm2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the inflater returns the new root for bind; with a parent
    // given, its layout parameters still apply.
    View root = inflater.inflate(R.layout.bubble_item_odm2, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleItemOdm2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Any lookup that returns null breaks here, so the binding is built only when all nine views
    // exist.
    missingId: {
      id = R.id.edit_time;
      EditText editTime = ViewBindings.findChildViewById(rootView, id);
      if (editTime == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_pir;
      LinearLayout llPir = ViewBindings.findChildViewById(rootView, id);
      if (llPir == null) {
        break missingId;
      }

      // The six switches are matched by distinct ids, v_switch1 to v_switch3 and then
      // v_switch_als1 to v_switch_als3, so each field receives its own control.
      id = R.id.v_switch1;
      SwitchCompat vSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (vSwitch1 == null) {
        break missingId;
      }

      id = R.id.v_switch2;
      SwitchCompat vSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (vSwitch2 == null) {
        break missingId;
      }

      id = R.id.v_switch3;
      SwitchCompat vSwitch3 = ViewBindings.findChildViewById(rootView, id);
      if (vSwitch3 == null) {
        break missingId;
      }

      id = R.id.v_switch_als1;
      SwitchCompat vSwitchAls1 = ViewBindings.findChildViewById(rootView, id);
      if (vSwitchAls1 == null) {
        break missingId;
      }

      id = R.id.v_switch_als2;
      SwitchCompat vSwitchAls2 = ViewBindings.findChildViewById(rootView, id);
      if (vSwitchAls2 == null) {
        break missingId;
      }

      id = R.id.v_switch_als3;
      SwitchCompat vSwitchAls3 = ViewBindings.findChildViewById(rootView, id);
      if (vSwitchAls3 == null) {
        break missingId;
      }

      // A root that is not a BubbleLayout makes this cast throw ClassCastException.
      return new BubbleItemOdm2Binding((BubbleLayout) rootView, editTime, ivArrow, llPir, vSwitch1,
          vSwitch2, vSwitch3, vSwitchAls1, vSwitchAls2, vSwitchAls3);
    }
    // Lookups stop at the first gap: if ll_pir were missing, the switches would never be searched
    // and the message would end in package:id/ll_pir.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
