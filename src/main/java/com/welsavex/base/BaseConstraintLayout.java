package com.welsavex.base;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements LayoutContract {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Always passes a null Context to ConstraintLayout, whatever the subclass.
     */
    protected BaseConstraintLayout() {
        super(null);
    }

}
