// Stand-in for the messenger's gallery date sections: the last 2, 7 and 28 days, then each month of the last year, then each year.
package app.core.gallery;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import app.core.locale.text.StringResources;

public class DateBuckets {
    private final StringResources strings;
    private final Bucket recent;
    private final Bucket lastWeek;
    private final Bucket lastMonth;
    private final Calendar lastYear;

    public DateBuckets(StringResources strings) {
        this.strings = strings;
        recent = new Bucket(strings, 1, Calendar.getInstance());
        recent.add(Calendar.DAY_OF_YEAR, -2);
        lastWeek = new Bucket(strings, 2, Calendar.getInstance());
        lastWeek.add(Calendar.DAY_OF_YEAR, -7);
        lastMonth = new Bucket(strings, 3, Calendar.getInstance());
        lastMonth.add(Calendar.DAY_OF_YEAR, -28);
        lastYear = Calendar.getInstance();
        lastYear.add(Calendar.DAY_OF_YEAR, -366);
    }

    /** The section of a message sent at the time. */
    public Bucket bucketFor(long time) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        if (c.after(recent)) return recent;
        if (c.after(lastWeek)) return lastWeek;
        if (c.after(lastMonth)) return lastMonth;
        if (c.after(lastYear)) return new Bucket(strings, 4, new GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1));
        return new Bucket(strings, 5, new GregorianCalendar(c.get(Calendar.YEAR), 0, 1));
    }

    /** A section: its kind (1 recent, 2 last week, 3 last month, 4 a month, 5 a year), start time and row count. */
    public static class Bucket extends GregorianCalendar {
        public final int type;
        public int count;
        private final StringResources strings;

        public Bucket(StringResources strings, int type, Calendar start) {
            this.strings = strings;
            this.type = type;
            setTimeInMillis(start.getTimeInMillis());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Bucket && ((Bucket) o).type == type && ((Bucket) o).getTimeInMillis() == getTimeInMillis();
        }

        @Override
        public int hashCode() { return type * 31 + Long.hashCode(getTimeInMillis()); }

        @Override
        public String toString() {
            switch (type) {
                case 1: return strings.getString(com.miriza.R.string.recent);
                case 2: return strings.getString(com.miriza.R.string.last_week);
                case 3: return strings.getString(com.miriza.R.string.last_month);
                case 4: return new SimpleDateFormat("LLLL yyyy", strings.getLocale()).format(getTime());
                default: return new SimpleDateFormat("yyyy", strings.getLocale()).format(getTime());
            }
        }
    }
}
