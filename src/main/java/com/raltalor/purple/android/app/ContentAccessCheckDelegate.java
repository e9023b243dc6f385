package com.raltalor.purple.android.app;

/**
 * interface providing a method that is used to set the actual ContentAccessChecker in a situation where it is not
 * initially know due to async initialisation.
 */
public interface ContentAccessCheckDelegate extends ContentAccess {

    /**
     * Sets the delegate accessChecker
     *
     * @param checker
     *     the checker being set
     */
    void setAccessChecker(ContentAccess checker);

}
