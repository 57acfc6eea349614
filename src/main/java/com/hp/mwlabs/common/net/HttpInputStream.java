package com.hp.mwlabs.common.net;

import com.hp.mw.common.io.LocalizedIOException;
import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class HttpInputStream extends FilterInputStream
{
	static final public String CLASS = classForName("com.hp.mwlabs.common.net.HttpInputStream").getName();

		private 	InputStream 		m_inputStream;
		private 	byte				m_buffer[];
		private 	int					m_length;
		private 	int 				m_offset;
		private 	String				m_requestMethod;
		private 	String				m_uri;
		private 	String				m_protocol;
		private 	Hashtable			m_headers;

public 				/*in*/			HttpInputStream(/*in*/ InputStream inputStream)
throws IOException
{ this(inputStream,8192); }

public 				/*in*/			HttpInputStream(/*in*/ InputStream inputStream,/*in*/ int size)
throws IOException
{
super(inputStream);
if(size > 0)
{
// Caches
m_inputStream = inputStream;
m_buffer = new byte[size];
m_length = m_offset = 0;
initialize();
}
else throw new LocalizedIllegalArgumentException(CLASS,1,new Integer(size));
}

protected 			/*in*/			void				initialize()
throws IOException
{
// Parse the HTTP request and initialize our internal state
StringBuffer line = new StringBuffer(256);
int count = 0;
int ch;

// Initialize the headers
m_headers = new Hashtable();

// Read in the request then each header line
do
{

// Read in the next line of text
line.setLength(0);
do
{
ch = read();
if(ch != -1 && ch != '\r' && ch != '\n') line.append((char) ch);
}
while(ch != -1 && ch != '\n');

if(line.length() > 0)
{

// Increment our line count
count++;

// Check if it's the request or a header
if(count == 1)
{

// Grab the request state
StringTokenizer st = new StringTokenizer(line.toString()," ");
if(st.countTokens() != 3) throw new LocalizedIOException(CLASS,2,line.toString());

// Grab the request values
m_requestMethod = st.nextToken().trim();
m_uri = st.nextToken().trim();
m_protocol = st.nextToken().trim();

}
else
{

// Grab the colon
int colon = line.toString().indexOf(':');
if(colon <= 0) throw new LocalizedIOException(CLASS,3,line.toString());

// Grab the header values
addHeader(properCase(line.toString().substring(0,colon).trim()),line.toString().substring(colon + 1).trim());

}

}
}
while(line.length() > 0);

// Verify we actually got some data
if(count == 0)
{
throw new LocalizedIOException(CLASS,4);
}
}

protected 			/*in*/			void				checkClosed()
throws IOException
{ if(m_inputStream == null) throw new LocalizedIOException(CLASS,5); }

protected 			/*in*/			void				fill()
throws IOException
{
m_offset = 0;
m_length = m_inputStream.read(m_buffer);
}

public synchronized /*in*/			int					read()
throws IOException
{
checkClosed();
if(m_offset == m_length) fill();
return m_offset < m_length ? (int) m_buffer[m_offset++] & 0xff : -1;
}

public synchronized /*in*/			int					read(/*in*/ byte buffer[],/*in*/ int offset,/*in*/ int length)
throws IOException
{
checkClosed();
int bytes = 0;
if(offset < 0 || length < 0 || offset + length > buffer.length) throw new IndexOutOfBoundsException();
if(length > 0)
{
int remaining = m_length - m_offset;
if(remaining > 0)
{
bytes = Math.min(remaining,length);
System.arraycopy(m_buffer,m_offset,buffer,offset,bytes);
m_offset += bytes;
}
else bytes = m_inputStream.read(buffer,offset,length);
}
return bytes;
}

public synchronized /*in*/			long				skip(/*in*/ long n)
throws IOException
{
checkClosed();
long bytes = 0;
if(n > 0)
{
int remaining = m_length - m_offset;
if(remaining > 0)
{
bytes = Math.min(remaining,n);
m_offset += bytes;
n -= bytes;
}
if(n > 0) bytes += m_inputStream.skip(n);
}
return bytes;
}

public synchronized /*in*/			int					available()
throws IOException
{
checkClosed();
return (m_length - m_offset) + m_inputStream.available();
}

public synchronized /*in*/			void				close()
throws IOException
{
if(m_inputStream != null)
{
super.close();
m_inputStream = null;
m_buffer = null;
}
}


protected 			/*in*/			void				addHeader(/*in*/ String key,/*in*/ String value)
{
String tmp = (String) m_headers.get(key);
if(tmp != null) m_headers.put(key,tmp + ", " + value);
else m_headers.put(key,value);
}

public 				/*in*/			String				getRequestMethod()
{ return m_requestMethod; }

public 				/*in*/			String				getURI()
{ return m_uri; }

public 				/*in*/			String				getProtocol()
{ return m_protocol; }

public 				/*in*/			String[]			getHeaders(/*in*/ String name)
{
String tmp = (String) m_headers.get(properCase(name));

// If we got a value, proceed
if(tmp != null)
{

// Grab the requested values
StringTokenizer st = new StringTokenizer(tmp,",");
String values[] = new String[st.countTokens()];

// Loop adding each one
for(int i = 0;i < values.length;i++) values[i] = st.nextToken().trim();

return values;

}

return null;

}

public 				/*in*/			String				getHeader(/*in*/ String name)
{
// Search our headers to see if we find this one
String tmp = (String) m_headers.get(properCase(name));

// If we got a value, return all of it: a single value such as a date may hold commas
if(tmp != null)
{

return tmp.trim();

}

return null;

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
