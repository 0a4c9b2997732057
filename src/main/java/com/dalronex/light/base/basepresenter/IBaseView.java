/*
 * Contract for a presenter's view: toggle loading, show a message, and expose its Context and
 * Activity.
 */
package com.dalronex.light.base.basepresenter;

import android.app.Activity;
import android.content.Context;

public interface IBaseView {
    void showLoading();

    void hideLoading();

    void showMsg(String msg);

    Context getCurContext();

    Activity getCurActivity();
}
