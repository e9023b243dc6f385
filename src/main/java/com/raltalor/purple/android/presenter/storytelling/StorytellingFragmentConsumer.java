/*
 * Callback interface that receives a StorytellingFragment through onFragment.
 */
package com.raltalor.purple.android.presenter.storytelling;

public interface StorytellingFragmentConsumer {

    void onFragment(StorytellingFragment fragment);
}
