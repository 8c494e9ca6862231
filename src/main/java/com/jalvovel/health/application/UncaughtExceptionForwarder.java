package com.jalvovel.health.application;

/**
 * Passes uncaught exceptions from any thread to the application's saveErrorLog, then to the
 * default handler there was when it was built, which ends the process. It runs on the crashing
 * thread.
 */
class UncaughtExceptionForwarder implements Thread.UncaughtExceptionHandler {
    final HealthAppliction application;

    final Thread.UncaughtExceptionHandler previousHandler;

    UncaughtExceptionForwarder(HealthAppliction application) {
        this.application = application;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        application.saveErrorLog(exception);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, exception);
        }
    }

}
