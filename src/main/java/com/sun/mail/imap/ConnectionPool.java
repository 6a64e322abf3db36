/*
 * Reads an IMAP-style connection pool's settings once, from session properties named "mail." plus
 * the protocol name plus a key. Each integer setting defaults to -1 when absent. Only a positive
 * value is used, and it is logged at CONFIG level; zero or a negative value falls back to a fixed
 * default. All settings end up in final fields.
 */
package com.sun.mail.imap;

import com.sun.mail.imap.protocol.IMAPProtocol;
import com.sun.mail.util.MailLogger;
import com.sun.mail.util.PropUtil;

import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;

import javax.mail.Session;

public final class ConnectionPool
{
    /**
     * Always at least 1, because non-positive sizes fall back to 1.
     */
    public final int poolSize;
    /**
     * In milliseconds, as the 45 * 1000 default shows; the same unit holds for the two intervals
     * below.
     */
    public final long clientTimeoutInterval;
    public final long serverTimeoutInterval;
    public final long pruningInterval;
    public final boolean separateStoreConnection;
    public Vector b;
    public final Vector a;
    public boolean c = false;
    public IMAPProtocol l;
    public int k = 0;
    public long lastTimePruned;
    public final MailLogger poolLogger;

    public ConnectionPool(String proto, MailLogger logger, Session session) {
        this.a = new Vector();
        // lastTimePruned starts at the construction time, in epoch milliseconds.
        this.lastTimePruned = System.currentTimeMillis();
        Properties props = session.getProperties();
        // Pool logging is a sub-logger of the given logger, enabled by
        // "mail.<proto>.connectionpool.debug", which defaults to false.
        this.poolLogger = logger.getSubLogger("connectionpool", "DEBUG IMAP CP", PropUtil.getBooleanProperty(props, "mail." + proto + ".connectionpool.debug", false));
        int size = PropUtil.getIntProperty(props,
                "mail." + proto + ".connectionpoolsize", -1);
        // Only a positive size is taken. Otherwise poolSize is 1.
        if (size > 0) {
            this.poolSize = size;
            if (this.poolLogger.isLoggable(Level.CONFIG))
                this.poolLogger.config(
                        "mail.imap.connectionpoolsize: " + size);
        } else {
            this.poolSize = 1;
        }

        int timeout = PropUtil.getIntProperty(props,
                "mail." + proto + ".connectionpooltimeout", -1);
        // For example, a setting of 0, or an unset key read as -1, yields the 45000 ms default.
        if (timeout > 0) {
            this.clientTimeoutInterval = timeout;
            if (this.poolLogger.isLoggable(Level.CONFIG))
                this.poolLogger.config(
                        "mail.imap.connectionpooltimeout: " + timeout);
        } else {
            this.clientTimeoutInterval = 45 * 1000; // 45 seconds
        }

        // Reuses the timeout variable; each setting is read and checked independently of the
        // previous one.
        timeout = PropUtil.getIntProperty(props,
                "mail." + proto + ".servertimeout", -1);
        if (timeout > 0) {
            this.serverTimeoutInterval = timeout;
            if (this.poolLogger.isLoggable(Level.CONFIG))
                this.poolLogger.config(
                        "mail.imap.servertimeout: " + timeout);
        } else {
            this.serverTimeoutInterval = 1800 * 1000; // 30 minutes
        }

        timeout = PropUtil.getIntProperty(props,
                "mail." + proto + ".pruninginterval", -1);
        if (timeout > 0) {
            this.pruningInterval = timeout;
            if (this.poolLogger.isLoggable(Level.CONFIG))
                this.poolLogger.config(
                        "mail.imap.pruninginterval: " + timeout);
        } else {
            this.pruningInterval = 60 * 1000; // 1 minute
        }

        // Defaults to false; when true, only a CONFIG message is logged in this constructor.
        this.separateStoreConnection = PropUtil.getBooleanProperty(props, "mail." + proto + ".separatestoreconnection", false);
        if (this.separateStoreConnection)
            this.poolLogger.config("dedicate a store connection");
    }
}
