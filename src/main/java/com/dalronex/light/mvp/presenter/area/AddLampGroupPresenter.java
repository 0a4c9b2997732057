/*
 * Adds lamps or other items to a lamp group, creates groups and checks network state for an
 * attached view. Each public method sends its request through AreaApi with an anonymous
 * BaseApiCallback and turns the reply into View callbacks. A reply counts as success only when
 * getStatus() is 0. Any other status, a transport failure or a token error takes the matching fail
 * or message path. Every subscription goes to addDisposable on the base presenter, and a token
 * error also starts a fresh login through ApiUtil with the view's context.
 */
package com.dalronex.light.mvp.presenter.area;

import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.area.ApiAddDtlBean;
import com.dalronex.light.bean.area.ApiAddGroupBean;
import com.dalronex.light.bean.area.ApiAddLampsBean;
import com.dalronex.light.mvp.pvicontract.area.IAddLampGroupContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class AddLampGroupPresenter extends BasePresenter<IAddLampGroupContract.View>
        implements IAddLampGroupContract.Presenter {
    /**
     * Log tag, used only by getNetStatus when it logs the raw reply.
     */
    private final static String TAG = "tzz_AddLampGroupPresenter";

    @Override
    public void addLampToGroup(ApiAddLampsBean addLampsBean) {
        // With no view attached, no request is sent at all, so none of the callbacks below can
        // fire for this call.
        if (this.mView == null) {
            return;
        }
        AreaApi.addLampToGroup(addLampsBean, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                // Only status 0 is success. For any other status a PROJECT_LAMP_FRESH event is
                // posted on the default EventBus before the view's fail callback runs, so
                // subscribers to that event type are told first.
                if (bean.getStatus() == 0) {
                    mView.addLampToGroupSucceed();
                } else {
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.PROJECT_LAMP_FRESH));
                    mView.addLampToGroupFail();
                }
            }

            @Override
            public void onFailure(String message) {
                mView.addLampToGroupFail();
            }

            // A token error counts as a failed add: the view gets the fail callback and the server
            // message, then ApiUtil starts a login with the view's context.
            @Override
            public void tokenError(String message) {
                mView.addLampToGroupFail();
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Hands the subscription to the base presenter so it is held together with the
                // others this presenter creates.
                addDisposable(disposable);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void addDtlToGroup(ApiAddDtlBean addLampsBean) {
        if (this.mView == null) {
            return;
        }
        AreaApi.addDtlToGroup(addLampsBean, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    mView.addLampToGroupSucceed();
                } else {
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.PROJECT_LAMP_FRESH));
                    mView.addLampToGroupFail();
                }
            }

            @Override
            public void onFailure(String message) {
                mView.addLampToGroupFail();
            }

            @Override
            public void tokenError(String message) {
                mView.addLampToGroupFail();
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    public void getNetStatus() {
        if (this.mView == null) {
            return;
        }
        AreaApi.getNetState(new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "获取网络状态返回信息：" + bean);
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
            public void onFinish() {
                mView.hideLoading();
            }

            // Unlike the other paths here, a token error shows the message and starts a login but
            // does not call getNetStateFail.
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

    @Override
    public void createGroup(ApiAddGroupBean addGroupBean) {
        if (this.mView == null) {
            return;
        }
        mView.showLoading();
        AreaApi.createLampGroup(addGroupBean, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    mView.addLampAndGroupSucceed(bean.getData());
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
}
