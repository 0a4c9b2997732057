/*
 * Binds MyFragment's annotated view fields and click handler to an inflated layout. The
 * constructor looks up eight views by id and assigns them to the fragment's fields. It then
 * attaches a debouncing click listener to each of ten row views, and all of them forward to
 * onViewClicked, which branches on the view id. The row views are kept in fields so unbind can
 * detach their listeners. unbind clears every reference and may run only once.
 */
package com.dalronex.light.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.circle.RcImageViewNatif;
import com.dalronex.light.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null value to detect a second call.
     */
    private MyFragment target;

    /**
     * Kept only so unbind can remove each row's listener.
     */
    private View viewFriend;
    private View viewLog;
    private View viewCount;
    private View viewFeedback;
    private View viewRecommend;
    private View viewMySet;
    private View viewHeadName;
    private View viewDeleteLog;
    private View viewAlarm;
    private View viewFault;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        // Reused for each clickable row lookup before it is stored in that row's own field.
        View view;
        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type; the quoted text names the field in that error.
        target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
        target.tvNoticeAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm_count, "field 'tvNoticeAlarm'", TextView.class);
        target.tvNoticeFault = Utils.findRequiredViewAsType(source, R.id.tv_fault_count, "field 'tvNoticeFault'", TextView.class);
        target.myHead = Utils.findRequiredViewAsType(source, R.id.my_head, "field 'myHead'", RcImageViewNatif.class);
        target.headName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'headName'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
        target.llModule2 = Utils.findRequiredViewAsType(source, R.id.ll_module2, "field 'llModule2'", LinearLayout.class);
        target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
        // findRequiredView fails in the same way if the row is absent, naming the onViewClicked
        // method.
        view = Utils.findRequiredView(source, R.id.rl_friend, "method 'onViewClicked'");
        viewFriend = view;
        // DebouncingOnClickListener drops clicks that come before the first click has been handled
        // on the main thread, so a quick double tap opens only one activity or dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view itself is passed so onViewClicked can branch on its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_log, "method 'onViewClicked'");
        viewLog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_count, "method 'onViewClicked'");
        viewCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_recommend, "method 'onViewClicked'");
        viewRecommend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_set, "method 'onViewClicked'");
        viewMySet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_head_name, "method 'onViewClicked'");
        viewHeadName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_delete_log, "method 'onViewClicked'");
        viewDeleteLog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alarm, "method 'onViewClicked'");
        viewAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_fault, "method 'onViewClicked'");
        viewFault = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the fragment's fields can still be cleared after this.target is set
        // to null.
        MyFragment target = this.target;
        // A second unbind call fails here and goes no further.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the views of the released layout.
        target.rlMsg = null;
        target.tvNoticeAlarm = null;
        target.tvNoticeFault = null;
        target.myHead = null;
        target.headName = null;
        target.tvUserName = null;
        target.llModule2 = null;
        target.ivDot = null;

        // Removing each listener drops the anonymous listener's hold on the fragment through
        // target.
        viewFriend.setOnClickListener(null);
        viewFriend = null;
        viewLog.setOnClickListener(null);
        viewLog = null;
        viewCount.setOnClickListener(null);
        viewCount = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewRecommend.setOnClickListener(null);
        viewRecommend = null;
        viewMySet.setOnClickListener(null);
        viewMySet = null;
        viewHeadName.setOnClickListener(null);
        viewHeadName = null;
        viewDeleteLog.setOnClickListener(null);
        viewDeleteLog = null;
        viewAlarm.setOnClickListener(null);
        viewAlarm = null;
        viewFault.setOnClickListener(null);
        viewFault = null;
    }
}
