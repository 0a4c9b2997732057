/*
 * Runs the message screen's network calls: fetching alarm and fault message lists, deleting
 * messages by id and changing a message's state. Each public method returns early when no view is
 * attached, shows loading, then calls a MessageApi method with an anonymous callback that maps the
 * reply onto the view. Status 0 goes to a view success method; any other status or a failure shows
 * the message text. A token error shows the message and starts a new login through ApiUtil. Every
 * callback passes its Disposable to the inherited addDisposable, and all callbacks read the shared
 * mView field from BasePresenter.
 */
package com.dalronex.light.mvp.presenter.message;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.gateway.ApiAlarmBean;
import com.dalronex.light.bean.gateway.ApiFaultBean;
import com.dalronex.light.bean.gateway.ApiMessageModifyBean;
import com.dalronex.light.entity.message.MessageAlarmBean;
import com.dalronex.light.entity.message.MessageFaultBean;
import com.dalronex.light.mvp.pvicontract.message.IMessageContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.MessageApi;
import com.dalronex.light.utils.ApiUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * The type argument binds mView to IMessageContract.View, so the callbacks below can call the
 * message-specific view methods directly.
 */
public class MessagePresenter
        extends BasePresenter<IMessageContract.View>
        implements IMessageContract.Presenter {

    @Override
    public void getMessageAlarmList(ApiAlarmBean alarmBean) {
        // With no view attached the method returns before showLoading, so no request is sent and
        // no callback runs.
        if (mView == null) return;
        mView.showLoading();
        // The reply type is a BaseBean whose data is an ArrayList of MessageAlarmBean, and that
        // list is handed to the view unchanged on status 0.
        MessageApi.getAlarmMessage(alarmBean, new BaseApiCallback<BaseBean<ArrayList<MessageAlarmBean>>>() {
            @Override
            public void onSuccess(BaseBean<ArrayList<MessageAlarmBean>> baseBean) {
                // Status 0 is the only success case; for any other value the list is not passed
                // on, and the server's getMsgs text is shown instead.
                if (baseBean.getStatus() == 0) {
                    mView.getMessageAlarmSuccess(baseBean.getData());
                }else
                    mView.showMsg(baseBean.getMsgs());
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void onFinish() {
                // The two list queries call stopRefresh here as well as hideLoading; the delete
                // and modify methods below only hide loading.
                mView.hideLoading();
                if (mView != null)
                    mView.stopRefresh();
            }

            @Override
            public void tokenError(String msg) {
                // The message is shown first, then ApiUtil's login is called with the view's
                // current context.
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the request's Disposable to the inherited addDisposable; every callback in
                // this class does the same.
                addDisposable(d);
            }
        });
    }

    @Override
    public void getMessageFaultList(ApiFaultBean faultBean) {
        // Same flow as getMessageAlarmList, but through getFaultMessage, with MessageFaultBean
        // items reported to getMessageFaultSuccess.
        if (mView == null) return;
        mView.showLoading();
        MessageApi.getFaultMessage(faultBean, new BaseApiCallback<BaseBean<ArrayList<MessageFaultBean>>>() {
            @Override
            public void onSuccess(BaseBean<ArrayList<MessageFaultBean>> baseBean) {
                if (baseBean.getStatus() == 0) {
                    mView.getMessageFaultSuccess(baseBean.getData());
                }else
                    mView.showMsg(baseBean.getMsgs());
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
                if (mView != null)
                    mView.stopRefresh();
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
    public void deleteMessageAlarm(String[] ids) {
        if (mView == null) return;
        mView.showLoading();
        // The reply is a BaseStringBean, so no list comes back. On status 0 the view gets the same
        // ids array the caller passed: deleting {"7","9"} reports {"7","9"} as removed.
        MessageApi.deleteMessageAlarms(ids, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseBean) {
                if (baseBean.getStatus() == 0) {
                    mView.deleteMessageSuccess(ids);
                }else
                    mView.showMsg(baseBean.getMsgs());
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

    @Override
    public void deleteMessageFault(String[] ids) {
        if (mView == null) return;
        mView.showLoading();
        // Differs from deleteMessageAlarm only in the MessageApi call, and reports through the
        // same deleteMessageSuccess view method.
        MessageApi.deleteFaultMessage(ids, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseBean) {
                if (baseBean.getStatus() == 0) {
                    mView.deleteMessageSuccess(ids);
                }else
                    mView.showMsg(baseBean.getMsgs());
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

    @Override
    public void modifyMessageAlarmState(ApiMessageModifyBean modifyBean) {
        if (mView == null) return;
        mView.showLoading();
        // On status 0 the changed message id comes from the request bean's getMessageId, not from
        // the server reply.
        MessageApi.modifyMessageAlarm(modifyBean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseBean) {
                if (baseBean.getStatus() == 0) {
                    mView.modifyMessageStateSuccess(modifyBean.getMessageId());
                }else
                    mView.showMsg(baseBean.getMsgs());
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

    @Override
    public void modifyMessageFaultState(ApiMessageModifyBean modifyBean) {
        if (mView == null) return;
        mView.showLoading();
        // Mirrors modifyMessageAlarmState for fault messages and reports through the same
        // modifyMessageStateSuccess.
        MessageApi.modifyFaultMessage(modifyBean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseBean) {
                if (baseBean.getStatus() == 0) {
                    mView.modifyMessageStateSuccess(modifyBean.getMessageId());
                }else
                    mView.showMsg(baseBean.getMsgs());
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
}
