/*
 * Pairs sending a verification code with a password reset. The success callback takes password
 * before account, the reverse of forgetPassword's argument order.
 */
package com.dalronex.light.mvp.pvicontract.user;

import com.dalronex.light.base.basepresenter.IBaseView;

public class IForgetPasswordContract {
    public interface Presenter {
        void sendVeryCode(String phone, int type);

        void forgetPassword(String account, String password, String code);
    }

    public interface View extends IBaseView {
        void sendVeryCodeSucceed();

        void forgetPasswordSucceed(String password, String account);
    }
}
