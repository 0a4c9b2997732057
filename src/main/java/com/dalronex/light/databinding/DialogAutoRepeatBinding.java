/*
 * Binds the dialog_auto_repeat layout: seven CheckBoxes check0 to check6 and seven LinearLayouts
 * llCheck0 to llCheck6 under a LinearLayout root. inflate creates the tree and calls bind, which
 * finds the fourteen children by id and constructs the binding from them. bind fails with a
 * NullPointerException on the first child that is absent. The views are separate fields rather
 * than an array, so code that handles them by index has to map each index to its field itself.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class DialogAutoRepeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each checkN pairs by suffix with llCheckN, but the binding stores them independently and
   * attaches no listeners. Any link between a container and its box is up to the caller.
   */
  @NonNull
  public final CheckBox check0;

  @NonNull
  public final CheckBox check1;

  @NonNull
  public final CheckBox check2;

  @NonNull
  public final CheckBox check3;

  @NonNull
  public final CheckBox check4;

  @NonNull
  public final CheckBox check5;

  @NonNull
  public final CheckBox check6;

  @NonNull
  public final LinearLayout llCheck0;

  @NonNull
  public final LinearLayout llCheck1;

  @NonNull
  public final LinearLayout llCheck2;

  @NonNull
  public final LinearLayout llCheck3;

  @NonNull
  public final LinearLayout llCheck4;

  @NonNull
  public final LinearLayout llCheck5;

  @NonNull
  public final LinearLayout llCheck6;

  /**
   * Fifteen parameters, fourteen of them in two runs of the same type. A swapped pair such as
   * check2 and check3 still compiles, so the call in bind must follow this order exactly.
   */
  private DialogAutoRepeatBinding(@NonNull LinearLayout rootView, @NonNull CheckBox check0,
      @NonNull CheckBox check1, @NonNull CheckBox check2, @NonNull CheckBox check3,
      @NonNull CheckBox check4, @NonNull CheckBox check5, @NonNull CheckBox check6,
      @NonNull LinearLayout llCheck0, @NonNull LinearLayout llCheck1,
      @NonNull LinearLayout llCheck2, @NonNull LinearLayout llCheck3,
      @NonNull LinearLayout llCheck4, @NonNull LinearLayout llCheck5,
      @NonNull LinearLayout llCheck6) {
    this.rootView = rootView;
    this.check0 = check0;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.check4 = check4;
    this.check5 = check5;
    this.check6 = check6;
    this.llCheck0 = llCheck0;
    this.llCheck1 = llCheck1;
    this.llCheck2 = llCheck2;
    this.llCheck3 = llCheck3;
    this.llCheck4 = llCheck4;
    this.llCheck5 = llCheck5;
    this.llCheck6 = llCheck6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so a parent only shapes layout params. addView
    // needs that parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_auto_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoRepeatBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      // All checkboxes are looked up before any container. With check5 and ll_check0 both absent,
      // the error names check5, not ll_check0.
      id = R.id.check0;
      CheckBox check0 = ViewBindings.findChildViewById(rootView, id);
      if (check0 == null) {
        break missingId;
      }

      id = R.id.check1;
      CheckBox check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check2;
      CheckBox check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.check3;
      CheckBox check3 = ViewBindings.findChildViewById(rootView, id);
      if (check3 == null) {
        break missingId;
      }

      id = R.id.check4;
      CheckBox check4 = ViewBindings.findChildViewById(rootView, id);
      if (check4 == null) {
        break missingId;
      }

      id = R.id.check5;
      CheckBox check5 = ViewBindings.findChildViewById(rootView, id);
      if (check5 == null) {
        break missingId;
      }

      id = R.id.check6;
      CheckBox check6 = ViewBindings.findChildViewById(rootView, id);
      if (check6 == null) {
        break missingId;
      }

      // The containers follow in the same 0 to 6 order, each under its own id. Nothing here checks
      // that checkN lies inside llCheckN.
      id = R.id.ll_check0;
      LinearLayout llCheck0 = ViewBindings.findChildViewById(rootView, id);
      if (llCheck0 == null) {
        break missingId;
      }

      id = R.id.ll_check1;
      LinearLayout llCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (llCheck1 == null) {
        break missingId;
      }

      id = R.id.ll_check2;
      LinearLayout llCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (llCheck2 == null) {
        break missingId;
      }

      id = R.id.ll_check3;
      LinearLayout llCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (llCheck3 == null) {
        break missingId;
      }

      id = R.id.ll_check4;
      LinearLayout llCheck4 = ViewBindings.findChildViewById(rootView, id);
      if (llCheck4 == null) {
        break missingId;
      }

      id = R.id.ll_check5;
      LinearLayout llCheck5 = ViewBindings.findChildViewById(rootView, id);
      if (llCheck5 == null) {
        break missingId;
      }

      id = R.id.ll_check6;
      LinearLayout llCheck6 = ViewBindings.findChildViewById(rootView, id);
      if (llCheck6 == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed, so a root of another type throws
      // ClassCastException here.
      return new DialogAutoRepeatBinding((LinearLayout) rootView, check0, check1, check2, check3,
          check4, check5, check6, llCheck0, llCheck1, llCheck2, llCheck3, llCheck4, llCheck5,
          llCheck6);
    }
    // id holds the first id not found, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
