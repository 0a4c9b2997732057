/*
 * Declares a View of four callbacks and a Presenter of three requests. Two callbacks take
 * AppVersionBean or AppDebugVersionBean results and two take nothing, while checkDebugVersion is
 * the only request with an argument.
 */
package com.dalronex.light.mvp.pvicontract.splash;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.entity.AppDebugVersionBean;
import com.dalronex.light.entity.AppVersionBean;

public class ISplashContract {

    public interface View extends IBaseView {
        void checkVersionDialog(AppVersionBean result);
        void downViewStar();
        void netError();
        void checkDebugVersion(AppDebugVersionBean result);
    }

    public interface Presenter {
        void androidVersion();
        void getAreaAndGroups();
        void checkDebugVersion(String versionName);
    }
}
