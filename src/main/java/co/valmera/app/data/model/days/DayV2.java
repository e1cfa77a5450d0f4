package co.valmera.app.data.model.days;

import java.util.ArrayList;

/** One weekday of a schedule with its class timings. */
public class DayV2 {

    private int dayNumber;
    private String dayText;
    /**
     * Starts empty rather than null. With no setter, timings can only be added through the list
     * that the getter returns.
     */
    private ArrayList<Timing> timingList = new ArrayList<>();

    public DayV2(int dayNumber, String dayText) {
        this.dayNumber = dayNumber;
        this.dayText = dayText;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public String getDayText() {
        return dayText;
    }

    public ArrayList<Timing> getTimingList() {
        return timingList;
    }

    /** A class slot, start and end as "HH:mm" (null until picked); saved: it came from the server. */
    public static class Timing {

        private String dayStartTime;
        private String dayEndTime;
        private boolean saved;

        /**
         * Leaves both times null and saved false: a slot not yet picked.
         */
        public Timing() {
        }

        public Timing(String dayStartTime, String dayEndTime, boolean saved) {
            this.dayStartTime = dayStartTime;
            this.dayEndTime = dayEndTime;
            this.saved = saved;
        }

        public String getDayStartTime() {
            return dayStartTime;
        }

        public String getDayEndTime() {
            return dayEndTime;
        }

        public boolean isSaved() {
            return saved;
        }
    }
}
