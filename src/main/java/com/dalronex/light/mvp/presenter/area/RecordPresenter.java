/*
 * Presenter for a screen of deleted-lamp records. getRecordInfo loads a group's RecordDeleteBean
 * list from AreaApi.getDeleteInfo, and deleteDevice removes one recorded lamp by its MAC. Both
 * return early without a view and show loading. Both treat status 0 as success, show the server
 * message otherwise, and start a new login on a token error.
 */
package com.dalronex.light.mvp.presenter.area;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.entity.RecordDeleteBean;
import com.dalronex.light.mvp.pvicontract.area.IRecordContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RecordPresenter extends BasePresenter<IRecordContract.View> implements IRecordContract.Presenter {
    private static final String TAG = "tzz_RecordPresenter";

    @Override
    public void getRecordInfo(String groupId) {
        if (mView == null) {
            return;
        }

        mView.showLoading();
        // The payload is a List of RecordDeleteBean, handed to getRecordSucceed as is on status 0;
        // loading is hidden in onFinish whatever the outcome.
        AreaApi.getDeleteInfo(groupId, new BaseApiCallback<BaseBean<List<RecordDeleteBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<RecordDeleteBean>> bean) {
                if (bean.getStatus() == 0) {
                    mView.getRecordSucceed(bean.getData());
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

                // A token error shows its message and then starts a new login with the view's
                // context.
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
    public void deleteDevice(RecordDeleteBean lampInfo, int lampType) {
        if (mView == null) {
            return;
        }

        mView.showLoading();
        // Only the record's MAC and the separately passed lampType are sent; lampType is not read
        // from the record itself. On status 0 the same record object goes to deleteLampSucceed.
        AreaApi.deleteRecordLamp(lampInfo.getDelLamp_LampMac(), lampType, new BaseApiCallback<BaseStringBean>() {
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
}
