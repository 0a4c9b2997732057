/*
 * Shows a full-screen, bottom-anchored list of lamps and, whenever it closes, hands the lamps
 * whose collect-select flag is set to a caller callback. show(list, listener) opens the dialog,
 * copies the list into listLamps and binds it to a ModeCopyLampsAdapter; dismiss() then filters
 * that same list. Both listLamps and clickListener are set only in show, so show(list, listener)
 * must run before any dismissal.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.adapter.ModeCopyLampsAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.utils.ScreenUtil;

import java.util.ArrayList;

public class CopyLampDialog extends BaseDialog {
    private CopyLampDialog.DialogPositiveClickListener clickListener;
    private final Activity mActivity;
    /**
     * Holds a copy of the list passed to show; the copy shares its LampInfo objects with the
     * caller's list, so the flags that dismiss reads are those on the caller's items.
     */
    private ArrayList<LampInfo> listLamps;

    public CopyLampDialog(@NonNull Context context, Activity mActivity) {
        super(context);
        this.mActivity = mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(mActivity);
        // Multiplying by 1.0f keeps the full screen height, so with full width and bottom gravity
        // the dialog covers the whole screen.
        lp.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1.0f);
        //透明度
        lp.alpha = 1f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public void show(ArrayList<LampInfo> groupLamps, DialogPositiveClickListener clickListener) {
        // show() runs first because onCreate, which sets the content view, runs on the first show;
        // before that the findViewById calls below would find nothing.
        show();
        this.clickListener = clickListener;

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(mActivity.getString(R.string.mode_custom_copy2));

        ImageView ivBack = findViewById(R.id.iv_back);
        listLamps = new ArrayList<>(groupLamps);
        RecyclerView rvLamps = findViewById(R.id.rv_lamps);
        ModeCopyLampsAdapter adapter = new ModeCopyLampsAdapter(R.layout.item_smart_lamps_select, listLamps);
        rvLamps.setLayoutManager(new LinearLayoutManager(mActivity));
        rvLamps.setAdapter(adapter);

        ivBack.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        // Every dismissal, from the back arrow or any cancel path, reports the selection; an empty
        // list is passed when nothing is selected.
        ArrayList<LampInfo> list = new ArrayList<>();
        for (LampInfo item : listLamps) {
            if (item.isCollectSelect()) {
                list.add(item);
            }
        }
        clickListener.positiveClick(list);
        super.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mode_copy;
    }

    public interface DialogPositiveClickListener {
        void positiveClick(ArrayList<LampInfo> list);
    }
}
