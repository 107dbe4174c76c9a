/*
 * Holds one permission name string, built from the app's package name.
 */
package evnoren.me;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="evnoren.me.permission.MAPS_RECEIVE";
    }
}
