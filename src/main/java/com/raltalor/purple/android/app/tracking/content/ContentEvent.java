package com.raltalor.purple.android.app.tracking.content;

import com.raltalor.purple.android.app.tracking.Event;

/**
 * A view of content, tracked with the configuration of its name in the views section.
 */
public interface ContentEvent extends Event {
}
