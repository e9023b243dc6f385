package com.raltalor.purple.android.kiosk.purple;

/**
 * Maps any value to the flag returned by the kiosk configuration manager.
 *
 * @param <T>
 *            the data type
 */
public class KioskEnabledFunc<T> implements rx.functions.Func1 {

    private final KioskConfigurationManager configManager;

    @Override
    public Object call(final Object object) {
        // Unchecked cast to an erased type, so a value of any type passes. isEnabled ignores it
        // anyway.
        return isEnabled((T) object);
    }

    /**
     * Creates a new instance.
     *
     * @param configManager
     *            the kiosk config manager
     */
    public KioskEnabledFunc(final KioskConfigurationManager configManager) {
        this.configManager = configManager;
    }

    /**
     * Returns the flag of the kiosk configuration manager; the object itself is ignored.
     *
     * @param object
     *            the object
     *
     * @return the flag of the kiosk configuration manager
     */
    public Boolean isEnabled(final T object) {
        // The result depends only on the configuration manager, never on the mapped value.
        return this.configManager.isKioskEnabled();
    }
}
