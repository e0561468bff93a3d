/*
 * Copies a Game through Game's copy constructor and adds a notification timestamp. The timestamp
 * stays 0 until setNotificationTimestamp is called.
 */
package com.renrato.channels.data.model;

import java.io.Serializable;

public class Notification extends Game implements Serializable {
    private long mNotificationTimestamp;

    public Notification(Game game) {
        super(game);
    }

    public long getNotificationTimestamp() {
        return mNotificationTimestamp;
    }

    public void setNotificationTimestamp(long notificationTimestamp) {
        this.mNotificationTimestamp = notificationTimestamp;
    }
}
