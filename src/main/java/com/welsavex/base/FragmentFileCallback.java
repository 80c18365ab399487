/*
 * Works on the fragment's shared progressDialog field: every outcome closes the dialog and clears
 * the field.
 */
package com.welsavex.base;

/**
 * The select-file fragment's callback: closes the progress dialog and shows a failure as a toast,
 * the ParseException's own message when it has one, else the default error.
 */
public class FragmentFileCallback implements FileCallback {
    public final BaseSelectFileFragment fragment;

    public FragmentFileCallback(BaseSelectFileFragment fragment) {
        this.fragment = fragment;
    }

    public void dismissDialog() {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            // Cleared so that a second dismissDialog, for example onError after onComplete, does
            // nothing.
            fragment.progressDialog = null;
        }
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    @Override
    public void onError(Throwable error) {
        dismissDialog();
        // Logged first, then shown to the user.
        AppLogger.log(error);
        Toaster.showParseError(error);
    }
}
