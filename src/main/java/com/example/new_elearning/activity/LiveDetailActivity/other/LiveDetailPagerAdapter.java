/*
 * Supplies the live room's tab fragments. Both are created once in the constructor, so getItem
 * returns the same instance every time and getFragments lets the activity reach them.
 */
package com.example.new_elearning.activity.LiveDetailActivity.other;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.new_elearning.activity.LiveDetailActivity.activity.LiveDetailBriefIntroductionFragment;
import com.example.new_elearning.activity.LiveDetailActivity.activity.LiveDetailChatFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's two tabs: the intro at index 0 and the chat at index 1, in the order of the
 * activity's tab titles.
 */
public class LiveDetailPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public LiveDetailPagerAdapter(FragmentManager fm, String liveId) {
        // Only the visible tab's fragment is resumed; the other goes no further than started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragments.add(LiveDetailBriefIntroductionFragment.newInstance());
        // The chat fragment alone receives the live id.
        fragments.add(LiveDetailChatFragment.newInstance(liveId));
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
