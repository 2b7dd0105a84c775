package mozilla.components.browser.icons;

public final class R {
    private R() {
    }

    public static final class array {
        public static int mozac_browser_icons_photon_palette = 2130903040;

        private array() {
        }
    }

    public static final class color {
        public static int mozac_browser_icons_generator_default_text_color = 2131100396;

        private color() {
        }
    }

    public static final class dimen {
        public static int mozac_browser_icons_generator_default_corner_radius = 2131165763;
        public static int mozac_browser_icons_maximum_size = 2131165764;
        public static int mozac_browser_icons_minimum_size = 2131165765;
        public static int mozac_browser_icons_size_default = 2131165766;
        public static int mozac_browser_icons_size_launcher = 2131165767;
        public static int mozac_browser_icons_size_launcher_adaptive = 2131165768;

        private dimen() {
        }
    }

    public static final class id {
        public static int mozac_browser_icons_tag_job = 2131296606;

        private id() {
        }
    }
}
