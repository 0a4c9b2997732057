/*
 * Presents the ODM lamp parameter screen by sending three kinds of request through AreaApi:
 * reading a lamp's parameters, checking network state and setting light times for a group. Each
 * method returns at once when no view is attached, then passes an anonymous BaseApiCallback whose
 * handlers follow one pattern. Status 0 on the response counts as success and calls the matching
 * view method, and any other status shows the server's message. A transport failure shows the
 * failure text, and a token error shows the message and starts a login with the view's context.
 * Every subscription is handed to addDisposable of the base presenter.
 */
package com.dalronex.light.mvp.presenter.area;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.area.ApiOdmTimes;
import com.dalronex.light.entity.lamp.LampParamInfo;
import com.dalronex.light.mvp.pvicontract.area.IOdmLightContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

/**
 * odm灯参数设置界面
 *
 */
public class OdmParamPresenter extends BasePresenter<IOdmLightContract.View> implements IOdmLightContract.Presenter {

    /**
     * Log tag; only getNetStatus writes with it.
     */
    private static final String TAG = "tzz_LampParamPresenter";

    @Override
    public void getLampParam(String lampId) {
        if (mView == null) return;
        mView.showLoading();
        // onSuccess hides the loading indicator before branching on status, and onFinish hides it
        // as well.
        AreaApi.getLampInfo(lampId, new BaseApiCallback<BaseBean<LampParamInfo>>() {
            @Override
            public void onSuccess(BaseBean<LampParamInfo> model) {
                mView.hideLoading();
                if (model.getStatus() == 0) {
                    mView.getLampParamSucceed(model.getData());
                } else {
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String msg) {
                mView.showMsg(msg);
                // After the token message is shown, a login is started with the view's context;
                // the lamp data is not requested again here.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void getNetStatus() {
        if(mView==null)return;
        mView.showLoading();
        AreaApi.getNetState(new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                LogUtils.v(TAG,"获取网络状态返回信息："+model);
                if(model.getStatus()==0){
                    // Success carries no data to the view; only the outcome of the check is
                    // reported.
                    mView.getNetStateSucceed();
                }else{
                    mView.showMsg(model.getMsgs());
                    // Both a non-zero status and a transport failure end in getNetStateFail, so
                    // the view gets one failure signal either way.
                    mView.getNetStateFail();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
                mView.getNetStateFail();
            }

            @Override
            public void tokenError(String msg) {
                mView.hideLoading();
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void setOdmLightTimes(String groupId, ApiOdmTimes times) {
        if (mView == null) return;
        // The times object is sent as given; on success the view only gets setParamSucceed, with
        // no data taken from the response.
        AreaApi.setLightTime(groupId, times, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    mView.setParamSucceed();
                } else {
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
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
