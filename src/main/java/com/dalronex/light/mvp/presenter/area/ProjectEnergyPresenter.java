/*
 * Manages the energy-storage devices of the current group: forced and normal delete, a network
 * check, rename and reorder. Each request goes through AreaApi with a callback that maps status 0
 * to a view success call and any other status to the server's message. Every method returns early
 * when no view is attached, token errors start a fresh login through ApiUtil, and subscriptions go
 * to the base presenter. A forced delete also appends a record of the removed device to
 * Global.currentGroup's deleted-lamp array; a normal delete leaves that array unchanged.
 */
package com.dalronex.light.mvp.presenter.area;

import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.energy.ApiEnergyOrder;
import com.dalronex.light.entity.RecordDeleteBean;
import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.enums.DeleteRecordTypeEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.pvicontract.area.IProjectEnergyContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;

public class ProjectEnergyPresenter extends BasePresenter<IProjectEnergyContract.View> implements IProjectEnergyContract.Presenter {

    private static final String TAG = "tzz_ProjectEnergyPresenter";

    /**
     * Starts no loading indicator itself, though its onFinish calls hideLoading; the device is
     * identified by the current group's id and lampInfo's energy id.
     */
    @Override
    public void enforceDeleteLamp(final EnergyPowerInfo lampInfo) {
        if (mView == null) {
            return;
        }
        AreaApi.enforceDeleteMyEnergy(Global.currentGroup.getGroupId(), lampInfo.getEnergyID(), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "强制删除储能电源返回信息：" + bean);
                if (bean.getStatus() == 0) {
                    mView.deleteLampSucceed(lampInfo);
                    // Copies the group's deleted-record array into a list so one entry can be
                    // appended, then stores it back as a new array; for example, an array of 2
                    // records becomes a new array of 3 with this device last.
                    ArrayList<RecordDeleteBean> recordDB = new ArrayList<>(Arrays.asList(Global.currentGroup.getDelLamps()));
                    // The record holds the group id, sign code, MAC, name and product type of the
                    // device, tagged with the command value of DELETE_RECORD_ENERGY.
                    recordDB.add(new RecordDeleteBean(Global.currentGroup.getGroupId(), lampInfo.getSignCode(), lampInfo.getMac(),
                            lampInfo.getName(), DeleteRecordTypeEnum.DELETE_RECORD_ENERGY.getCmd(), lampInfo.getProductType()));
                    Global.currentGroup.setDelLamps(recordDB.toArray(new RecordDeleteBean[0]));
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
     * Normal delete of the same device; on success it only informs the view and, unlike
     * enforceDeleteLamp, adds no deleted record to the group.
     */
    @Override
    public void deleteLamp(final EnergyPowerInfo lampInfo) {
        if (mView == null) {
            return;
        }
        AreaApi.deleteMyEnergy(Global.currentGroup.getGroupId(), lampInfo.getEnergyID(), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "删除储能电源返回信息：" + bean);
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
     * Checks the network state; lampInfo plays no part in the request and is passed back unchanged
     * to getNetStateSucceed, so the view knows which device the check was for.
     */
    @Override
    public void getNetStatus(EnergyPowerInfo lampInfo) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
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
                mView.showMsg(message);
                mView.hideLoading();
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            // Empty, so nothing here hides the indicator shown above; only tokenError hides it,
            // and on success or failure it stays visible after these callbacks.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Renames the device with id energyId to the string renameBean; the local item is changed only
     * after the server answers with status 0.
     */
    @Override
    public void renameLamp(String energyId, String renameBean, final EnergyPowerInfo item) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        AreaApi.changeEnergyName(energyId, renameBean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "修改储能电源名称返回信息：" + bean);
                if (bean.getStatus() == 0) {
                    // Updates the in-memory item so the object passed to renameLampSucceed already
                    // carries the new name.
                    item.setName(renameBean);
                    mView.renameLampSucceed(item);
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
     * Sends the new device order with no loading indicator; success is only logged and the view is
     * not notified, while a non-zero status or failure shows a message.
     */
    @Override
    public void sortLamps(ApiEnergyOrder[] energyOrder) {
        if (mView == null) {
            return;
        }
        AreaApi.orderEnergy(energyOrder, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "储能设备排序成功！");
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
            }

            // Nothing to hide here, since no indicator was shown for the reorder.
            @Override
            public void onFinish() {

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
