/*
 * Holds direct references to the views of the activity_speaker_panel layout, so callers read
 * fields instead of searching the view tree. Both inflate overloads build the tree from that
 * layout and hand it to bind. bind looks up ten child views by id in a fixed order, and the
 * private constructor only stores them. Construction either returns a binding with every field
 * non-null or throws, so no partly filled binding is ever returned.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.ArcSeekBar;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;

public final class ActivitySpeakerPanelBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArcSeekBar arcSeekBar1;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final IndicatorSeekBar seekLight;

  @NonNull
  public final IndicatorStayLayout stay1;

  @NonNull
  public final TextView tvMode1;

  @NonNull
  public final TextView tvMode2;

  @NonNull
  public final TextView tvMode3;

  @NonNull
  public final TextView tvMode4;

  @NonNull
  public final SwitchCompat vSwitch1;

  @NonNull
  public final SwitchCompat vSwitch2;

  private ActivitySpeakerPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArcSeekBar arcSeekBar1, @NonNull RecyclerView rvColor,
      @NonNull IndicatorSeekBar seekLight, @NonNull IndicatorStayLayout stay1,
      @NonNull TextView tvMode1, @NonNull TextView tvMode2, @NonNull TextView tvMode3,
      @NonNull TextView tvMode4, @NonNull SwitchCompat vSwitch1, @NonNull SwitchCompat vSwitch2) {
    this.rootView = rootView;
    this.arcSeekBar1 = arcSeekBar1;
    this.rvColor = rvColor;
    this.seekLight = seekLight;
    this.stay1 = stay1;
    this.tvMode1 = tvMode1;
    this.tvMode2 = tvMode2;
    this.tvMode3 = tvMode3;
    this.tvMode4 = tvMode4;
    this.vSwitch1 = vSwitch1;
    this.vSwitch2 = vSwitch2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeakerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root is attached nowhere and gets no layout params
    // generated by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeakerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, then adds the root by
    // hand, so bind always receives the layout's own root and not the parent. The parent still
    // supplies layout params during inflation. When attachToParent is true the parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_speaker_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeakerPanelBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // id is assigned before each lookup, so after a break it holds the id that failed. For
    // example, if tv_mode2 and v_switch2 are both absent, the checks stop at tv_mode2 and only
    // that name is reported.
    missingId: {
      id = R.id.arcSeekBar1;
      ArcSeekBar arcSeekBar1 = rootView.findViewById(id);
      if (arcSeekBar1 == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = rootView.findViewById(id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.seek_light;
      IndicatorSeekBar seekLight = rootView.findViewById(id);
      if (seekLight == null) {
        break missingId;
      }

      id = R.id.stay1;
      IndicatorStayLayout stay1 = rootView.findViewById(id);
      if (stay1 == null) {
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

      // Reached only when all ten lookups succeeded; a root that is not a ConstraintLayout fails
      // here with ClassCastException instead.
      return new ActivitySpeakerPanelBinding((ConstraintLayout) rootView, arcSeekBar1, rvColor,
          seekLight, stay1, tvMode1, tvMode2, tvMode3, tvMode4, vSwitch1, vSwitch2);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
