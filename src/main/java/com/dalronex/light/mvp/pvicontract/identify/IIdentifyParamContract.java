/*
 * Declares the interfaces for a recognizer's parameter screen: deleting the lamp or an identified
 * user, and reading battery and fault data.
 */
package com.dalronex.light.mvp.pvicontract.identify;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.entity.lamp.LampBatteryBean;
import com.dalronex.light.entity.lamp.LampFaultBean;

public class IIdentifyParamContract {

    public interface View extends IBaseView {
        void deleteLampSucceed(RecognizerInfo recognizerInfo);

        void getBatterySucceed(LampBatteryBean lampBatteryBean);

        void deleteUserSuccess();

        void getFaultSucceed(LampFaultBean faultBean);
    }

    public interface Presenter {
        void deleteLamp(RecognizerInfo recognizerInfo);

        void enforceDeleteLamp(RecognizerInfo recognizerInfo);

        /**
         * Battery, fault and user-deletion requests address a device id together with a key, while
         * deleteIdentifyUser takes only a tag.
         */
        void getLampBattery(String deviceId, String key);

        void netDeleteUser(String deviceId, String key);

        void deleteIdentifyUser(String tag);

        void getLampFault(String deviceId, String key);

        /**
         * Lamp and voice faults both report through the single getFaultSucceed callback, so the
         * view cannot tell from the callback which request answered.
         */
        void getVoiceFault(String deviceId, String key);
    }
}
