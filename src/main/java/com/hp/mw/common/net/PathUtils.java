package com.hp.mw.common.net;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;
import com.hp.mw.common.util.HashCache;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A <code>PathUtils</code> is an utility class that provides helper functions
 * to manipulate paths like "/", "/home/webusers", etc...<p>
 */
public abstract class PathUtils {
    /**
     * This constant holds the name of this class.
     */
    public static final String CLASS = PathUtils.class.getName();

    /**
     * Shared by every caller and thread; it maps a path string to its parsed element array. Only
     * paths that passed isValidPath are put in it, which is why a hit also counts as proof of
     * validity.
     */
    private static HashCache s_pathElementCache = new HashCache(47, 0.75f, 60000L, 10000L);

    /**
     * Test if a String represents a valid path.
     *
     * @param path A path to test qith its name.
     * @return <code>true</code> if the given String is a valid path.
     */
    public static boolean isValidPath(String path) {
        // null is never a valid path.
        boolean isValid = false;

        if (path != null){
            // A cached path was validated when it was first parsed, so the string checks are
            // skipped.
            isValid = s_pathElementCache.containsKey(path);

            if (!isValid) {
                // The rules are: non-empty, no empty element ("//"), and no space next to a slash.
                // "/a/b", "a/b" and "/a/b/" pass; "a//b", "/a /b" and "" fail. Spaces elsewhere,
                // as in "/my docs", are allowed.
                isValid = (path != null && path.length() > 0
                        && path.indexOf("//") == -1
                        && path.indexOf("/ ") == -1
                        && path.indexOf(" /") == -1);
            }
        }

        return isValid;
    }

    /**
     * Return a path elements.
     *
     * @param path The path to parse.
     * @return An array of string containing the path elements (string between
     * the character '/').
     */
    public static String[] getPathElements(String path) {
        // The cached array itself is returned, not a copy. Callers must not modify it, or later
        // callers of the same path see the change.
        String[] elements = (String[]) s_pathElementCache.get(path);
        if (elements == null) {
            if (isValidPath(path)) {
                // Parse the path
                StringTokenizer st = new StringTokenizer(path, "/");

                // Copy tokens in the array
                elements = new String[st.countTokens()];

                // StringTokenizer skips empty tokens, so leading and trailing slashes vanish.
                // "/a/b/" and "a/b" both give {"a", "b"}, and "/" gives a zero-length array.
                for (int i = 0; i < elements.length; i++) {
                    elements[i] = st.nextToken();
                }

                // The path is stored only after validation, which keeps the rule that every cached
                // key is a valid path.
                s_pathElementCache.put(path, elements);
            } else {
                // An invalid path throws rather than returning null or an empty array.
                throw new LocalizedIllegalArgumentException(CLASS,
                        4,
                        path,
                        "path");
            }
        }
        return elements;
    }

    /**
     * Return a path elements count.
     *
     * @param path The path to parse.
     * @return The number of path elements (string between the character '/').
     */
    public static int getPathElementCount(String path) {
        // Shares the cache and the exception for invalid paths with getPathElements; "/" counts 0
        // elements.
        return getPathElements(path).length;
    }

    /**
     * Return the path associated to a given array of path elements.
     *
     * @param elements The array of path elements.
     * @return The path associated to the given array.
     */
    public static String getPath(String[] elements) {
        // Uses the whole array, with no trailing slash.
        return getPath(elements, elements.length, false);
    }

    /**
     * Return the path associated to a given array of path elements.
     *
     * @param elements The array of path elements.
     * @param count    The number of elements use 2 construct the path string.
     * @return The path associated to the given array.
     */
    public static String getPath(String[] elements, int count) {
        return getPath(elements, count, false);
    }

    /**
     * Return the path associated to a given array of path elements.
     *
     * @param elements         The array of path elements.
     * @param count            The number of elements use 2 construct the path string.
     * @param terminatingSlash If <code>true</code> method generate a
     *                         path string that terminates with a slash.
     * @return The path associated to the given array.
     */
    public static String getPath(String[] elements, int count, boolean terminatingSlash) {
        // The output always starts with "/", even for elements taken from a relative path. {"a",
        // "b"} gives "/a/b", or "/a/b/" with terminatingSlash.
        StringBuffer b = new StringBuffer();

        // Check the array content
        if (count != 0) {
            // Form the path String
            for (int i = 0; i < count; i++) {
                // count must not exceed elements.length. Only the first count elements are used,
                // so {"a", "b", "c"} with 2 gives "/a/b".
                b.append('/').append(elements[i]);
            }

            // Applied only for a non-zero count; zero always yields a single "/", never "//".
            if (terminatingSlash) {
                b.append('/');
            }
        } else {
            // The path is empty
            b.append('/');
        }

        return b.toString();
    }

