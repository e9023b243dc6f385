/*
 * Navigation action that opens KioskIssuePreviewActivity for one issue, keeping only the issue id
 * so it can travel in a Parcel along with an optional next action. perform builds the activity
 * intent from the ActionContext and starts it.
 */
package com.raltalor.purple.android.kiosk.purple.navigation;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity;

public class IssuePreviewAction extends PurpleAction {
	public static final Parcelable.Creator<IssuePreviewAction> CREATOR = new Parcelable.Creator<IssuePreviewAction>() {
		@Override
		public IssuePreviewAction createFromParcel(Parcel source) {
			return new IssuePreviewAction(source);
		}

		@Override
		public IssuePreviewAction[] newArray(int size) {
			return new IssuePreviewAction[size];
		}
	};

	private final String issueId;

	public IssuePreviewAction(Issue issue) {
		this(issue, null);
	}

	public IssuePreviewAction(Issue issue, PurpleAction next) {
		super(next);
		// Only the id is kept; issue must be non-null.
		this.issueId = issue.getIssueId();
	}

	@Override
	public void perform(ActionContext context) {
		final Intent intent = KioskIssuePreviewActivity.createIntent(context.getContext(), issueId);
		context.startActivity2(intent);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		IssuePreviewAction that = (IssuePreviewAction) o;

		// Equality and hash use only issueId and ignore the next action, so two previews of one
		// issue with different follow-ups are equal.
		return (this.issueId != null) ? this.issueId.equals(that.issueId) : that.issueId == null;
	}

	@Override
	public int hashCode() {
		return (issueId != null ? issueId.hashCode() : 0);
	}

	/**
	 * Reads the superclass's next action first, mirroring the order in writeToParcel; swapping the
	 * steps would misread the parcel.
	 */
	protected IssuePreviewAction(Parcel source) {
		super(source);
		issueId = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(issueId);
	}
}
