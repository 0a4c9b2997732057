/*
 * Declares the presenter and view interfaces for a screen that manages voice lamps in a project:
 * status queries, normal and forced deletion, renaming, reordering and waking a speaker.
 */
package com.dalronex.light.mvp.pvicontract.area;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.identify.ApiIdentifyOrder;
import com.dalronex.light.entity.speaker.VoiceLampInfo;

public class IProjectSpeakerContract {
    public interface Presenter {
        /**
         * 获取灯的状态信息
         *
         * @param voiceLampInfo .
         */
        void getNetStatus(VoiceLampInfo voiceLampInfo);

        void deleteLamp(VoiceLampInfo voiceLampInfo);

        void enforceDeleteLamp(VoiceLampInfo voiceLampInfo);

        void renameLamp(String newName, String deviceId, VoiceLampInfo voiceLampInfo);

        /**
         * Reuses the order type from the identify package, so both lamp lists sort with the same
         * request shape.
         */
        void sortLamps(ApiIdentifyOrder[] sortParam);

        /**
         * The active flag is passed as a String rather than a boolean, so its allowed values are
         * set by the presenter's implementation.
         */
        void netAwakeSpeaker(String deviceId, String active);
    }

    public interface View extends IBaseView {
        /**
         * 获取灯的状态信息
         *
         * @param voiceLampInfo .
         */
        void getNetStateSucceed(VoiceLampInfo voiceLampInfo);

        /**
         * 获取灯的状态信息出错
         */
        void getNetStateFail();

        /**
         * Like the rename callback, this carries the VoiceLampInfo back so the view can update the
         * matching entry.
         */
        void deleteLampSucceed(VoiceLampInfo voiceLampInfo);

        void renameLampSucceed(VoiceLampInfo voiceLampInfo);

        void awakeVoiceSuccess();
    }
}
