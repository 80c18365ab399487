/*
 * A Drawable.ConstantState whose behaviour is picked by kind. Kind 0 delegates to a wrapped
 * ConstantState and puts each drawable it creates inside a fresh WrappedDrawable. Kind 1 hands
 * back one shared CachedDrawable. Kind 2 builds a StateBackedDrawable around this state.
 */
package com.welsavex.base;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableStateWrapper extends Drawable.ConstantState {
    /**
     * Selects the branch in every override; the CachedDrawable constructor fixes it at 1.
     */
    public final int kind;
    public final Object wrapped;

    /**
     * For kind 0, wrapped must be a Drawable.ConstantState or the casts below fail.
     */
    public DrawableStateWrapper(int kind, Object wrapped) {
        super();
        this.kind = kind;
        this.wrapped = wrapped;
    }

    @Override
    public boolean canApplyTheme() {
        switch (this.kind) {
            case 0:
                return ((Drawable.ConstantState) this.wrapped).canApplyTheme();
            default:
                // Kinds other than 0 use the base ConstantState answer, which is false.
                return super.canApplyTheme();
        }
    }

    @Override
    public final int getChangingConfigurations() {
        switch (this.kind) {
            case 0:
                return ((Drawable.ConstantState) this.wrapped).getChangingConfigurations();
            case 1:
                // Only kind 0 reports changing configurations, taken from the wrapped state.
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final Drawable newDrawable() {
        switch (this.kind) {
            case 0:
                WrappedDrawable wrappedDrawable = new WrappedDrawable(null, 0);
                Drawable newDrawable = ((Drawable.ConstantState) this.wrapped).newDrawable();
                wrappedDrawable.drawable = newDrawable;
                // Pointing the new inner drawable's callback at the wrapper's callback makes its
                // invalidate and scheduling requests reach the wrapper.
                newDrawable.setCallback(wrappedDrawable.callback);
                return wrappedDrawable;
            case 1:
                // Returns the same CachedDrawable instance on each call rather than a copy, so
                // every caller shares one object.
                return (CachedDrawable) this.wrapped;
            default:
                return new StateBackedDrawable(this);
        }
    }

    public DrawableStateWrapper(CachedDrawable drawable) {
        super();
        this.kind = 1;
        this.wrapped = drawable;
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        switch (this.kind) {
            case 0:
                WrappedDrawable wrappedDrawable = new WrappedDrawable(null, 0);
                Drawable newDrawable = ((Drawable.ConstantState) this.wrapped).newDrawable(resources);
                wrappedDrawable.drawable = newDrawable;
                newDrawable.setCallback(wrappedDrawable.callback);
                return wrappedDrawable;
            // For kind 1 the base method falls back to newDrawable(), so the shared CachedDrawable
            // comes back here too.
            case 1:
            default:
                return super.newDrawable(resources);
            case 2:
                return new StateBackedDrawable(this);
        }
    }

    @Override
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (this.kind) {
            case 0:
                WrappedDrawable wrappedDrawable = new WrappedDrawable(null, 0);
                Drawable newDrawable = ((Drawable.ConstantState) this.wrapped).newDrawable(resources, theme);
                wrappedDrawable.drawable = newDrawable;
                newDrawable.setCallback(wrappedDrawable.callback);
                return wrappedDrawable;
            // Non-zero kinds drop the theme. The base method calls newDrawable(resources), which
            // yields the shared CachedDrawable for kind 1 and a StateBackedDrawable for kind 2.
            default:
                return super.newDrawable(resources, theme);
        }
    }
}
