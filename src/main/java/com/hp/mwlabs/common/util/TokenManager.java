package com.hp.mwlabs.common.util;

/**
* The TokenManager class can be used to parse tokens from a string.
**/

public class TokenManager
{
    // =========================================================================
    // CLASS FIELDS
    // =========================================================================

    public final static String CLASS = TokenManager.class.getName();
    
    // =========================================================================
    // INSTANCE FIELDS
    // =========================================================================
    
    protected String        m_text;            // string being parsed
    protected int           m_length;          // length of text string
    protected int           m_index;           // current parsing index
    protected int           m_state;           // current state of parser
    protected char          m_delimiter;       // current delimiter of literal
    protected String        m_delimiters;      // valid delimiters
    protected StringBuffer  m_stringBuffer;    // buffer for temporary results
    
    // =========================================================================
    // CONSTRUCTORS
    // =========================================================================
    
    /**
    * Creates a TokenManager to parse the specified text.
    **/
    
    public TokenManager(String text)
    {
        // The buffer is allocated before setText, which can reach setBufferLength through
        // setState.
        m_stringBuffer = new StringBuffer(1024);
        setText(text);
    }

    /**
    * Creates a TokenManager set the text value to null.
    **/
    
    public TokenManager()
    {
        this(null);
    }

    // =========================================================================
    // PUBLIC METHODS
    // =========================================================================

    /**
    * Set the text to the specified string value, this will also reset
    * the parser state to zero, index to zero, and literal mode
    * to false.
    **/

    public void setText(String text)
    {
        // Null becomes empty text, so the length is 0 and isActive is false.
        if (text == null)
            text = "";
            
        m_text      = text;
        m_length    = m_text.length();
        m_index     = 0;
        m_delimiter = '\0';
        m_delimiters = null;
        // setState resets only on a change, so the buffer is cleared here only if the state was
        // not already 0. Literal mode is cleared directly above.
        setState(0);
    }

    /**
    * Returns the text string being parsed.
    **/
    
    public String getText()
    {
        return m_text;
    }
    
    /**
    * Returns the length of the text string being parsed.
    **/
        
    public int getLength()
    {
        return m_length;
    }

    /**
    * Set the current index in the text string being parsed.
    **/
    
    public void setIndex(int index)
    {
        // The index is not bounds-checked. isActive treats an out-of-range index as done, and
        // getChar returns '\0' for it.
        m_index = index;
    }

    /**
    * Returns the current index in the text string being
    * parsed.
    **/

    public int getIndex()
    {
        return m_index;
    }

    /**
    * Increments the current index in the text string being
    * parsed by the 'offset' value.
    **/
    
    public void adjustIndex(int offset)
    {
        // The same applies here: the index may move outside 0..length.
        m_index += offset;
    }

    /**
    * Returns the number of characters remaining to be parsed
    * in the text string.
    **/

    public int getRemaining()
    {
        // An index at or past the end yields 0.
        return (m_length >= m_index) ? m_length - m_index : 0;
    }
   
    /**
    * Set the state of the parser; any change to the state
    * will reset the string buffer.
    **/
    
    public void setState(int state)
    {
        if (m_state != state)
        {
            m_state = state;
            setInLiteral(false, '\0');
            setBufferLength(0);
        }
    }

    /**
    * Returns the current state of the parser.
    **/
    
    public int getState()
    {
        return m_state;
    }

    /**
    * Returns true if the parser  is in specified state.
    **/
    
    public boolean isState(int state)
    {
        return (m_state == state);
    }

    /**
    * Toggles whether the parser should treat intervening characters
    * as a quoted string until the end delimiter is seen.
    **/
    
    public void setInLiteral(boolean literal, char delimiter)
    {
        // '\0' is the "not in a literal" marker, so setInLiteral(true, '\0') still leaves
        // isInLiteral() false.
        if (literal)
            m_delimiter = delimiter;
        else
            m_delimiter = '\0';
    }

    /**
    * Returns true if parser is in a literal section.
    **/
    
    public boolean isInLiteral()
    {
        return (m_delimiter != '\0');
    }
   
    public boolean isInLiteral(char delimiter)
    {
        // This is true for '\0' whenever no literal is open.
        return (m_delimiter == delimiter);
    }

    /**
    * Returns the current delimiter character, if in a literal section.
    **/
    
    public char getDelimiter()
    {
        return m_delimiter;
    }
  
    /**
    * Returns true if all the characters in the string have not
    * been parsed.
    **/
    
    public boolean isActive()
    {
        // A negative index counts as done, as does one at or past the end.
        return (0 <= m_index && m_index < m_length);
    }

    /**
    * Sets the current index to the end of the text string.
    **/
    
    public void setDone()
    {
         m_index = m_length;
    }

    /**
    * Returns true if all the characters in the string have been
    * parsed.
    **/

    public boolean isDone()
    {
        return !isActive();
    }

    /**
    * Returns true if the current parsing index is pointing at
    * the beginning of the text string;
    **/
    
    public boolean isAtBeginning()
    {
        return (m_index == 0);
    }

    /**
    * Returns true if the current parsing index is pointing at
    * the end of the text string;
    **/
    
    public boolean isAtEnd()
    {
        // This means on the last character, not past it. For empty text it holds only when the
        // index is -1.
        return (m_index == (m_length - 1));
    }

    /**
    * Returns the character at the specified index.
    **/
    
    public char getChar(int index)
    {
        // Because of the '\0' fallback, isChar('\0', i) and isWhiteSpace(i) are true past either
        // end.
        return (0 <= index && index < m_length) 
                            ? (char) m_text.charAt(index)
                            : '\0';
    }

    /**
    * Returns the character at the current index.
    **/

