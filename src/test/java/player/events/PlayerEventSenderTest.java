/*
 * Robolectric tests for PlayerEventSender, whose events are read back as JSON messages logged
 * under the "AdEvents" tag through ShadowLog. An AdSession wraps a PlayerSession whose id ("s1",
 * "s2") appears as adSessionId in every event. The tests set the session's fields directly to
 * reach each state check.
 */
package player.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.ads.AdSession;
import app.core.AdUtilsKt;
import app.player.PlayerSession;
import n2.l_2;

/** Ad-measurement events sent for one ad session, and the session checks they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlayerEventSenderTest {

    @Test
    public void startedSessionSendsItsPlayerEvents() {
        AdSession session = new AdSession(new PlayerSession("s1"));
        session.f = true;
        PlayerEventSender sender = new PlayerEventSender(session);
        sender.sendPlayerState(PlayerState.FULLSCREEN);
        sender.sendSkipped();
        // Messages are collected in logging order, so the comparison also checks the order in
        // which the two events went out.
        List<String> events = ShadowLog.getLogsForTag("AdEvents").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(List.of(
                "{\"adSessionId\":\"s1\",\"type\":\"playerStateChange\",\"data\":{\"state\":\"fullscreen\"}}",
                "{\"adSessionId\":\"s1\",\"type\":\"skipped\"}"), events);
    }

    @Test
    public void sessionChecksRefuseEventsOutOfPlace() {
        AdSession session = new AdSession(new PlayerSession("s2"));
        PlayerEventSender sender = new PlayerEventSender(session);
        // A freshly built session is refused with "AdSession is not started".
        assertEquals("AdSession is not started",
                assertThrows(IllegalStateException.class, sender::sendSkipped).getMessage());
        session.f = true;
        session.g = true;
        // Once both fields are set, the "finished" check refuses the event.
        assertEquals("AdSession is finished",
                assertThrows(IllegalStateException.class, () -> sender.sendPlayerState(PlayerState.NORMAL)).getMessage());
        assertThrows(IllegalStateException.class, () -> AdUtilsKt.checkNotFinished(session));
        assertThrows(IllegalArgumentException.class, () -> sender.validateVolume(1.5f));
        assertThrows(IllegalArgumentException.class, () -> sender.validateVolume(-0.1f));
        // 0 and 1 are accepted, so the valid volume range includes both ends.
        sender.validateVolume(0f);
        sender.validateVolume(1f);
        // An impression owned by anyone but the native side is refused.
        session.b = new l_2.Configuration();
        assertThrows(IllegalStateException.class, () -> AdUtilsKt.checkNativeImpression(session));
        session.b.a = n2.i_2.NATIVE;
        AdUtilsKt.checkNativeImpression(session);
        // None of the refused calls logged an event.
        assertEquals(0, ShadowLog.getLogsForTag("AdEvents").size());
    }
}
