package com.raltalor.purple.android.app.config;

import javax.annotation.Nullable;

/**
 * Callers must null-check the result of getConfig.
 */
public interface ConfigurationManager {
    /**
     * Gets the current application configuration or {@code null} if there is none.
     *
     * @return the current application configuration or {@code null}
     */
    @Nullable
    AppConfig getConfig();
}
