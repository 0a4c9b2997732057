/*
 * Drives a group's gateway screen. Each public method returns early when no view is attached,
 * often shows a loading indicator, sends one request through GatewayApi or AreaApi, and maps the
 * callback onto the view. A response counts as success only when its status is 0; any other status
 * shows the server's message. Token errors show the message and start a fresh login through
 * ApiUtil, and every subscription is handed to addDisposable on the base presenter.
 * getGatewayVersion starts a chain of three requests (version, power, then real version) that
 * share one loading indicator, which only the last request hides.
 */
package com.dalronex.light.mvp.presenter.area;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.gateway.ApiGatewayRefresh;
import com.dalronex.light.entity.gateway.GatewayBatteryBean;
import com.dalronex.light.entity.gateway.GatewayVerBean;
import com.dalronex.light.entity.gateway.GatewayVersionBean;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.pvicontract.area.IGroupGatewayContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

public class GroupGatewayPresenter extends BasePresenter<IGroupGatewayContract.View> implements IGroupGatewayContract.Presenter {

    /**
     * Log tag passed to LogUtils.v for the response logs in this class.
     */
    private static final String TAG = "tzz_GroupSetPresenter";

    /**
     * Sends refresh settings for the group; gatewayRefresh is final so the success callback can
     * hand the very object that was sent back to the view.
     */
    @Override
    public void setGroupRefresh(String groupId, final ApiGatewayRefresh gatewayRefresh) {
        // With no view attached nothing is sent and no indicator appears; the other methods keep
        // the same guard.
        if (mView == null) {
            return;
        }
        mView.showLoading();
        GatewayApi.setNetGroupRefresh(groupId, gatewayRefresh, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                // Status 0 is the only success code; any other value shows the server's msgs text,
                // and setGroupRefreshSucceed is not called.
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版更新时间成功！");
                    mView.setGroupRefreshSucceed(gatewayRefresh);
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                // A failure arrives as a plain message and is only shown; this method gives the
                // view no separate failure call.
                mView.showMsg(message);
            }

            @Override
            public void onFinish() {
                // Hides the indicator shown before the request; neither the success branch nor the
                // failure branch hides it itself.
                mView.hideLoading();
            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                // After showing the message, asks ApiUtil to log in again with the view's context;
                // the refresh request itself is not retried here.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Registers the subscription with the base presenter so it is tracked with the
                // others this presenter starts.
                addDisposable(disposable);
            }
        });
    }

    /**
     * Normal gateway delete. Unlike deleteGatewayEnforce, a request failure here also calls
     * deleteGatewayFail, while a non-zero status only shows the message.
     */
    @Override
    public void deleteGateway(String gatewayId) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        AreaApi.deleteGateway(gatewayId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "删除网关返回信息：" + bean);
                if (bean.getStatus() == 0) {
                    mView.deleteGatewaySucceed();
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
                // Only this delete path tells the view about a failure through a dedicated method;
                // the forced delete reports failures through the message alone.
                mView.deleteGatewayFail();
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
     * Forced delete through AreaApi.deleteGatewayEnforce; success reaches the same
     * deleteGatewaySucceed as the normal delete, so the view gets one success signal for both
     * paths.
     */
    @Override
    public void deleteGatewayEnforce(String gatewayId) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        AreaApi.deleteGatewayEnforce(gatewayId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "强制删除网关返回信息：" + bean);
                if (bean.getStatus() == 0) {
                    mView.deleteGatewaySucceed();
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
     * 获取网关版本
     */
    @Override
    public void getGatewayVersion(String gatewayId) {
        // Starts the version chain. This request and the two it triggers share one loading
        // indicator, which is shown only here and hidden only in getGatewayVer's onFinish.
        if (mView == null) {
            return;
        }
        mView.showLoading();
        GatewayApi.getGatewayVer(gatewayId, new BaseApiCallback<BaseBean<GatewayVersionBean>>() {
            @Override
            public void onSuccess(BaseBean<GatewayVersionBean> bean) {
                LogUtils.v(TAG, "请求网关版本返回信息：" + bean);
                if (bean.getStatus() == 0) {
                    // Hands the view this response's GatewayVersionBean; getGatewayVer later calls
                    // getGatewayVerSuccess again with the gatewayVersion field of its own
                    // response.
                    mView.getGatewayVerSuccess(bean.getData());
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
                // Continues the chain with the power request when this one finishes. It uses the
                // group id from Global.currentGroup rather than gatewayId, so currentGroup must be
                // set before getGatewayVersion is called.
                getGatewayElectricity(Global.currentGroup.getGroupId());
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
     * 获取电源管理开关
     */
    @Override
    public void getGatewayElectricity(String gatewayId) {
        // Shows no indicator of its own because it normally runs inside the chain from
        // getGatewayVersion; called directly, it still ends with getGatewayVer, whose onFinish
        // hides the indicator.
        if (mView == null) {
            return;
        }
        GatewayApi.getGatewayPower(gatewayId, new BaseApiCallback<BaseBean<GatewayBatteryBean>>() {
            @Override
            public void onSuccess(BaseBean<GatewayBatteryBean> bean) {
                LogUtils.v(TAG, "请求网关电量返回信息：" + bean);
                // The view is checked again inside each callback because it may have been detached
                // while the chained request was in flight.
                if (mView != null) {
                    if (bean.getStatus() == 0) {
                        // Passes only the power value from the response data to the view, not the
                        // whole bean.
                        mView.getElectricitySuccess(bean.getData().getPower());
                    } else {
                        mView.showMsg(bean.getMsgs());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (mView != null) {
                    mView.showMsg(message);
                }
            }

            @Override
            public void onFinish() {
                // Third step of the chain, again keyed by the current group's id rather than the
                // gatewayId argument.
                getGatewayVer(Global.currentGroup.getGroupId());
            }

            @Override
            public void tokenError(String message) {
                if (mView != null) {
                    mView.showMsg(message);
                    ApiUtil.getApiUtil().login(mView.getCurContext());
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    /**
     * 获取网关真实版本
     */
    @Override
    public void getGatewayVer(String gatewayId) {
        // Last step of the chain; like getGatewayElectricity, it shows no indicator and relies on
        // the one getGatewayVersion already showed.
        if (mView == null) {
            return;
        }
        GatewayApi.getGatewayVersion(gatewayId, new BaseApiCallback<BaseBean<GatewayVerBean>>() {
            @Override
            public void onSuccess(BaseBean<GatewayVerBean> bean) {
                LogUtils.v(TAG, "请求网关真实版本返回信息：" + bean);
                if (mView != null) {
                    if (bean.getStatus() == 0) {
                        mView.getGatewayVerSuccess(bean.getData().getGatewayVersion());
                    } else {
                        mView.showMsg(bean.getMsgs());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (mView != null) {
                    mView.showMsg(message);
                }
            }

            @Override
            public void onFinish() {
                // Ends the chain by hiding the indicator shown in getGatewayVersion.
                mView.hideLoading();
            }

            @Override
            public void tokenError(String message) {
                if (mView != null) {
                    mView.showMsg(message);
                    ApiUtil.getApiUtil().login(mView.getCurContext());
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    /**
     * Sends the new energyPower switch value for groupId. A non-zero status and a failed request
     * both lead to saveEleFail, so either kind of failure reaches the same view method.
     */
    @Override
    public void setGatewayElectricity(String groupId, int energyPower) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        GatewayApi.modifyGatewayEle(groupId, energyPower, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版修改放电量开关成功！");
                    mView.saveEleSucceed();
                } else {
                    mView.showMsg(bean.getMsgs());
                    mView.saveEleFail();
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
                mView.saveEleFail();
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
