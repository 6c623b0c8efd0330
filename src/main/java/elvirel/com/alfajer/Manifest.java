/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package elvirel.com.alfajer;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "elvirel.com.alfajer.permission.C2D_MESSAGE";
    }
}
