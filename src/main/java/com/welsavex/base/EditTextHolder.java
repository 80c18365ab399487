/*
 * Holds one AppCompatEditText in a final field that is set once at construction and never
 * replaced.
 */
package com.welsavex.base;

import androidx.appcompat.widget.AppCompatEditText;

public final class EditTextHolder {
    public final AppCompatEditText editText;

    public EditTextHolder(AppCompatEditText appCompatEditText) {
        this.editText = appCompatEditText;
    }
}
