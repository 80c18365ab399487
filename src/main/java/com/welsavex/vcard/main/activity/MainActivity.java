package com.welsavex.vcard.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.welsavex.base.Ab;
import com.welsavex.base.AboutDialog;
import com.welsavex.base.ActivityCallback;
import com.welsavex.base.ActivityConsumer;
import com.welsavex.base.ActivityRef;
import com.welsavex.base.ApiClient;
import com.welsavex.base.AppApi;
import com.welsavex.base.AppBarActivity;
import com.welsavex.base.Ay;
import com.welsavex.base.BK;
import com.welsavex.base.Bi;
import com.welsavex.base.CT;
import com.welsavex.base.DK;
import com.welsavex.base.EJ;
import com.welsavex.base.Ey;
import com.welsavex.base.FloatingImageListener;
import com.welsavex.base.FloatingImageManager;
import com.welsavex.base.FloatingImages;
import com.welsavex.base.Fy;
import com.welsavex.base.Gy;
import com.welsavex.base.Hy;
import com.welsavex.base.IndexedFunction;
import com.welsavex.base.Jb;
import com.welsavex.base.Jt;
import com.welsavex.base.Jv;
import com.welsavex.base.Lb;
import com.welsavex.base.MK;
import com.welsavex.base.MainActivityBinding;
import com.welsavex.base.MainPagerAdapter;
import com.welsavex.base.Mb;
import com.welsavex.base.OpenFileTask;
import com.welsavex.base.PPDialog;
import com.welsavex.base.PageScrollCallback;
import com.welsavex.base.RefreshState;
import com.welsavex.base.ResultMapper;
import com.welsavex.base.T6;
import com.welsavex.base.Ty0;
import com.welsavex.base.Vn0;
import com.welsavex.base.VipManager;
import com.welsavex.base.W1;
import com.welsavex.base.YN;
import com.welsavex.base.Zk0;
import com.welsavex.base.Zv;
import com.welsavex.base.b5;
import com.welsavex.base.c5;
import com.welsavex.base.cC;
import com.welsavex.base.d5;
import com.welsavex.base.dQ;
import com.welsavex.base.dS;
import com.welsavex.base.eQ;
import com.welsavex.base.iC;
import com.welsavex.base.iu;
import com.welsavex.base.kC;
import com.welsavex.base.kH;
import com.welsavex.base.lC;
import com.welsavex.base.lM;
import com.welsavex.base.net.HttpResult;
import com.welsavex.base.oC;
import com.welsavex.base.on;
import com.welsavex.base.rC;
import com.welsavex.base.sJ;
import com.welsavex.base.so;
import com.welsavex.base.yi;
import com.welsavex.base.yo;
import com.welsavex.vcard.R;
import com.welsavex.vcard.main.my_apps.MyApp;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Main screen: a tabbed ViewPager2 under an app bar. It registers itself with the shared
 * FloatingImages manager at the end of onCreate and unregisters in onDestroy, so each instance is
 * listed at most once.
 */
