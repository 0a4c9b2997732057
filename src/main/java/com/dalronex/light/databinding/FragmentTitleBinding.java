/*
 * Inflates the title fragment layout and binds seven children: a content frame, menu and back
 * icons, the title bar background, title and right-hand text views, and a status-bar text view.
 * inflate creates the tree and calls bind. bind walks the IDs in a fixed order, keeping the
 * current one in id so a missing child can be named. The LinearLayout root and the seven views are
 * fixed at construction and exposed through public final fields and getRoot.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;

public final class FragmentTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout baseContent;

    @NonNull
    public final ImageView baseMenu;

    @NonNull
    public final ImageView baseTitleBack;

    @NonNull
    public final RelativeLayout baseTitleBg;

    @NonNull
    public final TextView baseTitleName;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvStatusBar;

    private FragmentTitleBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout baseContent,
            @NonNull ImageView baseMenu, @NonNull ImageView baseTitleBack,
            @NonNull RelativeLayout baseTitleBg, @NonNull TextView baseTitleName,
            @NonNull TextView tvRight, @NonNull TextView tvStatusBar) {
        this.rootView = rootView;
        this.baseContent = baseContent;
        this.baseMenu = baseMenu;
        this.baseTitleBack = baseTitleBack;
        this.baseTitleBg = baseTitleBg;
        this.baseTitleName = baseTitleName;
        this.tvRight = tvRight;
        this.tvStatusBar = tvStatusBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, the only combination of the two
        // in which a null parent is acceptable.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTitleBinding bind(@NonNull View rootView) {
        // Lookups run in this order: base_content, base_menu, base_title_back, base_title_bg,
        // base_title_name, tv_right, tv_status_bar; the first null result ends the block.
        int id;
        missingId: {
            id = R.id.base_content;
            FrameLayout baseContent = rootView.findViewById(id);
            if (baseContent == null) {
                break missingId;
            }

            id = R.id.base_menu;
            ImageView baseMenu = rootView.findViewById(id);
            if (baseMenu == null) {
                break missingId;
            }

            id = R.id.base_title_back;
            ImageView baseTitleBack = rootView.findViewById(id);
            if (baseTitleBack == null) {
                break missingId;
            }

            id = R.id.base_title_bg;
            RelativeLayout baseTitleBg = rootView.findViewById(id);
            if (baseTitleBg == null) {
                break missingId;
            }

            id = R.id.base_title_name;
            TextView baseTitleName = rootView.findViewById(id);
            if (baseTitleName == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = rootView.findViewById(id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_status_bar;
            TextView tvStatusBar = rootView.findViewById(id);
            if (tvStatusBar == null) {
                break missingId;
            }

            // All seven lookups returned views; only the root cast can still fail, with
            // ClassCastException, if the layout's top element is not a LinearLayout.
            return new FragmentTitleBinding((LinearLayout) rootView, baseContent, baseMenu, baseTitleBack, baseTitleBg, baseTitleName, tvRight, tvStatusBar);
        }
        // For example, if tv_right is absent, id still holds R.id.tv_right when the block is left,
        // so the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
