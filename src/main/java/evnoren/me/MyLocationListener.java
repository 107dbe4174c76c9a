/*
 * Declares an empty public class with no fields or methods.
 */
package evnoren.me;

public class MyLocationListener {
}
