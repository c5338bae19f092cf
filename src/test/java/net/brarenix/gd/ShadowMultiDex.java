package net.brarenix.gd;

import android.content.Context;
import android.support.multidex.MultiDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * MultiDex.install fails on the JVM, which it does not take for a multidex-capable VM; the JVM
 * loads every class anyway.
 */
@Implements(MultiDex.class)
public class ShadowMultiDex {

    /**
     * The empty body makes any MultiDex.install call during start return at once.
     */
    @Implementation
    protected static void install(Context context) {
    }
}
