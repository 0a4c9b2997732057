/*
 * Repeats the getLampBattery request and EnergyDataInfo callback signatures once more, as its own
 * Presenter and View pair under a separate outer class.
 */
package com.dalronex.light.mvp.pvicontract.energy;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.entity.energy.EnergyDataInfo;

public class EnergyFaultContract {

    public interface Presenter {

        void getLampBattery(String token, String deviceId);

    }

    public interface View extends IBaseView {

        void getBatterySucceed(EnergyDataInfo info);

    }
}
