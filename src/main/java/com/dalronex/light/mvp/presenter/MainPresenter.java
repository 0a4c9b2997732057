/*
 * Presenter for the main screen: each public method sends one API request, and its callback
 * registers the Disposable with the base presenter, treats status 0 as success, caches results in
 * LitePal or AreaManager, and reports back to the view. Some requests chain from their onFinish:
 * getSystemScenesI reloads area groups, getGroupModel may fetch message counts, and both version
 * checks request lamp types. The version checks store an AppVersionBean as JSON under "app_bean"
 * in MMKV, and initVersion compares it with the installed version name to set "app_update". The
 * getGroup flag is shared between getAreaGroups and its onFinish.
 */
package com.dalronex.light.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseDebugBean;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.area.ApiAreaAddBean;
import com.dalronex.light.engine.AreaManager;
import com.dalronex.light.entity.AppDebugVersionBean;
import com.dalronex.light.entity.AppVersionBean;
import com.dalronex.light.entity.BaseVersionBean;
import com.dalronex.light.entity.lamp.GroupLampInfo;
import com.dalronex.light.entity.message.MessageCountBean;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.model.FirmwareVersionBean;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.model.ScenePicturesModel;
import com.dalronex.light.mvp.pvicontract.IMainContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AppApi;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.MessageApi;
import com.dalronex.light.net.capi.SystemApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.AppInfoUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.PermissionCheckUtil;
import com.dalronex.light.utils.TaskManager;
import com.tencent.mmkv.MMKV;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * 主页面逻辑
 */
public class MainPresenter extends BasePresenter<IMainContract.View> implements IMainContract.Presenter {
    private final static String TAG = "tzz_MainPresenter";
    /**
     * Set to false when a refreshing area load starts and to true once the area list has been
     * applied; getAreaGroups' onFinish hides the loading indicator only while it is false, so a
     * successful refresh leaves the indicator shown here.
     */
    private boolean getGroup;

