/*
 * Builds a typed holder for the activity_energy_b layout, whose RelativeLayout root must contain a
 * ViewPagerCompat, a RadioGroup and two RadioButtons. Both inflate methods end in bind, which
 * looks up the four views by ID and throws, naming the first one it cannot find.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.ViewPagerCompat;

public final class ActivityEnergyBBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout roots of the other two bindings. The cast in
   * bind must match the root element of this layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPagerCompat mainViewpager;

  @NonNull
  public final RadioButton rbEnergyPanel;

  @NonNull
  public final RadioButton rbEnergyScene;

  @NonNull
  public final RadioGroup rg;

  private ActivityEnergyBBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPagerCompat mainViewpager, @NonNull RadioButton rbEnergyPanel,
      @NonNull RadioButton rbEnergyScene, @NonNull RadioGroup rg) {
    this.rootView = rootView;
    this.mainViewpager = mainViewpager;
    this.rbEnergyPanel = rbEnergyPanel;
    this.rbEnergyScene = rbEnergyScene;
    this.rg = rg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnergyBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnergyBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the layout root is what reaches bind. The parent, when
    // given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_energy_b, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnergyBBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order main_viewpager, rb_energy_panel, rb_energy_scene, rg. When
      // several are missing, the earliest one in this order is the one reported.
      id = R.id.main_viewpager;
      ViewPagerCompat mainViewpager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewpager == null) {
        break missingId;
      }

      id = R.id.rb_energy_panel;
      RadioButton rbEnergyPanel = ViewBindings.findChildViewById(rootView, id);
      if (rbEnergyPanel == null) {
        break missingId;
      }

      id = R.id.rb_energy_scene;
      RadioButton rbEnergyScene = ViewBindings.findChildViewById(rootView, id);
      if (rbEnergyScene == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityEnergyBBinding((RelativeLayout) rootView, mainViewpager, rbEnergyPanel,
          rbEnergyScene, rg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception carrying the full resource name, never a holder with
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
