package com.hp.mw.common.util;

import java.io.File;

/**
 * Utility functions for working with mime-type data.
 */
public abstract class MimeTypeUtils
{
     /** The class' name. */
     public static final String CLASS = MimeTypeUtils.class.getName();

    /**
     * Given a file, guess what its mime-type is.  This method uses
     * the file suffix or extension to strain out as much info as 
     * possible about the mime-type.
     *
     * (NOTE: this is -not- a fool proof method but is a -good try-)
     *
     * @param file file to guess mime-type for
     *
     * @return mime-type string
     */
    public static String guessMimeType(File file)
    {
        // get the suffix and use it as the possible mime-type value
        String suffix = file.getName();
        // Only the part after the last dot is used, so "a.tar.gz" gives "gz".
        int pdx = suffix.lastIndexOf('.');
        // pdx > 0 means a name with no dot or only a leading dot, such as ".profile", gets an
        // empty suffix.
        if (pdx > 0) suffix = suffix.substring(pdx+1);
        else suffix = "";

        return guessMimeType(suffix);
    }

    /**
     * Given possible mime-type string, guess what its mime-type is.  This 
     * method uses the file suffix or extension to strain out as much info 
     * as possible about the mime-type.
     *
     * (NOTE: this is -not- a fool proof method but is a -good try-)
     *
     * @param type file type extention to match
     *
     * @return mime-type string
     */
    public static String guessMimeType(String type)
    {
        // The suffix is lowercased and then looked up as a key under this class name. A null type
        // throws NullPointerException.
        return ResourceManager.getString(MimeTypeUtils.CLASS, type.toLowerCase());
    }
}
