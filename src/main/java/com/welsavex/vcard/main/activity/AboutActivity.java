/*
 * Builds an about screen: a collapsing header with the app icon, name and version, styled from
 * theme attributes, above a list of open-source license rows. onCreate hands off to initViews,
 * which runs the superclass onCreate, binds the views and registers a window-insets listener.
 * onPostCreate then hands off to initLicenseList, which needs the recyclerView field that
 * initViews sets. The adapter and licenseItems are shared between these steps, and adapterReady
 * records that the list has been built. The favorite menu item opens a rate dialog; other items go
 * through handleHomeItem, where the up arrow triggers back navigation.
 */
package com.welsavex.vcard.main.activity;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import com.drakeet.about.Recommendation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welsavex.base.ActivityItemBinder;
import com.welsavex.base.CategoryTitle;
import com.welsavex.base.BaseActivity;
import com.welsavex.base.ContentItem;
import com.blankj.utilcode.util.SizeUtils;
import com.welsavex.base.HeaderInsetsListener;
import com.welsavex.base.ItemBinder;
import com.welsavex.base.LicenseEntry;
import com.welsavex.base.ListItemDecoration;
import com.welsavex.base.RateUsDialog;
import com.welsavex.vcard.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class AboutActivity extends BaseActivity {

    /**
     * Header container whose background may be replaced by a themed drawable in initViews.
     */
    public LinearLayout headerContentLayout;
    /**
     * Rows handed to the adapter as its items: one category title followed by the license entries,
     * in insertion order.
     */
    public ArrayList licenseItems;
    public MultiTypeAdapter adapter;
    /**
     * Set only at the end of initLicenseList; onCreate checks it before refreshing the adapter.
     */
    public boolean adapterReady;
    public RecyclerView recyclerView;
    /**
     * Reset to false in initViews; no shown code reads it.
     */
    public boolean edgeToEdgeEnabled = false;
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView slogan;
    public TextView version;

    /**
     * Navigates back on the home (up) item, then still returns whatever the superclass menu
     * handling reports for that item.
     */
    public final boolean handleHomeItem(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the superclass onPostCreate first, so onPostCreate here replaces rather than wraps it.
     * Each row class is registered with a binder before setItems because the adapter chooses a
     * binder by the row's class, and a row of an unregistered class has none. recyclerView must
     * already be set, so initViews must have run.
     */
    public final void initLicenseList(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        adapter = new MultiTypeAdapter();
        adapter.register(CategoryTitle.class, new ItemBinder(1));
        adapter.register(ContentItem.class, new ItemBinder(0));
        adapter.register(LicenseEntry.class, new ItemBinder(2));
        adapter.register(Recommendation.class, new ActivityItemBinder(this, 1));
        // A new list on each call, so rows are not duplicated if the method runs again.
        this.licenseItems = new ArrayList<>();
        licenseItems.add(new CategoryTitle(getString(R.string.vv_open_source_licenses)));
        licenseItems.add(new LicenseEntry("glide", "bumptech", "Apache Software License 2.0", "https://github.com/bumptech/glide"));
        licenseItems.add(new LicenseEntry("RxJava", "ReactiveX", "Apache Software License 2.0", "https://github.com/ReactiveX/RxJava"));
        licenseItems.add(new LicenseEntry("RxAndroid", "ReactiveX", "Apache Software License 2.0", "https://github.com/ReactiveX/RxAndroid"));
        licenseItems.add(new LicenseEntry("RxLifecycle", "trello", "Apache Software License 2.0", "https://github.com/trello/RxLifecycle"));
        licenseItems.add(new LicenseEntry("OkHttp", "square", "Apache Software License 2.0", "https://github.com/square/okhttp"));
        licenseItems.add(new LicenseEntry("timber", "JakeWharton", "Apache Software License 2.0", "https://github.com/JakeWharton/timber"));
        licenseItems.add(new LicenseEntry("MultiType", "drakeet", "Apache Software License 2.0", "https://github.com/drakeet/MultiType"));
        licenseItems.add(new LicenseEntry("about-page", "drakeet", "Apache Software License 2.0", "https://github.com/drakeet/about-page"));
        licenseItems.add(new LicenseEntry("Pexels", "*", "Pexels License", "https://www.pexels.com/"));
        licenseItems.add(new LicenseEntry("AutoDispose", "uber", "Apache Software License 2.0", "https://github.com/uber/AutoDispose"));
        licenseItems.add(new LicenseEntry("Remixicon", "Wendygaoyuan", "Apache Software License 2.0", "https://remixicon.com/"));
        licenseItems.add(new LicenseEntry("Google Font", "Google", "SIL", "https://fonts.google.com/icons"));
        licenseItems.add(new LicenseEntry("Font Awesome", "Font Awesome", "Font Awesome License", "https://fontawesome.com/"));
        // The refresh covers an adapter already attached elsewhere; setAdapter below attaches it
        // to this list.
        adapter.setItems(licenseItems);
        adapter.notifyDataSetChanged();
        // Decoration in mode 1; onPostCreate adds a second decoration in mode 0 to the same list.
        recyclerView.addItemDecoration(new ListItemDecoration(adapter, 1));
        recyclerView.setAdapter(adapter);
        adapterReady = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // initViews calls super.onCreate itself, so there is no separate superclass call here.
        initViews(savedInstanceState);
        // On first creation adapterReady is still false because the list is built later in
        // onPostCreate, so this refresh is skipped then.
        if (adapterReady) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Throws at once if a null menu is passed.
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.about, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // The favorite item opens the rate dialog with the channel flag set to true and consumes
        // the event; every other item falls through to handleHomeItem.
        if (menuItem.getItemId() == R.id.favorite) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_google_play_channel", true);
            RateUsDialog rateUsDialog = new RateUsDialog();
            rateUsDialog.applyArguments(bundle);
            rateUsDialog.showDialog(getSupportFragmentManager(), "RateUsDialogFragment");
            return true;
        }
        return handleHomeItem(menuItem);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        // Builds the list first so this.adapter exists before the second decoration below is
        // created with it.
        initLicenseList(savedInstanceState);
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new ListItemDecoration(this.adapter, 0));
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.collapsingToolbar.setTitle(title);
    }

    public final void initViews(Bundle savedInstance) {
        // The superclass onCreate must run before setContentView and the view lookups that follow.
        super.onCreate(savedInstance);
        setContentView(R.layout.about_page_main_activity);
        toolbar = findViewById(R.id.toolbar);
        ImageView icon = findViewById(R.id.icon);
        slogan = findViewById(R.id.slogan);
        version = findViewById(R.id.version);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        headerContentLayout = findViewById(R.id.header_content_layout);

        // Throws if the layout lacks any of these views, before they are used.
        Intrinsics.checkNotNullExpressionValue(icon, "icon");
        Intrinsics.checkNotNullExpressionValue(slogan, "slogan");
        Intrinsics.checkNotNullExpressionValue(version, "version");
        icon.setImageResource(R.drawable.ic_app);
        // Adds 16dp of top padding above the app name, converted to pixels for the device's
        // density.
        slogan.setPadding(0, SizeUtils.dp2px(16F), 0, 0);
        slogan.setText(R.string.app_name);
        version.setText(getString(R.string.vv_version_name, "2.0.1"));

        // The toolbar becomes the action bar so the menu and up arrow appear on it;
        // getSupportActionBar can still return null, hence the check.
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }

        // Theme overrides: each one is applied only if the attribute is present, so an unset
        // attribute keeps the layout's own value.
        TypedArray ta = obtainStyledAttributes(R.styleable.AboutPageStyleable);
        Drawable vvHeaderContentStyle = ta.getDrawable(R.styleable.AboutPageStyleable_vvHeaderContentStyle);
        if (vvHeaderContentStyle != null) {
            headerContentLayout.setBackground(vvHeaderContentStyle);
        }
        Drawable vvContentScrimStyle = ta.getDrawable(R.styleable.AboutPageStyleable_vvContentScrimStyle);
        if (vvContentScrimStyle != null) {
            collapsingToolbar.setContentScrim(vvContentScrimStyle);
        }
        // -1 marks "not set"; since -1 is also opaque white (0xFFFFFFFF), a white tint is treated
        // as unset and not applied.
        int vvTintColor = ta.getColor(R.styleable.AboutPageStyleable_vvTintColor, -1);
        if (vvTintColor != -1) {
            collapsingToolbar.setCollapsedTitleTextColor(vvTintColor);
            slogan.setTextColor(vvTintColor);
            version.setTextColor(vvTintColor);
        }
        Drawable vvNavIconDrawable = ta.getDrawable(R.styleable.AboutPageStyleable_vvNavIconDrawable);
        if (vvNavIconDrawable != null) {
            toolbar.setNavigationIcon(vvNavIconDrawable);
        }
        // The TypedArray must be recycled after the last read and not used afterwards.
        ta.recycle();

        recyclerView = (RecyclerView) findViewById(R.id.list);
        final Window window = getWindow();
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.about_page_navigationBarColor));
        AppBarLayout headerLayout = (AppBarLayout) findViewById(R.id.header_layout);
        final View contentView = window.getDecorView();
        // The list's bottom padding is read before any insets arrive, so the listener receives the
        // layout's original value.
        HeaderInsetsListener listener = new HeaderInsetsListener();
        listener.activity = this;
        listener.decorView = contentView;
        listener.headerLayout = headerLayout;
        listener.initialPaddingBottom = recyclerView.getPaddingBottom();
        edgeToEdgeEnabled = false;
        // Lets content lay out behind the status and navigation bars; window insets are then
        // delivered to the listener registered next.
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, listener);
    }

}
