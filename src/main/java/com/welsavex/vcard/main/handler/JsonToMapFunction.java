package com.welsavex.vcard.main.handler;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welsavex.base.WorkbookHolder;

import io.reactivex.rxjava3.functions.Function;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class JsonToMapFunction implements Function<String, Map<String, List<List<String>>>> {
	public final WorkbookHolder cellValue;

	public JsonToMapFunction(WorkbookHolder cellValue) {
		this.cellValue = cellValue;
	}

	/**
	 * The input is ignored. The value comes from the read context's result.
	 */
	@Override public Map<String, List<List<String>>> apply(String input) {
		String cv = (String) cellValue.result;
		if (TextUtils.isEmpty(cv)) {
			return Collections.emptyMap();
		}
		// "err_flag" is treated like an empty cell.
		if ("err_flag".equals(cv)) {
			return Collections.emptyMap();
		}
		// Strips the first and last characters. The value needs at least 2 characters.
		cv = cv.substring(1, cv.length() - 1);
		cv = cv.replaceAll("\\\\n", "").replaceAll("\\\\\"", "\"").replaceAll("\\\\\\\\\"", "'");
		if (TextUtils.isEmpty(cv)) {
			return Collections.emptyMap();
		}
		return (Map<String, List<List<String>>>) ((Gson) cellValue.jsonCodec).fromJson(cv, new MapListTypeToken().getType());
	}
}
