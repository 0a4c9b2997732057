/*
 * ButterKnife binding that assigns the three view fields of ShareAddActivity by looking up their
 * IDs in a root view, and sets them back to null on unbind.
 */
package com.dalronex.light.ui.activity.share;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class ShareAddActivity_ViewBinding implements Unbinder {
  private ShareAddActivity target;

  public ShareAddActivity_ViewBinding(ShareAddActivity target) {
    // The one-argument form uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ShareAddActivity_ViewBinding(ShareAddActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type, and names
    // the field in the message.
    target.etShare = Utils.findRequiredViewAsType(source, R.id.et_share, "field 'etShare'", SuperDialogEditText.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.rvArea = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rvArea'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareAddActivity target = this.target;
    // target is nulled after this check, so a second unbind call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etShare = null;
    target.tvComplete = null;
    target.rvArea = null;
  }
}
