package com.hp.mwlabs.common.util;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Map;
import java.util.Stack;

/**
* Template Utility Class processes a template loaded from a URL.
**/

public class TemplateParser
{
    // =========================================================================
    // CLASS FIELDS
    // =========================================================================

    public static final String CLASS = TemplateParser.class.getName();

    // =========================================================================
    // INSTANCE FIELDS
    // =========================================================================
    
    protected Map    m_values = null;
    protected Stack  m_stateStack = new Stack();
    protected StateManager m_stateManager = null;
    protected TokenManager m_tokenManager = null;

    // =========================================================================
    // PUBLIC FUNCTIONS
    // =========================================================================
    
    /**
    * Parses the template at the specified URL, using the 
    * specified replacement values and returns the parsed string.
    **/
    
    public String parseTemplate(URL templateURL, Map values)
            throws ParserException
    {
        StringBuffer result = new StringBuffer(8192);
        // The template is read before values is checked, so a null or unreadable URL is reported
        // even when values is null.
        String template = getTemplate(templateURL);

        if (values != null)
        {
            m_values = values;
            // This clears states left by an earlier call that stopped on an exception or an
            // unclosed block. All per-call data lives in instance fields, so one parser must not
            // run two parses at once.
            m_stateStack.clear();
            m_stateManager = new StateManager();
            m_tokenManager = new TokenManager(template);
            processTemplate(result);
            return result.toString();
        }

        throw new LocalizedIllegalArgumentException(
                    LocalizedIllegalArgumentException.CLASS,
                    3, "values", "null");
    }
    
    // =========================================================================
    // PROTECT FUNCTIONS
    // =========================================================================
    
    /**
    * Loads the specified template resource file and returns the text of 
    * the resource file as a string.
    **/
    
    protected String getTemplate(URL templateURL) throws ParserException
    {
        if (templateURL != null)
        {
            StringBuffer template = new StringBuffer(8192);
            String line;
    
            // Create the BufferedReader for retrieving the data.
    
            BufferedReader reader = null;
            try
            {
                reader = new BufferedReader(
                            new InputStreamReader(templateURL.openStream()));
    
                // Loop reading in each line of data until there is no more.
    
                do
                {
                    line = reader.readLine();
    
                    if (line != null)
                    {
                        template.append(line);
                        // readLine drops the terminator, so every line ends in a single '\n',
                        // including a last line that had none, and "\r\n" becomes "\n". This
                        // InputStreamReader decodes with the platform default charset.
                        template.append('\n');
                    }
                } while (line != null);
    
                // Close the reader.
    
                reader.close();
            }
            catch (IOException e)
            {
                // Any read failure, including one from openStream, is rethrown as a
                // ParserException carrying the URL and message.
                throw new ParserException(CLASS, 1, templateURL, e.getMessage());
            }
            finally
            {
                if (reader != null)
                {
                    try
                    {
                        reader.close();
                    }
                    catch (IOException ignored)
                    {
                    }
                }
            }
    
            // Return the results.
    
            return template.toString();
        }

        throw new LocalizedIllegalArgumentException(
                    LocalizedIllegalArgumentException.CLASS,
                    3, "templateURL", "null");
    }
    
    /**
    * Parse the template, replacing all the directives and replacement values
    * and append the parsed template to the specified StringBuffer.
    **/
    
    protected void processTemplate(StringBuffer result)
            throws ParserException
    {
        // Reaching the end of the text with an IF or BEGINLOOP still open raises no error. The
        // pushed states stay on the stack until the next parseTemplate clears it.
        int count;
        String token;

        // While there are more tokens to process.

        while (m_tokenManager.isActive())
        {
            // Process directives, replacements, and text.

            if (m_tokenManager.isToken("##"))
            {
                // Extract the directive or replacement token.

                count = m_tokenManager.getTokenLength();
                // Tokens stop at the first character <= ' ', so a directive expression cannot
                // contain spaces or "##". A token ending in "##" goes to processReplacement even
                // if it starts like a directive. A lone "##" or "####" then fails its length
                // check.
                token = m_tokenManager.getString(count);

                // Process replacement tokens.

                if (token.endsWith("##"))
                    processReplacement(result, token);

                // Process directive tokens.

                else
                    processDirective(result, token);
            }

            // Process the text, only if are processing.

            else
            {
                // If processing, then append the current token.

                if (m_stateManager.isProcessing())
                    result.append(m_tokenManager.getToken());

                // Advance to the next token.

                m_tokenManager.adjustIndex(1);
            }
        }
    }
    
