/*
 * Creates a fresh DialogContainer each time show runs and keeps it in container so it can be
 * dismissed later.
 */
package com.welsavex.base;

import androidx.fragment.app.FragmentManager;

/**
 * Shows a progress dialog (container) over a screen while its work runs. The kind names the
 * screen; label is an optional text under the spinner.
 */
public final class ExportDialog {
    public final FragmentManager fragmentManager;
    public final int kind;
    public final CharSequence label;
    public DialogContainer container;

    public ExportDialog(FragmentManager fragmentManager, int kind, CharSequence label) {
        this.fragmentManager = fragmentManager;
        this.kind = kind;
        this.label = label;
    }

    public void show() {
        DialogContainer dialog = new DialogContainer();
        // Copied before show, because onCreateDialog reads the label when the dialog is built.
        dialog.label = this.label;
        this.container = dialog;
        // Tagged "ExportDialog" in the given manager; calling show twice adds a second dialog, and
        // container keeps only the latest one.
        dialog.show(this.fragmentManager, "ExportDialog");
    }
}
