/*
 * Contract for a device's record list: the presenter fetches RecordDeleteBean entries for a device
 * id and deletes one of them, and the view receives the list or the deleted entry.
 */
package com.dalronex.light.mvp.pvicontract.area;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.entity.RecordDeleteBean;

import java.util.List;

public class IRecordContract {
    public interface Presenter{
        //获取灯网关信息
        void getRecordInfo(String devId);
        //删除灯网关记录
        void deleteDevice(RecordDeleteBean deleteBean, int position);
    }

    /**
     * deleteLampSucceed returns only the bean, not the list position that deleteDevice was given.
     */
    public interface View extends IBaseView{
        //获取灯网关记录成功
        void getRecordSucceed(List<RecordDeleteBean> recordDeleteBeans);
        //删除灯网关记录成功
        void deleteLampSucceed(RecordDeleteBean bean);
    }
}
