/*
 * Declares the interfaces for a speaker's key settings: reading speaker and panel data, binding
 * scenes and modes to keys, and switching weather, voice and charging options.
 */
package com.dalronex.light.mvp.pvicontract.identify;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.speaker.ApiBindMode;
import com.dalronex.light.bean.speaker.ApiBindScene;
import com.dalronex.light.bean.speaker.ApiBindState;
import com.dalronex.light.entity.speaker.SpeakerMethodBean;
import com.dalronex.light.entity.speaker.SpeakerParamBean;

import java.util.List;

public class ISpeakerSetContract {

    public interface View extends IBaseView {
        /**
         * Panel data arrives as a list of ApiBindScene, one per bound key, rather than as a single
         * detail object.
         */
        void getRecognizerSucceed(List<ApiBindScene> apiBindScenes);

        void getSpeakInfoSuccess(SpeakerParamBean detailBean);

        void switchModeSuccess(SpeakerMethodBean speakerMethod);

        void setVoiceSuccess();

        void setSpeakerSceneSuccess();

        void setSpeakerModeSuccess();

        void switchWeatherSuccess();

        void switchChargingSuccess();
    }

    public interface Presenter {
        void netGetSpeakInfo(String deviceId, String key);

        void getPanelInfo(String deviceId);

        /**
         * Weather, voice and charging values are passed as plain ints, so their allowed values are
         * set by the presenter's implementation.
         */
        void setKeyWeather(String deviceId, String key, int weather);

        /**
         * Shares its arguments with netUpdateKeyScene; both take a device id, key and
         * ApiBindScene, and setSpeakerSceneSuccess is the scene-related callback on View.
         */
        void updateKeyInfo(String deviceId, String key, ApiBindScene apiBindScene);

        void netUpdateKeyScene(String deviceId, String key, ApiBindScene apiBindScene);

        void netUpdateKeyMode(String deviceId, String key, ApiBindMode apiBindMode);

        void netSetKeyMode(String deviceId, String key, ApiBindState apiBindState);

        void netSetKeyWeather(String deviceId, String key, int open);

        void netSetKeyVoice(String deviceId, String key, int voice);

        void netSetKeyCharging(String deviceId, String key, int open);
    }
}
