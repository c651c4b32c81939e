package io.lanrara.endpoint.event.data;

import java.io.Serializable;

/**
 * An event another service hands to the event service; {@link io.lanrara.endpoint.event.EventDirectService}
 * only logs it.
 */
public class EventRequest implements Serializable {
}
