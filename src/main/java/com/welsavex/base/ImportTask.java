/*
 * Observes a reactive task's single result in one of two modes. Mode 0 shows an export dialog when
 * subscribed, dismisses it when the task ends, and shows a success or error toast. Mode 1 takes
 * the file's MIME type as its result and picks a parsing pipeline for the chosen Uri. It then runs
 * that pipeline on the io scheduler and reports the outcome on the main thread through
 * ResultMapper callbacks, tied to the fragment's lifecycle.
 */
package com.welsavex.base;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.welsavex.vcard.R;
import com.welsavex.vcard.main.exception.ParseException;
import com.welsavex.vcard.main.handler.WorkbookHandler;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import static autodispose2.AutoDispose.autoDisposable;
import static autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider.from;

public final class ImportTask implements SingleObserver<Object> {
    public final int mode;
    public final Object source;
    public Object target;

    /**
     * Mode 0: source is the fragment manager, and target stays null until onSubscribe creates the
     * dialog.
     */
    public ImportTask(FragmentActivity guideActivity) {
        this.mode = 0;
        this.source = guideActivity.getSupportFragmentManager();
    }

    /**
     * Mode 1: target is the select-file fragment and source is the file Uri.
     */
    public ImportTask(BaseSelectFileFragment fragment, Uri uri) {
        this.mode = 1;
        this.target = fragment;
        this.source = uri;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Only mode 0 shows anything at subscription; mode 1 does nothing until the result
        // arrives.
        switch (this.mode) {
            case 0:
                ExportDialog exportDialog = new ExportDialog((FragmentManager) this.source, 13, null);
                this.target = exportDialog;
                exportDialog.show();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onError(Throwable error) {
        // Mode 0 logs the error and closes the dialog if it was created. It shows the error info's
        // message when that message is not empty, then shows the default error toast in every
        // case.
        if (this.mode == 0) {
            AppLogger.log(error);
            ExportDialog exportDialog = (ExportDialog) this.target;
            if (exportDialog != null) {
                DialogContainer dialogContainer = exportDialog.container;
                if (dialogContainer != null) {
                    // A resumed dialog is dismissed normally; otherwise state loss is allowed.
                    if (dialogContainer.isResumed()) {
                        dialogContainer.dismiss();
                    } else {
                        dialogContainer.dismissAllowingStateLoss();
                    }
                }
            }
            Pair pair = VcfWriter.getErrorInfo(error);
            ((Integer) pair.first).getClass();
            String message = (String) pair.second;
            if (!TextUtils.isEmpty(message)) {
                Toaster.showMessage(message);
            }
            Toaster.showDefaultError();
        } else {
            // Mode 1 only logs and shows a parse-error toast.
            AppLogger.log(error);
            Toaster.showParseError(error);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.mode) {
            case 0:
                // Same dismissal rule as onError: a resumed container is dismissed normally,
                // otherwise with state loss allowed. A save-success toast follows.
                ExportDialog exportDialog = (ExportDialog) this.target;
                if (exportDialog != null) {
                    DialogContainer dialogContainer = exportDialog.container;
                    if (dialogContainer != null) {
                        if (dialogContainer.isResumed()) {
                            dialogContainer.dismiss();
                        } else {
                            dialogContainer.dismissAllowingStateLoss();
                        }
                    }
                }
                Toaster.showResource(R.string.save_success);
                return;
            default:
                // In mode 1 the result is the file's MIME type, and it may be null.
                String mimeType = (String) result;
                BaseSelectFileFragment fragment = (BaseSelectFileFragment) this.target;
                Uri uri = (Uri) this.source;
                // A cancelled fragment starts no pipeline.
                if (fragment.cancelled) {
                    return;
                }
                Single single = null;
                // A missing type becomes a ParseException(2) error, so it still reaches the error
                // observer below.
                if (mimeType == null) {
                    single = Single.error(new ParseException(2));
                } else {
                    Context context = fragment.getContext();
                    // 65535 is the largest char value and matches no case below, so a MIME type
                    // not listed falls to the default branch.
                    char kind = 65535;
                    switch (mimeType) {
                        // Example: "text/csv" and "text/plain" both map to kind 1, and both vCard
                        // types map to kind 3.
                        case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                            kind = 0;
                            break;
                        case "text/plain":
                        case "text/comma-separated-values":
                        case "text/csv":
                            kind = 1;
                            break;
                        case "application/vnd.ms-excel":
                            kind = 2;
                            break;
                        case "text/x-vcard":
                        case "text/vcard":
                            kind = 3;
                            break;
                    }
                    switch (kind) {
                        case 0:
                            // The workbook holder is created once and shared.
                            WorkbookHolder workbookHolder = BaseConsumer.sharedWorkbook;
                            if (workbookHolder == null) {
                                workbookHolder = new WorkbookHolder(AppContext.get());
                                BaseConsumer.sharedWorkbook = workbookHolder;
                            }
                            // For xlsx, the table is read on io and WorkbookStep 0 runs there.
                            // Step 1 runs on the main thread, then step 2 and both maps run back
                            // on io. Step 3 runs on error, and step 4 runs when the chain finishes
                            // either way.
                            single = Single.fromCallable(new TableSource(workbookHolder, context, uri)).map(new CallbackAction(4))
                                    .doOnSuccess(new WorkbookStep(workbookHolder, 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .doOnSuccess(new WorkbookStep(workbookHolder, 1)).observeOn(Schedulers.io())
                                    .doOnSuccess(new WorkbookStep(workbookHolder, 2)).map(new WorkbookHandler(workbookHolder)).map(new CallbackAction(5, workbookHolder))
                                    .doOnError(new WorkbookStep(workbookHolder, 3)).doFinally(new WorkbookStep(workbookHolder, 4));
                            break;
                        case 1:
                        case 2:
                        case 3:
                            // Plain text and CSV (kind 1) pass 2 to TableSource; legacy Excel
                            // (kind 2) passes 1; vCard (kind 3) passes 3.
                            single = Single.fromCallable(new TableSource(context, uri, kind == 3 ? 3 : kind != 2 ? 2 : 1));
                            break;
                        default:
                            // Any MIME type not listed ends up as the same ParseException(2) as a
                            // null type.
                            single = Single.error(new ParseException(2));
                            break;
                    }
                }
                // The whole chain subscribes on io, and its results are observed on the main
                // thread. The subscription is bound to the fragment's lifecycle and ends at
                // ON_DESTROY.
                single.map(new TaskDispatcher(fragment, 4, uri)).doOnSuccess(new ResultMapper(fragment, 0)).ignoreElement()
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .to(autoDisposable(from(fragment, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new ResultMapper(fragment, 1), new ResultMapper(fragment, 2));
                return;
        }
    }
}
