/*
 * Pairs scene binding requests with a View that receives a list of ApiBindScene entries and a
 * no-argument success signal for a scene update.
 */
package com.dalronex.light.mvp.pvicontract.energy;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.speaker.ApiBindScene;

import java.util.List;

public class EnergyPanelContract {

    public interface Presenter {

        void updateKeyInfo(String token, String macAddress, ApiBindScene speakerInfo);

        void getBindScenes(String token);

        /**
         * keyId is a String here, whereas ISpeakerDtlContract.netSetKeyMode takes its key id as an
         * int.
         */
        void netUpdateKeyScene(String macAddress, String keyId, ApiBindScene scene);
    }

    public interface View extends IBaseView {

        void getBindSceneInfo(List<ApiBindScene> info);

        void setSpeakerSceneSuccess();
    }
}
