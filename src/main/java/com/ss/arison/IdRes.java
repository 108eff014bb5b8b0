/*
 * Holds int constants equal to R.id values for views such as the plugins and selections areas, the
 * hub group parts, the file-system and folder lists and the progress bar, each read straight from
 * R, so the same ids can be reached through this class.
 */
package com.ss.arison;

/**
 * Resource ids of {@code id} resources.
 */
public final class IdRes
{
  /**
   * Each id is the one that aapt gives the resource, read from R.
   */
  public static final int plugins                  = R.id.plugins;
  public static final int selections               = R.id.selections;
  public static final int drop_here_to_add_view    = R.id.drop_here_to_add_view;
  public static final int bp_results               = R.id.bp_results;
  public static final int home_keyboard            = R.id.home_keyboard;
  public static final int hub_detail_view          = R.id.hub_detail_view;
  public static final int hub_group_recyclerview   = R.id.hub_group_recyclerview;
  public static final int hub_group_icon           = R.id.hub_group_icon;
  public static final int hub_group_label          = R.id.hub_group_label;
  public static final int hub_group_view           = R.id.hub_group_view;
  public static final int file_label               = R.id.file_label;
  public static final int file_icon                = R.id.file_icon;
  public static final int add                      = R.id.add;
  public static final int open_new_window          = R.id.open_new_window;
  public static final int tap_4_permission         = R.id.tap_4_permission;
  public static final int progressBar              = R.id.progressBar;
  public static final int filesystem_recyclerView  = R.id.filesystem_recyclerView;
  public static final int apps_folder_recyclerView = R.id.apps_folder_recyclerView;

  /**
   * The constructor is private, so the class cannot be instantiated and only holds these
   * constants.
   */
  private IdRes() { }
}
