/*
 * Stand-in for the unserved library de.psdev.stabbedandroid: an injection host (see b), under the
 * name that hosts such as StorytellingFragment implement.
 */
package de.psdev.stabbedandroid;

public interface InjectableApplication extends b {
}
