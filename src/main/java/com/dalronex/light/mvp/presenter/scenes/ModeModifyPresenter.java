/*
 * Presenter for custom light modes. addMode and modifyModeInfo both send an ApiCustomMode through
 * SystemApi.modifyCustomMode and save each returned LightModelInfo row to the local LitePal
 * database before handing the list to the view. netViewMode sends a preview command through the
 * gateway API. All three share the callback pattern of status 0 as success, a message otherwise,
 * and re-login on a token error.
 */
package com.dalronex.light.mvp.presenter.scenes;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.scene.ApiCustomMode;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.mvp.pvicontract.scenes.IModeCustomContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.net.capi.SystemApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.litepal.LitePal;

public class ModeModifyPresenter extends BasePresenter<IModeCustomContract.View> implements IModeCustomContract.Presenter {
    /**
     * Log tag for this presenter's verbose logs.
     */
    private static final String TAG = "tzz_ModeModifyPresenter";

    @Override
    public void addMode(String sceneID, ApiCustomMode customMode) {
        // Requires an attached view; there is no null guard before mView is used.
        mView.showLoading();
        // The first argument here is the sceneID, while modifyModeInfo passes its areaID to the
        // same call.
        SystemApi.modifyCustomMode(sceneID, customMode, new BaseApiCallback<BaseBean<List<LightModelInfo>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<List<LightModelInfo>> result) {
                if (result.getStatus() == 0) {
                    List<LightModelInfo> list = result.getData();
                    if (!list.isEmpty()) {
                        for (LightModelInfo info : list) {
                            // info.save() persists the row through LitePal; the log records its
                            // boolean result and the mode name. An empty list skips the loop.
                            LogUtils.v(TAG, "保存状态：" + info.save() + "/模式：" + info.getModelName());
                        }
                    }
                    // The list goes to the view even when it is empty.
                    mView.addModeSucceed(list);
                } else {
                    mView.showMsg(result.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String errorMsg) {
                mView.showMsg(errorMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }

    @Override
    public void modifyModeInfo(String areaID, ApiCustomMode modifyBean) {
        mView.showLoading();
        SystemApi.modifyCustomMode(areaID, modifyBean, new BaseApiCallback<BaseBean<List<LightModelInfo>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<List<LightModelInfo>> result) {
                if (result.getStatus() == 0) {
                    if (result.getStatus() == 0) {
                        List<LightModelInfo> list = result.getData();
                        if (!list.isEmpty()) {
                            for (LightModelInfo info : list) {
                                // For rows whose lampID equals the request's, every stored row
                                // with the same ModelID is deleted first, so the save below leaves
                                // one fresh copy. Rows for other lamps are saved without any
                                // delete. A row with a null lampID would throw here.
                                if (info.getLampID().equals(modifyBean.getLampID())) {
                                    LitePal.deleteAll(LightModelInfo.class, "ModelID=?", info.getModelID());
                                }
                                // Runs for every returned row, whether or not a delete happened.
                                LogUtils.v(TAG, "保存状态：" + info.save() + "/模式：" + info.getModelName());
                            }
                        }
                        mView.modifyModeSucceed(list);
                    } else {
                        mView.showMsg(result.getMsgs());
                    }
                } else {
                    mView.showMsg(result.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String errorMsg) {
                mView.showMsg(errorMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }

    @Override
    public void netViewMode(String token, String gatewayID, String cmd) {
        // With no view attached, no preview request is sent.
        if (mView == null) return;
        mView.showLoading();
        // The token, gateway ID and command string are forwarded to the gateway unchanged.
        GatewayApi.setNetModeView(token, gatewayID, cmd, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseStringBean resultBean) {
                if (resultBean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版发送预览指令成功！");
                    // Status 0 only means the gateway accepted the preview command.
                    mView.netViewSuccess();
                } else {
                    mView.showMsg(resultBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String errorMsg) {
                mView.showMsg(errorMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }
}
