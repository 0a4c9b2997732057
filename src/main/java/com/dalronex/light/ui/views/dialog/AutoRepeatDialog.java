/*
 * Shows a bottom dialog of seven check boxes and reports which ones are ticked as a list of code
 * strings. show(repeat, listener) first displays the dialog so the layout exists, then ticks boxes
 * from the codes found in repeat, and only afterwards attaches the change listeners that keep
 * listCheck in step with every later tick or untick. Box 0 stands for code "7" and boxes 1 to 6
 * stand for codes "1" to "6". Closing with the back arrow or the back key passes listCheck to the
 * listener; there is no separate confirm step.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.utils.ScreenUtil;

import java.util.ArrayList;

public class AutoRepeatDialog extends BaseDialog {
    private CheckBox checkBox0, checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6;
    /**
     * Codes of the ticked boxes, in the order the boxes were ticked; the listener receives this
     * same list object.
     */
    private final ArrayList<String> listCheck = new ArrayList<>();
    /**
     * Receives the selected codes when the dialog is closed.
     */
    public interface DialogPositiveClickListener{
        void positiveClick(ArrayList<String> listCheck);
    }
    private final Activity mActivity;
    private AutoRepeatDialog.DialogPositiveClickListener clickListener;
    
    public AutoRepeatDialog(@NonNull Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_auto_repeat;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window takes the full screen width and height and is anchored at the bottom, so the
        // dialog fills the screen.
        wl.width = ScreenUtil.getScreenWidth(mActivity);
        wl.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1);
        wl.alpha = 1f;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }
    
    
    public void show(String repeat, AutoRepeatDialog.DialogPositiveClickListener clickListener) {
        // show() comes first because the layout is set in onCreate, which runs on the first show;
        // before that, every findViewById below would return null.
        show();
        this.clickListener = clickListener;
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(mActivity.getString(R.string.unit_time_repeat));

        ImageView cancel = findViewById(R.id.iv_back);
        checkBox0 = findViewById(R.id.check0);
        checkBox1 = findViewById(R.id.check1);
        checkBox2 = findViewById(R.id.check2);
        checkBox3 = findViewById(R.id.check3);
        checkBox4 = findViewById(R.id.check4);
        checkBox5 = findViewById(R.id.check5);
        checkBox6 = findViewById(R.id.check6);
        // initCheck must run before initListeners. If the listeners were already attached,
        // setChecked(true) would fire them and each preset code would be added to listCheck twice.
        initCheck(repeat);
        initListeners();

        // The back arrow doubles as the confirm action: it hands over the current selection before
        // closing.
        cancel.setOnClickListener(v -> {
            clickListener.positiveClick(listCheck);
            dismiss();
        });
    }

    @Override
    public void onBackPressed() {
        // The back key also reports the selection, so the listener gets it whichever way the
        // dialog is left.
        clickListener.positiveClick(listCheck);
        super.onBackPressed();
    }

    /**
     * repeat must not be null. Each code is matched with contains, so separators and order do not
     * matter. For "1,3,7", boxes 0, 1 and 3 are ticked and listCheck becomes ["7", "1", "3"],
     * which follows the order of the checks here rather than the order of the input.
     */
    private void initCheck(String repeat) {
        if (repeat.contains("7")) {
            checkBox0.setChecked(true);
            listCheck.add("7");
        }
        if (repeat.contains("1")) {
            checkBox1.setChecked(true);
            listCheck.add("1");
        }
        if (repeat.contains("2")) {
            checkBox2.setChecked(true);
            listCheck.add("2");
        }
        if (repeat.contains("3")) {
            checkBox3.setChecked(true);
            listCheck.add("3");
        }
        if (repeat.contains("4")) {
            checkBox4.setChecked(true);
            listCheck.add("4");
        }
        if (repeat.contains("5")) {
            checkBox5.setChecked(true);
            listCheck.add("5");
        }
        if (repeat.contains("6")) {
            checkBox6.setChecked(true);
            listCheck.add("6");
        }
    }

    /**
     * Tapping a row flips its box; the box's change listener then adds or removes its code, so
     * rows and boxes share one path into listCheck. remove(String) drops only the first matching
     * entry.
     */
    private void initListeners() {
        findViewById(R.id.ll_check0).setOnClickListener(view -> checkBox0.setChecked(!checkBox0.isChecked()));
        findViewById(R.id.ll_check1).setOnClickListener(view -> checkBox1.setChecked(!checkBox1.isChecked()));
        findViewById(R.id.ll_check2).setOnClickListener(view -> checkBox2.setChecked(!checkBox2.isChecked()));
        findViewById(R.id.ll_check3).setOnClickListener(view -> checkBox3.setChecked(!checkBox3.isChecked()));
        findViewById(R.id.ll_check4).setOnClickListener(view -> checkBox4.setChecked(!checkBox4.isChecked()));
        findViewById(R.id.ll_check5).setOnClickListener(view -> checkBox5.setChecked(!checkBox5.isChecked()));
        findViewById(R.id.ll_check6).setOnClickListener(view -> checkBox6.setChecked(!checkBox6.isChecked()));
        checkBox0.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                listCheck.add("7");
            } else {
                listCheck.remove("7");
            }
        });
        checkBox1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                listCheck.add("1");
            } else {
                listCheck.remove("1");
            }
        });
        checkBox2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                listCheck.add("2");
            } else {
                listCheck.remove("2");
            }
        });
        checkBox3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                listCheck.add("3");
            } else {
                listCheck.remove("3");
            }
        });
        checkBox4.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                listCheck.add("4");
            } else {
                listCheck.remove("4");
            }
        });
        checkBox5.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                listCheck.add("5");
            } else {
                listCheck.remove("5");
            }
        });
        checkBox6.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                listCheck.add("6");
            } else {
                listCheck.remove("6");
            }
        });
    }
}
