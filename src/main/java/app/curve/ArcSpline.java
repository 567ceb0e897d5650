/*
 * Builds a 2D path from consecutive segments, each a straight line or a quarter ellipse between
 * two given points, and evaluates position or velocity at a time t. The constructor turns
 * per-segment codes into line, counter-clockwise or clockwise ArcSegments, each spanning two
 * consecutive knot times. Every query first clamps or extrapolates t, then scans the segments in
 * order for the first whose end is at or after t. Arc segments map time through an arc-length
 * lookup so the point moves at constant speed. They cache the current angle's sine and cosine in
 * fields, so updateSinCos must run before a point or derivative is read.
 */
package app.curve;

import java.util.Arrays;

public class ArcSpline extends Curve {
    /**
     * Only POSITION_ORDER is read below: evaluate returns x when order equals it and y for any
     * other value, so order acts as an axis selector.
     */
    public static final int POSITION_ORDER = 0;
    public static final int VELOCITY_ORDER = 1;
    public static final int ACCELERATION_ORDER = 2;
    public static final int JERK_ORDER = 3;

    /**
     * Segment kinds set by the constructor; ArcSegment treats ARC_CCW as counter-clockwise,
     * ARC_LINE as straight and any other value as clockwise.
     */
    public static final int ARC_CCW = 1;
    public static final int ARC_CW = 2;
    public static final int ARC_LINE = 3;

    /**
     * Segment boundary times; segment i spans knots[i] to knots[i+1], so there is one fewer
     * segment than knots.
     */
    public final double[] knots;
    public ArcSegment[] arcs;
    /**
     * When true, evaluate extends the path past either end along the end tangent; when false it
     * clamps t to the covered range. slope always clamps.
     */
    public boolean extrapolate = true;

    /**
     * Returns the knots array itself, so a caller's writes show up here; each ArcSegment copied
     * its start and end times at construction and does not follow such writes.
     */
    @Override
    public double[] getTimePoints() {
        return knots;
    }

    /**
     * Clamps t, uses the first segment whose end is at or after t, and returns the x velocity for
     * order 0 and y otherwise. arcs must be non-empty, since arcs[0] is read first. NaN comes back
     * only when no segment matches, for example when t is NaN, because every comparison with NaN
     * is false.
     */
    @Override
    public double slope(double t, int order) {
        if (t < arcs[0].start) {
            t = arcs[0].start;
        }
        if (t > arcs[arcs.length - 1].end) {
            t = arcs[arcs.length - 1].end;
        }

        for (int i = 0; i < arcs.length; i++) {
            ArcSegment arcSegment = arcs[i];
            if (t <= arcSegment.end) {
                if (arcSegment.straight) {
                    if (order == 0) {
                        return arcSegment.getBaseX(t);
                    } else {
                        return arcSegment.getBaseY(t);
                    }
                }
                // Caches the sin and cos that getDerivativeX and getDerivativeY read.
                arcSegment.updateSinCos(t);
                if (order == 0) {
                    return arcs[i].getDerivativeX();
                } else {
                    return arcs[i].getDerivativeY();
                }
            }
        }
        return Double.NaN;
    }

    /**
     * Writes x and y velocity into v[0] and v[1] after the same clamp and scan; v needs at least
     * two slots and is left untouched when no segment matches.
     */
    @Override
    public void slope(double t, double[] v) {
        if (t < arcs[0].start) {
            t = arcs[0].start;
        } else if (t > arcs[arcs.length - 1].end) {
            t = arcs[arcs.length - 1].end;
        }

        for (int i = 0; i < arcs.length; i++) {
            ArcSegment arcSegment = arcs[i];
            if (t <= arcSegment.end) {
                if (arcSegment.straight) {
                    v[0] = arcSegment.getBaseX(t);
                    v[1] = arcs[i].getBaseY(t);
                } else {
                    arcSegment.updateSinCos(t);
                    v[0] = arcs[i].getDerivativeX();
                    v[1] = arcs[i].getDerivativeY();
                }
                return;
            }
        }

    }

