/*
 * Contract for the project fragment: the presenter loads lamps grouped by a type and refreshes
 * lamp state for an area, and the view receives the grouped lamps or is told the refresh ended.
 */
package com.dalronex.light.mvp.pvicontract.area;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.entity.lamp.GroupLampInfo;

public class IProjectFragmentContract {
    public interface Presenter{
        /**
         * 根据分组获取网络下当前网络下的所有灯
         *
         * @param type 分组类型
         */
        void getGroupLamps(String type);
        /**
         * Takes an area id, while getGroupLamps takes a grouping type.
         */
        void refreshLampState(String areaId);
    }

    public interface View extends IBaseView{
        void getGroupLampsSucceed(GroupLampInfo lampInfo);

        void refreshFinish();
    }
}
