/*
 * Shows the notes of one issue page and lets the user add, edit and delete them through dialogs
 * backed by ManagerBackendAPI. loadContent fetches the page's notes on the io scheduler, and
 * PageNotesSubscriber, running on the main thread, fills both the notes list and the adapter.
 * onDialogResult turns each confirmed dialog into a create, update or delete call; its subscriber
 * applies the change to notes and the adapter and then notifies the adapter. notes is the copy
 * saved to and restored from the state bundle, while the view fields are cleared in onViewDestroy
 * so that late results skip the views.
 */
package com.raltalor.purple.android.presenter.storytelling.workspace;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI;
import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerCreateAndEditNoteDialogFragment;
import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerDeleteDialogFragment;
import com.raltalor.purple.android.app.purple.connect.manager.model.Note;
import com.raltalor.purple.android.commons.OnDialogFragmentListener;
import com.raltalor.purple.android.commons.adapter.HolderArrayAdapter;
import com.raltalor.purple.android.commons.view.ViewUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

import rx.Subscriber;

public class PurpleManagerNoteFragment extends PurpleManagerContentFragment implements OnDialogFragmentListener {
    private static final Logger LOG = LoggerFactory.getLogger(PurpleManagerNoteFragment.class);
    /**
     * Set by PurpleManagerNoteFragment$$InjectAdapter.injectMembers; it is package-private so that
     * adapter can assign it.
     */
    @Inject
    ManagerBackendAPI backendApi;
    /**
     * Created in initAdapter; every subscriber and restoreState use it, so they rely on
     * initAdapter having run.
     */
    private NoteListAdapter adapter;
    /**
     * Stays null until a page load, a failed load, a restore or a new note sets it; loadData and
     * saveState treat null as nothing loaded yet.
     */
    private List<Note> notes;
    private Button newNoteButton;
    private TextView pageNumberView;
    private TextView pageTitleView;
    private ListView notesList;

    /**
     * Replaces the page's notes. The list view gets its adapter on completion or error, after the
     * progress bar is hidden.
     */
    class PageNotesSubscriber extends Subscriber<Object> {
        PageNotesSubscriber() {
        }

        @Override
        public void onNext(Object o) {
            // Each emitted value must be the page's note list; the cast fails otherwise.
            replaceNotes((List) o);
        }

        @Override
        public void onError(Throwable e) {
            PurpleManagerNoteFragment.LOG.error("Could not load notes of page: {}", e.getMessage(), e);
            if (PurpleManagerNoteFragment.this.notes == null) {
                // An empty list makes later saveState and loadData calls treat the page as loaded,
                // so the adapter is attached again after the view is recreated.
                PurpleManagerNoteFragment.this.notes = new ArrayList();
            }
            onCompleted();
        }

        @Override
        public void onCompleted() {
            // On error this is called as well, so the progress bar is hidden then too.
            if (PurpleManagerNoteFragment.this.notesList == null) {
                return;
            }
            PurpleManagerNoteFragment.this.progressBar.setVisibility(View.GONE);
            PurpleManagerNoteFragment.this.notesList.setAdapter(PurpleManagerNoteFragment.this.adapter);
        }

        /**
         * Clears first so that restored or older entries don't remain, and the copy keeps later
         * add, set and remove calls on notes from touching the emitted list. Example: two restored
         * notes followed by a result of three leaves three in both notes and the adapter.
         */
        public void replaceNotes(List<Note> result) {
            PurpleManagerNoteFragment.this.adapter.clear();
            PurpleManagerNoteFragment.this.notes = new ArrayList(result);
            PurpleManagerNoteFragment.this.adapter.addAll(PurpleManagerNoteFragment.this.notes);
        }
    }

    class CreateNoteSubscriber extends Subscriber<Object> {
        CreateNoteSubscriber() {
        }

        @Override
        public void onNext(Object o) {
            addNote((Note) o);
        }

        @Override
        public void onError(Throwable e) {
            PurpleManagerNoteFragment.LOG.error("Could not save the new note: {}", e.getMessage(), e);
        }

        @Override
        public void onCompleted() {
            PurpleManagerNoteFragment.this.adapter.notifyDataSetChanged();
        }

