/*
 * Loads recognizer log entries for a group through SystemApi. It shows loading first and passes
 * the entry list to getLogSuccess when the status is 0. onFinish both hides loading and stops the
 * view's refresh, so a pull-to-refresh ends the same way on success, non-zero status, failure or
 * token error.
 */
package com.dalronex.light.mvp.presenter.identify;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.identify.ApiRecognizerLog;
import com.dalronex.light.entity.identify.RecognizerLogBean;
import com.dalronex.light.mvp.pvicontract.identify.IRecognizerLogContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.SystemApi;
import com.dalronex.light.utils.ApiUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class IdentifyLogPresenter extends BasePresenter<IRecognizerLogContract.View> implements IRecognizerLogContract.Presenter {

    /**
     * The ApiRecognizerLog argument is passed unchanged as the query for SystemApi.getIdentifyLog.
     * With no view attached, nothing is requested.
     */
    @Override
    public void getRecognizerLog(String groupId, ApiRecognizerLog apiRecognizerLog) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        SystemApi.getIdentifyLog(groupId, apiRecognizerLog, new BaseApiCallback<BaseBean<List<RecognizerLogBean>>>() {

            @Override
            public void onSuccess(BaseBean<List<RecognizerLogBean>> apiResBean) {
                if (apiResBean.getStatus() == 0) {
                    mView.getLogSuccess(apiResBean.getData());
                } else {
                    // A non-zero status shows the server message and gives the view no list.
                    mView.showMsg(apiResBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            // Both UI states are reset here, not in each branch, so no outcome can leave the
            // spinner or the refresh running.
            @Override
            public void onFinish() {
                mView.hideLoading();
                mView.stopRefresh();
            }

            @Override
            public void tokenError(String msg) {
                mView.showMsg(msg);
                // A token error shows its message and then starts a new login from the view's
                // context.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

}
