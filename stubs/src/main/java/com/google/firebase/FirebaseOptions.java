/*
 * Stand-in for the unserved firebase library: FirebaseOptions, the options its Builder builds
 * (application id and sender id).
 */
package com.google.firebase;

public final class FirebaseOptions {

    private final String applicationId;

    private final String gcmSenderId;

    public FirebaseOptions(final String applicationId, final String gcmSenderId) {
        this.applicationId = applicationId;
        this.gcmSenderId = gcmSenderId;
    }

    @Override
    public String toString() {
        return "FirebaseOptions[applicationId=" + applicationId + ", gcmSenderId=" + gcmSenderId + "]";
    }

    public static final class Builder {

        private String applicationId;

        private String gcmSenderId;

        public Builder setApplicationId(final String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setGcmSenderId(final String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
            return this;
        }

        /**
         * This builds even with no application id set, while the library's build throws
         * IllegalStateException.
         */
        public FirebaseOptions build() {
            return new FirebaseOptions(applicationId, gcmSenderId);
        }
    }
}
