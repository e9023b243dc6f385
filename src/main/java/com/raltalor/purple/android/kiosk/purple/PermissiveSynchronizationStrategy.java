/*
 * A synchronization strategy that filters nothing. Both hooks return true for every issue and
 * every publication, so everything the base KioskSynchronizationStrategy asks about is synced. The
 * repository goes straight to the base class.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.database.KioskRepository;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

public class PermissiveSynchronizationStrategy extends KioskSynchronizationStrategy{

    /**
     * Creates a new instance.
     *
     * @param kioskRepository the kiosk repository
     */
    public PermissiveSynchronizationStrategy(final KioskRepository kioskRepository) {
        super(kioskRepository);
    }

    @Override
    protected boolean shouldSyncIssue(final Issue issue) {
        return true;
    }

    @Override
    protected boolean shouldSyncPublication(final Publication2 publication) {
        return true;
    }

}
