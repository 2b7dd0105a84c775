package androidx.coordinatorlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int coordinatorLayoutStyle = 0x7f040158;
        public static int keylines = 0x7f040288;
        public static int layout_anchor = 0x7f040294;
        public static int layout_anchorGravity = 0x7f040295;
        public static int layout_behavior = 0x7f040296;
        public static int layout_dodgeInsetEdges = 0x7f0402c7;
        public static int layout_insetEdge = 0x7f0402d1;
        public static int layout_keyline = 0x7f0402d2;
        public static int statusBarBackground = 0x7f040438;

        private attr() {
        }
    }

    public static final class id {
        public static int bottom = 0x7f09007c;
        public static int end = 0x7f0900e5;
        public static int left = 0x7f090129;
        public static int none = 0x7f090192;
        public static int right = 0x7f0901d0;
        public static int start = 0x7f09020f;
        public static int top = 0x7f090241;

        private id() {
        }
    }

    public static final class style {
        public static int Widget_Support_CoordinatorLayout = 0x7f130486;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] CoordinatorLayout = {0x7f040288, 0x7f040438};
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int[] CoordinatorLayout_Layout = {16842931, 0x7f040294, 0x7f040295, 0x7f040296, 0x7f0402c7, 0x7f0402d1, 0x7f0402d2};
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;

        private styleable() {
        }
    }
}