    /**
     * Position at t: x for POSITION_ORDER, y for any other order.
     */
    @Override
    public double evaluate(double t, int order) {
        if (extrapolate) {
            // Before the first segment the path continues linearly from its start point along its
            // start velocity, with dt negative. Example: start x of 2, x velocity of 3, t one unit
            // early gives 2 + (-1)(3) = -1.
            if (t < arcs[0].start) {
                ArcSegment seg = arcs[0];
                double dt = t - seg.start;
                if (seg.straight) {
                    if (order == POSITION_ORDER) {
                        return seg.interpolateX(seg.start) + dt * arcs[0].getBaseX(seg.start);
                    } else {
                        return seg.interpolateY(seg.start) + dt * arcs[0].getBaseY(seg.start);
                    }
                } else {
                    // The angle at seg.start has to be cached before its point and tangent are
                    // read.
                    seg.updateSinCos(seg.start);
                    if (order == POSITION_ORDER) {
                        return arcs[0].getPointX() + dt * arcs[0].getDerivativeX();
                    } else {
                        return arcs[0].getPointY() + dt * arcs[0].getDerivativeY();
                    }
                }
            }
            // Past the last segment, the same linear continuation starts from its end point with
            // dt positive.
            if (t > arcs[arcs.length - 1].end) {
                ArcSegment seg = arcs[arcs.length - 1];
                double dt = t - seg.end;

                int last = arcs.length - 1;
                if (seg.straight) {
                    if (order == POSITION_ORDER) {
                        return seg.interpolateX(seg.end) + dt * arcs[last].getBaseX(seg.end);
                    } else {
                        return seg.interpolateY(seg.end) + dt * arcs[last].getBaseY(seg.end);
                    }
                } else {
                    seg.updateSinCos(seg.end);
                    if (order == POSITION_ORDER) {
                        return arcs[last].getPointX() + dt * arcs[last].getDerivativeX();
                    } else {
                        return arcs[last].getPointY() + dt * arcs[last].getDerivativeY();
                    }
                }
            }
        } else {
            // Without extrapolation, queries outside the range return the first start point or the
            // last end point.
            if (t < arcs[0].start) {
                t = arcs[0].start;
            } else if (t > arcs[arcs.length - 1].end) {
                t = arcs[arcs.length - 1].end;
            }
        }

        // Linear scan; the first segment with t <= end owns t, so a knot time shared by two
        // segments resolves to the earlier one.
        for (int i = 0; i < arcs.length; i++) {
            ArcSegment arcSegment = arcs[i];
            if (t <= arcSegment.end) {
                if (arcSegment.straight) {
                    if (order == POSITION_ORDER) {
                        return arcSegment.interpolateX(t);
                    } else {
                        return arcSegment.interpolateY(t);
                    }
                }
                arcSegment.updateSinCos(t);
                if (order == POSITION_ORDER) {
                    return arcs[i].getPointX();
                } else {
                    return arcs[i].getPointY();
                }
            }
        }
        return Double.NaN;
    }

    /**
     * Same rules as evaluate(t, order), but both coordinates are written into v[0] and v[1] in one
     * pass; v must hold at least two values.
     */
    @Override
    public void evaluate(double t, double[] v) {
        if (extrapolate) {
            if (t < arcs[0].start) {
                ArcSegment seg = arcs[0];
                double dt = t - seg.start;
                if (seg.straight) {
                    v[0] = seg.interpolateX(seg.start) + dt * arcs[0].getBaseX(seg.start);
                    v[1] = seg.interpolateY(seg.start) + dt * arcs[0].getBaseY(seg.start);
                } else {
                    seg.updateSinCos(seg.start);
                    v[0] = arcs[0].getPointX() + dt * arcs[0].getDerivativeX();
                    v[1] = arcs[0].getPointY() + dt * arcs[0].getDerivativeY();
                }
                return;
            }
            if (t > arcs[arcs.length - 1].end) {
                ArcSegment seg = arcs[arcs.length - 1];
                double dt = t - seg.end;

                int last = arcs.length - 1;
                if (seg.straight) {
                    v[0] = seg.interpolateX(seg.end) + dt * arcs[last].getBaseX(seg.end);
                    v[1] = arcs[last].interpolateY(seg.end) + dt * arcs[last].getBaseY(seg.end);
                } else {
                    seg.updateSinCos(t);
                    v[0] = arcs[last].getPointX() + dt * arcs[last].getDerivativeX();
                    v[1] = arcs[last].getPointY() + dt * arcs[last].getDerivativeY();
                }
                return;
            }
        } else {
            if (t < arcs[0].start) {
                t = arcs[0].start;
            }
            if (t > arcs[arcs.length - 1].end) {
                t = arcs[arcs.length - 1].end;
            }
        }

        for (int i = 0; i < arcs.length; i++) {
            ArcSegment arcSegment = arcs[i];
            if (t <= arcSegment.end) {
                if (arcSegment.straight) {
                    v[0] = arcSegment.interpolateX(t);
                    v[1] = arcs[i].interpolateY(t);
                } else {
                    arcSegment.updateSinCos(t);
                    v[0] = arcs[i].getPointX();
                    v[1] = arcs[i].getPointY();
                }
                return;
            }
        }
    }

