/*
 * Integer IDs of the app's raw resources, under type byte 0x0e with consecutive indices 0x0000 to
 * 0x000a, so eleven entries, for lookups such as Resources.openRawResource.
 */
package com.quadalio.hjf;

public final class R$raw {
  public static final int beep = 0x7f0e0000;

  public static final int crar_ = 0x7f0e0001;

  public static final int detect_face_in = 0x7f0e0002;

  public static final int face_good = 0x7f0e0003;

  public static final int liveness_eye = 0x7f0e0004;

  public static final int liveness_head_down = 0x7f0e0005;

  public static final int liveness_head_left = 0x7f0e0006;

  public static final int liveness_head_right = 0x7f0e0007;

  public static final int liveness_head_up = 0x7f0e0008;

  public static final int liveness_mouth = 0x7f0e0009;

  public static final int srca = 0x7f0e000a;

  private R$raw() {}
}
