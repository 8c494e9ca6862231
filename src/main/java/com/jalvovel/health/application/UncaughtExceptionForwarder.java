package com.jalvovel.health.application;

/**
 * Passes uncaught exceptions from any thread to the application's saveErrorLog. It runs on the
 * crashing thread and only writes the log.
 */
class UncaughtExceptionForwarder implements Thread.UncaughtExceptionHandler {
    final HealthAppliction application;

    UncaughtExceptionForwarder(HealthAppliction application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        application.saveErrorLog(exception);
    }

}
