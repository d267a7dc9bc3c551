/*
 * Mirrors the nested shape of a place search reply: a status code, then a result holding a list of
 * places, each with a name, an address and a point. Unlike the other replies here it does not
 * extend BaseEntity, so it carries its own status. Reaching a place's coordinates takes getResult,
 * then getPois, then an item, then getPoint, and any step may be null if the reply lacked it.
 */
package com.galdetor.forum.entity.pai;

import java.util.List;

/**
 * Reply of a reverse geocoding place search: status 0 on success and the places near the point.
 */
public class PaiLocationPoiEntity {

    /**
     * status reads 0 when unset, the same value as success, so a missing status looks like
     * success.
     */
    private int status;
    private ResultEntity result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private List<PoisEntity> pois;

        public List<PoisEntity> getPois() {
            return pois;
        }

        public void setPois(List<PoisEntity> pois) {
            this.pois = pois;
        }

        /**
         * One place: its name, address and point.
         */
        public static class PoisEntity {

            private String name;
            private String addr;
            private PointEntity point;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public PointEntity getPoint() {
                return point;
            }

            public void setPoint(PointEntity point) {
                this.point = point;
            }

            @Override
            public String toString() {
                // Shows only the name and addr and leaves out the point, so a log line names the
                // place without its coordinates.
                return "PoisEntity{name=" + name + ", addr=" + addr + "}";
            }

            /**
             * Coordinates of a place as the search gives them, x and y.
             */
            public static class PointEntity {

                /**
                 * Nothing here says which of x and y is latitude, or converts between coordinate
                 * systems.
                 */
                private double x;
                private double y;

                public double getX() {
                    return x;
                }

                public void setX(double x) {
                    this.x = x;
                }

                public double getY() {
                    return y;
                }

                public void setY(double y) {
                    this.y = y;
                }
            }
        }
    }
}
