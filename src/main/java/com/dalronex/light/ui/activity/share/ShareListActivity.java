/*
 * Shows the user's share members grouped under alphabetical letter headers, and forwards member
 * actions to the presenter. initData requests the list and attaches the adapter over dataList, and
 * getShareSuccess rebuilds dataList through filledData. EventBus events drive the rest:
 * SHARE_REMOVE deletes a member, UPDATE_SHARE_ROLE (posted by ShareAddActivity on success) reloads
 * the list, and SHARE_SET opens the member dialog. Presenter callbacks for transfers and role
 * changes are passed on to that dialog. The menu icon opens ShareAddActivity.
 */
package com.dalronex.light.ui.activity.share;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalronex.light.R;
import com.dalronex.light.adapter.ShareListAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.entity.scenes.ExpandShareBean;
import com.dalronex.light.entity.share.ShareListBean;
import com.dalronex.light.mvp.presenter.my.ShareListPresenter;
import com.dalronex.light.mvp.pvicontract.my.IShareListContract;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.ui.views.dialog.ShareMemberInfoDialog;
import com.dalronex.light.ui.views.indexview.CharacterParser;
import com.dalronex.light.utils.LogUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareListActivity extends BaseTitleMvpActivity<ShareListPresenter> implements IShareListContract.View {
    @BindView(R.id.rv_data)
    RecyclerView mRv;
    WrapContentLinearLayoutManager manager;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * One ExpandShareBean per header letter, each holding its members sorted by nickname; the
     * headers are sorted by letter.
     */
    private final ArrayList<ExpandShareBean> dataList = new ArrayList<>();
    private ShareListAdapter adapter;
    /**
     * Latest dialog opened by SHARE_SET; transferSuccess and setShareRoleSucceed forward only to
     * it, and do nothing while it is null.
     */
    private ShareMemberInfoDialog memberInfoDialog;
    private CharacterParser characterParser;
    private Handler mHandler;

    @Override
    protected void initView() {
        super.initView();
        mHandler = new Handler(getMainLooper());
        ivMenu.setImageResource(R.mipmap.project_item_add);
        ivMenu.setVisibility(View.VISIBLE);
        titleName.setText(R.string.my_share);
        initData();
        setListeners();
        //注册订阅
        EventBus.getDefault().register(this);
    }

    private void initData() {
        mPresenter.getShareList();
        characterParser = CharacterParser.getInstance();
        manager = new WrapContentLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRv.setLayoutManager(manager);
        adapter = new ShareListAdapter(R.layout.item_share_root, dataList);
        mRv.setAdapter(adapter);
    }

    private void setListeners() {
        ivMenu.setOnClickListener(v -> startActivity(new Intent(mContext, ShareAddActivity.class)));
    }


    /**
     * The header letter is the upper-cased first letter of the nickname's pinyin. An empty pinyin,
     * or a first character outside A–Z, gives "#". For example, pinyin "zhang" gives "Z", and
     * "1abc" gives "#".
     */
    private void filledData(ArrayList<ShareListBean> listBeans) {
        for (ShareListBean listBean : listBeans) {
            String pinyin = characterParser.getSelling(listBean.getNickName());
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                listBean.setLetters(sortString.toUpperCase());
            } else {
                listBean.setLetters("#");
            }
        }
        // A HashSet holds one entry per distinct letter, so each letter gets exactly one group,
        // but iteration order is arbitrary; the sort after the loop restores the order.
        Set<String> allLetters = new HashSet<>();
        for (int i = 0; i < listBeans.size(); i++) {
            String letter = listBeans.get(i).getLetters();
            allLetters.add(letter);
        }
        for (String headerStr : allLetters) {
            ExpandShareBean expandShareBean = new ExpandShareBean(headerStr, true);
            ArrayList<ShareListBean> itemLists = new ArrayList<>();
            for (int i = 0; i < listBeans.size(); i++) {
                ShareListBean bean = listBeans.get(i);
                if (bean.getLetters().equals(headerStr)) {
                    itemLists.add(bean);
                }
            }
            // Members in a group are sorted by nickname in plain String order, which is
            // case-sensitive.
            itemLists.sort(Comparator.comparing(ShareListBean::getNickName));
            expandShareBean.setChildren(itemLists);
            dataList.add(expandShareBean);
        }
        // Headers are sorted in String order, so "#" comes before "A".
        dataList.sort(Comparator.comparing(ExpandShareBean::getHeaderName));
    }

    @Override
    public void getShareSuccess(ArrayList<ShareListBean> list) {
        // Cleared first because filledData only appends, so a reload replaces the groups instead
        // of duplicating them.
        dataList.clear();
        if (list != null && !list.isEmpty()) {
            tvNoData.setVisibility(View.GONE);
            filledData(list);
            LogUtils.v(TAG, "getShareSuccess  >>>> " + dataList.size());
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void transferSuccess(String username) {
        if (memberInfoDialog != null) {
            memberInfoDialog.transferSuccess(username);
        }
    }

    @Override
    public void setShareRoleSucceed() {
        if (memberInfoDialog != null) {
            memberInfoDialog.setShareRoleSucceed();
        }
    }

    @Override
    public void deleteShareSucceed(String username) {
        LogUtils.v(TAG, "删除好友成功！");
        // In every group, removes the first member whose name matches, then drops any group left
        // empty. break leaves only the inner loop, so all groups are still checked.
        for (Iterator<ExpandShareBean> iterator = dataList.iterator(); iterator.hasNext(); ) {
            ExpandShareBean bean = iterator.next();
            ArrayList<ShareListBean> child = bean.getChildren();
            for (Iterator<ShareListBean> shareIt = child.iterator(); shareIt.hasNext(); ) {
                ShareListBean data = shareIt.next();
                if (data.getName().equals(username)) {
                    shareIt.remove();
                    break;
                }
            }
            if (child.isEmpty()) {
                iterator.remove();
            } else {
                bean.setChildren(child);
            }
        }
        // tvNoData is only made visible here; it is hidden again only by a non-empty reload in
        // getShareSuccess.
        if (dataList.isEmpty()) {
            tvNoData.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Runs on the main thread. For SHARE_REMOVE and SHARE_SET, the event object is cast to
     * ShareListBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
        if (event.getEventType().equals(BaseEvent.EventType.SHARE_REMOVE)) {
            ShareListBean share = (ShareListBean) event.getObject();
            mPresenter.deleteShareUser(share.getName());
        } else if (event.getEventType().equals(BaseEvent.EventType.UPDATE_SHARE_ROLE)) {
            mPresenter.getShareList();
        } else if (event.getEventType().equals(BaseEvent.EventType.SHARE_SET)) {
            ShareListBean shareListBean = (ShareListBean) event.getObject();
            // Each SHARE_SET creates a new dialog and replaces the reference, so later presenter
            // callbacks reach only the newest one.
            memberInfoDialog = new ShareMemberInfoDialog(mContext, mActivity);
            memberInfoDialog.show(shareListBean, mPresenter);
        }
    }

    @Override
    public void onStart() {
        LogUtils.v(TAG, "onStart()");
        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtils.v(TAG, "onStop()");
        super.onStop();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        //解绑订阅
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_share_list;
    }


}
