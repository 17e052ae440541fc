/*
 * Holds the name of the custom permission used for JPush messages.
 */
package com.ralnevio.meidada;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.ralnevio.meidada.permission.JPUSH_MESSAGE";
  }
}
