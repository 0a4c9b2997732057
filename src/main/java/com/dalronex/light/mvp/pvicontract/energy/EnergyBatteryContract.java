/*
 * Declares one request keyed by token and deviceId, and one View callback that receives an
 * EnergyDataInfo; the outer class only namespaces the pair.
 */
package com.dalronex.light.mvp.pvicontract.energy;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.entity.energy.EnergyDataInfo;

public class EnergyBatteryContract {

    public interface Presenter {

        void getLampBattery(String token, String deviceId);

    }

    public interface View extends IBaseView {

        void getBatterySucceed(EnergyDataInfo info);

    }
}
