/*
 * Binds the item_speaker_scene layout, a LinearLayout root with two text views. inflate hands the
 * root to bind. bind uses the root itself as rlSceneBg and then looks up the two labels, throwing
 * if either is absent. rlSceneBg and getRoot return the same object.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ItemSpeakerSceneBinding implements ViewBinding {
  /**
   * The same LinearLayout that rlSceneBg refers to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rlSceneBg;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final TextView tvSceneState;

  private ItemSpeakerSceneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rlSceneBg, @NonNull TextView tvSceneName,
      @NonNull TextView tvSceneState) {
    this.rootView = rootView;
    this.rlSceneBg = rlSceneBg;
    this.tvSceneName = tvSceneName;
    this.tvSceneState = tvSceneState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeakerSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeakerSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_speaker_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeakerSceneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first, before id is assigned. This compiles because the only exits to
      // the failure path follow an assignment to id. A root that is not a LinearLayout throws
      // ClassCastException before any lookup.
      LinearLayout rlSceneBg = (LinearLayout) rootView;

      // From here each lookup records its ID first, so a missing tv_scene_name stops the block
      // with that ID, and tv_scene_state is never searched.
      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.tv_scene_state;
      TextView tvSceneState = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneState == null) {
        break missingId;
      }

      return new ItemSpeakerSceneBinding((LinearLayout) rootView, rlSceneBg, tvSceneName,
          tvSceneState);
    }
    // Turns the stored ID into its resource name and reports the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
