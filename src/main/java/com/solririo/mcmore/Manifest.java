/*
 * Holds the app's custom push message permission name as a constant.
 */
package com.solririo.mcmore;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.solririo.mcmore.permission.JPUSH_MESSAGE";
    }
}
