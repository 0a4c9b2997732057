/*
 * Sends voice-lamp actions for the current group to the server through AreaApi and reports each
 * result to the attached view: delete, forced delete, network-state check, rename, reorder and
 * network wake. Every request first returns when no view is attached, then passes a
 * BaseApiCallback whose onSubscribe hands the Disposable to the base presenter through
 * addDisposable. A response with status 0 counts as success, and any other status shows the
 * server's message, except in the wake call, which handles status 8 on its own. A token error
 * shows the message and starts a login through ApiUtil with the view's context. The delete calls
 * read the group id from Global.currentGroup, and a forced delete also appends a record to that
 * group's deleted-lamp array and posts an UPDATE_NOTICE event.
 */
package com.dalronex.light.mvp.presenter.area;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.identify.ApiIdentifyOrder;
import com.dalronex.light.entity.RecordDeleteBean;
import com.dalronex.light.entity.speaker.VoiceLampInfo;
import com.dalronex.light.enums.DeleteRecordTypeEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.pvicontract.area.IProjectSpeakerContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 语音灯presenter
 */
public class ProjectSpeakerPresenter extends BasePresenter<IProjectSpeakerContract.View> implements IProjectSpeakerContract.Presenter {

    /**
     * Log tag passed to LogUtils.v for the responses logged in this class.
     */
    private final static String TAG = "tzz_ProjectSpeakerPresenter";

