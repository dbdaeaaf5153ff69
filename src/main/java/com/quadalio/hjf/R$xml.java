/*
 * Integer IDs of five XML resources, under type byte 0x12 with indices 0x0000 to 0x0004, for
 * lookups such as Resources.getXml.
 */
package com.quadalio.hjf;

public final class R$xml {
  public static final int digit = 0x7f120000;

  public static final int network_config = 0x7f120001;

  public static final int provider_paths = 0x7f120002;

  public static final int qwerty = 0x7f120003;

  public static final int symbol = 0x7f120004;

  private R$xml() {}
}
