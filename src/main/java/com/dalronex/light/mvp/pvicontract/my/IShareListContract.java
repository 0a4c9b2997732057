/*
 * Pairs loading the share list with transfer, role-assignment and delete requests keyed by user
 * id. The view receives the list as an ArrayList of ShareListBean and gets a callback for each
 * other result.
 */
package com.dalronex.light.mvp.pvicontract.my;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.share.ApiAreaRoleBean;
import com.dalronex.light.bean.share.ApiShareTransferBean;
import com.dalronex.light.entity.share.ShareListBean;

import java.util.ArrayList;

public class IShareListContract {
    public interface Presenter {
        void getShareList();

        void transferDevice(String userId, ApiShareTransferBean bean);

        /**
         * Unlike IShareAddContract.shareToRole, this variant also takes a shareMessage string
         * between the user id and the role array.
         */
        void shareToRole(String userId, String shareMessage, ApiAreaRoleBean[] beans);

        void deleteShareUser(String userId);
    }

    public interface View extends IBaseView {
        void getShareSuccess(ArrayList<ShareListBean> beans);

        void transferSuccess(String userId);

        void setShareRoleSucceed();

        void deleteShareSucceed(String userId);
    }
}
