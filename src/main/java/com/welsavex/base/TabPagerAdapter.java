package com.welsavex.base;

import com.welsavex.vcard.main.activity.MainActivity;

import java.util.ArrayList;

/**
 * Pages come from MainTab.tabs, and each page's id is its tab's id.
 */
public final class TabPagerAdapter extends androidx.viewpager2.adapter.a {
    /**
     * Tab ids in list order, captured once at construction. a() and b() read the live list
     * instead.
     */
    public final ArrayList itemIds;

    public TabPagerAdapter(MainActivity mainActivity) {
        super(mainActivity);
        ArrayList tabs = MainTab.tabs;
        ArrayList arrayList = new ArrayList(SizeHints.collectionSizeOrDefault(tabs));
        int size = tabs.size();
        int i = 0;
        while (i < size) {
            Object next = tabs.get(i);
            i++;
            arrayList.add(Long.valueOf(((MainTab) next).id));
        }
        this.itemIds = arrayList;
    }

    @Override
    public final int a() {
        ArrayList tabs = MainTab.tabs;
        return MainTab.tabs.size();
    }

    @Override
    public final long b(int i) {
        ArrayList tabs = MainTab.tabs;
        return ((MainTab) MainTab.tabs.get(i)).id;
    }
}
