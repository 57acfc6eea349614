package com.hp.mw.common.util;

import java.util.HashMap;
import java.util.Set;

/**
 * A {@link TypeTable} is a map of "int" type codes to "String" type names.
 * It makes simple conversion of numeric hard-coded enumerated values into
 * well defined/well known labels easy. Names are looked up case-insensitively.
 */
public class TypeTable
{
   // Some simple shortcut/classname stuff
   public static final String CLASS = TypeTable.class.getName();

   /**
    * Mapping of Codes to Names.
    */
   private HashMap m_codeToName = new HashMap();

   /**
    * Mapping of Names to Codes.
    */
   private HashMap m_nameToCode = new HashMap();

   public int getCode(String name) throws ConversionException
   {
      Integer code = null;
      // The name is upper-cased before lookup, so "abc" and "ABC" give the same code. A null name
      // throws NullPointerException.
      code = (Integer)m_nameToCode.get(name.toUpperCase());
      if (code == null)
         throw new ConversionException(CLASS, 1, name);

      return code.intValue();
   }

   public Set getCodes()
   {
      return m_codeToName.keySet();
   }

   public String getName(int code) throws ConversionException
   {
      String name = null;
      Integer i = new Integer(code);
      name = (String)m_codeToName.get(i);
      if (name == null)
         throw new ConversionException(CLASS, 2, i);

      return name;
   }

   public Set getNames()
   {
      // Returns the upper-cased forms, not the names as passed to map.
      return m_nameToCode.keySet();
   }

   // 1 to 1 addition
   public void map(int code, String name)
   {
      Integer i = new Integer(code);
      String n = name.toUpperCase();
      // The name is stored as given; only the reverse key is upper-cased. Remapping a code or a
      // name leaves the old pairing in the other map.
      m_codeToName.put(i, name);
      m_nameToCode.put(n, i);
   }
}