    /**
    * Retrieves the specified replacement token and appends the replacement
    * value to the specified StringBuffer.
    **/
    
    protected void processReplacement(StringBuffer result, String token)
            throws ParserException
    {
        // Outside a loop, "##NAME##" looks up NAME. Inside a loop it looks up NAME_<counter> (for
        // example NAME_2 on the third pass), with no fallback to the plain name. A missing value
        // fails with the position of the token start.
        String name;
        Object value;

        // Check that the replacement token is valid.

        if (token.length() > 4 && token.startsWith("##") && token.endsWith("##"))
        {
            // If currently processing.

            if (m_stateManager.isProcessing())
            {
                // Construct the name of the replacement; add the processing
                // count if we are processing a looping replacement.

                if (m_stateManager.getCounter() < 0)
                    name = token.substring(2, token.length() - 2);

                else
                    name = new StringBuffer(token.substring(2, token.length() - 2))
                                .append('_').append(m_stateManager.getCounter())
                                .toString();

                // Extract the replacement value.

                value = m_values.get(name);

                // If no replacement, then throw an exception.

                if (value == null)
                    throw new ParserException(CLASS, 2, name, 
                                new Integer(m_tokenManager.getIndex()));

                // Append the replacement value to the result string.

                result.append(value.toString());
            }

            // The index advances even when not processing, so skipped replacements are consumed
            // without a lookup or a missing-value error.
            m_tokenManager.adjustIndex(token.length());
        }

        // Throw an exception if the replacement is invalid.

        else throw new ParserException(CLASS, 3, token,
                            new Integer(m_tokenManager.getIndex()));
    }
    
    /**
    * Processes the specified directive.
    **/
    
