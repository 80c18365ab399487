/*
 * Runtime exception whose message is a localized string chosen by a numeric error code through a
 * static code-to-string-resource table.
 */
package com.welsavex.vcard.main.exception;

import android.util.SparseIntArray;

import com.welsavex.base.AppContext;
import com.welsavex.vcard.R;

public class ParseException extends RuntimeException {
	public static final SparseIntArray messageIdByCode = new SparseIntArray();
	static {
		messageIdByCode.append(1, R.string.vv_something_went_wrong);
		messageIdByCode.append(2, R.string.parse_file_format_not_support);
		messageIdByCode.append(3, R.string.parse_data_is_empty);
		messageIdByCode.append(4, R.string.parse_data_format_error);
		messageIdByCode.append(6, R.string.file_not_found);
	}

	public ParseException(int code) {
		// A code with no entry, such as 5, gives resource id 0 from get, and getString then throws
		// Resources.NotFoundException.
		super(AppContext.get().getString(messageIdByCode.get(code)));
	}
}
