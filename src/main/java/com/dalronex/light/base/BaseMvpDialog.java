/*
 * Dialog base class that plugs a presenter into the IBaseView contract. onCreate obtains the
 * presenter, attaches it, and then inflates the subclass layout from getLayoutId. dismiss detaches
 * the presenter again. Messages go to a toast and loading goes to DialogHelper's progress dialog.
 * Only the (Context, Activity) constructor fills mContext and mActivity.
 */
package com.dalronex.light.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.utils.AppInfoUtil;
import com.dalronex.light.utils.DialogHelper;

public abstract class BaseMvpDialog<T extends BasePresenter> extends Dialog implements IBaseView {

    protected T mPresenter;

    protected Context mContext;
    protected Activity mActivity;

    /**
     * Only this constructor applies the MyDialog style and stores mContext and mActivity. With the
     * other two constructors, getCurContext, getCurActivity and showLoading see null.
     */
    public BaseMvpDialog(Context context, Activity activity) {
        super(context, R.style.MyDialog);
        mContext = context;
        mActivity = activity;
    }

    public BaseMvpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseMvpDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is attached before super.onCreate and before setContentView, so the dialog
        // has no content view yet when attachView runs.
        mPresenter = AppInfoUtil.getT(this, 0);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    @Override
    public void dismiss() {
        // Detaches after the dialog is gone, so each dismiss leaves the presenter detached.
        super.dismiss();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract int getLayoutId();

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgressDialog(mContext);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismiss();
    }

    @Override
    public Activity getCurActivity() {
        return mActivity;
    }

    @Override
    public Context getCurContext() {
        return mContext;
    }


    /**
     * Public and null until setClickListener is called, so code that fires it must null-check it.
     */
    public DialogClickListener clickListener;

    public void setClickListener(DialogClickListener listener) {
        clickListener = listener;
    }

    public interface DialogClickListener {
        void positiveClick(View v);

        void negativeClick(View v);
    }

    /**
     * Single-callback alternative to DialogClickListener; the positive click also carries a
     * content string.
     */
    public interface DialogPositiveClickListener {
        void positiveClick(View v, String content);
    }

    public interface DialogNegativeClickListener {
        void negativeClick(View v);
    }

}
