/*
 * Runnable that carries a task id and a target; when run, it casts the target to the type that id
 * expects and performs one action. The actions include recreating an activity, refreshing or
 * invalidating views, loading a font with its metadata, showing the soft keyboard, tracking pause
 * and stop state, logging a purchase acknowledgement, settling a side sheet, or submitting a sync
 * job. The id is fixed at construction, and a target of the wrong type makes the cast throw
 * ClassCastException. Any id outside 0 to 14 is treated as a sync job.
 */
package com.welsavex.base;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

public final class TaskRunnable implements Runnable {

    /**
     * Chooses the branch in run and never changes after construction.
     */
    public final int taskId;
    public final Object target;

    /**
     * Always uses id 10, so run logs the acknowledgement result held in target.
     */
    public TaskRunnable(Logger dispatchBuffer, PurchaseResult acknowledgePurchaseResponse) {
        this.taskId = 10;
        this.target = acknowledgePurchaseResponse;
    }

    public TaskRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskId) {
            // Does nothing for a finishing activity; on SDK 28 and later it simply calls recreate.
            case 0:
                Activity activity = (Activity) target;
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRelauncher.mainHandler;
                    Method method = ActivityRelauncher.relaunchMethod;
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate();
                    } else {
                        // Falls back to plain recreate when the reflective pieces are missing: on
                        // SDK 26 or 27 when the relaunch method is null, or on any earlier level
                        // when both stop methods are null.
                        if ((Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) && method == null
                                || ActivityRelauncher.stopMethod == null && ActivityRelauncher.legacyStopMethod == null) {
                            activity.recreate();
                        } else {
                            // Any failure while reading the reflective fields or relaunching ends
                            // in a plain recreate through the outer catch, including the error
                            // rethrown below.
                            try {
                                Object token = ActivityRelauncher.tokenField.get(activity);
                                if (token == null) {
                                    activity.recreate();
                                } else {
                                    Object activityThread = ActivityRelauncher.mainThreadField.get(activity);
                                    if (activityThread == null) {
                                        activity.recreate();
                                    } else {
                                        Application application = activity.getApplication();
                                        RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        // The PairedTask carrying the callbacks and token is
                                        // posted before the relaunch, and the DeferredRunnable is
                                        // posted afterwards whether the relaunch succeeds or
                                        // throws.
                                        handler.post(new PairedTask(callbacks, 1, token));
                                        boolean relaunchDirectly = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27;
                                        try {
                                            if (relaunchDirectly) {
                                                method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                            handler.post(new DeferredRunnable(application, 2, callbacks));
                                        } catch (Throwable error) {
                                            handler.post(new DeferredRunnable(application, 2, callbacks));
                                            throw error;
                                        }
                                    }
                                }
                            } catch (Throwable ignored) {
                                activity.recreate();
                            }
                        }
                    }
                }
                break;
            case 1:
                ((CarouselLayoutManager) target).o0();
                break;
            case 2:
                ((RefreshTarget) target).refresh(true);
                break;
            case 3:
                ActionHolder owner = (ActionHolder) target;
                KotlinIntrinsics.checkNotNull("this$0", owner);
                // Runs and then clears the pending action; if the action throws, pendingAction
                // stays set.
                Runnable runnable = owner.pendingAction;
                if (runnable != null) {
                    runnable.run();
                    owner.pendingAction = null;
                    break;
                }
                break;
            case 4:
                Ticker.tick((Ticker) target);
                break;
            case 5:
                DropdownController controller = (DropdownController) target;
                // Reads the popup state once, so the state passed to updatePopupState and the
                // stored flag always agree.
                boolean popupShowing = controller.textView.isPopupShowing();
                controller.updatePopupState(popupShowing);
                controller.popupShowing = popupShowing;
                break;
            case 6:
                FontLoader fontLoader = (FontLoader) target;
                // Stops before any fetch when no callback is registered.
                synchronized (fontLoader.lock) {
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                try {
                    FontInfo fontInfo = fontLoader.fetchFont();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    // Any non-zero result code, 2 included, becomes a RuntimeException handled by
                    // the catch below, so the callback gets onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    CompositeRecord metadataRepo;
                    int traceLevel = TraceHelper.level;
                    try {
                        // The two trace sections are nested and each is closed in a finally, so
                        // they stay balanced even when building throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        fontLoader.fontHelper.getClass();
                        Typeface typeface = TypefaceFactory.IMPL.createFromFontInfo(fontLoader.context, new FontInfo[]{fontInfo}, 0);
                        MappedByteBuffer buffer = MiscUtils.mapFile(fontLoader.context, fontInfo.uri);
                        // Both the typeface and the mapped font file are required; if either is
                        // missing, the load fails.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new CompositeRecord(typeface, MetadataParser.parse(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock, so one cleared during loading is
                    // not called; cleanUp follows both success and failure.
                    synchronized (fontLoader.lock) {
                        LoaderCallback callback = fontLoader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadataRepo);
                        }
                    }
                    fontLoader.cleanUp();
                } catch (Throwable error) {
                    synchronized (fontLoader.lock) {
                        LoaderCallback callback = fontLoader.callback;
                        if (callback != null) {
                            callback.onFailed(error);
                        }
                    }
                    fontLoader.cleanUp();
                }
                break;
            case 7:
                ((DeferredTask) target).execute();
                break;
            case 8:
                EditText editText = (EditText) target;
                // Does nothing when the input method service is unavailable; otherwise it makes
                // the field focusable, focuses it and asks for the keyboard.
                InputMethodManager inputMethodManager = (InputMethodManager) AppContext.get().getSystemService("input_method");
                if (inputMethodManager != null) {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    inputMethodManager.showSoftInput(editText, 0, new KeyboardResultReceiver(new Handler()));
                    inputMethodManager.toggleSoftInput(2, 1);
                    break;
                }
                break;
            case 9:
                AppLifecycleTracker tracker = (AppLifecycleTracker) target;
                androidx.lifecycle.a registry = tracker.registry;
                int resumedCount = tracker.resumedCount;
                // ON_PAUSE is passed to the registry only when the resumed count is zero, and
                // ON_STOP only when the started count is zero and pauseSent is already set.
                if (resumedCount == 0) {
                    tracker.pauseSent = true;
                    registry.d(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.d(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                    break;
                }
                break;
            case 10:
                PurchaseResult purchaseResult = (PurchaseResult) target;
                Logger.log("onAcknowledgePurchaseResponse: code = %d, msg = %s", Integer.valueOf(purchaseResult.responseCode), purchaseResult.debugMessage);
                // Code 0 takes the success path; any other code logs the debug message a second
                // time on its own.
                if (purchaseResult.responseCode == 0) {
                    Object state = BillingState.sharedState;
                    ViewBindings.getInstance().getClass();
                    break;
                } else {
                    Logger.log(purchaseResult.debugMessage);
                    break;
                }
            case 11:
                ((Invalidator) target).invalidate();
                break;
            case 12:
                SettleRunnable settleTask = (SettleRunnable) target;
                // Clears posted first; while the drag helper is still settling, settle is called
                // again with the same targetState.
                settleTask.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTask.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleTask.settle(settleTask.targetState);
                    break;
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.x(settleTask.targetState);
                    break;
                }
                break;
            case 13:
                ((TextInputLayout) target).s.requestLayout();
                break;
            case 14:
                View view = (View) target;
                // Finds the InputMethodManager through the view's own context and asks it to show
                // the keyboard for that view.
                ContextHelper.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                break;
            default:
                // Any other id treats the target as a sync job and submits an IndexedTask of
                // variant 9 bound to the job to the job's store, which must be an EventDatabase.
                SyncJob job = (SyncJob) target;
                EventStore store = job.store;
                IndexedTask task = new IndexedTask(9, job);
                ((EventDatabase) store).submit(task);
                break;
        }
    }
}
