package com.hp.mw.common.net;

import com.hp.mw.common.util.MimeTypeUtils;
import com.hp.mw.common.util.ResourceManager;

import java.io.File;

/**
 * A <code>HttpUtils</code> is the abstract base class for implementing an
 * utility that provides helper functions to the http prorocol.<p>
 */
public abstract class HttpUtils {
    /**
     * This constant holds the name of this class.
     */
    public static final String CLASS = HttpUtils.class.getName();

    /**
     * Only ASCII digits count, unlike Character.isDigit, which also accepts other Unicode digits.
     */
    private static final String s_digits    = "0123456789";
    private static final String s_hex       = "abcdefABCDEF";
    /**
     * Includes space and horizontal tab; the escapes add backslash and double quote to the set.
     */
    private static final String s_separators = "()<>@,;:\\\"/[]?={} \t";

    /**
     * Constructor
     */
    public HttpUtils() {
    }

    /**
     * Is the given character the digit char?
     *
     * @param ch The chcracter to test.
     * @return <code>true</code> if the given character is digit.
     */
    public static boolean isDigit(char ch) {
        return (s_digits.indexOf(ch) != -1);
    }

    /**
     * Is the given character the hex char?
     *
     * @param ch The chcracter to test.
     * @return <code>true</code> if the given character represents a hex.
     */
    public static boolean isHex(char ch) {
        return (isDigit(ch) || s_hex.indexOf(ch) != -1);
    }

    /**
     * Is the given character a control char?
     *
     * @param ch The chcracter to test.
     * @return <code>true</code> if the given character represents a control
     * character.
     */
    public static boolean isControl(char ch) {
        // Codes 0 to 31 plus DEL (127); characters above 127 are not treated as control
        // characters.
        return (ch < 32 || ch == 127);
    }

    /**
     * Is the given character a separator char?
     *
     * @param ch The chcracter to test.
     * @return <code>true</code> if the given character represents a separator.
     */
    public static boolean isSeparator(char ch) {
        return (s_separators.indexOf(ch) != -1);
    }

    /**
     * Is the given String a token (not a separator).
     *
     * @param token The string of token to test.
     * @return <code>true</code> if the given string is a token.
     */
    public static boolean isToken(String token) {
        boolean isToken = false;

        // A null or empty string is never a token.
        if (token != null && token.length() > 0) {
            isToken = true;

            for (int i = 0; i < token.length() && isToken; i++) {
                // Stops at the first control or separator character, so "text/html" is not a token
                // because of "/".
                isToken = (!isControl(token.charAt(i)) && !isSeparator(token.charAt(i)));
            }
        }

        return isToken;
    }

    /**
     * Return the phrase associated to a given HTTP status code.
     *
     * @param code The HTTP status code.
     * @return The phrase or <code>null</code> if the status code is not known.
     */
    public static String getReasonPhrase(String code) {
      // The status code text itself is the resource key looked up under this class's name.
      return ResourceManager.getString(CLASS, code);
    }

    /**
     * Return the phrase associated to a given HTTP status code.
     *
     * @param code The HTTP status code.
     * @return The phrase or <code>null</code> if the status code is not known.
     */
    public static String getReasonPhrase(int code) {
      // 404 becomes the key "404", so both overloads share the same entries.
      return getReasonPhrase(Integer.toString(code));
    }

    /**
     * Guess the media type of a resource based on the extension of his name
     *
     * @param name The name of the resource (ie. the file name)
     * @return A String containing the guessed media type
     * @see MimeTypeUtils#guessMimeType(String)
     */
    public static String guessMimeType(String name) {
        return MimeTypeUtils.guessMimeType(new File(name));
    }
}
