/*
 * Sends delete requests for energy devices in the current group, and uploads operation logs,
 * through AreaApi, then reports the outcome to the attached view. Each method returns at once when
 * no view is attached. Otherwise it passes an anonymous BaseApiCallback whose onSubscribe hands
 * the subscription to the base presenter's addDisposable. A response status of 0 counts as
 * success, and any other status shows the server's message. A token error shows its message and
 * starts a new login from the view's context. The forced delete also appends a deletion record to
 * Global.currentGroup's deleted-lamp array, so that shared state changes only on that path.
 */
package com.dalronex.light.mvp.presenter.energy;

import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.identify.ApiUploadLog;
import com.dalronex.light.entity.RecordDeleteBean;
import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.enums.DeleteRecordTypeEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.pvicontract.energy.EnergyParamContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;

public class EnergyParamPresenter extends BasePresenter<EnergyParamContract.View> implements EnergyParamContract.Presenter {
    private static final String TAG = "tzz_EnergyParamPresenter";

    /**
     * Asks the server to delete the device with lampInfo's energy ID in the current group. The
     * same lampInfo instance, captured through the final parameter, is handed back to
     * deleteLampSucceed on success.
     */
    @Override
    public void deleteLamp(final EnergyPowerInfo lampInfo) {
        // With no view there is nothing to report to, so no request is sent and the callbacks
        // below never run.
        if (mView == null) {
            return;
        }
        // Global.currentGroup is dereferenced here, so it must already be set when this is called.
        AreaApi.deleteMyEnergy(Global.currentGroup.getGroupId(), lampInfo.getEnergyID(), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean apiResBean) {
                LogUtils.v(TAG, "删除储能电源返回信息：" + apiResBean);
                // A call can succeed at the transport level and still be refused; only status 0
                // reaches deleteLampSucceed.
                if (apiResBean.getStatus() == 0) {
                    mView.deleteLampSucceed(lampInfo);
                } else {
                    mView.showMsg(apiResBean.getMsgs());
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
                // Shows the error first, then starts a fresh login using the view's context.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * Works like deleteLamp but calls the forced-delete endpoint. On success it also records the
     * removal locally.
     */
    @Override
    public void enforceDeleteLamp(final EnergyPowerInfo lampInfo) {
        if (mView == null) {
            return;
        }
        AreaApi.enforceDeleteMyEnergy(Global.currentGroup.getGroupId(), lampInfo.getEnergyID(), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean apiResBean) {
                LogUtils.v(TAG, "强制删除储能电源返回信息：" + apiResBean);
                if (apiResBean.getStatus() == 0) {
                    mView.deleteLampSucceed(lampInfo);
                    // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
                    // before adding. For example, a group holding 2 records becomes a list of 3,
                    // and that list replaces the group's array.
                    ArrayList<RecordDeleteBean> beans = new ArrayList<>(Arrays.asList(Global.currentGroup.getDelLamps()));
                    // The record stores the group ID and the device's sign code, MAC, name and
                    // product type. It is tagged with the energy delete-record command, which sets
                    // it apart from other kinds of deleted devices.
                    beans.add(new RecordDeleteBean(Global.currentGroup.getGroupId(), lampInfo.getSignCode(), lampInfo.getMac(), lampInfo.getName(), DeleteRecordTypeEnum.DELETE_RECORD_ENERGY.getCmd(), lampInfo.getProductType()));
                    // Passing a zero-length array lets toArray allocate one of exactly the list's
                    // size. The group then holds a new array rather than the old one grown in
                    // place.
                    Global.currentGroup.setDelLamps(beans.toArray(new RecordDeleteBean[0]));
                } else {
                    mView.showMsg(apiResBean.getMsgs());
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * Uploads an operation log without showing any loading state. Success is only logged, and a
     * failure is dropped without telling the view.
     */
    @Override
    public void updateLog(ApiUploadLog uploadLog) {
        if (mView == null) {
            return;
        }
        AreaApi.uploadOperateLog(uploadLog, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean apiResBean) {
                if (apiResBean.getStatus() == 0) {
                    LogUtils.v(TAG, "上传日志信息成功");
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void tokenError(String msg) {
                // Token errors are the one outcome of the upload the user sees, followed by a new
                // login.
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

}
