package com.hp.mwlabs.common.lang;

/*
 *                                        MutableInteger
 *
 *      An object type of mutable Integer.  This is like an Integer,
 *      but can be changed in contents (mutable), even after it has
 *      been constructed.
 */
public class MutableInteger
    extends Number
{
    static  Class   mutableIntegerClass;            //  Cached class object behind CLASS

    public  static  final   String  CLASS = mutableIntegerClass != null ? mutableIntegerClass.getName():(mutableIntegerClass=classForName("com.hp.mwlabs.common.lang.MutableInteger")).getName();

//  internal state

    private int     m_value;                        //  Value stored internally.

//  constructors

    public MutableInteger(Integer initial)          //  -given-   Integer object,
    {
        // A null Integer throws NullPointerException on unboxing.
        this(initial.intValue());
    }

    public MutableInteger(int     initial)          //  -given-   value,
    {
            set(initial);
    }

//  methods -- primary

    public int
            set(Integer newValue)                   //  Just a set-ter for an
    {                                               //  object of type Integer
            // Returns the previous value. A null argument throws NullPointerException on unboxing
            // and leaves the stored value as it was.
            int old = m_value;
                m_value = newValue;
                    return old;
    }

    public int
            set(           int newValue)            //  -method-  or a value of
        {   int old = m_value;                      //  type      primitive.
            m_value = newValue;
            return old;
    }

    public int
            get()
        {   return m_value; }

//  methods -- conversions

    public int
            intValue()
        {   return m_value; }

    public long
            longValue()
        {   return m_value; }

    /**
     * A float holds integers exactly only up to 2^24, so 16,777,217 comes back as 16,777,216.0.
     */
    public float
            floatValue()
        {   return m_value; }

    public double
            doubleValue()
        {   return m_value; }

//  methods -- counters
      
    public int
            increment()                             //  Increment value.
        {   return ++m_value; }                     //  == add 1, return new value.

    /**
     * Both counters wrap without error: increment() from Integer.MAX_VALUE to Integer.MIN_VALUE,
     * and decrement() the other way. Each returns the value after the change.
     */
    public int
            decrement()                             //  Decrement value.
        {   return --m_value; }                     //  == subtract 1, return new value.

////internal utilities

    static  Class classForName(String  name)        //  Shadow 'class.forName()' so the
        {   try {   return Class.forName(name   );  //  caller doesn't have to deal with
                }   catch   (ClassNotFoundException   crap) //  thrown checked exceptions.  If
                {   throw   new NoClassDefFoundError(crap    //  something goes wrong, map the
                                            .getMessage()); //  exception to a throwable error.
        }               }

}
