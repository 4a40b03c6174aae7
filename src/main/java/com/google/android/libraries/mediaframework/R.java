package com.google.android.libraries.mediaframework;

public final class R
{
  public static final class color
  {
    public static final int transparent_black_hex_8 = 2131624075;
  }
  
  public static final class drawable
  {
    public static final int gmf_icon = 2130837678;
    public static final int ic_action_full_screen = 2130837681;
    public static final int ic_action_overflow = 2130837682;
    public static final int ic_action_pause = 2130837683;
    public static final int ic_action_pause_large = 2130837684;
    public static final int ic_action_play = 2130837685;
    public static final int ic_action_play_large = 2130837686;
    public static final int ic_action_return_from_full_screen = 2130837687;
    public static final int ic_launcher = 2130837756;
  }
  
  public static final class id
  {
    public static final int actions_container = 2131755333;
    public static final int bottom_chrome = 2131755335;
    public static final int fullscreen = 2131755339;
    public static final int logo_image = 2131755331;
    public static final int mediacontroller_progress = 2131755337;
    public static final int middle_section = 2131755329;
    public static final int pause = 2131755334;
    public static final int subtitles = 2131755341;
    public static final int surface_view = 2131755271;
    public static final int time_current = 2131755336;
    public static final int time_duration = 2131755338;
    public static final int top_chrome = 2131755330;
    public static final int video_title = 2131755332;
  }
  
  public static final class layout
  {
    public static final int playback_control_layer = 2130968718;
    public static final int subtitle_layer = 2130968723;
    public static final int video_surface_layer = 2130968725;
  }
  
  public static final class string
  {
    public static final int fullscreen_button = 2131296401;
    public static final int logo_image = 2131296429;
    public static final int overflow = 2131296449;
    public static final int pause = 2131296450;
    public static final int seekbar = 2131296461;
    public static final int select_an_action = 2131296462;
    public static final int time_current = 2131296464;
    public static final int time_duration = 2131296465;
  }
  
  public static final class style
  {
    public static final int DemoButton = 2131427552;
    public static final int PlayerTheme = 2131427587;
    public static final int RootTheme = 2131427594;
  }
}
