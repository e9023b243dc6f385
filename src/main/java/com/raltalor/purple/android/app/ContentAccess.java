package com.raltalor.purple.android.app;

import rx.Observable;

/**
 * Interface providing methods to check and grant access to a specified content id
 */
public interface ContentAccess {

    /**
     * This method should signal the access grant for the given content id.
     *
     * @param id
     *     the content id for which access is granted.
     */
    void grantAccess(String id);

    /**
     * This method should return the access status asynchronously. The requesting client must call this method for every
     * grated content access.
     *
     * @param id
     *     the content id for which access is checked
     *
     * @return an observable signaling the access state of the indicated content. It should return true if the content
     * can be accessed, false otherwise.
     */
    Observable<Boolean> checkAccess(String id);
}