        public void addNote(Note note) {
            // Starts an empty list if no page load or restore has set notes yet.
            if (PurpleManagerNoteFragment.this.notes == null) {
                PurpleManagerNoteFragment.this.notes = new ArrayList();
            }
            PurpleManagerNoteFragment.this.notes.add(note);
            // notes and the adapter are kept in step, so saveState stores what the list shows.
            PurpleManagerNoteFragment.this.adapter.add(note);
        }
    }

    class UpdateNoteSubscriber extends Subscriber<Object> {
        UpdateNoteSubscriber() {
        }

        @Override
        public void onNext(Object o) {
            replaceNote((Note) o);
        }

        @Override
        public void onError(Throwable e) {
            PurpleManagerNoteFragment.LOG.error("Could not update the note: {}", e.getMessage(), e);
        }

        @Override
        public void onCompleted() {
            PurpleManagerNoteFragment.this.adapter.notifyDataSetChanged();
        }

        /**
         * Finds the first stored note with the same id, replaces it at that index, then rebuilds
         * the adapter from notes. Example: notes [id 1, id 2] and an update for id 2 give [id 1,
         * new id 2]. With no match, notes stays as it was, but the adapter is still rebuilt.
         */
        public void replaceNote(Note updatedNote) {
            // Requires notes to be set and each stored note to have a non-null id, since equals is
            // called on it.
            for (Note note : PurpleManagerNoteFragment.this.notes) {
                if (note.getId().equals(updatedNote.getId())) {
                    PurpleManagerNoteFragment.this.notes.set(PurpleManagerNoteFragment.this.notes.indexOf(note), updatedNote);
                    // Stops at the first match, so only one entry per id is replaced.
                    break;
                }
            }
            PurpleManagerNoteFragment.this.adapter.clear();
            PurpleManagerNoteFragment.this.adapter.addAll(PurpleManagerNoteFragment.this.notes);
        }
    }

    class DeleteNoteSubscriber extends Subscriber<Object> {
        /**
         * The note chosen in the delete dialog, read back from its arguments by deleteNote.
         */
        final Note val$note;

        DeleteNoteSubscriber(Note note) {
            this.val$note = note;
        }

        @Override
        public void onNext(Object p1) {
            removeNote((Response) p1);
        }

        @Override
        public void onError(Throwable e) {
            PurpleManagerNoteFragment.LOG.error("Could not delete the note: {}", e.getMessage(), e);
        }

        @Override
        public void onCompleted() {
            PurpleManagerNoteFragment.this.adapter.notifyDataSetChanged();
        }

        /**
         * The response body is unused; receiving it counts as success. List.remove(Object) drops
         * the first entry equal to the captured note by Note.equals.
         */
        public void removeNote(Response<Void> response) {
            PurpleManagerNoteFragment.this.notes.remove(this.val$note);
            PurpleManagerNoteFragment.this.adapter.remove(this.val$note);
        }
    }

    /**
     * Rows show their delete dialog through the FragmentManager passed in, which is the child
     * manager from initAdapter.
     */
    static class NoteListAdapter extends HolderArrayAdapter<Note> {
        private final FragmentManager fragmentManager;

        NoteListAdapter(Context context, FragmentManager fragmentManager) {
            super(context);
            this.fragmentManager = fragmentManager;
        }

        @Override
        protected View createView(int position, ViewGroup parent) {
            return this.inflater.inflate(AppResources.LayoutIds.list_item_issue_note, parent, false);
        }

        @Override
        protected ViewHolder<Note> createViewHolder(View rootView, int viewType) {
            return new NoteViewHolder(rootView, this.fragmentManager);
        }

        static class NoteViewHolder extends ViewHolder<Note> {
            private final TextView contentView;
            private final TextView creationDateView;
            private final ImageButton deleteButton;
            private final ImageButton editButton;
            final FragmentManager fragmentManager;

