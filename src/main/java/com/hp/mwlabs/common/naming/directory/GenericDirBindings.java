/*
 * Adds per-name directory attributes to the bindings store, held in a map from Name to Attributes
 * beside the objects bound by the superclass. The modifyAttributes methods edit that map in place.
 * They create a name's entry on its first non-empty attribute and drop it when its last attribute
 * goes. getAttributes returns clones of stored attributes. Both search forms scan the names in
 * getValues() and test each with the matching isMatch overload, and unbind and clear keep the map
 * in step with the bindings.
 */
package com.hp.mwlabs.common.naming.directory;

import com.hp.mwlabs.common.naming.GenericBindings;
import com.hp.mwlabs.common.naming.GenericNamingEnumeration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class GenericDirBindings extends GenericBindings {
    
    /**
     * Keys are compared through Name equals and hashCode, so a name must equal the one used when
     * its attributes were stored. The modify methods remove an entry once it holds no attributes.
     */
    private HashMap m_attributes = new HashMap();
    
    public GenericDirBindings(String rootName) {
        super(rootName);
    }
    
    /**
     * This returns the live map, not a copy, so subclasses that change it change what searches and
     * getAttributes see.
     */
    protected HashMap getAttributes() {
        return m_attributes;
    }

    
    /**
     * The attributes are removed only after super.unbind returns. If it throws, they remain.
     */
    public void unbind(Name name) throws NamingException {
        super.unbind(name);
        
        // remove attributes specified for this name
        m_attributes.remove(name);
    }

    /**
     * The holder is read once and shared by all attributes in attrs. A new holder is put into the
     * map before any value is added to it. An unknown mod_op reaches the default branch before
     * anything has changed.
     */
    public void modifyAttributes(Name name, int mod_op, Attributes attrs) throws NamingException {
        Attributes attrsHolder = (Attributes)m_attributes.get(name);
        switch (mod_op) {
            // Add elements to multi-valued attributes
            case DirContext.ADD_ATTRIBUTE: {
                // A null attrs makes ADD a no-op. Values are appended to the existing ones, and
                // holders created here are BasicAttribute(aid), which is unordered and does not
                // add a value already present. For example, stored cn={a} plus cn={a,b} gives
                // cn={a,b}.
                if (attrs != null) {
                    NamingEnumeration ne = attrs.getAll();
                    while (ne.hasMore()) {
                        Attribute attribute = (Attribute)ne.next();
                        // Ignore empty elements
                        if (attribute.size() > 0) {
                            String aid = attribute.getID();
                            // Add attributes to holder
                            if (attrsHolder == null) {
                                attrsHolder = new BasicAttributes();
                                m_attributes.put(name, attrsHolder);
                            }
                            Attribute attributeHolder = attrsHolder.get(aid);
                            if (attributeHolder == null) {
                                attributeHolder = new BasicAttribute(aid);
                                attrsHolder.put(attributeHolder);
                            }
                            // add to attribute
                            for (int j = 0; j < attribute.size(); j++) {
                                attributeHolder.add(attribute.get(j));
                            }
                        }
                    }
                }
                break;
            }
            // Replace elements to multi-valued attributes
            case DirContext.REPLACE_ATTRIBUTE: {
                if (attrs != null) {
                    NamingEnumeration ne = attrs.getAll();
                    while (ne.hasMore()) {
                        // An attribute with values replaces the stored values of that ID, and one
                        // with no values deletes that ID. For example, stored cn={a,b} with cn={c}
                        // gives cn={c}, while an empty cn removes cn.
                        Attribute attribute = (Attribute)ne.next();
                        String aid = attribute.getID();
                        // Update attributes
                        if (attribute.size() > 0) {
                            // Add attributes to holder
                            if (attrsHolder == null) {
                                attrsHolder = new BasicAttributes();
                                m_attributes.put(name, attrsHolder);
                            }
                            Attribute attributeHolder = attrsHolder.get(aid);
                            if (attributeHolder == null) {
                                attributeHolder = new BasicAttribute(aid);
                                attrsHolder.put(attributeHolder);
                            } else {
                                attributeHolder.clear();
                            }
                            // Add to attribute
                            for (int j = 0; j < attribute.size(); j++) {
                                attributeHolder.add(attribute.get(j));
                            }
                        }
                        // Remove attributes
                        else {
                            if (attrsHolder != null && attrsHolder.get(aid) != null) {
                                attrsHolder.remove(aid);
                            }
                        }
                    }
                    // The name's entry is dropped once the replacements leave it with no
                    // attributes.
                    if (attrsHolder != null && attrsHolder.size() == 0) {
                        // No more attribute
                        m_attributes.remove(name);
                    }
                }
                break;
            }
            // Remove elements to multi-valued attributes
            case DirContext.REMOVE_ATTRIBUTE: {
                // REMOVE does nothing when the name has no stored attributes, and a null attrs
                // removes all of them. Otherwise, an attribute with values removes only those
                // values, and one without values removes the whole ID. For example, stored
                // cn={a,b} with cn={a} leaves cn={b}, and with cn={a,b} drops cn.
                if (attrsHolder != null) {
                    if (attrs != null) {
                        NamingEnumeration ne = attrs.getAll();
                        while (ne.hasMore()) {
                            Attribute attribute = (Attribute)ne.next();
                            String aid = attribute.getID();
                            if (attribute.size() > 0) {
                                Attribute attributeHolder = attrsHolder.get(aid);
                                if (attributeHolder != null) {
                                    // Remove the attributes value from attribute
                                    for (int j = 0; j < attribute.size(); j++) {
                                        Object attrValue = attribute.get(j);
                                        // Values that are not stored are skipped silently.
                                        if (attributeHolder.contains(attrValue)) {
                                            attributeHolder.remove(attrValue);
                                        }
                                    }
                                    // Remove attribute if no value in it
                                    if (attributeHolder.size() == 0) {
                                        attrsHolder.remove(aid);
                                    }
                                }
                            } else {
                                // Remove
                                attrsHolder.remove(aid);
                            }
                        }
                        // As with REPLACE, an entry left with no attributes is removed from the
                        // map.
                        if (attrsHolder.size() == 0) {
                            // No more attribute
                            m_attributes.remove(name);
                        }
                    } else {
                        // No attribute, remove all attributes
                        m_attributes.remove(name);
                    }
                }
                break;
            }
            default:
                throw new NamingException("Invalid modification operator");
        }
    } 

    /**
     * Items are applied in array order, so each one sees the result of the ones before it. For
     * example, ADD cn={a} followed by REMOVE cn={a} on a name without attributes leaves no entry.
     */
    public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException {
        for (int i = 0; i < mods.length; i++) {
            // This is re-read for every item because an earlier item may have created the entry or
            // removed it from the map.
            Attributes attrsHolder = (Attributes)m_attributes.get(name);
            Attribute attribute = mods[i].getAttribute();
            String aid = attribute.getID();
            switch (mods[i].getModificationOp()) {
                case DirContext.ADD_ATTRIBUTE: {
                    // Update attributes
                    if (attribute.size() > 0) {
                        // Add attributes to holder
                        if (attrsHolder == null) {
                            attrsHolder = new BasicAttributes();
                            m_attributes.put(name, attrsHolder);
                        }
                        Attribute attributeHolder = attrsHolder.get(aid);
                        if (attributeHolder == null) {
                            attributeHolder = new BasicAttribute(aid);
                            attrsHolder.put(attributeHolder);
                        }
                        // add to attribute
                        for (int j = 0; j < attribute.size(); j++) {
                            attributeHolder.add(attribute.get(j));
                        }
                    }
                    break;
                }
                // This matches the single-operation REPLACE, except that an entry emptied by a
                // removal is dropped straight away inside the removal branch.
                case DirContext.REPLACE_ATTRIBUTE: {
                    // Update attributes
                    if (attribute.size() > 0) {
                        // Add attributes to holder
                        if (attrsHolder == null) {
                            attrsHolder = new BasicAttributes();
                            m_attributes.put(name, attrsHolder);
                        }
                        Attribute attributeHolder = attrsHolder.get(aid);
                        if (attributeHolder == null) {
                            attributeHolder = new BasicAttribute(aid);
                            attrsHolder.put(attributeHolder);
                        } else {
                            attributeHolder.clear();
                        }
                        // add to attribute
                        for (int j = 0; j < attribute.size(); j++) {
                            Object attrValue = attribute.get(j);
                            if (attributeHolder.contains(attrValue)) {
                                attributeHolder.remove(attrValue);
                            }
                            attributeHolder.add(attrValue);
                        }
                    }
                    // Remove attributes
                    else {
                        if (attrsHolder != null && attrsHolder.get(aid) != null) {
                            attrsHolder.remove(aid);
                            if (attrsHolder.size() == 0) {
                                // No more attribute
                                m_attributes.remove(name);
                            }
                        }
                    }
                    break;
                }
                case DirContext.REMOVE_ATTRIBUTE: {
                    if (attrsHolder != null) {
                        // An item with no values clears the stored attribute first, so the size
                        // checks below delete the ID and, if it was the last one, the name's
                        // entry. For example, stored {cn={a}, sn={b}} with an empty cn removes cn
                        // and keeps sn.
                        Attribute attributeHolder = attrsHolder.get(aid);
                        // Without values, the whole attribute is removed.
                        if (attributeHolder != null && attribute.size() == 0) {
                            attributeHolder.clear();
                        }
                        if (attributeHolder != null) {
                            // Remove the attributes value from attribute
                            for (int j = 0; j < attribute.size(); j++) {
                                Object attrValue = attribute.get(j);
                                if (attributeHolder.contains(attrValue)) {
                                    attributeHolder.remove(attrValue);
                                }
                            }
                            // Remove attribute if no value in it
                            if (attributeHolder.size() == 0) {
                                attrsHolder.remove(aid);
                                if (attrsHolder.size() == 0) {
                                    m_attributes.remove(name);
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                    // Items earlier in mods have already been applied when this is thrown, and
                    // nothing is undone.
                    throw new NamingException("Invalid modification operator");
            }
        }
    }

    /**
     * Builds a fresh BasicAttributes filled with clones of the stored attributes. A name with no
     * attributes yields an empty set, not an exception. With attrIds, only the listed IDs are
     * copied, and null entries and IDs that are not stored are skipped. For example, {"cn","x"} on
     * a name holding cn and sn returns only cn. An empty array returns nothing, while null returns
     * everything.
     */
    public Attributes getAttributes(Name name, String[] attrIds) throws NamingException {
        Attributes attrs = new BasicAttributes();
        Attributes storedAttrs = (Attributes)m_attributes.get(name);
        if (storedAttrs != null) {
            if (attrIds != null) {
                for (int i = 0; i < attrIds.length; i++) {
                    if (attrIds[i] != null) {
                        Attribute attribute = storedAttrs.get(attrIds[i]);
                        if (attribute != null) {
                            attrs.put((Attribute)attribute.clone());
                        }
                    }
                }
            } else {
                NamingEnumeration ne = storedAttrs.getAll();
                while (ne.hasMore()) {
                    Attribute attribute = (Attribute)ne.next();
                    attrs.put((Attribute)attribute.clone());
                }
            }
        }
        return attrs;
    }

    public Attributes getAttributes(Name name) throws NamingException {
        return getAttributes(name,null);
    }

    /**
     * Scans every key of the superclass's getValues() whatever name is given. Each match becomes a
     * SearchResult named by targetName.toString(), with no object and the attributes listed in
     * attributesToReturn (all of them when null).
     */
    public NamingEnumeration search(Name name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException {
        Iterator iter = getValues().keySet().iterator();
        ArrayList results = new ArrayList();
        while (iter.hasNext()) {
            Name targetName = (Name)iter.next();
            if (isMatch(targetName,matchingAttributes)) {
                Attributes attributes = getAttributes(targetName,attributesToReturn);
                results.add(new SearchResult(targetName.toString(),null,attributes));
            }
        }
        return new GenericNamingEnumeration(results.iterator());
    }
    
    /**
     * A null or empty matchingAttributes matches every name, even one with no stored attributes.
     * Otherwise, each matching ID must be stored and must contain each of its values, and the scan
     * stops at the first failure. For example, stored cn={a,b} matches cn={a} and a valueless cn,
     * but not cn={a,x} or uid={a}.
     */
    protected boolean isMatch(Name targetName, Attributes matchingAttributes) throws NamingException {
        boolean isMatch = false;
        if (matchingAttributes == null || matchingAttributes.size() <= 0) {
            isMatch = true;
        } else {
            Attributes storedAttributes = (Attributes)m_attributes.get(targetName);
            if (storedAttributes != null) {
                isMatch = true;
                NamingEnumeration ne = matchingAttributes.getAll();
                while (ne.hasMore() && isMatch) {
                    Attribute matchingAttribute = (Attribute)ne.next();
                    Attribute storedAttribute = storedAttributes.get(matchingAttribute.getID());
                    if (storedAttribute != null) {
                        for (int i=0; i < matchingAttribute.size() && isMatch; i++) {
                            Object matchingAttrValue = matchingAttribute.get(i);
                            isMatch = storedAttribute.contains(matchingAttrValue);
                        }
                    } else {
                        isMatch = false;
                    }
                }
            }
        }
        return isMatch;
    }

    /**
     * Parses filterExpr into a new Filter on each call and turns an IllegalArgumentException from
     * parsing into InvalidSearchFilterException. cons must not be null, since its scope is read
     * directly.
     */
    public NamingEnumeration search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException {
        Filter filter = null;
        try {
            filter = new Filter(filterExpr);
        } catch (java.lang.IllegalArgumentException e) {
            throw new InvalidSearchFilterException(e.getMessage());
        }
        ArrayList results = new ArrayList();
        // OBJECT_SCOPE tests only name itself, and only when contains(name) holds. The bound
        // object is looked up only when the controls ask for it. Every other scope scans all bound
        // names.
        if (cons.getSearchScope() == SearchControls.OBJECT_SCOPE) {
            if (contains(name) && isMatch(name,filter,filterArgs)) {
                Attributes attributes = getAttributes(name,cons.getReturningAttributes());
                Object obj;
                if (cons.getReturningObjFlag()) {
                    obj = this.lookup(name);
                } else {
                    obj = null;
                }
                results.add(new SearchResult(name.toString(),obj,attributes));
            }
        } else {
            long countLimit;
            // A count or time limit of zero or less means no limit. For example, a time limit of
            // 500 sets stopTime 500 ms from now. Both limits are checked before each name and each
            // nested result, so one slow lookup can run past stopTime. Reaching either limit
            // simply ends the search without an exception.
            if (cons.getCountLimit() > 0) {
                countLimit = cons.getCountLimit();
            } else {
                countLimit = Long.MAX_VALUE;
            }
            long stopTime;
            if (cons.getTimeLimit() > 0) {
                stopTime = System.currentTimeMillis() + cons.getTimeLimit();
            } else {
                stopTime = Long.MAX_VALUE;
            }
            Iterator iter = getValues().keySet().iterator();
            while (iter.hasNext() && System.currentTimeMillis() <= stopTime && results.size() < countLimit) {
                Name targetName = (Name)iter.next();
                if (isMatch(targetName,filter,filterArgs)) {
                    Attributes attributes = getAttributes(targetName,cons.getReturningAttributes());
                    Object obj;
                    if (cons.getReturningObjFlag()) {
                        obj = this.lookup(targetName);
                    } else {
                        obj = null;
                    }
                    results.add(new SearchResult(targetName.toString(),obj,attributes));
                }
                // Under SUBTREE_SCOPE, when isDirContext(targetName) holds, the looked-up object
                // is searched with the same filter, arguments and controls. Each nested result is
                // renamed with a dot, so "a" holding "b" gives "a.b". The context itself is tested
                // first, so it can appear beside its children. Nested results count toward this
                // search's countLimit and stopTime.
                if (cons.getSearchScope() == SearchControls.SUBTREE_SCOPE && isDirContext(targetName)) {
                    NamingEnumeration ne = ((DirContext)lookup(targetName)).search("",filterExpr,filterArgs,cons);
                    if (ne.hasMore()) {
                        while (ne.hasMore() && System.currentTimeMillis() <= stopTime && results.size() < countLimit) {
                            NameClassPair sr = (SearchResult)ne.next();
                            sr.setName(targetName.toString() + "." + sr.getName());
                            results.add(sr);
                        }
                        
                    }
                }
            }
        
        }

        return new GenericNamingEnumeration(results.iterator());
    }

    /**
     * Names with no stored attributes return false without consulting the filter. Otherwise, the
     * filter decides, using filterArgs.
     */
    protected boolean isMatch(Name targetName, Filter filter, Object[] filterArgs) {
        boolean isMatch = false;
        Attributes storedAttributes = (Attributes)m_attributes.get(targetName);
        if (storedAttributes != null) {
            isMatch = filter.isMatch(storedAttributes,filterArgs);
        }
        return isMatch;
    }
    
    /**
     * This clears the attribute map before the superclass clears its bindings.
     */
    public void clear() {
        m_attributes.clear();
        super.clear();
    }

}
