/*
 * Only DataEntity holds state: the cached list plus the numbers needed to resume it, namely
 * last_time for asking the next page, the page count, a long timeStamp, and the scroll position
 * and offset. It implements Serializable, and so does its InfoFlowEntity item type, so the whole
 * state can be written in one piece.
 */
package com.galdetor.forum.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * The saved state of the home info flow: its items, paging cursor, page and scroll position.
 */
public class HomeInfoFlowEntity {

    /** The cached state. */
    public static class DataEntity implements Serializable {

        public List<InfoFlowEntity> list;
        /**
         * An int cursor, while timeStamp is a long, so the two cannot be swapped without a cast.
         */
        public int last_time;
        public int page;
        public long timeStamp;
        /**
         * position and offset together hold where the list was scrolled, and both read 0 when
         * unset.
         */
        public int position;
        public int offset;

        public List<InfoFlowEntity> getList() {
            return list;
        }

        public void setList(List<InfoFlowEntity> list) {
            this.list = list;
        }

        public int getLast_time() {
            return last_time;
        }

        public void setLast_time(int last_time) {
            this.last_time = last_time;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
