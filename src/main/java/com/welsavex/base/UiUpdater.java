/*
 * Consumer whose behaviour is chosen by kind: 0 takes a list of MyApp and shows one app's cover as
 * an icon on MainActivity, 1 runs a spring animation for that icon, and any other kind may hide a
 * ProgressBar. The host is cast per branch, so kinds 0 and 1 need a MainActivity host and other
 * kinds a ProgressBar; a mismatch throws ClassCastException. Kinds 0 and 1 share MainActivity's
 * splashImage, so kind 1 does nothing until kind 0 has created it.
 */
package com.welsavex.base;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import com.welsavex.vcard.main.activity.MainActivity;
import com.welsavex.vcard.main.my_apps.MyApp;

import java.util.ArrayList;
import java.util.Iterator;

import io.reactivex.rxjava3.functions.Consumer;

public final class UiUpdater implements Consumer<Object> {
    /**
     * Selects the branch taken in accept; fixed at construction.
     */
    public final int kind;

    public final KeyEvent.Callback host;

    public UiUpdater(KeyEvent.Callback host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                ArrayList<MyApp> myApps = (ArrayList<MyApp>) obj;
                // Nothing is shown to a VIP user.
                if (VipManager.INSTANCE.isVip) {
                    return;
                }

                MainActivity activity = (MainActivity) this.host;

                // Pick the first app whose id differs from the stored one.
                MyApp myApp;
                if (myApps.isEmpty()) {
                    myApp = null;
                } else {
                    // With no stored id the default -1 is used, so the first app is taken unless
                    // its id is -1. Example: ids [5, 7] with stored 5 pick 7; with nothing stored
                    // they pick 5.
                    int myAppId = PreferencesManager.get("my_apps").prefs.getInt("key_id", -1);
                    Iterator<MyApp> it = myApps.iterator();
                    do {
                        // Reaching the end means every app matched the stored id, leaving nothing
                        // to show.
                        if (!it.hasNext()) {
                            myApp = null;
                            break;
                        }
                        myApp = it.next();
                    } while (myApp.getId() == myAppId);
                }
                if (myApp == null) {
                    return;
                }
                activity.myApp = myApp;
                ImageView splashImage1 = activity.splashImage;

                ImageView splashImage2;
                // The icon view is built and attached only once; later emissions reuse the stored
                // splashImage and only reset the click listener and reload the image.
                if (splashImage1 == null) {
                    splashImage2 = new ImageView(activity);
                    splashImage2.setId(View.generateViewId());
                    // Fixed 56 dp square, placed 64 dp above the bottom.
                    ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(SizeUtils.dp2px(56), SizeUtils.dp2px(56));
                    // Constraining both left and right to the parent centres the icon
                    // horizontally.
                    constraintParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    constraintParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    constraintParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    constraintParams.bottomMargin = SizeUtils.dp2px(64);
                    MainActivityBinding binding = activity.binding;
                    ((ConstraintLayout) binding.root).addView(splashImage2, constraintParams);
                    activity.splashImage = splashImage2;
                } else {
                    splashImage2 = splashImage1;
                }
                splashImage2.setOnClickListener(new ClickAction(3, activity));
                // Glide loads the cover asynchronously into the view, clipping its corners with an
                // 8 dp radius.
                Glide.with(activity).load(myApp.getCoverUrl())
                        .transform(new RoundedCorners(SizeUtils.dp2px(8)))
                        .into(splashImage2);
                return;
            }

            case 1: {
                long frameTimeNanos = ((Number) obj).longValue();
                MainActivity mainActivity = (MainActivity) this.host;

                // Without an icon from kind 0 there is nothing to animate, so the emission is
                // ignored.
                if (mainActivity.splashImage != null) {
                    // The spring system and config are created lazily on first use and reused
                    // afterwards.
                    if (mainActivity.springSystem == null) {
                        mainActivity.springSystem = SpringSystem.create();
                    }
                    if (mainActivity.springConfig == null) {
                        mainActivity.springConfig = SpringConfig.fromBouncinessAndSpeed(3.0, 12.0);
                    }
                    // Each emission builds its own spring with a new IconSpringListener bound to
                    // the activity.
                    Spring spring = mainActivity.springSystem.createSpring();
                    spring.setSpringConfig(mainActivity.springConfig);
                    spring.addListener(new IconSpringListener(mainActivity));
                    // Setting the end value to 1 starts the spring from rest at 0.
                    spring.setEndValue(1);
                }
                return;
            }

            default: {
                Long value = (Long) obj;
                ProgressBar progressBar = (ProgressBar) this.host;

                // Hides the bar only once progress reaches 100.
                if (progressBar.getProgress() != 100) {
                    return;
                }
                // GONE also frees the bar's layout space, unlike INVISIBLE.
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
