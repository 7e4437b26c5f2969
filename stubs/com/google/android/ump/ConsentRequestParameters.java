// Stand-in for the ads consent service's request parameters.
package com.google.android.ump;

public class ConsentRequestParameters {

	/**
	 * The real class offers isTagForUnderAgeOfConsent() instead of this field.
	 */
	public final boolean tagForUnderAgeOfConsent;

	private ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
		this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
	}

	public static class Builder {

		private boolean tagForUnderAgeOfConsent;

		public Builder setTagForUnderAgeOfConsent(boolean tag) {
			tagForUnderAgeOfConsent = tag;
			return this;
		}

		public ConsentRequestParameters build() {
			return new ConsentRequestParameters(tagForUnderAgeOfConsent);
		}
	}
}
