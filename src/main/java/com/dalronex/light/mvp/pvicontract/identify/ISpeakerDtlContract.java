/*
 * Declares key mode, key scene and log requests on the Presenter, and View callbacks for a mode
 * switch carrying a DtlMethodBean, a list of ApiBindScene entries and two no-argument success
 * signals.
 */
package com.dalronex.light.mvp.pvicontract.identify;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.identify.ApiUploadLog;
import com.dalronex.light.bean.speaker.ApiBindScene;
import com.dalronex.light.bean.speaker.ApiDtlMode;
import com.dalronex.light.entity.speaker.DtlMethodBean;

import java.util.List;

public class ISpeakerDtlContract {

    public interface Presenter {

        void updateLog(ApiUploadLog info);

        /**
         * keyId is an int here, while updateKeyInfo and netUpdateKeyScene below pass the key as a
         * String.
         */
        void netSetKeyMode(String token, String macAddress, int keyId, int methodId);

        void getPanelInfo(String macAddress);

        void updateKeyInfo(String recognizerMac, String key, ApiBindScene speakerInfo);

        void netUpdateKeyScene(String macAddress, String keyId, ApiBindScene scene);

        void netUpdateKeyMode(String token, String macAddress, ApiDtlMode modeInfo);

    }

    public interface View extends IBaseView {

        void switchModeSuccess(DtlMethodBean method);

        void setSpeakerModeSuccess();

        void getRecognizerSucceed(List<ApiBindScene> info);

        void setSpeakerSceneSuccess();

    }
}
