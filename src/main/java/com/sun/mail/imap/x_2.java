package com.sun.mail.imap;

import com.ms.engage.ui.oktaAuth.MailPropertyReader;
import com.sun.mail.imap.protocol.IMAPProtocol;
import com.sun.mail.util.MailLogger;
import com.sun.mail.util.PropUtil;

import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;

import javax.mail.Session;

public final class x_2
{
    public final int h;
    public final long f;
    public final long g;
    public final long i;
    public final boolean e;
    public Vector b;
    public final Vector a;
    public boolean c = false;
    public IMAPProtocol l;
    public int k = 0;
    public long d;
    public final MailLogger j;

    /**
     * Settings are read per protocol. For example, proto "imaps" reads
     * "mail.imaps.connectionpoolsize". A missing, zero or negative value falls back to the
     * default.
     */
    public x_2(String proto, MailLogger logger, Session session) {
        this.a = new Vector();
        // d starts at the construction time, in epoch milliseconds.
        this.d = System.currentTimeMillis();
        Properties props = session.getProperties();
        // Debug output for this sub-logger is off unless ".connectionpool.debug" is true.
        this.j = logger.getSubLogger("connectionpool", "DEBUG IMAP CP", MailPropertyReader.getBooleanProperty("mail.", proto, ".connectionpool.debug", props, false));
        int size = PropUtil.getIntProperty(props,
                "mail." + proto + ".connectionpoolsize", -1);
        // Only a positive size is taken. Otherwise h is 1.
        if (size > 0) {
            this.h = size;
            if (this.j.isLoggable(Level.CONFIG))
                this.j.config(
                        "mail.imap.connectionpoolsize: " + size);
        } else {
            this.h = 1;
        }

        int timeout = PropUtil.getIntProperty(props,
                "mail." + proto + ".connectionpooltimeout", -1);
        // Timeouts are in milliseconds. For example, 45 * 1000 gives 45000 as the default.
        if (timeout > 0) {
            this.f = timeout;
            if (this.j.isLoggable(Level.CONFIG))
                this.j.config(
                        "mail.imap.connectionpooltimeout: " + timeout);
        } else {
            this.f = 45 * 1000; // 45 seconds
        }

        // The same local variable is reused for each property. Each read replaces the value before
        // it is checked.
        timeout = PropUtil.getIntProperty(props,
                "mail." + proto + ".servertimeout", -1);
        if (timeout > 0) {
            this.g = timeout;
            if (this.j.isLoggable(Level.CONFIG))
                this.j.config(
                        "mail.imap.servertimeout: " + timeout);
        } else {
            this.g = 1800 * 1000; // 30 minutes
        }

        timeout = PropUtil.getIntProperty(props,
                "mail." + proto + ".pruninginterval", -1);
        if (timeout > 0) {
            this.i = timeout;
            if (this.j.isLoggable(Level.CONFIG))
                this.j.config(
                        "mail.imap.pruninginterval: " + timeout);
        } else {
            this.i = 60 * 1000; // 1 minute
        }

        // Defaults to false. When it is on, this is always logged at config level without an
        // isLoggable check.
        this.e = MailPropertyReader.getBooleanProperty("mail.", proto, ".separatestoreconnection", props, false);
        if (this.e)
            this.j.config("dedicate a store connection");
    }
}
