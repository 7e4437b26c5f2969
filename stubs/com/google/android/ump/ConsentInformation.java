// Stand-in for the ads consent service's state: the update succeeds at once, and ads may be
// requested from then on.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError formError);
	}

	private boolean updated;

	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
		updated = true;
		onSuccess.onConsentInfoUpdateSuccess();
	}

	public boolean canRequestAds() {
		return updated;
	}
}
