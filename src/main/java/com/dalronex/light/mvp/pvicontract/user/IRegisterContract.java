package com.dalronex.light.mvp.pvicontract.user;

import com.dalronex.light.base.basepresenter.IBaseView;

public class IRegisterContract {
    public interface Presenter {
        /**
         * sendVerifyCode takes pyAbbr and an int type; register takes py separately.
         */
        void sendVerifyCode(String phone, String pyAbbr, int type);

        void register(String account, String password, String identifyCode, String py);
    }

    public interface View extends IBaseView {
        void sendVerifyCodeSucceed();

        void registerSucceed();
    }
}
