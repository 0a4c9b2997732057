/*
 * Connects the map page to a presenter that updates lamp positions for a scene id and returns them
 * to the view as a list of LampPosition.
 */
package com.dalronex.light.mvp.pvicontract.area;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.entity.lamp.LampPosition;

import java.util.List;

/**
 * 地图页面交互接口
 */
public class MapContract {

    public interface Presenter {
        void netUpdatePosition(String scenesId);
    }

    public interface View extends IBaseView {
        void getPositionInfo(List<LampPosition> positionList);
    }
}
