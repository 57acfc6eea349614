/*
 * Accepts TCP clients on a server socket and returns each one as an HttpConnection whose request
 * headers are already parsed. The constructor opens the socket, getConnection can be called
 * repeatedly, and close releases the socket; synchronization serializes accepts.
 */
package com.hp.mwlabs.common.net;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class HttpListener
{
	static final public String CLASS = classForName("com.hp.mwlabs.common.net.HttpListener").getName();

		private 	ServerSocket		m_socket;
		private 	int					m_port;
		private 	int					m_backlog;
		private 	InetAddress 		m_bindAddress;

public 				/*in*/			HttpListener()
throws IOException
{ this(0,50,null); }

/**
 * Backlog 0 lets ServerSocket use its default queue length, since values below 1 mean default.
 */
public 				/*in*/			HttpListener(/*in*/ int port)
throws IOException
{ this(port,0,null); }

public 				/*in*/			HttpListener(/*in*/ int port,/*in*/ int backlog)
throws IOException
{ this(port,backlog,null); }

public 				/*in*/			HttpListener(/*in*/ int port,/*in*/ InetAddress bindAddress)
throws IOException
{ this(port,50,bindAddress); }

public 				/*in*/			HttpListener(/*in*/ int port,/*in*/ int backlog,/*in*/ InetAddress bindAddress)
throws IOException
{
m_socket = new ServerSocket(port,backlog,bindAddress);
// Reads the real port back, so a requested port of 0 reports the one the system chose.
m_port = m_socket.getLocalPort();
m_backlog = backlog;
m_bindAddress = bindAddress;
}


public 				/*in*/			int					getPort()
{ return m_port; }

public 				/*in*/			int					getBacklog()
{ return m_backlog; }

public 				/*in*/			InetAddress			getBindAddress()
{ return m_bindAddress; }


public synchronized /*in*/			HttpConnection		getConnection()
throws IOException
{ return getConnection(0); }

public synchronized /*in*/			HttpConnection		getConnection(/*in*/ int timeout)
throws IOException
{
HttpConnection connection;
try
{
m_socket.setSoTimeout(timeout);
Socket socket = m_socket.accept();
try
{
// The same timeout bounds reading the request headers in the HttpConnection constructor; it is
// reset to 0 afterwards so later body reads wait indefinitely.
socket.setSoTimeout(timeout);
connection = new HttpConnection(socket);
socket.setSoTimeout(0);
}
catch(IOException e) { socket.close(); throw e; }
catch(RuntimeException e) { socket.close(); throw e; }
}
catch(InterruptedIOException e) { connection = null; }
// Null means the accept or the header read timed out; in the latter case the inner catch has
// already closed the client socket.
return connection;
}

public synchronized /*in*/			void				close()
throws IOException
{
if(m_socket != null)
{
m_socket.close();
m_socket = null;
}
}

static Class classForName(String className) {
try {
return Class.forName(className);
} catch(ClassNotFoundException e) {
throw new NoClassDefFoundError(e.getMessage());
}
}
}
