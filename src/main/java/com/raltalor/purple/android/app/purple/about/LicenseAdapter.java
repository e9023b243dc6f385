package com.raltalor.purple.android.app.purple.about;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;

import de.psdev.licensesdialog.model.Notice;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

class LicenseAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so LicenseItemClickListener can emit into it. A PublishSubject delivers only
     * clicks made after a subscriber attaches.
     */
    final PublishSubject<Notice> clicks = PublishSubject.create();

    /**
     * setLicenses copies entries into this list rather than keeping the caller's list.
     */
    private final List<Notice> licenses = new ArrayList<>();

    private final LayoutInflater inflater;

    LicenseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public LicenseViewHolder createLicenseViewHolder(ViewGroup viewGroup, int viewType) {
        return LicenseViewHolder.create(inflater, viewGroup);
    }

    public void bindLicense(LicenseViewHolder holder, int position) {
        Notice license = licenses.get(position);
        holder.bind(license);
        // A new listener is set on every bind, because a recycled row must emit the notice now at
        // this position, not the one it showed before.
        holder.itemView.setOnClickListener(LicenseItemClickListener.of(this, license));
    }

    @Override
    public int getItemCount() {
        return licenses.size();
    }

    /**
     * asObservable hides the subject, so subscribers cannot push values into it.
     */
    Observable<Notice> licenseClicks() {
        return clicks.asObservable();
    }

    public void setLicenses(List<Notice> newLicenses) {
        licenses.clear();
        licenses.addAll(newLicenses);
        // Full refresh with no diffing, so every visible row rebinds.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates LicenseViewHolder instances.
        bindLicense((LicenseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return createLicenseViewHolder(group, viewType);
    }

    public static class LicenseViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;

        private final TextView copyrightView;

        private final TextView urlView;

        public static LicenseViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(AppResources.LayoutIds.item_license, parent, false);
            return new LicenseViewHolder(view);
        }

        LicenseViewHolder(View itemView) {
            super(itemView);
            nameView = ViewUtils.findView(itemView, AppResources.IdIds.notice_name);
            copyrightView = ViewUtils.findView(itemView, AppResources.IdIds.notice_copyright);
            urlView = ViewUtils.findView(itemView, AppResources.IdIds.notice_url);
            // The underline flag is or-ed into the existing paint flags, keeping the flags the
            // view already had.
            urlView.setPaintFlags(urlView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        void bind(Notice license) {
            final String name = license.getName();
            final String copyright = license.getCopyright();
            final String url = license.getUrl();

            nameView.setText(MiscUtils.parseHtml(name));
            if (!TextUtils.isEmpty(copyright)) {
                copyrightView.setText(MiscUtils.parseHtml(copyright));
                copyrightView.setVisibility(View.VISIBLE);
            } else {
                copyrightView.setVisibility(View.GONE);
            }
            urlView.setText(url);
            // The URL has its own click handling, separate from the row click. The URL used is the
            // one captured at this bind.
            urlView.setOnClickListener(LicenseUrlClickListener.of(this, url));
        }
    }
}
