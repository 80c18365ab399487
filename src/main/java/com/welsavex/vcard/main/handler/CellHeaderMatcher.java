/*
 * Maps spreadsheet header cells to column type ids. Each header is normalized, then looked up in
 * string sets loaded once from six raw JSON resources and cached statically. A set's position in
 * rawResIds is the id returned, and unmatched or empty headers get -1.
 */
package com.welsavex.vcard.main.handler;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.welsavex.base.AppContext;
import com.welsavex.base.AppLogger;
import com.welsavex.vcard.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Set;

public abstract class CellHeaderMatcher {
	/**
	 * Order defines the type ids: name is 0, phone 1, email 2, and so on up to website at 5.
	 */
	public static final int[] rawResIds = {
			R.raw.name,
			R.raw.phone,
			R.raw.email,
			R.raw.organization,
			R.raw.title,
			R.raw.website,
	};

	public static int[] matchHeaders(String[] headers) {
		int[] typeIds = new int[headers.length];
		for (int idx = 0; idx < typeIds.length; idx++) {
			int id = -1;
			String cellValue = headers[idx];
			if (!TextUtils.isEmpty(cellValue)) {
				// Removes ASCII and full-width spaces and lowercases, so "E Mail" becomes "email"
				// before lookup.
				cellValue = cellValue.replace(" ", "").replace("\u3000", "").toLowerCase();
				try {
					// Loads only on the first call; later calls return the cached sets.
					SparseArray arr = loadHeaderSets();
					for (int i = 0; i < arr.size(); i++) {
						Set headerSet = (Set) arr.valueAt(i);
						if (headerSet.contains(cellValue)) {
							// The first set that contains the value wins, so a header listed in
							// two resources maps to the lower index.
							id = arr.keyAt(i);
							break;
						}
					}
				} catch (IOException e) {
					// A load failure is logged and this header keeps -1.
					AppLogger.log(e);
				}
			}
			typeIds[idx] = id;
		}
		return typeIds;
	}

	/**
	 * Static cache filled by loadHeaderSets, keyed by the position in rawResIds.
	 */
	public static SparseArray headerSets;

	public static SparseArray loadHeaderSets() throws IOException {
		if (headerSets != null) return headerSets;
		Resources res = AppContext.get().getResources();
		headerSets = new SparseArray(6);
		for (int i = 0; i < rawResIds.length; i++) {
			try (InputStream in = res.openRawResource(rawResIds[i])) {
				// Stays empty if the stream or its UTF-8 decoding yields nothing.
				String json = "";
				if (in != null) {
					ByteArrayOutputStream out = ConvertUtils.input2OutputStream(in);
					if (out != null) {
						try {
							json = out.toString("UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
				Type type = new HeaderSetTypeToken().getType();
				// A registered delegate instance wins over the shared default one (GsonUtils.getGson)
				// Each raw resource holds a JSON array of header strings.
				Set set = GsonUtils.fromJson(json, type);
				headerSets.put(i, set);
			}
		}
		return headerSets;
	}
}
