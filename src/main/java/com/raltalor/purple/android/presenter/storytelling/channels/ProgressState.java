/*
 * Immutable pair of a flag and a percent carried by stateSubject. Instances come only from create.
 * The presenter starts with (false, 0), and download ticks use (true, percent).
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

class ProgressState {

    private final boolean indeterminate;
    private final int percent;

    public static ProgressState create(final boolean indeterminate, final int percent) {
        return new ProgressState(indeterminate, percent);
    }

    private ProgressState(final boolean indeterminate, final int percent) {
        this.indeterminate = indeterminate;
        this.percent = percent;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public int getPercent() {
        return percent;
    }

}
