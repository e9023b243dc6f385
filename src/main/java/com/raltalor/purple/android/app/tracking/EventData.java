/*
 * A named event whose parameters live in a private HashMap. putParameter adds a value or replaces
 * the value for an existing key. getParameters returns a read-only view that still shows later
 * puts.
 */
package com.raltalor.purple.android.app.tracking;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A {@link EventData} holds the name and parameters of an event.
 */
public class EventData implements Event {

    /**
     * Starts empty; only putParameter changes it, and a repeated key keeps just the last value.
     */
    private final Map<String, String> parameters = new HashMap<>();

    private final String name;

    public EventData(final String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Map<String, String> getParameters() {
        return Collections.unmodifiableMap(parameters);
    }

    public void putParameter(final String key, final String value) {
        parameters.put(key, value);
    }
}
