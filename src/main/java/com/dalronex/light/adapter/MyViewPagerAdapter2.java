package com.dalronex.light.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalronex.light.base.basefragment.BaseTitleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the energy unit screen: its panel and its scenes. The list is copied, so the caller may rebuild its own list for a new adapter.
 * Item ids follow the fragment instances, so a fragment keeps its page when the set of pages
 * changes.
 */
public class MyViewPagerAdapter2 extends FragmentPagerAdapter {
    private final List<BaseTitleFragment> fragments;

    public MyViewPagerAdapter2(FragmentManager fm, List<BaseTitleFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = new ArrayList<>(fragments);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
