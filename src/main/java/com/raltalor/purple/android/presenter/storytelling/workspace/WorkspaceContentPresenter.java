/*
 * Workspace presenter that runs the storytelling content presenter in kiosk mode with its own
 * Dagger object graph. initialize requires a PurpleApplication, builds the graph from getModules
 * (the parent's modules plus WorkspaceContentPresenterModule) and injects the presenter. a(Object)
 * injects other objects through the same graph and e_() returns it, so both need initialize to
 * have run first. The presenter also adds a version entry to the metadata and adds its own license
 * notices to the parent's.
 */
package com.raltalor.purple.android.presenter.storytelling.workspace;

import android.app.Application;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.PurpleApplication;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.presenter.BasePresenterFragment;
import com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterFragment;
import com.raltalor.purple.android.presenter.storytelling.PresenterMode;
import com.raltalor.purple.android.presenter.storytelling.StorytellingContentPresenter;

import dagger.ObjectGraph;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkspaceContentPresenter extends StorytellingContentPresenter implements de.psdev.stabbedandroid.b {
    /**
     * Built on the first getNotices call and reused afterwards.
     */
    private Collection<de.psdev.licensesdialog.model.Notice> licenses2;

    private ObjectGraph graph;

    public WorkspaceContentPresenter(Application application) {
        super(application);
    }

    @Override
    public void initialize(Application application) {
        super.initialize(application);
        // Checked before the cast below, so a different Application fails with this exception
        // rather than a ClassCastException.
        if (!(application instanceof PurpleApplication)) {
            throw new UnsupportedOperationException("This presenter only works in a PurpleApplication");
        }
        // The manager screens of the workspace use the application's services (HTTP client,
        // configuration), so this presenter's graph builds on the application's graph.
        graph = ((PurpleApplication) application).e_().plus(getModules().toArray());
        graph.inject(this);
    }

    @Override
    public void a(Object object) {
        graph.inject(object);
    }

    @Override
    public ObjectGraph e_() {
        return graph;
    }

    @Override
    protected PresenterMode getPresenterMode() {
        return PresenterMode.KIOSK;
    }

    @Override
    public String getTitle() {
        return "WorkspacePresenter";
    }

    @Override
    public Map<String, String> getMetadata() {
        // Copies the parent's map so that adding the workspace entry leaves the parent's map
        // unchanged; the value reads as the version followed by the SCM version in parentheses.
        Map<String, String> metadata = new HashMap(super.getMetadata());
        metadata.put("Presenter (Workspace)", String.format("%s (%s)", new Object[]{this.application.getString(AppResources.StringIds.workspace_presenter_version), this.application.getString(AppResources.StringIds.workspace_presenter_scm_version)}));
        return metadata;
    }

    @Override
    public Collection<de.psdev.licensesdialog.model.Notice> getNotices() {
        if (this.licenses2 == null) {
            // The parent's notices come first, followed by those from the workspace licenses raw
            // resource.
            this.licenses2 = Lists.newArrayList(Iterables.concat(super.getNotices(), loadNotices(this.application.getResources(), AppResources.RawIds.licenses_workspace_presenter)));
        }
        // Returned as an unmodifiable view, so callers cannot change the cached list.
        return Collections.unmodifiableCollection(this.licenses2);
    }

    @Override
    protected List<Object> getModules() {
        return MiscUtils.appendItems(super.getModules(), new WorkspaceContentPresenterModule());
    }

    @Override
    public Class<? extends BasePresenterFragment> getFragmentClass() {
        return MultiIssueContentPresenterFragment.class;
    }
}
