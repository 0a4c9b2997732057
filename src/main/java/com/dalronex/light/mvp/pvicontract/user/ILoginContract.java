/*
 * Pairs a login request, given py and a password, with a no-argument success callback on the view.
 */
package com.dalronex.light.mvp.pvicontract.user;

import com.dalronex.light.base.basepresenter.IBaseView;

public class ILoginContract {
    public interface Presenter {
        void login(String py, String password);
    }

    public interface View extends IBaseView {
        void loginSucceed();
    }
}
