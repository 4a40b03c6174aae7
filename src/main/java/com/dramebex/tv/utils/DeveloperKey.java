package com.dramebex.tv.utils;

/**
 * Static container class for holding a reference to your YouTube Developer Key
 */
public class DeveloperKey {

  /**
   * A placeholder value that must be replaced before YouTube calls will work.
   */
  public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";

}