            protected NoteViewHolder(View rootView, FragmentManager fragmentManager) {
                super(rootView);
                this.fragmentManager = fragmentManager;
                this.creationDateView = (TextView) ViewUtils.findView(rootView, AppResources.IdIds.txt_note_creation_date);
                this.contentView = (TextView) ViewUtils.findView(rootView, AppResources.IdIds.txt_note_content);
                this.editButton = (ImageButton) ViewUtils.findView(rootView, AppResources.IdIds.btn_edit_note);
                this.deleteButton = (ImageButton) ViewUtils.findView(rootView, AppResources.IdIds.btn_delete_note);
            }

            @Override
            public void bind(final Note note, int position) {
                // Backgrounds alternate: even positions get gray_80 and odd ones white, so row 0
                // is gray and row 1 is white.
                if (position % 2 == 0) {
                    this.rootView.setBackgroundColor(ContextCompat.getColor(this.rootView.getContext(), AppResources.ColorIds.gray_80));
                } else {
                    this.rootView.setBackgroundColor(ContextCompat.getColor(this.rootView.getContext(), AppResources.ColorIds.white));
                }
                // getCreatedAt is read as epoch milliseconds and shown as day.month.year / 24-hour
                // time in the German locale.
                DateFormat format = new SimpleDateFormat("dd.MM.yyyy / HH:mm", Locale.GERMAN);
                this.creationDateView.setText(format.format(new Date(note.getCreatedAt())));
                this.contentView.setText(note.getContent());
                this.editButton.setOnClickListener(NoteItemClickListener.create(this, note));
                this.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PurpleManagerDeleteDialogFragment fragment = PurpleManagerDeleteDialogFragment.newInstance(NoteViewHolder.this.rootView.getContext().getString(AppResources.StringIds.manager_connect_notes_delete_message_android));
                        // deleteNote reads the note back from this argument under the note_entry
                        // key, so both sides must use the same key.
                        fragment.getArguments().putParcelable("note_entry", note);
                        fragment.show(NoteViewHolder.this.fragmentManager, PurpleManagerDeleteDialogFragment.TAG);
                    }
                });
            }
        }
    }

    /**
     * Arguments come from createArguments so that onCreate in the base class can read them back;
     * issuePageNumber is zero-based.
     */
    public static PurpleManagerNoteFragment newInstance(String sessionId, String issueId, String issuePage, String issuePageToTitle, int issuePageNumber, int issueTotalPages) {
        PurpleManagerNoteFragment fragment = new PurpleManagerNoteFragment();
        fragment.setArguments(createArguments(sessionId, issueId, issuePage, issuePageToTitle, issuePageNumber, issueTotalPages));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_purple_manager_notes, container, false);
    }

    @Override
    protected void initViews(View rootView) {
        this.pageTitleView = (TextView) ViewUtils.findView(rootView, AppResources.IdIds.txt_note_page_title);
        this.pageNumberView = (TextView) ViewUtils.findView(rootView, AppResources.IdIds.txt_note_page_number);
        this.newNoteButton = (Button) ViewUtils.findView(rootView, AppResources.IdIds.btn_new_note);
        this.notesList = (ListView) ViewUtils.findView(rootView, AppResources.IdIds.list_issue_page_notes);
        this.emptyView = (TextView) ViewUtils.findView(rootView, AppResources.IdIds.emptyElement);
        // setEmptyView may show the empty view while no adapter is set; hiding it keeps the empty
        // text off until setAdapter checks the adapter's content.
        this.notesList.setEmptyView(this.emptyView);
        this.emptyView.setVisibility(View.GONE);
        this.progressBar = (ProgressBar) ViewUtils.findView(rootView, AppResources.IdIds.progress_list_loading);
    }

    @Override
    protected void loadData() {
        this.pageTitleView.setText(getString(AppResources.StringIds.manager_connect_notes_title_android, this.issuePageTitle));
        // The page number is shown one-based: issuePageNumber 0 with issueTotalPages 5 reads as 1
        // and 5.
        this.pageNumberView.setText(getString(AppResources.StringIds.manager_connect_number_of_pages_android, Integer.valueOf(this.issuePageNumber + 1), Integer.valueOf(this.issueTotalPages)));
        // Runs on each activity creation. When notes already exist, as after a restore or an
        // earlier load, the new list view gets the adapter at once instead of waiting for
        // PageNotesSubscriber.
        if (this.notes != null) {
            this.notesList.setAdapter(this.adapter);
        }
    }

    @Override
    public void onFirstActivityCreated(Bundle savedInstanceState) {
        super.onFirstActivityCreated(savedInstanceState);
        // Runs after super, so initViews has already set newNoteButton and the adapter exists.
        setupListeners();
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void onViewDestroy() {
        // The fragment can outlive its view; with notesList null, PageNotesSubscriber.onCompleted
        // skips touching the views.
        this.pageTitleView = null;
        this.pageNumberView = null;
        this.newNoteButton = null;
        this.notesList = null;
        this.emptyView = null;
        this.progressBar = null;
    }

    @Override
    public void onDialogResult(DialogFragment fragment, @DialogResult int resultCode) {
        // Routes by dialog type: a confirmed create/edit dialog that has an entry updates that
        // note, and one without an entry creates a new note.
        if (fragment instanceof PurpleManagerCreateAndEditNoteDialogFragment) {
            // Only RESULT_OK leads to a backend call. Any other code leaves the notes
            // unchanged.
            if (resultCode == Activity.RESULT_OK) {
                if (((PurpleManagerCreateAndEditNoteDialogFragment) fragment).hasEntry()) {
                    updateNote(fragment);
                } else {
                    createNote(fragment);
                }
            }
        } else if (fragment instanceof PurpleManagerDeleteDialogFragment && resultCode == Activity.RESULT_OK) {
            deleteNote(fragment);
        }
    }

    @Override
    @Nullable
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        return null;
    }

    @Override
    protected void initAdapter() {
        // The child FragmentManager makes row dialogs children of this fragment. The base class
        // calls this before restoreState, which adds to the adapter.
        this.adapter = new NoteListAdapter(getActivity(), getChildFragmentManager());
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Without the state_notes key, notes stays null. Either way, loadContent runs afterwards
        // and PageNotesSubscriber replaces whatever was restored.
        if (savedInstanceState != null && savedInstanceState.containsKey("state_notes")) {
            this.notes = savedInstanceState.getParcelableArrayList("state_notes");
            this.adapter.addAll(this.notes);
        }
    }

    @Override
    protected void loadContent() {
        // The call runs on Schedulers.io and results are delivered on the main thread, where the
        // subscriber touches the views and the adapter.
        this.backendApi.getPageNotes(this.managerSessionId, this.issueId, "", this.issuePage).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PageNotesSubscriber());
    }

    @Override
    protected void saveState(Bundle outState) {
        if (this.notes != null) {
            // Copied into an ArrayList because putParcelableArrayList takes one and notes is only
            // declared as a List; nothing is stored when nothing was loaded.
            outState.putParcelableArrayList("state_notes", new ArrayList(this.notes));
        }
    }

    private void setupListeners() {
        this.newNoteButton.setOnClickListener(NoteFragmentClickListener.create(this));
    }

    private void createNote(DialogFragment fragment) {
        String entryText = ((PurpleManagerCreateAndEditNoteDialogFragment) fragment).getNoteText();
        // Uses the same io/main-thread split as loadContent; CreateNoteSubscriber appends the
        // returned note.
        this.backendApi.createNewPageNote(this.managerSessionId, this.issueId, entryText, "", this.issuePage).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CreateNoteSubscriber());
    }

    private void updateNote(DialogFragment fragment) {
        String editedNoteText = ((PurpleManagerCreateAndEditNoteDialogFragment) fragment).getNoteText();
        String oldNoteId = ((PurpleManagerCreateAndEditNoteDialogFragment) fragment).getEntryText();
        // UpdateNoteSubscriber then swaps the returned note into notes by id.
        this.backendApi.updatePageNote(this.managerSessionId, this.issueId, oldNoteId, editedNoteText, this.issuePage).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new UpdateNoteSubscriber());
    }

    private void deleteNote(DialogFragment fragment) {
        // The note stored under note_entry by the row's delete button; DeleteNoteSubscriber keeps
        // it to remove the same entry locally.
        Note note = (Note) fragment.getArguments().getParcelable("note_entry");
        this.backendApi.deleteNote(this.managerSessionId, this.issueId, note.getId()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DeleteNoteSubscriber(note));
    }
}
