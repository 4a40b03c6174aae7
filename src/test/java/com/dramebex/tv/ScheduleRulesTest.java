package com.dramebex.tv;

import com.dramebex.tv.domain.Schedule;
import com.dramebex.tv.domain.entities.escaleta.Escaleta;
import com.dramebex.tv.domain.entities.escaleta.EscaletaSchedule;
import com.dramebex.tv.domain.interactor.LiveStreamingScheduleInteractor;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What is on air: the escaleta's running order and the live schedule, read at a chosen time of
 * day. The device's clock is set through its time zone, so "now" is that time of day.
 */
public class ScheduleRulesTest extends AppTestCase {

    /**
     * Milliseconds in a day.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final TimeZone mZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // setClock changes the default zone for the whole JVM, so every test puts it back.
        TimeZone.setDefault(mZone);
    }

    @Test
    public void escaletaMarksOnlyTheShowAiringNow() {
        setClock(11, 20, 0);
        Escaleta today = escaleta("09:00", "10:50", "12:00");
        // At 11:20 the 10:50 show is on air: it runs until the 12:00 show starts.
        assertEquals(Arrays.asList(false, true, false), active(today));
        setClock(12, 30, 0);
        assertEquals(Arrays.asList(false, false, true), active(today));
    }

    /** The stand-in's live schedule: 00:00-01:00, 06:00-10:00, 13:00-15:30 and 19:00-24:00. */
    @Test
    public void liveScheduleIsReadAtTheTimeOfTheAnswer() throws Exception {
        String apiKey = signIn().mApiKey;
        setClock(9, 59, 59);
        long created = System.currentTimeMillis();
        LiveStreamingScheduleInteractor interactor = new LiveStreamingScheduleInteractor();
        interactor.setParams(apiKey, new Date());
        // The 06:00 program has ended by the time the request is made.
        Thread.sleep(Math.max(0, 2000 - (System.currentTimeMillis() - created)));
        // Asked at 10:00:01 or later, the answer is the next program, at 13:00.
        Schedule schedule = (Schedule) request(interactor);
        assertEquals(Schedule.Type.NEXT, schedule.mType);
        Calendar start = Calendar.getInstance();
        // mStart is in seconds.
        start.setTimeInMillis(schedule.mStart * 1000);
        assertEquals(13, start.get(Calendar.HOUR_OF_DAY));

        // A key the server does not know gets a Throwable back.
        interactor.setParams("clave-desconocida", new Date());
        assertTrue(request(interactor) instanceof Throwable);
    }

    /** Makes the time of day now hh:mm:ss (within a second) with a zone of that offset from UTC. */
    private static void setClock(int hour, int minute, int second) {
        // Target minus the current UTC time of day. With target 11:20:00 (40,800,000 ms) at
        // 10:00:00.400 UTC (36,000,400 ms), the offset is 4,799,600 ms.
        long offset = (((hour * 60 + minute) * 60 + second) * 1000L - System.currentTimeMillis() % DAY) % DAY;
        // Whole seconds, so the zone's name below states the offset exactly; 4,799,600 ms becomes
        // 4,800,000 ms, or +01:20:00.
        offset = (offset + 999) / 1000 * 1000;
        // Folds into ±12 h, the range of real zones; a 23:00 target at 01:00 UTC gives -2 h, not
        // +22 h.
        if (offset > DAY / 2) {
            offset -= DAY;
        } else if (offset < -DAY / 2) {
            offset += DAY;
        }
        long seconds = Math.abs(offset) / 1000;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, String.format("GMT%s%02d:%02d:%02d",
                offset < 0 ? "-" : "+", seconds / 3600, seconds / 60 % 60, seconds % 60)));
    }

    /** Today's running order with shows at the given hours, as the server sends it. */
    private static Escaleta escaleta(String... hours) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // The milliseconds are not cleared, but dividing by 1000 drops them: date is local
        // midnight in whole seconds.
        StringBuilder json = new StringBuilder("{\"date\": " + midnight.getTimeInMillis() / 1000 + ", \"schedules\": [");
        for (String hour : hours) {
            // A comma goes before every entry except the first.
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ", ").append("{\"hour\": \"").append(hour).append("\"}");
        }
        return new Gson().fromJson(json.append("]}").toString(), Escaleta.class);
    }

    private static List<Boolean> active(Escaleta escaleta) {
        List<Boolean> flags = new ArrayList<>();
        for (EscaletaSchedule schedule : escaleta.getScheduleList()) {
            flags.add(schedule.mIsActiveCurrently);
        }
        return flags;
    }
}
