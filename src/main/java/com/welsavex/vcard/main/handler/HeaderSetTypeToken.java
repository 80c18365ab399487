/*
 * Captures the generic Set<String> type so Gson can build header sets.
 */
package com.welsavex.vcard.main.handler;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

class HeaderSetTypeToken extends TypeToken<Set<String>> {
	public HeaderSetTypeToken() {
	}
}