    /**
     * Is it an absolute path? In other words, does it start with "/"?
     *
     * @param path The path to check
     * @return <code>true</code> if the given path is an absolute path
     * @see #isRelativePath(String)
     */
    public static boolean isAbsolutePath(String path) {
        // The test is purely textual: "" is relative, and null throws NullPointerException.
        return path.startsWith("/");
    }

    /**
     * Is it a relative path? In other words, does it start without "/"?
     *
     * @param path The path to check
     * @return <code>true</code> if the given path is a relative path
     * @see #isAbsolutePath(String)
     */
    public static boolean isRelativePath(String path) {
        return !isAbsolutePath(path);
    }

    /**
     * Test if two path definitions are identical.
     *
     * @param path1 A first path to test.
     * @param path2 A second path to test.
     * @return <code>true</code> if the two paths are identical.
     */
    public static boolean areIdenticalPaths(String path1, String path2) {
        // Parsed elements are compared, so "/a/b", "a/b" and "/a/b/" are all identical; an invalid
        // path throws.
        return areIdenticalPaths(getPathElements(path1),
                getPathElements(path2));
    }

    /**
     * Test the first entries of two path definitions for equality.
     *
     * @param path1      A first path to test.
     * @param path2      A second path to test.
     * @param testLength The length to test for equality.
     * @return <code>true</code> if the two paths are identical.
     */
    public static boolean areIdenticalPaths(String path1,
                                            String path2,
                                            int testLength) {
        // Only the first testLength elements count; if either path has fewer, the result is false.
        return areIdenticalPaths(getPathElements(path1),
                getPathElements(path2),
                testLength);
    }

    /**
     * Test if two path definitions are identical.
     *
     * @param path1         A first path to test.
     * @param path2Elements Path elements of the second pahth to test.
     * @return <code>true</code> if the two paths are identical.
     */
    public static boolean areIdenticalPaths(String path1,
                                            String[] path2Elements) {
        // path2Elements is used as given and is not validated.
        return areIdenticalPaths(getPathElements(path1),
                path2Elements);
    }

    /**
     * Test the first entries of two path definitions for equality.
     *
     * @param path1         A first path to test.
     * @param path2Elements Path elements of the second path to test.
     * @param testLength    The length to test for equality.
     * @return <code>true</code> if the two paths are identical.
     */
    public static boolean areIdenticalPaths(String path1,
                                            String[] path2Elements,
                                            int testLength) {
        return areIdenticalPaths(getPathElements(path1),
                path2Elements,
                testLength);
    }

    /**
     * Test if two path definitions are identical.
     *
     * @param path1Elements Path elements of the first path to test.
     * @param path2         A first path to test.
     * @return <code>true</code> if the two paths are identical.
     */
    public static boolean areIdenticalPaths(String[] path1Elements,
                                            String path2) {
        return areIdenticalPaths(path1Elements,
                getPathElements(path2));
    }

    /**
     * Test the first entries of two path definitions for equality.
     *
     * @param path1Elements Path elements of the first path to test.
     * @param path2         A first path to test.
     * @param testLength    The length to test for equality.
     * @return <code>true</code> if the two paths are identical.
     */
    public static boolean areIdenticalPaths(String[] path1Elements,
                                            String path2,
                                            int testLength) {
        return areIdenticalPaths(path1Elements,
                getPathElements(path2),
                testLength);
    }


    /**
     * Test if two path definitions are identical.
     *
     * @param path1Elements Path elements of the first path to test.
     * @param path2Elements Path elements of the second path to test.
     * @return <code>true</code> if the two paths are identical.
     */
    public static boolean areIdenticalPaths(String[] path1Elements,
                                            String[] path2Elements) {
        boolean isIdentical = false;

        // Arrays of different lengths are unequal without comparing elements. Two empty arrays, as
        // from "/" and "/", are identical.
        if (path1Elements.length == path2Elements.length) {
            isIdentical = areIdenticalPaths(path1Elements,
                    path2Elements,
                    path1Elements.length);
        }

        return isIdentical;
    }


    /**
     * Return if the two given path are equal for the given maximum path level.
     *
     * @param path1Elements Path elements of the first path to test.
     * @param path2Elements Path elements of the second path to test.
     * @param testLength    The length to test for equality.
     * @return <code>true</code> if the two paths are identical.
     */
    public static boolean areIdenticalPaths(String[] path1Elements,
                                            String[] path2Elements,
                                            int testLength) {
        // False when either array is shorter than testLength, instead of indexing past its end.
        boolean areidenticalPaths = false;

        // Ensure arrays are large enough to handle this for loop
        if (path1Elements.length >= testLength
                && path2Elements.length >= testLength) {
            // A testLength of zero or less compares nothing and returns true.
            areidenticalPaths = true;

            // Compare each element of the two path
            for (int i = 0; i < testLength && areidenticalPaths; i++) {
                // The comparison is case-sensitive, and the loop stops at the first differing
                // element.
                areidenticalPaths = path1Elements[i].equals(path2Elements[i]);
            }
        }

        return areidenticalPaths;
    }

