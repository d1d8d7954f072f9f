/*
 * Feeds SpeechPlayer a long article and watches the shared event bus through a listener. It checks
 * that a pause holds back the completion event however long the main looper runs, and that after a
 * resume exactly one event is posted once the text runs out. Tests must register the listener
 * themselves, and the @After step removes it.
 */
package app.util;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import eventbus.EventBusHelper;
import events.EventMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeechPlayerTest
{
	public static class Listener
	{
		final List<EventMessage> events = new ArrayList<>();

		public void onEvent(EventMessage event)
		{
			events.add(event);
		}
	}

	private final Listener listener = new Listener();

	/**
	 * The bus is a singleton, so the listener has to be taken off here or it would keep collecting
	 * events in later tests.
	 */
	@After
	public void unregister()
	{
		EventBusHelper.getInstance().unregister(listener);
	}

	@Test
	public void readsEverySegmentThenPostsOneCompletionAndAPauseHoldsIt()
	{
		EventBusHelper.getInstance().register(listener, "onEvent", EventMessage.class);
		StringBuilder article = new StringBuilder();
		// 120 copies of a 12-character sentence make 1440 characters, so the player has to read
		// several segments in turn before it completes.
		for (int i = 0; i < 120; i++)
			article.append("湛江港航道扩建进展顺利。");
		SpeechPlayer player = new SpeechPlayer(RuntimeEnvironment.getApplication());
		player.setText(article.toString());
		player.speakNext();
		assertTrue(player.isPlaying());

		player.pause();
		// Thirty minutes of looper time pass while paused and nothing is posted, so the pause
		// really stops the reading.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		assertTrue(listener.events.isEmpty());

		player.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		// Exactly one event arrives, with the status and type values the player posts on
		// completion, and the player then reports completed and not playing.
		assertEquals(1, listener.events.size());
		assertEquals(3, listener.events.get(0).status);
		assertEquals(102, listener.events.get(0).type);
		assertTrue(player.isCompleted());
		assertFalse(player.isPlaying());
	}
}
