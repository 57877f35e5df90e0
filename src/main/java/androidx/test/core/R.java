package androidx.test.core;

/** R class used to store constants for this library's resources. */
public final class R {
  private R() {}

  /** This class defines constants for test core library style resources. */
  public static final class style {
    public static final int WhiteBackgroundDialogTheme = 0x7f0f0116;
    public static final int WhiteBackgroundTheme = 0x7f0f0117;

    private style() {}
  }
}
