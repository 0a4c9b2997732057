/*
 * Drives the project-mode recognizer screen: deleting, force-deleting, renaming, reordering and
 * adding users to recognizers, plus a network-state check, each as one AreaApi request with an
 * anonymous BaseApiCallback. Every method returns at once when no view is attached. In the
 * callbacks status 0 is success, any other status shows the server message, a failure shows its
 * text, a token error shows the message and starts a login, and each subscription goes to
 * addDisposable. Results also go into shared state: enforceDeleteLamp appends to the current
 * group's deleted-lamp records and posts an update event, renameLamp changes the passed item's
 * name, and updateUser appends a user to the matching entry of Global.currentGroupIdentify.
 */
package com.dalronex.light.mvp.presenter.area;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.identify.ApiIdentifyOrder;
import com.dalronex.light.entity.RecordDeleteBean;
import com.dalronex.light.entity.identify.RecUser;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.enums.DeleteRecordTypeEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.pvicontract.area.IProjectIdentifyContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 工程模式界面
 *
 */
public class ProjectIdentifyPresenter extends BasePresenter<IProjectIdentifyContract.View> implements IProjectIdentifyContract.Presenter {

    private static final String TAG = "tzz_" + ProjectIdentifyPresenter.class.getSimpleName();

    @Override
    public void deleteLamp(RecognizerInfo lampInfo) {
        if (mView == null) return;
        // The group id always comes from Global.currentGroup, so a current group must be set
        // before this is called; only the recognizer's id is taken from lampInfo.
        AreaApi.deleteRecognizer(Global.currentGroup.getGroupId(), lampInfo.getRecID(), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                LogUtils.v(TAG,"删除识别器返回信息："+model);
                if (model.getStatus() == 0) {
                    // The view gets back the same lampInfo object that was passed in; nothing else
                    // is recorded for a plain delete.
                    mView.deleteLampSucceed(lampInfo);
                } else {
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
            public void tokenError(String msg) {
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void enforceDeleteLamp(RecognizerInfo lampInfo) {
        if (mView == null) return;
        // Unlike deleteLamp, this calls the forced delete endpoint, and on success it also records
        // the deletion locally.
        AreaApi.enforceDeleteMyIdentify(Global.currentGroup.getGroupId(), lampInfo.getRecID(), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                LogUtils.v(TAG,"强制删除识别器返回信息："+model);
                if (model.getStatus() == 0) {
                    mView.deleteLampSucceed(lampInfo);
                    // Arrays.asList gives a fixed-size list, so the current records are copied
                    // into an ArrayList before the new one is added; e.g. three stored records
                    // become a list of four with this recognizer last.
                    List<RecordDeleteBean> lamps = new ArrayList<>(Arrays.asList(Global.currentGroup.getDelLamps()));
                    // The record holds the group id, the recognizer's sign code, MAC and name, the
                    // command of the recognizer record type, and its product type.
                    lamps.add(new RecordDeleteBean(Global.currentGroup.getGroupId(), lampInfo.getSignCode(), lampInfo.getMac(), lampInfo.getName(), DeleteRecordTypeEnum.DELETE_RECORD_REC.getCmd(),lampInfo.getProType()));
                    // The grown list replaces the group's array; toArray with an empty typed array
                    // allocates one of the right size and type.
                    Global.currentGroup.setDelLamps(lamps.toArray(new RecordDeleteBean[0]));

                    // Posted only after the group's array is replaced, so the event follows the
                    // stored change.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_NOTICE));
                } else {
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
            public void tokenError(String msg) {
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void getNetStatus(RecognizerInfo lampInfo) {
        if(mView==null)return;
        mView.showLoading();
        AreaApi.getNetState(new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                LogUtils.v(TAG,"获取网络状态返回信息："+model);
                if(model.getStatus()==0){
                    // lampInfo is not sent with the request; it is only handed back to the view on
                    // success, tying the result to that recognizer.
                    mView.getNetStateSucceed(lampInfo);
                }else{
                    mView.showMsg(model.getMsgs());
                    // A non-zero status and a failure both call getNetStateFail, which takes no
                    // recognizer.
                    mView.getNetStateFail();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
                mView.getNetStateFail();
            }

            @Override
            public void tokenError(String msg) {
                mView.hideLoading();
                mView.showMsg(msg);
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
    public void renameLamp(String lampId, String renameBean, RecognizerInfo item) {
        if (mView == null) return;
        mView.showLoading();
        // lampId names the recognizer and renameBean is the new name string sent to the server.
        AreaApi.changeRecognizerName(lampId, renameBean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                LogUtils.v(TAG,"修改识别器名称返回信息："+model);
                if (model.getStatus() == 0) {
                    // The passed item is renamed only after the server accepts, so a rejected or
                    // failed rename leaves the local name unchanged.
                    item.setName(renameBean);
                    mView.renameLampSucceed(item);
                } else {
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
            public void tokenError(String msg) {
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void sortLamps(ApiIdentifyOrder[] smartOrders) {
        if (mView == null) return;
        // The whole order array goes in one request; success is only logged and the view gets no
        // callback, so the view hears only of errors.
        AreaApi.orderIdentify(smartOrders, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "识别器排序成功！");
                } else {
                    mView.showMsg(model.getMsgs());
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
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void updateUser(String groupId, String recId, RecUser recUser) {
        if (mView == null)
            return;
        // The request uses the groupId argument, while the local update below matches only on
        // recId in Global.currentGroupIdentify.
        AreaApi.modifyIdentifyUser(groupId, recId, recUser, new BaseApiCallback<BaseBean<RecUser>>() {
            @Override
            public void onSuccess(BaseBean<RecUser> model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "上传识别器用户信息成功！");
                    // Looks for the first recognizer whose id equals recId; if none matches, the
                    // server change is not reflected locally and nothing is shown.
                    for (RecognizerInfo recognizerInfo : Global.currentGroupIdentify) {
                        if (recognizerInfo.getRecID().equals(recId)) {
                            RecUser[] recUsers = recognizerInfo.getRecUsers();
                            List<RecUser> users = new ArrayList<>();
                            // Existing users are copied only when the array is non-empty; e.g. two
                            // users plus the returned one give an array of three with the new user
                            // last.
                            if (recUsers.length > 0){
                                users.addAll(Arrays.asList(recUsers));
                            }
                            // The user object returned by the server, not the recUser argument, is
                            // what gets stored.
                            users.add(model.getData());
                            recognizerInfo.setRecUsers(users.toArray(new RecUser[0]));
                            // Stops after the first match, so at most one recognizer gets the
                            // user.
                            break;
                        }
                    }
                } else {
                    mView.showMsg(model.getMsgs());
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
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
