/*
 * Pairs adding and modifying a custom mode, each keyed by a keywords string, and a net view
 * command with view callbacks.
 */
package com.dalronex.light.mvp.pvicontract.scenes;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.scene.ApiCustomMode;
import com.dalronex.light.model.LightModelInfo;

import java.util.List;

public class IModeCustomContract {
    public interface Presenter {
        void addMode(String keywords, ApiCustomMode bean);

        void modifyModeInfo(String keywords, ApiCustomMode bean);

        void netViewMode(String mode, String groupMac, String scenesId);
    }

    public interface View extends IBaseView {
        /**
         * Both add and modify success hand the view a list of LightModelInfo rather than a single
         * model.
         */
        void addModeSucceed(List<LightModelInfo> models);

        void modifyModeSucceed(List<LightModelInfo> models);

        void netViewSuccess();
    }

}
