package com.hp.mwlabs.common.util.messaging;

/**
 * <code>Serializer</code> is the type of the serializer an endpoint is started with; every
 * {@link MessageEndpoint} is one.
 */
public interface Serializer {
}