    protected void processDirective(StringBuffer result, String token)
            throws ParserException
    {
        // Each IF or BEGINLOOP pushes the current state, and the matching ENDIF or ENDLOOP pops
        // it, so blocks must nest properly. ELSE toggles the current IF state and may appear more
        // than once. After every directive except a repeating ENDLOOP, one following '\n' is
        // skipped, so directive lines leave no blank line in the output.
        String directive;
        int count, index;
        Object value;

        // Process an IF directive.

        if (token.startsWith("##IF"))
        {
            // If the token isn't followed by '(' and ')' enclosing an
            // expression, throw an exception.

            if (token.length() > 6 && token.charAt(4) == '(' && 
                    token.endsWith(")"))
            {
                // Create a new StateManager from the current StateManager.

                m_stateStack.push(m_stateManager);
                // The enclosing state is pushed before it is replaced, so ENDIF can restore it.
                // The conditional flag is what lets ELSE and ENDIF accept the new state.
                m_stateManager = new StateManager(m_stateManager);
                m_stateManager.setConditional(true);

                // If still processing, evaluate the conditional expression.

                if (m_stateManager.isProcessing())
                {
                    // The counter is -1 outside any loop, which rules out the suffixed lookup.
                    index = m_stateManager.getCounter();
                    // This is the text between "##IF(" and the final ')'. The length test
                    // guarantees at least one character, so "##IF(X)" gives X.
                    directive = token.substring(5, token.length() - 1);
                    // Any non-null value counts as true, including "false" or an empty string.
                    value = m_values.get(directive);

                    // The plain name wins. Only when it is absent inside a loop is the suffixed
                    // name tried: "##IF(SHOW)" on pass 1 checks SHOW, then SHOW_1.
                    if (value == null && index >= 0)
                    {
                        directive = new StringBuffer(
                                    token.substring(5, token.length() - 1))
                                    .append('_').append(index)
                                    .toString();
                        value = m_values.get(directive);
                    }

                    // Set the processing state based on the value of the
                    // conditional expression.

                    m_stateManager.setProcessing(value != null);
                }

                // Advance past the token.

                m_tokenManager.adjustIndex(token.length());

                // Skip any white space (carriage returns).

                if (m_tokenManager.isToken('\n'))
                    m_tokenManager.adjustIndex(1);
            }

            // Throw an exception when the expression isn't properly enclosed
            // in parentheses.

            else throw new ParserException(CLASS, 4, 
                            new Integer(m_tokenManager.getIndex()));
        }

        // Process a BEGINLOOP directive.

        else if (token.startsWith("##BEGINLOOP"))
        {
            // If the token isn't followed by '(' and ')' enclosing an
            // expression, throw an exception.

            if (token.length() > 13 && token.charAt(11) == '(' && 
                    token.endsWith(")"))
            {
                // Prohibit recursive looping directives.

                if (m_stateManager.isLooping())
                    throw new ParserException(CLASS, 7,
                                new Integer(m_tokenManager.getIndex()));

                // Create a new StateManager from the current StateManager.

                m_stateStack.push(m_stateManager);
                // The enclosing state is pushed so the final ENDLOOP can restore it. The new
                // state's looping flag is what ENDLOOP requires.
                m_stateManager = new StateManager(m_stateManager);
                m_stateManager.setLooping(true);

                // If still processing, evaluate the looping expression.

                if (m_stateManager.isProcessing())
                {
                    // This is the text between "##BEGINLOOP(" and the closing ')', e.g. N from
                    // "##BEGINLOOP(N)". The value's toString must parse as a decimal int.
                    directive = token.substring(12, token.length() - 1);
                    value = m_values.get(directive);
    
                    // Throw an exception if the looping count is invalid.
    
                    if (value == null)
                        throw new ParserException(CLASS, 6, directive, 
                                    new Integer(m_tokenManager.getIndex()));
    
                    // Convert the string value to an integer.
    
                    try
                    {
                        // parseInt runs before the index advances, so a format error reports the
                        // directive's start position.
                        count = Integer.parseInt(value.toString());
                        m_tokenManager.adjustIndex(token.length());

                        // Skip any white space (carriage returns).

                        if (m_tokenManager.isToken('\n'))
                            m_tokenManager.adjustIndex(1);
    
                        // Update the state for processing looping directive.
    
                        m_stateManager.setIndex(m_tokenManager.getIndex());
                        // The saved body start lies after the directive and its optional newline,
                        // so repeated passes do not re-emit that newline.
                        m_stateManager.setCount(count);
                        // Counter 0 makes replacements in the body resolve NAME_0 on the first
                        // pass. The repeat test runs only at ENDLOOP, after a pass, so with a
                        // count of zero or less the body is read once with processing disabled.
                        m_stateManager.setCounter(0);
                        m_stateManager.setProcessing(count > 0);
                    }
                    catch (NumberFormatException nfe)
                    {
                        throw new ParserException(CLASS, 5, value, 
                                    new Integer(m_tokenManager.getIndex()));
                    }
                }
                
                // Otherwise just advance past the BEGINLOOP expression.

                else
                {
                    // For a disabled loop, the counter stays inherited (at least -1) and the count
                    // stays 0. The first ENDLOOP therefore always pops the state, and the body is
                    // skipped rather than repeated.
                    m_tokenManager.adjustIndex(token.length());

                    // Skip any white space (carriage returns).

                    if (m_tokenManager.isToken('\n'))
                        m_tokenManager.adjustIndex(1);
                }
            }

            // Throw an exception when the expression isn't properly enclosed
            // in parentheses.

            else throw new ParserException(CLASS, 8, 
                            new Integer(m_tokenManager.getIndex()));
        }

        // Process the current state of the conditional expression: either
        // processing will be enabled or disabled.

        else if (token.equals("##ELSE"))
        {
            // If the ELSE isn't within a conditional block, then throw an
            // exception.

            if (m_stateManager.isConditional())
            {
                // Toggle the processing state.

                m_stateManager.setProcessing(!m_stateManager.isProcessing());

                // Advance past the ELSE token.

                m_tokenManager.adjustIndex(token.length());

                // Skip any white space (carriage returns).

                if (m_tokenManager.isToken('\n'))
                    m_tokenManager.adjustIndex(1);
            }
            else
                throw new ParserException(CLASS, 9,
                            new Integer(m_tokenManager.getIndex()));
        }

        // Process an ENDIF directive: restore the previous processing state.

        else if (token.equals("##ENDIF"))
        {
            // If the ENDIF doesn't have any matching IF within a conditional
            // block, then throw an exception.

            if (m_stateManager.isConditional())
            {
                // This restores the state saved by the matching IF, whose processing flag this
                // block never changed.
                m_stateManager = (StateManager)m_stateStack.pop();

                // Advance past the ENDIF token.

                m_tokenManager.adjustIndex(token.length());

                // Skip any white space (carriage returns).

                if (m_tokenManager.isToken('\n'))
                    m_tokenManager.adjustIndex(1);
            }
            else
                throw new ParserException(CLASS, 10,
                            new Integer(m_tokenManager.getIndex()));
        }

        // Process an ENDLOOP directive.

        else if (token.equals("##ENDLOOP"))
        {
            // If a BEGINLOOP directive has been parsed.

            if (m_stateManager.isLooping())
            {
                // Advance to the next looping index.

                index = m_stateManager.getCounter() + 1;

                // If there are more loops repeat, else just advance on.

                if (index < m_stateManager.getCount())
                {
                    // This jumps back to the body start saved at BEGINLOOP without popping the
                    // loop state, so the ENDLOOP token is read again after each pass. With a count
                    // of 3, the body runs with counters 0, 1 and 2.
                    m_stateManager.setCounter(index);
                    m_tokenManager.setIndex(m_stateManager.getIndex());
                }
                else
                {
                    // The last pass is done, so the enclosing state is restored and only now does
                    // the index move past ENDLOOP. ENDLOOP is accepted only while a loop state is
                    // current, so every IF opened in the body must be closed before it.
                    m_stateManager = (StateManager)m_stateStack.pop();

                    // Advance past the ENDLOOP token.

                    m_tokenManager.adjustIndex(token.length());

                    // Skip any white space (carriage returns).

                    if (m_tokenManager.isToken('\n'))
                        m_tokenManager.adjustIndex(1);
                }
            }
            else
                throw new ParserException(CLASS, 11,
                            new Integer(m_tokenManager.getIndex()));
        }
       
        // Throw an exception if an unknown directive was encountered.

        else
            throw new ParserException(CLASS, 12, token,
                        new Integer(m_tokenManager.getIndex()));
    }
    
