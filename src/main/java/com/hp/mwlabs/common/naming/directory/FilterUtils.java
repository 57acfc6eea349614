/*
 * Caches parsed Filter objects keyed by their expression string. Repeated requests for the same
 * string get one shared instance instead of a fresh parse.
 */
package com.hp.mwlabs.common.naming.directory;

import com.hp.mw.common.util.HashCache;

public abstract class FilterUtils {

    public static final String CLASS =
            (FilterUtils.cachedClass == null ? (FilterUtils.cachedClass = classForName("com.hp.mwlabs.common.naming.directory.FilterUtils")) : FilterUtils.cachedClass).getName();

    static Class cachedClass;

    private static HashCache s_filters = new HashCache(47,0.75f,60000L,10000L);
    
    public static Filter getFilter(String filterExpr) {
        Filter filter = null;

        // Lookup and insert happen under one lock on the cache, so two threads asking for the same
        // new expression cannot both store a Filter. If the Filter constructor throws, nothing is
        // cached and the exception reaches the caller.
        synchronized (s_filters) {
            filter = (Filter)s_filters.get(filterExpr);
            if (filter == null) {
                filter = new Filter(filterExpr);
                s_filters.put(filterExpr,filter);
            }
        }
        return filter;
    }
    
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
}
