/*
 * Base of the activity tests. Before each test it runs XXL through create, start, resume and
 * visible with Robolectric, then sends System.out into a buffer. printed() returns that buffer
 * after running the queued main-thread messages.
 */
package com.ixsatra.game.ttxxl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts XXL as the game does, and catches what the game prints, payResult included.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	protected XXL xxl;
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void startGame() {
		xxl = Robolectric.buildActivity(XXL.class).setup().get();
		// System.out is redirected only after setup, so output from the game's start is not
		// captured; autoflush keeps the buffer current.
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void restoreConsole() {
		// Without this restore, later test classes would print into a buffer nobody reads.
		System.setOut(console);
	}

	/** Runs the game's pending messages, then returns all that was printed since the start. */
	protected String printed() {
		shadowOf(Looper.getMainLooper()).idle();
		return printed.toString();
	}

	protected void setSimOperator(String operator) {
		shadowOf(xxl.getSystemService(TelephonyManager.class)).setSimOperator(operator);
	}
}
