package net.yslibrary.android.keyboardvisibilityevent;

public final class R$id {
  /**
   * Private, so no instance is ever made.
   */
  private R$id() {
  }

  /**
   * Constant expression, so uses are inlined at compile time.
   */
  public static final int view_tree_lifecycle_owner = 2131297977;
}
