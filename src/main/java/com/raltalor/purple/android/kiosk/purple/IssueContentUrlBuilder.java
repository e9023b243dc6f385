/*
 * Builds the Uri for a Content2 entry, given the Publication it is requested for.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.net.Uri;

import com.raltalor.purple.android.kiosk.purple.model.entity.Content2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

public interface IssueContentUrlBuilder {

    public Uri buildContentUrl(Publication publication, Content2 content);

}
