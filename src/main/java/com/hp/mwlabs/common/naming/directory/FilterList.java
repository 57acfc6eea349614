/*
 * An ordered, growable list of Filter objects backed by an ArrayList. add appends, while get and
 * iterator read in insertion order. toString renders each filter in that same order.
 */
package com.hp.mwlabs.common.naming.directory;

import java.util.ArrayList;
import java.util.Iterator;

public class FilterList {

    public static final String CLASS =
            (FilterList.cachedClass == null ? (FilterList.cachedClass = classForName("com.hp.mwlabs.common.naming.directory.FilterList")) : FilterList.cachedClass).getName();

    static Class cachedClass;

    private ArrayList m_filters = new ArrayList();

    public FilterList() {
    }

    public void add(Filter filter) {
        m_filters.add(filter);
    }
    
    /**
     * An index outside 0 to size()-1 throws IndexOutOfBoundsException from the backing ArrayList.
     */
    public Filter get(int index) {
        return (Filter)m_filters.get(index);
    }

    public int size() {
        return m_filters.size();
    }
    
    /**
     * This is the backing list's own iterator, so removing through it changes this list.
     */
    public Iterator iterator() {
        return m_filters.iterator();
    }

    /**
     * The output looks like "<class name>[filters={A,B}]", where A and B are the filters' own
     * toString values. An empty list gives "filters={}".
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append('{');
        for (int i = 0; i < m_filters.size(); i++) {
            if (i > 0) {
                buffer.append(',');
            }
            buffer.append(((Filter)m_filters.get(i)).toString());
        }
        buffer.append('}');

        StringBuffer sb = new StringBuffer();
        sb.append(this.getClass().getName());
        sb.append("[");
        sb.append("filters=");
        sb.append(buffer);
        sb.append("]");
        return sb.toString();
    }
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
