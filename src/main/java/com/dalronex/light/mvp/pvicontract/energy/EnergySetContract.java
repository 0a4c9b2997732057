/*
 * Pairs requests to read and update energy settings with a View that receives the settings as
 * EnergyDataInfo and a no-argument success signal.
 */
package com.dalronex.light.mvp.pvicontract.energy;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.energy.ApiEnergySet;
import com.dalronex.light.bean.identify.ApiUploadLog;
import com.dalronex.light.entity.energy.EnergyDataInfo;

public class EnergySetContract {

    public interface Presenter {

        void updateLog(ApiUploadLog info);

        /**
         * Takes macAddress before token, the reverse of getLampBattery and netEnergyInfo; both are
         * Strings, so a swap still compiles.
         */
        void getEnergySetting(String macAddress, String token);

        void netUpdateKeyScene(String macAddress, String keyId, ApiEnergySet info);
    }

    public interface View extends IBaseView {

        void getSetInfoSucceed(EnergyDataInfo setInfo);

        void setSpeakerSceneSuccess();
    }
}
