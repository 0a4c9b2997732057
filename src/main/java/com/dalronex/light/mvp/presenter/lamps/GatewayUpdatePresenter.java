/*
 * Presenter that asks the server about a gateway's firmware: one call requests its version and one
 * checks its update status. Both return at once without a view, send transport failures to
 * updateGatewayFail as a single failure path, and handle a token error by showing the message and
 * logging in again.
 */
package com.dalronex.light.mvp.presenter.lamps;

import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.mvp.pvicontract.lamps.IGatewayUpdateContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;

import io.reactivex.disposables.Disposable;

public class GatewayUpdatePresenter extends BasePresenter<IGatewayUpdateContract.View> implements IGatewayUpdateContract.Presenter {
    @Override
    public void getGatewayVersion(String id) {
        if (mView == null) return;
        // The literal 2 is passed to getGatewayVersion as given. Success only signals the view,
        // and no version data is read from the reply.
        AreaApi.getGatewayVersion(id, 2, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseBean) {
                if (baseBean.getStatus() == 0) {
                    mView.getGateWayVerSuccess();
                } else {
                    mView.updateGatewayFail(baseBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.updateGatewayFail(message);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String msg) {
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void getGatewayUpdateStatus(String id) {
        if (mView == null) return;
        // Every reply, whatever its status, is passed as a raw status code to
        // checkGateWayUpdateSuccess, so the view decides what each code means.
        AreaApi.checkGatewayUpdate(id, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean baseBean) {
                mView.checkGateWayUpdateSuccess(baseBean.getStatus());
            }

            @Override
            public void onFailure(String message) {
                mView.updateGatewayFail(message);
            }

            // Unlike getGatewayVersion, this check does not hide loading when it ends.
            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String msg) {
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }
}
