package com.raltalor.purple.android.presenter;

import java.util.List;

/**
 * Gives access to the {@link ContentPresenter}s the app is configured with.
 */
public interface PresenterManager {

    /**
     * @param name the title of the presenter
     * @return the presenter with that title, or null if there is none
     */
    ContentPresenter getPresenter(String name);

    /**
     * @return the name of the presenter to use when the content names none
     */
    String getDefaultPresenterName();

    /**
     * @return all presenters
     */
    List<ContentPresenter> getPresenters();
}
