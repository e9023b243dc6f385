package com.raltalor.purple.android.content;

/**
 * Carries the version along with the package, because the delegate needs both to report the start
 * of post-processing.
 */
final class PostProcessingStartedRunnable implements Runnable {

    private final MainThreadContentPackageListener outer;

    private final int version;

    private final ContentPackage contentPackage;

    private PostProcessingStartedRunnable(final MainThreadContentPackageListener outer,
                                          final ContentPackage contentPackage,
                                          final int version) {

        this.outer = outer;
        this.contentPackage = contentPackage;
        this.version = version;
    }

    public static Runnable create(final MainThreadContentPackageListener outer,
                                  final ContentPackage contentPackage, final int version) {

        return new PostProcessingStartedRunnable(outer, contentPackage, version);
    }

    @Override
    public void run() {

        // The captured version is passed on unchanged, even if the package changed in the
        // meantime.
        outer.delegate.onPostProcessingStarted(contentPackage, version);
    }
}