    /**
     * Deletes the lamp by its lamp id within the current group, and on status 0 passes the same
     * VoiceLampInfo back to the view. No showLoading is called before the request, but onFinish
     * still calls hideLoading.
     */
    @Override
    public void deleteLamp(VoiceLampInfo voiceLampInfo) {
        if (mView == null) return;
        // Global.currentGroup must be set before this call, because its group id scopes the
        // delete.
        AreaApi.deleteRecognizer(Global.currentGroup.getGroupId(),
                voiceLampInfo.getLampID(), new BaseApiCallback<BaseStringBean>() {
                    @Override
                    public void onSuccess(BaseStringBean baseStringBean) {
                        LogUtils.v(TAG, "删除语音灯返回信息：" + baseStringBean);
                        if (baseStringBean.getStatus() == 0) {
                            mView.deleteLampSucceed(voiceLampInfo);
                        } else {
                            mView.showMsg(baseStringBean.getMsgs());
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
                        // After showing the message, a token failure starts a new login with the
                        // view's context, and the request itself is not sent again here.
                        ApiUtil.getApiUtil().login(mView.getCurContext());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets the base presenter dispose of it
                        // together with its other requests.
                        addDisposable(d);
                    }
                });
    }

    /**
     * Forced variant of deleteLamp that calls a different endpoint. On success it also records the
     * removed lamp in the shared group state, so that code reading that state sees the deletion.
     */
    @Override
    public void enforceDeleteLamp(VoiceLampInfo voiceLampBean) {
        if (mView == null) return;
        AreaApi.enforceDeleteMyIdentify(Global.currentGroup.getGroupId(),
                voiceLampBean.getLampID(), new BaseApiCallback<BaseStringBean>() {
                    @Override
                    public void onSuccess(BaseStringBean model) {
                        LogUtils.v(TAG, "强制删除语音灯返回信息：" + model);
                        if (model.getStatus() == 0) {
                            mView.deleteLampSucceed(voiceLampBean);
                            // Arrays.asList returns a fixed-size view, so the current deleted-lamp
                            // array is copied into an ArrayList before the add. For example, an
                            // array of 2 records becomes a list of 3 after the next statement.
                            List<RecordDeleteBean> deleteBeans = new ArrayList<>(Arrays.asList(Global.currentGroup.getDelLamps()));
                            // The record holds the group id, sign code, MAC, name, the command of
                            // DeleteRecordTypeEnum.DELETE_RECORD_REC and the product type, all
                            // taken from the deleted lamp.
                            deleteBeans.add(new RecordDeleteBean(Global.currentGroup.getGroupId(),
                                    voiceLampBean.getSignCode(), voiceLampBean.getMac(),
                                    voiceLampBean.getName(), DeleteRecordTypeEnum.DELETE_RECORD_REC.getCmd(),
                                    voiceLampBean.getProType()));
                            // The list is turned back into an array and stored on the shared group
                            // object, which replaces the previous array rather than changing it in
                            // place.
                            Global.currentGroup.setDelLamps(deleteBeans.toArray(new RecordDeleteBean[0]));
                            // The event is posted only after the new array is stored, so
                            // subscribers that read getDelLamps see the added record.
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
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * Checks the network state for an action on the given lamp. On success it passes the lamp
     * through to getNetStateSucceed so the view knows which lamp the check was for; on a non-zero
     * status or a failure it shows the message and calls getNetStateFail.
     */
    @Override
    public void getNetStatus(VoiceLampInfo voiceLampInfo) {
        if (mView == null) return;
        mView.showLoading();
        AreaApi.getNetState(new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseStringBean) {
                LogUtils.v(TAG, "获取网络状态返回信息：" + baseStringBean);
                if (baseStringBean.getStatus() == 0) {
                    mView.getNetStateSucceed(voiceLampInfo);
                } else {
                    mView.showMsg(baseStringBean.getMsgs());
                    mView.getNetStateFail();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
                mView.getNetStateFail();
            }

            // onFinish is empty in this request, so among its callbacks only tokenError calls
            // hideLoading after the showLoading above.
            @Override
            public void onFinish() {
            }

            @Override
            public void tokenError(String msg) {
                mView.hideLoading();
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }


    /**
     * Sends the new name for lampId. The name is written into voiceLampInfo only after status 0,
     * so on any failure the local object keeps its old name.
     */
    @Override
    public void renameLamp(String lampId, String renameBean, VoiceLampInfo voiceLampInfo) {
        if (mView == null) return;
        mView.showLoading();
        // The server request uses the lampId argument, while the object updated on success is
        // voiceLampInfo, so callers must pass ids and objects that match.
        AreaApi.changeRecognizerName(lampId, renameBean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseStringBean) {
                LogUtils.v(TAG, "修改语音灯名称返回信息：" + baseStringBean);
                if (baseStringBean.getStatus() == 0) {
                    voiceLampInfo.setName(renameBean);
                    mView.renameLampSucceed(voiceLampInfo);
                } else {
                    mView.showMsg(baseStringBean.getMsgs());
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * Submits the new lamp order as ApiIdentifyOrder entries. No loading is shown and success is
     * only logged, so the view hears nothing unless the server returns a non-zero status or the
     * call fails.
     */
    @Override
    public void sortLamps(ApiIdentifyOrder[] recognizers) {
        if (mView == null) return;
        AreaApi.orderIdentify(recognizers, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseStringBean) {
                if (baseStringBean.getStatus() == 0) {
                    LogUtils.v(TAG, "语音灯排序成功！");
                } else {
                    mView.showMsg(baseStringBean.getMsgs());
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Wakes a speaker through the network endpoint, passing the group id, the recognizer id and
     * the literal 1 as arguments.
     */
    @Override
    public void netAwakeSpeaker(String groupId, String recId) {
        if (mView == null) return;
        mView.showLoading();
        AreaApi.netSpeakerAwake(groupId, recId,
                1, new BaseApiCallback<BaseStringBean>() {
                    @Override
                    public void onSuccess(BaseStringBean baseStringBean) {
                        // Status 0 reports awakeVoiceSuccess. Status 8 shows a low-power tip on
                        // the current activity with a localized string instead of the server
                        // message. Any other status shows the server message.
                        if (baseStringBean.getStatus() == 0) {
                            LogUtils.v(TAG, "网关版唤醒语音灯成功");
                            mView.awakeVoiceSuccess();
                        } else if (baseStringBean.getStatus() == 8) {
                            // 8: speaker battery too low
                            CommonShow.showLowPowerTip(mView.getCurActivity(),
                                    mView.getCurActivity().getResources().getString(R.string.toast_speaker_power));
                        } else {
                            mView.showMsg(baseStringBean.getMsgs());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        mView.showMsg(msg);
                    }

                    @Override
                    public void onFinish() {
                        // hideLoading runs in onFinish, so the showLoading above is matched on
                        // every path that reaches onFinish.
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
