/*
 * View contract that takes a content bundle through setBundle, with a reset call.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.commons.bundle.ContentBundle;

public interface ContentBundleView {

    void setBundle(ContentBundle bundle);

    void reset();
}
