/*
 * Spring listener that maps the spring's current value onto the main screen's cover scale.
 */
package com.welsavex.base;

import android.widget.ImageView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.welsavex.vcard.main.activity.MainActivity;

/**
 * Scales the main screen's cover with the spring, from 0.8 at rest to full size at its end.
 */
public final class IconSpringListener extends SimpleSpringListener {
    public final MainActivity activity;

    public IconSpringListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        ImageView image = activity.splashImage;
        // The cover may already be gone, so a null image is skipped.
        if (image != null) {
            // Linear map: a value of 0 gives 0.8, 0.5 gives 0.9 and 1 gives 1.0; an overshoot
            // above 1 briefly makes the cover larger than full size.
            float scale = 0.8f + 0.2f * (float) spring.getCurrentValue();
            image.setScaleX(scale);
            image.setScaleY(scale);
        }
    }
}
