/*
 * Exercises pure helpers by pinning their inputs: DateUtils gets timestamps relative to the
 * current time, and HardwareUtils reads telephony, settings and build values set through
 * Robolectric shadows. Where the answer depends on the calendar, the test computes the expected
 * text the same way, so it holds on any day. Permission checks are flipped mid-test with
 * grantPermissions to show both branches of each fallback.
 */
package com.draravik.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.draravik.base.ad.base.utils.HardwareUtils;
import com.draravik.base.ad.config.AdType;
import com.draravik.base.retrofit.DateUtils;
import com.draravik.base.retrofit.NetworkDataDeal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;

import okhttp3.ResponseBody;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** DateUtils' documented rules, HardwareUtils' fallbacks, AdType's reverse lookup and NetworkDataDeal's unreadable bodies. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Millisecond units for building the elapsed times below.
     */
    private static final long MIN = 60_000, HOUR = 60 * MIN;

    @Test
    public void dynamicTimeBucketsTheElapsedTime() {
        long now = System.currentTimeMillis();
        // 30.5 s back can read as 30 or 31 seconds depending on rounding and the time the call
        // takes, so both are accepted.
        assertTrue(DateUtils.dynamicTime(now - 30_500).matches("3[01]秒前"));
        // 5 min 30 s back reads 5 minutes, so the half minute is dropped.
        assertEquals("5分钟前", DateUtils.dynamicTime(now - 5 * MIN - 30_000));
        // now/1000 − 150 is 2.5 minutes back in seconds, and it reads 2 minutes.
        assertEquals("2分钟前", DateUtils.dynamicTime(now / 1000 - 150)); // 10 digits: seconds
        // 3 h 30 min back reads 3 hours, dropping the part hour.
        assertEquals("3小时前", DateUtils.dynamicTime(now - 3 * HOUR - 30 * MIN));
        // 30 hours back gets the 昨天 prefix followed by that moment's HH:mm.
        assertEquals("昨天 " + new SimpleDateFormat("HH:mm").format(now - 30 * HOUR), DateUtils.dynamicTime(now - 30 * HOUR));
        // Three days back shows MM-dd within the current year, else yyyy-MM-dd. The test picks the
        // pattern itself so it passes across a new year.
        long older = now - 72 * HOUR;
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(older);
        boolean sameYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(new SimpleDateFormat(sameYear ? "MM-dd" : "yyyy-MM-dd").format(older), DateUtils.dynamicTime(older));
        // A 2001 date always carries its year.
        assertEquals("2001-03-04", DateUtils.dynamicTime(new GregorianCalendar(2001, Calendar.MARCH, 4, 9, 0).getTimeInMillis()));
        // A time ten minutes ahead reads as 刚刚.
        assertEquals("刚刚", DateUtils.dynamicTime(now + 10 * MIN));
    }

    @Test
    public void int2wAndDates() {
        // Below 10000 the number is printed as is. 10000 gives 1w, while 25678 gives 2w+, so the
        // count of ten-thousands is truncated and any remainder adds a plus.
        assertEquals("9999", DateUtils.int2w(9999));
        assertEquals("1w", DateUtils.int2w(10000));
        assertEquals("2w+", DateUtils.int2w(25678));

        // The day is kept and the hour (and minutes, when given) replace the time, so 15:42:17
        // becomes 08:00 or 08:30. A null date gives 0.
        GregorianCalendar afternoon = new GregorianCalendar(2024, Calendar.JUNE, 1, 15, 42, 17);
        assertEquals(new GregorianCalendar(2024, Calendar.JUNE, 1, 8, 0).getTimeInMillis(),
                DateUtils.getTimeByDateAndHour(afternoon.getTime(), 8));
        assertEquals(new GregorianCalendar(2024, Calendar.JUNE, 1, 8, 30).getTimeInMillis(),
                DateUtils.getTimeByDateAndHour(afternoon.getTime(), 8, 30));
        assertEquals(0, DateUtils.getTimeByDateAndHour(null, 8));

        // time2Date takes milliseconds as a string and formats yyyy-MM-dd.
        assertEquals("2024-06-01", DateUtils.time2Date(String.valueOf(afternoon.getTimeInMillis())));
        assertEquals("", DateUtils.time2Date(""));
    }

    @Test
    public void theOperatorComesFromTheImsiWhenReadableElseFromTheSim() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // A ready SIM with operator 46001 and subscriber id 460030…: without READ_PHONE_STATE the
        // result, 2, follows the SIM operator, and with it the result, 3, follows the subscriber
        // id.
        phone.setSimState(TelephonyManager.SIM_STATE_READY);
        phone.setSimOperator("46001");
        phone.setSubscriberId("460030912121001");
        assertEquals(2, HardwareUtils.getNetSupplied(app)); // no phone-state permission: the SIM's operator
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(3, HardwareUtils.getNetSupplied(app));
    }

    @Test
    public void theImeiFallsBackToTheAndroidIdWithoutPermission() {
        Application app = RuntimeEnvironment.getApplication();
        // Without the permission the Android id is returned. Once granted, the telephony device id
        // is returned.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        assertEquals("a1b2c3d4e5f60718", HardwareUtils.getImei(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("861234567890123", HardwareUtils.getImei(app));
    }

    @Test
    public void productNameHasNoSpacesAndAdTypesMapBack() {
        // The model's spaces are removed. AdType 4 maps to AD_TYPE_INFO, and 9 matches no
        // constant, giving null.
        ShadowBuild.setModel("Mi 10 Pro");
        assertEquals("Mi10Pro", HardwareUtils.getProductName());
        assertEquals(AdType.AD_TYPE_INFO, AdType.getAdType(4));
        assertNull(AdType.getAdType(9));
    }

    @Test
    public void theIpAddressIsTheIpv4One() {
        String ip = HardwareUtils.getIpAddress(RuntimeEnvironment.getApplication());
        // No colon means an IPv6 form was not chosen. The address doubles as the failure message.
        assertFalse(ip, String.valueOf(ip).contains(":"));
    }

    @Test
    public void aBodyThatIsEmptyOrNotJsonReadsAsNull() {
        // Both an empty body and an HTML body with no media type yield null instead of throwing.
        assertNull(NetworkDataDeal.INSTANCE.rawNetDataToBean(ResponseBody.create(null, ""), Object.class));
        assertNull(NetworkDataDeal.INSTANCE.rawNetDataToBean(ResponseBody.create(null, "<html>502</html>"), Object.class));
    }
}