public final class MainActivity extends AppBarActivity implements FloatingImageListener {
    public static final int NO_REQUEST = 0;
    public MainActivityBinding binding;
    public MyApp myApp;
    public ImageView splashImage;
    public Ty0 springChain;
    public YN listener;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Inflate the layout and look up the bound views.
        MainActivityBinding bind = null;
        // Inflated with no parent and not attached, so setContentView below is what puts the tree
        // on screen.
        View view = getLayoutInflater().inflate(R.layout.main_activity, null, false);
        // id always holds the view being looked up, so the exception below names the first
        // required view that is missing.
        int id = R.id.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) CT.g(view, R.id.appBarLayout);
        if (appBarLayout != null) {
            // The root layout is passed twice to the binding, and the second one is what
            // bind.mainContainer refers to.
            ConstraintLayout root = (ConstraintLayout) view;
            id = R.id.divider;
            View divider = CT.g(view, R.id.divider);
            if (divider != null) {
                id = R.id.tabLayout;
                TabLayout tabLayout = (TabLayout) CT.g(view, R.id.tabLayout);
                if (tabLayout != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) CT.g(view, R.id.toolbar);
                    if (toolbar != null) {
                        id = R.id.viewPager;
                        ViewPager2 viewPager = (ViewPager2) CT.g(view, R.id.viewPager);
                        if (viewPager != null) {
                            bind = new MainActivityBinding(root, appBarLayout, root, divider, tabLayout, toolbar, viewPager);
                        }
                    }
                }
            }
        }
        // bind stays null only when one of the five lookups failed.
        if (bind == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        this.binding = bind;
        setContentView((ConstraintLayout) bind.mainContainer);

        // Use the toolbar as the action bar.
        y((Toolbar) bind.toolbar);

        // The adapter must be set before the mediator below, or the mediator throws.
        MainPagerAdapter adapter = new MainPagerAdapter(this);
        ((ViewPager2) this.binding.viewPager).setAdapter(adapter);

        // Link the TabLayout with the ViewPager2.
        TabLayout tabLayout = (TabLayout) this.binding.tabLayout;
        ViewPager2 viewPager = (ViewPager2) this.binding.viewPager;
        T6 mediator = new T6(tabLayout, viewPager, new IndexedFunction(6));
        // A mediator may be attached only once.
        if (mediator.q) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        if ((mediator.t = viewPager.getAdapter()) == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        // Marked as attached before any listener is registered, so a second attach fails even if a
        // step below throws.
        mediator.q = true;
        // Pager page changes move the tab selection.
        eQ pageChangeCallback = new eQ(tabLayout);
        ((ArrayList) viewPager.r.b).add(pageChangeCallback);
        // Tab selections move the pager; the contains check keeps a duplicate listener out.
        dQ tabSelectedListener = new dQ(viewPager, 1);
        ArrayList selectedListeners = tabLayout.d0;
        if (!selectedListeners.contains(tabSelectedListener)) {
            selectedListeners.add(tabSelectedListener);
        }
        // Adapter data changes rebuild the tabs.
        yo adapterObserver = new yo(2, mediator);
        ((kH) mediator.t).a.registerObserver(adapterObserver);
        // Builds the tabs now instead of waiting for the first adapter change.
        mediator.k();
        // Syncs the selected tab with the current page, which matters when the pager restores a
        // non-zero page.
        tabLayout.i(viewPager.getCurrentItem(), 0.0F, true, true, true);

        // Removes the indicator below the tabs.
        ((TabLayout) this.binding.tabLayout).setSelectedTabIndicator(null);

        ((ArrayList) ((ViewPager2) this.binding.viewPager).r.b).add(new PageScrollCallback(2, this));

        setupAppBar((AppBarLayout) this.binding.appBarLayout, (TabLayout) this.binding.tabLayout, null);

        // The manager is static and outlives this activity, which is why onDestroy removes this
        // listener again.
        FloatingImageManager manager = FloatingImages.manager;
        manager.init();

        // Request the app list for non-VIP users.
        if (!VipManager.INSTANCE.isVip) {
            cC<HttpResult<ArrayList<MyApp>>> request = ((AppApi) ApiClient.INSTANCE.appService).getMyApps("2001");
            ResultMapper mapper = new ResultMapper('\0', 7);
            oC mapped = new oC(request, mapper, 0);
            kC checked = new kC(mapped, 0);
            iu io = MK.b;
            Objects.requireNonNull(io, "scheduler is null");
            cC subscribed = new oC(checked, io, 1);
            DK scheduler = W1.a();
            int bufferSize = on.p;
            Jt.s(bufferSize, "bufferSize");
            // The request is disposed at ON_DESTROY, so a late response never reaches a destroyed
            // activity.
            sJ scope = Ay.b(Vn0.n(this, Jv.ON_DESTROY));
            ActivityConsumer consumer = new ActivityConsumer(this, 0);
            Ab scopeSource = (Ab) scope.q;
            try {
                d5 observer = new d5(scopeSource, consumer);
                // A dS scheduler subscribes the observer directly. Any other scheduler hands each
                // result to one of its workers through a queue of bufferSize.
                if (scheduler instanceof dS) {
                    subscribed.c(observer);
                } else {
                    BK worker = scheduler.a();
                    subscribed.c(new lC(observer, worker, bufferSize));
                }
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Zv.u(e);
                lM.j(e);
                NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                npe.initCause(e);
                throw npe;
            }
        }

        // Processes the intent the activity was started with.
        openFileFromIntent(getIntent());

        ((ArrayList) manager.listeners).add(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Clears static references so neither one keeps this destroyed activity reachable.
        ActivityRef.instance = null;
        ((ArrayList) FloatingImages.manager.listeners).remove(this);
        super.onDestroy();
    }

    // Handles new intents when the activity is already open.
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openFileFromIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // VIP users get PPDialog and others get AboutDialog. The tag lookup keeps repeated taps
        // from stacking a second copy.
        if (itemId == R.id.action_vip) {
            if (VipManager.INSTANCE.isVip) {
                so fm = o();
                if (fm.A("PPDialog") == null) {
                    PPDialog.newInstance().X(fm, "PPDialog");
                }
            } else {
                so fm2 = o();
                if (fm2.A("ABOUT_00_DIALOG") == null) {
                    AboutDialog aboutDialog = new AboutDialog();
                    aboutDialog.N(new Bundle());
                    aboutDialog.X(fm2, "ABOUT_00_DIALOG");
                }
            }
            return true;
        } else if (itemId != R.id.guide) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            startActivity(new Intent(this, GuideActivity.class));
            return true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The first resume only arms the refresh; later resumes run it while it is enabled.
        Boolean bool = RefreshState.refreshOnResume;
        // The flag is static, so null means the first resume in this process rather than in this
        // activity instance.
        if (bool == null) {
            RefreshState.refreshOnResume = Boolean.TRUE;
            return;
        }
        if (!bool.booleanValue()) {
            return;
        }

        TimeUnit unit = TimeUnit.MILLISECONDS;
        DK scheduler = W1.a();
        Objects.requireNonNull(unit, "unit is null");
        rC source = new rC(scheduler);
        Mb mapped = new Mb(source, 4, new IndexedFunction(7));
        Ey chained = new Ey(mapped, new IndexedFunction(8));
        DK io = MK.b;
        Objects.requireNonNull(io, "scheduler is null");
        DK observeScheduler = W1.a();
        // Scoped to ON_PAUSE, so a refresh still in flight is dropped when the activity leaves the
        // foreground.
        sJ scope = Ay.b(Vn0.n(this, Jv.ON_PAUSE));
        ActivityCallback callback = new ActivityCallback(this, 1);
        Ab scopeSource = (Ab) scope.q;
        try {
            c5 observer = new c5(scopeSource, callback);
            Gy observeOnObserver = new Fy(observer, observeScheduler);
            Hy subscribeOnObserver = new Hy(observeOnObserver);
            observeOnObserver.b(subscribeOnObserver);
            EJ task = (EJ) subscribeOnObserver.q;
            // The chain runs on the MK.b scheduler, and the callback is observed on the W1.a()
            // scheduler.
            yi disposable = io.b(new Zk0(subscribeOnObserver, 14, chained));
            // Attaches the scheduled work to the task, so disposing the chain also cancels it.
            Bi.replace(task, disposable);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Zv.u(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Ticks every 5 seconds until the activity stops.
        TimeUnit unit = TimeUnit.SECONDS;
        DK scheduler = W1.a();
        Objects.requireNonNull(unit, "unit is null");
        // Initial delay and period are both 5 s, so the first tick comes after 5 s, not at once.
        // Math.max turns a negative value into 0.
        cC interval = new iC(Math.max(0L, 5L), Math.max(0L, 5L), scheduler);
        // Stopping at ON_STOP pairs with onStart, so each start runs exactly one ticker.
        sJ scope = Ay.b(Vn0.n(this, Jv.ON_STOP));
        ActivityConsumer consumer = new ActivityConsumer(this, 1);
        Ab scopeSource = (Ab) scope.q;
        try {
            interval.c(new d5(scopeSource, consumer));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Zv.u(e);
            lM.j(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    // Opens the file named in the intent's "file" extra after a short delay.
    public final void openFileFromIntent(Intent intent) {
        if (intent != null) {
            String path = intent.getStringExtra("file");
            // A missing or empty "file" extra opens nothing.
            if (path == null || path.length() == 0) {
                return;
            }

            long delay = 200;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            DK scheduler = W1.a();
            Objects.requireNonNull(unit, "unit is null");
            // If the activity is destroyed within the 200 ms delay, the task never runs.
            sJ scope = Ay.b(Vn0.n(this, Jv.ON_DESTROY));
            OpenFileTask task = new OpenFileTask(this, path);
            Ab scopeSource = (Ab) scope.q;
            try {
                Jb observer = new b5(scopeSource, task);
                Lb timer = new Lb(0, observer);
                // The observer gets the timer as its disposable before scheduling, so disposing
                // the scope also cancels the pending timer.
                observer.b(timer);
                Bi.replace(timer, scheduler.c(timer, delay, TimeUnit.MILLISECONDS));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Zv.u(e);
                lM.j(e);
                NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                npe.initCause(e);
                throw npe;
            }
        }
    }

    // Removes the image view from the parent layout and resets animation variables.
    @Override
    public final void removeSplashImage() {
        ImageView imageView = this.splashImage;
        // A second call returns here, so removal runs at most once per splash image.
        if (imageView == null) {
            return;
        }
        ((ConstraintLayout) this.binding.mainContainer).removeView(imageView);
        this.splashImage = null;
        this.springChain = null;

    }

    /**
     * Nothing to do when the floating images are ready.
     */
    @Override
    public final void onReady() {
    }
}
