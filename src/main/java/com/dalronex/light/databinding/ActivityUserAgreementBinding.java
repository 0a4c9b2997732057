/*
 * Inflates or wraps the activity_user_agreement layout and binds two Buttons and two LinearLayouts
 * found under its LinearLayout root. Both inflate overloads funnel into bind. bind looks up the
 * ids in alphabetical order, builds an instance only when all four are present, and otherwise
 * throws an exception naming the first missing id.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

/**
 * Public final fields give callers direct access to the bound views, and none of them can be
 * reassigned after construction.
 */
public final class ActivityUserAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agree;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llHomeAdd;

  @NonNull
  public final Button refuse;

  /**
   * The two Buttons and the two LinearLayouts each share a type, so swapping same-typed arguments
   * here compiles but binds the wrong views.
   */
  private ActivityUserAgreementBinding(@NonNull LinearLayout rootView, @NonNull Button agree,
      @NonNull LinearLayout llAgreement, @NonNull LinearLayout llHomeAdd,
      @NonNull Button refuse) {
    this.rootView = rootView;
    this.agree = agree;
    this.llAgreement = llAgreement;
    this.llHomeAdd = llHomeAdd;
    this.refuse = refuse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root itself for bind, and a non-null parent
    // still supplies its layout params; a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAgreementBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checks run agree, ll_agreement, ll_home_add, refuse; with agree and refuse both missing,
      // only agree is reported.
      id = R.id.agree;
      Button agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_home_add;
      LinearLayout llHomeAdd = ViewBindings.findChildViewById(rootView, id);
      if (llHomeAdd == null) {
        break missingId;
      }

      id = R.id.refuse;
      Button refuse = ViewBindings.findChildViewById(rootView, id);
      if (refuse == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ActivityUserAgreementBinding((LinearLayout) rootView, agree, llAgreement,
          llHomeAdd, refuse);
    }
    // id holds the id of the lookup that returned null, and getResourceName turns it into a
    // readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
