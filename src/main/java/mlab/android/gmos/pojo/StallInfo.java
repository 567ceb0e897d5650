/*
 * Mutable holder of a stall frequency and a stall duration, both doubles starting at 0.0, with
 * plain getters and setters; it is the element type of the stall array that GmosJni.calMOSc takes.
 */
package mlab.android.gmos.pojo;

public class StallInfo {

    /**
     * 卡顿频率
     */
    public double stallFrequency;

    /**
     * 卡顿间长
     */
    public double stallDuration;

    public double getStallDuration() {
        return stallDuration;
    }

    public double getStallFrequency() {
        return stallFrequency;
    }

    public void setStallDuration(double stallDuration) {
        this.stallDuration = stallDuration;
    }

    public void setStallFrequency(double stallFrequency) {
        this.stallFrequency = stallFrequency;
    }

    public StallInfo() {
    }

    public StallInfo(int i) {
    }
}
