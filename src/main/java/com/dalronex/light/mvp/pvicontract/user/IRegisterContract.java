package com.dalronex.light.mvp.pvicontract.user;

import com.dalronex.light.base.basepresenter.IBaseView;

public class IRegisterContract {
    public interface Presenter {
        /**
         * sendVerifyCode takes the account (e-mail or mobile), the user name and the code type.
         */
        void sendVerifyCode(String account, String userName, int type);

        void register(String userName, String password, String account, String code);
    }

    public interface View extends IBaseView {
        void sendVerifyCodeSucceed();

        void registerSucceed();
    }
}
