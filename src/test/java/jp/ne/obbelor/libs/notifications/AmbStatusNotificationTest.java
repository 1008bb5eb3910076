/*
 * Robolectric tests of AmbStatusNotification's WorkManager-backed scheduling. A notification
 * tagged by name is enqueued with a delay in seconds and posted when the main looper's clock
 * reaches that delay; cancel and cancelAll stop it. Helpers reset the library singletons before
 * each launch, read a tag's work state, and poll until the work ends.
 */
package jp.ne.obbelor.libs.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import androidx.startup.AppInitializer;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.AppLauncher;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AmbStatusNotificationTest {
    private ShadowNotificationManager _notifications;

    @Before
    public void launch() throws Exception {
        // Robolectric keeps WorkManager's and androidx.startup's singletons from earlier tests;
        // a device starts without them.
        forget(WorkManagerImpl.class, "sDelegatedInstance");
        forget(WorkManagerImpl.class, "sDefaultInstance");
        forget(AppInitializer.class, "sInstance");
        AppLauncher.launch();
        _notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
    }

    @Test
    public void scheduledNotificationIsPostedAfterTheDelay() throws Exception {
        AmbStatusNotification.schedule("stamina", 5, "Stamina is full", true);
        assertEquals(WorkInfo.State.ENQUEUED, stateOf("stamina"));
        // Four of the five seconds pass on the main looper's clock, so the delayed work is still
        // waiting and nothing is posted.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(WorkInfo.State.ENQUEUED, stateOf("stamina"));
        assertEquals(0, _notifications.size());

        // The fifth second reaches the delay. finish then waits for the worker thread to post.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(WorkInfo.State.SUCCEEDED, finish("stamina"));
        assertEquals(1, _notifications.size());
        // The notification is posted under the work's tag with id 0. Its title is the app name,
        // and it goes on the channel AppActivity created.
        Notification notification = _notifications.getNotification("stamina", 0);
        assertEquals("DC", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Stamina is full", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("default", notification.getChannelId());
    }

    @Test
    public void cancelStopsItsTagAndCancelAllStopsEvery() throws Exception {
        AmbStatusNotification.schedule("a", 5, "A", false);
        AmbStatusNotification.schedule("b", 5, "B", false);
        // Cancelling a leaves b queued, so after five seconds only b is posted.
        AmbStatusNotification.cancel("a");
        assertEquals(WorkInfo.State.ENQUEUED, stateOf("b"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(WorkInfo.State.CANCELLED, finish("a"));
        assertEquals(WorkInfo.State.SUCCEEDED, finish("b"));
        assertNull(_notifications.getNotification("a", 0));
        assertNotNull(_notifications.getNotification("b", 0));

        AmbStatusNotification.schedule("c", 5, "C", false);
        AmbStatusNotification.schedule("d", 5, "D", false);
        // cancelAll marks the queued work cancelled at once, without the clock advancing.
        AmbStatusNotification.cancelAll();
        assertEquals(WorkInfo.State.CANCELLED, stateOf("d"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(WorkInfo.State.CANCELLED, finish("c"));
        assertEquals(WorkInfo.State.CANCELLED, finish("d"));
        // The count stays at the single notification b posted earlier.
        assertEquals(1, _notifications.size());
    }

    @Test
    public void emptyMessagePostsNothing() throws Exception {
        // A zero delay runs at once, and an empty message ends the work as succeeded without
        // posting anything.
        AmbStatusNotification.schedule("empty", 0, "", false);
        assertEquals(WorkInfo.State.SUCCEEDED, finish("empty"));
        assertEquals(0, _notifications.size());
    }

    private static void forget(Class<?> type, String name) throws Exception {
        // Nulls a private static field by reflection. getDeclaredField throws NoSuchFieldException
        // if the class does not declare that name.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private static WorkInfo.State stateOf(String tag) throws Exception {
        // Blocks on the future and takes the first work info under the tag, so each test uses a
        // tag only once. A tag with no work throws IndexOutOfBoundsException.
        List<WorkInfo> infos = WorkManager.getInstance().getWorkInfosByTag(tag).get();
        return infos.get(0).getState();
    }

    /** Waits, bounded, for the work to end: it runs on WorkManager's own threads. */
    private static WorkInfo.State finish(String tag) throws Exception {
        // 200 rounds of 10 ms cap the wait near two seconds. Idling the main looper each round
        // runs posted callbacks. When time runs out, the last state is returned and the caller's
        // assertion fails.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            WorkInfo.State state = stateOf(tag);
            if (state.isFinished()) return state;
            Thread.sleep(10);
        }
        return stateOf(tag);
    }
}
