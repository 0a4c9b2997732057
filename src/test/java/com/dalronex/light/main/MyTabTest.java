/*
 * Tests the My tab's records and statistics. These are the alarm and fault dialogs with their
 * default 30-day range, marking as read, deleting and filtering by type and dates, plus the
 * deleted-device log and the power and PIR charts over a picked range. Server rows are built with
 * UTC times through utc and noon. daysAgo gives local dates as the screens show them, and pick
 * turns the date wheels. openMy seeds one gateway group with one lamp, and openFaults adds fault
 * rows, then opens the fault dialog from the tab.
 */
package com.dalronex.light.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.activity.area.DeviceRecordActivity;
import com.dalronex.light.ui.activity.smart.StatisticalChartActivity;
import com.dalronex.picker.wheelpicker.widget.DateWheelLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MyTabTest extends MainTestBase {

    /** UTC time, days before now, as the server keeps it. */
    static String utc(int daysAgo) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Subtracts whole days plus one extra hour, so even utc(0) lies in the past; utc(1) is 25
        // hours before now, written in UTC.
        return f.format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L - 3_600_000L));
    }

    private MainActivity openMy() {
        signIn();
        area("A1", "Farm", USER);
        JsonObject g = group("A1", "G1", "Group1");
        // A gateway group, as the Global.countBean alarm and fault counts that the tests wait on
        // are kept for gateway groups.
        g.addProperty("GroupState", 1);
        g.addProperty("GroupIsOnline", 1);
        lamp("G1", "L1", "North", "X-1", 1);
        return openMain();
    }

    private static JsonObject alarm(String id, int daysAgo) {
        // An unread alarm (AlarmPushState 0) for lamp L1 of G1, added and pushed daysAgo days
        // back.
        return obj("AlarmID", id, "AlarmGroupID", "G1", "AlarmLampID", "L1", "AlarmLampSignCode", "1", "AlarmType", 1,
                "AlarmLevel", 1, "AlarmState", 1, "AlarmPushState", 0, "AlarmAddTime", utc(daysAgo), "AlarmPushTime", utc(daysAgo));
    }

    @Test
    public void alarmsListedForTheLast30DaysMarkedReadAndDeletedWithTheUnreadBadge() {
        data().add("alarms", alarm("AL1", 1));
        data().add("alarms", alarm("AL2", 2));
        data().add("alarms", alarm("AL3", 40));
        MainActivity main = openMy();
        // The count includes the 40-day-old alarm, although the dialog lists only two.
        waitFor(() -> Global.countBean.getAlarmCount() == 3);
        main.findViewById(R.id.rb_home_system).performClick();
        idle();
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_alarm_count)).getText().toString());

        main.findViewById(R.id.rl_alarm).performClick();
        Dialog d = shownWith(R.id.rv_fault_data);
        RecyclerView rv = d.findViewById(R.id.rv_fault_data);
        waitFor(() -> rv.getAdapter().getItemCount() == 2); // the 40-day-old one is outside the range
        d.findViewById(R.id.tv_complete).performClick();
        // Marking as read sets AlarmPushState to 2.
        waitFor(() -> data().find("alarms", "AlarmID", "AL1").get("AlarmPushState").getAsInt() == 2);
        assertEquals(2, data().find("alarms", "AlarmID", "AL3").get("AlarmPushState").getAsInt()); // all of the group

        ProjectsTest.layout(rv);
        // Deletes the first row, which the check below expects to be AL1.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_right).performClick();
        waitFor(() -> data().table("alarms").size() == 2 && rv.getAdapter().getItemCount() == 1);
        assertEquals(null, data().find("alarms", "AlarmID", "AL1")); // newest first
    }

    @Test
    public void alarmsOfAnAreaWithoutGroupsRefreshedToTheEmptyState() {
        signIn();
        area("A1", "Farm", USER);
        MainActivity main = openMain();
        main.findViewById(R.id.rb_home_system).performClick();
        idle();
        main.findViewById(R.id.rl_alarm).performClick();
        Dialog d = shownWith(R.id.rv_fault_data);
        // The area has no group, so a pull on the dialog's refresh layout must end with the
        // empty-message view shown.
        LampListTest.pull(d.findViewById(R.id.swipeLayout));
        idle();
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_no_message).getVisibility());
    }

    @Test
    public void deviceRecordsOfTheGroupListed() {
        data().add("dellamps", obj("DelLamp_GroupID", "G1", "DelLamp_LampSignCode", "7", "DelLamp_LampMac", "AA:BB:CC:00:00:07",
                "DelLamp_LampName", "Gone", "DelLamp_Type", 1, "DelLamp_AddTime", utc(1), "DelLamp_AddUser", USER));
        // A G9 row with few fields; only G1's record may reach the list.
        data().add("dellamps", obj("DelLamp_GroupID", "G9", "DelLamp_LampSignCode", "8", "DelLamp_LampName", "Elsewhere"));
        MainActivity main = openMy();
        waitFor(() -> "G1".equals(Global.currentGroup.getGroupId()));
        main.findViewById(R.id.rb_home_system).performClick();
        idle();
        main.findViewById(R.id.rl_delete_log).performClick();
        DeviceRecordActivity records = (DeviceRecordActivity) next(main);
        RecyclerView rv = records.findViewById(R.id.rv_data1);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        ProjectsTest.layout(rv);
        assertTrue(AppTestTexts.of(rv.findViewHolderForAdapterPosition(0).itemView).contains("Gone"));
    }

    @Test
    public void statisticsGivesTheRangesPowerToTheLineChart() {
        // Power rows of 2.5 and 1.25 lie inside the default range and 9 at 60 days lies outside,
        // so the chart's entries must sum to 2.5 + 1.25 = 3.75.
        data().add("power", obj("PowLampid", "L1", "PowGroupid", "G1", "PowReportTime", utc(1), "PowNumber", "2.5"));
        data().add("power", obj("PowLampid", "L1", "PowGroupid", "G1", "PowReportTime", utc(3), "PowNumber", "1.25"));
        data().add("power", obj("PowLampid", "L1", "PowGroupid", "G1", "PowReportTime", utc(60), "PowNumber", "9"));
        MainActivity main = openMy();
        waitFor(() -> Global.currentGroupLamps.size() == 1);
        main.findViewById(R.id.rb_home_system).performClick();
        idle();
        main.findViewById(R.id.rl_count).performClick();
        StatisticalChartActivity chart = (StatisticalChartActivity) next(main);
        LineChart line = chart.findViewById(R.id.bar_chart0);
        waitFor(() -> line.getData() != null && line.getData().getDataSetCount() > 0);
        double sum = 0;
        for (int i = 0; i < line.getData().getDataSetByIndex(0).getEntryCount(); i++) {
            Entry e = line.getData().getDataSetByIndex(0).getEntryForIndex(i);
            sum += e.getY();
        }
        assertEquals(3.75, sum, 0.001);
        assertTrue(((TextView) chart.findViewById(R.id.tv_power_count0)).getText().toString().contains("3.75"));
    }

    private static JsonObject fault(String id, String group, int type, int daysAgo) {
        // A fault row like alarm(), with its own group and type and a local-noon time, so the
        // shown date doesn't shift with the hour the test runs.
        return obj("FaultID", id, "FaultGroupID", group, "FaultLampID", "L1", "FaultLampSignCode", "1", "FaultType", type,
                "FaultLevel", 1, "FaultState", 1, "FaultPushState", 0, "FaultAddTime", noon(daysAgo), "FaultPushTime", noon(daysAgo));
    }

    private Dialog openFaults() {
        data().add("faults", fault("F1", "G1", 2, 1));
        data().add("faults", fault("F2", "G1", 3, 5));
        data().add("faults", fault("F3", "G1", 1, 2)); // type 1 is never listed
        data().add("faults", fault("F4", "G1", 2, 50));
        data().add("faults", fault("F5", "G9", 2, 1));
        MainActivity main = openMy();
        // Four G1 faults count (F1 to F4), including the type 1 and the 50-day-old ones; F5
        // belongs to G9.
        waitFor(() -> Global.countBean.getFaultCount() == 4);
        main.findViewById(R.id.rb_home_system).performClick();
        idle();
        assertEquals("4", ((TextView) main.findViewById(R.id.tv_fault_count)).getText().toString());
        main.findViewById(R.id.rl_fault).performClick();
        return shownWith(R.id.rv_fault_data);
    }

    @Test
    public void faultsListedForTheLast30DaysMarkedReadAndDeletedInEditMode() {
        Dialog d = openFaults();
        RecyclerView rv = d.findViewById(R.id.rv_fault_data);
        // Of G1's faults only F1 (type 2, 1 day) and F2 (type 3, 5 days) are listed: F3 is type 1
        // and F4 lies outside 30 days.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        ProjectsTest.layout(rv);
        assertEquals("North", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_lamp_name)).getText().toString());

        d.findViewById(R.id.tv_complete).performClick();
        // F4, though not listed, is marked read too, while F5 of another group keeps state 0.
        waitFor(() -> data().find("faults", "FaultID", "F4").get("FaultPushState").getAsInt() == 2);
        assertEquals(0, data().find("faults", "FaultID", "F5").get("FaultPushState").getAsInt()); // other group
        waitFor(() -> Global.countBean.getFaultCount() == 0);

        d.findViewById(R.id.iv_message_edit).performClick();
        ProjectsTest.layout(rv);
        // In edit mode a click on each row's picture area selects it; deleting both listed rows
        // leaves F3, F4 and F5, three rows.
        for (int i = 0; i < 2; i++) {
            rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_news_pic).performClick();
        }
        d.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> data().table("faults").size() == 3 && rv.getAdapter().getItemCount() == 0);
        assertEquals(null, data().find("faults", "FaultID", "F1"));
        assertEquals(null, data().find("faults", "FaultID", "F2"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_no_message).getVisibility());
    }

    @Test
    public void faultsOfAPickedTypeAndDateRange() {
        Dialog d = openFaults();
        RecyclerView rv = d.findViewById(R.id.rv_fault_data);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        d.findViewById(R.id.tv_condition_des).performClick();
        RecyclerView types = d.findViewById(R.id.rv_fault_type);
        ProjectsTest.layout(types);
        types.findViewHolderForAdapterPosition(0).itemView.performClick(); // "all" off
        types.findViewHolderForAdapterPosition(1).itemView.performClick(); // type 2 on
        DateWheelLayout wheel = d.findViewById(R.id.picker_duration);
        // The start wheel goes to 60 days ago; checking rb2 switches the wheel to the end date,
        // set to 3 days ago. With type 2 only, F4 at 50 days is the single match, as F1 lies after
        // the end and F5 is in another group.
        pick(wheel, 60);
        ((RadioButton) d.findViewById(R.id.rb2)).setChecked(true);
        pick(wheel, 3);
        d.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && d.findViewById(R.id.ll_search).getVisibility() == View.GONE);
        ProjectsTest.layout(rv);
        // The row shows the fault's noon time as the local date, so it equals daysAgo(50).
        assertEquals(daysAgo(50), ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_fault_date)).getText().toString());
        // The condition text ends with the start and end dates, dashes removed, joined by "-".
        assertTrue(((TextView) d.findViewById(R.id.tv_condition_des)).getText().toString().endsWith(
                daysAgo(60).replace("-", "") + "-" + daysAgo(3).replace("-", "")));
    }

    @Test
    public void faultsOfAProjectSharedWithoutDeviceRightsCanBeNeitherMarkedNorDeleted() {
        signIn();
        area("A3", "Park", "ann");
        group("A3", "G3", "Group1").addProperty("GroupState", 1); // counts are kept for gateway groups
        // Tom gets ann's area A3 through this share row; the test expects its Content and Role
        // values to grant no right to mark or delete faults.
        data().add("shares", obj("Owner", "ann", "UserName", USER, "AreID", "A3", "Content", "1,2", "Role", "1,2"));
        data().add("faults", fault("F1", "G3", 2, 1));
        MainActivity main = openMain();
        waitFor(() -> Global.countBean.getFaultCount() == 1);
        main.findViewById(R.id.rb_home_system).performClick();
        idle();
        main.findViewById(R.id.rl_fault).performClick();
        Dialog d = shownWith(R.id.rv_fault_data);
        RecyclerView rv = d.findViewById(R.id.rv_fault_data);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        d.findViewById(R.id.tv_complete).performClick();
        // Marking as read is refused with the no-authority dialog.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(main.getString(R.string.dialog_no_authority)));
        ProjectsTest.layout(rv);
        // Clicked once outside edit mode, then again in edit mode to select the row before
        // deleting.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_news_pic).performClick();
        d.findViewById(R.id.iv_message_edit).performClick();
        ProjectsTest.layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_news_pic).performClick();
        d.findViewById(R.id.tv_delete).performClick();
        // Nothing should change, so there is no condition to wait on: 500 ms of real time pass,
        // then F1 must still be unread and listed.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(0, data().find("faults", "FaultID", "F1").get("FaultPushState").getAsInt());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void statisticsGivesAPickedRangesPirToTheBarChart() {
        // PIR Night values are 4 today, 6 at 90 days and 5 at 121 days; the sums below show that
        // the Night values are what is totalled.
        data().add("pir", obj("Flow_LampID", "L1", "Flow_GroupID", "G1", "Day", 1, "Night", 4, "Flowt_AddTime", noon(0))); // today, the end of the default range
        data().add("pir", obj("Flow_LampID", "L1", "Flow_GroupID", "G1", "Day", 1, "Night", 6, "Flowt_AddTime", noon(90)));
        data().add("pir", obj("Flow_LampID", "L1", "Flow_GroupID", "G1", "Day", 1, "Night", 5, "Flowt_AddTime", noon(121)));
        MainActivity main = openMy();
        waitFor(() -> Global.currentGroupLamps.size() == 1);
        main.findViewById(R.id.rb_home_system).performClick();
        idle();
        main.findViewById(R.id.rl_count).performClick();
        StatisticalChartActivity chart = (StatisticalChartActivity) next(main);
        chart.findViewById(R.id.rl_type).performClick();
        // The type popup's second option switches the chart to PIR data, whose default range holds
        // only today's row, so the total is 4.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rb2).performClick();
        TextView total = chart.findViewById(R.id.tv_power_count);
        waitFor(() -> "4".equals(total.getText().toString()));

        chart.findViewById(R.id.rl_date).performClick();
        Dialog d = dialog();
        DateWheelLayout wheel = d.findViewById(R.id.picker_duration);
        // Start 150 days ago and end 160 days ago put the end before the start.
        pick(wheel, 150);
        ((RadioButton) d.findViewById(R.id.rb2)).setChecked(true);
        pick(wheel, 160);
        d.findViewById(R.id.tv_select).performClick(); // the end before the start is refused
        assertTrue(d.isShowing());
        // rb2 is still checked, so this sets the end to 90 days ago; rb1 then selects the start,
        // set to 120 days ago.
        pick(wheel, 90);
        ((RadioButton) d.findViewById(R.id.rb1)).setChecked(true);
        pick(wheel, 120);
        d.findViewById(R.id.tv_select).performClick();
        assertEquals(daysAgo(120).replace("-", ".") + "~" + daysAgo(90).replace("-", "."),
                ((TextView) chart.findViewById(R.id.tv_select_date)).getText().toString());
        // Only the 90-day row lies in 120 to 90 days ago, so the total is 6, and the 121-day row's
        // 5 stays out.
        waitFor(() -> "6".equals(total.getText().toString()));
        BarChart bar = chart.findViewById(R.id.bar_chart1);
        waitFor(() -> bar.getData() != null && bar.getData().getDataSetCount() > 0);
        // A range of 120 to 90 days ago inclusive spans 120 - 90 + 1 = 31 days, one bar each.
        IBarDataSet set = bar.getData().getDataSetByIndex(0);
        assertEquals(31, set.getEntryCount()); // one bar a day
        double sum = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += set.getEntryForIndex(i).getY();
        }
        assertEquals(6, sum, 0.001);
    }

    /** Local noon, days before today, in UTC as the server keeps it. */
    static String noon(int daysAgo) {
        // Works in the local zone, so going back days and setting hour 12 gives local noon, then
        // writes it in UTC; the minutes and seconds stay those of now.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, -daysAgo);
        c.set(java.util.Calendar.HOUR_OF_DAY, 12);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(c.getTime());
    }

    /** Local date, days before today, yyyy-MM-dd. */
    static String daysAgo(int days) {
        // Formats in the default time zone, matching how the screens show dates.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - days * 86_400_000L));
    }

    /** Turns the year, month and day wheels to the local date days before today. */
    static void pick(DateWheelLayout wheel, int days) {
        // Splits yyyy-MM-dd into year, month and day for the first three wheel children.
        String[] ymd = daysAgo(days).split("-");
        for (int i = 0; i < 3; i++) {
            NumberPicker p = (NumberPicker) wheel.getChildAt(i);
            int old = p.getValue();
            // Each value is looked up as its two-digit text among the wheel's displayed values,
            // for example month 3 as "03", while a four-digit year stays as it is.
            int to = Arrays.asList(p.getDisplayedValues()).indexOf(String.format(Locale.getDefault(), "%02d", Integer.parseInt(ymd[i])));
            p.setValue(to);
            // NumberPicker.setValue doesn't notify the change listener, so it is called by hand
            // with the old and new index for the layout to take the date.
            shadowOf(p).getOnValueChangeListener().onValueChange(p, old, to);
        }
    }

    /** Visible texts of a view. */
    static class AppTestTexts {
        static String of(View v) {
            return com.dalronex.light.AppTest.texts(v);
        }
    }
}
