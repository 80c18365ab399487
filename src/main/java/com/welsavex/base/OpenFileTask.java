package com.welsavex.base;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

import io.reactivex.rxjava3.functions.Action;

/**
 * Opens the file named by the main screen's "file" extra: the select-file page parses it as if it
 * had been picked.
 */
public final class OpenFileTask implements Action {
    public final FragmentActivity activity;
    public final String path;

    public OpenFileTask(FragmentActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseSelectFileFragment && fragment.isAdded()) {
                ((BaseSelectFileFragment) fragment).parseFile(Uri.fromFile(new File(path)));
                // Only the first match parses the file. When no such fragment is added, the path
                // is dropped without error.
                return;
            }
        }
    }
}
