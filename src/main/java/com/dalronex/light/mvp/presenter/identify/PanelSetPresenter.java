/*
 * Drives the panel settings screen: each public method checks for a view, starts one AreaApi
 * request and turns its callback into calls on the view. A reply counts as success only when
 * getStatus() is 0, and any other status shows the server's getMsgs() text. Token errors show the
 * message and then start a login through ApiUtil with the view's context. Every subscription goes
 * to addDisposable on the base presenter. The last two methods send the same groupId, recId and
 * ApiPanelKey to different endpoints, and only the second reports success to the view.
 */
package com.dalronex.light.mvp.presenter.identify;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.identify.ApiPanelKey;
import com.dalronex.light.entity.identify.RecognizerDetailBean;
import com.dalronex.light.mvp.pvicontract.identify.IPanelSetContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

public class PanelSetPresenter extends BasePresenter<IPanelSetContract.View>
        implements IPanelSetContract.Presenter {

    private static final String TAG = "tzz_PanelSetPresenter";

    @Override
    public void getNetStatus() {
        // The null check runs only when the request starts; the callbacks below call mView
        // directly when the reply arrives.
        if (mView == null) return;
        mView.showLoading();
        AreaApi.getNetState(new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean model) {
                LogUtils.v(TAG,"获取网络状态返回信息："+model);
                // On status 0 only getNetStateSucceed is called, and the indicator shown above is
                // not hidden in this method; the error branches hide it themselves because
                // onFinish is empty for this request.
                if (model.getStatus() == 0) {
                    mView.getNetStateSucceed();
                } else {
                    mView.hideLoading();
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.hideLoading();
                mView.showMsg(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String s) {
                mView.hideLoading();
                mView.showMsg(s);
                // The token message is shown first, then login is started with the view's current
                // context.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Each request passes its Disposable to the base presenter's addDisposable, the
                // same way in every method of both presenters.
                addDisposable(d);
            }
        });
    }

    @Override
    public void getPanelInfo(String rectId) {
        // Unlike getNetStatus, no loading indicator is shown first, yet onFinish below still calls
        // hideLoading; a status-0 reply hands getData() to the view as a RecognizerDetailBean.
        if(mView==null) return ;
        AreaApi.getPanelInfo(rectId, new BaseApiCallback<BaseBean<RecognizerDetailBean>>() {
            @Override
            public void onSuccess(BaseBean<RecognizerDetailBean> model) {
                if(model.getStatus()==0){
                    mView.getRecognizerSucceed(model.getData());
                }else{
                    mView.showMsg(model.getMsgs());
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
            public void tokenError(String s) {
                mView.showMsg(s);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void updateKeyInfo(String groupId, String recId, ApiPanelKey panelKey) {
        if(mView==null) return;
        AreaApi.modifyIdentifyPanel(groupId, recId, panelKey, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                // Status 0 is only logged and the view gets no success call, so the view hears
                // back only through showMsg on a non-zero status, a failure or a token error.
                if(model.getStatus()==0){
                    LogUtils.v(TAG,"上传面板按键信息成功");
                }else{
                    mView.showMsg(model.getMsgs());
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
            public void tokenError(String s) {
                mView.showMsg(s);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void netSetKeyInfo(String groupId, String recId, ApiPanelKey panelKey) {
        if(mView==null) return;
        // Takes the same arguments as updateKeyInfo but sends them through netIdentifyPanel, and
        // here status 0 also calls netPanelSuccess so the view learns the keys were set.
        AreaApi.netIdentifyPanel(groupId, recId, panelKey, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if(model.getStatus()==0){
                    LogUtils.v(TAG,"网关版设置面板按键信息成功");
                    mView.netPanelSuccess();
                }else{
                    mView.showMsg(model.getMsgs());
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
            public void tokenError(String s) {
                mView.showMsg(s);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }
}
