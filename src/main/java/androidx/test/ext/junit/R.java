package androidx.test.ext.junit;

/** R class used to store constants for this library's resources. */
public final class R {
  private R() {}

  /** This class defines constants for test library style resources. */
  public static final class style {
    private style() {}

    public static final int WhiteBackgroundDialogTheme = 0x7f0f0116;
    public static final int WhiteBackgroundTheme = 0x7f0f0117;
  }
}