    /**
     * Test if two path definitions contain some common elements.
     *
     * @param path1 A first path to test.
     * @param path2 A second path to test.
     * @return The number of elements that are matching.
     */
    public static int getMatchForPaths(String path1, String path2) {
        // Returns the length of the common leading run, not a count of all shared elements.
        return getMatchForPaths(getPathElements(path1),
                getPathElements(path2));
    }

    /**
     * Test the first entries of two path definitions for equality.
     *
     * @param path1      A first path to test.
     * @param path2      A second path to test.
     * @param testLength The length to test for equality.
     * @return The number of elements that are matching.
     */
    public static int getMatchForPaths(String path1,
                                       String path2,
                                       int testLength) {
        return getMatchForPaths(getPathElements(path1),
                getPathElements(path2),
                testLength);
    }

    /**
     * Test if two path definitions are identical.
     *
     * @param path1         A first path to test.
     * @param path2Elements Path elements of the second pahth to test.
     * @return The number of elements that are matching.
     */
    public static int getMatchForPaths(String path1,
                                       String[] path2Elements) {
        return getMatchForPaths(getPathElements(path1),
                path2Elements);
    }

    /**
     * Test the first entries of two path definitions for equality.
     *
     * @param path1         A first path to test.
     * @param path2Elements Path elements of the second path to test.
     * @param testLength    The length to test for equality.
     * @return The number of elements that are matching.
     */
    public static int getMatchForPaths(String path1,
                                       String[] path2Elements,
                                       int testLength) {
        return getMatchForPaths(getPathElements(path1),
                path2Elements,
                testLength);
    }

    /**
     * Test if two path definitions are identical.
     *
     * @param path1Elements Path elements of the first path to test.
     * @param path2         A first path to test.
     * @return The number of elements that are matching.
     */
    public static int getMatchForPaths(String[] path1Elements,
                                       String path2) {
        return getMatchForPaths(path1Elements, getPathElements(path2));
    }

    /**
     * Test the first entries of two path definitions for equality.
     *
     * @param path1Elements Path elements of the first path to test.
     * @param path2         A first path to test.
     * @param testLength    The length to test for equality.
     * @return The number of elements that are matching.
     */
    public static int getMatchForPaths(String[] path1Elements,
                                       String path2,
                                       int testLength) {
        return getMatchForPaths(path1Elements,
                getPathElements(path2),
                testLength);
    }

    /**
     * Test if two path definitions are identical.
     *
     * @param path1Elements Path elements of the first path to test.
     * @param path2Elements Path elements of the second path to test.
     * @return The number of elements that are matching.
     */
    public static int getMatchForPaths(String[] path1Elements,
                                       String[] path2Elements) {
        // Limiting the count to the shorter length keeps the index inside both arrays.
        return getMatchForPaths(path1Elements,
                path2Elements,
                Math.min(path1Elements.length, path2Elements.length));
    }

