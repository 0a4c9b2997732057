/*
 * Declares the presenter and view interfaces for alarm and fault messages. The presenter takes
 * list, state and delete requests. The view extends IBaseView and receives the lists and results
 * through separate callbacks.
 */
package com.dalronex.light.mvp.pvicontract.message;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.gateway.ApiAlarmBean;
import com.dalronex.light.bean.gateway.ApiFaultBean;
import com.dalronex.light.bean.gateway.ApiMessageModifyBean;
import com.dalronex.light.entity.message.MessageAlarmBean;
import com.dalronex.light.entity.message.MessageFaultBean;

import java.util.ArrayList;

public class IMessageContract {
    public interface Presenter {
        void getMessageAlarmList(ApiAlarmBean bean);
        void getMessageFaultList(ApiFaultBean bean);
        /**
         * Both state-change requests take the same ApiMessageModifyBean type, and the view has a
         * single modifyMessageStateSuccess callback for either kind.
         */
        void modifyMessageAlarmState(ApiMessageModifyBean bean);
        void modifyMessageFaultState(ApiMessageModifyBean bean);
        void deleteMessageAlarm(String[] ids);
        void deleteMessageFault(String[] ids);
    }

    public interface View extends IBaseView {
        void getMessageAlarmSuccess(ArrayList<MessageAlarmBean> beans);
        void getMessageFaultSuccess(ArrayList<MessageFaultBean> beans);
        void modifyMessageStateSuccess(String state);
        void deleteMessageSuccess(String[] ids);
        void stopRefresh();
    }
}
