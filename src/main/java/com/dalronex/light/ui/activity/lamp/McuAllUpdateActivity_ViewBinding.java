/*
 * Connects McuAllUpdateActivity's layout to its fields, including the list, the circular progress
 * view and the percentage text. Clicks on the download text go to onViewClicked, and unbind
 * reverses the setup.
 */
package com.dalronex.light.ui.activity.lamp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleView;

public class McuAllUpdateActivity_ViewBinding implements Unbinder {
  private McuAllUpdateActivity target;

  private View tvDownloadView;

  public McuAllUpdateActivity_ViewBinding(McuAllUpdateActivity target) {
    // The activity's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public McuAllUpdateActivity_ViewBinding(final McuAllUpdateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or has the wrong view
    // type.
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.tvMcuVersion = Utils.findRequiredViewAsType(source, R.id.tv_mcu_version, "field 'tvMcuVersion'", TextView.class);
    target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'uploadProgress'", CircleView.class);
    target.textViewPercentage = Utils.findRequiredViewAsType(source, R.id.progress, "field 'textViewPercentage'", TextView.class);
    // The download text is both a field and the only click target here, so it is looked up once,
    // cast, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    // The debouncing listener drops repeated taps in quick succession, so one press starts at most
    // one download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdateState = Utils.findRequiredViewAsType(source, R.id.tv_update_state, "field 'tvUpdateState'", TextView.class);
  }

  @Override
  public void unbind() {
    McuAllUpdateActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHome = null;
    target.rvData = null;
    target.tvMcuVersion = null;
    target.uploadProgress = null;
    target.textViewPercentage = null;
    target.tvDownload = null;
    target.tvUpdateState = null;

    // Removing the listener stops the download view from keeping the activity alive after unbind.
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
  }
}
