/*
 * Parses JSON text held in a shared WorkbookHolder into a map from strings to lists of string
 * rows, using the holder's Gson instance. The function's own input is ignored. An empty result or
 * the "err_flag" marker gives an empty map.
 */
package com.welsavex.vcard.main.handler;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welsavex.base.WorkbookHolder;

import io.reactivex.rxjava3.functions.Function;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class JsonToMapFunction implements Function<String, Map<String, List<List<String>>>> {
	public final WorkbookHolder holder;

	public JsonToMapFunction(WorkbookHolder holder) {
		this.holder = holder;
	}

	@Override public Map<String, List<List<String>>> apply(String input) {
		String json = (String) holder.result;
		if (TextUtils.isEmpty(json)) {
			return Collections.emptyMap();
		}
		if ("err_flag".equals(json)) {
			return Collections.emptyMap();
		}
		// Drops the first and last characters, such as wrapping quotes: "\"{...}\"" becomes
		// "{...}".
		json = json.substring(1, json.length() - 1);
		// Removes literal backslash-n pairs and turns escaped quotes back into plain quotes so
		// Gson sees ordinary JSON.
		json = json.replaceAll("\\\\n", "").replaceAll("\\\\\"", "\"").replaceAll("\\\\\\\\\"", "'");
		if (TextUtils.isEmpty(json)) {
			return Collections.emptyMap();
		}
		return (Map<String, List<List<String>>>) ((Gson) holder.jsonCodec).fromJson(json, new MapListTypeToken().getType());
	}
}
