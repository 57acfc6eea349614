package com.hp.mwlabs.common.util.messaging;

/**
 * <code>DeliveryListener</code> is told whether a message reached the other end.
 */
public interface DeliveryListener {

    /**
     * Handles the delivery of a message.
     * @param endpointId the id of the endpoint
     * @param e null if the message was delivered, else the failure
     */
    void handleDelivery(String endpointId, MessageException e);
}
