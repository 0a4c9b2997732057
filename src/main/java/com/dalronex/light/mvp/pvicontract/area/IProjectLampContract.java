/*
 * Contract for the per-lamp screen of a project: switching lamps or closing gateway lamps,
 * renaming, deleting or force-deleting, sorting and network-state checks. The view gets callbacks
 * for rename, delete, network state, group switching and a lamp power flag.
 */
package com.dalronex.light.mvp.pvicontract.area;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.area.ApiLampOrder;
import com.dalronex.light.bean.area.ApiLampRenameBean;
import com.dalronex.light.entity.lamp.LampInfo;

public class IProjectLampContract {
    public interface Presenter{
        void setGatewayLampClose(String aptDayStart, String groupId, int onOff);
        /**
         * lampId is a String here, while updateLampState takes it as an int.
         */
        void setGroupLampOn(String groupId, String lampId, int onOff);

        /**
         * 将灯设置为关灯状态
         *
         * @param groupId
         * @param lampId
         */
        void updateLampState(String groupId, int lampId);
        /**
         * The new name and device id come as plain arguments next to ApiLampRenameBean, and
         * renameLampSucceed also takes a LampInfo.
         */
        void renameLamp(String deviceName, String devId, ApiLampRenameBean bean, LampInfo lampInfo);
        void deleteLamp(LampInfo lampBean);
        void enforceDeleteLamp(LampInfo lampInfo);
        void getNetStatus(LampInfo lampInfo);

        void sortLamps(ApiLampOrder[] bean);
    }

    public interface View extends IBaseView{
        /**
         * 重命名灯成功
         *
         * @param lampInfo 灯信息
         */
        void renameLampSucceed(LampInfo lampInfo);

        void deleteLampSucceed(LampInfo lampInfo);
        /**
         * 获取自定义灯组网络状态回调结果
         */
        void getNetStateSucceed(LampInfo lampInfo);
        /**
         * The failure callback has no LampInfo, unlike its success counterpart.
         */
        void getNetStateFail();
        void setGroupLampOnSucceed(String groupId,int onOff);

        /**
         * A bare boolean with no lamp or group id.
         */
        void setLampPower(boolean b);

    }
}
