package com.daasuu.bl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Replacement for BubbleLayout's BubblePopupHelper: wraps a BubbleLayout in a wrap-content popup
 * that closes on an outside touch; create2 gives the in-tree masked popup instead.
 */
public class BubblePopupHelper {

    public static PopupWindow create(Context context, BubbleLayout bubbleLayout) {
        PopupWindow popupWindow = new PopupWindow(context);
        setUp(popupWindow, bubbleLayout);
        return popupWindow;
    }

    public static BasePopupWindowWithMask create2(Activity activity, BubbleLayout bubbleLayout) {
        BasePopupWindowWithMask popupWindow = new BasePopupWindowWithMask(activity);
        setUp(popupWindow, bubbleLayout);
        return popupWindow;
    }

    private static void setUp(PopupWindow popupWindow, BubbleLayout bubbleLayout) {
        popupWindow.setContentView(bubbleLayout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background is what lets a PopupWindow see outside touches and close.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
