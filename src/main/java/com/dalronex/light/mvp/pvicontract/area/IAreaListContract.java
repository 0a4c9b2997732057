/*
 * Pairs area-list operations (add, delete, modify and unbind) with view callbacks for add, delete
 * and modify; unBindArea has no dedicated success callback here.
 */
package com.dalronex.light.mvp.pvicontract.area;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.area.ApiAreaModifyBean;
import com.dalronex.light.bean.area.ApiUnbindAreaBean;
import com.dalronex.light.model.AreaGroupBean;

public class IAreaListContract {
    public interface Presenter{
        void addArea(String name, String pid, String lat);
        void deleteArea(String areaId);
        void modifyAreaInfo(String areaId, ApiAreaModifyBean bean);
        void unBindArea(ApiUnbindAreaBean bean, String scenesId);
    }

    public interface View extends IBaseView{
        void deleteAreaSucceed(String areaId);
        /**
         * Success reports a root id and the new name rather than the ApiAreaModifyBean that
         * modifyAreaInfo sent.
         */
        void modifyAreaSucceed(String rootId,String areaName);
        void addAreaSucceed(AreaGroupBean groupBean);
    }
}
