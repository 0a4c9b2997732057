/*
 * Pairs three share requests with view callbacks: a user-name existence check, a transfer to a
 * user id, and an area-role assignment from an array. The existence check is answered by a
 * boolean.
 */
package com.dalronex.light.mvp.pvicontract.my;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.share.ApiAreaRoleBean;
import com.dalronex.light.bean.share.ApiShareTransferBean;

public class IShareAddContract {
    public interface Presenter {
        void userNameExist(String userName);

        void transferDevice(String userId, ApiShareTransferBean bean);

        void shareToRole(String userId, ApiAreaRoleBean[] beans);
    }

    public interface View extends IBaseView {
        void transferSuccess(String userId);

        void setShareRoleSucceed();

        void getUserResult(boolean exist);
    }
}
