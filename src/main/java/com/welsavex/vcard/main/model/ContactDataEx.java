/*
 * Contact with a lazily built, cached text of all phone numbers, one per line, or "--" when there
 * are none.
 */
package com.welsavex.vcard.main.model;

import androidx.annotation.Keep;

import com.welsavex.base.PhoneNumber;
import com.welsavex.base.Contact;

import java.util.List;

@Keep
public class ContactDataEx extends Contact {
	/**
	 * Once set, it is returned as is, so later changes to the phone list are not reflected.
	 */
	private String phones;

	public String getPhones() {
		String text = phones;
		if (text != null) return text;
		List<PhoneNumber> pl = getPhoneList();
		StringBuilder sb = new StringBuilder();
		for (PhoneNumber pn : pl) {
			sb.append(pn.number).append('\n');
		}
		if (sb.length() > 0) {
			// Drops the trailing newline: numbers 123 and 456 give "123\n456".
			sb.deleteCharAt(sb.length() - 1);
			text = sb.toString();
		} else {
			text = "--";
		}
		phones = text;
		return text;
	}
}
