/*
 * Runs the permissive synchronization strategy over shelves built in memory and checks what the
 * database repository holds afterwards. sync wraps publications in a Shelf, runs the strategy and
 * returns the ids of the documents the result reports as removed. stored renders the repository's
 * shelf as sorted nested maps, so assertions don't depend on storage order. Each test syncs once
 * to seed and then again to compare, so the order of the calls carries the meaning.
 */
package com.raltalor.purple.android.kiosk.purple;

import static org.junit.Assert.assertEquals;

import com.raltalor.purple.android.kiosk.purple.database.DatabaseKioskRepository;
import com.raltalor.purple.android.kiosk.purple.database.KioskDatabaseOpenHelper;
import com.raltalor.purple.android.kiosk.purple.model.SubscriptionPeriod;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.entity.TocSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * The sync rules: the catalogue is written into kiosk.db; new and changed issues are stored, removed
 * ones are deleted and reported (their downloads are deleted), and so are removed publications and
 * subscriptions.
 */
@RunWith(RobolectricTestRunner.class)
public class KioskSynchronizationTest {

    private final DatabaseKioskRepository repository =
            new DatabaseKioskRepository(new KioskDatabaseOpenHelper(RuntimeEnvironment.getApplication()));

    /**
     * The strategy writes through the same repository that stored() and the subscription checks
     * read from.
     */
    private final KioskSynchronizationStrategy strategy = new PermissiveSynchronizationStrategy(repository);

    @Test
    public void newAndChangedIssuesAreStoredAndRemovedOnesDeletedAndReported() {
        sync(publication("magazine", issue("jan", 1, "January"), issue("feb", 1, "February")));
        // Against the first sync: jan is dropped, feb goes from version 1 to 2 with a new title,
        // and mar is new. Only jan is reported.
        final List<String> removed = sync(publication("magazine", issue("feb", 2, "February, revised"), issue("mar", 1, "March")));
        assertEquals("{magazine={feb=2 February, revised, mar=1 March}}", stored());
        assertEquals(Arrays.asList("jan"), removed);
    }

    @Test
    public void aRemovedPublicationIsDeletedWithItsIssues() {
        sync(publication("magazine", issue("jan", 1, "January")), publication("news", issue("week-1", 1, "Week 1")));
        final List<String> removed = sync(publication("news", issue("week-1", 1, "Week 1")));
        assertEquals("{news={week-1=1 Week 1}}", stored());
        // Dropping a whole publication reports the ids of its issues (jan), not the publication id
        // magazine.
        assertEquals(Arrays.asList("jan"), removed);
    }

    /**
     * As BookmarkSyncTask keeps a bookmarked issue: a publication that left the catalogue stays
     * while the strategy keeps one of its issues.
     */
    @Test
    public void aRemovedPublicationWithAnIssueTheStrategyKeepsIsKept() {
        sync(publication("magazine", issue("jan", 1, "January")), publication("news", issue("week-1", 1, "Week 1")));
        // This strategy refuses to sync jan, so the removal of magazine can't touch it. The
        // publication then stays stored and nothing is reported.
        final KioskSynchronizationStrategy keepJanuary = new PermissiveSynchronizationStrategy(repository) {
            @Override
            protected boolean shouldSyncIssue(final Issue issue) {
                return !"jan".equals(issue.getId());
            }
        };
        final Shelf shelf = new Shelf();
        shelf.setPublications(Arrays.asList(publication("news", issue("week-1", 1, "Week 1"))));
        // single() blocks until the observable completes, and fails if it emits no item or more
        // than one.
        assertEquals(0, keepJanuary.synchronize(shelf).toBlocking().single().getDocuments().size());
        assertEquals("{magazine={jan=1 January}, news={week-1=1 Week 1}}", stored());
    }

    @Test
    public void aSubscriptionDroppedFromThePublicationIsDeleted() {
        final Publication2 magazine = publication("magazine", issue("jan", 1, "January"));
        final Subscription yearly = new Subscription();
        yearly.setSubscriptionId("yearly");
        yearly.setPeriod(SubscriptionPeriod.ONE_YEAR);
        magazine.setSubscriptions(new ArrayList<>(Arrays.asList(yearly)));
        sync(magazine);
        // One subscription is stored after the first sync. Syncing the same publication without
        // subscriptions must bring the count to zero.
        assertEquals(1, repository.getSubscriptions().toList().toBlocking().single().size());
        sync(publication("magazine", issue("jan", 1, "January")));
        assertEquals(0, repository.getSubscriptions().toList().toBlocking().single().size());
    }

    private List<String> sync(final Publication2... publications) {
        final Shelf shelf = new Shelf();
        shelf.setPublications(Arrays.asList(publications));
        final List<String> removed = new ArrayList<>();
        // Each reported document is read as a Publication only for its id. Issue removals show up
        // here by issue id.
        for (final Publication publication : strategy.synchronize(shelf).toBlocking().single().getDocuments()) {
            removed.add(publication.getId());
        }
        return removed;
    }

    /**
     * The stored shelf as publication id -> issue id -> "version title", sorted.
     */
    private String stored() {
        // TreeMap keeps both levels sorted by id, giving output such as {magazine={feb=2 February,
        // revised}}.
        final TreeMap<String, TreeMap<String, String>> shelf = new TreeMap<>();
        for (final Publication2 publication : repository.getShelves().toBlocking().single().getPublications()) {
            final TreeMap<String, String> issues = new TreeMap<>();
            for (final Issue issue : publication.getIssues()) {
                issues.put(issue.getId(), issue.getVersion() + " " + issue.getDisplayName());
            }
            shelf.put(publication.getId(), issues);
        }
        return shelf.toString();
    }

    private static Publication2 publication(final String id, final Issue... issues) {
        final Publication2 publication = new Publication2();
        publication.setId(id);
        publication.setName(id);
        publication.setDisplayName(id);
        publication.setTocSettings(new TocSettings());
        // The issues go into a new ArrayList so the publication holds a mutable list, not the
        // fixed-size view from Arrays.asList.
        publication.setIssues(new ArrayList<>(Arrays.asList(issues)));
        return publication;
    }

    private static Issue issue(final String id, final int version, final String title) {
        final Issue issue = new Issue();
        // The id is set with setIssueId, and stored() reads it back with getId.
        issue.setIssueId(id);
        issue.setVersion(version);
        issue.setName(title);
        issue.setDisplayName(title);
        return issue;
    }
}
