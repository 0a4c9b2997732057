/*
 * Presenter that reports version changes to the server: a lamp's parameters, a group's Bluetooth
 * version, and an energy device's MCU, mesh and BMS versions, each through its own AreaApi call.
 * All five methods return at once when no view is attached. They share one callback pattern:
 * status 0 reports success to the view, while a non-zero status or a transport failure shows the
 * message and then calls setParamFail. onFinish hides loading in every method, yet none of them
 * calls showLoading. A token error shows its message and starts a new login with the view's
 * context.
 */
package com.dalronex.light.mvp.presenter.lamps;

import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.area.ApiLampParamBean;
import com.dalronex.light.mvp.pvicontract.lamps.IBleUpdateContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;

import io.reactivex.disposables.Disposable;

public class BleUpdatePresenter extends BasePresenter<IBleUpdateContract.View> implements IBleUpdateContract.Presenter {

    @Override
    public void setLampParam(String blueId, ApiLampParamBean paramBean) {
        if (mView == null) return;
        // blueId and paramBean go to changeDeviceVer unchanged, and success is reported through
        // setParamSucceed.
        AreaApi.changeDeviceVer(blueId, paramBean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseBean) {
                if (baseBean.getStatus() == 0) {
                    mView.setParamSucceed();
                } else {
                    mView.showMsg(baseBean.getMsgs());
                    // The message is shown first, then setParamFail lets the view undo or reset
                    // whatever it prepared for this change.
                    mView.setParamFail();
                }
            }

            @Override
            public void onFailure(String message) {
                // A transport failure ends the same way as a non-zero status: message first, then
                // setParamFail.
                mView.showMsg(message);
                mView.setParamFail();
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
                // The subscription is handed to the base presenter through addDisposable, as in
                // every method of this class.
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void setGroupVersion(String groupId, String bleVer) {
        if (mView == null) return;
        // Group success has its own callback, setGroupBleSuccess, but failure shares setParamFail
        // with the device methods. From that callback alone the view cannot tell a group failure
        // from a device failure.
        AreaApi.changeGroupBleVer(groupId, bleVer, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseBean) {
                if (baseBean.getStatus() == 0) {
                    mView.setGroupBleSuccess();
                } else {
                    mView.showMsg(baseBean.getMsgs());
                    mView.setParamFail();
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
                mView.setParamFail();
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
    public void setEnergyMcuVer(String id, String ver) {
        if (mView == null) return;
        // Energy MCU success reuses setParamSucceed, so the view gets the same success callback as
        // for a lamp parameter change.
        AreaApi.changeEnergyMcuVer(id, ver, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseBean) {
                if (baseBean.getStatus() == 0) {
                    mView.setParamSucceed();
                } else {
                    mView.showMsg(baseBean.getMsgs());
                    mView.setParamFail();
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
                mView.setParamFail();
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
    public void setEnergyMeshVer(String id, String ver, int groupId) {
        if (mView == null) return;
        // groupId is an int here and goes to changeEnergyBleVer together with the device id and
        // the version string. In setGroupVersion the group id is a String.
        AreaApi.changeEnergyBleVer(id, ver, groupId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseBean) {
                if (baseBean.getStatus() == 0) {
                    mView.setParamSucceed();
                } else {
                    mView.showMsg(baseBean.getMsgs());
                    mView.setParamFail();
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
                mView.setParamFail();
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
    public void setEnergyBmsVer(String id, String ver) {
        if (mView == null) return;
        // BMS version updates follow the MCU flow exactly, differing only in the AreaApi endpoint
        // used.
        AreaApi.changeEnergyBmsVer(id, ver, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseBean) {
                if (baseBean.getStatus() == 0) {
                    mView.setParamSucceed();
                } else {
                    mView.showMsg(baseBean.getMsgs());
                    mView.setParamFail();
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
                mView.setParamFail();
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
}
