package mozilla.components.support.ktx;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static int mozac_support_ktx_menu_call_with=0x7f120111;

    public static int mozac_support_ktx_menu_email_with=0x7f120112;

    public static int mozac_support_ktx_menu_share_with=0x7f120113;

    public static int mozac_support_ktx_share_dialog_title=0x7f120114;
  }
}
