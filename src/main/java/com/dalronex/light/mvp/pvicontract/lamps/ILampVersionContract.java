/*
 * Pairs a gateway version lookup by templateId with a View callback receiving a
 * GatewayVersionBean; IGatewayUpdateContract declares a request with the same name that takes a
 * token.
 */
package com.dalronex.light.mvp.pvicontract.lamps;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.entity.gateway.GatewayVersionBean;

public class ILampVersionContract {

    public interface Presenter {

        void getGatewayVersion(String templateId);
    }

    public interface View extends IBaseView {

        void getGatewayVerSuccess(GatewayVersionBean info);
    }
}
