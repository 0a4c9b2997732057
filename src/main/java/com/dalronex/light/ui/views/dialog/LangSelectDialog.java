/*
 * Shows a bottom sheet listing every language except the current one, and reports the chosen
 * language id. onCreate sets the content view and a full-width bottom window. show() builds
 * LangParamBean items from the languages string array; each item holds the array index as its id
 * and a formatted label. Picking an item or pressing cancel calls the listener and then dismisses.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.adapter.LangListAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.bean.my.LangParamBean;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class LangSelectDialog extends BaseDialog {

    private final Activity mActivity;

    public LangSelectDialog(Context mContext, Activity mActivity) {
        super(mContext);
        this.mActivity = mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // The window takes the full screen width of the given activity and is anchored at the
        // bottom.
        params.width = ScreenUtil.getScreenWidth(mActivity);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1f;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void show(DialogPositiveClickListener listener) {
        this.show();

        String[] lang_items = SmartHomeApp.getInstance().getResources().getStringArray(R.array.languages);

        RecyclerView rvData = findViewById(R.id.rv_lang);
        ArrayList<LangParamBean> langList = new ArrayList<>();

        for (int i = 0; i < lang_items.length; i++) {
            // The current language index is skipped, so list positions no longer equal ids. For
            // example, with four languages and languageNum 1, the list holds ids 0, 2 and 3.
            if (i != SmartHomeApp.languageNum) {
                String content = String.format(context.getString(R.string.dialog_login_2), lang_items[i]);
                LangParamBean langParamBean = new LangParamBean(i, content);
                langList.add(langParamBean);
            }
        }

        rvData.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        LangListAdapter langListAdapter = new LangListAdapter(R.layout.item_lang_list, langList);
        rvData.setAdapter(langListAdapter);

        langListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The stored id is passed, not the position. In the example above, position 1 reports
            // langId 2.
            listener.positiveClick(langList.get(position).getLangId());
            dismiss();
        });

        TextView cancel = findViewById(R.id.cancel);

        cancel.setOnClickListener(v -> {
            // Cancel notifies the listener first and then dismisses.
            listener.cancelClick();
            dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lang_select;
    }

    /**
     * 弹窗监听
     */
    public interface DialogPositiveClickListener {
        /**
         * 点击确定按钮后回调
         */
        void positiveClick(int langId);

        void cancelClick();
    }
}
