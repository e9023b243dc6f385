package com.raltalor.purple.android.app.tracking;

import java.util.Map;

/**
 * An event to be tracked: a name and its parameters.
 */
public interface Event {

    String getName();

    Map<String, String> getParameters();

}
