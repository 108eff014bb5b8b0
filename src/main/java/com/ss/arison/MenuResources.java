/*
 * Keeps five contiguous menu resource ids, 0x7f0e0002 to 0x7f0e0006, to pass to a menu inflater,
 * with a private constructor preventing instances.
 */
package com.ss.arison;

/**
 * Resource ids of {@code menu} resources.
 */
public final class MenuResources
{
  public static final int menu_app_popup                    = 0x7f0e0002;
  public static final int menu_app_popup2                   = 0x7f0e0003;
  public static final int menu_dock_item_popup              = 0x7f0e0004;
  public static final int menu_file                         = 0x7f0e0005;
  public static final int menu_folder_popup                 = 0x7f0e0006;

  private MenuResources() {}
}