    /**
     * Float output variant; each coordinate is computed in double and narrowed only when it is
     * stored.
     */
    @Override
    public void evaluate(double t, float[] v) {
        if (extrapolate) {
            if (t < arcs[0].start) {
                ArcSegment seg = arcs[0];
                double dt = t - seg.start;
                if (seg.straight) {
                    v[0] = (float) (seg.interpolateX(seg.start) + dt * arcs[0].getBaseX(seg.start));
                    v[1] = (float) (seg.interpolateY(seg.start) + dt * arcs[0].getBaseY(seg.start));
                } else {
                    seg.updateSinCos(seg.start);
                    v[0] = (float) (arcs[0].getPointX() + dt * arcs[0].getDerivativeX());
                    v[1] = (float) (arcs[0].getPointY() + dt * arcs[0].getDerivativeY());
                }
                return;
            }
            if (t > arcs[arcs.length - 1].end) {
                ArcSegment seg = arcs[arcs.length - 1];
                double dt = t - seg.end;
                int last = arcs.length - 1;
                if (seg.straight) {
                    v[0] = (float) (seg.interpolateX(seg.end) + dt * arcs[last].getBaseX(seg.end));
                    v[1] = (float) (arcs[last].interpolateY(seg.end) + dt * arcs[last].getBaseY(seg.end));
                } else {
                    seg.updateSinCos(t);
                    v[0] = (float) (arcs[last].getPointX() + dt * arcs[last].getDerivativeX());
                    v[1] = (float) (arcs[last].getPointY() + dt * arcs[last].getDerivativeY());
                }
                return;
            }
        } else {
            if (t < arcs[0].start) {
                t = arcs[0].start;
            } else if (t > arcs[arcs.length - 1].end) {
                t = arcs[arcs.length - 1].end;
            }
        }

        for (int i = 0; i < arcs.length; i++) {
            ArcSegment arcSegment = arcs[i];
            if (t <= arcSegment.end) {
                if (arcSegment.straight) {
                    v[0] = (float) arcSegment.interpolateX(t);
                    v[1] = (float) arcs[i].interpolateY(t);
                } else {
                    arcSegment.updateSinCos(t);
                    v[0] = (float) arcs[i].getPointX();
                    v[1] = (float) arcs[i].getPointY();
                }
                return;
            }
        }
    }

    /**
     * times holds one code per segment, knots one time per point and points one {x, y} row per
     * knot, so times needs at least knots.length - 1 entries and points at least knots.length
     * rows.
     */
    public ArcSpline(int[] times, double[] knots, double[][] points) {
        this.knots = knots;
        this.arcs = new ArcSegment[knots.length - 1];
        // Last arc direction; mode 3 flips it, mode 0 draws a line without changing it
        int mode = ARC_CCW;
        int type = ARC_CCW;
        for (int i = 0; i < arcs.length; i++) {
            // Codes outside 0..3 match no case and reuse the previous type. Example: codes {1, 3,
            // 0, 3} give CCW, CW, line, CCW, because code 0 leaves mode at CW and the next 3 flips
            // it.
            switch (times[i]) {
                case 0:
                    type = ARC_LINE;
                    break;
                case 1:
                    mode = ARC_CCW;
                    type = mode;
                    break;
                case 2:
                    mode = ARC_CW;
                    type = mode;
                    break;
                case 3:
                    mode = mode == ARC_CCW ? ARC_CW : ARC_CCW;
                    type = mode;
                    break;
            }
            // An arc code can still produce a straight segment when the endpoints differ by less
            // than EPSILON on either axis.
            arcs[i] = new ArcSegment(type, knots[i], knots[i + 1], points[i][0], points[i][1], points[i + 1][0], points[i + 1][1]);
        }
    }

