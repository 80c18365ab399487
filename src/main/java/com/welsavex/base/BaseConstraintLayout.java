/*
 * Abstract ConstraintLayout base for layouts that also implement LayoutContract; it only adds a
 * constant and a constructor that passes the Context on.
 */
package com.welsavex.base;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements LayoutContract {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Passes the subclass's Context on to ConstraintLayout.
     */
    protected BaseConstraintLayout(Context context) {
        super(context);
    }

}
