package com.hp.mwlabs.common.lang;

/*
 *                                        MutableBoolean
 *      An object type of mutable Boolean.  This has some of the same
 *      -methods- as "primitive" Boolean, including conversion methods
 *      to numeric types.  The only difference is that individual
 *      MutableBoolean objects can be updated/modified (are mutable).
 */
public class MutableBoolean
{
    static  Class   mutableBooleanClass;        //  Cached class object behind CLASS

    /**
     * While this static initializer runs the cache is still null, so the name always comes from
     * Class.forName.
     */
    public  static  final   String  CLASS = mutableBooleanClass != null?mutableBooleanClass.getName():(mutableBooleanClass=classForName("com.hp.mwlabs.common.lang.MutableBoolean")).getName();
        
//  internal state

    private boolean m_value;                    //  Track what is stored here.

//  constructors

    public MutableBoolean(Boolean  initial)     //  Primitive Object -Init-
    {                                           //  Object:
        // A null Boolean throws NullPointerException on unboxing.
        this(initial.booleanValue());           //  Primitive Convert
    }

    public MutableBoolean(boolean  initial)     //  Primitive Boolean -Init-
    {
        set(initial);
    }

//  methods

    public boolean set(Boolean  value)
    {                                           //  Just a set-ter for a
        // Returns the previous value. A null argument throws NullPointerException on unboxing and
        // leaves the stored value unchanged.
        boolean old = m_value;                  //  primitive wrapped up
        m_value = value;                        //  object of type Boolean
        return old;
    }

    public  boolean
            set(           boolean  value)      //  -given-  value
        {   boolean old  = m_value; //  -save-    old  contents
            m_value = value;        //  -set-     new  contents
            return  old;            //  -AND      return OLD
        }                           //  -all-done.

    public  boolean
            get()
        {   return m_value;   }

    /**
     * true converts to 1 and false to 0 in every numeric accessor.
     */
    public  int
            intValue()
        {   return m_value ? 1 : 0;   }

    public  long
            longValue()
        {   return m_value ? 1 : 0;   }

    public  float
            floatValue()
        {   return m_value ? 1 : 0;   }

    public  double
            doubleValue()
        {   return m_value ? 1 : 0;   }

////internal utilities
        
    static  Class classForName(String  name)        //  Shadow 'class.forName()' so the
        {   try {   return Class.forName(name   );  //  caller doesn't have to deal with
                }   catch   (ClassNotFoundException   crap) //  thrown checked exceptions.  If
                {   throw   new NoClassDefFoundError(crap    //  something goes wrong, map the
                                            .getMessage()); //  exception to a throwable error.
        }               }

}