    /**
     * 获取当前账号的所有区域列表信息
     */
    @Override
    public void getAreaGroups(boolean refreshLamp) {
        // With no attached view no request is sent, so the callbacks below can use mView without a
        // null check at entry.
        if (mView == null) {
            return;
        }
        // Only a refreshing call resets the flag and shows loading; with refreshLamp false the
        // flag keeps its value from the previous call, so after an earlier success onFinish will
        // not hide anything.
        if (refreshLamp) {
            getGroup = false;
            mView.showLoading();
        }
        AreaApi.getArea(new BaseApiCallback<BaseBean<List<AreaGroupBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<AreaGroupBean>> bean) {
                if (bean.getStatus() == 0) {
                    List<AreaGroupBean> groupLampsList = bean.getData();
                    // The manager's list is cleared before re-adding so it mirrors the server's
                    // list exactly; a null or empty data list still clears it and still triggers
                    // updateListAreas.
                    AreaManager.getInstance().areaLists.clear();
                    if (groupLampsList != null && !groupLampsList.isEmpty()) {
                        for (int i = 0; i < groupLampsList.size(); i++) {
                            AreaGroupBean bean1 = groupLampsList.get(i);
                            AreaManager.getInstance().addArea(bean1);
                        }
                    }
                    getGroup = true;
                    mView.updateListAreas(refreshLamp);
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String error) {
                mView.showMsg(error);
            }

            @Override
            public void onFinish() {
                // Reached with the flag false after a failure, a non-zero status or a token error
                // during a refreshing call, and in those cases the indicator is hidden here.
                if (!getGroup) {
                    mView.hideLoading();
                }
            }

            @Override
            public void tokenError(String err) {
                mView.showMsg(err);
                // A token error shows the server message and then starts a new login with the
                // view's context.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription with the base presenter lets it be disposed
                // together with the presenter's other requests.
                addDisposable(d);
            }
        });
    }

    @Override
    public void getGroupLamps(String groupId) {
        if (mView == null) {
            return;
        }
        AreaApi.getGroupLampList(groupId, new BaseApiCallback<BaseBean<GroupLampInfo>>() {
            @Override
            public void onSuccess(BaseBean<GroupLampInfo> bean) {
                if (bean.getStatus() == 0) {
                    // Group lamp data goes straight to the view and is not cached locally.
                    mView.getGroupLampsSucceed(bean.getData());
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String error) {
                mView.showMsg(error);
            }

            @Override
            public void onFinish() {
                // The view is told the request ended whatever the outcome, so it can stop any
                // refresh state of its own.
                mView.netRequestFinish();
            }

            @Override
            public void tokenError(String err) {
                mView.showMsg(err);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /****
     * 获取灯具型号版本信息
     */
    @Override
    public void getLampTypes(boolean isInit) {
        if (mView == null) {
            return;
        }
        AreaApi.getLampType(new BaseApiCallback<BaseBean<List<LampTypeInfo>>>() {
            @Override
            public void onSuccess(BaseBean<List<LampTypeInfo>> bean) {
                LogUtils.v(TAG, "获取灯具型号版本信息成功！");
                // The cached lamp types are replaced only when the server returns a non-empty
                // list; deleteAll runs first so the table holds exactly the latest set rather than
                // old rows mixed with new ones.
                if (bean.getStatus() == 0 && bean.getData() != null && !bean.getData().isEmpty()) {
                    LitePal.deleteAll(LampTypeInfo.class);
                    for (LampTypeInfo info : bean.getData()) {
                        info.save();
                    }
                    // Icons are downloaded only after the new lamp types are saved, so the view
                    // reads the fresh rows.
                    mView.downloadLampIcon();
                }
            }

            // Failures, finish and token errors produce no message for this request.
            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String err) {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /***
     * 获取系统场景图片
     */
    @Override
    public void getSystemScenesI() {
        LogUtils.v(TAG, "获取系统场景  getSystemScenesI（）");
        if (mView == null) {
            return;
        }
        // The indicator shown here is hidden in onFinish, just before the area reload shows it
        // again.
        mView.showLoading();
        SystemApi.getSystemScenes(new BaseApiCallback<BaseBean<List<ScenePicturesModel>>>() {
            @Override
            public void onSuccess(BaseBean<List<ScenePicturesModel>> bean) {
                if (bean.getStatus() == 0) {
                    List<ScenePicturesModel> list = bean.getData();
                    if (list != null && !list.isEmpty()) {
                        // Same replace-all pattern as lamp types: old scene pictures are dropped
                        // only when a non-empty list arrived.
                        LitePal.deleteAll(ScenePicturesModel.class);
                        for (ScenePicturesModel bean1 : list) {
                            bean1.save();
                        }
                        mView.downloadScenePic();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtils.e(TAG, "onFailure:" + error);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
                // When onFinish runs, areas are requested with refreshLamp true, so the main
                // screen loads scenes and then areas in that order.
                getAreaGroups(true);
            }

            @Override
            public void tokenError(String err) {
                LogUtils.e(TAG, "TokenError:" + err);
                mView.showMsg(err);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }


    /***
     * 获取当前灯具群下的所有模式
     * @param groupId 灯具群ID
     */
    @Override
    public void getGroupModel(String groupId) {
        LogUtils.v(TAG, "获取灯具群所有模式  getGroupModel（）");
        if (mView == null) {
            return;
        }
        SystemApi.getGroupModel(groupId, new BaseApiCallback<BaseBean<List<LightModelInfo>>>() {
            @Override
            public void onSuccess(BaseBean<List<LightModelInfo>> bean) {
                if (bean.getStatus() == 0) {
                    // Deleting and saving the modes runs on TaskManager's executor instead of the
                    // callback thread.
                    TaskManager.getTaskManager().execute(() -> {
                        List<LightModelInfo> modelInfos = bean.getData();
                        if (modelInfos != null && !modelInfos.isEmpty()) {
                            LitePal.deleteAll(LightModelInfo.class);
                            for (LightModelInfo bean1 : modelInfos) {
                                bean1.save();
                            }
                            // mView is checked again because the background task may finish after
                            // the view has detached.
                            if (mView != null) {
                                mView.downloadModesIcon();//下载模式小图标
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtils.e(TAG, "onFailure:" + error);
            }

            @Override
            public void onFinish() {
                // Global.currentGroup must be set before this callback runs; a non-zero group
                // state triggers the alarm and fault count request for the same groupId.
                if (Global.currentGroup.getGroupState() != 0) {
                    LogUtils.v(TAG, "获取当前网关群的所有报警、故障信息数量");
                    getMessageCount(groupId);
                }
            }

            @Override
            public void tokenError(String err) {
                LogUtils.e(TAG, "TokenError:" + err);
                mView.showMsg(err);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /***
     * 删除模式
     * @param groupId 群组Id
     * @param modelId 模式ID
     */
    @Override
    public void deleteLampMode(String groupId, final String modelId) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        SystemApi.deleteLampModel(groupId, modelId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "删除模式成功！");
                    // Only the local row whose ModelID matches is removed, then other screens are
                    // notified through EventBus that a custom mode was deleted.
                    LitePal.deleteAll(LightModelInfo.class, "ModelID=?", modelId);
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.MODE_CUSTOM_DELETE_SUCCESS));
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String error) {
                mView.showMsg(error);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String err) {
                mView.showMsg(err);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /***
     * 获取当前群组下的所有告警、故障数量
     * @param groupId 当前群组ID
     */
    @Override
    public void getMessageCount(String groupId) {
        if (mView == null) {
            return;
        }
        MessageApi.getMessageCount(groupId, new BaseApiCallback<BaseBean<MessageCountBean>>() {
            @Override
            public void onSuccess(BaseBean<MessageCountBean> bean) {
                if (bean.getStatus() == 0) {
                    // The count bean is handed to the view without being cached.
                    mView.getMessageCountSuccess(bean.getData());
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String error) {
                mView.showMsg(error);
            }

            @Override
            public void tokenError(String err) {
                mView.showMsg(err);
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

    /***
     * 创建区域
     * @param name 区域名称
     * @param address 区域所在地址
     * @param groupId 父区域ID
     */
    @Override
    public void addArea(String name, String address, String groupId) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        // The request bean wraps the name, address and parent area id; the new area returned by
        // the server is passed to addAreaSucceed.
        AreaApi.createArea(new ApiAreaAddBean(name, address, groupId, 0)
                , new BaseApiCallback<BaseBean<AreaGroupBean>>() {
            @Override
            public void onSuccess(BaseBean<AreaGroupBean> bean) {
                if (bean.getStatus() == 0) {
                    mView.addAreaSucceed(bean.getData());
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String error) {
                mView.showMsg(error);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String err) {
                mView.showMsg(err);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /***
     * 获取最新的版本信息
     */
    @Override
    public void androidVersion() {
        // The package name and the two type codes are fixed request parameters sent with every
        // version query.
        String packageName = "ACEPLUS";
        int application_type = 2;
        int scope_code = 2;
        String versionName = AppInfoUtil.getVersionName();
        String[] curVersion = versionName.split("\\.");
        AppApi.getAndroidVersion(packageName, application_type, scope_code, new BaseApiCallback<BaseVersionBean<AppVersionBean>>() {
            @Override
            public void onSuccess(BaseVersionBean<AppVersionBean> bean) {
                // For this response a getSuccess value of 0 means success; anything else ends the
                // callback without saving.
                if (bean.getSuccess() != 0) {
                    return;
                }
                AppVersionBean versionBean = bean.getData();
                if (versionBean == null) {
                    return;
                }
                // The version JSON is stored and compared only when the install-packages
                // permission check passes, but the cached version rows below are saved either way.
                if (PermissionCheckUtil.getCheckPermission(mView.getCurActivity(), "android.permission.REQUEST_INSTALL_PACKAGES")) {
                    String json = new Gson().toJson(versionBean);
                    MMKV.defaultMMKV().encode("app_bean", json);
                    initVersion();
                }
                // The view is notified with a null count bean whatever the permission result.
                mView.getMessageCountSuccess(null);
                // The stored app version and firmware list are replaced wholesale, deleting the
                // old rows before saving the latest.
                LitePal.deleteAll(AppVersionBean.class);//删除以前的
                versionBean.save();//保存最新的
                LitePal.deleteAll(FirmwareVersionBean.class);//删除以前的
                FirmwareVersionBean[] beans = versionBean.getFirmwareVersion();
                for (FirmwareVersionBean bean1 : beans) {
                    bean1.save();
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtils.e(TAG, "onFailure:" + error);
            }

            @Override
            public void onFinish() {
                // Lamp types are requested after the version check, as also happens after
                // checkDebugVersion.
                getLampTypes(true);//请求所有灯具型号信息
            }

            @Override
            public void tokenError(String err) {
                LogUtils.e(TAG, "TokenError:" + err);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }


    @Override
    public void checkDebugVersion(String id) {
        LogUtils.v(TAG, "检测蒲公英版本信息！");
        AppApi.getDebugVersion(id, new BaseApiCallback<BaseDebugBean<AppDebugVersionBean>>() {
            @Override
            public void onSuccess(BaseDebugBean<AppDebugVersionBean> bean) {
                // For this response code 0 means success.
                if (bean.getCode() != 0) {
                    return;
                }
                AppDebugVersionBean beanData = bean.getData();
                if (beanData == null) {
                    return;
                }
                // The debug build's fields are copied into an AppVersionBean so that initVersion
                // can read "app_bean" the same way as for the regular version check.
                AppVersionBean aBean = new AppVersionBean();
                aBean.setBuildHaveNewVersion(beanData.isBuildHaveNewVersion());
                aBean.setDescribe(beanData.getBuildUpdateDescription());
                aBean.setUrl(beanData.getDownloadURL());
                aBean.setAppVersion(beanData.getBuildVersion());
                String json = new Gson().toJson(aBean);
                MMKV.defaultMMKV().encode("app_bean", json);
                initVersion();
                mView.getMessageCountSuccess(null);
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onFinish() {
                getLampTypes(true);//请求所有灯具型号信息
            }

            @Override
            public void tokenError(String err) {
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * 初始化app版本信息
     */
    private void initVersion() {
        try {
            // The flag is reset to false first so a stale true never survives; any early return or
            // exception below leaves it false.
            MMKV.defaultMMKV().encode("app_update", false);
            // Reads back the JSON that the calling callback has just stored.
            String json = MMKV.defaultMMKV().decodeString("app_bean");
            Type all_info = new TypeToken<AppVersionBean>() {
            }.getType();
            AppVersionBean aBean = new Gson().fromJson(json, all_info);
            String curVersion = AppInfoUtil.getVersionName();
            if (aBean == null) {
                return;
            }
            String newVersion = aBean.getAppVersion();
            String[] curVersions = curVersion.split("\\.");
            String[] newVersions = newVersion.split("\\.");
            // If the new version string has more dot-separated parts it counts as newer without
            // any numeric check when the current version is its prefix. For example, current "1.2"
            // against new "1.2.0" sets the flag.
            if (curVersions.length < newVersions.length && newVersion.startsWith(curVersion + ".")) {
                MMKV.defaultMMKV().encode("app_update", true);
            } else {
                // Otherwise the numeric parts are compared in order: major, then minor, then
                // patch. For example, current "1.2.3" against new "1.3.0" has equal majors and 2 <
                // 3, so the flag is set; "2.0" against "1.9.9" stops at 2 > 1.
                int curFirstVersion = Integer.parseInt(curVersions[0]);
                int newFirstVersion = Integer.parseInt(newVersions[0]);
                if (curFirstVersion < newFirstVersion) {
                    MMKV.defaultMMKV().encode("app_update", true);
                } else if (curFirstVersion == newFirstVersion) {

                    // The minor parts are read only when the majors are equal; a version with a
                    // single part throws here and the flag stays false.
                    int curSecondVersion = Integer.parseInt(curVersions[1]);
                    int newSecondVersion = Integer.parseInt(newVersions[1]);
                    if (curSecondVersion < newSecondVersion) {
                        MMKV.defaultMMKV().encode("app_update", true);
                    } else if (curSecondVersion == newSecondVersion) {
                        // The patch parts are read only when minors are equal; current "1.2"
                        // against new "1.2" throws for the missing third part, which is caught
                        // with the flag left false.
                        int curThreeVersion = Integer.parseInt(curVersions[2]);
                        int newThreeVersion = Integer.parseInt(newVersions[2]);
                        if (curThreeVersion < newThreeVersion) {
                            MMKV.defaultMMKV().encode("app_update", true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or index error is only logged, and "app_update" stays false.
            LogUtils.e(TAG, "initVersion异常：" + e.getMessage());
        }
    }
}
