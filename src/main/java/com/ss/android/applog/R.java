package com.ss.android.applog;

public final class R {

    public static final class string {
        public static final int app_name = 2130968576;
        public static final int hours_ago = 2130968578;
        public static final int just_now = 2130968579;
        public static final int minutes_ago = 2130968580;
    }
}
