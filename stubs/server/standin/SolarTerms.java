/*
 * Part of the stand-in server (see StandInServer): when the 24 solar terms of a year begin, from the sun's apparent
 * ecliptic longitude by the low-accuracy formulas of Meeus, "Astronomical Algorithms", chapter 25 (about 0.01°).
 */
package standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

final class SolarTerms {
    private static final long DAY = 86_400_000L;

    private SolarTerms() {
    }

    /**
     * The terms that begin in the given year (China time), in date order: each {id, epoch millis}, id 1 being 立春
     * (longitude 315°) and id 24 大寒 (300°).
     */
    static List<long[]> of(int year) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        long start = calendar.getTimeInMillis();
        calendar.set(year + 1, Calendar.JANUARY, 1);
        long end = calendar.getTimeInMillis();
        List<long[]> terms = new ArrayList<>();
        for (long day = start; day < end; day += DAY) {
            long next = Math.min(day + DAY, end);
            int before = (int) Math.floor(longitude(day) / 15);
            int after = (int) Math.floor(longitude(next) / 15);
            if (before != after) {
                int boundary = after * 15 % 360;
                long low = day;
                long high = next;
                while (high - low > 1000) {
                    long mid = (low + high) / 2;
                    if ((int) Math.floor(longitude(mid) / 15) == before) {
                        low = mid;
                    } else {
                        high = mid;
                    }
                }
                terms.add(new long[] {Math.floorMod((boundary - 315) / 15, 24) + 1, high});
            }
        }
        return terms;
    }

    /** The sun's apparent ecliptic longitude in degrees, 0 to 360, at the given instant. */
    static double longitude(long millis) {
        double t = (millis / (double) DAY + 2440587.5 - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        return ((lambda % 360) + 360) % 360;
    }
}
