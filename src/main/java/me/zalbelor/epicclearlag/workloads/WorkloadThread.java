/*
 * Drains a first-in, first-out queue of workloads in time slices: scheduled every tick on the main
 * thread, run computes workloads until the queue is empty or 15 ms have passed, leaving the rest
 * for later ticks.
 */
package me.zalbelor.epicclearlag.workloads;

import com.google.common.collect.Queues;

import java.util.ArrayDeque;

/**
 * Runs queued workloads each tick, spending at most MAX_MS_PER_TICK milliseconds per tick.
 */
public class WorkloadThread implements Runnable {

    private static final int MAX_MS_PER_TICK = 15;
    private final ArrayDeque<Workload> workloads;

    public WorkloadThread() {
        this.workloads = Queues.newArrayDeque();
    }

    public void addWorkload(Workload workload) {
        workloads.add(workload);
    }

    @Override
    public void run() {

        long stopTime = System.currentTimeMillis() + MAX_MS_PER_TICK;
        // Time is checked only before each workload, so one slow compute can run past the budget.
        while (!workloads.isEmpty() && System.currentTimeMillis() <= stopTime) {
            Workload workload = workloads.poll();
            if (workload == null) {
                continue;
            }
            workload.compute();
        }
    }
}
