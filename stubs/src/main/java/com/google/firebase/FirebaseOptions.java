/*
 * Stand-in for the unserved firebase library: the options the builder b.a_2 builds (application id
 * and sender id).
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
}
