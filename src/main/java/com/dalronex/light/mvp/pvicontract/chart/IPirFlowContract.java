/*
 * Pairs a Presenter of paged history requests with a View whose callbacks each take an ArrayList
 * of the matching bean type; the outer class holds no state and only namespaces the pair.
 */
package com.dalronex.light.mvp.pvicontract.chart;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.entity.message.MessagePirBean;
import com.dalronex.light.entity.message.MessagePowerBean;
import com.dalronex.light.entity.message.MessagePowerOdmBean;

import java.util.ArrayList;

public class IPirFlowContract {

    public interface Presenter {

        /**
         * The three requests share one argument list: page first, then groupId, mac and type.
         */
        void getPirHistoryList(int page, String groupId, String mac, String type);
        void getPowerHistoryList(int page, String groupId, String mac,  String type);
        void getPowerOdmList(int page, String groupId, String mac, String type);
    }

    public interface View extends IBaseView {

        void updatePirHistory(ArrayList<MessagePirBean> list);
        void updatePowerHistory(ArrayList<MessagePowerBean> list);
        void updatePowerOdm(ArrayList<MessagePowerOdmBean> list);
    }
}
