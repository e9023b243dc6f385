/*
 * Stand-in for the unserved library de.psdev.stabbedandroid: an injection host (see b), under the
 * name that PurpleKioskContext implements.
 */
package de.psdev.stabbedandroid;

public interface Injector extends b {
}
