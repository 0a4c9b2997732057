/*
 * Declares a log upload and two delete requests for an EnergyPowerInfo, with View callbacks for a
 * battery result and a finished delete.
 */
package com.dalronex.light.mvp.pvicontract.energy;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.identify.ApiUploadLog;
import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.entity.lamp.LampBatteryBean;

public class EnergyParamContract {

    public interface Presenter {

        void updateLog(ApiUploadLog info);

        void deleteLamp(EnergyPowerInfo info);

        void enforceDeleteLamp(EnergyPowerInfo info);
    }

    public interface View extends IBaseView {

        /**
         * No Presenter method in this contract requests the LampBatteryBean passed here.
         */
        void getBatterySucceed(LampBatteryBean beanInfo);

        /**
         * Receives the same EnergyPowerInfo type that both delete requests take.
         */
        void deleteLampSucceed(EnergyPowerInfo lampInfo);
    }
}
