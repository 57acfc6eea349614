/*
 * Reads a stream held by the other end of a connection by sending one "StreamRequest" request per
 * read through the endpoint and copying the "data" of each response into the caller's buffer. The
 * response's "result" decides the outcome: "data" returns bytes, "eof" ends the stream, and
 * anything else throws an IOException. Once the end is seen, reads answer -1 without asking, and
 * close sends a "close" request only while the end is unseen and the endpoint still runs. After
 * close, every read throws.
 */
package com.hp.mwlabs.messaging;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream of the other end of a connection through requests to its {@link StreamManager}.
 */
public class StubInputStream extends InputStream {
    MessageEndpoint m_endpoint;
    String m_streamId;
    /**
     * Set by the first "eof" response; from then on reads return -1 without a request, and close
     * sends nothing because the other end has already forgotten the stream.
     */
    boolean m_eof;
    boolean m_closed;

    public StubInputStream(MessageEndpoint endpoint, String streamId) {
        m_endpoint = endpoint;
        m_streamId = streamId;
    }

    public int read() throws IOException {
        byte[] b = new byte[1];
        int count;
        // A "data" response may carry zero bytes, which makes read(b, 0, 1) return 0, so it asks
        // again; the mask turns the signed byte into 0 to 255 (byte -1 becomes 255) so that -1
        // only means end.
        do {
            count = read(b, 0, 1);
        } while (count == 0);
        return (count < 0) ? -1 : (b[0] & 0xff);
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (m_closed) {
            throw new IOException("Stream closed: " + m_streamId);
        }
        if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return 0;
        }
        if (m_eof) {
            return -1;
        }
        // The other end reads at most len bytes and returns only as many as it got, so the copy
        // below always fits in b at off.
        Message response = request("read", len);
        String result = response.getStringValue("result");
        if ("eof".equals(result)) {
            m_eof = true;
            return -1;
        }
        // "error", "closed", a missing result or any other value all fail here, with the whole
        // response in the message.
        if (!"data".equals(result)) {
            throw new IOException("Reading " + m_streamId + " failed: " + response);
        }
        byte[] data = (byte[]) response.getObjectValue("data");
        System.arraycopy(data, 0, b, off, data.length);
        return data.length;
    }

    public void close() throws IOException {
        if (!m_closed) {
            m_closed = true;
            // the other end forgets the stream at its end by itself
            if (!m_eof && m_endpoint.isRunning()) {
                request("close", 0);
            }
        }
    }

    /**
     * A stopped endpoint fails before sending anything, and a null or "terminate" response is
     * treated the same way.
     */
    private Message request(String command, int length) throws IOException {
        if (!m_endpoint.isRunning()) {
            throw new IOException("Endpoint stopped: " + m_streamId);
        }
        Message request = new Message();
        request.setValue("topic", "StreamRequest");
        request.setValue("streamId", m_streamId);
        request.setValue("command", command);
        request.setValue("length", Integer.valueOf(length));
        Message response = m_endpoint.makeRequest(request);
        if (response == null || "terminate".equals(response.getStringValue("type"))) {
            throw new IOException("Endpoint stopped: " + m_streamId);
        }
        return response;
    }
}
