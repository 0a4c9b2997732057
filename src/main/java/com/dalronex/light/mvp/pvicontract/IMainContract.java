/*
 * Defines the contract between the main screen and its presenter. The Presenter side lists
 * requests for areas, lamp types, lamp groups, scenes, message counts, mode deletion and version
 * checks, and the View side receives their results. Several of these requests can run together,
 * which is why the View has a separate netRequestFinish on top of the base loading callbacks.
 */
package com.dalronex.light.mvp.pvicontract;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.entity.lamp.GroupLampInfo;
import com.dalronex.light.entity.message.MessageCountBean;
import com.dalronex.light.model.AreaGroupBean;

public class IMainContract {


    public interface View extends IBaseView {

        void updateListAreas(boolean isRefresh);

        void getGroupLampsSucceed(GroupLampInfo lampInfo);

        void addAreaSucceed(AreaGroupBean area);

        void getMessageCountSuccess(MessageCountBean messageCount);

        /**
         * The three download callbacks carry no data, unlike the other View methods, which pass
         * the loaded result.
         */
        void downloadScenePic();

        void downloadLampIcon();

        void downloadModesIcon();

        /**
         * 系统请求结束（注意,该方法与BaseView中的showLoading和hideLoading方法不同，这里的情况是，
         * 请求多个网络的情况，如果是默认状态，会多次弹出loading窗口，所以再通过此方法来结束loading，区别于
         * 一次请求结束后的操作）
         */
        void netRequestFinish();
    }

    public interface Presenter {

        void androidVersion();

        /**
         * 区域相关操作
         *
         * @param isRequest
         */
        void getAreaGroups(boolean isRequest);

        void getLampTypes(boolean refresh);

        /**
         * 新建添加区域
         *
         * @param name
         * @param pid
         * @param lat
         */
        void addArea(String name, String pid, String lat);


        /**
         * 根据区域id获取灯组列表
         *
         * @param areaId
         */
        void getGroupLamps(String areaId);

        /**
         * Looks up by group id, whereas getGroupLamps above works from an area id.
         */
        void getGroupModel(String groupId);

        void getSystemScenesI();

        /**
         * 获取消息列表数量
         *
         * @param userName1 用户账号
         */
        void getMessageCount(String userName1);

        /**
         * 删除监控灯模式
         *
         * @param mainGwId 主网关ID
         * @param modelId  删除的模式ID
         */
        void deleteLampMode(String mainGwId, String modelId);

        /**
         * The version is passed as a String, while androidVersion takes no argument at all.
         */
        void checkDebugVersion(String versionCode);
    }
}
