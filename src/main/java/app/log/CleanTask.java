/*
 * Runs LogCleaner.cleanOldLogs on the thread that executes it and writes any exception's stack
 * trace to FileLogger instead of throwing it.
 */
package app.log;

public final class CleanTask implements Runnable {
    public final LogCleaner cleaner;

    public CleanTask(LogCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public final void run() {
        try {
            cleaner.cleanOldLogs();
        }
        catch (Exception e) {
            FileLogger.logThrowable(e);
        }
    }
}
