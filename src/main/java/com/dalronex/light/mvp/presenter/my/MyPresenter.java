/*
 * Uploads a new head image and reports the server's reply to the profile view. The image data and
 * file name go into an ApiChangeHeadBean sent by UserApi.changeHead. Status 0 passes the reply's
 * data to changeHeadSucceed, other statuses and failures show the message, and a token error
 * starts a login via ApiUtil.
 */
package com.dalronex.light.mvp.presenter.my;

import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.my.ApiChangeHeadBean;
import com.dalronex.light.mvp.pvicontract.my.IMyContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.UserApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

public class MyPresenter
        extends BasePresenter<IMyContract.View>
        implements IMyContract.Presenter {
    private static final String TAG = "tzz_MyPresenter";
    @Override
    public void changeHead(String head, String fileName) {
        // This log is written before the view check, so it appears even when no view is attached
        // and no request follows.
        LogUtils.v(TAG, "开始上传头像，图片名称：" + fileName);
        if (mView == null) return;
        mView.showLoading();
        UserApi.changeHead(new ApiChangeHeadBean(head, fileName), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean stringBean) {
                // Logged before the status is checked, so this line also appears for replies with
                // a non-zero status.
                LogUtils.v(TAG, "头像上传成功！");
                if (stringBean.getStatus() == 0) {
                    mView.changeHeadSucceed(stringBean.getData());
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
