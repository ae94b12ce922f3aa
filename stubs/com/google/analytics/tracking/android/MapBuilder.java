/* Stand-in for the analytics SDK's hit builder, not rebuilt. */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> mParams = new LinkedHashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		// These are plain keys with no hit type, unlike the SDK's field keys.
		builder.mParams.put("category", category);
		builder.mParams.put("action", action);
		builder.mParams.put("label", label);
		builder.mParams.put("value", value == null ? null : value.toString());
		return builder;
	}

	public Map<String, String> build() {
		return mParams;
	}
}
