/*
 * Feeds ViewPager2 one fragment per entry in MainTab.tabs, asking each tab to create its fragment
 * and using the tab's id as the stable item id.
 */
package com.welsavex.base;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.welsavex.vcard.main.activity.MainActivity;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentStateAdapter {
    /**
     * Tab ids in list order, captured once at construction. getItemCount() and getItemId() read the live list
     * instead.
     */
    public final ArrayList itemIds;

    public TabPagerAdapter(MainActivity mainActivity) {
        super(mainActivity);
        ArrayList tabs = MainTab.tabs;
        ArrayList arrayList = new ArrayList(tabs.size());
        int size = tabs.size();
        int i = 0;
        while (i < size) {
            Object next = tabs.get(i);
            i++;
            // Ids are stored boxed as Long.
            arrayList.add(Long.valueOf(((MainTab) next).id));
        }
        this.itemIds = arrayList;
    }

    @Override
    public final int getItemCount() {
        return MainTab.tabs.size();
    }

    @Override
    public final long getItemId(int position) {
        return ((MainTab) MainTab.tabs.get(position)).id;
    }

    @Override
    public final boolean containsItem(long itemId) {
        // Answers from the construction-time snapshot, so an id is recognised only if its tab was
        // present then. The long argument is boxed to Long, which matches the stored elements.
        return itemIds.contains(itemId);
    }

    @Override
    public final Fragment createFragment(int position) {
        return ((MainTab) MainTab.tabs.get(position)).createFragment();
    }
}
