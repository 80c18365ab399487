/*
 * Hosts the main screen: onCreate inflates the layout, checks each required view, links a tab
 * pager to its TabLayout and joins the shared floating image manager as a listener. Background
 * work runs as Rx streams tied to the lifecycle: the app list fetch for non-VIP users and delayed
 * file opening end at ON_DESTROY, the resume refresh at ON_PAUSE, and a 5-second ticker at
 * ON_STOP. A file path can arrive in the "file" extra of the starting intent or of later intents
 * through onNewIntent. onDestroy removes the listener and clears the static ActivityRef.instance.
 */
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

import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welsavex.base.AboutDialog;
import com.welsavex.base.ActivityCallback;
import com.welsavex.base.ActivityRef;
import com.welsavex.base.ApiClient;
import com.welsavex.base.AppApi;
import com.welsavex.base.AppBarActivity;
import com.welsavex.base.CallbackAction;
import com.welsavex.base.FloatingImageListener;
import com.welsavex.base.FloatingImageManager;
import com.welsavex.base.FloatingImages;
import com.welsavex.base.MainActivityBinding;
import com.welsavex.base.OpenFileTask;
import com.welsavex.base.PPDialog;
import com.welsavex.base.PageScrollCallback;
import com.welsavex.base.RefreshState;
import com.welsavex.base.ResultMapper;
import com.welsavex.base.TabPagerAdapter;
import com.welsavex.base.UiUpdater;
import com.welsavex.base.VipManager;
import com.welsavex.base.net.HttpResult;
import com.welsavex.vcard.R;
import com.welsavex.vcard.main.my_apps.MyApp;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static autodispose2.AutoDispose.autoDisposable;
import static autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider.from;

