/*
 * Stand-in for the unserved recyclerview-animators library a.a.a.a: the base item animator, on
 * recyclerview's DefaultItemAnimator. a(long) sets the duration of add, remove, move and change
 * animations.
 */
package a.a.a.a;

import android.support.v7.widget.DefaultItemAnimator;

public class a_2 extends DefaultItemAnimator {

    public void a(final long duration) {
        setAddDuration(duration);
        setRemoveDuration(duration);
        setMoveDuration(duration);
        setChangeDuration(duration);
    }
}
