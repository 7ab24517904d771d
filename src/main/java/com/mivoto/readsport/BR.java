/*
 * Integer ids for bindable properties; _all (0) stands for every property.
 */
package com.mivoto.readsport;

public class BR {
  public static final int _all = 0;

  public static final int detailModel = 1;

  public static final int mViewModel = 2;

  public static final int model = 3;
}
