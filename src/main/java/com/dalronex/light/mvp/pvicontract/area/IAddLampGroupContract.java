/*
 * Declares presenter calls for creating a lamp group, adding lamps or Dtl data to it and checking
 * its network state, plus view callbacks that report each outcome.
 */
package com.dalronex.light.mvp.pvicontract.area;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.area.ApiAddDtlBean;
import com.dalronex.light.bean.area.ApiAddGroupBean;
import com.dalronex.light.bean.area.ApiAddLampsBean;

public class IAddLampGroupContract {
    public interface Presenter{
        void createGroup(ApiAddGroupBean bean);
        void addLampToGroup(ApiAddLampsBean bean);
        void addDtlToGroup(ApiAddDtlBean bean);
        void getNetStatus();
    }

    public interface View extends IBaseView {
        /**
         * Success hands back the id of the group just created, as a String.
         */
        void addLampAndGroupSucceed(String groupId);
        void addLampToGroupSucceed();
        void addLampToGroupFail();
        /**
         * 获取自定义灯组网络状态回调结果
         */
        void getNetStateSucceed();
        /**
         * Network-state success and failure are separate callbacks, neither carrying data.
         */
        void getNetStateFail();
    }
}
