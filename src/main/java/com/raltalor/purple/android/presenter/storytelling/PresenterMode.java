package com.raltalor.purple.android.presenter.storytelling;

/**
 * The kind of content the storytelling presenter shows.
 */
public enum PresenterMode {

    /**
     * Issues of the kiosk.
     */
    KIOSK,

    /**
     * Articles of a channel.
     */
    CHANNEL
}
