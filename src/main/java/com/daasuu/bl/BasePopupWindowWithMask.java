/*
 * A PopupWindow that, when shown as a drop-down, first adds a full-screen translucent view through
 * the activity's WindowManager to dim the screen. A tap on that mask dismisses the popup, and
 * dismiss removes the mask before closing the popup, so mask and popup are added and removed as a
 * pair.
 */
package com.daasuu.bl;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindowWithMask extends PopupWindow {
    private final WindowManager windowManager;
    private View maskView;
    protected Activity activity;

    public BasePopupWindowWithMask(Activity context) {
        super(context);
        this.activity = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The mask uses the anchor's window token, so it is attached to the same application
        // window the popup hangs from.
        addMask(anchor.getWindowToken());
        super.showAsDropDown(anchor);
    }

    private void addMask(IBinder token) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        // A panel type needs a parent window token, which is supplied on the next line.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.token = token;
        maskView = new View(activity);
        maskView.setBackgroundColor(activity.getColor(R.color.transparent_bubble));
        maskView.setFitsSystemWindows(false);
        windowManager.addView(maskView, params);
        // The click goes through the overridden dismiss, so the mask is removed along with the
        // popup.
        maskView.setOnClickListener(v -> dismiss());
    }

    private void removeMask() {
        if (maskView != null) {
            windowManager.removeViewImmediate(maskView);
            // Clearing the field makes a later dismiss skip removal instead of removing the same
            // view twice.
            maskView = null;
        }
    }

    @Override
    public void dismiss() {
        removeMask();
        super.dismiss();
    }
}
