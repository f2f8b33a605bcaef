/*
 * Supplies the two fragments of a tabbed pager. Position 0 is a FragmentMyCatchment and position 1
 * a FragmentAddCatchment, both built with the context and village ID given at construction. Each
 * fragment is created on its first request and cached in a field, so later requests return that
 * same instance.
 */
package com.selderix.jharkhand.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selderix.jharkhand.fragments.FragmentAddCatchment;
import com.selderix.jharkhand.fragments.FragmentMyCatchment;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private int mNumOfTabs;
    private String villageId;

    FragmentMyCatchment fragmentMyCatchment;
    FragmentAddCatchment fragmentAddCatchment;

    public ViewPagerAdapter(FragmentManager fm, int numOfTabs, Context context, String villageId) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.mContext = context;
        this.villageId = villageId;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                if (fragmentMyCatchment != null)
                    return fragmentMyCatchment;
                fragmentMyCatchment = new FragmentMyCatchment(mContext, villageId);
                return fragmentMyCatchment;
            }
            case 1: {
                if (fragmentAddCatchment != null)
                    return fragmentAddCatchment;
                fragmentAddCatchment = new FragmentAddCatchment(mContext, villageId);
                return fragmentAddCatchment;
            }
        }
        // Only positions 0 and 1 have a fragment. Any other position gets null.
        return null;
    }

    @Override
    public int getCount() {
        // Reports the tab count passed to the constructor rather than the number of fragments
        // getItem can build.
        return mNumOfTabs;
    }
}
