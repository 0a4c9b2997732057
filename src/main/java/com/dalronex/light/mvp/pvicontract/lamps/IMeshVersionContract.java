/*
 * Both mesh version requests take groupId, token and a mac array in that order, and the View
 * declares only setVerSuccess, which takes no argument.
 */
package com.dalronex.light.mvp.pvicontract.lamps;

import com.dalronex.light.base.basepresenter.IBaseView;

public class IMeshVersionContract {

    public interface Presenter {

        void setMeshMcuVer(String groupId, String token, String[] macs);

        void setMeshBleVersion(String groupId, String token, String[] macs);
    }

    public interface View extends IBaseView {

        void setVerSuccess();
    }
}
