/*
 * Declares the presenter and view interfaces for a screen that manages recognizer devices in a
 * project: status queries, normal and forced deletion, renaming, reordering and user updates.
 */
package com.dalronex.light.mvp.pvicontract.area;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.identify.ApiIdentifyOrder;
import com.dalronex.light.entity.identify.RecUser;
import com.dalronex.light.entity.identify.RecognizerInfo;

public class IProjectIdentifyContract {
    public interface Presenter {
        /**
         * The RecognizerInfo is handed back through getNetStateSucceed, so the view knows which
         * device the answer belongs to.
         */
        void getNetStatus(RecognizerInfo recognizerInfo);

        void deleteLamp(RecognizerInfo recognizerInfo);

        void enforceDeleteLamp(RecognizerInfo recognizerInfo);

        void renameLamp(String newName, String deviceId, RecognizerInfo recognizerInfo);

        /**
         * Reordering takes an array of order entries, and View declares no callback for it or for
         * updateUser.
         */
        void sortLamps(ApiIdentifyOrder[] orders);

        void updateUser(String userId, String userName, RecUser recUser);
    }

    public interface View extends IBaseView {
        void getNetStateSucceed(RecognizerInfo recognizerInfo);

        void getNetStateFail();

        void deleteLampSucceed(RecognizerInfo recognizerInfo);

        void renameLampSucceed(RecognizerInfo recognizerInfo);
    }
}
