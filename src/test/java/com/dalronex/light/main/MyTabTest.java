package com.dalronex.light.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.activity.area.DeviceRecordActivity;
import com.dalronex.light.ui.activity.smart.StatisticalChartActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MyTabTest extends MainTestBase {

    /** UTC time, days before now, as the server keeps it. */
    static String utc(int daysAgo) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L - 3_600_000L));
    }

    private MainActivity openMy() {
        signIn();
        area("A1", "Farm", USER);
        JsonObject g = group("A1", "G1", "Group1");
        g.addProperty("GroupState", 1);
        g.addProperty("GroupIsOnline", 1);
        lamp("G1", "L1", "North", "X-1", 1);
        return openMain();
    }

    private static JsonObject alarm(String id, int daysAgo) {
        return obj("AlarmID", id, "AlarmGroupID", "G1", "AlarmLampID", "L1", "AlarmLampSignCode", "1", "AlarmType", 1,
                "AlarmLevel", 1, "AlarmState", 1, "AlarmPushState", 0, "AlarmAddTime", utc(daysAgo), "AlarmPushTime", utc(daysAgo));
    }

    @Test
    public void alarmsListedForTheLast30DaysMarkedReadAndDeletedWithTheUnreadBadge() {
        data().add("alarms", alarm("AL1", 1));
        data().add("alarms", alarm("AL2", 2));
        data().add("alarms", alarm("AL3", 40));
        MainActivity main = openMy();
        waitFor(() -> Global.countBean.getAlarmCount() == 3);
        main.findViewById(R.id.rb_home_system).performClick();
        MainStartTest.shadowIdle();
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_alarm_count)).getText().toString());

        main.findViewById(R.id.rl_alarm).performClick();
        Dialog d = shown(R.id.rv_fault_data);
        RecyclerView rv = d.findViewById(R.id.rv_fault_data);
        waitFor(() -> rv.getAdapter().getItemCount() == 2); // the 40-day-old one is outside the range
        d.findViewById(R.id.tv_complete).performClick();
        waitFor(() -> data().find("alarms", "AlarmID", "AL1").get("AlarmPushState").getAsInt() == 2);
        assertEquals(2, data().find("alarms", "AlarmID", "AL3").get("AlarmPushState").getAsInt()); // all of the group

        ProjectsTest.layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_right).performClick();
        waitFor(() -> data().table("alarms").size() == 2 && rv.getAdapter().getItemCount() == 1);
        assertEquals(null, data().find("alarms", "AlarmID", "AL1")); // newest first
    }

    @Test
    public void deviceRecordsOfTheGroupListed() {
        data().add("dellamps", obj("DelLamp_GroupID", "G1", "DelLamp_LampSignCode", "7", "DelLamp_LampMac", "AA:BB:CC:00:00:07",
                "DelLamp_LampName", "Gone", "DelLamp_Type", 1, "DelLamp_AddTime", utc(1), "DelLamp_AddUser", USER));
        data().add("dellamps", obj("DelLamp_GroupID", "G9", "DelLamp_LampSignCode", "8", "DelLamp_LampName", "Elsewhere"));
        MainActivity main = openMy();
        waitFor(() -> "G1".equals(Global.currentGroup.getGroupId()));
        main.findViewById(R.id.rb_home_system).performClick();
        MainStartTest.shadowIdle();
        main.findViewById(R.id.rl_delete_log).performClick();
        DeviceRecordActivity records = (DeviceRecordActivity) next(main);
        RecyclerView rv = records.findViewById(R.id.rv_data1);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        ProjectsTest.layout(rv);
        assertTrue(AppTestTexts.of(rv.findViewHolderForAdapterPosition(0).itemView).contains("Gone"));
    }

    @Test
    public void statisticsGivesTheRangesPowerToTheLineChart() {
        data().add("power", obj("PowLampid", "L1", "PowGroupid", "G1", "PowReportTime", utc(1), "PowNumber", "2.5"));
        data().add("power", obj("PowLampid", "L1", "PowGroupid", "G1", "PowReportTime", utc(3), "PowNumber", "1.25"));
        data().add("power", obj("PowLampid", "L1", "PowGroupid", "G1", "PowReportTime", utc(60), "PowNumber", "9"));
        MainActivity main = openMy();
        waitFor(() -> Global.currentGroupLamps.size() == 1);
        main.findViewById(R.id.rb_home_system).performClick();
        MainStartTest.shadowIdle();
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

    /** Visible texts of a view. */
    static class AppTestTexts {
        static String of(View v) {
            return com.dalronex.light.AppTest.texts(v);
        }
    }
}
