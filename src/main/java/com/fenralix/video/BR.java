/*
 * Holds one int constant, _all, set to 0, and nothing else.
 */
package com.fenralix.video;

public class BR {
  public static final int _all = 0;
}
