/*
 * Pairs gateway version and update status requests with View callbacks for success, a failure
 * message and an int check result.
 */
package com.dalronex.light.mvp.pvicontract.lamps;

import com.dalronex.light.base.basepresenter.IBaseView;

public class IGatewayUpdateContract {

    public interface Presenter {

        void getGatewayVersion(String token);

        void getGatewayUpdateStatus(String mAddress);
    }


    public interface View extends IBaseView {

        void getGateWayVerSuccess();

        void updateGatewayFail(String msg);

        void checkGateWayUpdateSuccess(int result);
    }
}
