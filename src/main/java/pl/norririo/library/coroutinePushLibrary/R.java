package pl.norririo.library.coroutinePushLibrary;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int second_value = 2131952343;

    private string() {
    }
  }
}
