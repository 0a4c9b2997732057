/*
 * Shows a centred dialog, 86% of the screen wide, with three options for one area's member role.
 * show() preselects an option by testing the current role string against GroupPermissionEnum
 * commands in a fixed order. Options one and two report "1,2" or "1,2,3,4,5" at once and close.
 * Option three needs a username and reports "6" only after the user confirms in a
 * DeviceDeleteEnforceDialog.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.light.utils.ToastPack;

public class ShareSelectDialog extends BaseDialog {

    private final Context mContext;
    private final Activity mActivity;
    /**
     * Role string matching the preselected or tapped option; it stays empty when the incoming role
     * is empty or matches no command.
     */
    private String ids = "";

    public interface DialogPositiveClickListener {
        void positiveClick(String permissionName);
    }

    public ShareSelectDialog(Context context, Activity activity) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (mActivity == null) {
            lp.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
        } else {
            lp.width = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.86f);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void show(final String username, String memberAreRole, final ShareSelectDialog.DialogPositiveClickListener positiveClickListener) {

        show();


        RadioButton rb_authority1 = findViewById(R.id.rb_authority1);
        RadioButton rb_authority2 = findViewById(R.id.rb_authority2);
        RadioButton rb_authority3 = findViewById(R.id.rb_authority3);
        // An empty or null role preselects the second option, but ids is left empty.
        if (TextUtils.isEmpty(memberAreRole)) {
            rb_authority2.setChecked(true);
        } else {
            // The branches run in order, so a role holding a manage command and a switch command
            // checks option two. A role matching no command leaves every option unchecked.
            if (memberAreRole.contains(GroupPermissionEnum.ADD_DELETE.getCmd())
                    || memberAreRole.contains(GroupPermissionEnum.MANAGER_DEVICE.getCmd())
                    || memberAreRole.contains(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
                rb_authority2.setChecked(true);
                ids = "1,2,3,4,5";
            } else if (memberAreRole.contains(GroupPermissionEnum.SWITCH_DEVICE.getCmd()) || memberAreRole.contains(GroupPermissionEnum.SWITCH_SMART.getCmd())) {
                rb_authority1.setChecked(true);
                ids = "1,2";
            } else if (memberAreRole.contains(GroupPermissionEnum.AUTHORITY_REMOVE.getCmd())) {
                rb_authority3.setChecked(true);
                ids = "6";
            }
        }
        rb_authority1.setOnClickListener(v -> {
            ids = "1,2";
            positiveClickListener.positiveClick(ids);
            dismiss();
        });
        rb_authority2.setOnClickListener(v -> {
            ids = "1,2,3,4,5";
            positiveClickListener.positiveClick(ids);
            dismiss();
        });

        // Without a username the toast is shown and this dialog stays open. Otherwise this dialog
        // closes at once, and "6" reaches the listener only from the confirmation dialog's
        // positive callback.
        rb_authority3.setOnClickListener(v -> {
            if (TextUtils.isEmpty(username)) {
                ToastPack.showCustomToast(mActivity, mActivity.getString(R.string.share_username_tip));
                return;
            }

            String tip1 = String.format(mActivity.getString(R.string.dialog_share_tip1), username);
            final DeviceDeleteEnforceDialog dialog = new DeviceDeleteEnforceDialog(mContext, mActivity);
            dialog.show(mActivity.getString(R.string.dialog_my_friend_2), tip1, (editText, tag) -> positiveClickListener.positiveClick("6"));
            dismiss();
        });
    }
}
