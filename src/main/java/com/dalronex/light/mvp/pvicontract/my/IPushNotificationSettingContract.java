/*
 * Declares a presenter with two int-coded setting requests and a view with no-argument success and
 * failure callbacks. Neither callback carries which request or code it answers.
 */
package com.dalronex.light.mvp.pvicontract.my;

import com.dalronex.light.base.basepresenter.IBaseView;

public class IPushNotificationSettingContract {
    public interface Presenter {
        void systemPushSetting(int code);

        void setGroupLampOn(String id, int code);
    }

    public interface View extends IBaseView {
        void systemSettingSucceed();

        void systemSettingDefeated();
    }
}