    /**
     * One piece of the path, either a straight line or a quarter ellipse whose axes are parallel
     * to x and y. For arcs, baseX and baseY are the ellipse centre, and a point is (baseX +
     * dxScale*sin(a), baseY + dyScale*cos(a)) for an angle a between 0 and pi/2.
     */
    public static class ArcSegment {
        public static final String TAG = "Arc";
        /**
         * Below this gap on either axis the segment is built as a straight line, which also keeps
         * the arc length that buildLookup divides by above zero.
         */
        public static final double EPSILON = .001;
        /**
         * Normalized cumulative length sampled at each whole degree from 0 to 90, giving 91
         * entries. It is static, so each arc construction overwrites it and only lookup keeps a
         * segment's result.
         */
        public static double[] arcLengthTable = new double[91];
        public double startX;
        public double startY;
        public double endX;
        public double endY;
        public double start;
        public double end;
        /**
         * Signed semi-axes, chosen so that the ends at angle 0 and pi/2 land on the correct
         * endpoints for the arc's direction.
         */
        public double dxScale;
        public double dyScale;
        /**
         * Ellipse centre for arcs; for straight segments these hold the constant velocity per time
         * unit instead.
         */
        public double baseX;
        public double baseY;
        /**
         * Written by updateSinCos and read by the point and derivative getters; they hold the
         * angle of the most recent update, whatever t it was for.
         */
        public double sinAngle;
        public double cosAngle;
        /**
         * Path length for both kinds; lengthScale turns it into speed per time unit through
         * invRange.
         */
        public double length;
        /**
         * Equals 1 / (end - start), which becomes infinite when a segment's start and end times
         * are equal.
         */
        public double invRange;
        public double lengthScale;

        public boolean ccw;

        /**
         * Maps 101 evenly spaced arc-length fractions to angle fractions; it stays null for
         * straight segments.
         */
        public double[] lookup;

        /**
         * Measures the quarter ellipse by summing the chord lengths between the 91 degree samples,
         * stores the total in length and normalizes the table to 0..1. For each lookup slot it
         * then finds the angle fraction whose arc-length fraction equals the slot position. An
         * exact hit uses the table index directly; otherwise it interpolates linearly between the
         * two bracketing samples. lookup must already be allocated.
         */
        public final void buildLookup(double startX, double startY, double endX, double endY) {
            double dx = endX - startX;
            // The sign of dy has no effect, because only distances between samples are used.
            double dy = startY - endY;
            double prevX = 0;
            double prevY = 0;
            double cumulativeLen = 0;
            for (int i = 0; i < arcLengthTable.length; i++) {
                double angle = Math.toRadians(i * 90.0 / (arcLengthTable.length - 1));
                double x = dx * Math.sin(angle);
                double y = dy * Math.cos(angle);
                if (i > 0) {
                    cumulativeLen += Math.hypot(x - prevX, y - prevY);
                    // Entry 0 is never written and stays 0, which also survives the normalization
                    // below.
                    arcLengthTable[i] = cumulativeLen;
                }
                prevX = x;
                prevY = y;
            }
            length = cumulativeLen;

            for (int i = 0; i < arcLengthTable.length; i++) {
                arcLengthTable[i] /= cumulativeLen;
            }
            for (int i = 0; i < lookup.length; i++) {
                double position = i / (lookup.length - 1.0);
                int index = Arrays.binarySearch(arcLengthTable, position);
                if (index >= 0) {
                    lookup[i] = index / (arcLengthTable.length - 1.0);
                } else if (index == -1) {
                    lookup[i] = 0;
                } else {
                    // Example: an index of -46 means insertion point 45, so position lies between
                    // table[44] and table[45]; rel places it between them, and (44 + rel) / 90 is
                    // the angle fraction.
                    int pointIndex = -index;
                    double leftX = arcLengthTable[pointIndex - 2];
                    double rightX = arcLengthTable[pointIndex - 1];
                    double rel = (position - leftX) / (rightX - leftX);
                    lookup[i] = (pointIndex - 2 + rel) / (arcLengthTable.length - 1);
                }
            }
        }

        public boolean straight = false;

