/*
 * Binds MyFeedbackActivity's two input fields and its send button to the activity's fields. It
 * gives the send button and the help row one shared click path into onViewClicked. unbind clears
 * the activity's fields and both listeners, and a second call throws.
 */
package com.dalronex.light.ui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

/**
 * @Description MyFeedbackActivity
 */
public class MyFeedbackActivity_ViewBinding implements Unbinder {
    private MyFeedbackActivity target;

    private View tvNextView;
    /**
     * The help row is held only here, not on the activity, because only its listener needs
     * binding.
     */
    private View helpView;

    public MyFeedbackActivity_ViewBinding(MyFeedbackActivity target) {
        // Falls back to the window's decor view when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    public MyFeedbackActivity_ViewBinding(final MyFeedbackActivity target, View source) {
        this.target = target;

                // Throws if either id is missing or the view is not an EditText.
                target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'phoneNumber'", EditText.class);
                target.recommendContent = Utils.findRequiredViewAsType(source, R.id.recommend_content, "field 'recommendContent'", EditText.class);
                View view;
                view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
                target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
                tvNextView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // The clicked view is passed through so onViewClicked can tell the two
                        // sources apart by id.
                        target.onViewClicked(p0);
                    }
                });
                view = Utils.findRequiredView(source, R.id.rl_help, "method 'onViewClicked'");
                helpView = view;
                // This listener calls the same method as the send button. The id switch in the
                // activity chooses what happens.
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
    }

    @Override
    public void unbind() {
        MyFeedbackActivity target = this.target;
        // A repeated unbind throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

                target.phoneNumber = null;
                target.recommendContent = null;
                target.tvNext = null;

                // Both listeners are removed so neither view keeps a reference back to the
                // activity.
                tvNextView.setOnClickListener(null);
                tvNextView = null;
                helpView.setOnClickListener(null);
                helpView = null;
    }
}
