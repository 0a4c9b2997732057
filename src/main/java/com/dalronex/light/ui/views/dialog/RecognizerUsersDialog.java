/*
 * Shows, in a bottom-anchored dialog sized to the full screen, the users bound to the recognizer
 * held in Global.recognizerInfo, and keeps that list in step when one is removed. show() must run
 * first: it builds the views, keeps the caller's list and creates the adapter that
 * updateDeleteUser later edits and refreshes. updateDeleteUser removes the user from that list,
 * then copies the result into the global recognizer and its matching entry in
 * Global.currentGroupIdentify. When the removed user matches this phone's stored "phone_info"
 * value, it also marks the entry unbound, removes the system Bluetooth pairing and posts an
 * UPDATE_IDENTIFY_BIND event.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalronex.light.R;
import com.dalronex.light.adapter.UserListAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.entity.identify.RecUser;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.enums.RecBindEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ScreenUtil;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class RecognizerUsersDialog extends BaseDialog {
    private static final String TAG = "tzz_RecognizerUsersDialog";
    private final Activity mActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Holds the same list object passed to show(), not a copy, so removals in updateDeleteUser
     * also change the caller's list and the adapter's data; it stays null until show() takes its
     * non-empty branch.
     */
    private ArrayList<RecUser> listUsers;
    private UserListAdapter mAdapter;

    public RecognizerUsersDialog(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recognizer_users;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(mActivity);
        lp.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1.0f);
        lp.alpha = 1.0f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // Binding happens after setContentView so the annotated views can be found; show() relies
        // on them being set.
        ButterKnife.bind(this);
    }

    public void show(ArrayList<RecUser> allUser) {
        // Called first so the dialog is created and onCreate has bound the views before tvTitle is
        // used.
        super.show();
        Context mContext = mActivity;
        tvTitle.setText(mContext.getString(R.string.identify_members));

        // The empty check reads the global recognizer's user array, not allUser; when it is empty
        // no adapter is built and listUsers keeps its previous value.
        RecUser[] listRecUser = Global.recognizerInfo.getRecUsers();
        if (listRecUser.length > 0) {
            rvData.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mActivity);
            rvData.setLayoutManager(layoutManager);
            listUsers = allUser;
            mAdapter = new UserListAdapter(R.layout.item_user_list, listUsers);
            rvData.setAdapter(mAdapter);
        } else {
            rvData.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }

        ImageView imageBack = findViewById(R.id.iv_back);
        imageBack.setOnClickListener(v -> dismiss());
    }

    /**
     * Requires an earlier show() that created the adapter; otherwise listUsers or mAdapter is null
     * and the resulting exception is only logged by the catch below.
     */
    public void updateDeleteUser(RecUser deleteUser) {
        LogUtils.v(TAG, "updateDeleteUser >>>>" + deleteUser.getID());
        try {
            Iterator<RecUser> iterator = listUsers.iterator();
            while (iterator.hasNext()) {
                RecUser user = iterator.next();
                // Only the first user with a matching ID is removed; if none matches, the list is
                // unchanged but both arrays below are still rewritten.
                if (user.getID().equals(deleteUser.getID())) {
                    iterator.remove();
                    LogUtils.v(TAG, "解除绑定用户:" + user.getAddUser());
                    break;
                }
            }

            Global.recognizerInfo.setRecUsers(listUsers.toArray(new RecUser[0]));
            for (RecognizerInfo item : Global.currentGroupIdentify) {
                if (item.getRecID().equals(Global.recognizerInfo.getRecID())) {
                    MMKV mmkv = MMKV.defaultMMKV();
                    String phoneLogoInfo = mmkv.getString("phone_info", "");
                    // The removed user is this phone: drop the local binding
                    if (deleteUser.getMobileLogo().equals(phoneLogoInfo)) {
                        item.setBindState(RecBindEnum.REC_NO_BIND.getCmd());
                        unBindDevice();
                        BaseEvent event = new BaseEvent(BaseEvent.EventType.UPDATE_IDENTIFY_BIND);
                        EventBus.getDefault().post(event);
                    }
                    // Each toArray call makes a separate array, so the global recognizer and this
                    // group entry do not share one.
                    item.setRecUsers(listUsers.toArray(new RecUser[0]));
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
            // An emptied list switches to the no-data view; the title and back button stay usable.
            if (listUsers.size() == 0) {
                rvData.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Earlier steps are not rolled back: if, say, unBindDevice throws, the global user
            // array is already updated but this entry's users and the adapter refresh are skipped.
            LogUtils.v(TAG, "updateDeleteUser异常：" + e.getMessage());
        }
    }

    /**
     * unbind device
     */
    private void unBindDevice() {
        //Get the Bluetooth manager
        BluetoothManager bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
        //Get the default Bluetooth adapter
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        //Get the corresponding device
        BluetoothDevice mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(Global.recognizerInfo.getModuleMac());
        //un pair operation
        unpairDevice(mBluetoothDevice);
    }

    /**
     * removeBond is not part of the public BluetoothDevice API, so it is looked up and called by
     * reflection; any failure is logged and the method simply returns.
     */
    private void unpairDevice(BluetoothDevice device) {
        LogUtils.v(TAG, "在系统设置中取消配对记录");
        try {
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            //Call the function to remove the device pairing relationship in the Bluetooth cache
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

}
