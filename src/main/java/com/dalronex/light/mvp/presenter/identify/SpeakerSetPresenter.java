/*
 * Sends speaker-panel settings requests from a view to AreaApi and hands each reply back to that
 * view. Every public method follows one shape: return early if no view is attached, optionally
 * show a loading indicator, then call one AreaApi method with an anonymous BaseApiCallback. In the
 * callbacks, status 0 means success, any other status shows the server's message, a transport
 * failure shows its error text, and a token error shows the message and starts a fresh login. Each
 * subscription is handed to addDisposable from BasePresenter, so the presenter tracks every
 * request it starts.
 */
package com.dalronex.light.mvp.presenter.identify;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.speaker.ApiBindMode;
import com.dalronex.light.bean.speaker.ApiBindScene;
import com.dalronex.light.bean.speaker.ApiBindState;
import com.dalronex.light.entity.speaker.SpeakerMethodBean;
import com.dalronex.light.entity.speaker.SpeakerParamBean;
import com.dalronex.light.mvp.pvicontract.identify.ISpeakerSetContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Implements the presenter half of ISpeakerSetContract; the view half receives both the
 * per-request success callbacks and the shared showMsg, showLoading and hideLoading calls.
 */
public class SpeakerSetPresenter extends BasePresenter<ISpeakerSetContract.View>
        implements ISpeakerSetContract.Presenter {
    /**
     * Log tag passed to LogUtils.v in the success branches that only log, or that log before
     * notifying the view.
     */
    private static final String TAG = "tzz_SpeakerSetPresenter";

    @Override
    public void getPanelInfo(String areaId) {
        // With no attached view, nothing is requested and no callback will touch the view.
        if (mView == null) return;
        // No loading indicator is shown here, which is why onFinish below has nothing to hide.
        AreaApi.getSpeakerInfo(areaId, new BaseApiCallback<BaseBean<List<ApiBindScene>>>() {
            @Override
            public void onSuccess(BaseBean<List<ApiBindScene>> model) {
                // A status of 0 marks success; the list from getData is passed to the view exactly
                // as the server sent it.
                if (model.getStatus() == 0) {
                    mView.getRecognizerSucceed(model.getData());
                } else {
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // onFailure carries a transport or parsing error text rather than a server
                // response, so it is shown as is.
                mView.showMsg(errorMsg);
            }

            @Override
            public void tokenError(String msg) {
                mView.showMsg(msg);
                // After showing the token error, login is started with the view's context so the
                // user can get a valid token again.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registering the Disposable lets the base presenter keep track of this in-flight
                // request.
                addDisposable(d);
            }

            // Left empty because this method never calls showLoading.
            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void updateKeyInfo(String areaId, String recognizerId, ApiBindScene bean) {
        // Unlike the net-prefixed methods, this one shows no loading indicator, yet its onFinish
        // still calls hideLoading, which hides any indicator the caller showed.
        if (mView == null) return;
        AreaApi.modifySpeakerPanel(areaId, recognizerId, bean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                // On success the view gets no callback; only a log line is written, so the view
                // cannot tell success apart from silence.
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "上传场景绑定信息成功");
                } else {
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
            }

            @Override
            public void onFinish() {
                // Runs whatever the outcome, so a loading indicator shown by the caller is cleared
                // even after an error.
                mView.hideLoading();
            }

            @Override
            public void tokenError(String msg) {
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void netGetSpeakInfo(String areaId, String recognizerId) {
        if (mView == null) return;
        // showLoading here pairs with hideLoading in onFinish, so the indicator stays up for the
        // whole request.
        mView.showLoading();
        AreaApi.netSpeakerInfo(areaId, recognizerId, new BaseApiCallback<BaseBean<SpeakerParamBean>>() {
            @Override
            public void onSuccess(BaseBean<SpeakerParamBean> model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版获取语音灯参数信息成功");
                    // The SpeakerParamBean from getData goes straight to the view, which uses it
                    // to fill in the speaker's current settings.
                    mView.getSpeakInfoSuccess(model.getData());
                } else {
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
            }

            @Override
            public void onFinish() {
                // Clears the indicator shown before the request, after success, server error or
                // failure alike.
                mView.hideLoading();
            }

            @Override
            public void tokenError(String msg) {
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void netUpdateKeyScene(String areaId, String recognizerId, ApiBindScene bean) {
        if (mView == null) return;
        // Shown before the request and cleared in onFinish, the same pairing as in
        // netGetSpeakInfo.
        mView.showLoading();
        AreaApi.netModifySpeakerPanel(areaId, recognizerId, bean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版修改场景绑定信息成功");
                    // The view is told only that the change succeeded; no data comes back with it.
                    mView.setSpeakerSceneSuccess();
                } else {
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void netUpdateKeyMode(String areaId, String recognizerId, ApiBindMode bean) {
        if (mView == null) return;
        mView.showLoading();
        // Same flow as netUpdateKeyScene, but it sends an ApiBindMode and notifies
        // setSpeakerModeSuccess instead.
        AreaApi.netModifySpeakerMode(areaId, recognizerId, bean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版修改模式绑定信息成功");
                    mView.setSpeakerModeSuccess();
                } else {
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void netSetKeyMode(String areaId, String recognizerId, ApiBindState bean) {
        if (mView == null) return;
        mView.showLoading();
        // Unlike the other setters, the reply carries a body: a SpeakerMethodBean that is passed
        // to switchModeSuccess.
        AreaApi.netSwitchSpeakerMode(areaId, recognizerId, bean, new BaseApiCallback<BaseBean<SpeakerMethodBean>>() {
            @Override
            public void onSuccess(BaseBean<SpeakerMethodBean> model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版开关模式信息成功");
                    mView.switchModeSuccess(model.getData());
                } else {
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void setKeyWeather(String areaId, String recognizerId, int gear) {
        if (mView == null) return;
        // No loading indicator is shown, and success is only logged; the gear value is passed to
        // AreaApi unchanged.
        AreaApi.uploadSpeakerWeather(areaId, recognizerId, gear, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "更新天气预报成功");
                } else {
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
            }

            @Override
            public void tokenError(String msg) {
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            // Empty for the same reason as in getPanelInfo: nothing was shown, so nothing needs
            // hiding.
            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void netSetKeyWeather(String areaId, String recognizerId, int gear) {
        if (mView == null) return;
        mView.showLoading();
        // Loading-wrapped counterpart of setKeyWeather; on success it also calls
        // switchWeatherSuccess so the view can update.
        AreaApi.netSetSpeakerWeather(areaId, recognizerId, gear, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版设置天气预报成功");
                    mView.switchWeatherSuccess();
                } else {
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void netSetKeyCharging(String areaId, String recognizerId, int gear) {
        if (mView == null) return;
        mView.showLoading();
        // The gear value is forwarded unchanged; this is the only callback here that checks a
        // status other than 0.
        AreaApi.netSpeakerCharging(areaId, recognizerId, gear, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版设置无线充电成功");
                    mView.switchChargingSuccess();
                } else if (model.getStatus() == 8) {
                    // status 8: speaker power too low, show the low-power tip
                    CommonShow.showLowPowerTip(mView.getCurActivity(), mView.getCurActivity().getResources().getString(R.string.toast_speaker_power));
                } else {
                    // Reached for any status other than 0 and 8. For example, a status of 3 shows
                    // the server's message, while 8 shows only the low-power tip and no server
                    // message.
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
            }

            @Override
            public void onFinish() {
                // Runs after the low-power branch as well, so the indicator is cleared even when
                // only the tip was shown.
                mView.hideLoading();
            }

            @Override
            public void tokenError(String msg) {
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void netSetKeyVoice(String areaId, String recognizerId, int gear) {
        if (mView == null) return;
        mView.showLoading();
        // Loading-wrapped volume change: the gear value is sent unchanged and setVoiceSuccess
        // fires only when the status is 0.
        AreaApi.netSpeakerVoice(areaId, recognizerId, gear, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版修改语音灯音量成功");
                    mView.setVoiceSuccess();
                } else {
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
            }

            @Override
            public void onFinish() {
                // Clears the indicator from showLoading whatever the result.
                mView.hideLoading();
            }

            @Override
            public void tokenError(String msg) {
                mView.showMsg(msg);
                // Same recovery as the other methods: after showing the message, login is started
                // with the view's context.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

}
