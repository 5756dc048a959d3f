/*
 * Groups the EventBus event types as static nested classes. GrapRefreshEvent carries no data.
 * TimeChangeEvent carries a flight leg's new date, position, trip style, terminal names, city
 * codes and city names; its constructor sets all of them, and afterwards they can only be read
 * through the getters.
 */
package com.dranoren.yunticketing.base;

/**
 * EventBus events.
 */
public class Event {

    /**
     * Asks the grab-ticket order page to load its order again.
     */
    public static class GrapRefreshEvent {
    }

    /**
     * A flight leg's new date (tag, yyyy-MM-dd) and its cities, posted from the flight list to the
     * search form.
     */
    public static class TimeChangeEvent {
        private String tag;
        private int position;
        /**
         * Passed through unchanged; this class gives it no meaning of its own.
         */
        private int tripStyle;
        private String depTerminalName;
        private String arrTerminalName;
        private String startcityCode;
        private String arrivelcityCode;
        private String start_city;
        private String arrive_city;

        /**
         * Stores each argument as given without any check, so a null string reaches subscribers as
         * null; callers must keep the argument order, because seven of the nine parameters are
         * Strings.
         */
        public TimeChangeEvent(String tag, int position, int tripStyle, String depTerminalName, String arrTerminalName,
                               String startcityCode, String arrivelcityCode, String start_city, String arrive_city) {
            this.tag = tag;
            this.position = position;
            this.tripStyle = tripStyle;
            this.depTerminalName = depTerminalName;
            this.arrTerminalName = arrTerminalName;
            this.startcityCode = startcityCode;
            this.arrivelcityCode = arrivelcityCode;
            this.start_city = start_city;
            this.arrive_city = arrive_city;
        }

        public String getTag() {
            return tag;
        }

        public int getPosition() {
            return position;
        }

        public int getTripStyle() {
            return tripStyle;
        }

        public String getDepTerminalName() {
            return depTerminalName;
        }

        public String getArrTerminalName() {
            return arrTerminalName;
        }

        public String getStartcityCode() {
            return startcityCode;
        }

        public String getArrivelcityCode() {
            return arrivelcityCode;
        }

        public String getStart_city() {
            return start_city;
        }

        public String getArrive_city() {
            return arrive_city;
        }
    }
}
