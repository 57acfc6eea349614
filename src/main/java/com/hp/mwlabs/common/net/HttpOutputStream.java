package com.hp.mwlabs.common.net;

import com.hp.mw.common.io.LocalizedIOException;
import com.hp.mw.common.lang.LocalizedIllegalArgumentException;
import com.hp.mw.common.lang.LocalizedIllegalStateException;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class HttpOutputStream extends FilterOutputStream
{
	static final public String CLASS = classForName("com.hp.mwlabs.common.net.HttpOutputStream").getName();

		private 	OutputStream		m_outputStream;
		private 	byte				m_buffer[];
		private 	int					m_length;
		private 	String				m_protocol;
		private 	int					m_code;
		private 	String				m_message;
		private 	Hashtable			m_headers;
		private 	boolean				m_flushed;

public 				/*in*/			HttpOutputStream(/*in*/ OutputStream outputStream)
throws IOException
{ this(outputStream,8192); }

public 				/*in*/			HttpOutputStream(/*in*/ OutputStream outputStream,/*in*/ int size)
throws IOException
{
super(outputStream);
if(size > 0)
{
// Caches
m_outputStream = outputStream;
m_buffer = new byte[size];
m_length = 0;
initialize();
}
else throw new LocalizedIllegalArgumentException(CLASS,1,new Integer(size));
}

protected 			/*in*/			void				initialize()
throws IOException
{
// Initialize our response data
m_protocol = "HTTP/1.0";
m_code = 200;
m_message = "OK";
m_headers = new Hashtable();
m_flushed = false;
}

protected 			/*in*/			void				checkClosed()
throws IOException
{ if(m_outputStream == null) throw new LocalizedIOException(CLASS,2); }

protected 			/*in*/			void				flushBuffer()
throws IOException
{
if(!m_flushed)
{

// Create a buffer to hold our information
StringBuffer data = new StringBuffer(128 + m_headers.size() * 128);

// Send the status line
data.append(m_protocol);
data.append(' ');
data.append(m_code);
data.append(' ');
data.append(m_message);
data.append("\r\n");

// Send the headers
Enumeration e = m_headers.keys();
while(e.hasMoreElements())
{

// Grab the next element
String name = (String) e.nextElement();
String value = (String) m_headers.get(name);

// Check for multiple set-cookies
if(name.equals("Set-Cookie"))
{

// Grab the headers
StringTokenizer st = new StringTokenizer(value,"\n");

// Loop until all headers are sent
while(st.hasMoreTokens())
{

// Send the header
data.append(name);
data.append(": ");
data.append(st.nextToken());
data.append("\r\n");

}

}
else
{

// Send the header
data.append(name);
data.append(": ");
data.append(value);
data.append("\r\n");

}

}
data.append("\r\n");

// Flush the headers
m_outputStream.write(data.toString().getBytes());

// Indicate that we've flushed the headers
m_flushed = true;

}

// If we have anything buffered then flush it
if(m_length > 0)
{
m_outputStream.write(m_buffer,0,m_length);
m_length = 0;
}
}


public synchronized /*in*/			void				write(/*in*/ int i)
throws IOException
{
checkClosed();
if(m_length == m_buffer.length) flushBuffer();
m_buffer[m_length++] = (byte) i;
}

public synchronized /*in*/			void				write(/*in*/ byte buffer[],/*in*/ int offset,/*in*/ int length)
throws IOException
{
checkClosed();
if(length > m_buffer.length)
{
flushBuffer();
m_outputStream.write(buffer,offset,length);
}
else
{
if(length > m_buffer.length - m_length) flushBuffer();
System.arraycopy(buffer,offset,m_buffer,m_length,length);
m_length += length;
}
}

public synchronized /*in*/			void				flush()
throws IOException
{
checkClosed();
flushBuffer();
m_outputStream.flush();
}

public synchronized /*in*/			void				close()
throws IOException
{
// Close our stream
if(m_outputStream != null)
{
flushBuffer();
super.close();
m_outputStream = null;
m_buffer = null;
}
}

public synchronized /*in*/			void				setProtocol(/*in*/ String protocol)
{

// Check the protocol
if(protocol.equals("HTTP/1.0") || protocol.equals("HTTP/1.1"))
{

// Check to see if we've already written data
if(!m_flushed)
{

// Set the protocol
m_protocol = protocol;

}
else throw new LocalizedIllegalStateException(CLASS,6);

}
else throw new LocalizedIllegalArgumentException(CLASS,3,protocol);

}

public synchronized /*in*/			void				setStatusCode(/*in*/ int code)
{

// Check the code
if(code >= 100 && code <= 999)
{

// Check to see if we've already written data
if(!m_flushed)
{

// Set the code
m_code = code;

}
else throw new LocalizedIllegalStateException(CLASS,6);

}
else throw new LocalizedIllegalArgumentException(CLASS,4,new Integer(code));

}

public synchronized /*in*/			void				setStatusMessage(/*in*/ String message)
{

// Check the message
if(message.trim().length() > 0)
{

// Check to see if we've already written data
if(!m_flushed)
{

// Set the message
m_message = message;

}
else throw new LocalizedIllegalStateException(CLASS,6);

}
else throw new LocalizedIllegalArgumentException(CLASS,5,message);

}

public synchronized /*in*/			void				addHeader(/*in*/ String name,/*in*/ String value)
{

// Verify we haven't flushed data yet
if(!m_flushed)
{

// Change the name field to proper case
String tmp = properCase(name);

// Add the header
tmp = (String) m_headers.get(tmp);
if(tmp != null)
{
m_headers.put(properCase(name),tmp + (properCase(name).equals("Set-Cookie") ? "\n" : ", ") + value);
}
else
{
m_headers.put(properCase(name),value);
}

}
else throw new LocalizedIllegalStateException(CLASS,6);

}

public synchronized /*in*/			void				setHeader(/*in*/ String name,/*in*/ String value)
{

// Verify we haven't flushed data yet
if(!m_flushed)
{

// Change the name field to proper case
String tmp = properCase(name);

// Set the value
m_headers.put(tmp,value);

}
else throw new LocalizedIllegalStateException(CLASS,6);

}

protected 			/*in*/			String				properCase(/*in*/ String s)
{
if(!isProperCased(s))
{

// Convert the string
StringBuffer sb = new StringBuffer(s.length());
boolean upper = true;
for(int i = 0;i < s.length();i++)
{
char ch = s.charAt(i);
switch(ch)
{
case ' ':
break;
case '-':
sb.append(ch);
upper = true;
break;
default:
if(upper)
{
sb.append(Character.toUpperCase(ch));
upper = false;
}
else sb.append(Character.toLowerCase(ch));
break;
} 
}

// Return the proper case version
return sb.toString();

}

return s;

}

protected 			/*in*/			boolean				isProperCased(/*in*/ String s)
{
boolean proper = true;

// Check if the string has proper case
boolean upper = true;
for(int i = 0;i < s.length() && proper;i++)
{
char ch = s.charAt(i);
switch(ch)
{
case ' ':
proper = false;
break;
case '-':
upper = true;
break;
default:
if(Character.isLetter(ch))
{
if(upper)
{
proper = Character.isUpperCase(ch);
}
else proper = Character.isLowerCase(ch);
}
upper = false;
break;
} 
}

// Return whether or not we have proper case
return proper;

}

static Class classForName(String className) {
try {
return Class.forName(className);
} catch(ClassNotFoundException e) {
throw new NoClassDefFoundError(e.getMessage());
}
}
}
