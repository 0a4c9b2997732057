/*
 * Pairs a log query, built from a token and an ApiRecognizerLog, with View callbacks that receive
 * the RecognizerLogBean list and a no-argument stopRefresh.
 */
package com.dalronex.light.mvp.pvicontract.identify;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.identify.ApiRecognizerLog;
import com.dalronex.light.entity.identify.RecognizerLogBean;

import java.util.List;

public class IRecognizerLogContract {

    public interface Presenter {

        void getRecognizerLog(String token, ApiRecognizerLog info);

    }


    public interface View extends IBaseView {

        void stopRefresh();

        void getLogSuccess(List<RecognizerLogBean> logInfos);
    }
}
