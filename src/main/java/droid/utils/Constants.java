package droid.utils;

/**
 * Marker implemented by the app's screens and services.
 */
public interface Constants {
}
