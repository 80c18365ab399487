/*
 * Base screen that sets its subclass's layout right after super.onCreate, so the views exist once
 * a subclass's onCreate has called super.
 */
package com.welsavex.base;

import android.os.Bundle;

/**
 * A screen that shows the layout its subclass names.
 */
public abstract class BaseLayoutActivity extends BaseActivity {
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
