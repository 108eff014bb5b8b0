/*
 * Holds one constant equal to R.string.p_app_drawer, taken straight from R.
 */
package com.ss.arison;

/**
 * Resource ids of {@code string} resources.
 */
public final class StringResources
{
  /**
   * Each id is the one that aapt gives the resource, read from R.
   */
  public static final int p_app_drawer = R.string.p_app_drawer;

  private StringResources() { }
}
