/*
 * Declares version and parameter update requests with three no-argument View callbacks, so each
 * result reports only success or failure and carries no data.
 */
package com.dalronex.light.mvp.pvicontract.lamps;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.area.ApiLampParamBean;

public class IBleUpdateContract {

    public interface Presenter {

        void setGroupVersion(String token, String version);

        void setEnergyMcuVer(String token, String version);

        /**
         * Unlike the other version setters, this takes a macAddress and an int type rather than a
         * version string.
         */
        void setEnergyMeshVer(String token, String macAddress, int type);

        void setEnergyBmsVer(String token, String version);

        void setLampParam(String lampId, ApiLampParamBean paramInfo);
    }

    public interface View extends IBaseView {

        void setGroupBleSuccess();

        void setParamSucceed();

        void setParamFail();
    }
}
