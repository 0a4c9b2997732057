/*
 * Pairs sending a verification code and a cancellation request with view callbacks. Cancellation
 * has both success and failure callbacks, while code sending has only a success callback.
 */
package com.dalronex.light.mvp.pvicontract.my;

import com.dalronex.light.base.basepresenter.IBaseView;

public class ILogout1Contract {
    public interface Presenter {
        void sendVeryCode(String phone, int type);

        void userCancellation(String code);
    }

    public interface View extends IBaseView {
        void sendVeryCodeSucceed();

        void userCancellationSucceed();

        void userCancellationDefeated();
    }
}
