// Stand-in for the app's cloud server: alarm, fault, report and log endpoints.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.server.ServerData.now;
import static standin.server.ServerData.num;
import static standin.server.ServerData.str;
import static standin.server.StandInServer.*;

/**
 * Stand-in server, message family: alarms and faults (tables alarms and faults, MessageAlarmBean and
 * MessageFaultBean fields; the server's own records, seeded by a test or run), their read marks and
 * deletes, the unread counts, the power, PIR and ODM reports (tables power, pir, powerodm) and the
 * operation logs (table logs).
 */
class MessageRoutes {

    static void register(StandInServer s) {
        s.on("POST", "/btmesh/v1/lamps/alarm/GetInfoByPc", r -> page(r, "alarms", "Alarm", null));
        s.on("POST", "/btmesh/v1/lamps/fault/GetInfo", r -> page(r, "faults", "Fault", "FaultType"));
        s.on("DELETE", "/btmesh/v1/lamps/alarm/DeleteMany", r -> delete(r, "alarms", "AlarmID"));
        s.on("DELETE", "/btmesh/v1/lamps/fault/DeleteMany", r -> delete(r, "faults", "FaultID"));
        s.on("PUT", "/btmesh/v1/lamps/alarm", r -> mark(r, "alarms", "Alarm"));
        s.on("PUT", "/btmesh/v1/lamps/fault", r -> mark(r, "faults", "Fault"));
        s.on("GET", "/btmesh/v1/report/GetAlarmCount", r -> obj("AlarmCount", unread(r, "alarms", "Alarm"),
                "FaultCount", unread(r, "faults", "Fault")));
        s.on("GET", "/btmesh/v1/report/GetUsingEle/{ID}", r -> report(r, "powerodm", "EleLampID", "EleGroupID", "EleTime"));
        s.on("GET", "/btmesh/v1/report/GetPowHis/{ID}", r -> report(r, "power", "PowLampid", "PowGroupid", "PowReportTime"));
        s.on("GET", "/btmesh/v1/report/GetFlowDate/{ID}", r -> report(r, "pir", "Flow_LampID", "Flow_GroupID", "Flowt_AddTime"));
        s.on("POST", "/btmesh/v1/recreport/SaveReport", r -> {
            r.data.add("logs", copy(r.obj(), obj("ID", r.data.newId(), "UserName", r.userName(), "AddTime", now())));
            return null;
        });
        s.on("POST", "/btmesh/v1/recreport/{GroupID}/GetReportByPage", r -> {
            JsonObject b = r.obj();
            List<JsonObject> rows = within(r.data.where("logs", "GroupID", r.p("GroupID")), "AddTime", str(b, "startTime"), str(b, "endTime"));
            return slice(rows, num(b, "page"), num(b, "perpage"));
        });
    }

    /** The group's records of a UTC range, newest first, one page (pages from 1). */
    private static Object page(Req r, String table, String prefix, String typeFilter) {
        JsonObject b = r.obj();
        List<JsonObject> rows = within(r.data.where(table, prefix + "GroupID", str(b, "GroupID")), prefix + "AddTime",
                str(b, "startTime"), str(b, "endTime"));
        JsonElement types = typeFilter == null ? null : b.get(typeFilter);
        if (types != null && types.isJsonArray() && types.getAsJsonArray().size() > 0) {
            List<String> wanted = new ArrayList<>();
            types.getAsJsonArray().forEach(t -> wanted.add(String.valueOf((int) t.getAsDouble())));
            rows.removeIf(o -> !wanted.contains(String.valueOf(num(o, prefix + "Type"))));
        }
        rows.sort((x, y) -> String.valueOf(str(y, prefix + "AddTime")).compareTo(String.valueOf(str(x, prefix + "AddTime"))));
        return slice(rows, num(b, "page"), num(b, "perpage"));
    }

    private static List<JsonObject> within(List<JsonObject> rows, String key, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            String t = String.valueOf(str(o, key));
            if ((from == null || t.compareTo(from) >= 0) && (to == null || t.compareTo(to) <= 0)) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonArray slice(List<JsonObject> rows, int page, int per) {
        int from = per <= 0 ? 0 : Math.max(page - 1, 0) * per;
        int to = per <= 0 ? rows.size() : Math.min(rows.size(), from + per);
        return arr(from >= to ? new ArrayList<>() : rows.subList(from, to));
    }

    private static Object delete(Req r, String table, String idKey) {
        for (JsonElement e : r.arr()) {
            r.data.remove(table, idKey, e.getAsString());
        }
        return null;
    }

    /** Sets the push state of one record, or of all the group's records when messageId is empty. */
    private static Object mark(Req r, String table, String prefix) {
        JsonObject b = r.obj();
        String id = str(b, "messageId");
        for (JsonObject o : r.data.where(table, prefix + "GroupID", str(b, "GroupID"))) {
            if (id == null || id.isEmpty() || id.equals(str(o, prefix + "ID"))) {
                o.addProperty(prefix + "PushState", num(b, "state"));
            }
        }
        return null;
    }

    private static int unread(Req r, String table, String prefix) {
        int n = 0;
        for (JsonObject o : r.data.where(table, prefix + "GroupID", r.q("groupId"))) {
            n += num(o, prefix + "PushState") < 2 ? 1 : 0;
        }
        return n;
    }

    /** A lamp's or a group's report rows in the date range. */
    private static Object report(Req r, String table, String lampKey, String groupKey, String timeKey) {
        List<JsonObject> rows = new ArrayList<>(r.data.where(table, lampKey, r.p("ID")));
        rows.addAll(r.data.where(table, groupKey, r.p("ID")));
        String to = r.q("enddate");
        return arr(within(rows, timeKey, r.q("startdate"), to == null || to.length() > 10 ? to : to + " 23:59:59"));
    }
}
