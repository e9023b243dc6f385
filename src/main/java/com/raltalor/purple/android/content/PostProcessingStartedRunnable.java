package com.raltalor.purple.android.content;

/**
 * Carries the percentage along with the package, because the delegate needs both to report the
 * cancellation.
 */
final class PostProcessingStartedRunnable implements Runnable {

    private final MainThreadContentPackageListener outer;

    private final int percentage;

    private final ContentPackage contentPackage;

    private PostProcessingStartedRunnable(final MainThreadContentPackageListener outer,
                                          final ContentPackage contentPackage,
                                          final int percentage) {

        this.outer = outer;
        this.contentPackage = contentPackage;
        this.percentage = percentage;
    }

    public static Runnable create(final MainThreadContentPackageListener outer,
                                  final ContentPackage contentPackage, final int percentage) {

        return new PostProcessingStartedRunnable(outer, contentPackage, percentage);
    }

    @Override
    public void run() {

        // The captured percentage is passed on unchanged, even if the package changed in the
        // meantime.
        outer.delegate.onCancelled(contentPackage, percentage);
    }
}
