/*
 * Declares the view and presenter interfaces for a single-lamp screen, with requests for the
 * lamp's network status and for reading and writing its parameters. The presenter methods take a
 * device id where a lamp must be chosen, while the view receives results through named callbacks.
 */
package com.dalronex.light.mvp.pvicontract.area;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.area.ApiOdmTimes;
import com.dalronex.light.entity.lamp.LampParamInfo;

public class IOdmLightContract {
    /**
     * The status request has both a success and a failure callback, but the parameter requests
     * declare only success callbacks here.
     */
    public interface View extends IBaseView {
        /**
         * 获取单灯状态成功
         */
        void getNetStateSucceed();

        /**
         * 获取单灯状态失败
         */
        void getNetStateFail();

        /**
         * 设置灯参数成功
         */
        void setParamSucceed();

        /**
         * 获取灯参数成功
         */
        void getLampParamSucceed(LampParamInfo paramInfo);

    }

    public interface Presenter {
        /**
         * 获取单灯状态
         */
        void getNetStatus();

        /**
         * 设置灯参数
         *
         * @param deviceId slid
         * @param times    参数信息
         */
        void setOdmLightTimes(String deviceId, ApiOdmTimes times);

        /**
         * 获取灯参数
         *
         * @param deviceId slid
         */
        void getLampParam(String deviceId);
    }
}
