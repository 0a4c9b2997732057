/*
 * Binds the activity_app_about layout: a LinearLayout root with ten required child views, namely
 * an EditText, four ImageViews, two LinearLayouts, two RelativeLayouts and a TextView. inflate
 * creates the tree and hands its root to bind. bind looks the ten views up one by one and returns
 * a binding holding them all, or throws NullPointerException naming the first ID not found.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ActivityAppAboutBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which returns the concrete LinearLayout type
   * rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etVersion;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivAppVer;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final ImageView ivRed;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final RelativeLayout rlAgreement;

  /**
   * rl_app_version is bound as a LinearLayout; a view of another class under that ID makes the
   * cast at its lookup throw ClassCastException.
   */
  @NonNull
  public final LinearLayout rlAppVersion;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final TextView versionName;

  private ActivityAppAboutBinding(@NonNull LinearLayout rootView, @NonNull EditText etVersion,
      @NonNull ImageView ivAgreement, @NonNull ImageView ivAppVer, @NonNull ImageView ivPrivacy,
      @NonNull ImageView ivRed, @NonNull LinearLayout llCheck,
      @NonNull RelativeLayout rlAgreement, @NonNull LinearLayout rlAppVersion,
      @NonNull RelativeLayout rlPrivacy, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.etVersion = etVersion;
    this.ivAgreement = ivAgreement;
    this.ivAppVer = ivAppVer;
    this.ivPrivacy = ivPrivacy;
    this.ivRed = ivRed;
    this.llCheck = llCheck;
    this.rlAgreement = rlAgreement;
    this.rlAppVersion = rlAppVersion;
    this.rlPrivacy = rlPrivacy;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_about, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly; the
    // one-argument inflate passes null with false and so never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppAboutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be named in the error.
    int id;
    // If, say, iv_red is missing, the four earlier lookups succeed, id becomes R.id.iv_red, and
    // the error names it; the five lookups after it are skipped.
    missingId: {
      id = R.id.et_version;
      EditText etVersion = ViewBindings.findChildViewById(rootView, id);
      if (etVersion == null) {
        break missingId;
      }

      id = R.id.iv_agreement;
      ImageView ivAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreement == null) {
        break missingId;
      }

      id = R.id.iv_app_ver;
      ImageView ivAppVer = ViewBindings.findChildViewById(rootView, id);
      if (ivAppVer == null) {
        break missingId;
      }

      id = R.id.iv_privacy;
      ImageView ivPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.iv_red;
      ImageView ivRed = ViewBindings.findChildViewById(rootView, id);
      if (ivRed == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.rl_agreement;
      RelativeLayout rlAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement == null) {
        break missingId;
      }

      id = R.id.rl_app_version;
      LinearLayout rlAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlAppVersion == null) {
        break missingId;
      }

      id = R.id.rl_privacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      // This resource name is versionName as written, so a miss is reported as
      // com.dalronex.light:id/versionName.
      id = R.id.versionName;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which is the same alphabetical
      // field order the lookups use.
      return new ActivityAppAboutBinding((LinearLayout) rootView, etVersion, ivAgreement, ivAppVer,
          ivPrivacy, ivRed, llCheck, rlAgreement, rlAppVersion, rlPrivacy, versionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