    public char getChar()
    {
        return getChar(m_index);
    }

    /**
    * Returns the character following the character at the 
    * specified index.
    **/

    public char getNextChar(int index)
    {
        return getChar(index + 1);
    }

    /**
    * Returns the character following the character at the
    * current parsing index.
    **/

    public char getNextChar()
    {
        return getNextChar(m_index);
    }

    /**
    * Returns the character proceeding the character at the 
    * specified index.
    **/

    public char getPreviousChar(int index)
    {
        return getChar(index - 1);
    }

    /**
    * Returns the character preceding the character at the
    * current parsing index.
    **/

    public char getPreviousChar()
    {
        return getPreviousChar(m_index);
    }
 
    /**
    * Returns true if the current character at the specified
    * index is a match.
    **/

    public boolean isChar(char character, int index)
    {
        return (character == getChar(index));
    }
    
    /**
    * Returns true if the current character is a match.
    **/

    public boolean isChar(char character)
    {
        return isChar(character, m_index);
    }

    /**
    * Returns true if the next character after the specified index
    * is a match.
    **/

    public boolean isNextChar(char character, int index)
    {
        return isChar(character, index + 1);
    }
    
    /**
    * Returns true if the next character after the current parsing
    * index is a match.
    **/

    public boolean isNextChar(char character)
    {
        return isNextChar(character, m_index);
    }

    /**
    * Returns true if the previous character preceeding the
    * specified index is a match.
    **/

    public boolean isPreviousChar(char character, int index)
    {
        return isChar(character, index - 1);
    }

    /**
    * Returns true if the previous character preceeding the 
    * current parsing index is a match.
    **/

    public boolean isPreviousChar(char character)
    {
        return isPreviousChar(character, m_index);
    }

    /**
    * Returns the substring of the length specified starting at the
    * given index. If the index plus the length exceedes the length
    * of the text string, then the string returned will be shortened.
    **/

    public String getString(int index, int length)
    {
        String result = "";

        // The result is cut off at the end: with length 10, getString(8, 5) returns the 2
        // characters at 8 and 9. An out-of-range index or a negative length gives "".
        if (0 <= index && 0 <= length && index < m_length)
        {
            if ((index + length) >= m_length)
                length = m_length - index;

            result = m_text.substring(index, index + length);
        }

        return result;
    }

    /**
    * Returns the substring of the length specified starting at the
    * current parsing index. If the index plus the length exceedes the 
    * length of the text string, then the string returned will be shortened.
    **/

    public String getString(int length)
    {
        return getString(m_index, length);
    }

    /**
    * Sets the delimiters to use to define a token.
    **/
    
    public void setDelimiters(String delimiters)
    {
        m_delimiters = delimiters;
    }

    /**
    * Returns the delimiters used to define a token.
    **/
    
    public String getDelimiters()
    {
        // The default set includes '\0', '<' and '>'. A non-null empty string disables all
        // delimiters, so getToken returns the rest of the text.
        return (m_delimiters != null) ? m_delimiters : "\0\r\n\t <>";
    }

    /**
    * Returns true if the character at the specified index
    * is a whitespace character - assumes non printable 
    * characters.
    **/

    public boolean isWhiteSpace(int index)
    {
        // Any control character counts, and so does an out-of-range index.
        return getChar(index) <= ' ';
    }

    /**
    * Returns true if the character at the current index 
    * is a whitespace character - assumes non printable
    * characters.
    **/

    public boolean isWhiteSpace()
    {
        return isWhiteSpace(m_index);
    }
 
    /**
    * Returns the next token of the string starting at the given 
    * index and using the specified delimiters for defining the token.
    **/

    public String getToken(int index, String delimiters)
    {
        StringBuffer sb = new StringBuffer();
        
        // This returns "" when the starting character is a delimiter. It never moves m_index, so
        // callers must advance by the token's length.
        while (index >= 0 && index < m_length && 
                    delimiters.indexOf(getChar(index)) < 0)
            sb.append(getChar(index++));

        return sb.toString();
    }
    
    /**
    * Returns the next token of the string starting at the given 
    * index and using the stored delimiters for defining the token.
    **/

    public String getToken(int index)
    {
        return getToken(index, getDelimiters());
    }

    /**
    * Returns the next token of the string starting at the current 
    * parsing index and using the specified delimiters for defining 
    * the token.
    **/

    public String getToken(String delimiters)
    {
        return getToken(m_index, delimiters);
    }

    /**
    * Returns the next token of the string starting at the current 
    * parsing index and using the stored delimiters for defining 
    * the token.
    **/

    public String getToken()
    {
        return getToken(m_index);
    }
    
    /**
    * Set's the buffer length to the specified value; if the length
    * value is less than the current length, then the buffer will
    * be truncated.
    **/

    public void setBufferLength(int length)
    {
        // A length above the current one pads the buffer with '\0' characters.
        m_stringBuffer.setLength(length);
    }

    /**
    * Returns the length of the temporaryu buffer.
    **/
    
    public int getBufferLength()
    {
        return m_stringBuffer.length();
    }

    /**
    * Returns the current temporary buffer.
    **/

    public String getBuffer()
    {
        return m_stringBuffer.toString();
    }

    /**
    * Append the character to the temoprary buffer.
    **/

    public void append(char ch)
    {
        m_stringBuffer.append(ch);
    }

    /**
    * Append the string value to the temporary buffer.
    **/
    
    public void append(String value)
    {
        m_stringBuffer.append(value);
    }

    /**
    * Returns string value representing the object.
    **/

    public String toString()
    {
        return (new StringBuffer(getClass().getName())).append("[length=")
                .append(m_length).append(", index=").append(m_index).append("]")
                .toString();
    }
}
