/*
 * MVP activity that extends AppCompatActivity directly instead of BaseActivity. It repeats the
 * setup sequence without the portrait lock, without beforeInit and without a try/catch, so an
 * exception in onCreate propagates. The order is: attach the presenter, then super.onCreate,
 * content view, ButterKnife, ActivityManager registration and initView. onDestroy detaches the
 * presenter, calls super and then pops the activity from ActivityManager.
 */
package com.dalronex.light.base.baseactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.AppInfoUtil;
import com.dalronex.light.utils.DialogHelper;

/**
 * @des mvp,无标题栏
 */
public abstract class BaseMvpActivity2<T extends BasePresenter> extends AppCompatActivity implements IBaseView {
    protected T mPresenter;
    public Context mContext;
    public Activity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is attached before super.onCreate and before any view exists, so
        // attachView runs with no content view set.
        mPresenter = AppInfoUtil.getT(this, 0);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        mContext = this;
        mActivity = this;
        // Binds only after setContentView, so bound fields are available from initView onward.
        ButterKnife.bind(this);
        ActivityManager.getInstance().pushActivity(this);
        ActivityManager.getInstance().setCurActivity(this);
        ActivityManager.getInstance().setContext(this);
        // The last step, so an override can use the bound views and mContext.
        initView();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
        // Runs after the presenter has been detached and super.onDestroy has finished.
        ActivityManager.getInstance().popActivity(this);
    }

    protected abstract int getContentView();

    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismiss();
    }

    protected void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            runOnUiThread(() -> ToastUtils.show(text));
        }
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    /**
     * Calls ToastUtils.show directly, without the empty-text check or the runOnUiThread hop that
     * showToast adds.
     */
    protected void showErrorToast(String msg) {
        ToastUtils.show(msg);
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
