/*
 * An event with a fixed name plus a parameter map filled by putParameter. A repeated key
 * overwrites the earlier value, and getParameters returns a live read-only view of the map.
 */
package com.raltalor.purple.android.app.tracking;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EventRecord implements Event {
    
    private final Map<String, String> parameters = new HashMap<>();

    private final String name;

    public EventRecord(final String name) {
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
