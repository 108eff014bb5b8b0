package com.ss.arison;

/**
 * Resource ids of {@code raw} resources.
 */
public final class IdResources
{
  /**
   * These are ids of type 0x11, opened as streams with Resources.openRawResource.
   */
  public static final int beep                   = 0x7f110000;
  public static final int expand                 = 0x7f110001;
  public static final int stdout                 = 0x7f110004;
  
  private IdResources() { }
  
}
