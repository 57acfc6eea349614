/*
 * Checks a SocketMessageServer and a SocketMessageClient talking over loopback, with each side's
 * endpoint built by a factory lambda from the connection's streams. connect() starts the server on
 * an OS-chosen port and waits until it is bound. It then connects the client and waits until both
 * sides hold their endpoint. stop() tears both down after each test, and latches let tests wait on
 * events from the network threads.
 */
package com.hp.mwlabs.messaging;

import static org.junit.Assert.assertTrue;

import com.hp.mw.common.lang.WrapperRuntimeException;

import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SocketMessageServerTest {
    CountDownLatch m_serverConnected = new CountDownLatch(1);
    CountDownLatch m_clientConnected = new CountDownLatch(1);
    CountDownLatch m_serverDisconnects = new CountDownLatch(1);
    SocketMessageServer m_server;
    SocketMessageClient m_client;

    @Before
    public void connect() throws Exception {
        m_server = new SocketMessageServer(0, 50, (in, out) -> {
            SocketMessageEndpoint endpoint = new SocketMessageEndpoint(in, out);
            m_serverConnected.countDown();
            endpoint.start();
            return endpoint;
        });
        m_server.start();
        // m_socketServer is set on the server thread, so this waits up to 10 s for it to exist and
        // be bound before its port is read.
        for (int i = 0; i < 200 && (m_server.m_socketServer == null || !m_server.m_socketServer.isBound()); i++) {
            Thread.sleep(50);
        }
        m_client = new SocketMessageClient(InetAddress.getLoopbackAddress(), m_server.m_socketServer.getLocalPort(),
            (in, out) -> {
                SocketMessageEndpoint endpoint = new SocketMessageEndpoint(in, out);
                // Fires when the client endpoint loses its link, which theClientHearsTheServerStop
                // waits on.
                endpoint.addEndpointDisconnectListener(id -> m_serverDisconnects.countDown(), new Object());
                m_clientConnected.countDown();
                endpoint.start();
                return endpoint;
            });
        m_client.start();
        assertTrue(m_serverConnected.await(10, TimeUnit.SECONDS));
        assertTrue(m_clientConnected.await(10, TimeUnit.SECONDS));
        // The latches count down inside the factories, before the endpoints are stored, so this
        // also waits for the stored fields.
        for (int i = 0; i < 200 && (m_server.m_endpoints.isEmpty() || m_client.m_endpoint == null); i++) {
            Thread.sleep(50);
        }
    }

    @After
    public void stop() throws InterruptedException {
        m_server.stopExecution();
        m_client.disconnect();
        m_client.join(10000);
    }

    @Test
    public void theClientHearsTheServerStop() throws Exception {
        m_server.stopExecution();
        assertTrue(m_serverDisconnects.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void theServerForgetsADisconnectedClient() throws Exception {
        m_client.disconnect();
        for (int i = 0; i < 200 && !m_server.m_endpoints.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(m_server.m_endpoints.isEmpty());
    }

    @Test
    public void aServerThatCannotListenEndsWithTheError() throws Exception {
        // This asks for the port the first server already holds, so listening fails and the thread
        // ends with that error, which the handler captures.
        SocketMessageServer taken = new SocketMessageServer(m_server.m_socketServer.getLocalPort(), null);
        Throwable[] error = new Throwable[1];
        taken.setUncaughtExceptionHandler((thread, e) -> error[0] = e);
        taken.start();
        taken.join(10000);
        taken.stopExecution();
        // The message shows what was captured, or "null" if the thread ended without an error.
        assertTrue(String.valueOf(error[0]), error[0] instanceof WrapperRuntimeException);
    }
}
