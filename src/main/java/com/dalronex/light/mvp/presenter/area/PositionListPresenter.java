/*
 * Loads the positions of the lamps in a group through AreaApi.getAllPosition. When the response
 * status is 0 it passes the returned list to the map view; otherwise it shows the server's
 * message, with loading shown before the request and hidden when it finishes.
 */
package com.dalronex.light.mvp.presenter.area;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.entity.lamp.LampPosition;
import com.dalronex.light.mvp.pvicontract.area.MapContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PositionListPresenter extends BasePresenter<MapContract.View> implements MapContract.Presenter {

    @Override
    public void netUpdatePosition(String groupId) {
        // The view must be attached before this is called, because it is used right away to show
        // the loading indicator.
        mView.showLoading();
        AreaApi.getAllPosition(groupId, new BaseApiCallback<BaseBean<List<LampPosition>>>() {
            @Override
            public void onSuccess(BaseBean<List<LampPosition>> bean) {
                if (bean.getStatus() == 0) {
                    mView.getPositionInfo(bean.getData());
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
                // Hides the indicator itself before showing the message and starting a fresh login
                // through ApiUtil with the view's context.
                mView.hideLoading();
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
