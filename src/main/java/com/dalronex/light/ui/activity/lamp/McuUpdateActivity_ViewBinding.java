/*
 * Connects an McuUpdateActivity to its layout. Five required views are looked up by id and
 * assigned to the activity's fields, and taps on the download view are forwarded to onViewClicked.
 * unbind undoes this. Build the binding before the activity reads those fields, and call unbind at
 * most once; after that, the fields are null.
 */
package com.dalronex.light.ui.activity.lamp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleView;

public class McuUpdateActivity_ViewBinding implements Unbinder {
  private McuUpdateActivity target;

  /**
   * Held only so unbind can remove the listener, since tvDownload on the activity is nulled before
   * that step.
   */
  private View tvDownloadView;

  public McuUpdateActivity_ViewBinding(McuUpdateActivity target) {
    // The decor view serves as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public McuUpdateActivity_ViewBinding(final McuUpdateActivity target, View source) {
    this.target = target;

    target.tvMcuVersion =
        Utils.findRequiredViewAsType(source, R.id.tv_mcu_version, "field 'tvMcuVersion'",
            TextView.class);
    target.uploadProgress =
        Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'uploadProgress'",
            CircleView.class);
    target.textViewPercentage =
        Utils.findRequiredViewAsType(source, R.id.progress, "field 'textViewPercentage'",
            TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method " +
        "'onViewClicked'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    // Repeated taps arriving in quick succession are dropped, so one onViewClicked call is made
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdateState =
        Utils.findRequiredViewAsType(source, R.id.tv_update_state, "field 'tvUpdateState'",
            TextView.class);
  }

  @Override
  public void unbind() {
    McuUpdateActivity target = this.target;
    // Calling unbind twice throws here, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMcuVersion = null;
    target.uploadProgress = null;
    target.textViewPercentage = null;
    target.tvDownload = null;
    target.tvUpdateState = null;

    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
  }
}
