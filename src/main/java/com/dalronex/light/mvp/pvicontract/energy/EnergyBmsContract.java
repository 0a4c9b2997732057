/*
 * Declares getLampBattery(token, deviceId) and a View callback taking EnergyDataInfo, the same
 * signatures as EnergyBatteryContract; Java matches interfaces by name, so an implementation of
 * one does not count as the other.
 */
package com.dalronex.light.mvp.pvicontract.energy;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.entity.energy.EnergyDataInfo;

public class EnergyBmsContract {

    public interface Presenter {

        void getLampBattery(String token, String deviceId);

    }

    public interface View extends IBaseView {

        void getBatterySucceed(EnergyDataInfo info);

    }
}
