/*
 * Matches attributes against a conjunction. parseExpression accepts only expressions starting with
 * "&" and leaves the rest of the parsing to the superclass. isMatch then requires every Filter in
 * the inherited filter list to match.
 */
package com.hp.mwlabs.common.naming.directory;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import javax.naming.directory.Attributes;

public class AndFilterComponent extends SequenceFilterComponent {

    public static final String CLASS =
            (AndFilterComponent.cachedClass == null ? (AndFilterComponent.cachedClass = classForName("com.hp.mwlabs.common.naming.directory.AndFilterComponent")) : AndFilterComponent.cachedClass).getName();

    static Class cachedClass;
    
    public AndFilterComponent(String expression) {
        super(expression);
    }

    protected void parseExpression() {
        if (getExpression().startsWith("&")) {
            super.parseExpression();
        } else {
            // Any other first character, such as "|" or "!", is rejected before the superclass
            // parses anything.
            throw new LocalizedIllegalArgumentException(CLASS,1);
        }
    }
    
    public boolean isMatch(Attributes attributes, Object[] args) {
        FilterList filterList = getFilterList();
        boolean isMatch = true;
        // The loop stops at the first filter that does not match. With an empty list it never
        // runs, so the result is true.
        for (int i = 0; i < filterList.size() && isMatch; i++) {
            isMatch = filterList.get(i).isMatch(attributes,args);
        }
        return isMatch;
    }
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
