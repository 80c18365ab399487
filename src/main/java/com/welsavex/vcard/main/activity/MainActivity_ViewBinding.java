/*
 * Wires the main screen's bottom navigation view, view pager and content layout into the
 * activity's fields from the given source view. Each view is looked up as required and cast to its
 * declared type, and unbind nulls all three so the activity no longer holds its views.
 */
package com.welsavex.vcard.main.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.welsavex.vcard.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.navView = Utils.castView(Utils.findRequiredView(source, R.id.nav_view, "field 'navView'"), R.id.nav_view, "field 'navView'", PageNavigationView.class);
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.contentLayout = Utils.castView(Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'"), R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any repeated unbind hit the exception above.
    this.target = null;

    target.navView = null;
    target.viewPager = null;
    target.contentLayout = null;
  }
}
