package com.hp.mwlabs.common.lang;

/*
 *                                        StringUtils
 *
 *      A collection of String manipulation utilities.
 */
public class StringUtils
{
//  methods

     public      static final
            boolean  isEmpty(           // True if is empty
              String  text              //  string.
                             )          //  -given-  any  text
   {    return  text ==  null   ||      //  It   is   -NULL- ;
                 text.trim().length()          == 0   ;      //  +  Look EMPTY, !
   }                                    //  All-done --

     /**
      * Returns the text before the first separator: ("a=b=c", "=") gives "a". When the separator
      * is absent, empty chooses "" over the whole text, and null text gives "". The separator must
      * not be null; an empty separator matches at 0 and gives "".
      */
     public      static final
            String  parseLeft(          //  Separate a "Left"
              String  text              //  Parse from the left,
            , String  separator         //  until a field
            , boolean empty             //  separator is reached.
             )                          //  -given-  any  text
   {        if  (   text == null)       //  It   is   -NULL- ;
            {   text = "";              //  +    default in an
            } else {                    //  empty-string --
            int  offset =
            text.indexOf(separator);    //  -find-      the
            if  (offset <  0   )        //  first occurrence
            {                           //  of the separator --
            if  (empty)                 //  none: return the text,
            {   text = "";      }       //  -or- an empty string.
            } else {                    //  -otherwise-
            text = text.substring(      //  -get-   another
            0, offset   );              //  substring
            }
            }                           //  -endif-
            return  text;               //  text.
   }                                    //  All-done --

     /**
      * Returns the text after the last separator: ("a=b=c", "=") gives "c", and "a=" gives "". An
      * absent separator and null text behave as in parseLeft. An empty separator matches at the
      * end and gives "".
      */
     public      static final
            String  parseRight(         //  Separate a "Right"
              String  text              //  Parse from the right,
            , String  separator         //  until a field
            , boolean empty             //  separator is reached.
             )                          //  -given-  any  text
   {        if  (   text == null)       //  It   is   -NULL- ;
            {   text = "";              //  +    default in an
            } else {                    //  empty-string --
            int  offset =
            text.lastIndexOf(           //  -find-      the
              separator);               //  last occurrence
            if  (offset <  0   )        //  of the separator --
            {                           //  none: return the text,
            if  (empty)                 //  -or- an empty string.
            {   text = "";      }
            } else
            if   (offset+separator.length() >= text     //  -is-    everything
                    .length())          //  in the -left- 
            {   text = "";              //  substring: nothing
            } else {                    //  -remains-  --  -otherwise-
            text = text.substring(      //  -get-   another
              offset+separator.length() );               //  substring
            }
            }                           //  -endif-
            return  text;               //  text.
   }                                    //  All-done --

    /**
     * Returns the default for null or any text Integer cannot parse, including text with
     * surrounding spaces such as " 12". The default itself may be null.
     */
    public      static final
            Integer  parseInteger(      //  -get-  an
              String  text              //  integer from text.
            , Integer number            //  -which-  is -text-,
                 )                      //  but -am- defaulted.
   {    try  {   return new Integer(text); }
        catch (NumberFormatException ce)
        {   return number;  } 
   }                                    //  All-done --


}
