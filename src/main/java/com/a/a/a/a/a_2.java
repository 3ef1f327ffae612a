/*
 * Holds integer identifiers in nested class a_3, one of them assigned in a static initializer.
 */
package com.a.a.a.a;

public final class a_2 {
  public static final class a_3 {
    public static final int dataBinding = 2131689476;

    public static final int onAttachStateChangeListener = 2131689479;

    public static final int onDateChanged = 2131689480;

    public static final int textWatcher;

    static {
      textWatcher = 2131689487;
    }
  }
}
