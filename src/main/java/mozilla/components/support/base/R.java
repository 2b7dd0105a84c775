package mozilla.components.support.base;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static int mozac_support_base_locale_preference_key_locale=0x7f12010e;

    public static int mozac_support_base_permissions_needed_negative_button=0x7f12010f;

    public static int mozac_support_base_permissions_needed_positive_button=0x7f120110;
  }
}
