/*
 * Presenter behind a project's lamp list. Each method sends one lamp request through AreaApi or
 * GatewayApi (state change, rename, reorder, network check, delete, forced delete, gateway switch)
 * and maps the callback onto calls to the view. Every method returns early when no view is
 * attached. A response status of 0 counts as success and other statuses show the server's message.
 * A token error starts a new login through ApiUtil, and each subscription is passed to
 * BasePresenter's addDisposable. enforceDeleteLamp also appends a delete record to the shared
 * Global.currentGroup.
 */
package com.dalronex.light.mvp.presenter.area;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.area.ApiLampOrder;
import com.dalronex.light.bean.area.ApiLampRenameBean;
import com.dalronex.light.entity.RecordDeleteBean;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.pvicontract.area.IProjectLampContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;

public class ProjectLampPresenter extends BasePresenter<IProjectLampContract.View> implements IProjectLampContract.Presenter {
    private static final String TAG = "tzz_ProjectLampPresenter";

    @Override
    public void updateLampState(String signCode, int state) {
        if (mView == null) {
            return;
        }

        AreaApi.setLampState(signCode, state, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                // Status 0 is silent: the view hears only about non-zero statuses and failed
                // requests.
                if (bean.getStatus() != 0) {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);

                // A token error shows its message and then starts a new login with the view's
                // context; the same handling repeats in the methods below.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void renameLamp(String newName, String oldName, ApiLampRenameBean apiLampNameBean,
                           LampInfo curLamp) {
        if (mView == null) {
            return;
        }

        mView.showLoading();
        // The request carries the old name and the prepared ApiLampRenameBean; newName is not sent
        // here and is only written into curLamp once the server answers with status 0.
        AreaApi.changeDeviceName(oldName, apiLampNameBean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "修改灯具名称返回信息：" + bean);
                if (bean.getStatus() == 0) {
                    // curLamp is renamed in place before renameLampSucceed, so the view receives
                    // the same object already carrying the new name; on any other outcome it keeps
                    // its old name.
                    curLamp.setLampsName(newName);
                    mView.renameLampSucceed(curLamp);
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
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

            @Override
            public void onFinish() {
                // Hides the loading shown at the start of renameLamp, whatever the outcome.
                mView.hideLoading();
            }
        });
    }

    @Override
    public void sortLamps(ApiLampOrder[] apiLampOrderBeans) {
        if (mView == null) {
            return;
        }

        // The new order goes out as an array of ApiLampOrder entries. A status 0 reply is only
        // logged and nothing is sent to the view, and onFinish is empty because no loading was
        // shown.
        AreaApi.orderLamps(apiLampOrderBeans, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "灯具排序成功！");
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);

                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void getNetStatus(LampInfo lampInfo) {
        if (mView == null) {
            return;
        }

        LogUtils.e(TAG, "3333333333");
        mView.showLoading();
        // lampInfo is not sent with the request; it is only passed back to getNetStateSucceed on
        // status 0. A non-zero status and a failed request both show a message and call
        // getNetStateFail.
        AreaApi.getNetState(new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "获取网络状态返回信息：" + bean);

                if (bean.getStatus() == 0) {
                    mView.getNetStateSucceed(lampInfo);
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
                // onFinish is empty in this method, so this token-error path is the only place
                // here that hides the loading shown above.
                mView.hideLoading();
                mView.showMsg(message);

                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void deleteLamp(LampInfo lampInfo) {
        if (mView == null) {
            return;
        }

        // Deletes by lamp ID; on status 0 the same LampInfo object goes to deleteLampSucceed.
        AreaApi.deleteMyLamp(lampInfo.getLampsID(), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "删除灯具返回信息：" + bean);

                if (bean.getStatus() == 0) {
                    mView.deleteLampSucceed(lampInfo);
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);

                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void setGroupLampOn(String groupId, String mac, int state) {
        if (mView == null) {
            return;
        }

        mView.showLoading();
        // Sends the switch through the gateway for the lamp with this MAC in the group; on status
        // 0 the view gets back the same mac and state it asked for.
        GatewayApi.switchNetLamp(groupId, mac, state, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版开/关灯成功！");

                    mView.setGroupLampOnSucceed(mac, state);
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
            public void tokenError(String message) {
                mView.showMsg(message);

                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            // The only gatewayOffline override in this file; it defers to BaseApiCallback's own
            // handling.
            @Override
            public void gatewayOffline(String message) {
                super.gatewayOffline(message);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void setGatewayLampClose(String groupId, String mac, int state) {
        if (mView == null) {
            return;
        }

        mView.showLoading();
        //发送网关关灯命令
        GatewayApi.setNetLampState(groupId, mac, state, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "关闭灯具成功！");

                    // setLampPower gets true on status 0 and false on a non-zero status or a
                    // failed request; a token error leaves it uncalled.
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
            public void tokenError(String message) {
                mView.showMsg(message);

                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void enforceDeleteLamp(LampInfo lampInfo) {
        if (mView == null) {
            return;
        }

        // Same flow as deleteLamp but through enforceDeleteMyLamp; on success the lamp is also
        // recorded in Global.currentGroup's delete list, after deleteLampSucceed has run.
        AreaApi.enforceDeleteMyLamp(lampInfo.getLampsID(), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "强制删除灯具返回信息：" + bean);

                if (bean.getStatus() == 0) {
                    mView.deleteLampSucceed(lampInfo);

                    // Arrays.asList gives a fixed-size list backed by the array, so it is copied
                    // into an ArrayList before adding. getDelLamps must return a non-null array,
                    // since Arrays.asList throws NullPointerException on null. For example, two
                    // existing records become a three-element array with this lamp last.
                    ArrayList<RecordDeleteBean> recordDeleteBeanList = new ArrayList<>(Arrays.asList(Global.currentGroup.getDelLamps()));
                    // The record keeps the group ID and the lamp's sign code, MAC, name and type;
                    // the fifth argument is always 0 here.
                    recordDeleteBeanList.add(new RecordDeleteBean(Global.currentGroup.getGroupId(), lampInfo.getLampsSignCode(), lampInfo.getLampsMac(), lampInfo.getLampsName(), 0, lampInfo.getLampType()));
                    // A new array replaces the old one on the shared group object, so later
                    // readers of Global.currentGroup see the added record.
                    Global.currentGroup.setDelLamps(recordDeleteBeanList.toArray(new RecordDeleteBean[0]));
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);

                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }
}
