/*
 * Binds the activity_my_retroaction layout: a RelativeLayout root with two EditTexts, an
 * ImageView, a nested RelativeLayout and a TextView. The inflate overloads end in bind. bind looks
 * up the five ids in order and throws on the first missing one, so a built binding has no null
 * fields.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ActivityMyRetroactionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivArrow2;

    @NonNull
    public final EditText recommendContent;

    @NonNull
    public final RelativeLayout rlHelp;

    /**
     * Despite its tv prefix, tvEmail is an EditText, and the view declared for tv_email must be an
     * EditText or the lookup's typed assignment fails.
     */
    @NonNull
    public final EditText tvEmail;

    /**
     * The id tv_next is also bound by ActivityMyRecommendBinding. Here it is searched only inside
     * this layout's tree, so a view with the same id in another layout has no effect.
     */
    @NonNull
    public final TextView tvNext;

    private ActivityMyRetroactionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow2,
            @NonNull EditText recommendContent, @NonNull RelativeLayout rlHelp, @NonNull EditText tvEmail,
            @NonNull TextView tvNext) {
        this.rootView = rootView;
        this.ivArrow2 = ivArrow2;
        this.recommendContent = recommendContent;
        this.rlHelp = rlHelp;
        this.tvEmail = tvEmail;
        this.tvNext = tvNext;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyRetroactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyRetroactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is handled after inflation, so bind always gets the layout's own root; a
        // true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_retroaction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyRetroactionBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // If recommend_content is missing, the break leaves id at R.id.recommend_content, and
        // rl_help, tv_email and tv_next are never searched.
        missingId: {
            id = R.id.iv_arrow2;
            ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow2 == null) {
                break missingId;
            }

            id = R.id.recommend_content;
            EditText recommendContent = ViewBindings.findChildViewById(rootView, id);
            if (recommendContent == null) {
                break missingId;
            }

            id = R.id.rl_help;
            RelativeLayout rlHelp = ViewBindings.findChildViewById(rootView, id);
            if (rlHelp == null) {
                break missingId;
            }

            id = R.id.tv_email;
            EditText tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a layout with another root type fails here
            // after all lookups pass.
            return new ActivityMyRetroactionBinding((RelativeLayout) rootView, ivArrow2, recommendContent, rlHelp,
                    tvEmail, tvNext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
