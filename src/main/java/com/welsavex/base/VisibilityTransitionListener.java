/*
 * Drives a view's visibility through one visibility animation and its transition. The constructor
 * records the parent and suppresses its layout at once; a forward end applies the final
 * visibility, redraws the parent and lifts the suppression. Pause and resume swap between the
 * final visibility and visible and toggle suppression. A cancel stops the end, pause and resume
 * callbacks from changing visibility. Transition end and cancel only detach the listener.
 */
package com.welsavex.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Transition listener for the Visibility transitions. It applies the final visibility
 * to the changing view and suppresses layout of its parent while the transition runs.
 */
public final class VisibilityTransitionListener extends AnimatorListenerAdapter implements
        TransitionEventListener {

    public boolean canceled = false;
    public final View view;
    public final int visibility;
    public final ViewGroup parent;
    /**
     * Remembers the last state sent to ViewGroupUtil, so suppressLayout acts only when the state
     * changes.
     */
    public boolean layoutSuppressed;
    public final boolean canSuppressLayout;

    /**
     * Keeps reference to changing view and its visibility.
     *
     * @param view
     *            Changing view.
     * @param visibility
     *            Final visibility of view.
     */
    public VisibilityTransitionListener(final View view, final int visibility) {
        this.view = view;
        this.visibility = visibility;
        // Captured once here; it may be null, and every use checks for that.
        this.parent = (ViewGroup) view.getParent();
        canSuppressLayout = true;
        suppressLayout(true);
    }

    @Override
    public final void onTransitionStart(AnimatedTransition transition) {
    }

    @Override
    public final void onTransitionEnd(AnimatedTransition transition) {
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionCancel(AnimatedTransition transition) {
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionStartReversed(AnimatedTransition transition) {
    }

    @Override
    public final void onTransitionEndReversed(AnimatedTransition transition) {
        throw null;
    }

    @Override
    public final void onTransitionResume() {
        suppressLayout(true);
        if (!canceled) {
            // 0 is View.VISIBLE. Resume shows the view and holds layout, and pause reverses both.
            ViewVisibilityUtil.setTransitionVisibility(view, 0);
        }
    }

    @Override
    public final void onTransitionPause() {
        suppressLayout(false);
        if (!canceled) {
            ViewVisibilityUtil.setTransitionVisibility(view, visibility);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!canceled) {
            ViewVisibilityUtil.setTransitionVisibility(view, visibility);
            if (parent != null) {
                parent.invalidate();
            }
        }
        // Suppression is lifted even after a cancel, so the parent is not left with layout
        // suppressed.
        suppressLayout(false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        // Only a reversed start acts: it makes the view visible and redraws the parent, and it
        // does so even after a cancel.
        if (isReverse) {
            ViewVisibilityUtil.setTransitionVisibility(view, 0);
            if (parent != null) {
                parent.invalidate();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // A reversed end changes nothing; a forward end does the same work as
        // onAnimationEnd(Animator).
        if (!isReverse) {
            if (!canceled) {
                ViewVisibilityUtil.setTransitionVisibility(view, visibility);
                if (parent != null) {
                    parent.invalidate();
                }
            }
            suppressLayout(false);
        }
    }

    public final void suppressLayout(boolean suppress) {
        // Skips the call when suppression is not allowed, the state already matches, or there is
        // no parent. canSuppressLayout is always true after the constructor.
        if (canSuppressLayout && layoutSuppressed != suppress
                && parent != null) {
            layoutSuppressed = suppress;
            ViewGroupUtil.suppressLayout(parent, suppress);
        }
    }
}
