/*
 * Groups integer resource ids into two holder classes: Ids with sixteen entries and Layouts with
 * one. Other code reads them through static access. The fields are public static but not final, so
 * each read sees the current value rather than a compile-time constant.
 */
package app.config;

// Resource ids of this module; each field is named after its hex value.
public final class Resources2 {

    public static final class Ids {
        public static int id_7f08008b = 2131230859;
        public static int id_7f080098 = 2131230872;
        public static int id_7f080099 = 2131230873;
        public static int id_7f08009a = 2131230874;
        public static int id_7f0800ba = 2131230906;
        public static int id_7f0800e2 = 2131230946;
        public static int id_7f080143 = 2131231043;
        public static int id_7f080185 = 2131231109;
        public static int id_7f08019a = 2131231130;
        public static int id_7f08019c = 2131231132;
        public static int id_7f0801a7 = 2131231143;
        public static int id_7f080201 = 2131231233;
        public static int id_7f08030f = 2131231503;
        public static int id_7f080320 = 2131231520;
        public static int id_7f08035c = 2131231580;
        public static int id_7f08035d = 2131231581;

        /**
         * Instances carry no state; the fields are read statically.
         */
        public Ids() {
        }
    }

    public static final class Layouts {
        public static int layout_7f0b004b = 2131427403;

        public Layouts() {
        }
    }
}
