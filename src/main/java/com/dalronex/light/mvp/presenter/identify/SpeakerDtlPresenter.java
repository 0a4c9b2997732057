/*
 * Presenter for a speaker-detail screen that forwards each view request to one AreaApi call and
 * turns the asynchronous reply into a call on the attached view. Every public method returns at
 * once when no view is attached. Otherwise its callback treats a status of 0 as success and shows
 * the server's message for any other status. A token error shows its message and then starts a new
 * login with the view's context. Each request's Disposable is handed to the base presenter through
 * addDisposable. Only the three net-prefixed methods call showLoading before the request;
 * updateKeyInfo only hides loading at finish, and getPanelInfo and updateLog never touch it.
 */
package com.dalronex.light.mvp.presenter.identify;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.identify.ApiUploadLog;
import com.dalronex.light.bean.speaker.ApiBindScene;
import com.dalronex.light.bean.speaker.ApiDtlMode;
import com.dalronex.light.entity.speaker.DtlMethodBean;
import com.dalronex.light.mvp.pvicontract.identify.ISpeakerDtlContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SpeakerDtlPresenter extends BasePresenter<ISpeakerDtlContract.View> implements ISpeakerDtlContract.Presenter {
    /**
     * Tag passed to LogUtils.v for the success messages this presenter logs at verbose level.
     */
    private final static String TAG = "tzz_SpeakerDtlPresenter";

    @Override
    public void getPanelInfo(String id) {
        // Returning early here means no request is sent and no callback fires while no view is
        // attached.
        if (mView == null) return;
        AreaApi.getSpeakerInfo(id, new BaseApiCallback<BaseBean<List<ApiBindScene>>>() {
            @Override
            public void onSuccess(BaseBean<List<ApiBindScene>> dtlBean) {
                // On status 0 the list of bound scenes goes to the view as it came back, which may
                // be empty. Any other status shows the server's message instead.
                if (dtlBean.getStatus() == 0) {
                    mView.getRecognizerSucceed(dtlBean.getData());
                } else {
                    mView.showMsg(dtlBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
            }

            // No loading indicator was shown for this request, so nothing is hidden when it ends.
            @Override
            public void onFinish() {
            }

            @Override
            public void tokenError(String msg) {
                mView.showMsg(msg);
                // After showing the message, a fresh login is started with the view's context; the
                // failed request itself is not retried here.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is registered with the base presenter so it is held there with
                // those of the other requests.
                addDisposable(d);
            }
        });
    }

    @Override
    public void updateKeyInfo(String id, String smartId, ApiBindScene keyInfo) {
        if (mView == null) return;
        // Unlike netUpdateKeyScene, this upload shows no loading indicator, and a successful reply
        // is only logged, with no success callback to the view.
        AreaApi.modifySpeakerPanel(id, smartId, keyInfo, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean baseBean) {
                if (baseBean.getStatus() == 0) {
                    LogUtils.v(TAG, "上传场景绑定信息成功");
                } else {
                    mView.showMsg(baseBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
            }

            @Override
            public void onFinish() {
                // hideLoading runs at finish even though this method never called showLoading, so
                // it clears any indicator that was already showing.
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
    public void netUpdateKeyScene(String id, String smartId, ApiBindScene keyInfo) {
        if (mView == null) return;
        // Loading is shown before the request and hidden again in onFinish, which follows both
        // success and failure.
        mView.showLoading();
        AreaApi.netModifySpeakerPanel(id, smartId, keyInfo, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean baseBean) {
                if (baseBean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版修改场景绑定信息成功");
                    // The view learns that the scene binding was saved only when the status is 0.
                    mView.setSpeakerSceneSuccess();
                } else {
                    mView.showMsg(baseBean.getMsgs());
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
    public void netUpdateKeyMode(String id, String smartId, ApiDtlMode mode) {
        if (mView == null) return;
        mView.showLoading();
        // Same flow as netUpdateKeyScene, but it sends an ApiDtlMode through netModifyDtlMode and
        // reports success with setSpeakerModeSuccess.
        AreaApi.netModifyDtlMode(id, smartId, mode, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean baseBean) {
                if (baseBean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版修改模式绑定信息成功");
                    mView.setSpeakerModeSuccess();
                } else {
                    mView.showMsg(baseBean.getMsgs());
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
    public void netSetKeyMode(String id, String smartId, int type, int sceneMode) {
        if (mView == null) return;
        mView.showLoading();
        // type and sceneMode are passed to netSwitchDtlMode unchanged. On status 0 the returned
        // DtlMethodBean goes to switchModeSuccess.
        AreaApi.netSwitchDtlMode(id, smartId, type, sceneMode, new BaseApiCallback<BaseBean<DtlMethodBean>>() {

            @Override
            public void onSuccess(BaseBean<DtlMethodBean> dtlBean) {
                if (dtlBean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版开关模式信息成功");
                    mView.switchModeSuccess(dtlBean.getData());
                } else {
                    mView.showMsg(dtlBean.getMsgs());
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
    public void updateLog(ApiUploadLog uploadLog) {
        if (mView == null) return;
        // A log upload gets no result on screen. A non-zero status and a transport failure are
        // both dropped, and only a token error reaches the user.
        AreaApi.uploadOperateLog(uploadLog, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseStringBean) {
                if (baseStringBean.getStatus() == 0) {
                    LogUtils.v(TAG, "上传日志信息成功");
                }
            }

            // A failed log upload shows no message and triggers no view callback.
            @Override
            public void onFailure(String message) {

            }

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
