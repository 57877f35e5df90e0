/*
 * Holds two public integer constants in an otherwise memberless final class.
 */
package com.google.android.datatransport.cct.internal.hX.ddntdxztgogkeghhtgtnton;

public final class mummbqjbuulsajjjujmsavmbaswqq {
  public static final int MWMCEHSQQI = -969508213;
  public static final int YCGSAOTMLF = -470575724;
}
