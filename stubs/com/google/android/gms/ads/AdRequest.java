/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves. It asks no
 * network, so the network extras that the caller adds go nowhere.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

	/** The error code of a load whose ad unit id is null or empty */
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	public static final class Builder {
		/**
		 * Drops the extras, which the SDK's builder keeps in the request.
		 */
		public Builder addNetworkExtrasBundle(final Class<?> adapterClass, final Bundle extras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
