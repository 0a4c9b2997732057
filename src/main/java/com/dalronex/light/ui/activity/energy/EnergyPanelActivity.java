/*
 * Hosts two pages, the energy panel and the scene list, in a ViewPager, with a RadioGroup acting
 * as tabs. Checking a radio button jumps to its page without animation, and swiping to a page
 * checks the matching button. The fragment order in the list fixes the page indices (0 and 1) that
 * both switches rely on. The lifecycle overrides only log.
 */
package com.dalronex.light.ui.activity.energy;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dalronex.light.R;
import com.dalronex.light.adapter.MyViewPagerAdapter2;
import com.dalronex.light.base.baseactivity.BaseActivity;
import com.dalronex.light.base.basefragment.BaseTitleFragment;
import com.dalronex.light.ui.fragment.EnergyPanelFragment;
import com.dalronex.light.ui.fragment.EnergySceneFragment;
import com.dalronex.light.ui.views.customcomponent.ViewPagerCompat;
import com.dalronex.light.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class EnergyPanelActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.main_viewpager)
    ViewPagerCompat viewPager;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_energy_panel)
    RadioButton rbSet;
    @BindView(R.id.rb_energy_scene)
    RadioButton rbScenes;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        // The status bar is made transparent during setup, before the views are initialised.
        setStatusBarTransparency();
    }

    @Override
    protected void initView() {
        super.initView();
        // Adding order sets the page indices: the panel is page 0 and the scene fragment is page
        // 1.
        List<BaseTitleFragment> list = new ArrayList<>();
        EnergyPanelFragment panelFragment = new EnergyPanelFragment();
        EnergySceneFragment sceneFragment = new EnergySceneFragment();
        list.add(panelFragment);
        list.add(sceneFragment);
        // A limit of 5 is more than the two pages, so both fragments stay attached when the user
        // switches between them.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(this);
        MyViewPagerAdapter2 adapter2 = new MyViewPagerAdapter2(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter2);
        viewPager.setCurrentItem(0);
        // The listener is attached before the first button is checked, so the initial check also
        // runs onCheckedChanged and selects page 0.
        rg.setOnCheckedChangeListener(this);
        rbSet.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Passing false skips the smooth scroll. Selecting the page that is already shown, or
        // checking a button that is already checked, fires no further callback, so the two
        // listeners do not loop.
        switch (checkedId) {
            case R.id.rb_energy_panel:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_energy_scene:
                viewPager.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                rbSet.setChecked(true);
                break;
            case 1:
                rbScenes.setChecked(true);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.v(TAG, "onStart()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.v(TAG, "onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.v(TAG, "onDestroy()");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_energy_b;
    }
}
