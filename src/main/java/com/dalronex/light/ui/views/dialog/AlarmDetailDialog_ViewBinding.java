/*
 * Binds the views of an AlarmDetailDialog's window to the dialog's fields and releases them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by id, checks its
 * type and writes it straight into a field of the dialog, so those fields must stay non-private
 * and this class must stay in the dialog's package. unbind() later sets the same fields back to
 * null and may be called only once per binding. The order is: construct after the dialog's content
 * view exists, use the fields, then unbind.
 */
package com.dalronex.light.ui.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalronex.light.R;
import com.dalronex.picker.wheelpicker.widget.DateWheelLayout;

public class AlarmDetailDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields were filled in; unbind() sets it to null to mark the binding as
     * cleared.
     */
    private AlarmDetailDialog target;
    
    /**
     * Searches the dialog's whole window, because the decor view is the root that holds the
     * content view; every id below must be inside the dialog's layout.
     */
    public AlarmDetailDialog_ViewBinding(AlarmDetailDialog target) {
        this(target, target.getWindow().getDecorView());
    }
    
    public AlarmDetailDialog_ViewBinding(AlarmDetailDialog target, View source) {
        this.target = target;
        
        // Each lookup throws if the id is absent under source or if the view is not of the given
        // class, and the quoted text names the field in that error. Field names do not always
        // match ids: for example rvAlarm comes from rv_fault_data and llBack from ll_operate.
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.wheelLayout = Utils.findRequiredViewAsType(source, R.id.picker_duration, "field 'wheelLayout'", DateWheelLayout.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'cancel'", ImageView.class);
        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
        target.llNoMessage = Utils.findRequiredViewAsType(source, R.id.ll_no_message, "field 'llNoMessage'", LinearLayout.class);
        target.rvAlarm = Utils.findRequiredViewAsType(source, R.id.rv_fault_data, "field 'rvAlarm'", RecyclerView.class);
        target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", LinearLayout.class);
        target.tvEditCancel = Utils.findRequiredViewAsType(source, R.id.tv_edit_cancel, "field 'tvEditCancel'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llBack'", LinearLayout.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_message_edit, "field 'ivEdit'", ImageView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_condition_des, "field 'tvSearch'", TextView.class);
        target.ivConditionCancel = Utils.findRequiredViewAsType(source, R.id.iv_condition_cancel, "field 'ivConditionCancel'", ImageView.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.ivSearchCancel = Utils.findRequiredViewAsType(source, R.id.iv_message_find, "field 'ivSearchCancel'", ImageView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.llCondition = Utils.findRequiredViewAsType(source, R.id.ll_condition, "field 'llCondition'", RelativeLayout.class);
    }
    
    @Override
    public void unbind() {
        AlarmDetailDialog target = this.target;
        // A second call fails here, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // Each field bound in the constructor is reset, so the dialog no longer refers to these
        // views after unbinding.
        target.rb1 = null;
        target.rg = null;
        target.wheelLayout = null;
        target.cancel = null;
        target.tvComplete = null;
        target.mSwipeRefreshLayout = null;
        target.llNoMessage = null;
        target.rvAlarm = null;
        target.rlDelete = null;
        target.tvEditCancel = null;
        target.tvDelete = null;
        target.llBack = null;
        target.ivEdit = null;
        target.tvSelect = null;
        target.tvSearch = null;
        target.ivConditionCancel = null;
        target.llData = null;
        target.llSearch = null;
        target.ivSearchCancel = null;
        target.tvConfirm = null;
        target.llCondition = null;
    }
}
