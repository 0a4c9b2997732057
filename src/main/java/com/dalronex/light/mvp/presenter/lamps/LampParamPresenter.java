/*
 * Presenter for a lamp detail screen: each method sends one lamp action or query to the server
 * through AreaApi or GatewayApi and maps the reply onto ILampParamContract.View callbacks. Every
 * request first checks that a view is attached and then passes an anonymous BaseApiCallback. In
 * that callback a reply status of 0 means success, and most other replies show the server's
 * message. Transport failures show the error text, and token errors show the message and restart
 * login. Loading is shown before most requests and hidden either in onFinish or inside the result
 * branches, depending on the method. Each request's Disposable is passed to addDisposable.
 */
package com.dalronex.light.mvp.presenter.lamps;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.area.ApiGps;
import com.dalronex.light.bean.area.ApiLampParamBean;
import com.dalronex.light.bean.gateway.ApiGatewayCds;
import com.dalronex.light.entity.RecordDeleteBean;
import com.dalronex.light.entity.lamp.LampBatteryBean;
import com.dalronex.light.entity.lamp.LampFaultBean;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.lamp.LampParamInfo;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.pvicontract.lamps.ILampParamContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state of its own beyond what BasePresenter provides, so concurrent requests from one
 * screen do not interfere except through the shared view and Global.currentGroup.
 */
public class LampParamPresenter extends BasePresenter<ILampParamContract.View> implements ILampParamContract.Presenter {
    /**
     * Log tag for the LogUtils.v calls that trace successful replies.
     */
    private static final String TAG = "tzz_LampParamPresenter";