    /**
     * Return if the two given path are equal for the given maximum path level.
     *
     * @param path1Elements Path elements of the first path to test.
     * @param path2Elements Path elements of the second path to test.
     * @param testLength    The length to test for equality.
     * @return The number of elements that are matching.
     */
    public static int getMatchForPaths(String[] path1Elements,
                                       String[] path2Elements,
                                       int testLength) {
        // The caller must keep testLength within both arrays. A larger value throws
        // ArrayIndexOutOfBoundsException when every element of the shorter array matches.
        int matchLength;

        // Compare each element of the two path
        for (matchLength = 0;
             matchLength < testLength
                     && path1Elements[matchLength].equals(path2Elements[matchLength]);
             matchLength++) ;

        // This is the length of the leading run of equal elements. {"a", "b", "c"} against {"a",
        // "x"} gives 1; against {"b"} it gives 0.
        return matchLength;
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPath The parent path to compare to the child to test.
     * @param childPath  The path to test if it is the child path.
     */
    public static boolean isPathParentPath(String parentPath,
                                           String childPath) {
        // Both strings are parsed, so slashes at either end do not matter: "/a/" is the parent of
        // "a/b".
        return isPathParentPath(getPathElements(parentPath),
                getPathElements(childPath));
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPath The parent path to compare to the child to test.
     * @param childPath  The path to test if it is the child path.
     * @param testLength The length to use when testing.
     */
    public static boolean isPathParentPath(String parentPath,
                                           String childPath,
                                           int testLength) {
        // testLength stands in for the child's element count; the parent uses its full length.
        return isPathParentPath(getPathElements(parentPath),
                getPathElements(childPath),
                testLength);
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPath     The parent path to compare to the child to test.
     * @param parentPathSize The length to use when testing.
     * @param childPath      The path to test if it is the child path.
     */
    public static boolean isPathParentPath(String parentPath,
                                           int parentPathSize,
                                           String childPath) {
        // parentPathSize limits how many leading parent elements must match.
        return isPathParentPath(getPathElements(parentPath),
                parentPathSize,
                getPathElements(childPath));
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPath     The parent path to compare to the child to test.
     * @param parentPathSize The length to use when testing.
     * @param childPath      The path to test if it is the child path.
     * @param testLength     The length to use when testing.
     */
    public static boolean isPathParentPath(String parentPath,
                                           int parentPathSize,
                                           String childPath,
                                           int testLength) {
        return isPathParentPath(getPathElements(parentPath),
                parentPathSize,
                getPathElements(childPath),
                testLength);
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPath         The parent path to compare to the child to test.
     * @param childPathElements  The path to test if it is the child path.
     */
    public static boolean isPathParentPath(String parentPath,
                                           String[] childPathElements) {
        return isPathParentPath(getPathElements(parentPath),
                childPathElements);
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPath    The parent path to compare to the child to test.
     * @param childPathElements  The path to test if it is the child path.
     * @param testLength    The length to use when testing.
     */
    public static boolean isPathParentPath(String parentPath,
                                           String[] childPathElements,
                                           int testLength) {
        return isPathParentPath(getPathElements(parentPath),
                childPathElements,
                testLength);
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPath     The parent path to compare to the child to test.
     * @param parentPathSize The length to use when testing.
     * @param childPathElements  The path to test if it is the child path.
     */
    public static boolean isPathParentPath(String parentPath,
                                           int parentPathSize,
                                           String[] childPathElements) {
        return isPathParentPath(getPathElements(parentPath),
                parentPathSize,
                childPathElements);
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPath     The parent path to compare to the child to test.
     * @param parentPathSize The length to use when testing.
     * @param childPathElements  The path to test if it is the child path.
     * @param testLength     The length to use when testing.
     */
    public static boolean isPathParentPath(String parentPath,
                                           int parentPathSize,
                                           String[] childPathElements,
                                           int testLength) {
        return isPathParentPath(getPathElements(parentPath),
                parentPathSize,
                childPathElements,
                testLength);
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPathElements The parent path to compare to the child to test.
     * @param childPath          The path to test if it is the child path.
     */
    public static boolean isPathParentPath(String[] parentPathElements,
                                           String childPath) {
        return isPathParentPath(parentPathElements,
                getPathElements(childPath));
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPathElements The parent path to compare to the child to test.
     * @param childPath          The path to test if it is the child path.
     * @param testLength         The length to use when testing.
     */
    public static boolean isPathParentPath(String[] parentPathElements,
                                           String childPath,
                                           int testLength) {
        return isPathParentPath(parentPathElements,
                getPathElements(childPath),
                testLength);
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPathElements The parent path to compare to the child to test.
     * @param parentPathSize     The length to use when testing.
     * @param childPath          The path to test if it is the child path.
     */
    public static boolean isPathParentPath(String[] parentPathElements,
                                           int parentPathSize,
                                           String childPath) {
        return isPathParentPath(parentPathElements,
                parentPathSize,
                getPathElements(childPath));
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPathElements The parent path to compare to the child to test.
     * @param parentPathSize     The length to use when testing.
     * @param childPath          The path to test if it is the child path.
     * @param testLength         The length to use when testing.
     */
    public static boolean isPathParentPath(String[] parentPathElements,
                                           int parentPathSize,
                                           String childPath,
                                           int testLength) {
        return isPathParentPath(parentPathElements,
                parentPathSize,
                getPathElements(childPath),
                testLength);
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPathElements The parent path to compare to the child to test.
     * @param childPathElements  The path to test if it is the child path.
     */
    public static boolean isPathParentPath(String[] parentPathElements,
                                           String[] childPathElements) {
        // Full lengths are used on both sides. {"a", "b"} is the parent of {"a", "b", "c"}, but
        // not of {"a", "b"} or {"a", "c", "d"}.
        return isPathParentPath(parentPathElements,
                parentPathElements.length,
                childPathElements,
                childPathElements.length);
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPathElements The parent path to compare to the child to test.
     * @param parentPathSize     The length to use when testing.
     * @param childPathElements  The path to test if it is the child path.
     */
    public static boolean isPathParentPath(String[] parentPathElements,
                                           int parentPathSize,
                                           String[] childPathElements) {
        return isPathParentPath(parentPathElements,
                parentPathSize,
                childPathElements,
                childPathElements.length);
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPathElements The parent path to compare to the child to test.
     * @param childPathElements  The path to test if it is the child path.
     * @param testLength         The length to use when testing.
     */
    public static boolean isPathParentPath(String[] parentPathElements,
                                           String[] childPathElements,
                                           int testLength) {
        return isPathParentPath(parentPathElements,
                parentPathElements.length,
                childPathElements,
                testLength);
    }

    /**
     * Test if a path p1 is the parent of the path p2.  Two equal paths
     * cannot be compared as parent and child!  So, for example Path 1:
     * "a/b/c" and Path 2: "a/b" - Path 2 is the the parent path of Path 1.
     *
     * @param parentPathElements The parent path to compare to the child to test.
     * @param parentPathSize     The length to use when testing.
     * @param childPathElements  The path to test if it is the child path.
     * @param testLength         The length to use when testing.
     */
    public static boolean isPathParentPath(String[] parentPathElements,
                                           int parentPathSize,
                                           String[] childPathElements,
                                           int testLength) {
        // The test is strictly greater: the child must be longer than the compared part of the
        // parent, so equal paths are never parent and child. A parentPathSize of 0, as for "/",
        // makes it the parent of every non-empty path.
        boolean isParentPath = false;

        // Test if the length of the candidate parentPath is lower than the path
        if (testLength > parentPathSize) {
            // Only the first parentPathSize elements are compared; the result is false if either
            // array is shorter than that.
            isParentPath = areIdenticalPaths(parentPathElements,
                    childPathElements,
                    parentPathSize);
        }

        return isParentPath;
    }

    /**
     * Return the child path that is added to the parent path.  Compute the
     * difference of the child path minus the parent, The remaining path
     * elements are returned in an array.  If the given child path is not a
     * child of the parent path then a zero-length array is returned.
     *
     * @param parentPath The parent path.
     * @param childPath  The child path.
     * @return The path elements.
     */
    public static String[] getChildPathElementsFromParent(String parentPath,
                                                          String childPath) {
        return getChildPathElementsFromParent(getPathElements(parentPath),
                getPathElements(childPath));
    }

    /**
     * Return the child path that is added to the parent path.  Compute the
     * difference of the child path minus the parent, The remaining path
     * elements are returned in an array.  If the given child path is not a
     * child of the parent path then a zero-length array is returned.
     *
     * @param parentPath         The parent path.
     * @param childPathElements The elements of child path.
     * @return The path elements.
     */
    public static String[] getChildPathElementsFromParent(String parentPath,
                                                          String[] childPathElements) {
        return getChildPathElementsFromParent(getPathElements(parentPath),
                childPathElements);
    }


    /**
     * Return the child path that is added to the parent path.  Compute the
     * difference of the child path minus the parent, The remaining path
     * elements are returned in an array.  If the given child path is not a
     * child of the parent path then a zero-length array is returned.
     *
     * @param parentPathElements The elements of parent path.
     * @param childPath         The child path.
     * @return The path elements.
     */
    public static String[] getChildPathElementsFromParent(String[] parentPathElements,
                                                          String childPath) {
        return getChildPathElementsFromParent(parentPathElements,
                getPathElements(childPath));
    }

    /**
     * Return the child path that is added to the parent path.  Compute the
     * difference of the child path minus the parent, The remaining path
     * elements are returned in an array.  If the given child path is not a
     * child of the parent path then a zero-length array is returned.
     *
     * @param parentPathElements The elements of parent path.
     * @param childPathElements The elements of child path.
     * @return The path elements.
     */
    public static String[] getChildPathElementsFromParent(String[] parentPathElements,
                                                          String[] childPathElements) {
        String[] childpathElements = null;

        // Full-length test, so a non-child or an equal path yields the zero-length array, never
        // null.
        if (isPathParentPath(parentPathElements, childPathElements)) {
            int idx = 0;
            // Child length minus parent length, which is always at least 1 here. {"a"} and {"a",
            // "b", "c"} give {"b", "c"}.
            childpathElements = new String[childPathElements.length - parentPathElements.length];

            // Copying starts right after the parent's elements, which the test above showed to
            // match.
            for (int i = parentPathElements.length; idx < childpathElements.length; idx++, i++) {
                childpathElements[idx] = childPathElements[i];
            }
        } else {
            childpathElements = new String[0];
        }

        return childpathElements;
    }

    /**
     * Return the child path that is added to the parent path.  Compute the
     * difference of the child path minus the parent, and return this as the
     * relative path to be appended to the parent path to reach the child path.
     * If the given child path is not a child of the parent path then "/" is
     * returned.
     *
     * @param parentPath The parent path.
     * @param childPath  The child path.
     * @return The child path.
     */
    public static String getChildPathFromParent(String parentPath, String childPath) {
        return getChildPathFromParent(parentPath, childPath, false);
    }

    /**
     * Return the child path that is added to the parent path.  Compute the
     * difference of the child path minus the parent, and return this as the
     * relative path to be appended to the parent path to reach the child path.
     * If the given child path is not a child of the parent path then "/" is
     * returned.
     *
     * @param parentPath         The parent path.
     * @param childPath         The child path.
     * @param terminatingSlash If <code>true</code> method generate a
     *                         path string that terminates with a slash.
     * @return The child path.
     */
    public static String getChildPathFromParent(String parentPath, String childPath, boolean terminatingSlash) {
        String[] childpathElements = getChildPathElementsFromParent(parentPath, childPath);
        // The remainder is rendered from "/": parent "/a" and child "/a/b/c" give "/b/c". A
        // non-child gives "/" through getPath's zero-count case.
        return getPath(childpathElements, childpathElements.length, terminatingSlash);
    }

    /**
     * Return the child path that is added to the parent path.  Compute the
     * difference of the child path minus the parent, and return this as the
     * relative path to be appended to the parent path to reach the child path.
     * If the given child path is not a child of the parent path then "/" is
     * returned.
     *
     * @param parentPath         The parent path.
     * @param childPathElements The elements of child path.
     * @return The child path.
     */
    public static String getChildPathFromParent(String parentPath, String[] childPathElements) {
        return getChildPathFromParent(parentPath, childPathElements, false);
    }

    /**
     * Return the child path that is added to the parent path.  Compute the
     * difference of the child path minus the parent, and return this as the
     * relative path to be appended to the parent path to reach the child path.
     * If the given child path is not a child of the parent path then "/" is
     * returned.
     *
     * @param parentPath         The parent path.
     * @param childPathElements The elements of child path.
     * @param terminatingSlash If <code>true</code> method generate a
     *                         path string that terminates with a slash.
     * @return The child path.
     */
    public static String getChildPathFromParent(String parentPath, String[] childPathElements, boolean terminatingSlash) {
        String[] childpathElements = getChildPathElementsFromParent(parentPath, childPathElements);
        return getPath(childpathElements, childpathElements.length, terminatingSlash);
    }

    /**
     * Return the child path that is added to the parent path.  Compute the
     * difference of the child path minus the parent, and return this as the
     * relative path to be appended to the parent path to reach the child path.
     * If the given child path is not a child of the parent path then "/" is
     * returned.
     *
     * @param parentPathElements The elements of parent path.
     * @param childPath         The child path.
     * @return The child path.
     */
    public static String getChildPathFromParent(String[] parentPathElements, String childPath) {
        return getChildPathFromParent(parentPathElements, childPath, false);
    }

    /**
     * Return the child path that is added to the parent path.  Compute the
     * difference of the child path minus the parent, and return this as the
     * relative path to be appended to the parent path to reach the child path.
     * If the given child path is not a child of the parent path then "/" is
     * returned.
     *
     * @param parentPathElements The elements of parent path.
     * @param childPath         The child path.
     * @param terminatingSlash If <code>true</code> method generate a
     *                         path string that terminates with a slash.
     * @return The child path.
     */
    public static String getChildPathFromParent(String[] parentPathElements, String childPath, boolean terminatingSlash) {
        String[] childpathElements = getChildPathElementsFromParent(parentPathElements, childPath);
        return getPath(childpathElements, childpathElements.length, terminatingSlash);
    }

    /**
     * Return the child path that is added to the parent path.  Compute the
     * difference of the child path minus the parent, and return this as the
     * relative path to be appended to the parent path to reach the child path.
     * If the given child path is not a child of the parent path then "/" is
     * returned.
     *
     * @param parentPathElements The elements of parent path.
     * @param childPathElements The elements of child path.
     * @return The child path.
     */
    public static String getChildPathFromParent(String[] parentPathElements, String[] childPathElements) {
        return getChildPathFromParent(parentPathElements, childPathElements, false);
    }

    /**
     * Return the child path that is added to the parent path.  Compute the
     * difference of the child path minus the parent, and return this as the
     * relative path to be appended to the parent path to reach the child path.
     * If the given child path is not a child of the parent path then "/" is
     * returned.
     *
     * @param parentPathElements The elements of parent path.
     * @param childPathElements The elements of child path.
     * @param terminatingSlash If <code>true</code> method generate a
     *                         path string that terminates with a slash.
     * @return The child path.
     */
    public static String getChildPathFromParent(String[] parentPathElements, String[] childPathElements, boolean terminatingSlash) {
        String[] childpathElements = getChildPathElementsFromParent(parentPathElements, childPathElements);
        return getPath(childpathElements, childpathElements.length, terminatingSlash);
    }

    /**
     * Mixes the two path elements to create a path that will result of both paths
     * being used together.
     *
     * @param firstPath  The first path
     * @param secondPath The second path
     * @return The mixed path elements.
     */
    public static String[] getPathElementsFromPaths(String firstPath,
                                                    String secondPath) {
        // Both strings are validated and parsed before joining, so either one may throw.
        return getPathElementsFromPaths(getPathElements(firstPath),
                getPathElements(secondPath));
    }

    /**
     * Mixes the two path elements to create a path that will result of both paths
     * being used together.
     *
     * @param firstPath          The first path
     * @param secondPathElements The second path elements
     * @return The mixed path elements.
     */
    public static String[] getPathElementsFromPaths(String firstPath,
                                                    String[] secondPathElements) {
        return getPathElementsFromPaths(getPathElements(firstPath),
                secondPathElements);
    }

    /**
     * Mixes the two path elements to create a path that will result of both paths
     * being used together.
     *
     * @param firstPathElements The first path elements
     * @param secondPath        The second path
     * @return The mixed path elements.
     */
    public static String[] getPathElementsFromPaths(String[] firstPathElements,
                                                    String secondPath) {
        return getPathElementsFromPaths(firstPathElements,
                getPathElements(secondPath));
    }

    /**
     * Mixes the two path elements to create a path that will result of both paths
     * being used together.
     *
     * @param firstPathElements  The first path elements
     * @param secondPathElements The second path elements.
     * @return The mixed path elements.
     */
    public static String[] getPathElementsFromPaths(String[] firstPathElements,
                                                    String[] secondPathElements) {
        // The result holds all first elements followed by all second elements. Nothing is removed,
        // so ".." or a repeated element stays: {"a"} and {"b", ".."} give {"a", "b", ".."}.
        String[] outputPathElements = null;

        // Create the buffer that will containt the result of the two paths
        outputPathElements = new String[firstPathElements.length + secondPathElements.length];

        // Add elements of the first path in the output array
        for (int i = 0, idx = 0; i < firstPathElements.length; i++, idx++) {
            outputPathElements[idx] = firstPathElements[i];
        }

        // Add elements of the second path in the output array
        for (int i = 0, idx = firstPathElements.length; i < secondPathElements.length; i++, idx++) {
            // The second path's elements start at index firstPathElements.length.
            outputPathElements[idx] = secondPathElements[i];
        }

        return outputPathElements;
    }


    /**
     * Mixes the two path elements to create a path that will result of both paths
     * being used together.
     *
     * @param firstPath  The first path
     * @param secondPath The second path
     * @return The mixed path.
     */
    public static String getPathFromPaths(String firstPath,
                                          String secondPath) {
        return getPathFromPaths(firstPath, secondPath, false);
    }

    /**
     * Mixes the two path elements to create a path that will result of both paths
     * being used together.
     *
     * @param firstPath        The first path
     * @param secondPath       The second path
     * @param terminatingSlash If <code>true</code> method generate a
     *                         path string that terminates with a slash.
     * @return The mixed path.
     */
    public static String getPathFromPaths(String firstPath,
                                          String secondPath,
                                          boolean terminatingSlash) {
        String outputPath = null;
        String[] outputPathElements = getPathElementsFromPaths(firstPath, secondPath);

        // "/a" and "b/c" give "/a/b/c". "/" and "/" give "/" because both parse to no elements.
        outputPath = getPath(outputPathElements, outputPathElements.length, terminatingSlash);

        return outputPath;
    }

    /**
     * Mixes the two path elements to create a path that will result of both paths
     * being used together.
     *
     * @param firstPath          The first path
     * @param secondPathElements The second path elements
     * @return The mixed path.
     */
    public static String getPathFromPaths(String firstPath,
                                          String[] secondPathElements) {
        return getPathFromPaths(firstPath, secondPathElements, false);
    }

    /**
     * Mixes the two path elements to create a path that will result of both paths
     * being used together.
     *
     * @param firstPath          The first path
     * @param secondPathElements The second path elements
     * @param terminatingSlash   If <code>true</code> method generate a
     *                           path string that terminates with a slash.
     * @return The mixed path.
     */
    public static String getPathFromPaths(String firstPath,
                                          String[] secondPathElements,
                                          boolean terminatingSlash) {
        String outputPath = null;
        String[] outputPathElements = getPathElementsFromPaths(firstPath, secondPathElements);

        outputPath = getPath(outputPathElements, outputPathElements.length, terminatingSlash);

        return outputPath;
    }

    /**
     * Mixes the two path elements to create a path that will result of both paths
     * being used together.
     *
     * @param firstPathElements The first path elements
     * @param secondPath        The second path
     * @return The mixed path.
     */
    public static String getPathFromPaths(String[] firstPathElements,
                                          String secondPath) {
        return getPathFromPaths(firstPathElements, secondPath, false);
    }

    /**
     * Mixes the two path elements to create a path that will result of both paths
     * being used together.
     *
     * @param firstPathElements The first path elements
     * @param secondPath        The second path
     * @param terminatingSlash  If <code>true</code> method generate a
     *                          path string that terminates with a slash.
     * @return The mixed path.
     */
    public static String getPathFromPaths(String[] firstPathElements,
                                          String secondPath,
                                          boolean terminatingSlash) {
        String outputPath = null;
        String[] outputPathElements = getPathElementsFromPaths(firstPathElements, secondPath);

        outputPath = getPath(outputPathElements, outputPathElements.length, terminatingSlash);

        return outputPath;
    }

    /**
     * Mixes the two path elements to create a path that will result of both paths
     * being used together.
     *
     * @param firstPathElements  The first path elements
     * @param secondPathElements The second path elements.
     * @return The mixed path.
     */
    public static String getPathFromPaths(String[] firstPathElements,
                                          String[] secondPathElements) {
        return getPathFromPaths(firstPathElements, secondPathElements, false);
    }

    /**
     * Mixes the two path elements to create a path that will result of both paths
     * being used together.
     *
     * @param firstPathElements  The first path elements
     * @param secondPathElements The second path elements.
     * @param terminatingSlash   If <code>true</code> method generate a
     *                           path string that terminates with a slash.
     * @return The mixed path.
     */
    public static String getPathFromPaths(String[] firstPathElements,
                                          String[] secondPathElements,
                                          boolean terminatingSlash) {
        String outputPath = null;
        String[] outputPathElements = getPathElementsFromPaths(firstPathElements, secondPathElements);

        outputPath = getPath(outputPathElements, outputPathElements.length, terminatingSlash);

        return outputPath;
    }

    /**
     * This derives a canonical path by walking through the string name of the
     * path and removing any directory tree navigation elements; "." and "..".
     * If such elements are present, the path is rebuilt as an absolute path
     * (beginning with "/").  Afterwards any "//" sequences are collapsed to a
     * single "/".
     *
     * @param path the string version of the path in the form being typically
     *             provided by this class.
     * @return the string version of the canonical path form of the given
     * input path.
     */
    public static String canonicalizePath(String path) {
        String retval;

        // Only a "." or ".." right after a slash triggers the rebuild. "/." also matches "/.." and
        // names like "/.cfg", while a relative path starting with "./" or "../" is left as it is.
        if ((path.indexOf("/.") >= 0) || (path.indexOf("/..") >= 0)) {
            // This goes through getPathElements, so a path holding both "/." and "//" throws
            // before the "//" collapse below is reached.
            String[] pathElements = getPathElements(path);
            List filteredPathElements = new ArrayList(pathElements.length);
            // Always equal to the size of filteredPathElements; it acts as the depth of a stack.
            int startIdx = 0;

            for (int i = 0; i < pathElements.length; i++) {
                // "." elements are simply dropped.
                if (pathElements[i].equals(".")) {
                    continue;
                } else if (pathElements[i].equals("..")) {
                    // A ".." at the top is ignored rather than climbing above the root: "/../a"
                    // gives "/a".
                    if (startIdx > 0) {
                        startIdx--;
                        // Removes the last kept element, which is the one the ".." refers to.
                        filteredPathElements.remove(startIdx);
                    }
                } else {
                    filteredPathElements.add(pathElements[i]);
                    startIdx++;
                }
            }

            // The path is rebuilt from "/" with no trailing slash. "/a/./b/../c/" gives "/a/c",
            // and the relative "a/../b" gives "/b".
            if (startIdx > 0) {
                StringBuffer pathBuffer = new StringBuffer();

                for (int i = 0; i < startIdx; i++) {
                    pathBuffer.append('/');
                    pathBuffer.append(filteredPathElements.get(i));
                }

                path = pathBuffer.toString();
            } else {
                // Everything cancelled out, as in "/a/..", so the result is the root.
                path = "/";
            }
        }

        StringBuffer strip  = new StringBuffer();
        int          offset = 0;
        int          index;

        // Each "//" contributes the text before its first slash, and offset then points at the
        // second slash, so runs collapse fully. "a//b" gives "a/b", and "a///b" also gives "a/b".
        for (index = path.indexOf("//");
             index >= 0;
             index = path.indexOf("//", offset)) {
            strip.append(path.substring(offset, index));
            offset = index + 1;
        }

        // offset stays 0 when no "//" exists, and the string then passes through unchanged,
        // including any single leading or trailing slash.
        if (offset > 0) {
            strip.append(path.substring(offset));
            path = strip.toString();
        }

        retval = path;

        return retval;
    }
}