public final class MainActivity extends AppBarActivity implements FloatingImageListener {
    public static final int NO_REQUEST = 0;
    /**
     * Assigned in onCreate once every required view is found; the other methods read views through
     * it.
     */
    public MainActivityBinding binding;
    public MyApp myApp;
    /**
     * Null means there is no splash view to remove; removeSplashImage relies on this.
     */
    public ImageView splashImage;
    public SpringSystem springSystem;
    public SpringConfig springConfig;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Inflate the layout and look up the bound views.
        MainActivityBinding bind = null;
        View view = getLayoutInflater().inflate(R.layout.main_activity, null, false);
        // id always holds the last view looked up, so if, say, the tabLayout is missing, the
        // exception names R.id.tabLayout rather than an earlier, present view.
        int id = R.id.appBarLayout;
        AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
        if (appBarLayout != null) {
            // The inflated root is passed twice, once as root and once as mainContainer, which
            // setContentView and removeSplashImage use.
            ConstraintLayout root = (ConstraintLayout) view;
            id = R.id.divider;
            View divider = view.findViewById(R.id.divider);
            if (divider != null) {
                id = R.id.tabLayout;
                TabLayout tabLayout = view.findViewById(R.id.tabLayout);
                if (tabLayout != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = view.findViewById(R.id.toolbar);
                    if (toolbar != null) {
                        id = R.id.viewPager;
                        ViewPager2 viewPager = view.findViewById(R.id.viewPager);
                        if (viewPager != null) {
                            bind = new MainActivityBinding(root, appBarLayout, root, divider, tabLayout, toolbar, viewPager);
                        }
                    }
                }
            }
        }
        // bind stays null only when one of the lookups failed, so reaching here means a required
        // view is missing from the layout.
        if (bind == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        this.binding = bind;
        setContentView(bind.mainContainer);

        // Use the toolbar as the action bar.
        setSupportActionBar((Toolbar) bind.toolbar);

        TabPagerAdapter adapter = new TabPagerAdapter(this);
        ((ViewPager2) this.binding.viewPager).setAdapter(adapter);

        // Link the TabLayout with the ViewPager2.
        TabLayout tabLayout = (TabLayout) this.binding.tabLayout;
        ViewPager2 viewPager = (ViewPager2) this.binding.viewPager;
        new TabLayoutMediator(tabLayout, viewPager, new CallbackAction(6)).attach();

        // Removes the indicator below the tabs.
        ((TabLayout) this.binding.tabLayout).setSelectedTabIndicator(null);

        ((ViewPager2) this.binding.viewPager).registerOnPageChangeCallback(new PageScrollCallback(2, this));

        setupAppBar((AppBarLayout) this.binding.appBarLayout, (TabLayout) this.binding.tabLayout, null);

        // The manager is initialised here, but this activity only joins its listeners at the end
        // of onCreate, after the intent has been handled.
        FloatingImageManager manager = FloatingImages.manager;
        manager.init();

        // Request the app list for non-VIP users.
        if (!VipManager.INSTANCE.isVip) {
            // Skipped for VIP users; otherwise the result is mapped off the main thread and handed
            // to UiUpdater on it, and is dropped if the activity is destroyed first.
            Single<HttpResult<ArrayList<MyApp>>> request = ((AppApi) ApiClient.INSTANCE.appService).getMyApps("2001");
            request.map(new ResultMapper('\0', 7))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(autoDisposable(from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new UiUpdater(this, 0));
        }

        // Processes the intent the activity was started with.
        openFileFromIntent(getIntent());

        // Paired with the removal in onDestroy; without it the shared manager would keep a
        // reference to a destroyed activity.
        manager.listeners.add(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Clears the static reference so it does not point at this destroyed activity.
        ActivityRef.instance = null;
        FloatingImages.manager.listeners.remove(this);
        super.onDestroy();
    }

    // Handles new intents when the activity is already open.
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed directly, since getIntent still returns the original intent
        // unless setIntent is called.
        openFileFromIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // VIP users get PPDialog and everyone else the about dialog; both branches consume the
        // click.
        if (itemId == R.id.action_vip) {
            if (VipManager.INSTANCE.isVip) {
                FragmentManager fm = getSupportFragmentManager();
                // Looking up the tag first means a second tap while the dialog is showing does not
                // add another copy.
                if (fm.findFragmentByTag("PPDialog") == null) {
                    PPDialog.newInstance().show(fm, "PPDialog");
                }
            } else {
                FragmentManager fm = getSupportFragmentManager();
                if (fm.findFragmentByTag("ABOUT_00_DIALOG") == null) {
                    AboutDialog aboutDialog = new AboutDialog();
                    aboutDialog.setArguments(new Bundle());
                    aboutDialog.show(fm, "ABOUT_00_DIALOG");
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
        Boolean refresh = RefreshState.refreshOnResume;
        // RefreshState.refreshOnResume is read through its class, so this null-then-TRUE state is
        // shared by every MainActivity instance; FALSE turns the refresh off.
        if (refresh == null) {
            RefreshState.refreshOnResume = Boolean.TRUE;
            return;
        }
        if (!refresh.booleanValue()) {
            return;
        }

        // Scoped to ON_PAUSE, so a refresh still in flight is dropped when the activity leaves the
        // foreground. The check runs on the io scheduler, and the callback on the main thread.
        Single.just(0L)
                .map(new CallbackAction(7))
                .filter(new CallbackAction(8))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(autoDisposable(from(this, Lifecycle.Event.ON_PAUSE)))
                .subscribe(new ActivityCallback(this, 1));
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Ticks every 5 seconds until the activity stops.
        // Initial delay and period are both 5 s, so the first tick comes after 5 s, not at once.
        // Stopping at ON_STOP pairs with onStart, so each start runs exactly one ticker.
        Observable.interval(5L, 5L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .to(autoDisposable(from(this, Lifecycle.Event.ON_STOP)))
                .subscribe(new UiUpdater(this, 1));
    }

    // Opens the file named in the intent's "file" extra after a short delay.
    public final void openFileFromIntent(Intent intent) {
        // A null intent, a missing "file" extra or an empty path all leave nothing scheduled.
        if (intent != null) {
            String path = intent.getStringExtra("file");
            if (path == null || path.length() == 0) {
                return;
            }

            // The 200 ms delay runs on the main thread, and the ON_DESTROY scope keeps
            // OpenFileTask from running after the activity is gone.
            Completable.timer(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .to(autoDisposable(from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new OpenFileTask(this, path));
        }
    }

    // Removes the image view from the parent layout and resets animation variables.
    @Override
    public final void removeSplashImage() {
        ImageView imageView = this.splashImage;
        // Repeated calls are harmless: after the first one the field is null and this returns
        // early.
        if (imageView == null) {
            return;
        }
        ((ConstraintLayout) this.binding.mainContainer).removeView(imageView);
        // Only the view and springSystem are released; springConfig keeps its value.
        this.splashImage = null;
        this.springSystem = null;

    }

    /**
     * Left empty: this activity takes no action when the listener reports ready.
     */
    @Override
    public final void onReady() {
    }
}
