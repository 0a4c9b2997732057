/*
 * Adds a presenter to BaseTitleActivity. It is obtained in onViewCreate, after super has inflated
 * and bound the content, so the views exist before attachView and the presenter is attached before
 * initView. It is detached before super.onDestroy pops the activity. The IBaseView calls map to
 * toasts and DialogHelper.
 */
package com.dalronex.light.base.baseactivity;

import android.app.Activity;
import android.content.Context;

import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.utils.AppInfoUtil;
import com.dalronex.light.utils.DialogHelper;

/**
 * @des mvp
 */
public abstract class BaseTitleMvpActivity<T extends BasePresenter> extends BaseTitleActivity implements IBaseView {

    protected T mPresenter;


    @Override
    protected void onViewCreate() {
        super.onViewCreate();
        // If the content inflation in super.onViewCreate throws, this line is never reached, and
        // onDestroy then finds mPresenter null and skips detaching.
        mPresenter = AppInfoUtil.getT(this, 0);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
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
    protected void onDestroy() {
        // Detaches before super.onDestroy removes the activity from ActivityManager.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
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
