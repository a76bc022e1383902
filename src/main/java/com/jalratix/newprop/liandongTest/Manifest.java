/*
 * Holds the app's custom push-message permission name as a compile-time string constant.
 */
package com.jalratix.newprop.liandongTest;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.jalratix.newprop.liandongTest.permission.JPUSH_MESSAGE";
    }
}
