/*
 * Lazily created, process-wide single instance of the Universal Image Loader subclass.
 */
package com.raltalor.purple.android.kiosk.purple;

public class KioskImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {

    private static volatile KioskImageLoader instance = null;

    public static KioskImageLoader getInstance() {
        // Volatile plus the locked recheck ensure that one fully built instance results even when
        // threads race here.
        if (instance == null) {
            synchronized (KioskImageLoader.class) {
                if (instance == null) {
                    instance = new KioskImageLoader();
                }
            }
        }
        return instance;
    }
}
