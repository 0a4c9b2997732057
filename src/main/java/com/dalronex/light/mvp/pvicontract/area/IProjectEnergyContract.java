/*
 * Contract for the energy-device list, where the presenter sorts, renames, deletes or
 * force-deletes EnergyPowerInfo entries and checks their network state, and success callbacks hand
 * an EnergyPowerInfo back to the view.
 */
package com.dalronex.light.mvp.pvicontract.area;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.energy.ApiEnergyOrder;
import com.dalronex.light.entity.energy.EnergyPowerInfo;

public class IProjectEnergyContract {
    public interface Presenter{
        void sortLamps(ApiEnergyOrder[] bean);
        void deleteLamp(EnergyPowerInfo lampInfo);
        void enforceDeleteLamp(EnergyPowerInfo lampInfo);
        void getNetStatus(EnergyPowerInfo lampInfo);
        void renameLamp(String deviceName, String devId, EnergyPowerInfo lampInfo);
    }

    public interface View extends IBaseView{
        void deleteLampSucceed(EnergyPowerInfo lampInfo);
        void getNetStateSucceed(EnergyPowerInfo lampInfo);
        /**
         * The failure callback carries no device, unlike getNetStateSucceed, so it does not
         * identify which entry failed.
         */
        void getNetStateFail();
        void renameLampSucceed(EnergyPowerInfo lampInfo);

    }
}
