package com.ss.arison;

/**
 * Resource ids of {@code boolean} resources.
 */
public final class FlagResources
{
  /**
   * These fields are resource ids, not the flag values. isTablet holds 0x7f050010, which is never
   * 0, so testing the field itself is meaningless. Read the flag with
   * Resources.getBoolean(FlagResources.isTablet). In the id, 0x7f is the app package, 0x05 is the
   * boolean type and the low 16 bits are the entry, so this one is entry 0x0010.
   */
  public static final int abc_action_bar_embed_tabs           = 0x7f050000;
  public static final int abc_allow_stacked_button_bar        = 0x7f050001;
  public static final int abc_config_actionMenuItemAllCaps    = 0x7f050002;
  public static final int always_show_bottom_widget           = 0x7f050003;
  public static final int app_drawer_always_use_icons         = 0x7f050004;
  public static final int bottom_widget_disabled              = 0x7f050006;
  public static final int df_apply_icons_color                = 0x7f050007;
  public static final int df_isDockEnabled                    = 0x7f050008;
  public static final int df_isSideFolderEnabled              = 0x7f050009;
  public static final int df_showPlugins                      = 0x7f05000a;
  public static final int disable_display_view                = 0x7f05000b;
  public static final int isEarnPointsFragmentReady           = 0x7f05000f;
  public static final int isTablet                            = 0x7f050010;
  public static final int isTutorialCardReady                 = 0x7f050011;
  public static final int isWidgetLocked                      = 0x7f050012;
  public static final int keyboard_disabled                   = 0x7f050013;
  public static final int landscape                           = 0x7f050014;
  public static final int lock_plugin                         = 0x7f050015;
  public static final int mtrl_btn_textappearance_all_caps     = 0x7f050016;
  public static final int popup_window_enabled                 = 0x7f050017;
  public static final int tablet                              = 0x7f050019;
  public static final int useTheme2                           = 0x7f05001a;
  public static final int use_simple_results                  = 0x7f05001b;

  /**
   * The class holds only static ids, so instances are blocked.
   */
  private FlagResources() { }
}
