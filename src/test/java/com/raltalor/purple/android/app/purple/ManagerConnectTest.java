package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerConnectActivity;
import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerCreateAndEditNoteDialogFragment;
import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerIssuesFragment;
import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerPublicationsFragment;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.presenter.storytelling.workspace.PurpleManagerNoteFragment;
import com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterFragment;
import com.raltalor.purple.android.presenter.storytelling.workspace.WorkspacePresenterPageStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Manager Connect: the side menu's action URL opens the manager login; with an account of
 * the stand-in server's data (data/manager/users.properties) it lists the publications, issues,
 * versions and saved workspace versions, opens one in the workspace presenter, sets a page status
 * and adds a note that the server then holds; a wrong password shows the error.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class ManagerConnectTest {

    /**
     * Every test here starts on Wi-Fi, set before any activity is built.
     */
    @Before
    public void onWifi() {
        AppHost.setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void logsInListsAndOpensAWorkspaceVersion() throws Exception {
        // The manager is reached only through the action URL the kiosk handles, so the kiosk is
        // started first.
        final ActivityController<PurpleKioskActivity> kioskController = AppHost.startKiosk();
        kioskController.get().getKioskContext().getActionUrlManager().handleActionUrl("purple://app/manager/connect/open");
        final Intent next = AppHost.waitForNextActivity(5);
        assertEquals(PurpleManagerConnectActivity.class.getName(), next.getComponent().getClassName());
        // The kiosk is paused before the manager is built, as when one activity takes the screen
        // from another.
        kioskController.pause();
        final ActivityController<PurpleManagerConnectActivity> managerController = Robolectric.buildActivity(PurpleManagerConnectActivity.class, next).setup();
        final PurpleManagerConnectActivity manager = managerController.get();

        // A wrong password must show the error container; the second login reuses the same fields
        // and must succeed.
        login(manager, "editor@purple.test", "wrong");
        assertEquals(View.VISIBLE, manager.findViewById(R.id.container_login_error).getVisibility());
        login(manager, "editor@purple.test", "purple");

        // await returns the supplied spinner once the predicate holds; the accounts count as
        // loaded when the adapter has at least one entry.
        final Spinner accounts = AppHost.await(() -> (Spinner) manager.findViewById(R.id.spinner_accounts),
                spinner -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        // Account rows are read by android.R.id.text1, the text view of the platform's simple list
        // and spinner rows; position 1, Purple Media, is chosen next.
        assertEquals("[City Press, Purple Media]", labels(accounts.getAdapter(), android.R.id.text1, accounts).toString());
        accounts.setSelection(1);
        // The wait requires exactly the two publications of Purple Media, not just any rows.
        final ListView publications = AppHost.await(() -> (ListView) manager.findViewById(R.id.list_publications),
                list -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("[Purple Magazine, Purple Stories]", labels(publications.getAdapter(), R.id.txt_publication_name, publications).toString());

        // Row 0 is Purple Magazine; its view-issues button opens the issue list.
        row(publications, 0).findViewById(R.id.btn_view_issues).performClick();
        final ListView issues = AppHost.await(() -> (ListView) manager.findViewById(R.id.list_issues),
                list -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The issue rows are read by txt_issue_versions, which must hold the issue titles in the
        // order January, February.
        assertEquals("[January 2016, February 2016]", labels(issues.getAdapter(), R.id.txt_issue_versions, issues).toString());

        // Row 0 is January 2016, whose versions 1 and 2 are listed next.
        row(issues, 0).findViewById(R.id.btn_view_versions).performClick();
        final ListView versions = AppHost.await(() -> (ListView) manager.findViewById(R.id.list_versions),
                list -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("[1, 2]", labels(versions.getAdapter(), R.id.txt_version_number, versions).toString());

        // Back returns from the versions to the issue list, which is looked up again before its
        // row 0's workspace button is clicked.
        manager.onBackPressed();
        AppHost.settle(1);
        row((ListView) manager.findViewById(R.id.list_issues), 0).findViewById(R.id.btn_open_workspace).performClick();
        final ListView workspace = AppHost.await(() -> (ListView) manager.findViewById(R.id.list_workspace),
                list -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Workspace versions are listed Final before Draft, and row 0, Final, is opened.
        assertEquals("[Final, Draft]", labels(workspace.getAdapter(), R.id.txt_workspace_version_name, workspace).toString());

        row(workspace, 0).findViewById(R.id.btn_view_workspace_version).performClick();
        // The longest wait in these tests is given to this step, until the presenter's intent is
        // caught.
        final Intent presenter = AppHost.waitForNextActivity(30);
        assertNotNull("presenter started", presenter);
        assertEquals(PurplePresenterActivity.class.getName(), presenter.getComponent().getClassName());
        assertEquals("purple-magazine/2016-01", presenter.getStringExtra("EXTRA_CONTENT_ID"));
        assertEquals("WorkspacePresenter", presenter.getStringExtra("EXTRA_CONTENT_PRESENTER"));
        // The intent must ask for the workspace presenter on purple-magazine/2016-01 in preview
        // mode.
        assertTrue(presenter.getBooleanExtra("EXTRA_PREVIEW_CONTENT", false));
        managerController.pause();
        final PurplePresenterActivity reader = Robolectric.buildActivity(PurplePresenterActivity.class, presenter).setup().get();
        // The presenter counts as ready once its fragment has a view and a current content; the
        // first page shown must have the alias cover.
        final WorkspacePresenterFragment pages = AppHost.await(() -> AppHost.find(reader.getSupportFragmentManager(), WorkspacePresenterFragment.class),
                fragment -> fragment.getView() != null && fragment.getCurrentContent() != null);
        assertEquals("cover", pages.getCurrentContent().getAlias());
        AppHost.settle(2);

        // the status spinner shows the status the server holds for page 1 (review in its data) and
        // sets another it offers there: approved from draft or review, draft from approved (the
        // spinner lists draft and approved first)
        final WorkspacePresenterPageStatus held = WorkspacePresenterPageStatus.valueOf(
                server("workspace/page", "&issueId=2016-01&pageId=page1").replaceAll(".*\"status\":\"([A-Z]*)\".*", "$1"));
        // held is the status name cut from the backend's answer by a regex over the whole answer;
        // if no upper-case status is found, the whole answer stays and valueOf throws. changed is
        // FREE when held is APPROVED and APPROVED otherwise, so it always differs from held; with
        // held REVIEW, changed is APPROVED.
        final WorkspacePresenterPageStatus changed = held == WorkspacePresenterPageStatus.APPROVED ? WorkspacePresenterPageStatus.FREE : WorkspacePresenterPageStatus.APPROVED;
        final Menu menu = shadowOf(reader).getOptionsMenu();
        final Spinner status = (Spinner) menu.findItem(R.id.menu_workspace_presenter_page_status).getActionView();
        // Waits until the spinner shows the held status; == works here because each enum constant
        // is a single instance.
        AppHost.await(() -> status, spinner -> spinner.getAdapter() != null && spinner.getSelectedItem() == held);
        // The ordinal serves as the spinner position, which relies on FREE and APPROVED sitting at
        // the positions of their ordinals in the spinner's list.
        status.setSelection(changed.ordinal());
        AppHost.settle(2);
        // A new backend session reads the page again to confirm the new status was saved there,
        // not only shown.
        assertTrue(server("workspace/page", "&issueId=2016-01&pageId=page1").contains("\"status\":\"" + changed + "\""));

        // the notes are those the server holds (one in its data); a new one is added there
        final List<String> heldNotes = notesOnServer();
        // clickMenuItem returns true only when the notes item was handled.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.menu_workspace_presenter_notes));
        // The notes fragment is a child of the workspace presenter fragment and counts as ready
        // once its list has an adapter.
        final PurpleManagerNoteFragment notes = AppHost.await(() -> AppHost.find(pages.getChildFragmentManager(), PurpleManagerNoteFragment.class),
                fragment -> fragment.getView() != null && ((ListView) fragment.getView().findViewById(R.id.list_issue_page_notes)).getAdapter() != null);
        // The list must show exactly as many notes as the backend held before any change.
        assertEquals(heldNotes.size(), ((ListView) notes.getView().findViewById(R.id.list_issue_page_notes)).getAdapter().getCount());
        notes.getView().findViewById(R.id.btn_new_note).performClick();
        AppHost.settle(1);
        // The note dialog sits under its TAG in the notes fragment's child fragment manager.
        final DialogFragment note = (DialogFragment) notes.getChildFragmentManager().findFragmentByTag(PurpleManagerCreateAndEditNoteDialogFragment.TAG);
        ((EditText) note.getDialog().findViewById(R.id.edit_issue_page_note_note)).setText("Larger cover, please");
        ((AlertDialog) note.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for exactly one more row; then the backend's notes must equal the old list with
        // the new text appended last.
        AppHost.await(() -> (ListView) notes.getView().findViewById(R.id.list_issue_page_notes), list -> list.getAdapter().getCount() == heldNotes.size() + 1);
        heldNotes.add("Larger cover, please");
        assertEquals(heldNotes, notesOnServer());
    }

    /**
     * A session the server no longer knows fails the loads of the accounts and of the issues: each
     * screen ends its loading and shows what it holds (nothing) instead of loading forever.
     */
    @Test
    public void aFailedLoadEndsTheLoading() throws Exception {
        // Built straight from an explicit intent, without the kiosk or a login.
        final PurpleManagerConnectActivity manager = Robolectric.buildActivity(PurpleManagerConnectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PurpleManagerConnectActivity.class)).setup().get();
        // expired is passed as the session id, one the backend does not know; after the failed
        // load the progress must be gone and the spinner must still have an adapter, even an empty
        // one.
        manager.replaceFragment(PurpleManagerPublicationsFragment.newInstance("expired"));
        AppHost.settle(2);
        assertEquals(View.GONE, manager.findViewById(R.id.progress_list_loading).getVisibility());
        assertNotNull(((Spinner) manager.findViewById(R.id.spinner_accounts)).getAdapter());

        // The same failed session on the issues screen, given the publication's id and title.
        manager.replaceFragment(PurpleManagerIssuesFragment.newInstance("expired", "purple-magazine", "Purple Magazine"));
        AppHost.settle(2);
        assertEquals(View.GONE, manager.findViewById(R.id.progress_list_loading).getVisibility());
        assertNotNull(((ListView) manager.findViewById(R.id.list_issues)).getAdapter());
    }

    /**
     * The texts of the notes the server holds on page 1 of January 2016, in their order.
     */
    private static List<String> notesOnServer() throws Exception {
        // Takes the text between the quotes after each content key, in the order the answer lists
        // them; version is sent with no value.
        final List<String> notes = new ArrayList<>();
        final Matcher content = Pattern.compile("\"content\":\"([^\"]*)\"").matcher(server("notes", "&issueId=2016-01&pageId=page1&version="));
        while (content.find()) {
            notes.add(content.group(1));
        }
        return notes;
    }

    /**
     * An answer of the stand-in manager backend, with a session of its own.
     */
    private static String server(final String path, final String query) throws Exception {
        // Each call logs in afresh with the editor account, so it works with a session of its own,
        // separate from the app's.
        final HttpURLConnection login = (HttpURLConnection) new URL("http://127.0.0.1:18080/manager/login").openConnection();
        // Setting doOutput makes the connection send the form as a POST body.
        login.setDoOutput(true);
        login.getOutputStream().write("email=editor%40purple.test&password=purple&remember=true".getBytes("UTF-8"));
        // The session id is cut out of the login answer by a regex; if no sessionID is present,
        // the whole answer is kept.
        final String session = new String(org.apache.commons.io.IOUtils.toByteArray(login.getInputStream()), "UTF-8").replaceAll(".*\"sessionID\":\"([^\"]*)\".*", "$1");
        // query is appended right after the session id, so it must start with an ampersand.
        final HttpURLConnection get = (HttpURLConnection) new URL("http://127.0.0.1:18080/manager/" + path + "?sessionId=" + session + query).openConnection();
        return new String(org.apache.commons.io.IOUtils.toByteArray(get.getInputStream()), "UTF-8");
    }

    /**
     * Fills both fields, clicks login and waits, leaving the outcome for the caller to check.
     */
    private static void login(final PurpleManagerConnectActivity manager, final String email, final String password) throws Exception {
        ((EditText) manager.findViewById(R.id.edit_email)).setText(email);
        ((EditText) manager.findViewById(R.id.edit_password)).setText(password);
        manager.findViewById(R.id.btn_login).performClick();
        AppHost.settle(2);
    }

    /**
     * The row view of a list position as the list's adapter binds it.
     */
    private static View row(final ListView list, final int position) {
        // getChildAt counts only laid-out rows, so the position is shifted by the first visible
        // one; with position 5 and first visible 3, child 2 is read. An off-screen row gives null
        // and is then bound fresh by the adapter.
        final View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        return shown != null ? shown : list.getAdapter().getView(position, null, list);
    }

    /**
     * Binds a fresh view for each adapter position and reads the TextView with textId, so rows off
     * screen are included, in adapter order.
     */
    private static List<String> labels(final android.widget.Adapter adapter, final int textId, final android.view.ViewGroup parent) {
        final List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(((TextView) adapter.getView(i, null, parent).findViewById(textId)).getText().toString());
        }
        return labels;
    }
}
