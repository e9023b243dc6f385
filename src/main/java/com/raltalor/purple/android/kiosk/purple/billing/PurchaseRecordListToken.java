/*
 * Gson type token for ArrayList<PurchaseRecord>, built once and cached so stored JSON lists keep
 * their element type.
 */
package com.raltalor.purple.android.kiosk.purple.billing;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PurchaseRecordListToken extends TypeToken<ArrayList<PurchaseRecord>> {
	private static final Type LIST_TYPE = new PurchaseRecordListToken().getType();

	public static Type getListType() {
		return LIST_TYPE;
	}
}
