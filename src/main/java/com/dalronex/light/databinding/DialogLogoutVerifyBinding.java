/*
 * Exposes the views of the dialog_logout_verify layout, whose root is a CardView: cancel and
 * confirm TextViews, a SuperDialogEditText input, a CountdownButton and a title TextView. inflate
 * builds the layout, and bind resolves all five children in that order before constructing the
 * object. The first missing one aborts with a NullPointerException carrying its resource name. The
 * binding holds references only, so countdown and input handling belong to the widgets and their
 * callers.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CountdownButton;

import scut.carson_ho.diy_view.SuperDialogEditText;

public final class DialogLogoutVerifyBinding implements ViewBinding {
  /**
   * CardView root, returned through getRoot with its concrete type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final SuperDialogEditText editTv;

  @NonNull
  public final CountdownButton getCode;

  @NonNull
  public final TextView tvTitle;

  private DialogLogoutVerifyBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull SuperDialogEditText editTv,
      @NonNull CountdownButton getCode, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.editTv = editTv;
    this.getCode = getCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent supplies only layout params. The addView below
    // attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_logout_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutVerifyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each lookup records its id first; a null result breaks here and the error path reports that
    // id. For example, if cancel and confirm exist but the input is absent, the message names
    // edit_tv.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      SuperDialogEditText editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.get_code;
      CountdownButton getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a CardView, otherwise ClassCastException is thrown.
      return new DialogLogoutVerifyBinding((CardView) rootView, cancel, confirm, editTv, getCode,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
