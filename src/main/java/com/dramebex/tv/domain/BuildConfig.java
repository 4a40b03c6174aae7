package com.dramebex.tv.domain;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dramebex.tv.domain";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String APPLICATION_HOST = "https://www.media-portal.example/";
  public static final String APPLICATION_FOLDER = "api/";
  public static final String APPLICATION_REST_URI = "https://www.media-portal.example/api/";
  public static final String HEADER_AUTHORIZATION = "X-Authorization";
  public static final String PATH_LOGIN = "https://www.media-portal.example/api/users/login";
  public static final String PATH_REGISTER = "https://www.media-portal.example/api/users/register";
  public static final String PATH_ACCOUNT_INFO = "https://www.media-portal.example/api/users/account";
  public static final String PATH_ACCOUNT_UPDATE = "https://www.media-portal.example/api/users/account/update";
  public static final String PATH_PASSWORD_CHANGE = "https://www.media-portal.example/api/users/password/change";
  public static final String PATH_PASSWORD_RESET = "https://www.media-portal.example/api/users/password/reset";
  public static final String PATH_MENU_LIST = "https://www.media-portal.example/api/users/menu";
  public static final String PATH_LIVE_STREAMING = "https://www.media-portal.example/api/application/livestreaming";
  public static final String PATH_LIVE_STREAMING_SCHEDULE = "https://www.media-portal.example/api/application/livestreaming/schedule/filter";
  public static final String PATH_SERIES_CONTENT_DETAIL = "https://www.media-portal.example/api/application/series/content/{series_id}";
  public static final String PATH_SERIES_DESCRIPTIVE_SHEET = "https://www.media-portal.example/api/v2/application/descriptivesheet/serie/{series_id}";
  public static final String PATH_NEWS_CONTENT_FILTER = "https://www.media-portal.example/api/application/news/filter";
  public static final String PATH_NEWS_CHANNEL_DESCRIPTIVE_SHEET = "https://www.media-portal.example/api/v2/application/descriptivesheet/news-channel/{news_channel_id}";
  public static final String PATH_NEWS_CONTENT_DETAIL = "https://www.media-portal.example/api/application/news/content/{news_id}";
  public static final String PATH_HOST_DETAIL = "https://www.media-portal.example/api/v2/application/detailsheet/host/{host_id}";
  public static final String PATH_CAST_DETAIL = "https://www.media-portal.example/api/v2/application/detailsheet/cast/{cast_id}";
  public static final String PATH_REMINDERS = "https://www.media-portal.example/api/users/reminders";
  public static final String PATH_REMINDERS_SAVE = "https://www.media-portal.example/api/users/reminders/save";
  public static final String PATH_REMINDERS_DELETE = "https://www.media-portal.example/api/users/reminders/delete";
  public static final String PATH_BOOKMARKS = "https://www.media-portal.example/api/users/bookmarks";
  public static final String PATH_BOOKMARKS_SAVE = "https://www.media-portal.example/api/users/bookmarks/save";
  public static final String PATH_BOOKMARKS_DELETE = "https://www.media-portal.example/api/users/bookmarks/delete";
  public static final String PATH_ESCALETA = "https://www.media-portal.example/api/application/escaleta/filter";
  public static final String PATH_CONTENTS = "https://www.media-portal.example/api/application/sections/content/{section_id}?v=2";
  public static final String PATH_HOSTS = "https://www.media-portal.example/api/application/hosts/content";
  public static final String PATH_VOTATION = "https://www.media-portal.example/api/application/votation";
  public static final String PATH_SEARCH = "https://www.media-portal.example/api/application/search";
  public static final String PATH_PLAYBACK = "https://www.media-portal.example/api/users/player/playback/{video_id}";
  public static final String PATH_PLAYBACK_END = "https://www.media-portal.example/api/users/player/playback";
  public static final String PATH_SURPRISE_ME = "https://www.media-portal.example/api/v2/users/surprise-me";
  public static final String PATH_SURPRISE_ME_SUSCRIBE = "https://www.media-portal.example/api/v2/users/surprise-me/subscribe";
  public static final String PATH_SURPRISE_ME_UNSUSCRIBE = "https://www.media-portal.example/api/v2/users/surprise-me/unsubscribe";
}
