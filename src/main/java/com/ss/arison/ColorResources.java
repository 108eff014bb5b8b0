/*
 * Holds Android color resource ids as int constants, which callers pass to resource lookups such
 * as Resources.getColor or ContextCompat.getColor to obtain the actual color, since a field holds
 * only the id. Each field is a constant variable, so javac copies its value into every class that
 * reads it, and a changed id reaches callers only after they are recompiled. The class has no
 * state and no methods, and its private constructor keeps it from being instantiated. Every id
 * here shares the high bytes 0x7f06 and differs only in the low 16 bits.
 */
package com.ss.arison;

/**
 * Resource ids of {@code color} resources.
 */
public final class ColorResources
{
  /**
   * Each value stays a positive int because the top byte 0x7f is below 0x80, so no id turns
   * negative. For example, 0x7f060000 is 2130706432 + 393216 = 2131099648, which is how this id
   * appears when printed in decimal in a log or debugger.
   */
  public static final int CardViewCompat_dark_background               = 0x7f060000;
  public static final int CardViewCompat_light_background              = 0x7f060001;
  public static final int CardViewCompat_shadow_end_color              = 0x7f060002;
  public static final int CardViewCompat_shadow_start_color            = 0x7f060003;
  /**
   * The abc_ entries run without a gap from entry 0x0004 to 0x001b, 24 ids in all. A color
   * resource id may name a single color or a state list: Resources.getColor returns one int, while
   * getColorStateList keeps the per-state values, so the call chosen decides whether state changes
   * are seen.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060004;
  public static final int abc_background_cache_hint_selector_material_light = 0x7f060005;
  public static final int abc_btn_colored_borderless_text_material    = 0x7f060006;
  public static final int abc_btn_colored_text_material               = 0x7f060007;
  public static final int abc_color_highlight_material                = 0x7f060008;
  public static final int abc_hint_foreground_material_dark           = 0x7f060009;
  public static final int abc_hint_foreground_material_light          = 0x7f06000a;
  public static final int abc_input_method_navigation_guard           = 0x7f06000b;
  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000c;
  public static final int abc_primary_text_disable_only_material_light = 0x7f06000d;
  public static final int abc_primary_text_material_dark              = 0x7f06000e;
  public static final int abc_primary_text_material_light             = 0x7f06000f;
  public static final int abc_search_url_text                         = 0x7f060010;
  public static final int abc_search_url_text_normal                  = 0x7f060011;
  public static final int abc_search_url_text_pressed                 = 0x7f060012;
  public static final int abc_search_url_text_selected                = 0x7f060013;
  public static final int abc_secondary_text_material_dark            = 0x7f060014;
  public static final int abc_secondary_text_material_light           = 0x7f060015;
  public static final int abc_tint_btn_checkable                      = 0x7f060016;
  public static final int abc_tint_default                            = 0x7f060017;
  public static final int abc_tint_edittext                           = 0x7f060018;
  public static final int abc_tint_seek_thumb                         = 0x7f060019;
  public static final int abc_tint_spinner                            = 0x7f06001a;
  public static final int abc_tint_switch_track                       = 0x7f06001b;
  /**
   * Entries are not contiguous. accent_material_light is entry 0x001d and the next field,
   * background, is 0x0039, so an id here cannot be derived by adding an offset to a neighbour and
   * has to be taken from its named field.
   */
  public static final int accent_material_dark                         = 0x7f06001c;
  public static final int accent_material_light                        = 0x7f06001d;
  /**
   * In this table ids rise in the order the names sort by character code, where uppercase letters
   * come before the underscore and the underscore before lowercase letters: background is 0x39,
   * backgroundDialog 0x3a and background_floating_material_dark 0x3f. Java names are case
   * sensitive, so the camel-case and snake-case forms are different fields with different ids.
   */
  public static final int background                                   = 0x7f060039;
  public static final int backgroundDialog                             = 0x7f06003a;
  public static final int background_floating_material_dark            = 0x7f06003f;
  public static final int background_floating_material_light           = 0x7f060040;
  public static final int background_material_dark                     = 0x7f060041;
  public static final int background_material_light                    = 0x7f060042;
  public static final int black                                        = 0x7f060055;
  public static final int blue                                         = 0x7f060057;
  public static final int blueTranslucent                              = 0x7f06005a;
  public static final int bright_foreground_disabled_material_dark     = 0x7f06005e;
  public static final int bright_foreground_disabled_material_light    = 0x7f06005f;
  public static final int bright_foreground_inverse_material_dark      = 0x7f060060;
  public static final int bright_foreground_inverse_material_light     = 0x7f060061;
  public static final int bright_foreground_material_dark              = 0x7f060062;
  public static final int bright_foreground_material_light             = 0x7f060063;
  public static final int button_dialog                                = 0x7f06006c;
  public static final int button_material_dark                         = 0x7f06006d;
  public static final int button_material_light                        = 0x7f06006e;
  public static final int button_pressed                               = 0x7f06006f;
  /**
   * cardview_dark_background (0x0070) and CardViewCompat_dark_background (0x0000) differ only in
   * the case and spelling of the prefix, but they are separate resources with separate ids. Using
   * one where the other is meant loads a different entry and may yield a different color.
   */
  public static final int cardview_dark_background                     = 0x7f060070;
  public static final int cardview_light_background                    = 0x7f060071;
  public static final int cardview_shadow_end_color                    = 0x7f060072;
  public static final int cardview_shadow_start_color                  = 0x7f060073;
  /**
   * The color-prefixed group is one contiguous run of fifteen ids, from 0x0074 to 0x0082.
   * colorPrimary (0x007c) comes directly before colorPrimaryDark (0x007d) because a name that is a
   * prefix of a longer one sorts first.
   */
  public static final int colorAccent                                  = 0x7f060074;
  public static final int colorBracketSpan                             = 0x7f060075;
  public static final int colorCursor                                  = 0x7f060076;
  public static final int colorDocBackground                           = 0x7f060077;
  public static final int colorDocText                                 = 0x7f060078;
  public static final int colorDropDown                                = 0x7f060079;
  public static final int colorNumbersBackground                       = 0x7f06007a;
  public static final int colorNumbersText                             = 0x7f06007b;
  public static final int colorPrimary                                 = 0x7f06007c;
  public static final int colorPrimaryDark                             = 0x7f06007d;
  public static final int colorSearchSpan                              = 0x7f06007e;
  public static final int colorSelectedLine                            = 0x7f06007f;
  public static final int colorSelection                               = 0x7f060080;
  public static final int colorTabIndicator                            = 0x7f060081;
  public static final int colorTabs                                    = 0x7f060082;
  public static final int com_chattylabs_component_color_green         = 0x7f060083;
  /**
   * The eleven common_google_signin ids, 0x0084 through 0x008e, are contiguous. The bare _dark and
   * _light entries come before their _default, _disabled, _focused and _pressed siblings by the
   * same prefix-first ordering.
   */
  public static final int common_google_signin_btn_text_dark           = 0x7f060084;
  public static final int common_google_signin_btn_text_dark_default   = 0x7f060085;
  public static final int common_google_signin_btn_text_dark_disabled  = 0x7f060086;
  public static final int common_google_signin_btn_text_dark_focused   = 0x7f060087;
  public static final int common_google_signin_btn_text_dark_pressed   = 0x7f060088;
  public static final int common_google_signin_btn_text_light          = 0x7f060089;
  public static final int common_google_signin_btn_text_light_default  = 0x7f06008a;
  public static final int common_google_signin_btn_text_light_disabled = 0x7f06008b;
  public static final int common_google_signin_btn_text_light_focused  = 0x7f06008c;
  public static final int common_google_signin_btn_text_light_pressed  = 0x7f06008d;
  public static final int common_google_signin_btn_tint                = 0x7f06008e;
  /**
   * After 0x008e the numbering resumes at 0x0091 for the design_ entries, a jump of three. For
   * that reason the number of fields in this class cannot be used to work out the highest id.
   */
  public static final int design_bottom_navigation_shadow_color        = 0x7f060091;
  public static final int design_default_color_primary                 = 0x7f060092;
  public static final int design_default_color_primary_dark            = 0x7f060093;
  public static final int design_error                                 = 0x7f060094;
  public static final int design_fab_shadow_end_color                  = 0x7f060095;
  public static final int design_fab_shadow_mid_color                  = 0x7f060096;
  public static final int design_fab_shadow_start_color                = 0x7f060097;
  public static final int design_fab_stroke_end_inner_color            = 0x7f060098;
  public static final int design_fab_stroke_end_outer_color            = 0x7f060099;
  public static final int design_fab_stroke_top_inner_color            = 0x7f06009a;
  public static final int design_fab_stroke_top_outer_color            = 0x7f06009b;
  public static final int design_snackbar_background_color             = 0x7f06009c;
  public static final int design_tint_password_toggle                  = 0x7f06009d;
  public static final int dialog                                       = 0x7f06009e;
  public static final int dim_foreground_disabled_material_dark        = 0x7f06009f;
  public static final int dim_foreground_disabled_material_light       = 0x7f0600a0;
  public static final int dim_foreground_material_dark                 = 0x7f0600a1;
  public static final int dim_foreground_material_light                = 0x7f0600a2;
  public static final int dim_transparent                              = 0x7f0600a3;
  public static final int dimer_black                                  = 0x7f0600a4;
  public static final int error_color_material_dark                    = 0x7f0600a7;
  public static final int error_color_material_light                   = 0x7f0600a8;
  public static final int fake_transparent                             = 0x7f0600aa;
  public static final int feed_background_color                        = 0x7f0600ab;
  public static final int feed_bar_color                               = 0x7f0600ac;
  public static final int feed_line_color                              = 0x7f0600ad;
  public static final int fexplorer_color_file                         = 0x7f0600ae;
  public static final int fexplorer_color_folder                       = 0x7f0600af;
  public static final int foreground_material_dark                     = 0x7f0600b1;
  public static final int foreground_material_light                    = 0x7f0600b2;
  public static final int gray                                         = 0x7f0600b4;
  public static final int green                                        = 0x7f0600b7;
  public static final int highlighted_text_material_dark               = 0x7f0600bb;
  public static final int highlighted_text_material_light              = 0x7f0600bc;
  public static final int i1                                           = 0x7f0600bd;
  public static final int i2                                           = 0x7f0600be;
  public static final int i3                                           = 0x7f0600bf;
  public static final int i4                                           = 0x7f0600c0;
  /**
   * Within the material_grey entries the ids follow string order, not numeric order. grey_100 is
   * 0x00ca, grey_300 is 0x00cb, grey_50 is 0x00cc and grey_600 is 0x00cd, because the character
   * '5' sorts after '3'. Walking these ids in numeric order therefore does not step through the
   * shades by their number.
   */
  public static final int material_blue_grey_800                       = 0x7f0600c5;
  public static final int material_blue_grey_900                       = 0x7f0600c6;
  public static final int material_blue_grey_950                       = 0x7f0600c7;
  public static final int material_deep_teal_200                       = 0x7f0600c8;
  public static final int material_deep_teal_500                       = 0x7f0600c9;
  public static final int material_grey_100                            = 0x7f0600ca;
  public static final int material_grey_300                            = 0x7f0600cb;
  public static final int material_grey_50                             = 0x7f0600cc;
  public static final int material_grey_600                            = 0x7f0600cd;
  public static final int material_grey_800                            = 0x7f0600ce;
  public static final int material_grey_850                            = 0x7f0600cf;
  public static final int material_grey_900                            = 0x7f0600d0;
  public static final int menu_text                                    = 0x7f0600d1;
  /**
   * The mtrl_ block runs from 0x00d3 to 0x00ec with no gaps, 26 ids, and keeps the character-order
   * rule. For example, mtrl_btn_transparent_bg_color (0x00dc) precedes mtrl_chip_background_color
   * (0x00dd) because "btn" sorts before "chip".
   */
  public static final int mtrl_bottom_nav_colored_item_tint            = 0x7f0600d3;
  public static final int mtrl_bottom_nav_item_tint                    = 0x7f0600d4;
  public static final int mtrl_btn_bg_color_disabled                   = 0x7f0600d5;
  public static final int mtrl_btn_bg_color_selector                   = 0x7f0600d6;
  public static final int mtrl_btn_ripple_color                        = 0x7f0600d7;
  public static final int mtrl_btn_stroke_color_selector                = 0x7f0600d8;
  public static final int mtrl_btn_text_btn_ripple_color               = 0x7f0600d9;
  public static final int mtrl_btn_text_color_disabled                 = 0x7f0600da;
  public static final int mtrl_btn_text_color_selector                 = 0x7f0600db;
  public static final int mtrl_btn_transparent_bg_color                = 0x7f0600dc;
  public static final int mtrl_chip_background_color                    = 0x7f0600dd;
  public static final int mtrl_chip_close_icon_tint                    = 0x7f0600de;
  public static final int mtrl_chip_ripple_color                       = 0x7f0600df;
  public static final int mtrl_chip_text_color                          = 0x7f0600e0;
  public static final int mtrl_fab_ripple_color                        = 0x7f0600e1;
  public static final int mtrl_scrim_color                              = 0x7f0600e2;
  public static final int mtrl_tabs_colored_ripple_color               = 0x7f0600e3;
  public static final int mtrl_tabs_icon_color_selector                = 0x7f0600e4;
  public static final int mtrl_tabs_icon_color_selector_colored        = 0x7f0600e5;
  public static final int mtrl_tabs_legacy_text_color_selector         = 0x7f0600e6;
  public static final int mtrl_tabs_ripple_color                       = 0x7f0600e7;
  public static final int mtrl_text_btn_text_color_selector            = 0x7f0600e8;
  public static final int mtrl_textinput_default_box_stroke_color       = 0x7f0600e9;
  public static final int mtrl_textinput_disabled_color                = 0x7f0600ea;
  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0600eb;
  public static final int mtrl_textinput_hovered_box_stroke_color       = 0x7f0600ec;
  /**
   * The notification entries take 0x00f0 to 0x00f2, and pipe_item_clicked follows at 0x00f4, so a
   * gap of one lies between the two groups.
   */
  public static final int notification_action_color_filter             = 0x7f0600f0;
  public static final int notification_icon_bg_color                   = 0x7f0600f1;
  public static final int notification_material_background_media_default_color = 0x7f0600f2;
  public static final int pipe_item_clicked                            = 0x7f0600f4;
  public static final int pipe_item_gray                               = 0x7f0600f5;
  public static final int pipe_item_norm                               = 0x7f0600f6;
  public static final int press                                        = 0x7f0600f7;
  /**
   * primary (0x00f8), primaryDark (0x00f9) and primary_dark_material_dark (0x00fa) are three
   * distinct resources. The spellings are not aliases of one another, so the exact field name
   * decides which color is loaded.
   */
  public static final int primary                                      = 0x7f0600f8;
  public static final int primaryDark                                  = 0x7f0600f9;
  public static final int primary_dark_material_dark                   = 0x7f0600fa;
  public static final int primary_dark_material_light                  = 0x7f0600fb;
  public static final int primary_material_dark                        = 0x7f0600fc;
  public static final int primary_material_light                       = 0x7f0600fd;
  public static final int primary_text_default_material_dark           = 0x7f0600fe;
  public static final int primary_text_default_material_light          = 0x7f0600ff;
  public static final int primary_text_disabled_material_dark          = 0x7f060100;
  public static final int primary_text_disabled_material_light         = 0x7f060101;
  public static final int purple                                       = 0x7f060102;
  public static final int red                                          = 0x7f060103;
  public static final int ripple_material_dark                         = 0x7f060105;
  public static final int ripple_material_light                        = 0x7f060106;
  public static final int secondary_text_default_material_dark         = 0x7f06010a;
  public static final int secondary_text_default_material_light        = 0x7f06010b;
  public static final int secondary_text_disabled_material_dark        = 0x7f06010c;
  public static final int secondary_text_disabled_material_light       = 0x7f06010d;
  public static final int switch_thumb_disabled_material_dark          = 0x7f06010f;
  public static final int switch_thumb_disabled_material_light         = 0x7f060110;
  public static final int switch_thumb_material_dark                   = 0x7f060111;
  public static final int switch_thumb_material_light                  = 0x7f060112;
  public static final int switch_thumb_normal_material_dark            = 0x7f060113;
  public static final int switch_thumb_normal_material_light           = 0x7f060114;
  /**
   * The seven syntax ids are consecutive, from 0x0115 to 0x011b, and appear in name order. Each
   * one still has to be resolved through resources before it gives a color, because holding the
   * ids alone yields no color values.
   */
  public static final int syntaxBrackets                               = 0x7f060115;
  public static final int syntaxComments                               = 0x7f060116;
  public static final int syntaxKeywords                               = 0x7f060117;
  public static final int syntaxMethods                                = 0x7f060118;
  public static final int syntaxNumbers                                = 0x7f060119;
  public static final int syntaxStrings                                = 0x7f06011a;
  public static final int syntaxSymbols                                = 0x7f06011b;
  public static final int terminal_bar_color                           = 0x7f06011c;
  public static final int terminal_console_color                       = 0x7f06011d;
  public static final int textDarkPrimary                              = 0x7f06011f;
  public static final int time_red                                     = 0x7f060124;
  public static final int toastyColor                                  = 0x7f060128;
  public static final int tooltip_background_dark                      = 0x7f060129;
  public static final int tooltip_background_light                     = 0x7f06012a;
  /**
   * transparent (0x012b), dim_transparent (0x00a3) and fake_transparent (0x00aa) are separate ids.
   * The shared word in their names says nothing about whether their resolved values match, which
   * only resolving each id shows.
   */
  public static final int transparent                                  = 0x7f06012b;
  public static final int white                                        = 0x7f06012c;
  public static final int white_trans_text                             = 0x7f06012e;
  public static final int wifi_selected                                = 0x7f06012f;
  public static final int window_background_color                      = 0x7f060130;
  /**
   * window_base_color, at 0x7f060131, is the largest id in this class. Any value outside
   * 0x7f060000 to 0x7f060131 therefore does not come from this table.
   */
  public static final int window_base_color                            = 0x7f060131;
  
  /**
   * This private constructor is the class's only constructor, so no instance can be created from
   * outside. All access goes through the static fields, which need no object.
   */
  private ColorResources() { }
}