        public ArcSegment(int arcType, double t1, double t2, double x1, double y1, double x2, double y2) {
            this.ccw = arcType == ARC_CCW;
            this.start = t1;
            this.end = t2;
            this.invRange = 1 / (t2 - t1);
            if (ARC_LINE == arcType) {
                straight = true;
            }
            double dx = x2 - x1;
            double dy = y2 - y1;
            // The segment becomes straight when it was requested as ARC_LINE or when either axis
            // gap is under EPSILON.
            if (straight || Math.abs(dx) < EPSILON || Math.abs(dy) < EPSILON) {
                straight = true;
                startX = x1;
                endX = x2;
                startY = y1;
                endY = y2;
                length = Math.hypot(dy, dx);
                lengthScale = length * invRange;

                // Constant velocity is displacement over duration. Example: (0,0) to (4,2) over 2
                // time units gives baseX 2 and baseY 1.
                baseX = (x2 - x1) / (this.end - this.start);
                baseY = (y2 - y1) / (this.end - this.start);
                return;
            }
            lookup = new double[101];
            // Example: a CW arc from (0,0) to (1,1) gets dxScale 1, dyScale -1 and centre (0,1),
            // so angle 0 gives (0,0) and pi/2 gives (1,1). As CCW the centre is (1,0) and the
            // angle runs the other way.
            dxScale = dx * (ccw ? -1 : 1);
            dyScale = dy * (ccw ? 1 : -1);
            baseX = ccw ? x2 : x1;
            baseY = ccw ? y1 : y2;

            buildLookup(x1, y1, x2, y2);
            // Constant speed: arc length divided by segment duration.
            lengthScale = length * invRange;

        }

        /**
         * Tangent to the ellipse with respect to angle, rescaled to magnitude lengthScale so speed
         * is constant. The sign flips for CCW because its angle decreases as time grows.
         */
        public double getDerivativeX() {
            double dx = dxScale * cosAngle;
            double dy = -dyScale * sinAngle;
            double norm = lengthScale / Math.hypot(dx, dy);
            return (ccw ? -dx : dx) * norm;
        }

        public double getDerivativeY() {
            double dx = dxScale * cosAngle;
            double dy = -dyScale * sinAngle;
            double norm = lengthScale / Math.hypot(dx, dy);
            return (ccw ? -dy * norm : dy * norm);
        }

        /**
         * Gives the same value for any t.
         */
        public double getBaseX(double t) {
            return baseX;
        }

        public double getBaseY(double t) {
            return baseY;
        }

        /**
         * The segment fraction of t is 0 at start and 1 at end; it is passed to
         * Interpolation.interpolate together with the endpoint coordinates.
         */
        public double interpolateX(double t) {
            double frac = (t - start) * invRange;
            return Interpolation.interpolate(endX, startX, frac, startX);
        }

        public double interpolateY(double t) {
            double frac = (t - start) * invRange;
            return Interpolation.interpolate(endY, startY, frac, startY);
        }

        /**
         * Reads the angle cached by updateSinCos.
         */
        public double getPointX() {
            return baseX + dxScale * sinAngle;
        }

        public double getPointY() {
            return baseY + dyScale * cosAngle;
        }

        /**
         * t is an arc-length fraction; values at or beyond 0 or 1 return that bound, which also
         * keeps p + 1 inside the 101-entry table. Example: t of 0.255 gives pointF 25.5 and p 25,
         * and passes lookup[25], lookup[26] and weight 0.5 to Interpolation.interpolate.
         */
        public double lookupFraction(double t) {
            if (t <= 0) {
                return 0;
            } else if (t >= 1) {
                return 1;
            }
            double pointF = t * (lookup.length - 1);
            int p = (int) pointF;

            return Interpolation.interpolate(lookup[p + 1], lookup[p], pointF - p, lookup[p]);
        }

        /**
         * Converts t to a segment fraction, measured from the end for CCW, then maps it through
         * the arc-length lookup so equal time steps cover equal distance, and scales it to an
         * angle in 0..pi/2.
         */
        public void updateSinCos(double t) {
            double angle = (ccw ? end - t : t - start) * invRange;
            angle = lookupFraction(angle) * Math.PI / 2;
            sinAngle = Math.sin(angle);
            cosAngle = Math.cos(angle);

        }

    }
}
