/*
 * Holds int constants equal to the R.layout ids of the apps-folder, hub and file-system widget
 * layouts and of their item rows, each copied straight from R.
 */
package com.ss.arison;

/**
 * Resource ids of {@code layout} resources.
 */
public final class LayoutIds
{
  /**
   * Each id is the one that aapt gives the resource, read from R.
   */
  public static final int layout_widget_apps_folder              = R.layout.layout_widget_apps_folder;
  public static final int layout_widget_apps_folder_match_parent = R.layout.layout_widget_apps_folder_match_parent;
  public static final int layout_widget_hub                      = R.layout.layout_widget_hub;
  public static final int item_hub_group                         = R.layout.item_hub_group;
  public static final int layout_widget_file_system              = R.layout.layout_widget_file_system;
  public static final int item_file_system_file                  = R.layout.item_file_system_file;
  public static final int item_folder_pipe                       = R.layout.item_folder_pipe;

  /**
   * The private constructor keeps the class from being instantiated.
   */
  private LayoutIds() { }
}
