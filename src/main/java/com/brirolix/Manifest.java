/*
 * Holds the name of the app's push-message permission.
 */
package com.brirolix;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.brirolix.permission.C2D_MESSAGE";
  }
}
