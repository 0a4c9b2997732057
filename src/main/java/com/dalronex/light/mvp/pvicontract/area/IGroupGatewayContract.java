/*
 * Contract for a group's gateway settings: refresh type, electricity value, normal and forced
 * deletion, and version lookup, with the View reporting success or failure of each.
 */
package com.dalronex.light.mvp.pvicontract.area;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.gateway.ApiGatewayRefresh;
import com.dalronex.light.entity.gateway.GatewayVersionBean;

public class IGroupGatewayContract {
    public interface Presenter{
        void setGroupRefresh(String refreshType,ApiGatewayRefresh refresh);
        void getGatewayElectricity(String mainGatewayId);
        /**
         * The value is sent as an int, but getElectricitySuccess delivers the reading back as a
         * String.
         */
        void setGatewayElectricity(String mainGatewayId,int eleValue);
        void deleteGateway(String mainGatewayId);
        void deleteGatewayEnforce(String mainGatewayId);
        /**
         * 获取网关版本号
         *
         * @param mainGwId 网关编号
         */
        void getGatewayVer(String mainGwId);

        void getGatewayVersion(String groupId);
    }

    public interface View extends IBaseView{
        void setGroupRefreshSucceed(ApiGatewayRefresh groupRefresh);
        void getElectricitySuccess(String incorrectTime);
        void saveEleSucceed();
        void saveEleFail();
        void deleteGatewaySucceed();
        void deleteGatewayFail();
        void getGatewayVerSuccess(String ver);

        /**
         * getGatewayVerSuccess is overloaded, one form taking a plain version String and one a
         * GatewayVersionBean, so an implementing view must handle both.
         */
        void getGatewayVerSuccess(GatewayVersionBean bean);
    }
}
