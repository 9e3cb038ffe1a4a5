package com.quatevik.progress;

public final class R {
    public static final class attr {
        public static final int progressIndeterminate__ = 0x7f010021;
        public static final int barColor__ = 0x7f010022;
        public static final int rimColor__ = 0x7f010023;
        public static final int rimWidth__ = 0x7f010024;
        public static final int spinSpeed__ = 0x7f010025;
        public static final int barSpinCycleTime__ = 0x7f010026;
        public static final int circleRadius__ = 0x7f010027;
        public static final int fillRadius__ = 0x7f010028;
        public static final int barWidth__ = 0x7f010029;
        public static final int linearProgress__ = 0x7f01002a;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f02010e;
    }
    public static final class string {
        /**
         * The name of the application.
         */
        public static final int app_name = 0x7f060000;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a ProgressWheel.
         * @see #ProgressWheel_barColor__
         * @see #ProgressWheel_barSpinCycleTime__
         * @see #ProgressWheel_barWidth__
         * @see #ProgressWheel_circleRadius__
         * @see #ProgressWheel_fillRadius__
         * @see #ProgressWheel_linearProgress__
         * @see #ProgressWheel_progressIndeterminate__
         * @see #ProgressWheel_rimColor__
         * @see #ProgressWheel_rimWidth__
         * @see #ProgressWheel_spinSpeed__
         */
        public static final int[] ProgressWheel = {
            0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
            0x7f010029, 0x7f01002a, 0x7f010113, 0x7f010114,
            0x7f010115, 0x7f010116, 0x7f010117, 0x7f010118,
            0x7f010119, 0x7f01011a, 0x7f01011b, 0x7f01011c,
            0x7f01011d
        };
        /**
         * <p>This symbol is the offset where the {@link com.quatevik.progress.R.attr#barColor__}
         * attribute's value can be found in the {@link #ProgressWheel} array.
         */
        public static final int ProgressWheel_barColor__ = 1;
        /**
         * <p>This symbol is the offset where the {@link com.quatevik.progress.R.attr#barSpinCycleTime__}
         * attribute's value can be found in the {@link #ProgressWheel} array.
         */
        public static final int ProgressWheel_barSpinCycleTime__ = 5;
        /**
         * <p>This symbol is the offset where the {@link com.quatevik.progress.R.attr#barWidth__}
         * attribute's value can be found in the {@link #ProgressWheel} array.
         */
        public static final int ProgressWheel_barWidth__ = 8;
        /**
         * <p>This symbol is the offset where the {@link com.quatevik.progress.R.attr#circleRadius__}
         * attribute's value can be found in the {@link #ProgressWheel} array.
         */
        public static final int ProgressWheel_circleRadius__ = 6;
        /**
         * <p>This symbol is the offset where the {@link com.quatevik.progress.R.attr#fillRadius__}
         * attribute's value can be found in the {@link #ProgressWheel} array.
         */
        public static final int ProgressWheel_fillRadius__ = 7;
        /**
         * <p>This symbol is the offset where the {@link com.quatevik.progress.R.attr#linearProgress__}
         * attribute's value can be found in the {@link #ProgressWheel} array.
         */
        public static final int ProgressWheel_linearProgress__ = 9;
        /**
         * <p>This symbol is the offset where the {@link com.quatevik.progress.R.attr#progressIndeterminate__}
         * attribute's value can be found in the {@link #ProgressWheel} array.
         */
        public static final int ProgressWheel_progressIndeterminate__ = 0;
        /**
         * <p>This symbol is the offset where the {@link com.quatevik.progress.R.attr#rimColor__}
         * attribute's value can be found in the {@link #ProgressWheel} array.
         */
        public static final int ProgressWheel_rimColor__ = 2;
        /**
         * <p>This symbol is the offset where the {@link com.quatevik.progress.R.attr#rimWidth__}
         * attribute's value can be found in the {@link #ProgressWheel} array.
         */
        public static final int ProgressWheel_rimWidth__ = 3;
        /**
         * <p>This symbol is the offset where the {@link com.quatevik.progress.R.attr#spinSpeed__}
         * attribute's value can be found in the {@link #ProgressWheel} array.
         */
        public static final int ProgressWheel_spinSpeed__ = 4;
    };
}
