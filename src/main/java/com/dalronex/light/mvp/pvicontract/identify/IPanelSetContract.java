/*
 * Declares the interfaces for a panel key settings screen, covering status, reading panel details
 * and saving key settings.
 */
package com.dalronex.light.mvp.pvicontract.identify;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.identify.ApiPanelKey;
import com.dalronex.light.entity.identify.RecognizerDetailBean;

public class IPanelSetContract {

    public interface View extends IBaseView {
        void getNetStateSucceed();

        void getRecognizerSucceed(RecognizerDetailBean recognizerDetailBean);

        void netPanelSuccess();
    }

    public interface Presenter {
        void getNetStatus();

        void getPanelInfo(String deviceId);

        /**
         * Shares its signature with netSetKeyInfo; both take a device id, key and ApiPanelKey, and
         * only one completion callback, netPanelSuccess, is declared.
         */
        void updateKeyInfo(String deviceId, String key, ApiPanelKey apiPanelKey);

        void netSetKeyInfo(String deviceId, String key, ApiPanelKey apiPanelKey);
    }
}
