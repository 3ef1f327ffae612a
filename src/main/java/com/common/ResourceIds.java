/*
 * Gives the common code fixed names for the app's resource ids. Each nested class holds one
 * resource type, and each field copies the generated R constant of the same name, so callers can
 * use ResourceIds.Strings.next where they would otherwise use R.string.next.
 */
package com.common;

import com.cynovel.kilowatts.R;

/**
 * The app's resources under the names the common code reads them by.
 */
public final class ResourceIds {

    /**
     * Two text sizes, read by name as dimension resources.
     */
    public static final class Dimens {
        public static final int _16sp = R.dimen._16sp;
        public static final int _22sp = R.dimen._22sp;
    }

    /**
     * The two font names are string resources that hold font names, and next and got_it are button
     * texts.
     */
    public static final class Strings {
        public static final int font_regular = R.string.font_regular;
        public static final int font_bold = R.string.font_bold;
        public static final int next = R.string.next;
        public static final int got_it = R.string.got_it;
    }

    public static final class Anims {
        public static final int shake = R.anim.shake;
    }

    public static final class Layouts {
        public static final int view_custom_button = R.layout.view_custom_button;
    }

    public static final class Styles {
        public static final int CustomShowcaseTheme = R.style.CustomShowcaseTheme;
    }
}
