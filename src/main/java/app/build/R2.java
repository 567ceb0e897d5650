/*
 * Groups integer identifiers into the nested classes id and layout. The fields are public static
 * but not final, so code can reassign them at runtime, and they are not compile-time constants, so
 * they cannot serve as switch case labels.
 */
package app.build;

public final class R2 {
    public static final class id {
        public static int id01 = 2131230859;
        public static int id02 = 2131230872;
        public static int id03 = 2131230873;
        public static int id04 = 2131230874;
        public static int id05 = 2131230906;
        public static int id06 = 2131230946;
        public static int id07 = 2131231043;
        public static int id08 = 2131231109;
        public static int id09 = 2131231130;
        public static int id10 = 2131231143;
        public static int id11 = 2131231233;
        public static int id12 = 2131231359;
        public static int id13 = 2131231503;
        public static int id14 = 2131231520;
        public static int id15 = 2131231580;
    }

    public static final class layout {
        public static int layout01 = 2131427402;
    }
}
