package com.dalronex.light.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalronex.light.R;

/**
 * Base of the app's plain dialogs (MyDialog theme). onCreate sets the layout from getLayoutId(),
 * so a subclass can look its views up right after show(). Subclasses that override onCreate
 * without calling super set the layout themselves.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public DialogClickListener clickListener;

    public BaseDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    public void setClickListener(DialogClickListener listener) {
        clickListener = listener;
    }

    public interface DialogClickListener {
        void positiveClick(View v);

        void negativeClick(View v);
    }

    public interface DialogPositiveClickListener {
        void positiveClick(View v, String content);
    }
}
