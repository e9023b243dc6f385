package com.raltalor.purple.android.kiosk.purple.preview;

import android.view.View;

/**
 * Holder of the first row of the preview list, which only keeps the place of the issue info.
 */
class IssueInfoHolder extends IssuePreviewListBaseHolder {

    public IssueInfoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object model) {
        // a placeholder row has nothing to show
    }
}
