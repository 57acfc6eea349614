/*
 * Parses one parenthesised filter expression and hands matching to a single component, chosen by
 * the first character inside the parentheses. "&" gives an AndFilterComponent, "|" an
 * OrFilterComponent, "!" a NotFilterComponent, and anything else an ItemFilterComponent. Parsing
 * runs from the inherited constructor, so the component exists before isMatch or toString can be
 * called.
 */
package com.hp.mwlabs.common.naming.directory;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import javax.naming.directory.Attributes;

public class Filter extends FilterComponent {

    public static final String CLASS =
            (Filter.cachedClass == null ? (Filter.cachedClass = classForName("com.hp.mwlabs.common.naming.directory.Filter")) : Filter.cachedClass).getName();

    static Class cachedClass;
    
    /**
     * Only parseExpression sets this, and the superclass constructor calls it. The field has no
     * initializer, so this class's own field initialization does not overwrite the value assigned
     * during that call.
     */
    private FilterComponent m_filterComponent;
    
    public Filter(String expression) {
        super(expression);
    }
    
    protected void parseExpression() {
        String expression = getExpression();
        int length = expression.length();
        // The length check rejects "()". For example, "(&(a=1)(b=2))" becomes "&(a=1)(b=2)" and
        // goes to AndFilterComponent, while "a=1" without parentheses is refused with the
        // expression passed to the exception.
        if (expression.startsWith("(") && expression.endsWith(")") && length > 2) {
            String filterInput = expression.substring(1, length-1); 
            if (filterInput.startsWith("&")) {
                m_filterComponent = new AndFilterComponent(filterInput);
            } else if (filterInput.startsWith("|")) {
                m_filterComponent = new OrFilterComponent(filterInput);
            } else if (filterInput.startsWith("!")) {
                m_filterComponent = new NotFilterComponent(filterInput);
            } else {
                m_filterComponent = new ItemFilterComponent(filterInput);
            }
        } else {
            throw new LocalizedIllegalArgumentException(CLASS,1,expression);
        }
    }

    public FilterComponent getFilterComponent() {
        return m_filterComponent;
    }
    
    public boolean isMatch(Attributes attributes, Object[] args) {
        return m_filterComponent.isMatch(attributes,args);
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.getClass().getName());
        buffer.append("[expression=");
        buffer.append(this.getExpression());
        buffer.append(", filterComponent=");
        buffer.append(this.getFilterComponent());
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
