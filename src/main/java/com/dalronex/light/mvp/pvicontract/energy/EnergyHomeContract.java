/*
 * Declares energy requests on the Presenter and three View callbacks that each receive an
 * EnergyDataInfo; updateLog has no View callback of its own in this pair.
 */
package com.dalronex.light.mvp.pvicontract.energy;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.identify.ApiUploadLog;
import com.dalronex.light.entity.energy.EnergyDataInfo;

public class EnergyHomeContract {

    public interface Presenter {

        void updateLog(ApiUploadLog info);

        void netEnergyInfo(String token, String deviceId);

        void netEnergyPanel(String token, String groupId, int sceneId, int sceneCmd);

        /**
         * Unlike netEnergyInfo, this request takes only macAddress and no token.
         */
        void netEnergySync(String macAddress);
    }

    public interface View extends IBaseView {

        void getEnergyDetail(EnergyDataInfo detail);

        void setEnergyPanelSuccess(EnergyDataInfo detail);

        void syncEnergyDetail(EnergyDataInfo detail);
    }
}
