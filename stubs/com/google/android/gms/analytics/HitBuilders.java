/*
 * Stand-in for Google Analytics' HitBuilders, which no registry here serves: an event hit as the
 * map of its fields, in the order set.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

	public static class EventBuilder {
		/**
		 * Uses plain field names as keys, where the library's hit uses parameter keys such as &ea.
		 */
		private final Map<String, String> hit = new LinkedHashMap<String, String>();

		public EventBuilder setCategory(final String category) {
			this.hit.put("category", category);
			return this;
		}

		public EventBuilder setAction(final String action) {
			this.hit.put("action", action);
			return this;
		}

		public EventBuilder setLabel(final String label) {
			this.hit.put("label", label);
			return this;
		}

		public EventBuilder setValue(final long value) {
			this.hit.put("value", Long.toString(value));
			return this;
		}

		public Map<String, String> build() {
			return new LinkedHashMap<String, String>(this.hit);
		}
	}
}
