/*
 * Pairs one client socket with an HTTP request reader and a buffered response writer, and closes
 * all three together; finalize also calls close.
 */
package com.hp.mwlabs.common.net;

import java.io.IOException;
import java.net.Socket;

public class HttpConnection
{
	static final public String CLASS = classForName("com.hp.mwlabs.common.net.HttpConnection").getName();

		private 	Socket				m_socket;
		private 	HttpInputStream		m_inputStream;
		private 	HttpOutputStream	m_outputStream;

public 				/*in*/			HttpConnection(/*in*/ Socket socket)
throws IOException
{
// Caches
this.m_socket = socket;
// The request line and headers are parsed here, so construction blocks until they arrive and fails
// on a malformed request.
this.m_inputStream = new HttpInputStream(socket.getInputStream());
this.m_outputStream = new HttpOutputStream(socket.getOutputStream());
}

protected 			void			finalize()
throws Throwable
{ close(); }


public 				/*in*/			HttpInputStream		getInputStream()
{ return m_inputStream; }

public 				/*in*/			HttpOutputStream	getOutputStream()
{ return m_outputStream; }

public 				/*in*/			void					close()
throws IOException
{
// Output closes first so the status line, headers and buffered body are written before the socket
// goes.
m_outputStream.close();
m_inputStream.close();
m_socket.close();
}

static Class classForName(String className) {
try {
return Class.forName(className);
} catch(ClassNotFoundException e) {
throw new NoClassDefFoundError(e.getMessage());
}
}
}
