/*
 * Stand-in for the unserved recyclerview-animators library a.a.a.a: an item animator of the
 * library, animating as the base a_2 does.
 */
package a.a.a.a;

public class c extends a_2 {
}
