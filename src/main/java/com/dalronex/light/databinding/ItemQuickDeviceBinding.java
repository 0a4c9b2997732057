/*
 * Wraps the item_quick_device layout so callers reach its views through typed final fields instead
 * of repeated lookups. A caller either inflates the layout through one of the inflate overloads,
 * which always end in bind, or passes an already inflated view straight to bind. bind resolves
 * every required view by id beneath the given root, in a fixed order, and only then calls the
 * private constructor, so an instance never exists with a missing view. The first id that cannot
 * be found stops binding with a NullPointerException naming that resource, and the root must be a
 * RelativeLayout.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleView;

/**
 * Holds one reference per bound view; every field is final and set once by the constructor, so a
 * binding stays tied to the view tree it was made from. To bind another tree, call bind or inflate
 * again to get a new instance.
 */
public final class ItemQuickDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Declared as CircleView rather than ImageView, so the view with id iv_icon0 must be that custom
   * type or bind throws ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final CircleView ivIcon0;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final ImageView ivIcon5;

  @NonNull
  public final ImageView ivIcon6;

  @NonNull
  public final ImageView ivIcon7;

  @NonNull
  public final ImageView ivIcon8;

  @NonNull
  public final ImageView ivMode1;

  @NonNull
  public final ImageView ivMode2;

  @NonNull
  public final ImageView ivMode3;

  @NonNull
  public final ImageView ivMode4;

  @NonNull
  public final ImageView ivModeIcon1;

  @NonNull
  public final ImageView ivModeIcon2;

  @NonNull
  public final ImageView ivModeIcon3;

  @NonNull
  public final ImageView ivModeIcon4;

  @NonNull
  public final ImageView ivModule0;

  @NonNull
  public final ImageView ivModule1;

  @NonNull
  public final ImageView ivModule2;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final LinearLayout llDevice1;

  @NonNull
  public final LinearLayout llDevice2;

  @NonNull
  public final LinearLayout llDevice3;

  @NonNull
  public final LinearLayout llModule4;

  @NonNull
  public final LinearLayout llModuleDc;

  @NonNull
  public final RelativeLayout rlAlphaIcon1;

  @NonNull
  public final RelativeLayout rlAlphaIcon2;

  @NonNull
  public final RelativeLayout rlAlphaIcon3;

  @NonNull
  public final RelativeLayout rlAlphaIcon4;

  @NonNull
  public final RelativeLayout rlMode1;

  @NonNull
  public final RelativeLayout rlMode2;

  @NonNull
  public final RelativeLayout rlMode3;

  @NonNull
  public final RelativeLayout rlMode4;

  /**
   * Refers to the root view itself, not to a descendant: bind casts the root instead of searching
   * for an id, so this field and getRoot return the same object.
   */
  @NonNull
  public final RelativeLayout rlSceneBg;

  @NonNull
  public final TextView tvCapacity;

  @NonNull
  public final TextView tvMode1;

  @NonNull
  public final TextView tvMode2;

  @NonNull
  public final TextView tvMode3;

  @NonNull
  public final TextView tvMode4;

  @NonNull
  public final TextView tvModeName1;

  @NonNull
  public final TextView tvModeName2;

  @NonNull
  public final TextView tvModeName3;

  @NonNull
  public final TextView tvModeName4;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  /**
   * Private so that bind is the only way to build an instance, which guarantees every argument was
   * checked for null first. The parameter order must match the argument list at the end of bind
   * exactly; many parameters share a type, so a swap still compiles but binds the wrong view.
   */
  private ItemQuickDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull CircleView ivIcon0, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
      @NonNull ImageView ivIcon3, @NonNull ImageView ivIcon4, @NonNull ImageView ivIcon5,
      @NonNull ImageView ivIcon6, @NonNull ImageView ivIcon7, @NonNull ImageView ivIcon8,
      @NonNull ImageView ivMode1, @NonNull ImageView ivMode2, @NonNull ImageView ivMode3,
      @NonNull ImageView ivMode4, @NonNull ImageView ivModeIcon1, @NonNull ImageView ivModeIcon2,
      @NonNull ImageView ivModeIcon3, @NonNull ImageView ivModeIcon4, @NonNull ImageView ivModule0,
      @NonNull ImageView ivModule1, @NonNull ImageView ivModule2, @NonNull ImageView ivSwitch,
      @NonNull LinearLayout llDevice1, @NonNull LinearLayout llDevice2,
      @NonNull LinearLayout llDevice3, @NonNull LinearLayout llModule4,
      @NonNull LinearLayout llModuleDc, @NonNull RelativeLayout rlAlphaIcon1,
      @NonNull RelativeLayout rlAlphaIcon2, @NonNull RelativeLayout rlAlphaIcon3,
      @NonNull RelativeLayout rlAlphaIcon4, @NonNull RelativeLayout rlMode1,
      @NonNull RelativeLayout rlMode2, @NonNull RelativeLayout rlMode3,
      @NonNull RelativeLayout rlMode4, @NonNull RelativeLayout rlSceneBg,
      @NonNull TextView tvCapacity, @NonNull TextView tvMode1, @NonNull TextView tvMode2,
      @NonNull TextView tvMode3, @NonNull TextView tvMode4, @NonNull TextView tvModeName1,
      @NonNull TextView tvModeName2, @NonNull TextView tvModeName3, @NonNull TextView tvModeName4,
      @NonNull TextView tvName1, @NonNull TextView tvName2, @NonNull TextView tvName3) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivIcon0 = ivIcon0;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.ivIcon5 = ivIcon5;
    this.ivIcon6 = ivIcon6;
    this.ivIcon7 = ivIcon7;
    this.ivIcon8 = ivIcon8;
    this.ivMode1 = ivMode1;
    this.ivMode2 = ivMode2;
    this.ivMode3 = ivMode3;
    this.ivMode4 = ivMode4;
    this.ivModeIcon1 = ivModeIcon1;
    this.ivModeIcon2 = ivModeIcon2;
    this.ivModeIcon3 = ivModeIcon3;
    this.ivModeIcon4 = ivModeIcon4;
    this.ivModule0 = ivModule0;
    this.ivModule1 = ivModule1;
    this.ivModule2 = ivModule2;
    this.ivSwitch = ivSwitch;
    this.llDevice1 = llDevice1;
    this.llDevice2 = llDevice2;
    this.llDevice3 = llDevice3;
    this.llModule4 = llModule4;
    this.llModuleDc = llModuleDc;
    this.rlAlphaIcon1 = rlAlphaIcon1;
    this.rlAlphaIcon2 = rlAlphaIcon2;
    this.rlAlphaIcon3 = rlAlphaIcon3;
    this.rlAlphaIcon4 = rlAlphaIcon4;
    this.rlMode1 = rlMode1;
    this.rlMode2 = rlMode2;
    this.rlMode3 = rlMode3;
    this.rlMode4 = rlMode4;
    this.rlSceneBg = rlSceneBg;
    this.tvCapacity = tvCapacity;
    this.tvMode1 = tvMode1;
    this.tvMode2 = tvMode2;
    this.tvMode3 = tvMode3;
    this.tvMode4 = tvMode4;
    this.tvModeName1 = tvModeName1;
    this.tvModeName2 = tvModeName2;
    this.tvModeName3 = tvModeName3;
    this.tvModeName4 = tvModeName4;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
  }

  /**
   * Overrides ViewBinding's getRoot with the narrower RelativeLayout return type, returning the
   * same view that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params declared on the layout's root element are not
   * applied and the result is not attached anywhere; use the three-argument overload when a parent
   * is known.
   */
  @NonNull
  public static ItemQuickDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent may be null only when attachToParent is false, because attaching calls
   * parent.addView with no null check. Passing a parent while leaving attachToParent false still
   * lets the inflater build the root's layout params from that parent.
   */
  @NonNull
  public static ItemQuickDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because inflating with true would return the
    // parent instead of the new root, and bind needs the layout's own root view.
    View root = inflater.inflate(R.layout.item_quick_device, parent, false);
    // Attaching by hand after inflation keeps the binding pointed at the item root while the
    // parent gains it as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, not only one made by inflate. Each
   * findViewById call searches the root and its descendants again, so calling bind once and
   * keeping the binding avoids repeating all these searches.
   */
  @NonNull
  public static ItemQuickDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block gives one exit for every failed lookup: any break skips the constructor
    // call and falls through to the error report below, while a full pass returns from inside the
    // block. Only the first missing view is reported; later ids are never checked.
    missingId: {
      id = R.id.iv_icon;
      // The result type is inferred from the local variable, so if the id names a view of an
      // unrelated class the assignment throws ClassCastException instead of taking the
      // missing-view path.
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon0;
      CircleView ivIcon0 = rootView.findViewById(id);
      if (ivIcon0 == null) {
        break missingId;
      }

      id = R.id.iv_icon1;
      ImageView ivIcon1 = rootView.findViewById(id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon2;
      ImageView ivIcon2 = rootView.findViewById(id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_icon3;
      ImageView ivIcon3 = rootView.findViewById(id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_icon4;
      ImageView ivIcon4 = rootView.findViewById(id);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = R.id.iv_icon5;
      ImageView ivIcon5 = rootView.findViewById(id);
      if (ivIcon5 == null) {
        break missingId;
      }

      id = R.id.iv_icon6;
      ImageView ivIcon6 = rootView.findViewById(id);
      if (ivIcon6 == null) {
        break missingId;
      }

      id = R.id.iv_icon7;
      ImageView ivIcon7 = rootView.findViewById(id);
      if (ivIcon7 == null) {
        break missingId;
      }

      id = R.id.iv_icon8;
      ImageView ivIcon8 = rootView.findViewById(id);
      if (ivIcon8 == null) {
        break missingId;
      }

      id = R.id.iv_mode1;
      ImageView ivMode1 = rootView.findViewById(id);
      if (ivMode1 == null) {
        break missingId;
      }

      id = R.id.iv_mode2;
      ImageView ivMode2 = rootView.findViewById(id);
      if (ivMode2 == null) {
        break missingId;
      }

      id = R.id.iv_mode3;
      ImageView ivMode3 = rootView.findViewById(id);
      if (ivMode3 == null) {
        break missingId;
      }

      id = R.id.iv_mode4;
      ImageView ivMode4 = rootView.findViewById(id);
      if (ivMode4 == null) {
        break missingId;
      }

      id = R.id.iv_mode_icon1;
      ImageView ivModeIcon1 = rootView.findViewById(id);
      if (ivModeIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_mode_icon2;
      ImageView ivModeIcon2 = rootView.findViewById(id);
      if (ivModeIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_mode_icon3;
      ImageView ivModeIcon3 = rootView.findViewById(id);
      if (ivModeIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_mode_icon4;
      ImageView ivModeIcon4 = rootView.findViewById(id);
      if (ivModeIcon4 == null) {
        break missingId;
      }

      id = R.id.iv_module0;
      ImageView ivModule0 = rootView.findViewById(id);
      if (ivModule0 == null) {
        break missingId;
      }

      id = R.id.iv_module1;
      ImageView ivModule1 = rootView.findViewById(id);
      if (ivModule1 == null) {
        break missingId;
      }

      id = R.id.iv_module2;
      ImageView ivModule2 = rootView.findViewById(id);
      if (ivModule2 == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ll_device1;
      LinearLayout llDevice1 = rootView.findViewById(id);
      if (llDevice1 == null) {
        break missingId;
      }

      id = R.id.ll_device2;
      LinearLayout llDevice2 = rootView.findViewById(id);
      if (llDevice2 == null) {
        break missingId;
      }

      id = R.id.ll_device3;
      LinearLayout llDevice3 = rootView.findViewById(id);
      if (llDevice3 == null) {
        break missingId;
      }

      id = R.id.ll_module4;
      LinearLayout llModule4 = rootView.findViewById(id);
      if (llModule4 == null) {
        break missingId;
      }

      id = R.id.ll_module_dc;
      LinearLayout llModuleDc = rootView.findViewById(id);
      if (llModuleDc == null) {
        break missingId;
      }

      id = R.id.rl_alpha_icon1;
      RelativeLayout rlAlphaIcon1 = rootView.findViewById(id);
      if (rlAlphaIcon1 == null) {
        break missingId;
      }

      id = R.id.rl_alpha_icon2;
      RelativeLayout rlAlphaIcon2 = rootView.findViewById(id);
      if (rlAlphaIcon2 == null) {
        break missingId;
      }

      id = R.id.rl_alpha_icon3;
      RelativeLayout rlAlphaIcon3 = rootView.findViewById(id);
      if (rlAlphaIcon3 == null) {
        break missingId;
      }

      id = R.id.rl_alpha_icon4;
      RelativeLayout rlAlphaIcon4 = rootView.findViewById(id);
      if (rlAlphaIcon4 == null) {
        break missingId;
      }

      id = R.id.rl_mode1;
      RelativeLayout rlMode1 = rootView.findViewById(id);
      if (rlMode1 == null) {
        break missingId;
      }

      id = R.id.rl_mode2;
      RelativeLayout rlMode2 = rootView.findViewById(id);
      if (rlMode2 == null) {
        break missingId;
      }

      id = R.id.rl_mode3;
      RelativeLayout rlMode3 = rootView.findViewById(id);
      if (rlMode3 == null) {
        break missingId;
      }

      id = R.id.rl_mode4;
      RelativeLayout rlMode4 = rootView.findViewById(id);
      if (rlMode4 == null) {
        break missingId;
      }

      // No id is recorded and no null check is needed here because rlSceneBg is the root itself.
      // The cast throws ClassCastException if the root is not a RelativeLayout; as it sits
      // mid-sequence, a missing view earlier in the order is reported first, while a wrong root
      // type is reported before any later missing view.
      RelativeLayout rlSceneBg = (RelativeLayout) rootView;

      id = R.id.tv_capacity;
      TextView tvCapacity = rootView.findViewById(id);
      if (tvCapacity == null) {
        break missingId;
      }

      id = R.id.tv_mode1;
      TextView tvMode1 = rootView.findViewById(id);
      if (tvMode1 == null) {
        break missingId;
      }

      id = R.id.tv_mode2;
      TextView tvMode2 = rootView.findViewById(id);
      if (tvMode2 == null) {
        break missingId;
      }

      id = R.id.tv_mode3;
      TextView tvMode3 = rootView.findViewById(id);
      if (tvMode3 == null) {
        break missingId;
      }

      id = R.id.tv_mode4;
      TextView tvMode4 = rootView.findViewById(id);
      if (tvMode4 == null) {
        break missingId;
      }

      id = R.id.tv_mode_name1;
      TextView tvModeName1 = rootView.findViewById(id);
      if (tvModeName1 == null) {
        break missingId;
      }

      id = R.id.tv_mode_name2;
      TextView tvModeName2 = rootView.findViewById(id);
      if (tvModeName2 == null) {
        break missingId;
      }

      id = R.id.tv_mode_name3;
      TextView tvModeName3 = rootView.findViewById(id);
      if (tvModeName3 == null) {
        break missingId;
      }

      id = R.id.tv_mode_name4;
      TextView tvModeName4 = rootView.findViewById(id);
      if (tvModeName4 == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      TextView tvName1 = rootView.findViewById(id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      TextView tvName2 = rootView.findViewById(id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_name3;
      TextView tvName3 = rootView.findViewById(id);
      if (tvName3 == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so no null is ever passed to the
      // constructor; the arguments follow its parameter order one to one.
      return new ItemQuickDeviceBinding((RelativeLayout) rootView, ivIcon, ivIcon0, ivIcon1, ivIcon2,
          ivIcon3, ivIcon4, ivIcon5, ivIcon6, ivIcon7, ivIcon8, ivMode1, ivMode2, ivMode3, ivMode4,
          ivModeIcon1, ivModeIcon2, ivModeIcon3, ivModeIcon4, ivModule0, ivModule1, ivModule2,
          ivSwitch, llDevice1, llDevice2, llDevice3, llModule4, llModuleDc, rlAlphaIcon1,
          rlAlphaIcon2, rlAlphaIcon3, rlAlphaIcon4, rlMode1, rlMode2, rlMode3, rlMode4, rlSceneBg,
          tvCapacity, tvMode1, tvMode2, tvMode3, tvMode4, tvModeName1, tvModeName2, tvModeName3,
          tvModeName4, tvName1, tvName2, tvName3);
    }
    // Here id still holds the resource id of the view that was not found, because each step
    // assigns it just before its lookup. getResourceName turns it into a name of the form
    // package:id/entry; for example, if iv_mode3 is absent, the lookups up to iv_mode2 pass, id is
    // R.id.iv_mode3, and the message ends with id/iv_mode3.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's NonNull return contract, so callers never
    // need a null check on the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
