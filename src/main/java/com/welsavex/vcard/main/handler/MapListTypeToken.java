/*
 * Captures Map<String, List<List<String>>> so Gson can build the nested map.
 */
package com.welsavex.vcard.main.handler;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class MapListTypeToken extends TypeToken<Map<String, List<List<String>>>> {
	public MapListTypeToken() {
	}
}
