/*
 * Declares an empty interface with no members, usable only as a marker type.
 */
package elvirel.com.alfajer.adapter;

public interface Data {
}
