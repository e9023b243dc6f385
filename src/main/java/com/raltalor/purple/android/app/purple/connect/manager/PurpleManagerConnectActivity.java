package com.raltalor.purple.android.app.purple.connect.manager;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.PurpleBaseActivity;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.commons.ui.MiscUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Hosts the Manager Connect screens. It starts with the login; each later screen replaces the one
 * before in the container.
 */
public class PurpleManagerConnectActivity extends PurpleBaseActivity {

    /**
     * Holds the manager session id and email that the screens share.
     */
    @Inject
    PersistentDataService persistentDataService;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!appConfigurationManager.isPurplemanagerConnectEnabled()) {
            // don't launch activity if feature is disabled
            finish();
        } else {
            setContentView(AppResources.LayoutIds.activity_purple_manager_connect);

            // After a re-creation the fragment manager restores the shown screen.
            if (savedInstanceState == null) {
                replaceFragment(PurpleManagerLoginFragment.newInstance());
            }

            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    protected List<Object> getModules() {
        // add module for dependency injection
        return MiscUtils.appendItem(super.getModules(), new PurpleManagerConnectModule());
    }
}
