/*
 * Sends new BLE or MCU version values for a set of lamps. Both methods take a token, a target
 * version string and the lamps' MAC addresses, call the matching AreaApi endpoint and handle the
 * reply the same way: a status-0 reply calls setVerSuccess, other statuses and failures show a
 * message, token errors also call ApiUtil's login, and onFinish hides the loading indicator.
 */
package com.dalronex.light.mvp.presenter.lamps;

import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.mvp.pvicontract.lamps.IMeshVersionContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;

import io.reactivex.disposables.Disposable;

public class MeshVersionPresenter extends BasePresenter<IMeshVersionContract.View> implements IMeshVersionContract.Presenter {

    /**
     * Submits bleNewVersion for every lamp in macs through AreaApi.changeLampsBle in a single
     * request; the view learns the result only through setVerSuccess or showMsg.
     */
    @Override
    public void setMeshBleVersion(String token, String bleNewVersion, String[] macs) {
        // Skips the request when no view is attached, since the callbacks write to mView.
        if (mView == null) {
            return;
        }
        AreaApi.changeLampsBle(token, bleNewVersion, macs, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    mView.setVerSuccess();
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

    /**
     * Same flow as setMeshBleVersion but sends meshNewVersion through AreaApi.changeLampsMcu, so
     * setVerSuccess alone does not tell the view which of the two requests succeeded.
     */
    @Override
    public void setMeshMcuVer(String token, String meshNewVersion, String[] macs) {
        if (mView == null) {
            return;
        }
        AreaApi.changeLampsMcu(token, meshNewVersion, macs, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    mView.setVerSuccess();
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
}
