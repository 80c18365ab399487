/*
 * Robolectric test that starts one activity of the app as chosen by system properties and prints
 * what it shows. start() builds the intent and opens it, then settle() follows further started
 * activities and answers file pickers with a copied file. An optional click is followed by another
 * settle. report() prints texts, menu items, the latest toast and any dialog, and saves PNG
 * screenshots under target. ctl and current always hold the most recently opened activity, which
 * open() swaps in.
 */
package com.welsavex.vcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start command for the app under Robolectric. Run with
 * mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dlaunch.activity=.ui.Foo]
 *   [-Dlaunch.action=android.intent.action.VIEW] [-Dlaunch.data=file] [-Dlaunch.type=mime]
 *   [-Dlaunch.extra.NAME=value] [-Dlaunch.click=view_id_name] [-Dlaunch.pick=file]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class Launch {
  /**
   * Picker actions that pick() answers instead of opening; a chooser wrapping one of them is
   * treated the same way.
   */
  static final List<String> PICKERS = java.util.Arrays.asList(Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_CREATE_DOCUMENT);
  Application app;
  ActivityController<? extends Activity> ctl;
  Activity current;

  /** The app's server is a stand-in in stubs/server: it answers on this machine. */
  @BeforeClass public static void startServer() throws Exception {
    // Runs once before the test class, so the app's network requests get an answer during start().
    com.welsavex.stubs.MyAppsServer.start();
  }

  @Test public void start() throws Exception {
    app = RuntimeEnvironment.getApplication();
    com.welsavex.stubs.PhoneContactsProvider.installSample(); // the phone's contacts
    String pkg = app.getPackageName(), cls = System.getProperty("launch.activity", "");
    // With no launch.activity, the manifest's launcher intent is used. A name starting with "." is
    // relative to the package, so ".ui.Foo" becomes the package name followed by ".ui.Foo".
    Intent intent = cls.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(pkg)
        : new Intent().setClassName(pkg, cls.startsWith(".") ? pkg + cls : cls);
    if (intent == null) throw new IllegalStateException("no launcher activity in the manifest; give -Dlaunch.activity=");
    String action = System.getProperty("launch.action"), data = System.getProperty("launch.data"), type = System.getProperty("launch.type");
    if (action != null) intent.setAction(action);
    // The data file is copied into the app's cache and passed as a file uri with a read grant.
    // Without data, launch.type alone sets the MIME type.
    Uri uri = data == null ? null : copyToCache(data);
    if (uri != null) intent.setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    else if (type != null) intent.setType(type);
    // Each launch.extra.NAME property becomes a string extra named NAME, so -Dlaunch.extra.mode=2
    // puts "2" under "mode".
    for (String k : System.getProperties().stringPropertyNames())
      if (k.startsWith("launch.extra.")) intent.putExtra(k.substring("launch.extra.".length()), System.getProperty(k));
    open(intent);
    settle();
    String click = System.getProperty("launch.click");
    if (click != null) {
      // getIdentifier gives 0 for an unknown id name. The view is looked up in the activity first,
      // then in the latest dialog if that dialog is showing.
      int id = app.getResources().getIdentifier(click, "id", pkg);
      Dialog d = ShadowDialog.getLatestDialog();
      View v = id == 0 ? null : current.findViewById(id);
      if (v == null && id != 0 && d != null && d.isShowing()) v = d.findViewById(id);
      if (v == null) throw new IllegalStateException("no view with id '" + click + "' on " + current.getClass().getName());
      // performClick returns true when a click listener ran, and that value is printed.
      System.out.println("CLICK: " + click + " -> " + v.performClick());
      settle();
    }
    report();
  }

  /** Lets delayed posts run, then follows started activities and answers file pickers (bounded). */
  void settle() throws Exception {
    // At most 8 rounds, each one idling and then handling the next started intent. The loop stops
    // early when nothing new was started, so activities that keep starting each other end after 8
    // rounds.
    for (int i = 0; i < 8; i++) {
      idle();
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next == null) return;
      // A chooser is unwrapped to its EXTRA_INTENT to see whether a picker is inside. The original
      // started intent is still the one answered.
      Intent inner = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : next;
      if (inner != null && PICKERS.contains(inner.getAction())) pick(next);
      else open(next);
    }
    idle();
  }

  void idle() throws InterruptedException {
    for (int i = 0; i < 4; i++) {
      // Each of the 4 rounds moves the main looper's clock on by 250 ms and then sleeps 250 ms of
      // real time, about 1 s of each in total. The final idle runs what background threads posted
      // during that time.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
      Thread.sleep(250); // let real background threads post their results
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  void open(Intent intent) throws Exception {
    ComponentName cn = intent.getComponent();
    // Implicit intents are resolved through the package manager. An intent that resolves to
    // nothing, or to a class that is not an Activity on the classpath, is only printed.
    if (cn == null) {
      ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
      if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
    }
    Class<?> c = null;
    try { c = cn == null ? null : Class.forName(cn.getClassName()); } catch (ClassNotFoundException ignored) { }
    if (c == null || !Activity.class.isAssignableFrom(c)) { System.out.println("STARTED (not followed): " + intent); return; }
    System.out.println("ACTIVITY: " + c.getName() + " " + intent + (intent.getExtras() != null ? " extras=" + intent.getExtras() : ""));
    ActivityController<? extends Activity> prev = ctl;
    // The previous activity is paused before the new one is set up and stopped after it. It is
    // destroyed only if it is finishing.
    if (prev != null) prev.pause();
    ctl = Robolectric.buildActivity(c.asSubclass(Activity.class), intent).setup();
    current = ctl.get();
    if (prev != null) { prev.stop(); if (prev.get().isFinishing()) prev.destroy(); }
  }

  void pick(Intent started) throws Exception {
    String f = System.getProperty("launch.pick");
    System.out.println("PICKER: " + started);
    // Without launch.pick the picker is only logged and no result is delivered.
    if (f == null) return;
    Uri uri = copyToCache(f);
    Intent result = new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    // The uri is set as both data and clip data with read and write grants, so receivers that read
    // either form find it.
    result.setClipData(ClipData.newRawUri("", uri));
    // The pending for-result entry is taken from the activity's queue, then RESULT_OK is delivered
    // for the intent that was started.
    shadowOf(current).getNextStartedActivityForResult();
    shadowOf(current).receiveResult(started, Activity.RESULT_OK, result);
    System.out.println("PICKED: " + uri);
  }

  Uri copyToCache(String path) throws Exception {
    File src = new File(path), dst = new File(app.getCacheDir(), src.getName());
    // The copy keeps its file name in the cache directory and overwrites an earlier copy with the
    // same name.
    Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
    return Uri.fromFile(dst);
  }

  void report() throws Exception {
    System.out.println("RESUMED: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
    View root = current.getWindow().getDecorView();
    texts(root);
    try { // options menu (also the overflow items): ask the activity to fill a fresh menu
      Menu menu = new com.android.internal.view.menu.MenuBuilder(current);
      // Items are printed only when both menu callbacks return true, and only the visible ones.
      if (current.onCreateOptionsMenu(menu) && current.onPrepareOptionsMenu(menu))
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isVisible()) System.out.println("MENU: " + menu.getItem(i).getTitle());
    } catch (Throwable e) { System.out.println("MENU: (could not read: " + e + ")"); }
    // Only the most recent toast is printed, not every toast shown during the run.
    CharSequence toast = ShadowToast.getTextOfLatestToast();
    if (toast != null) System.out.println("TOAST: " + toast);
    String name = current.getClass().getSimpleName();
    save(root, name);
    Dialog d = ShadowDialog.getLatestDialog();
    // The latest dialog is reported only while it is still showing, and its screenshot gets the
    // activity name plus "-dialog".
    if (d != null && d.isShowing() && d.getWindow() != null) {
      System.out.println("DIALOG: " + d.getClass().getName());
      texts(d.getWindow().getDecorView());
      save(d.getWindow().getDecorView(), name + "-dialog");
    }
  }

  void texts(View v) {
    // Hidden subtrees are skipped whole. A TextView is printed only if part of it is on screen,
    // its hint only when its text is empty, and newlines are escaped so each text stays on one
    // output line.
    if (!v.isShown()) return;
    if (v instanceof TextView t && t.getGlobalVisibleRect(new Rect())) {
      if (t.getText().length() > 0) System.out.println("TEXT: " + t.getText().toString().replace("\n", "\\n"));
      else if (t.getHint() != null && t.getHint().length() > 0) System.out.println("HINT: " + t.getHint());
    }
    if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i));
  }

  void save(View root, String name) throws Exception {
    // Both sizes are at least 1 because createBitmap rejects 0, so a view that was never laid out
    // gives a 1x1 image.
    Bitmap bm = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bm));
    // Images go to target under the working directory, named after the activity's simple name, and
    // replace files from earlier runs.
    File out = new File("target", name + ".png");
    out.getParentFile().mkdirs();
    try (FileOutputStream o = new FileOutputStream(out)) { bm.compress(Bitmap.CompressFormat.PNG, 100, o); }
    System.out.println("PNG: " + out.getAbsolutePath());
  }
}
