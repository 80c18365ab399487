package com.welsavex.base;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.FragmentManager;

import com.welsavex.vcard.R;
import com.welsavex.vcard.main.activity.GuideActivity;
import com.welsavex.vcard.main.exception.ParseException;
import com.welsavex.vcard.main.handler.WorkbookHandler;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The constructor fixes the mode. Mode 0 shows a dialog from the guide screen and settles it when
 * the work ends. Mode 1 builds and runs the import pipeline for a file Uri once the MIME type
 * arrives in onSuccess.
 */
public final class ImportTask implements SingleObserver<Object> {
    public final int mode;
    public final Object source;
    public Object target;

    /**
     * Mode 0: source is the fragment manager, and target stays null until execute creates the
     * dialog.
     */
    public ImportTask(GuideActivity guideActivity) {
        this.mode = 0;
        FragmentManager fragmentManager = guideActivity.getSupportFragmentManager();
        this.source = fragmentManager;
    }

    /**
     * Mode 1: target is the builder and source is the file Uri.
     */
    public ImportTask(AdRequestBuilder adRequestBuilder, Uri uri) {
        this.mode = 1;
        this.target = adRequestBuilder;
        this.source = uri;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Only mode 0 does anything before the work runs; mode 1 waits for its result in
        // onSuccess.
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
        int currentMode = this.mode;
        if (currentMode == 0) {
            Logger2.log(error);
            ExportDialog exportDialog = (ExportDialog) this.target;
            if (exportDialog != null) {
                DialogContainer dialogContainer = (DialogContainer) exportDialog.container;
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
            // In mode 0 the default error toast is shown whether or not a specific message was
            // shown first.
            if (!TextUtils.isEmpty(message)) {
                Toaster.showMessage(message);
            }
            Toaster.showDefaultError();
        } else {
            Logger2.log(error);
            // Mode 1 shows a ParseException's own message only when it is non-empty; every other
            // error falls back to the default toast.
            if (error instanceof ParseException) {
                String message = error.getMessage();
                if (message != null && !message.isEmpty()) {
                    Toaster.showMessage(message);
                    return;
                }
            }
            Toaster.showDefaultError();
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.mode) {
            case 0:
                ExportDialog exportDialog = (ExportDialog) this.target;
                if (exportDialog != null) {
                    DialogContainer dialogContainer = (DialogContainer) exportDialog.container;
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
                String mimeType = (String) result;
                AdRequestBuilder adRequestBuilder = (AdRequestBuilder) this.target;
                Uri uri = (Uri) this.source;
                // A cancelled builder starts no pipeline.
                if (adRequestBuilder.cancelled) {
                    return;
                }
                BaseConsumer consumer = null;
                // A null MIME type gets the same failing ParseException(2) pipeline as an
                // unrecognised type.
                if (mimeType == null) {
                    consumer = new ConsumerWrapper(1, new ErrorWrapper(new ParseException(2)));
                } else {
                    Context context = adRequestBuilder.getContext();
                    // 65535 matches no case below, so any unlisted MIME type falls to the default
                    // branch.
                    char kind = 65535;
                    switch (mimeType) {
                        case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                            kind = 0;
                            break;
                        case "text/plain":
                        case "text/comma-separated-values":
                            kind = 1;
                            break;
                        case "application/vnd.ms-excel":
                            kind = 2;
                            break;
                    }
                    switch (kind) {
                        case 0:
                            // The workbook holder is created once and shared.
                            WorkbookHolder workbookHolder = BaseConsumer.sharedWorkbook;
                            if (workbookHolder == null) {
                                workbookHolder = new WorkbookHolder(FileUtils.getContext());
                                BaseConsumer.sharedWorkbook = workbookHolder;
                            }
                            // Scheduler order matters here. The source and step 0 run on io, step
                            // 1 is delivered on the main thread, and steps from 2 onward run on io
                            // again after observeOn.
                            consumer = new ChainStep(new ChainStep(new ChainStep(new ChainStep(new ChainStep(new ChainStep(new ChainStep(new ChainStep(new ConsumerWrapper(2, new TableSource(workbookHolder, context, uri)), 4, new CallbackAction(4)), 3, new WorkbookStep(workbookHolder, 0)).subscribeOn(Schedulers.io).observeOn(AndroidSchedulers.mainThread()), 3, new WorkbookStep(workbookHolder, 1)).observeOn(Schedulers.io), 3, new WorkbookStep(workbookHolder, 2)), 4, new WorkbookHandler(workbookHolder)), 4, new CallbackAction(5, workbookHolder)), 2, new WorkbookStep(workbookHolder, 3)), 1, new WorkbookStep(workbookHolder, 4));
                            break;
                        case 1:
                        case 2:
                            // Plain text and CSV (kind 1) pass 2 to TableSource; legacy Excel
                            // (kind 2) passes 1.
                            consumer = new ConsumerWrapper(2, new TableSource(context, uri, kind != 2 ? 2 : 1));
                            break;
                        default:
                            consumer = new ConsumerWrapper(1, new ErrorWrapper(new ParseException(2)));
                            break;
                    }
                }
                // The whole chain subscribes on io, and its results are observed on the main
                // thread.
                CompletableStep completable = new CompletableStep(new CompletableStep(new TaskChain(3, new ChainStep(new ChainStep(consumer, 4, new TaskDispatcher(adRequestBuilder, 4, uri)), 3, new ResultMapper(adRequestBuilder, 0))).subscribeOn(Schedulers.io), AndroidSchedulers.mainThread(), 0), new ResultMapper(adRequestBuilder, 1), 2);
                ResultMapper errorMapper = new ResultMapper(adRequestBuilder, 2);
                // The subscription is bound to the builder's lifecycle and ends at ON_DESTROY.
                ScopedBinding binding = AppMarketUtils.scoped(LifecycleBinder.bind(adRequestBuilder, LifecycleEvent.ON_DESTROY));
                LifecycleListener listener = adRequestBuilder.getListener();
                TaskChain scope = (TaskChain) binding.scope;
                // This follows RxJava's subscribe contract. A NullPointerException passes through
                // unchanged and fatal errors are rethrown. Any other error is reported and then
                // wrapped in a NullPointerException, the only exception subscribe may throw.
                try {
                    BoundObserver observer = new BoundObserver(scope, listener);
                    try {
                        completable.subscribe(new CallbackObserver(observer, errorMapper, 0));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        FatalErrors.throwIfFatal(e);
                        FileUtils.reportError(e);
                        NullPointerException wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                        wrapped.initCause(e);
                        throw wrapped;
                    }
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    FatalErrors.throwIfFatal(e);
                    FileUtils.reportError(e);
                    NullPointerException wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                    wrapped.initCause(e);
                    throw wrapped;
                }
                return;
        }
    }
}
