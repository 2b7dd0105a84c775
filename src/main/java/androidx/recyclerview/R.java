package androidx.recyclerview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int fastScrollEnabled = 0x7f0401f0;
        public static int fastScrollHorizontalThumbDrawable = 0x7f0401f1;
        public static int fastScrollHorizontalTrackDrawable = 0x7f0401f2;
        public static int fastScrollVerticalThumbDrawable = 0x7f0401f3;
        public static int fastScrollVerticalTrackDrawable = 0x7f0401f4;
        public static int layoutManager = 0x7f040293;
        public static int recyclerViewStyle = 0x7f0403d0;
        public static int reverseLayout = 0x7f0403d6;
        public static int spanCount = 0x7f040417;
        public static int stackFromEnd = 0x7f040426;

        private attr() {
        }
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 0x7f070092;
        public static int fastscroll_margin = 0x7f070093;
        public static int fastscroll_minimum_range = 0x7f070094;
        public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f07009c;
        public static int item_touch_helper_swipe_escape_max_velocity = 0x7f07009d;
        public static int item_touch_helper_swipe_escape_velocity = 0x7f07009e;

        private dimen() {
        }
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation = 0x7f090124;

        private id() {
        }
    }

    public static final class styleable {
        public static int[] RecyclerView = {0x10100c4, 0x10100eb, 0x10100f1, 0x7f0401f0, 0x7f0401f1, 0x7f0401f2, 0x7f0401f3, 0x7f0401f4, 0x7f040293, 0x7f0403d6, 0x7f040417, 0x7f040426};
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;

        private styleable() {
        }
    }
}
