package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the hjq Toast style contract: builds the view a toast shows (with a TextView, or
 * one with id android.R.id.message, for the text) and where it sits.
 */
public interface IToastStyle<V extends View> {

    V createView(Context context);

    int getGravity();

    int getXOffset();

    int getYOffset();
}
