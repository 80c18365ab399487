/*
 * A ViewTrackerBase whose empty result ignores the given set and always wraps
 * Collections.EMPTY_SET.
 */
package com.welsavex.base;

import android.view.View;

import java.util.Collections;
import java.util.Set;

public final class ViewTracker extends ViewTrackerBase {
    @Override
    public final TrackingResult createEmptyResult(Set set) {
        return new TrackingResult(Collections.EMPTY_SET);
    }

    public ViewTracker(View view, TrackingConfig config, TrackingListener listener, TrackingScheduler scheduler) {
        super(view, config, listener, scheduler);
    }
}
