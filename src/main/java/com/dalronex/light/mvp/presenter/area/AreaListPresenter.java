/*
 * Deletes, unbinds, creates and renames areas for an area-list view. Each method shows loading,
 * sends its request through AreaApi or FriendApi with a BaseApiCallback, and treats status 0 as
 * success. None of these methods checks mView for null before using it. The methods hide loading
 * in different places: deleteArea and addArea leave onFinish empty and hide loading only on their
 * failure and token-error paths, so their success callbacks run with loading still shown.
 * unBindArea and modifyAreaInfo hide loading in onFinish.
 */
package com.dalronex.light.mvp.presenter.area;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.area.ApiAreaAddBean;
import com.dalronex.light.bean.area.ApiAreaModifyBean;
import com.dalronex.light.bean.area.ApiUnbindAreaBean;
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.mvp.pvicontract.area.IAreaListContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.FriendApi;
import com.dalronex.light.utils.ApiUtil;

import io.reactivex.disposables.Disposable;

public class AreaListPresenter extends BasePresenter<IAreaListContract.View> implements IAreaListContract.Presenter {
    /**
     * Deletes an area through AreaApi.deleteEmptyArea. On success the same areaId that was passed
     * in is handed back to deleteAreaSucceed, and loading is not hidden here.
     */
    @Override
    public void deleteArea(String areaId) {
        mView.showLoading();
        AreaApi.deleteEmptyArea(areaId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    mView.deleteAreaSucceed(areaId);
                } else {
                    mView.hideLoading();
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.hideLoading();
                mView.showMsg(message);
            }

            // Empty because every failure path above already calls hideLoading itself. The success
            // path deliberately leaves loading to the view.
            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String message) {
                mView.hideLoading();
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void unBindArea(ApiUnbindAreaBean areaBean, String password) {
        mView.showLoading();
        FriendApi.unBindArea(areaBean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    mView.deleteAreaSucceed(areaBean.getAreID());
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
            }

            // Hides loading once the call finishes, whichever of the paths above ran.
            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void addArea(String name, String userId, String parentAreaId) {
        mView.showLoading();
        AreaApi.createArea(new ApiAreaAddBean(name, userId, parentAreaId, 0), new BaseApiCallback<BaseBean<AreaGroupBean>>() {

            @Override
            public void onSuccess(BaseBean<AreaGroupBean> bean) {
                if (bean.getStatus() == 0) {
                    mView.addAreaSucceed(bean.getData());
                } else {
                    mView.hideLoading();
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.hideLoading();
                mView.showMsg(message);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String message) {
                mView.hideLoading();
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void modifyAreaInfo(String areID, ApiAreaModifyBean modifyAreaBean) {
        mView.showLoading();
        AreaApi.modifyArea(areID, modifyAreaBean, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    mView.modifyAreaSucceed(areID, modifyAreaBean.getAreName());
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            // Hides loading here as well as in onFinish before starting the login through ApiUtil
            // with the view's context.
            @Override
            public void tokenError(String message) {
                mView.hideLoading();
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }
}
