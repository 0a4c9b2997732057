/*
 * Reads and writes the bind mode of devices through AreaApi, and passes the results to the
 * attached view. The group-wide list and the per-MAC paged state come back as ApiLampBind and
 * ApiBindState data. A mode is written either to one device by sign code and MAC, or to one lamp
 * in a group. The three requests that feed the view show loading first and hide it in onFinish.
 * updateDtlMode shows no loading and tells the view only about errors. In every method, status 0
 * is success, other statuses show the server message, and token errors lead to a new login.
 */
package com.dalronex.light.mvp.presenter.identify;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.speaker.ApiBindState;
import com.dalronex.light.bean.speaker.ApiLampBind;
import com.dalronex.light.mvp.pvicontract.identify.IDtlSetContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class DtlSetPresenter extends BasePresenter<IDtlSetContract.View> implements IDtlSetContract.Presenter {
    private static final String TAG = "tzz_DtlSetPresenter";

    /**
     * Loads the bind entries for a group and passes the list to getRecognizerSucceed.
     */
    @Override
    public void getBindModeInfo(String groupId) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        AreaApi.getDtlBindInfo(groupId, new BaseApiCallback<BaseBean<List<ApiLampBind>>>() {

            @Override
            public void onSuccess(BaseBean<List<ApiLampBind>> apiResBean) {
                // Non-zero status keeps the list away from the view and shows the server message
                // instead.
                if (apiResBean.getStatus() == 0) {
                    mView.getRecognizerSucceed(apiResBean.getData());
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
     * Fetches one page of bind state for the device with this MAC in the group. The page and count
     * values go to AreaApi.netGetDtlBind unchanged; this method does no range checks on them.
     */
    @Override
    public void netGetBindInfo(String groupId, String mac, int page, int count) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        AreaApi.netGetDtlBind(groupId, mac, page, count, new BaseApiCallback<BaseBean<ApiBindState>>() {

            @Override
            public void onSuccess(BaseBean<ApiBindState> apiResBean) {
                LogUtils.d(TAG, "111111111");
                if (apiResBean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版获取/设置 DTL默认模式成功");
                    // The ApiBindState payload goes to netGetBindMode only on status 0.
                    mView.netGetBindMode(apiResBean.getData());
                } else {
                    mView.showMsg(apiResBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.d(TAG, "2222222222");
                mView.showMsg(msg);
            }

            @Override
            public void onFinish() {
                LogUtils.d(TAG, "33333333");
                // Hides the loading shown before the request on every outcome, after the success
                // or error handling above.
                mView.hideLoading();
            }

            @Override
            public void tokenError(String msg) {
                LogUtils.d(TAG, "444444444444444444");
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.d(TAG, "55555555555555");
                addDisposable(d);
            }
        });
    }

    /**
     * Sends the chosen ApiLampBind mode to the device identified by signCode and mac, and calls
     * netSetModeSuccess on status 0.
     */
    @Override
    public void netDtlBindMode(String signCode, String mac, ApiLampBind apiLampBind) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        AreaApi.netDtlBind(signCode, mac, apiLampBind, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean apiResBean) {
                if (apiResBean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版设置绑定模式成功");
                    mView.netSetModeSuccess();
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
                // Clears the indicator shown at the start of netDtlBindMode on every outcome.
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
     * Saves a bind mode for one lamp in a group. No loading is shown, so onFinish below has
     * nothing to clear. A successful save is only logged, and the view is not told.
     */
    @Override
    public void updateDtlMode(String groupId, String lampId, ApiLampBind apiLampBind) {
        if (mView == null) {
            return;
        }
        AreaApi.modifyDtlBind(groupId, lampId, apiLampBind, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean apiResBean) {
                if (apiResBean.getStatus() == 0) {
                    LogUtils.v(TAG, "更新绑定模式成功！");
                } else {
                    // Only failures reach the view from this method, as a message.
                    mView.showMsg(apiResBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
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

            @Override
            public void onFinish() {

            }
        });
    }

}
