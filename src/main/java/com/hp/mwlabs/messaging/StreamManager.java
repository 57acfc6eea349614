package com.hp.mwlabs.messaging;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Keeps the local streams sent in messages and serves them to the other end, which reads
 * them through a {@link StubInputStream}. Requests on the "StreamRequest" topic name the stream
 * by "streamId" and carry a "command": "read" with a "length", or "close". The response's
 * "result" is "data" with the bytes in "data", "eof", "closed", or "error" with a "message".
 * A stream is closed and forgotten at its end or on "close".
 */
public class StreamManager implements RequestHandler {
    Hashtable m_streams = new Hashtable();
    int m_nextId = 1;

    /**
     * Registers a stream to be read by the other end.
     * @param in the stream
     * @return the id that names the stream in requests
     */
    public synchronized String addStream(InputStream in) {
        String id = "stream:" + m_nextId++;
        m_streams.put(id, in);
        return id;
    }

    public Message handleRequest(Message request) {
        Message response = new Message();
        String id = request.getStringValue("streamId");
        InputStream in = (id == null) ? null : (InputStream) m_streams.get(id);
        if (in == null) {
            response.setValue("result", "error");
            response.setValue("message", "Unknown stream: " + id);
            return response;
        }
        try {
            if ("close".equals(request.getStringValue("command"))) {
                m_streams.remove(id);
                in.close();
                response.setValue("result", "closed");
                return response;
            }
            Integer length = (Integer) request.getObjectValue("length");
            byte[] buffer = new byte[(length == null) ? 4096 : length.intValue()];
            int count;
            synchronized (in) {
                count = in.read(buffer, 0, buffer.length);
            }
            if (count < 0) {
                // the other end asks no more once it has seen the end
                m_streams.remove(id);
                in.close();
                response.setValue("result", "eof");
            } else {
                byte[] data = new byte[count];
                System.arraycopy(buffer, 0, data, 0, count);
                response.setValue("result", "data");
                response.setValue("data", data);
            }
        } catch (IOException ex) {
            response.setValue("result", "error");
            response.setValue("message", ex.toString());
        }
        return response;
    }
}
