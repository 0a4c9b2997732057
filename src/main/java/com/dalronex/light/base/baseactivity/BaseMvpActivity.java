/*
 * Adds a presenter to BaseActivity. The presenter is obtained and attached before super.onCreate
 * runs, so it is already attached when beforeInit and initView run. It is detached before
 * super.onDestroy. The IBaseView calls use BaseActivity's toast and DialogHelper, and this
 * activity is returned as both the context and the activity.
 */
package com.dalronex.light.base.baseactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.utils.AppInfoUtil;
import com.dalronex.light.utils.DialogHelper;

/**
 * @des mvp
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity implements IBaseView {
    protected T mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Index 0 is passed to AppInfoUtil.getT; a null result means no presenter is attached or
        // detached.
        mPresenter = AppInfoUtil.getT(this, 0);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy pops the activity from ActivityManager.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismiss();
    }

    @Override
    public Activity getCurActivity() {
        return this;
    }

    @Override
    public Context getCurContext() {
        return this;
    }
}
