/*
 * Binds the views of the dialog_device_enforce_delete layout, a CardView root holding four
 * TextViews, to typed fields. inflate builds the layout and passes its root to bind. bind looks up
 * cancel, confirm, tv and tv_dialog_tip in that order and returns a binding only when all four are
 * found; otherwise it throws naming the first absent id.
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

public final class DialogDeviceEnforceDeleteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvDialogTip;

  /**
   * Private so that instances come only from bind, after each view has been found.
   */
  private DialogDeviceEnforceDeleteBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView tv, @NonNull TextView tvDialogTip) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.tv = tv;
    this.tvDialogTip = tvDialogTip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceEnforceDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceEnforceDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. The separate addView below keeps the returned view
    // as the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_device_enforce_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceEnforceDeleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each failed check breaks out with id left on the failing lookup. The code after the block
    // turns that id into a message such as Missing required view with ID:
    // package:id/tv_dialog_tip.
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

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_dialog_tip;
      TextView tvDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView.
      return new DialogDeviceEnforceDeleteBinding((CardView) rootView, cancel, confirm, tv,
          tvDialogTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
