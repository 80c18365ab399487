/*
 * Shows a static HTML guide in a WebView, with a save button, a feedback-mail menu item and a bar
 * view set up through the base class. When a document pick returns with request code 1 and a Uri,
 * a template is written to that Uri on the io scheduler. On success a dispatcher step runs on the
 * main thread, and then ImportTask receives the result. The subscription is bound to ON_DESTROY.
 */
package com.welsavex.vcard.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import androidx.lifecycle.Lifecycle;

import com.welsavex.base.AppMarketUtils;
import com.welsavex.base.ClickHandler;
import com.welsavex.base.BarCallback;
import com.welsavex.base.TaskDispatcher;
import com.welsavex.base.BarActivity;
import com.welsavex.base.AppLogger;
import com.welsavex.base.TemplateSaveTask;
import com.welsavex.base.ImportTask;
import com.welsavex.base.MailHelper;
import com.welsavex.vcard.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import static autodispose2.AutoDispose.autoDisposable;
import static autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider.from;

public class GuideActivity extends BarActivity {

    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        // Save button uses click handler mode 2; the bar here uses BarCallback mode 1, while the
        // export screen uses mode 0.
        findViewById(R.id.save_btn).setOnClickListener(new ClickHandler(2, this));
        setupBarView(toolbar, findViewById(R.id.bar_view), new BarCallback(1));
        WebView webView = findViewById(R.id.web_view);
        // Scripts stay off; overview mode plus wide viewport fit the page to the screen width, and
        // zoom controls are hidden.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        // The guide HTML comes from a string resource; with a null base URL, relative links
        // resolve against about:blank.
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
            // The feedback address is a fixed prefix plus a suffix from AppMarketUtils; MailHelper
            // opens the mail, and the item is consumed.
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
        // Any other request code, a non-OK result or a missing Uri leaves the result unused.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // Logs only the Uri's path.
                    AppLogger.log("save template file: %s", uri.getPath());
                    // The media scan runs after the switch to the main thread; the subscription
                    // ends at ON_DESTROY.
                    Single.fromCallable(new TemplateSaveTask(this, uri, 0))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess(new TaskDispatcher(this, 1, uri))
                            .to(autoDisposable(from(this, Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new ImportTask(this));
                }

            }
        }
    }

}
