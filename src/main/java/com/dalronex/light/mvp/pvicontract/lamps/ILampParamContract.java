/*
 * Declares lamp and gateway parameter requests on the Presenter and single-purpose View callbacks
 * for their results; the outer class holds no state and only namespaces the pair.
 */
package com.dalronex.light.mvp.pvicontract.lamps;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.area.ApiGps;
import com.dalronex.light.bean.area.ApiLampParamBean;
import com.dalronex.light.bean.gateway.ApiGatewayCds;
import com.dalronex.light.entity.lamp.LampBatteryBean;
import com.dalronex.light.entity.lamp.LampFaultBean;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.lamp.LampParamInfo;

public class ILampParamContract {

    public interface Presenter {

        /**
         * All three gateway setters lead with token and mAddress, then take the value to apply.
         */
        void setGatewayLampPwm(String token, String mAddress, int pm);

        void setGatewayLampCds(String token, String mAddress, ApiGatewayCds cdsInfo);

        void setGatewayLampClose(String token, String mAddress, int map);

        void getLampFault(String lampId, String Mac);

        void getGatewayLampBattery(String token, String mac);

        void updateLampState(String lampId, int status);

        /**
         * getLampParam takes a lampId while setLampParam below takes a mac, so a read followed by
         * a write needs both identifiers.
         */
        void getLampParam(String lampId);

        void updateLampPwm(String mac, int pwm);

        void setLampParam(String mac, ApiLampParamBean paramInfo);

        void deleteLamp(LampInfo lampInfo);

        void enforceDeleteLamp(LampInfo lampInfo);

        void setGpsInfo(String mac, ApiGps gpsInfo);

        /**
         * Takes no argument, and the two network state callbacks carry none either, unlike
         * ILampSyncContract, where a LampInfo travels with them.
         */
        void getNetStatus();

        void netUpdateGps(String deviceId, String mac);
    }

    public interface View extends IBaseView {

        void getLampParamSucceed(LampParamInfo paramInfo);

        /**
         * Carries an int type, unlike the no-argument setParamSucceed in IBleUpdateContract.
         */
        void setParamSucceed(int type);

        void setParamFail();

        void setPwmGroupSucceed();

        void setCdsGroupSucceed();

        void deleteLampSucceed(LampInfo lampInfo);

        void setLampPower(boolean state);

        void getBatterySucceed(LampBatteryBean beanInfo);

        void getFaultSucceed(LampFaultBean faultData);

        void getNetStateSucceed();

        void getNetStateFail();
    }
}