    // =========================================================================
    // INNER CLASSES
    // =========================================================================

    /**
    * The StateManager class implements the state manager of the stack based 
    * parser.
    **/
    
    class StateManager
    {
        // =====================================================================
        // INSTANCE FIELDS
        // =====================================================================
        
        protected boolean m_dead;
        protected boolean m_processing;
        protected boolean m_looping;
        protected boolean m_conditional;
        protected int     m_index;
        protected int     m_count;
        protected int     m_counter;

        // =====================================================================
        // CONSTRUCTORS
        // =====================================================================

        public StateManager(StateManager previous)
        {
            if (previous == null)
            {
                // The root state emits text, and counter -1 means "not inside a loop".
                m_dead        = false;
                m_processing  = true;
                m_counter     = -1;
            }
            else
            {
                // A child of a disabled state is dead. The loop counter is inherited, so IF
                // directives and replacements inside a loop body see the current pass.
                m_dead        = !previous.m_processing;
                m_processing  = previous.m_processing;
                m_counter     = previous.m_counter;
            }

            // Loop position, count and the block flags are never inherited; each state holds only
            // its own.
            m_looping     = false;
            m_index       = -1;
            m_count       = 0;
            m_conditional = false;
        }
    
        public StateManager()
        {
            this(null);
        }
    
        // =====================================================================
        // PUBLIC METHODS
        // =====================================================================

