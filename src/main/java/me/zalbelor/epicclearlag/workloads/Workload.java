package me.zalbelor.epicclearlag.workloads;

/**
 * A unit of work run by the WorkloadThread.
 */
public interface Workload {

    /**
     * Runs during a server tick; the time budget is checked only between workloads, so each should
     * finish quickly.
     */
    void compute();

}
