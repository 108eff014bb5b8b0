/*
 * Holds int constants equal to the R.drawable ids of the app-drawer, folder, file and back icons,
 * each copied straight from R, so they can be named through this class.
 */
package com.ss.arison;

/**
 * Resource ids of {@code drawable} resources.
 */
public final class DrawableIds
{
  /**
   * Each id is the one that aapt gives the resource, read from R.
   */
  public static final int ic_p_app_drawer2      = R.drawable.ic_p_app_drawer2;
  public static final int ic_folder_white       = R.drawable.ic_folder_white;
  public static final int ic_file_white         = R.drawable.ic_file_white;
  public static final int ic_website_back_white = R.drawable.ic_website_back_white;
  public static final int ic_folder_1           = R.drawable.ic_folder_1;
  public static final int ic_file_1             = R.drawable.ic_file_1;
  public static final int ic_folder_2           = R.drawable.ic_folder_2;
  public static final int ic_file_2             = R.drawable.ic_file_2;
  public static final int ic_folder_3           = R.drawable.ic_folder_3;
  public static final int ic_file_3             = R.drawable.ic_file_3;

  /**
   * The private constructor keeps the class from being instantiated; it holds constants only.
   */
  private DrawableIds() { }
}
