/*
 * Exposes two permission name strings as compile-time constants so code can refer to them by
 * field.
 */
package com.dramebex.tv;

public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "com.imagen.television.permission.C2D_MESSAGE";
    public static final String RECEIVE_ADM_MESSAGE = "com.imagen.television.permission.RECEIVE_ADM_MESSAGE";
  }
}