    /**
     * Checks whether the network is reachable and tells the view through exactly one of
     * getNetStateSucceed or getNetStateFail. A non-zero status and a transport failure both end in
     * getNetStateFail, after the message is shown.
     */
    @Override
    public void getNetStatus() {
        // mView is null once the screen has detached, so returning here avoids starting a request
        // whose callbacks would dereference a missing view.
        if (mView == null) {
            return;
        }
        mView.showLoading();
        AreaApi.getNetState(new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "获取网络状态返回信息：" + bean);
                // Only status 0 counts as success; any other status is treated like a failure.
                if (bean.getStatus() == 0) {
                    mView.getNetStateSucceed();
                } else {
                    mView.showMsg(bean.getMsgs());
                    mView.getNetStateFail();
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
                mView.getNetStateFail();
            }

            @Override
            public void tokenError(String message) {
                // A token error skips getNetStateFail: loading is hidden, the message shown, and
                // ApiUtil starts a fresh login with the view's context.
                mView.hideLoading();
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The same registration step appears in every callback in this class; each
                // request's Disposable goes through addDisposable.
                addDisposable(d);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void setGatewayLampCds(String gatewayId, String lampMac, ApiGatewayCds cdsBean) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        GatewayApi.setNetCds(gatewayId, lampMac, cdsBean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "设置cds成功！");
                    mView.setCdsGroupSucceed();
                } else if (bean.getStatus() == 8) {
                    CommonShow.showLowPowerTip(mView.getCurActivity(), mView.getCurActivity().getResources().getString(R.string.dialog_common_5));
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
                // Hides loading once, after whichever of the result callbacks ran.
                mView.hideLoading();
            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void setGatewayLampPwm(String gatewayId, String lampMac, int pwm) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        GatewayApi.setNetPwm(gatewayId, lampMac, pwm, new BaseApiCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "设置pwm成功！");
                    mView.setPwmGroupSucceed();
                } else if (bean.getStatus() == 8) {
                    CommonShow.showLowPowerTip(mView.getCurActivity(), mView.getCurActivity().getResources().getString(R.string.dialog_common_5));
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void getLampParam(String lampId) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        AreaApi.getLampInfo(lampId, new BaseApiCallback<BaseBean<LampParamInfo>>() {
            @Override
            public void onSuccess(BaseBean<LampParamInfo> bean) {
                // Hidden before the status check so both the success and error branches leave the
                // screen unblocked.
                mView.hideLoading();
                if (bean.getStatus() == 0) {
                    mView.getLampParamSucceed(bean.getData());
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.hideLoading();
                mView.showMsg(message);
            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void setLampParam(String lampId, ApiLampParamBean apiLampParamBean) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        AreaApi.changeDeviceParam(lampId, apiLampParamBean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    mView.setParamSucceed(0);
                } else {
                    mView.showMsg(bean.getMsgs());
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
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void getGatewayLampBattery(String gatewayId, String lampMac) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        GatewayApi.getNetBattery(gatewayId, lampMac, new BaseApiCallback<BaseBean<LampBatteryBean>>() {
            @Override
            public void onSuccess(BaseBean<LampBatteryBean> bean) {
                if (bean.getStatus() == 0) {
                    mView.getBatterySucceed(bean.getData());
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void setGatewayLampClose(String gatewayId, String lampMac, int state) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        GatewayApi.setNetLampState(gatewayId, lampMac, state, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "开启/关闭灯具成功！");
                    mView.setLampPower(true);
                } else {
                    mView.showMsg(bean.getMsgs());
                    mView.setLampPower(false);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
                mView.setLampPower(false);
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void deleteLamp(LampInfo info) {
        if (mView == null) {
            return;
        }
        AreaApi.deleteMyLamp(info.getLampsID(), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "删除灯具返回信息：" + bean);
                if (bean.getStatus() == 0) {
                    // The success branch leaves hiding loading to the view's deleteLampSucceed
                    // handling, since onFinish below does nothing.
                    mView.deleteLampSucceed(info);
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
            public void tokenError(String message) {
                mView.hideLoading();
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void enforceDeleteLamp(LampInfo info) {
        if (mView == null) {
            return;
        }
        AreaApi.enforceDeleteMyLamp(info.getLampsID(), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "强制删除灯具返回信息：" + bean);
                if (bean.getStatus() == 0) {
                    // The view is notified before the record is appended, so code run inside
                    // deleteLampSucceed still sees the group's old delLamps array.
                    mView.deleteLampSucceed(info);
                    // Copies the array into a growable list; getDelLamps must return a non-null
                    // array because Arrays.asList rejects a null one.
                    ArrayList<RecordDeleteBean> deleteLamps = new ArrayList<>(Arrays.asList(Global.currentGroup.getDelLamps()));
                    // Builds the record from the current group id and the lamp's sign code, MAC,
                    // name and type. The 0 passed fourth-from-last is fixed for every forced
                    // delete.
                    RecordDeleteBean bean1 = new RecordDeleteBean(Global.currentGroup.getGroupId(), info.getLampsSignCode(), info.getLampsMac(), info.getLampsName(), 0, info.getLampType());
                    deleteLamps.add(bean1);
                    // Writes back a new array one element longer: a group with two recorded
                    // deletions ends with three. Calling this twice for the same lamp adds two
                    // records, since nothing checks for duplicates.
                    RecordDeleteBean[] arr = deleteLamps.toArray(new RecordDeleteBean[0]);
                    Global.currentGroup.setDelLamps(arr);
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void updateLampState(String lampId, int state) {
        if (mView == null) {
            return;
        }
        AreaApi.setLampState(lampId, state, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() != 0) {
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void updateLampPwm(String lampMac, int pwm) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        GatewayApi.saveBlePwm(lampMac, pwm, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() != 0) {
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void getLampFault(String mac, String lightId) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        GatewayApi.getNetFault(mac, lightId, new BaseApiCallback<BaseBean<LampFaultBean>>() {
            @Override
            public void onSuccess(BaseBean<LampFaultBean> bean) {
                if (bean.getStatus() == 0) {
                    mView.getFaultSucceed(bean.getData());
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void setGpsInfo(String lampMac, ApiGps apiGps) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        GatewayApi.saveLampGps(lampMac, apiGps, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() != 0) {
                    mView.showMsg(bean.getMsgs());
                } else {
                    // The toast text is resolved from the view's context, which must still be
                    // available when the reply arrives.
                    ToastUtils.show(mView.getCurContext().getString(R.string.save_success));
                    mView.setParamSucceed(1);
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void netUpdateGps(String mac, String lampMac) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        GatewayApi.getNetGps(mac, lampMac, new BaseApiCallback<BaseBean<ApiGps>>() {
            @Override
            public void onSuccess(BaseBean<ApiGps> bean) {
                if (bean.getStatus() == 0) {
                    ToastUtils.show(mView.getCurContext().getString(R.string.MyRetroactionActivity7));
                    // Any EventBus subscriber for PROJECT_LAMP_FRESH is notified, not just this
                    // view, which lets other screens reload their lamp data after the update.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.PROJECT_LAMP_FRESH));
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

}
