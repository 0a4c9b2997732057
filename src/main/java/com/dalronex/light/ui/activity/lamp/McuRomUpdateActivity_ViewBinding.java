/*
 * Wires an McuRomUpdateActivity to its layout. The constructor finds five required views by id,
 * stores them in the activity's fields, and sends clicks on the download view to the activity's
 * onViewClicked. unbind reverses all of that. The binding must be built before the activity uses
 * those fields, and unbind may run only once; after it, the fields are null.
 */
package com.dalronex.light.ui.activity.lamp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleView;

public class McuRomUpdateActivity_ViewBinding implements Unbinder {
  private McuRomUpdateActivity target;

  /**
   * Kept so unbind can detach the click listener, because by then the activity's tvDownload field
   * has already been cleared.
   */
  private View tvDownloadView;

  public McuRomUpdateActivity_ViewBinding(McuRomUpdateActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public McuRomUpdateActivity_ViewBinding(final McuRomUpdateActivity target, View source) {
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
    // The debouncing listener swallows clicks that come in quick succession, so a fast double tap
    // reaches onViewClicked once.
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
    McuRomUpdateActivity target = this.target;
    // A second unbind fails here at once instead of quietly nulling fields that are already
    // cleared.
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
