/*
 * Style resource ids for the app themes, held as fixed literals.
 */
package app.util;

public final class ThemeIds {

    public static final int AppBaseTheme = 0x7f100008;

            public static final int AppTheme = 0x7f100009;

            }
