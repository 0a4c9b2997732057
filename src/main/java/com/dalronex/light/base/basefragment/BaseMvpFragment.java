/*
 * Adds a presenter to BaseFragment. The presenter is obtained and attached in onCreate and
 * detached in onDestroy. The view callbacks map loading to the shared progress dialog, map
 * messages to toasts, and expose the fragment's context and activity.
 */
package com.dalronex.light.base.basefragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.utils.AppInfoUtil;
import com.dalronex.light.utils.DialogHelper;

public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment implements IBaseView {

    protected T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getT returns null, no view is attached and mPresenter stays null; every presenter
        // call in this class checks for that.
        this.mPresenter = AppInfoUtil.getT(this, 0);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // The presenter is detached before the framework tears the fragment down, so it stops
            // using this view.
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Uses mContext, which is null once the fragment is detached.
        DialogHelper.showProgressDialog(mContext);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismiss();
    }

    @Override
    public Context getCurContext() {
        return mContext;
    }

    @Override
    public Activity getCurActivity() {
        return mActivity;
    }

}