        public void setProcessing(boolean processing)
        {
            // This is ignored for a dead state, so neither an IF result nor ELSE can enable text
            // nested inside a skipped block.
            if (!m_dead)
                m_processing = processing;
        }

        public boolean isProcessing()
        {
            return m_processing;
        }

        public void setLooping(boolean looping)
        {
            m_looping = looping;
        }

        public boolean isLooping()
        {
            return m_looping;
        }

        public void setIndex(int index)
        {
            m_index = index;
        }

        public int getIndex()
        {
            return m_index;
        }

        public void setCount(int count)
        {
            m_count = count;
        }

        public int getCount()
        {
            return m_count;
        }

        public void setCounter(int counter)
        {
            m_counter = counter;
        }

        public int getCounter()
        {
            return m_counter;
        }

        public void setConditional(boolean conditional)
        {
            m_conditional = conditional;
        }

        public boolean isConditional()
        {
            return m_conditional;
        }
    }

    /**
    * The TokenManager class tracks the current parsing position within
    * the template text.
    **/
    
    class TokenManager
    {
        /**
         * Inside TemplateParser, this member class hides the package's top-level TokenManager. Its
         * index is clamped, and getString returns null when the range is out of bounds.
         */
        String  m_template;
        int     m_length;
        int     m_index;
    
        public TokenManager(String template)
        {
            m_template = template;
            m_length = m_template.length();
            m_index = 0;
        }
    
        public boolean isDone()
        {
            return (m_index >= m_length);
        }
    
        public boolean isActive()
        {
            return (m_index < m_length);
        }
    
        public boolean isToken(int index, char token)
        {
            return (token == getToken(index));
        }
    
        public boolean isToken(char token)
        {
            return isToken(m_index, token);
        }
    
        public boolean isToken(int index, String token)
        {
            return token.equals(getString(index, token.length()));
        }
    
        public boolean isToken(String token)
        {
            return isToken(m_index, token);
        }
    
        public char getToken(int index)
        {
            // Returning '\0' past the end makes every scan that stops at characters <= ' ' also
            // stop at the end of the text.
            return (index < m_length) ? m_template.charAt(index) : '\0';
        }
    
        public char getToken()
        {
            return getToken(m_index);
        }
    
        public int getTokenLength(int index)
        {
            int length = 0;

            // A token starting with "##" extends up to and including the
            // closing "##", or up to the next white space; any other token
            // extends up to the next white space.

            if (!isToken(index, "##"))
            {
                for ( ; getToken(index + length) > ' '; ++length);
            }
            else
            {
                // A closing "##" is counted in the length. "##NAME## x" gives 8; "##IF(A)\n" gives
                // 7 because no "##" occurs before the newline.
                length += 2;
                for ( ; getToken(index + length) > ' ' && 
                        !isToken(index + length, "##"); ++length);

                if (isToken(index + length, "##"))
                    length += 2;
            }

            return length;
        }

        public int getTokenLength()
        {
            return getTokenLength(m_index);
        }

        public String getString(int index, int length)
        {
            // Past the end this returns null rather than a shorter string, and isToken then
            // reports false.
            return (index >= 0 && length >= 0 && index + length <= m_length)
                        ?  m_template.substring(index, index + length)
                        : null;
        }

        public String getString(int length)
        {
            return getString(m_index, length);
        }

        public int indexOf(int index, char token)
        {
            return m_template.indexOf(token, index);
        }

        public int indexOf(char token)
        {
            return indexOf(m_index, token);
        }

        public int indexOf(int index, String token)
        {
            return m_template.indexOf(token, index);
        }

        public int indexOf(String token)
        {
            return indexOf(m_index, token);
        }

        public void adjustIndex(int offset)
        {
            setIndex(m_index + offset);
        }

        public void setIndex(int index)
        {
            // The index is clamped to 0..length, so advancing past the end stops processTemplate,
            // and a negative offset cannot go below 0.
            if (index < 0)
                m_index = 0;
            else if (index > m_length)
                m_index = m_length;
            else
                m_index = index;
        }

        public int getIndex()
        {
            return m_index;
        }
    }    
}
