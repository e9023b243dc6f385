/*
 * Supplies the issue list for the presenter's contentId. For the source key from
 * ComposerConnectFragment it emits a one-element list holding a synthetic preview issue; for any
 * other id it completes without emitting. The presenter's fields are read when call runs, so each
 * call uses the current contentId and contentVersion.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectFragment;
import com.raltalor.purple.android.kiosk.purple.model.ModelMapper;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.network.PublicationDto;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

final class ResultCallable implements Func0 {
    private final MultiIssueContentPresenterPresenter presenter;

    private ResultCallable(MultiIssueContentPresenterPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func0 of(MultiIssueContentPresenterPresenter presenter) {
        return new ResultCallable(presenter);
    }

    @Override
    public Object call() {
        Observable<List<Publication>> observable;
        if (ComposerConnectFragment.composerConnectSourceKey.equals(presenter.contentId)) {
            // The issue's publication id and the Publication2 id are the same fixed string, so the
            // issue refers to the publication attached below.
            Issue issue = new Issue();
            issue.setIssueId("composerConnectIssue");
            issue.setPublicationId("composerConnectPublication");
            Publication2 publication = new Publication2();
            publication.setId("composerConnectPublication");
            // The table of contents settings of a kiosk publication that names none.
            publication.setTocSettings(ModelMapper.tocSettings(new PublicationDto().getTocSettings()));
            issue.setPublication(publication);
            issue.setVersion(presenter.contentVersion);
            issue.setDisplayName("Composer Connect Preview");
            // The issue is emitted as a Publication, and toList turns that one emission into a
            // single List of size one.
            observable = Observable.<Publication>just(issue).toList();
        } else {
            // empty() completes at once without a list, so downstream gets no issues from this
            // source.
            observable = Observable.empty();
        }
        return observable;
    }
}
