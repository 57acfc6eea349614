package com.hp.mwlabs.common.lang;

/*
 *                                        MutableLong
 *
 *      An object type of mutable Long.  This is like an Long,
 *      but can be changed in contents (mutable), even after it has
 *      been constructed.
 */
public class MutableLong
    extends Number
{
//  System Constants

    static  Class   mutableLongClass;               //  Cached class object behind CLASS

    public  static final    String  CLASS =
        mutableLongClass!=null ?mutableLongClass.getName():(mutableLongClass=classForName("com.hp.mwlabs.common.lang.MutableLong")).getName();

//  Internal State

    private long    m_value;                        //  Value stored internally.

//  Constructors

    public MutableLong(Long  initial)               //  -given-  initial  value
    {                                               //  -and-    creating  the
        // A null Long throws NullPointerException on unboxing.
        this(initial.longValue());                  //  Mutable  Long
    }

    public MutableLong(long  initial)               //  -given-  initial  value
    {                                               //  -and-    creating  the
        set(initial);                               //  Mutable  Long
    }

//  Methods -- Modifiers

    public void
            set(long newValue)                      //  -given-  new  value
    {                                               //  -store-  new  value
        // Unlike MutableInteger.set, this returns nothing, so the previous value cannot be
        // captured in the same call.
        m_value = newValue;                         //  -in-     existing
    }                                               //  MutableLong.

//  Methods -- Accessors

    public int
            intValue()                              //  Long  Integer  VALUE
        {   return (int) m_value; }                 //  -is-     downcasted.

    /**
     * intValue() above keeps only the low 32 bits: 4,294,967,297 gives 1, and 2,147,483,648 gives
     * -2,147,483,648. This method returns the full value.
     */
    public long
            longValue()                             //  Long  Long     VALUE
        {   return      m_value; }                  //  -is-     returned.

    public float
            floatValue()                            //  Long  Float    VALUE
        {   return      m_value; }                  //  -is-     upcasted.

    /**
     * A double is exact only up to 2^53, so 9,007,199,254,740,993 comes back as
     * 9,007,199,254,740,992.0. floatValue loses precision sooner, above 2^24.
     */
    public double
            doubleValue()                           //  Long  Double   VALUE
        {   return      m_value; }                  //  -is-     upcasted.

//  Methods -- Counters

    public void
            increment()                             //  Increment value.
        {   ++m_value; }                            //  == add 1.

    /**
     * Both counters wrap silently at Long.MAX_VALUE and Long.MIN_VALUE and return nothing.
     */
    public void
            decrement()                             //  Decrement value.
        {   --m_value; }                            //  == subtract 1.

////internal utilities

    static  Class classForName(String  name)        //  Shadow 'class.forName()' so the
        {   try {   return Class.forName(name   );  //  caller doesn't have to deal with
                }   catch   (ClassNotFoundException   crap) //  thrown checked exceptions.  If
                {   throw   new NoClassDefFoundError(crap    //  something goes wrong, map the
                                            .getMessage()); //  exception to a throwable error.
        }               }
}
