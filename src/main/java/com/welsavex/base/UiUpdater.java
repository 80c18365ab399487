package com.welsavex.base;

import android.graphics.drawable.Drawable;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welsavex.vcard.main.activity.MainActivity;
import com.welsavex.vcard.main.my_apps.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One consumer for three hosts, chosen by kind. Kind 0 shows an app cover, kind 1 animates the
 * splash icon, and any other kind hides a ProgressBar.
 */
public final class UiUpdater extends BaseConsumer {
    public final int kind;

    public final KeyEvent.Callback host;

    public UiUpdater(KeyEvent.Callback host, int arg) {
        super();
        this.kind = arg;
        this.host = host;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                ArrayList<MyApp> myApps = (ArrayList<MyApp>) obj;
                Ut.h("myApps", myApps);

                // Nothing is shown while the debug setting is enabled.
                if (DebugFlags.settings.enabled) {
                    return;
                }

                MainActivity activity = (MainActivity) this.host;

                // Pick the first app whose id differs from the stored one.
                MyApp myApp;
                if (myApps.isEmpty()) {
                    myApp = null;
                } else {
                    // -1 is the default when no id is stored. Example: stored 5 and ids [5, 7]
                    // picks 7; ids [5] gives null.
                    int myAppId = PreferencesManager.get("my_apps").prefs.getInt("key_id", -1);
                    Iterator<MyApp> it = myApps.iterator();
                    do {
                        if (!it.hasNext()) {
                            myApp = null;
                            break;
                        }
                        myApp = it.next();
                    } while (myApp.getId() == myAppId);
                }
                // No app list, or only the stored app, leaves the screen unchanged.
                if (myApp == null) {
                    return;
                }
                activity.myApp = myApp;
                ImageView splashImage1 = activity.splashImage;

                ImageView splashImage2;
                // The image view is created and attached once, then cached on the activity. Later
                // calls only reset its click listener and image.
                if (splashImage1 == null) {
                    splashImage2 = new ImageView(activity);
                    splashImage2.setId(View.generateViewId());
                    // Fixed 56-pixel-conversion square, placed 64 dp above the bottom.
                    ConstraintParams constraintParams = new ConstraintParams(Dimensions.toPx(56), Dimensions.toPx(56));
                    constraintParams.v = 0;
                    constraintParams.i = 0;
                    constraintParams.l = 0;
                    constraintParams.bottomMargin = DensityUtils.dpToPx(64);
                    MetadataWriter binding = activity.binding;
                    if (binding == null) {
                        Ut.z("binding");
                        throw null;
                    }
                    ((ConstraintLayout) binding.root).addView(splashImage2, constraintParams);
                    activity.splashImage = splashImage2;
                } else {
                    splashImage2 = splashImage1;
                }
                splashImage2.setOnClickListener(new ClickAction(3, activity));
                // Glide loads the chosen app's cover URL into the splash image.
                BI with = com.bumptech.glide.a.a(activity).t.c(activity);

                ((uI) new uI(with.p, with, Drawable.class, with.q).z(myApp.getCoverUrl())
                        .q(
                                new xJ(DensityUtils.dpToPx(8)),
                                true))
                        .x(splashImage2);
                return;
            }

            case 1: {
                long frameTimeNanos = ((Number) obj).longValue();
                MainActivity mainActivity = (MainActivity) this.host;

                // Without a splash image there is nothing to animate.
                if (mainActivity.splashImage != null) {
                    // The spring chain and config are created lazily on first use and reused
                    // afterwards.
                    if (mainActivity.springChain == null) {
                        mainActivity.springChain = new Ty0(new FrameClock(Choreographer.getInstance()));
                    }
                    if (mainActivity.listener == null) {
                        mainActivity.listener = YN.a(3.0);
                    }
                    Ty0 sc = mainActivity.springChain;
                    Ut.e(sc);
                    
                    SpringHandle s = new SpringHandle(sc);
                    String id = s.id;
                    HashMap registry = (HashMap) sc.q;
                    // Registering the same id twice throws, so each handle must be registered
                    // exactly once.
                    if (registry.containsKey(id)) {
                        throw new IllegalArgumentException("spring is already registered");
                    }
                    registry.put(id, s);
                    
                    YN springConfig = mainActivity.listener;
                    if (springConfig == null) {
                        throw new IllegalArgumentException("springConfig is required");
                    }
                    s.config = springConfig;
                    
                    IconSpringListener adapter = new IconSpringListener(mainActivity);
                    s.listeners.add(adapter);
                    // The spring is only started when it is not already targeting 1 and at rest.
                    // Setting endValue to 1 and activating the id starts it.
                    if (Double.compare(s.endValue, 1) != 0 || !s.isAtEnd()) {
                        s.endValue = 1;
                        s.chain.activate(id);
                        
                        for (IconSpringListener listener : (CopyOnWriteArraySet<IconSpringListener>) s.listeners) {
                            // the listeners' end-state callback does nothing
                        }
                    }
                }
                return;
            }
            
            default: {
                Long value = (Long) obj;
                ProgressBar progressBar = (ProgressBar) this.host;

                // Hides the bar only once progress reaches 100; 8 is View.GONE.
                if (progressBar.getProgress() != 100) {
                    return;
                }
                progressBar.setVisibility(8);
            }
        }
    }
}
