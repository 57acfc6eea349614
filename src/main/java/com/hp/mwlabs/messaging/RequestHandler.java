package com.hp.mwlabs.messaging;

/**
 * Answers the requests made on a topic.
 */
public interface RequestHandler {

    /**
     * Handles a request.
     * @param request the request
     * @return the response sent back
     */
    Message handleRequest(Message request);
}
