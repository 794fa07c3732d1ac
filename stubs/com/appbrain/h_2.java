/*
 * Stand-in for AppBrain's remote settings, which the app reads through AdConfig. There is no
 * server: a value is held only when put() is called, and a key with no value answers its default.
 */
package com.appbrain;

import java.util.HashMap;
import java.util.Map;

public class h_2 {
	private static final h_2 settings = new h_2();

	private final Map<String, String> values = new HashMap<String, String>();

	public static h_2 b() {
		return settings;
	}

	public synchronized String a(String key, String defaultValue) {
		String value = values.get(key);
		return value == null ? defaultValue : value;
	}

	/**
	 * Holds the value for the key; null removes it.
	 */
	public synchronized void put(String key, String value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}
}
