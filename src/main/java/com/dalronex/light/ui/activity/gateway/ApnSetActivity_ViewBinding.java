/*
 * Binds the seven views of ApnSetActivity by resource id into the activity's fields: six APN text
 * boxes and the complete button, whose click the activity wires itself in initView. unbind clears
 * them once, and a second call throws.
 */
package com.dalronex.light.ui.activity.gateway;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class ApnSetActivity_ViewBinding implements Unbinder {
    private ApnSetActivity target;

    public ApnSetActivity_ViewBinding(ApnSetActivity target) {
        // Searches from the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ApnSetActivity_ViewBinding(ApnSetActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has another view class; the quoted text only
        // labels the error.
        target.et1 = Utils.findRequiredViewAsType(source, R.id.et_apn1, "field 'et1'", EditText.class);
        target.et2 = Utils.findRequiredViewAsType(source, R.id.et_apn2, "field 'et2'", EditText.class);
        target.et3 = Utils.findRequiredViewAsType(source, R.id.et_apn3, "field 'et3'", EditText.class);
        target.et4 = Utils.findRequiredViewAsType(source, R.id.et_apn4, "field 'et4'", EditText.class);
        target.et5 = Utils.findRequiredViewAsType(source, R.id.et_apn5, "field 'et5'", EditText.class);
        target.et6 = Utils.findRequiredViewAsType(source, R.id.et_apn6, "field 'et6'", EditText.class);
        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    }

    @Override
    public void unbind() {
        ApnSetActivity target = this.target;
        // target becomes null on the first unbind, so a repeated call is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et1 = null;
        target.et2 = null;
        target.et3 = null;
        target.et4 = null;
        target.et5 = null;
        target.et6 = null;
        target.tvComplete = null;
    }
}
