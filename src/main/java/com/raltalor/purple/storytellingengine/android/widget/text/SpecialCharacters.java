/*
 * Single-character String constants built from Unicode code points; TextWidgetController strips
 * NEWLINE from frame text before parsing it.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

public class SpecialCharacters {

    public static final String NEWLINE     = Character.toString((char) 0x000A);

    public static final String SOFT_HYPHEN = Character.toString((char) 0x00AD);

    public static final String HYPHEN      = Character.toString((char) 0x2010);

    public static final String THIN_SPACE  = Character.toString((char) 0x2009);

}
