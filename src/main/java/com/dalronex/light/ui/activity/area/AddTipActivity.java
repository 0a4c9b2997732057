/*
 * Shows the add-tip screen, with the activity_add_tip layout and its title text set after the base
 * view setup.
 */
package com.dalronex.light.ui.activity.area;

import com.dalronex.light.R;
import com.dalronex.light.base.baseactivity.BaseTitleActivity;

public class AddTipActivity extends BaseTitleActivity {

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(R.string.title_add_tip);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_tip;
    }
}
