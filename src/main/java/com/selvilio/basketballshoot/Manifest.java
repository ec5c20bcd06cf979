/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package com.selvilio.basketballshoot;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.selvilio.basketballshoot.permission.C2D_MESSAGE";
    }
}
