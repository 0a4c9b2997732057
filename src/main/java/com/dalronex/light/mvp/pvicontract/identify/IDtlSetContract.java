/*
 * Pairs recognizer binding requests with View callbacks for the bind mode state, a list of
 * ApiLampBind entries and a no-argument signal after a mode is set.
 */
package com.dalronex.light.mvp.pvicontract.identify;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.speaker.ApiBindState;
import com.dalronex.light.bean.speaker.ApiLampBind;

import java.util.List;

public class IDtlSetContract {

    public interface Presenter {

        void getBindModeInfo(String token);

        void updateDtlMode(String token, String macAddress, ApiLampBind info);

        void netDtlBindMode(String token, String recognizerMac, ApiLampBind lampBean);

        /**
         * Takes recognizerMac before token, unlike the other three requests, which lead with
         * token; both are Strings, so swapping them still compiles.
         */
        void netGetBindInfo(String recognizerMac, String token, int start, int size);
    }

    public interface View extends IBaseView {

        void netGetBindMode(ApiBindState modeInfo);

        void getRecognizerSucceed(List<ApiLampBind> info);

        void netSetModeSuccess();
    }
}
