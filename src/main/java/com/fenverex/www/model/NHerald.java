/*
 * Immutable record pairing a uid and talkname with pictures, a room, an order status and two long
 * times, set to -1, null or 0 by the package-private constructor.
 */
package com.fenverex.www.model;

public class NHerald extends NObject {
        public final int uid;
        public final String talkname;
        public final String pic_url;
        public final String pic_in;
        /**
         * room is an Integer rather than an int, so its default can be null, unlike the other
         * numeric fields.
         */
        public final Integer room;
        public final int order_status;
        public final String desc;
        public final long order_time;
        public final long downtime ;
        
        // Shadow constructor, do not use this
        NHerald(){
            this.uid = -1;
            this.talkname = null;
            this.pic_url = null;
            this.pic_in = null;
            this.room = null;
            this.order_status = -1;
            this.desc = null;
            this.order_time = 0;
            this.downtime = 0;
        }
}
