/*
 * Presenter for a scene detail screen. It sends scene requests through SystemApi, AreaApi and
 * GatewayApi and routes each reply back to the attached view. Every public method returns at once
 * when no view is attached; otherwise it makes one asynchronous call whose callback treats status
 * 0 as success and shows the server message for any other status. Successful scene additions and
 * edits also update the shared Global.listAllScenes cache in place, so other readers of that list
 * see the change. Token errors show the message and start a new login with the view's context, and
 * each subscription is handed to the inherited addDisposable.
 */
package com.dalronex.light.mvp.presenter.scenes;

import android.text.TextUtils;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.scene.ApiAddSceneBean;
import com.dalronex.light.bean.scene.ApiGatewayScene;
import com.dalronex.light.bean.scene.ApiSceneLamp;
import com.dalronex.light.bean.scene.ApiSceneModify;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.entity.scenes.ScenesParam;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.pvicontract.scenes.IScenesInfoContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.net.capi.SystemApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScenesInfoPresenter extends BasePresenter<IScenesInfoContract.View> implements IScenesInfoContract.Presenter {

	private static final String TAG = "tzz_ScenesInfoPresenter";

	/**
	 * Loads one scene's detail and passes its ScenesParam data to the view. The loading indicator
	 * shown here is hidden again in onFinish.
	 */
	@Override
	public void getScenesInfo(String sceneId) {
		// Without a view there is nobody to report to, so no request is made and nothing is shown.
		if (mView == null) {
			return;
		}
		mView.showLoading();
		SystemApi.getSceneDetail(sceneId, new BaseApiCallback<BaseBean<ScenesParam>>() {
			@Override
			public void onSuccess(BaseBean<ScenesParam> scenesParamBaseBean) {
				LogUtils.v(TAG, "获取网络状态返回信息：" + scenesParamBaseBean);
				if (scenesParamBaseBean.getStatus() == 0) {
					mView.getScenesInfoSucceed(scenesParamBaseBean.getData());
				} else {
					mView.showMsg(scenesParamBaseBean.getMsgs());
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

	/**
	 * Creates a scene on the server. On success, the returned UserScenes is appended to
	 * Global.listAllScenes before the view is told its name, ID and sign code.
	 */
	@Override
	public void addFunctionScene(String sceneId, ApiAddSceneBean addSceneBean) {
		if (mView == null) {
			return;
		}
		mView.showLoading();
		SystemApi.addScene(sceneId, addSceneBean, new BaseApiCallback<BaseBean<UserScenes>>() {
			@Override
			public void onSuccess(BaseBean<UserScenes> scenesInfoBaseBean) {
				if (scenesInfoBaseBean.getStatus() == 0) {
					UserScenes userScenes = scenesInfoBaseBean.getData();
					Global.listAllScenes.add(userScenes);
					mView.modifySceneNameSuccess(userScenes.getSceneName(), userScenes.getSceneID(), userScenes.getSceneSignCode());
				} else {
					// On a rejected add, an UPDATE_GROUP event is posted on the default EventBus
					// before the server message is shown.
					EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_GROUP));
					mView.showMsg(scenesInfoBaseBean.getMsgs());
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

	/**
	 * Sends a scene edit and copies it into the matching cached UserScenes entry only after the
	 * server reports status 0, so the cache does not take an edit the server refused.
	 */
	@Override
	public void modifyFunctionScene(String token, String sceneId, ApiSceneModify sceneModify) {
		if (mView == null) {
			return;
		}
		mView.showLoading();
		SystemApi.modifyScene(token, sceneId, sceneModify, new BaseApiCallback<BaseStringBean>() {
			@Override
			public void onSuccess(BaseStringBean scenesInfoBaseBean) {
				if (scenesInfoBaseBean.getStatus() == 0) {
					LogUtils.v(TAG, "修改场景信息成功！");
					for (UserScenes scenes : Global.listAllScenes) {
						// The first entry whose ID equals sceneId is updated and the loop stops.
						// If no entry matches, the view receives no success callback.
						if (sceneId.equals(scenes.getSceneID())) {
							// An empty or null new name leaves all three localized names
							// unchanged. Otherwise the same text is written to the default,
							// English and French names.
							if (!TextUtils.isEmpty(sceneModify.getNewName())) {
								scenes.setSceneName(sceneModify.getNewName());
								scenes.setEnglishName(sceneModify.getNewName());
								scenes.setFrenchName(sceneModify.getNewName());
							}
							// Edited members are split by getLampOrCollect: value 1 goes to the
							// scene sign-code list and any other value goes to the lamp list. For
							// lamps A(0), B(1), C(0), the entry gets lamp codes [A, C], scene
							// codes [B] and a lamp count of 2.
							List<String> listLamp = new ArrayList<>();
							List<String> listScene = new ArrayList<>();
							for (ApiSceneLamp lamp : sceneModify.getSceneLamps()) {
								if (lamp.getLampOrCollect() == 1) {
									listScene.add(lamp.getSignCode());
								} else {
									listLamp.add(lamp.getSignCode());
								}
							}
							scenes.setLampsSignCodes(listLamp.toArray(new String[0]));
							scenes.setSecenSignCodes(listScene.toArray(new String[0]));

							// Duration and type arrive as strings. Integer.parseInt throws
							// NumberFormatException if either is null or not a whole number, and
							// this happens after the sign-code arrays have already been replaced.
							scenes.setSceneLightDuration(Integer.parseInt(sceneModify.getNewTime()));
							scenes.setSceneLampsCount(listLamp.size());
							scenes.setSceneType(Integer.parseInt(sceneModify.getSceneType()));
							mView.modifySceneNameSuccess(sceneModify.getNewName(), sceneId, scenes.getSceneSignCode());
							break;
						}
					}
				} else {
					mView.showMsg(scenesInfoBaseBean.getMsgs());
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

	/**
	 * Checks the network state without showing a loading indicator. The item and succeed flag are
	 * handed back unchanged to getNetStateSucceed or getNetStateFail, so the view can carry on
	 * from where it was.
	 */
	@Override
	public void getNetStatus(LampInfo item, boolean succeed) {
		if (mView == null) {
			return;
		}
		AreaApi.getNetState(new BaseApiCallback<BaseStringBean>() {
			@Override
			public void onSuccess(BaseStringBean baseStringBean) {
				LogUtils.v(TAG, "获取网络状态返回信息：" + baseStringBean);
				if (baseStringBean.getStatus() == 0) {
					mView.getNetStateSucceed(item, succeed);
				} else {
					mView.showMsg(baseStringBean.getMsgs());
					mView.getNetStateFail(item, succeed);
				}

			}

			@Override
			public void onFailure(String msg) {
				mView.showMsg(msg);
				mView.getNetStateFail(item, succeed);
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void tokenError(String msg) {
				// Unlike the other callbacks of this request, this one hides the loading indicator
				// before showing the message and logging in again.
				mView.hideLoading();
				mView.showMsg(msg);
				ApiUtil.getApiUtil().login(mView.getCurContext());
			}

			@Override
			public void onSubscribe(Disposable disposable) {
				addDisposable(disposable);
			}
		});
	}

	/**
	 * Asks the server to delete scene lamps for the given ID. Success is announced through a
	 * SCENE_RESET_LAMP event on the default EventBus rather than a view call, so any subscriber
	 * can react.
	 */
	@Override
	public void resetLamp(String areaId) {
		if (mView == null) {
			return;
		}
		SystemApi.deleteSceneLamp(areaId, new BaseApiCallback<BaseStringBean>() {
			@Override
			public void onSuccess(BaseStringBean baseStringBean) {
				LogUtils.v(TAG, "获取网络状态返回信息：" + baseStringBean);
				if (baseStringBean.getStatus() == 0) {
					EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SCENE_RESET_LAMP));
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

	/**
	 * Sends a scene with its gateway lamp entries to the gateway API. Success calls
	 * netSetCmdSuccess, while a failure, a rejected status or a token error first ends the view's
	 * collect flow with netCollectEnd(false) and then shows the message.
	 */
	@Override
	public void netSetScene(String token, String sceneId, String signCode, String name, ApiGatewayScene[] lamps) {
		if (mView == null) {
			return;
		}
		GatewayApi.setNetScene(token, sceneId, signCode, name, lamps, new BaseApiCallback<BaseStringBean>() {
			@Override
			public void onSuccess(BaseStringBean baseStringBean) {
				if (baseStringBean.getStatus() == 0) {
					LogUtils.v(TAG, "网关版发送修改场景设备指令成功！");
					mView.netSetCmdSuccess();
				} else {
					mView.netCollectEnd(false);
					mView.showMsg(baseStringBean.getMsgs());
				}
			}

			@Override
			public void onFailure(String msg) {
				mView.netCollectEnd(false);
				mView.showMsg(msg);

			}

			@Override
			public void tokenError(String msg) {
				mView.netCollectEnd(false);
				mView.showMsg(msg);
				ApiUtil.getApiUtil().login(mView.getCurContext());
			}

			@Override
			public void onSubscribe(Disposable disposable) {
				addDisposable(disposable);
			}

			// onFinish does nothing here, so the view's progress state is closed only through
			// netSetCmdSuccess or netCollectEnd.
			@Override
			public void onFinish() {

			}
		});

	}

	/**
	 * Queries the gateway for the outcome of the scene command for the given sign codes and passes
	 * the list of SceneCollectResult to netGetCheckSuccess. Failures end the collect flow the same
	 * way as in netSetScene.
	 */
	@Override
	public void netCheckCollect(String token, String[] signCode) {
		if (mView == null) {
			return;
		}
		GatewayApi.getNetSceneCheck(token, signCode, new BaseApiCallback<BaseBean<List<SceneCollectResult>>>() {
			@Override
			public void onSuccess(BaseBean<List<SceneCollectResult>> baseStringBean) {
				if (baseStringBean.getStatus() == 0) {
					LogUtils.v(TAG, "网关版查询修改场景设备指令成功！");
					mView.netGetCheckSuccess(baseStringBean.getData());
				} else {
					mView.netCollectEnd(false);
					mView.showMsg(baseStringBean.getMsgs());
				}
			}

			@Override
			public void onFailure(String msg) {
				mView.netCollectEnd(false);
				mView.showMsg(msg);

			}

			@Override
			public void tokenError(String msg) {
				mView.netCollectEnd(false);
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

	/**
	 * 修改场景样式
	 *
	 * @param token       秘钥
	 * @param sceneId     场景Id
	 * @param sceneModify 场景信息对象
	 */
	@Override
	public void modifyAllSceneStyle(String token, String sceneId, ApiSceneStyleModify sceneModify) {
		if (mView == null) {
			return;
		}
		mView.showLoading();
		SystemApi.modifyAllScene(token, sceneId, sceneModify, new BaseApiCallback<BaseStringBean>() {
			@Override
			public void onSuccess(BaseStringBean baseBean) {
				if (baseBean.getStatus() == 0) {
					LogUtils.v(TAG, "修改功能场景样式成功！");
					// Writes the new name, icon ID and background ID into the first cached scene
					// with this ID, then reports to the view. Unlike modifyFunctionScene, the name
					// is copied even when it is empty, and the English and French names are left
					// as they were.
					for (UserScenes scenes : Global.listAllScenes) {
						if (sceneId.equals(scenes.getSceneID())) {
							scenes.setSceneName(sceneModify.getName());
							scenes.setIconID(sceneModify.getIconID());
							scenes.setBackGroudID(sceneModify.getBackGroudID());
							mView.modifySceneNameSuccess(sceneModify.getName(), sceneId, scenes.getSceneSignCode());
							break;
						}
					}
				} else {
					mView.showMsg(baseBean.getMsgs());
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
}
