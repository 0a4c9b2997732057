/*
 * Keeps the attached view in mView between attachView and detachView, and gathers Rx subscriptions
 * in one CompositeDisposable so they can all be cancelled together. mView is null before
 * attachView and after detachView.
 */
package com.dalronex.light.base.basepresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<V extends IBaseView> {
    protected V mView;
    private CompositeDisposable mCompositeDisposable;

    /**
     * attachView()
     *
     * @param v View
     */
    public void attachView(V v) {
        mView = v;
    }

    /**
     * detachView 会调用dispose。
     */
    public void detachView() {
        mView = null;
        dispose();
    }

    protected void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so after dispose()
        // a fresh one is created and later subscriptions still run.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void dispose() {
        // The composite is null until the first addDisposable, so calling dispose or detachView
        // before then does nothing.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

}
