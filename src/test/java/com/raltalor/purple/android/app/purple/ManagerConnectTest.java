package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerConnectActivity;
import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerCreateAndEditNoteDialogFragment;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.presenter.storytelling.workspace.PurpleManagerNoteFragment;
import com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Job 16 (Manager Connect): the side menu's action URL opens the manager login; with an account of
 * the stand-in server's data (data/manager/users.properties) it lists the publications, issues,
 * versions and saved workspace versions, opens one in the workspace presenter, sets a page status
 * and adds a note that the server then holds; a wrong password shows the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class ManagerConnectTest {

    @Before
    public void bindServices() {
        IssueDownloadTest.bindDownloadService();
        ComposerConnectTest.setWifi(true);
    }

    @After
    public void reset() throws Exception {
        final java.lang.reflect.Field instance = AndroidContentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void logsInListsAndOpensAWorkspaceVersion() throws Exception {
        final ActivityController<PurpleKioskActivity> kioskController = ComposerConnectTest.startKiosk();
        kioskController.get().getKioskContext().getActionUrlManager().handleActionUrl("purple://app/manager/connect/open");
        final Intent next = AppHost.waitForNextActivity(5);
        assertEquals(PurpleManagerConnectActivity.class.getName(), next.getComponent().getClassName());
        kioskController.pause();
        final ActivityController<PurpleManagerConnectActivity> managerController = Robolectric.buildActivity(PurpleManagerConnectActivity.class, next).setup();
        final PurpleManagerConnectActivity manager = managerController.get();

        login(manager, "editor@purple.test", "wrong");
        assertEquals(View.VISIBLE, manager.findViewById(R.id.container_login_error).getVisibility());
        login(manager, "editor@purple.test", "purple");

        final Spinner accounts = await(() -> (Spinner) manager.findViewById(R.id.spinner_accounts),
                spinner -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        assertEquals("[City Press, Purple Media]", labels(accounts.getAdapter(), android.R.id.text1, accounts).toString());
        accounts.setSelection(1);
        final ListView publications = await(() -> (ListView) manager.findViewById(R.id.list_publications),
                list -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("[Purple Magazine, Purple Stories]", labels(publications.getAdapter(), R.id.txt_publication_name, publications).toString());

        row(publications, 0).findViewById(R.id.btn_view_issues).performClick();
        final ListView issues = await(() -> (ListView) manager.findViewById(R.id.list_issues),
                list -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("[January 2016, February 2016]", labels(issues.getAdapter(), R.id.txt_issue_versions, issues).toString());

        row(issues, 0).findViewById(R.id.btn_view_versions).performClick();
        final ListView versions = await(() -> (ListView) manager.findViewById(R.id.list_versions),
                list -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("[1, 2]", labels(versions.getAdapter(), R.id.txt_version_number, versions).toString());

        manager.onBackPressed();
        AppHost.settle(1);
        row((ListView) manager.findViewById(R.id.list_issues), 0).findViewById(R.id.btn_open_workspace).performClick();
        final ListView workspace = await(() -> (ListView) manager.findViewById(R.id.list_workspace),
                list -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("[Final, Draft]", labels(workspace.getAdapter(), R.id.txt_workspace_version_name, workspace).toString());

        row(workspace, 0).findViewById(R.id.btn_view_workspace_version).performClick();
        final Intent presenter = AppHost.waitForNextActivity(30);
        assertNotNull("presenter started", presenter);
        assertEquals(PurplePresenterActivity.class.getName(), presenter.getComponent().getClassName());
        assertEquals("purple-magazine/2016-01", presenter.getStringExtra("EXTRA_CONTENT_ID"));
        assertEquals("WorkspacePresenter", presenter.getStringExtra("EXTRA_CONTENT_PRESENTER"));
        assertTrue(presenter.getBooleanExtra("EXTRA_PREVIEW_CONTENT", false));
        managerController.pause();
        final PurplePresenterActivity reader = Robolectric.buildActivity(PurplePresenterActivity.class, presenter).setup().get();
        final WorkspacePresenterFragment pages = await(() -> find(reader.getSupportFragmentManager(), WorkspacePresenterFragment.class),
                fragment -> fragment.getView() != null && fragment.getCurrentContent() != null);
        assertEquals("cover", pages.getCurrentContent().getAlias());
        AppHost.settle(2);

        // page 1 is in review; the status spinner offers draft, approved, review
        final Menu menu = shadowOf(reader).getOptionsMenu();
        final Spinner status = (Spinner) menu.findItem(R.id.menu_workspace_presenter_page_status).getActionView();
        await(() -> status, spinner -> spinner.getAdapter() != null && spinner.getSelectedItemPosition() == 2);
        status.setSelection(1);
        AppHost.settle(2);
        assertTrue(server("workspace/page", "&issueId=2016-01&pageId=page1").contains("\"status\":\"APPROVED\""));

        assertTrue(shadowOf(reader).clickMenuItem(R.id.menu_workspace_presenter_notes));
        final PurpleManagerNoteFragment notes = await(() -> find(pages.getChildFragmentManager(), PurpleManagerNoteFragment.class),
                fragment -> fragment.getView() != null && ((ListView) fragment.getView().findViewById(R.id.list_issue_page_notes)).getAdapter() != null);
        assertEquals(1, ((ListView) notes.getView().findViewById(R.id.list_issue_page_notes)).getAdapter().getCount());
        notes.getView().findViewById(R.id.btn_new_note).performClick();
        AppHost.settle(1);
        final DialogFragment note = (DialogFragment) notes.getChildFragmentManager().findFragmentByTag(PurpleManagerCreateAndEditNoteDialogFragment.TAG);
        ((EditText) note.getDialog().findViewById(R.id.edit_issue_page_note_note)).setText("Larger cover, please");
        ((AlertDialog) note.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> (ListView) notes.getView().findViewById(R.id.list_issue_page_notes), list -> list.getAdapter().getCount() == 2);
        assertTrue(server("notes", "&issueId=2016-01&pageId=page1&version=").contains("Larger cover, please"));
    }

    /**
     * An answer of the stand-in manager backend, with a session of its own.
     */
    private static String server(final String path, final String query) throws Exception {
        final HttpURLConnection login = (HttpURLConnection) new URL("http://127.0.0.1:18080/manager/login").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write("email=editor%40purple.test&password=purple&remember=true".getBytes("UTF-8"));
        final String session = new String(org.apache.commons.io.IOUtils.toByteArray(login.getInputStream()), "UTF-8").replaceAll(".*\"sessionID\":\"([^\"]*)\".*", "$1");
        final HttpURLConnection get = (HttpURLConnection) new URL("http://127.0.0.1:18080/manager/" + path + "?sessionId=" + session + query).openConnection();
        return new String(org.apache.commons.io.IOUtils.toByteArray(get.getInputStream()), "UTF-8");
    }

    private static void login(final PurpleManagerConnectActivity manager, final String email, final String password) throws Exception {
        ((EditText) manager.findViewById(R.id.edit_email)).setText(email);
        ((EditText) manager.findViewById(R.id.edit_password)).setText(password);
        manager.findViewById(R.id.btn_login).performClick();
        AppHost.settle(2);
    }

    /**
     * The first fragment of the type among the manager's fragments and theirs, or null.
     */
    static <T extends Fragment> T find(final FragmentManager manager, final Class<T> type) {
        for (final Fragment fragment : manager.getFragments()) {
            final T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The row view of a list position as the list's adapter binds it.
     */
    private static View row(final ListView list, final int position) {
        final View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        return shown != null ? shown : list.getAdapter().getView(position, null, list);
    }

    private static List<String> labels(final android.widget.Adapter adapter, final int textId, final android.view.ViewGroup parent) {
        final List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(((TextView) adapter.getView(i, null, parent).findViewById(textId)).getText().toString());
        }
        return labels;
    }

    /**
     * Waits (up to 20 s) until the view is there and the condition holds.
     */
    static <T> T await(final Callable<T> view, final java.util.function.Predicate<T> condition) throws Exception {
        for (int i = 0; i < 40; i++) {
            final T found = view.call();
            if (found != null && condition.test(found)) {
                return found;
            }
            AppHost.settle(0);
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        final T found = view.call();
        assertNotNull("view", found);
        assertTrue("condition on " + found, condition.test(found));
        return found;
    }
}
