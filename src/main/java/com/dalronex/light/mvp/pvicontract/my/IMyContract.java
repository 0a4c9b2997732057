/*
 * Pairs a head-change request, given a user id and a code string, with a view callback that
 * receives a url string.
 */
package com.dalronex.light.mvp.pvicontract.my;

import com.dalronex.light.base.basepresenter.IBaseView;

public class IMyContract {
    public interface Presenter {
        void changeHead(String userId, String code);
    }

    public interface View extends IBaseView {
        void changeHeadSucceed(String url);
    }
}
