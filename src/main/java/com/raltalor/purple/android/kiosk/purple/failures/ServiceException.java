/*
 * Checked exception for service failures with three fixed kinds, offline, forbidden and unknown
 * error, each created only through its static factory because their constructors are private.
 * Callers tell the kinds apart by subclass, and the public constructor allows further subclasses
 * with their own message.
 */
package com.raltalor.purple.android.kiosk.purple.failures;

public abstract class ServiceException extends Exception {

    public static ServiceException offline() {
        return new OfflineException();
    }

    public static ServiceException forbidden() {
        return new ForbiddenException();
    }

    public static ServiceException unknownError() {
        return new UnknownErrorException();
    }

    public static class OfflineException extends ServiceException {
        private OfflineException() {
            super("Offline");
        }
    }

    public static class ForbiddenException extends ServiceException {
        private ForbiddenException() {
            super("Forbidden");
        }
    }

    public static class UnknownErrorException extends ServiceException {
        private UnknownErrorException() {
            super("Unknown error");
        }
    }

    public ServiceException(String message) {
        super(message);
    }
}
