/*
 * Pairs a password-change request, given a user id plus old and new passwords, with a no-argument
 * success callback on the view.
 */
package com.dalronex.light.mvp.pvicontract.my;

import com.dalronex.light.base.basepresenter.IBaseView;

public class IChangePasswordContract {
    public interface Presenter {
        void changePassword(String userId, String oldPassword, String newPassword);
    }

    public interface View extends IBaseView {
        void changePasswordSucceed();
    }
}
