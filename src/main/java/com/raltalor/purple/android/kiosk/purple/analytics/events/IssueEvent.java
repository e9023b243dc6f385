/*
 * Base for issue events. The constructor puts ISSUE_ID, ISSUE_NAME and PRODUCT_ID from any
 * Publication, and adds PUBLICATION_ID and PUBLICATION_NAME of the parent publication when given
 * an Issue. It then adds one parameter per property, keyed by the upper-cased property name.
 * Subclasses only supply the action string.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.analytics.events.AnalyticsEvent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Property;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public abstract class IssueEvent extends AnalyticsEvent {

    protected IssueEvent(String action, Publication publication) {
        super(action);
        putParameter("ISSUE_ID", publication.getId());
        putParameter("ISSUE_NAME", publication.getName());
        putParameter("PRODUCT_ID", publication.getProductId());
        if (publication instanceof Issue) {
            Issue issue = (Issue) publication;
            putParameter("PUBLICATION_ID", getPublicationId(issue));
            putParameter("PUBLICATION_NAME", getPublicationName(issue));
        }
        // Properties go in after the fixed keys, and Locale.ENGLISH keeps a name such as "title"
        // mapping to "TITLE" whatever the device locale is.
        for (Property property : getExtras(publication)) {
            this.putParameter(StringUtils.upperCase(property.getName(), Locale.ENGLISH), property.getValue());
        }
    }

    private Collection<Property> getExtras(Publication publication) {
        // A preview reports the properties of the Issue returned by getIssue(), not its own; any
        // other non-Issue publication gives an empty list, so the loop adds nothing.
        if (publication instanceof PreviewIssue) {
            return ((PreviewIssue) publication).getIssue().getProperties();
        } else if (publication instanceof Issue) {
            return ((Issue) publication).getProperties();
        }
        return Collections.emptyList();
    }

    private static String getPublicationName(Issue issue) {
        // Yields null when the issue has no parent publication, so the event is still built
        // instead of failing on getName().
        return issue != null && issue.getPublication() != null ? issue.getPublication().getName() : null;
    }

    private static String getPublicationId(Issue issue) {
        return issue != null && issue.getPublication() != null ? issue.getPublication().getId() : null;
    }

}
