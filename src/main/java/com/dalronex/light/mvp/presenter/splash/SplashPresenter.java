/*
 * Runs the splash-screen startup checks: it fetches the app's version record, replaces the locally
 * stored firmware versions with the server's list, and either passes the version data to the view
 * for an upgrade dialog or moves on. When no version data comes back, a logged-in user's areas and
 * groups are loaded into AreaManager before the view is told to continue with downViewStar. Each
 * request hands its subscription to addDisposable so the base presenter holds it. Network failures
 * go to netError, and token errors show the message and then start a login with the view's
 * context.
 */
package com.dalronex.light.mvp.presenter.splash;

import android.text.TextUtils;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseDebugBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.engine.AreaManager;
import com.dalronex.light.entity.AppDebugVersionBean;
import com.dalronex.light.entity.AppVersionBean;
import com.dalronex.light.entity.BaseVersionBean;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.model.FirmwareVersionBean;
import com.dalronex.light.mvp.pvicontract.splash.ISplashContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AppApi;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.AppInfoUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.litepal.LitePal;

public class SplashPresenter extends BasePresenter<ISplashContract.View> implements ISplashContract.Presenter {
    private static final String TAG = "tzz_SplashPresenter";

    @Override
    public void androidVersion() {
        // The version name is split on a literal dot, since split takes a regex; for "3.2.1" the
        // parts are "3", "2" and "1", and only the leading 3 is parsed and sent, so a non-numeric
        // first part throws NumberFormatException before any request is made.
        String versionName = AppInfoUtil.getVersionName();
        String[] split = versionName.split("\\.");
        AppApi.getAndroidVersion("ACEPLUS", 2, Integer.parseInt(split[0]), new BaseApiCallback<BaseVersionBean<AppVersionBean>>() {
            @Override
            public void onSuccess(BaseVersionBean<AppVersionBean> model) {
                // This response type reports success as getSuccess() == 0, while the area and
                // debug responses below use getStatus() and getCode() for the same check.
                if (model.getSuccess() == 0) {
                    AppVersionBean data = model.getData();
                    if (data != null) {
                        //保存固件版本信息
                        LitePal.deleteAll(FirmwareVersionBean.class);
                        FirmwareVersionBean[] firmwareVersion = data.getFirmwareVersion();
                        for (FirmwareVersionBean bean : firmwareVersion) {
                            bean.save();
                        }
                        //检查APP自身的大版本升级 保存APP下载链接
                        Global.URL_DOWNLOAD = data.getUrl();
                        mView.checkVersionDialog(data);
                    } else {
                        LogUtils.e(TAG, "获取版本信息错误！");
                        // A non-empty token decides the path: a logged-in user gets the area load,
                        // which itself ends in downViewStar, while anyone else goes straight to
                        // downViewStar.
                        if (!TextUtils.isEmpty(UserManagement.getInstance().getToken())) {
                            getAreaAndGroups();
                        } else {
                            mView.downViewStar();
                        }
                    }
                } else {
                    // A non-zero success code skips both the firmware update and the area load.
                    mView.downViewStar();
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.e(TAG, "onFailure:" + msg);
                mView.netError();

            }

            @Override
            public void tokenError(String s) {
                LogUtils.e(TAG, "TokenError:" + s);
                mView.showMsg(s);
                // After the message is shown, login is started with the view's current context so
                // the user can get a fresh token.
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

    @Override
    public void getAreaAndGroups() {
        LogUtils.v(TAG, "开始获取用户所有区域群组信息！");
        AreaApi.getArea(new BaseApiCallback<BaseBean<List<AreaGroupBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<AreaGroupBean>> model) {
                if (model.getStatus() == 0) {
                    List<AreaGroupBean> data = model.getData();
                    // The shared area list is cleared before filling, so it reflects only this
                    // response; null or empty data leaves it empty rather than stale.
                    AreaManager.getInstance().areaLists.clear();
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            AreaGroupBean bean = data.get(i);
                            AreaManager.getInstance().addArea(bean);
                        }
                    }
                } else {
                    // On a non-zero status the server's message is shown and the area list stays
                    // cleared.
                    mView.showMsg(model.getMsgs());
                }
                // Runs after both branches, so the view moves on whether the area load succeeded
                // or was rejected; only a network or token failure stops it here.
                mView.downViewStar();
            }

            @Override
            public void onFailure(String msg) {
                mView.netError();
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

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void checkDebugVersion(String versionName) {
        LogUtils.v(TAG, "检测蒲公英版本信息！");
        AppApi.getDebugVersion(versionName, new BaseApiCallback<BaseDebugBean<AppDebugVersionBean>>() {
            @Override
            public void onSuccess(BaseDebugBean<AppDebugVersionBean> model) {
                // A zero code passes the build data to the view; any other code only shows the
                // message, and unlike the other two requests nothing here calls downViewStar.
                if (model.getCode() == 0) {
                    mView.checkDebugVersion(model.getData());
                } else {
                    mView.showMsg(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.netError();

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

            @Override
            public void onFinish() {

            }
        });
    }
}
