/*
 * Submits feedback text and contact details through SystemApi and tells the view whether they were
 * accepted. Status 0 calls feedbackSucceed, any other status or a failure shows the message text,
 * and a token error shows it and starts a login through ApiUtil.
 */
package com.dalronex.light.mvp.presenter.my;

import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.my.ApiFeedbackBean;
import com.dalronex.light.mvp.pvicontract.my.IMyRecommendContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.SystemApi;
import com.dalronex.light.utils.ApiUtil;

import io.reactivex.disposables.Disposable;

public class MyFeedbackPresenter
        extends BasePresenter<IMyRecommendContract.View>
        implements IMyRecommendContract.Presenter {

    @Override
    public void feedback(String content, String contact) {
        mView.showLoading();
        // The request bean takes content and contact as given, plus the fixed string "ACEPLUS" as
        // its third argument, which callers cannot change.
        SystemApi.feedback(new ApiFeedbackBean(content, contact, "ACEPLUS"), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean stringBean) {
                if (stringBean.getStatus() == 0) {
                    mView.feedbackSucceed();
                }else
                    mView.showMsg(stringBean.getMsgs());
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
