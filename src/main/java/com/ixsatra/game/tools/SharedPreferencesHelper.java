/*
 * Keeps one process-wide wrapper around the private preferences file named game. init builds it
 * from the application context, and the wrapper then reads and writes string pairs.
 */
package com.ixsatra.game.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's SharedPreferences. XXL.onCreate hands it the context, so
 * getInstace works from the game's start.
 */
public class SharedPreferencesHelper {

	private static SharedPreferencesHelper instance;

	private final SharedPreferences preferences;

	private SharedPreferencesHelper(Context context) {
		preferences = context.getSharedPreferences("game", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		instance = new SharedPreferencesHelper(context.getApplicationContext());
	}

	/**
	 * Returns null until init has run.
	 */
	public static SharedPreferencesHelper getInstace() {
		return instance;
	}

	/**
	 * Returns the stored string, or null when there is none.
	 */
	public String getValue(String key) {
		return preferences.getString(key, null);
	}

	public void putValue(String key, String value) {
		// commit writes before it returns, on the calling thread.
		preferences.edit().putString(key, value).commit();
	}
}
