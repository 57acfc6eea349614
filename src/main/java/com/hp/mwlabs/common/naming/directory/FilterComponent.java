/*
 * Base of every filter node. The constructor trims and stores the expression and then calls the
 * subclass's parseExpression. Subclasses implement isMatch(Attributes, Object[]) to test a set of
 * attributes, and the one-argument isMatch passes null as the arguments.
 */
package com.hp.mwlabs.common.naming.directory;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import javax.naming.directory.Attributes;

public abstract class FilterComponent {

    public static final String CLASS =
            (FilterComponent.cachedClass == null ? (FilterComponent.cachedClass = classForName("com.hp.mwlabs.common.naming.directory.FilterComponent")) : FilterComponent.cachedClass).getName();

    static Class cachedClass;
    
    private String m_expression;

    /**
     * parseExpression runs before any subclass constructor body or field initializer. It can
     * therefore rely on getExpression, but not on subclass state set up later. A null expression
     * fails here, before any parsing.
     */
    public FilterComponent(String expression) {
        if (expression != null) {
            m_expression = expression.trim();
            parseExpression();
        } else {
            throw new LocalizedIllegalArgumentException(CLASS,1);
        }
    }
    
    protected abstract void parseExpression();
    
    public String getExpression() {
        return m_expression;
    }

    public boolean isMatch(Attributes attributes) {
        return isMatch(attributes,null);
    }
    
    public abstract boolean isMatch(Attributes attributes, Object[] args);

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.getClass().getName());
        buffer.append("[expression=");
        buffer.append(this.getExpression());
        buffer.append("]");
        return buffer.toString();
    }
    
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
