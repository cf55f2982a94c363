package utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The HH:mm to AM/PM rule that alarms are saved with. */
public class AppUtilsTest {
    @Test
    public void toAmPmGivesTwelveHourText() {
        assertEquals("08:00 AM", AppUtils.toAmPm("08:00"));
        assertEquals("08:30 PM", AppUtils.toAmPm("20:30"));
        assertEquals("12:15 AM", AppUtils.toAmPm("00:15"));
        assertEquals("12:00 PM", AppUtils.toAmPm("12:00"));
        assertEquals("11:59 PM", AppUtils.toAmPm("23:59"));
    }
}
