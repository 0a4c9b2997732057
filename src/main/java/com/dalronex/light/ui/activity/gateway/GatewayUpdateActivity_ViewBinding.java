/*
 * Binds the activity's view fields by resource id and routes clicks on the download view to
 * onViewClicked, and unbind reverses both. The two-argument constructor does the work, while the
 * one-argument form uses the window's decor view as the root. Every lookup is required, so a
 * missing id or a wrong view type throws during construction.
 */
package com.dalronex.light.ui.activity.gateway;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleView;

public class GatewayUpdateActivity_ViewBinding implements Unbinder {
  private GatewayUpdateActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View downloadView;

  public GatewayUpdateActivity_ViewBinding(GatewayUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GatewayUpdateActivity_ViewBinding(final GatewayUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.tvBleVersion = Utils.findRequiredViewAsType(source, R.id.tv_ble_version, "field 'tvBleVersion'", TextView.class);
    target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'uploadProgress'", CircleView.class);
    target.textViewPercentage = Utils.findRequiredViewAsType(source, R.id.progress, "field 'textViewPercentage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    downloadView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession before
    // forwarding one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvUpdateState = Utils.findRequiredViewAsType(source, R.id.tv_update_state, "field 'tvUpdateState'", TextView.class);
  }

  @Override
  public void unbind() {
    GatewayUpdateActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBleVersion = null;
    target.uploadProgress = null;
    target.textViewPercentage = null;
    target.tvDownload = null;
    target.tvUpdateState = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
