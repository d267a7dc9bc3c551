// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: client listener.
package com.hyphenate;

/** Hears the end of a migration of 2.x data; the in-memory stand-in has nothing to migrate. */
public interface EMClientListener {
    void onMigrate2x(boolean success);
}
