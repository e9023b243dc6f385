/*
 * Handles the download of one attachment for a list row. onNext stores the Retrofit response on
 * the view holder, and onCompleted opens it with an ACTION_VIEW intent whose data is the URL the
 * request went to and whose type is the asset's type. Failures are only logged and, under Rx
 * rules, skip onCompleted, so no viewer starts.
 */
package com.raltalor.purple.android.presenter.storytelling.workspace;

import android.content.Intent;
import android.net.Uri;

import com.raltalor.purple.android.app.purple.connect.manager.model.Asset;

import retrofit2.Response;

import rx.Subscriber;

class PurpleManagerAttachmentFragment$AttachmentListAdapter$AttachmentViewHolder$1 extends Subscriber<Object> {
    final PurpleManagerAttachmentFragment.AttachmentListAdapter.AttachmentViewHolder val$holder;
    final Asset val$asset;

    PurpleManagerAttachmentFragment$AttachmentListAdapter$AttachmentViewHolder$1(PurpleManagerAttachmentFragment.AttachmentListAdapter.AttachmentViewHolder holder, Asset asset) {
        this.val$holder = holder;
        this.val$asset = asset;
    }

    @Override
    public void onNext(Object p1) {
        storeResponse((Response) p1);
    }

    @Override
    public void onError(Throwable e) {
        PurpleManagerAttachmentFragment.LOG.error("Could not load the attachment: {}", e.getMessage(), e);
    }

    @Override
    public void onCompleted() {
        Intent templateIntent = new Intent();
        templateIntent.setAction("android.intent.action.VIEW");
        // Reads holder.response, so it relies on onNext having stored a response earlier in the
        // same stream.
        templateIntent.setDataAndType(Uri.parse(this.val$holder.response.raw().request().url().toString()), this.val$asset.getType());
        this.val$holder.rootView.getContext().startActivity(templateIntent);
    }

    public void storeResponse(Response response) {
        this.val$holder.response = response;
    }
}
