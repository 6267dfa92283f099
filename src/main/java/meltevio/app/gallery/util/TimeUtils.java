package meltevio.app.gallery.util;

import java.util.Locale;

public class TimeUtils {

    /**
     * A duration as minutes and seconds ("04:05"), with the hours in front from one hour up
     * ("1:02:03").
     */
    public static String toFormattedTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }
}
