/*
 * Lists Android integer resource ids as int constants, each of which is passed to
 * Resources.getInteger to obtain the configured number, since the field value is only the id.
 * Every id shares the prefix 0x7f0b, and the private constructor blocks instantiation, so the
 * class is used only through its static fields.
 */
package com.ss.arison;

/**
 * Resource ids of {@code integer} resources.
 */
public final class IntegerResources
{
  /**
   * Ids jump from 0x0001 to 0x0004 here and from 0x0018 to 0x001c further down, so in general no
   * id can be computed from a neighbour's.
   */
  public static final int abc_config_activityDefaultDur               = 0x7f0b0000;
  public static final int abc_config_activityShortDur                 = 0x7f0b0001;
  public static final int app_bar_elevation_anim_duration             = 0x7f0b0004;
  public static final int app_drawer_style                            = 0x7f0b0005;
  public static final int bottom_sheet_slide_duration                 = 0x7f0b0006;
  public static final int cancel_button_image_alpha                   = 0x7f0b0007;
  public static final int config_tooltipAnimTime                      = 0x7f0b0008;
  public static final int design_snackbar_text_max_lines              = 0x7f0b0009;
  public static final int design_tab_indicator_anim_duration_ms       = 0x7f0b000a;
  public static final int df_consoleIdeStyle                          = 0x7f0b000b;
  public static final int df_consoleStyle                             = 0x7f0b000c;
  public static final int df_consoleWidgetId                          = 0x7f0b000d;
  public static final int df_icon_set_id                              = 0x7f0b000e;
  public static final int df_result_view                              = 0x7f0b000f;
  public static final int df_top_widgetId                             = 0x7f0b0010;
  public static final int df_widgetId                                 = 0x7f0b0011;
  public static final int display_on_empty_input                      = 0x7f0b0012;
  public static final int google_play_services_version                = 0x7f0b0013;
  public static final int hide_password_duration                      = 0x7f0b0014;
  public static final int mtrl_btn_anim_delay_ms                       = 0x7f0b0015;
  public static final int mtrl_btn_anim_duration_ms                    = 0x7f0b0016;
  public static final int mtrl_chip_anim_duration                     = 0x7f0b0017;
  public static final int mtrl_tab_indicator_anim_duration_ms          = 0x7f0b0018;
  public static final int show_password_duration                      = 0x7f0b001c;
  /**
   * The five slot default ids are consecutive, 0x001d to 0x0021, so slotN_default_id equals
   * slot0_default_id plus N for N from 0 to 4. For example, slot3 is 0x7f0b001d + 3 = 0x7f0b0020.
   */
  public static final int slot0_default_id                            = 0x7f0b001d;
  public static final int slot1_default_id                            = 0x7f0b001e;
  public static final int slot2_default_id                            = 0x7f0b001f;
  public static final int slot3_default_id                            = 0x7f0b0020;
  public static final int slot4_default_id                            = 0x7f0b0021;
  public static final int status_bar_notification_info_maxnum        = 0x7f0b0022;
  public static final int theme_id                                    = 0x7f0b0023;

  private IntegerResources() { }
}
