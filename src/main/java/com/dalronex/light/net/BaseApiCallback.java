/*
 * Base RxJava observer that turns stream events into app callbacks: onNext hands each item to
 * onSuccess, and onComplete and onError both start by calling onFinish. onError sorts failures
 * into HTTP status handling, JSON parse errors, connection errors and the rest, then reports a
 * localized message through onFailure, or through tokenError for one kind of 401/405 body. A 400
 * response also goes to gatewayOffline, which updates the shared Global.currentGroup and posts an
 * EventBus event.
 */
package com.dalronex.light.net;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DialogHelper;
import com.dalronex.light.utils.FileUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class BaseApiCallback<M> implements Observer<M> {

    private static final String TAG = "tzz_ApiCallback";

    /**
     * 网络连接成功回调
     *
     * @param m 请求结果
     */
    public abstract void onSuccess(M m);

    /**
     * 网络请求是否已经完成的回调
     */
    public abstract void onFinish();

    /**
     * 数据接口调用错误
     */
    public abstract void onFailure(String msg);

    /**
     * 令牌错误
     */
    public abstract void tokenError(String msg);

    /**
     * 网关离线
     */
    public void gatewayOffline(String msg) {
        LogUtils.e(TAG, "gatewayOffline:" + msg);
        // Only the change from online (1) to 0 posts an event, so repeated 400 responses notify
        // subscribers once.
        if (Global.currentGroup.getGroupIsOnline() == 1) {
            Global.currentGroup.setGroupIsOnline(0);
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_GROUP_GATEWAY_STATE));
        }
    }

    @Override
    public void onError(Throwable e) {
        // onFinish runs before the error is classified, so in the "11" branch onFailure arrives 2
        // s after it.
        onFinish();
        LogUtils.e(TAG, "onError:" + e.getMessage());
        try {
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                //获取错误码
                int code = httpException.code();
                //获取错误信息
                String errorMsg = httpException.getMessage();
                // The error body is read for every HTTP code before the switch; a missing response
                // or body makes requireNonNull throw, and the outer catch reports that message.
                String eMsg = Objects.requireNonNull(Objects.requireNonNull(httpException.response()).errorBody()).string();
                switch (code) {
                    case 504:
                        errorMsg = SmartHomeApp.getInstance().getResources().getString(R.string.ApiCallback1);
                        break;
                    case 502:
                    case 404:
                    case 500:
                        errorMsg = SmartHomeApp.getInstance().getResources().getString(R.string.ApiCallback2);
                        break;
                    case 405:
                    case 401:
                        // Matches by substring anywhere in the raw body, and "99" is tested before
                        // "11"; tokenError returns early without onFailure.
                        if (!TextUtils.isEmpty(eMsg) && eMsg.contains("99")) {
                            tokenError(SmartHomeApp.getInstance().getResources().getString(R.string.ApiCallback4));
                            return;
                        } else {
                            if(!TextUtils.isEmpty(eMsg)&& eMsg.contains("11")){
                                DialogHelper.dismiss();
                                CommonShow.showLowVoltageTip(ActivityManager.getInstance().getCurActivity().get());
                                // new Handler() binds to the calling thread's Looper, so this
                                // needs a Looper thread such as the main thread addObservable
                                // delivers on.
                                new Handler().postDelayed(()->onFailure(""),2000);
                                return;
                            }
                        }
                        break;
                    case 400:
                        LogUtils.e(TAG, "错误信息：" + eMsg);
                        // Example: a body {"Status":3} gives errorMsg = FileUtil.getServerMsg(3);
                        // a body without an int Status throws JSONException and ends in the catch.
                        JSONObject jsonObject = new JSONObject(eMsg);
                        int status = jsonObject.getInt("Status");
                        errorMsg = FileUtil.getServerMsg(status);
                        gatewayOffline(FileUtil.getServerMsg(status));
                        break;
                }
                // Unlisted codes, and 401/405 bodies matching neither substring, keep
                // HttpException's own message.
                onFailure(errorMsg);
            } else if (e instanceof JsonSyntaxException) {
                onFailure(SmartHomeApp.getInstance().getResources().getString(R.string.code_12));
            } else if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                onFailure(SmartHomeApp.getInstance().getResources().getString(R.string.ApiCallback5));
            } else {
                onFailure(e.getMessage());
            }
        } catch (Exception e1) {
            onFailure(e1.getMessage());
        }
    }

    @Override
    public void onNext(M m) {
        try {
            // Exceptions from onSuccess are printed and swallowed here, so they do not turn into
            // an onError call.
            onSuccess(m);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
