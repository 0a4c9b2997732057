/*
 * Binds the views of the dialog_device_delete_edit layout, whose root is a CardView, to typed
 * fields: five TextViews and one SuperDialogEditText. inflate builds the layout and passes its
 * root to bind. bind looks the six ids up in a fixed order and returns a binding holding them, or
 * throws a NullPointerException naming the first id it could not find.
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

import scut.carson_ho.diy_view.SuperDialogEditText;

public final class DialogDeviceDeleteEditBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * Typed as SuperDialogEditText, so edit_tv in the layout must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final SuperDialogEditText editTv;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTip;

  @NonNull
  public final TextView tvVerify;

  private DialogDeviceDeleteEditBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull SuperDialogEditText editTv, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleTip, @NonNull TextView tvVerify) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.editTv = editTv;
    this.tvTitle = tvTitle;
    this.tvTitleTip = tvTitleTip;
    this.tvVerify = tvVerify;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceDeleteEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceDeleteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately because inflating with
    // attach set returns the parent, not the root that bind needs.
    View root = inflater.inflate(R.layout.dialog_device_delete_edit, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceDeleteEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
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
      // The result of the generic lookup is type-checked on assignment. A view of another class
      // under edit_tv therefore throws ClassCastException rather than being reported as missing.
      SuperDialogEditText editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_tip;
      TextView tvTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      // The cast requires a CardView root, unlike the LinearLayout-rooted dialog_comtext binding.
      return new DialogDeviceDeleteEditBinding((CardView) rootView, cancel, confirm, editTv,
          tvTitle, tvTitleTip, tvVerify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
