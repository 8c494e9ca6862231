/*
 * Checks crash logging. Uncaught exceptions from two threads must go into a single error log file,
 * in the order they happened and with their stack traces. A crash passed to the forwarder must be
 * written to the log before it reaches the default handler that was set earlier.
 */
package com.jalvovel.health.application;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {
	@Test
	public void uncaughtExceptionsAreAppendedToTheErrorLog() throws Exception {
		// Each thread is joined before the next one starts, so the first crash is logged before
		// the second.
		for (String what : new String[] { "first crash", "second crash" }) {
			Thread thread = new Thread(() -> {
				throw new IllegalStateException(what);
			});
			thread.start();
			thread.join();
		}
		File[] logs = new File(Environment.getExternalStorageDirectory(), "Jalvovel/errorlog").listFiles();
		// Both crashes must be appended to the same file, not written to one file each.
		assertEquals(1, logs.length);
		String log = new String(Files.readAllBytes(logs[0].toPath()));
		int first = log.indexOf("IllegalStateException: first crash");
		assertTrue(first >= 0 && first < log.indexOf("IllegalStateException: second crash"));
		// The stack trace is logged, and the throwing lambda's frame names this test class.
		assertTrue(log.contains("at com.jalvovel.health.application.CrashLogTest"));
	}

	@Test
	public void theDefaultHandlerBeforeTheAppsOwnGetsTheCrashOnceItIsLogged() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		File logs = new File(Environment.getExternalStorageDirectory(), "Jalvovel/errorlog");
		List<String> passedOn = new ArrayList<>();
		// Records the message and the number of log files at the moment this handler runs, so
		// "crash 1" shows the log file already existed when the crash was passed on.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e.getMessage() + " "
				+ logs.listFiles().length));
		try {
			new UncaughtExceptionForwarder((HealthAppliction) RuntimeEnvironment.getApplication())
					.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
		} finally {
			// Restores the earlier handler even if the call throws, so other tests still see it.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals("[crash 1]", passedOn.toString());
	}
}
