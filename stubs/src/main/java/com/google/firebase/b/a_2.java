/*
 * Stand-in for the unserved firebase library: the builder of FirebaseOptions. a(String) sets the
 * application id, b(String) the sender id, a() builds.
 */
package com.google.firebase.b;

import com.google.firebase.FirebaseOptions;

public final class a_2 {

    private String applicationId;

    private String gcmSenderId;

    public a_2 a(final String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public a_2 b(final String gcmSenderId) {
        this.gcmSenderId = gcmSenderId;
        return this;
    }

    public FirebaseOptions a() {
        return new FirebaseOptions(applicationId, gcmSenderId);
    }
}
