package com.fenvenor.yhdc.util.event;

/**
 * The app's one event bus, EventBus.getDefault().
 */
public class EventBusUtil {
    public static final org.greenrobot.eventbus.EventBus EventBus = org.greenrobot.eventbus.EventBus.getDefault();

    /** Registers a subscriber; a second call for the same one does nothing. */
    public static void register(Object subscriber) {
        if (!EventBus.isRegistered(subscriber)) {
            EventBus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.isRegistered(subscriber)) {
            EventBus.unregister(subscriber);
        }
    }
}
