/*
 * Writes formatted log lines to standard output through a background thread. init() starts the
 * thread. write() formats a message, appends it and a line separator to a shared buffer, and wakes
 * the thread once the buffer reaches its size. run() prints and empties the buffer at least once a
 * second. destroy() stops the thread after a last flush. The buffer's monitor guards the text and
 * also carries the wait and notify between these threads.
 */
package com.hp.mwlabs.common.util.logging;

import com.hp.mw.common.util.logging.AbstractLogWriter;
import com.hp.mw.common.util.logging.LogException;
import com.hp.mw.common.util.logging.LogMessage;
import com.hp.mw.common.util.logging.LogMessageFormat;

public class ConsoleLogWriter extends AbstractLogWriter implements Runnable
{
    public static final String CLASS = ConsoleLogWriter.class.getName();
    public static final String NEWLINE = System.getProperty( "line.separator", "\n" );
    
    /**
     * Threshold of 1024 characters at which write() wakes the printer early; the buffer may grow
     * past it before the printer runs.
     */
    private int             m_bufferSize;
    private StringBuffer    m_buffer;
    private Thread          m_thread;
    private boolean         m_active;
    /**
     * Assigned only in createMessageFormat, which also returns the bundle format used for
     * "$DEFAULT$" messages.
     */
    private FlowLogMessageFormat m_flowLogMessageFormat;
    
    
    public ConsoleLogWriter()
    {
        super();
        
        m_bufferSize = 1024;
        m_buffer = null;
        m_thread = null;
        m_active = false;
    }
    
    public void init() throws LogException
    {
        // A second init() throws IllegalStateException rather than starting another thread.
        if ( !m_active )
        {
            m_active = true;
            m_buffer = new StringBuffer( m_bufferSize );
            m_thread = new Thread( this, getName() );
            m_thread.start();
        }
        else
        {
            throw new IllegalStateException();
        }
    }
    
    protected LogMessageFormat createMessageFormat()
    {
        m_flowLogMessageFormat = new FlowLogMessageFormat();
        
        return new BundleLogMessageFormat();
    }
    
    public boolean write( LogMessage message )
    {
        if ( m_active )
        {
            String buffer = null;
            String format = message.getFormat();
            // Only the "$DEFAULT$" and "$FLOW$" markers produce output; a message with any other
            // format is dropped without notice.
            if ( format.equals( "$DEFAULT$" ) )
            {
                buffer = getMessageFormat().format( message );
            }
            else if ( format.equals( "$FLOW$" ) )
            {
                buffer = m_flowLogMessageFormat.format( message );
            }
            
            if ( buffer != null )
            {
                synchronized ( m_buffer )
                {
                    m_buffer.append( buffer );
                    m_buffer.append( NEWLINE );
                    
                    if ( m_buffer.length() >= m_bufferSize )
                    {
                        m_buffer.notify();
                    }
                }
            }
        }
        else
        {
            // Writing before init() or after destroy() throws IllegalStateException.
            throw new IllegalStateException();
        }
        
        return false;
    }
    
    //----------------------------------------------------------
    // Runnable methods
    //----------------------------------------------------------
    public void run()
    {
        while ( true )
        {
            synchronized ( m_buffer )
            {
                try 
                {
                    // Once the writer is inactive the wait is skipped, so whatever text remains is
                    // printed before the loop breaks; destroy() relies on this last pass to lose
                    // no buffered lines.
                    if ( m_active )
                    {
                        m_buffer.wait( 1000 );
                    }
                    if ( m_buffer.length() > 0 )
                    {
                        System.out.print( m_buffer.toString() );
                        m_buffer.setLength( 0 );
                    }
                    
                    if ( !m_active )
                    {
                        break;
                    }
                }
                catch ( InterruptedException e )
                {
                    // We will ignore this exception.
                }
            }
        }
    }
    
    public void destroy() throws LogException
    {
        // -----
        // Synchronize and set our active state to false,
        // and also notify our thread to ensure it wakes
        // up in case it is currently sleeping.
        // -----
        synchronized ( m_buffer )
        {
            m_active = false;
            m_buffer.notify();
        }
        
        // -----
        // Wait for our thread to die.
        // -----
        try
        {
            // Blocks until run() has printed the remaining text and returned.
            m_thread.join();
        }
        catch ( InterruptedException e )
        {
            // We will ignore this exception.
        }
    }
}
