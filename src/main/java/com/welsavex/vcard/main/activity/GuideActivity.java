package com.welsavex.vcard.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.welsavex.base.TaskChain;
import com.welsavex.base.AppMarketUtils;
import com.welsavex.base.BaseConsumer;
import com.welsavex.base.TaskSource;
import com.welsavex.base.LifecycleEvent;
import com.welsavex.base.MK;
import com.welsavex.base.MappedTask;
import com.welsavex.base.ClickHandler;
import com.welsavex.base.BarCallback;
import com.welsavex.base.TaskDispatcher;
import com.welsavex.base.LifecycleScopes;
import com.welsavex.base.MainThreadScheduler;
import com.welsavex.base.BarActivity;
import com.welsavex.base.ByteUtils;
import com.welsavex.base.ScopedObserver;
import com.welsavex.base.Logger2;
import com.welsavex.base.CallableTask;
import com.welsavex.base.DisposeScope;
import com.welsavex.base.TemplateSaveTask;
import com.welsavex.base.ImportTask;
import com.welsavex.base.MailHelper;
import com.welsavex.vcard.R;

/**
 * Shows the guide HTML from a string resource. Saves a template file to the URI the picker
 * returns.
 */
public class GuideActivity extends BarActivity {

    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        findViewById(R.id.save_btn).setOnClickListener(new ClickHandler(2, this));
        setupBarView(toolbar, findViewById(R.id.bar_view), new BarCallback(1));
        WebView webView = findViewById(R.id.web_view);
        // The guide is static HTML from resources, so script stays off.
        webView.getSettings().setJavaScriptEnabled(false);
        // Overview mode with a wide viewport scales the page to the screen width. Zoom controls
        // are kept hidden.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadDataWithBaseURL(null, getString(R.string.excel_guide), "text/html", "UTF-8", null);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.guide, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_send_mail) {
            // The recipient is a fixed prefix joined with the suffix from
            // AppMarketUtils.mailSuffix().
            String email = "feedback@mail.example" +
                    AppMarketUtils.mailSuffix();
            MailHelper.sendMail(this, email);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries the chosen save location. A cancelled result, missing data or a
        // null URI does nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    Logger2.instance.log("save template file: %s", uri.getPath());
                    TaskSource source = new CallableTask(2, new TemplateSaveTask(this, uri, 0))
                            .subscribeOn(MK.b)
                            .observeOn(MainThreadScheduler.get());
                    // The mapping step wraps a source that already has observeOn applied, so it
                    // sits after the switch to the main-thread scheduler.
                    BaseConsumer task = new MappedTask(source, 3, new TaskDispatcher(this, 1, uri));
                    DisposeScope scope = AppMarketUtils.autoDisposable(LifecycleScopes.from(this, LifecycleEvent.ON_DESTROY));
                    ImportTask handler = new ImportTask(this);
                    TaskChain scopeSource = (TaskChain) scope.scope;
                    // This follows the subscribe contract: NPEs pass through, fatal errors are
                    // rethrown, and anything else becomes an NPE carrying the cause.
                    try {
                        task.subscribeActual(new ScopedObserver(scopeSource, handler));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        ByteUtils.throwIfFatal(e);
                        NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(e);
                        throw npe;
                    }

                }

            }
        }
    }

}
