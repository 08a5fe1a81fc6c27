/*
 * Stand-in for the driver app's backend, which can't be had here: a small HTTP server on
 * 127.0.0.1:8765 (or the port given as its argument) that answers the calls of the app from its
 * own H2 database, made from schema.sql and seeded from data.sql at each start.
 *
 *   POST /api/<method>   a JSON body, a JSON reply (the app's ApiCall)
 *   POST /               form fields data and query: runs the query's prepared statement (Order)
 *   POST /get_data.php   form field query: the login and logout times of the drivers it names
 *   GET  /uploads/<name> a placeholder image
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackendServer {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private final Connection db;

    BackendServer(Connection db) {
        this.db = db;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Connection db = DriverManager.getConnection("jdbc:h2:mem:backend;DB_CLOSE_DELAY=-1");
        try (Statement statement = db.createStatement()) {
            statement.execute(resource("schema.sql"));
            statement.execute(resource("data.sql"));
        }
        BackendServer backend = new BackendServer(db);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", backend::handle);
        server.start();
        System.out.println("backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (path.startsWith("/uploads/") && exchange.getRequestMethod().equals("GET")) {
                byte[] image;
                try (InputStream in = BackendServer.class.getResourceAsStream("/placeholder.png")) {
                    image = in.readAllBytes();
                }
                send(exchange, 200, "image/png", image);
                return;
            }
            String reply = null;
            synchronized (db) {
                if (path.equals("/")) {
                    reply = runQuery(new JSONObject(form(body).get("query")));
                } else if (path.equals("/get_data.php")) {
                    reply = loginHistory(new JSONArray(form(body).get("query")));
                } else if (path.startsWith("/api/")) {
                    reply = api(path.substring("/api/".length()), body.trim().isEmpty() ? new JSONObject() : new JSONObject(body));
                }
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** The app's REST calls; null for an unknown method. */
    private String api(String method, JSONObject in) throws SQLException {
        String did = in.optString("did");
        switch (method) {
            case "deliveryboy_details": {
                List<JSONObject> rows = rows("SELECT d.*, b.id, b.acnt_holder_name, b.bank_id, k.bank_name, b.bank_ifsc,"
                        + " b.bank_branch, b.account_no FROM deliveryboy d LEFT JOIN bank_details b ON b.driver_id = d.did"
                        + " LEFT JOIN bank k ON k.bank_id = b.bank_id WHERE d.reg_id = ?", in.optString("reg_id"));
                return rows.isEmpty() ? status("false") : rows.get(0).toString();
            }
            case "current_date":
                return new JSONObject().put("current_date", new SimpleDateFormat(DATE_TIME).format(new Date())).toString();
            case "deliveryboy_hard_cash": {
                String cash = value("SELECT COALESCE(SUM(i.product_price), 0) FROM task t JOIN orders o ON o.order_id = t.order_id"
                        + " JOIN order_item i ON i.order_id = o.order_id"
                        + " WHERE t.did = ? AND t.status = '1' AND o.status = '7' AND o.payment_type = 'cod'", did);
                String points = value("SELECT points FROM deliveryboy WHERE did = ?", did);
                return new JSONObject().put("hard_cash", cash).put("totalpoint", points == null ? "0" : points).toString();
            }
            case "news_feed":
                return data(rows("SELECT nf_id, admin_id, icon, news_title, description, news_img, release_date, close_date, status"
                        + " FROM news_feed WHERE status = '1' AND close_date >= LOCALTIMESTAMP ORDER BY release_date DESC"));
            case "deliveryboy_today_duty_histry":
                return todayDuty(did);
            case "deliveryboy_duty_status": {
                String onduty = in.optString("onduty");
                if (update("UPDATE deliveryboy SET onduty = ? WHERE did = ?", onduty, did) == 0) {
                    return status("false");
                }
                if (onduty.equals("1") && value("SELECT id FROM duty WHERE did = ? AND duty_off IS NULL", did) == null) {
                    update("INSERT INTO duty (did, duty_on) VALUES (?, LOCALTIMESTAMP(0))", did);
                } else if (onduty.equals("0")) {
                    update("UPDATE duty SET duty_off = LOCALTIMESTAMP(0) WHERE did = ? AND duty_off IS NULL", did);
                }
                return status("true");
            }
            case "deliveryboy_home_location_active": {
                String homeLat = value("SELECT home_lat FROM deliveryboy WHERE did = ?", did);
                boolean set = homeLat != null && !homeLat.trim().isEmpty();
                if (set) {
                    update("UPDATE deliveryboy SET home_active_date = CURRENT_DATE WHERE did = ?", did);
                }
                return new JSONObject().put("home_lovation_active", set ? "1" : "0").toString();
            }
            case "deliveryboy_home_location_set":
                return status(update("UPDATE deliveryboy SET home_lat = ?, home_long = ? WHERE did = ?",
                        in.optString("home_lat"), in.optString("home_long"), did) > 0 ? "true" : "false");
            case "deliveryboy_task": {
                String waiting = value("SELECT COUNT(*) FROM task t JOIN orders o ON o.order_id = t.order_id"
                        + " WHERE t.did = ? AND t.status = '1' AND t.told = '0' AND o.status <> '7'", did);
                JSONObject row = new JSONObject().put("status", Integer.parseInt(waiting) > 0 ? "1" : "false");
                return new JSONObject().put("data", new JSONArray().put(row)).toString();
            }
            case "deliveryboy_task_update":
                update("UPDATE task SET told = '1' WHERE did = ? AND told = '0'", did);
                return status("true");
            case "deliveryboy_tack": {
                String open = " WHERE t.did = ? AND t.status = '1' AND o.status <> '7'";
                JSONArray tasks = new JSONArray(rows("SELECT t.task_id, t.order_id, t.status, r.rid, r.rname, r.contact_no, r.address,"
                        + " r.lat, r.lon, c.cid, c.cname, c.cmobile, c.caddress, c.latitude, c.longitude"
                        + " FROM task t JOIN orders o ON o.order_id = t.order_id JOIN restaurant r ON r.rid = o.rid"
                        + " JOIN customer c ON c.cid = o.cid" + open + " ORDER BY t.task_id", did));
                JSONArray items = new JSONArray(rows("SELECT i.order_id, i.product_name, i.product_price,"
                        + " (SELECT SUM(x.product_price) FROM order_item x WHERE x.order_id = i.order_id) AS total_product_price,"
                        + " o.payment_type FROM task t JOIN orders o ON o.order_id = t.order_id"
                        + " JOIN order_item i ON i.order_id = o.order_id" + open + " ORDER BY i.id", did));
                return new JSONObject().put("res_cus", tasks).put("order", items).toString();
            }
            case "order_status_update":
                return status(update("UPDATE orders SET status = ? WHERE order_id = ?",
                        in.optString("to_status"), in.optString("order_id")) > 0 ? "true" : "false");
            case "howmany_task_reject":
                return rejectCost(did).put("today_reject", todayRejects(did)).toString();
            case "deliveryboy_task_reject": {
                JSONObject cost = rejectCost(did);
                if (update("UPDATE task SET status = '0', rejected_on = CURRENT_DATE WHERE task_id = ? AND did = ? AND status = '1'",
                        in.optString("task_id"), did) > 0) {
                    update("UPDATE deliveryboy SET amount = amount - ?, points = points - ? WHERE did = ?",
                            cost.getString("deduct_amount"), cost.getString("deduct_point"), did);
                }
                return cost.toString();
            }
            case "deliveryboy_current_location_set":
                return status(update("UPDATE deliveryboy SET d_lat = ?, d_long = ? WHERE did = ?",
                        in.optDouble("d_lat"), in.optDouble("d_long"), did) > 0 ? "true" : "false");
            case "active_bank_list":
                return data(rows("SELECT bank_id, bank_name FROM bank WHERE status = '1' ORDER BY bank_id"));
            case "update_deliveryboy":
                return status(update("UPDATE deliveryboy SET email_id = ?, drive_name = ?, date_of_birth = ?, is_reg = ?, status = ?,"
                                + " home_lat = COALESCE(NULLIF(?, ''), home_lat), home_long = COALESCE(NULLIF(?, ''), home_long)"
                                + " WHERE did = ?", in.optString("email_id"), in.optString("drive_name"), in.optString("date_of_birth"),
                        in.optString("is_reg"), in.optString("status"), in.optString("home_lat"), in.optString("home_long"), did) > 0
                        ? "true" : "false");
            case "update_deliveryboy_bankdetails": {
                Object[] bank = {in.optString("acnt_holder_name"), in.optString("bank_id"), in.optString("bank_ifsc"),
                        in.optString("bank_branch"), in.optString("account_no")};
                int changed = update("UPDATE bank_details SET acnt_holder_name = ?, bank_id = ?, bank_ifsc = ?, bank_branch = ?,"
                        + " account_no = ? WHERE CAST(id AS VARCHAR) = ?", bank[0], bank[1], bank[2], bank[3], bank[4], in.optString("id"));
                if (changed == 0) {
                    update("INSERT INTO bank_details (acnt_holder_name, bank_id, bank_ifsc, bank_branch, account_no, driver_id)"
                            + " VALUES (?, ?, ?, ?, ?, ?)", bank[0], bank[1], bank[2], bank[3], bank[4], in.optString("driver_id"));
                }
                return status("true");
            }
            default:
                return null;
        }
    }

    /** Today's duty periods; an open one counts to now. */
    private String todayDuty(String did) throws SQLException {
        List<JSONObject> periods = rows("SELECT duty_on, duty_off,"
                + " DATEDIFF('SECOND', duty_on, COALESCE(duty_off, LOCALTIMESTAMP(0))) AS seconds"
                + " FROM duty WHERE did = ? AND duty_on >= CURRENT_DATE ORDER BY duty_on", did);
        long total = 0;
        JSONArray work = new JSONArray();
        for (JSONObject period : periods) {
            long seconds = period.getLong("seconds");
            total += seconds;
            work.put(new JSONObject().put("duty_on", period.getString("duty_on"))
                    .put("duty_off", period.isNull("duty_off") ? "" : period.getString("duty_off"))
                    .put("work_time", String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)));
        }
        JSONArray totalTime = new JSONArray().put(new JSONObject().put("total_work", String.valueOf(total)));
        return new JSONObject().put("totalTime", totalTime).put("workTime", work).toString();
    }

    private String todayRejects(String did) throws SQLException {
        return value("SELECT COUNT(*) FROM task WHERE did = ? AND status = '0' AND rejected_on = CURRENT_DATE", did);
    }

    /** What the driver's next reject costs under the stored rule. */
    private JSONObject rejectCost(String did) throws SQLException {
        JSONObject rule = rows("SELECT deduct, deduct_amount, deduct_point FROM reject_rule ORDER BY id").get(0);
        boolean amount = rule.getString("deduct").equals("amount");
        return new JSONObject().put("deduct", rule.getString("deduct"))
                .put("deduct_amount", amount ? rule.getString("deduct_amount") : "0")
                .put("deduct_point", amount ? "0" : rule.getString("deduct_point"));
    }

    /** The query endpoint: {"sql", "params"} run as a prepared statement. */
    private String runQuery(JSONObject query) throws SQLException {
        JSONArray params = query.optJSONArray("params");
        Object[] values = new Object[params == null ? 0 : params.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = params.get(i);
        }
        try (PreparedStatement statement = prepare(query.getString("sql"), values)) {
            if (statement.execute()) {
                try (ResultSet rs = statement.getResultSet()) {
                    return data(read(rs));
                }
            }
            return data(List.of(new JSONObject().put("status", statement.getUpdateCount() > 0 ? "true" : "false")));
        }
    }

    /** The login and logout times of the drivers in [{"did"}, …], newest first. */
    private String loginHistory(JSONArray drivers) throws SQLException {
        Object[] ids = new Object[drivers.length()];
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            ids[i] = drivers.getJSONObject(i).optString("did");
            marks.append(i == 0 ? "?" : ", ?");
        }
        if (ids.length == 0) {
            return data(List.of());
        }
        List<JSONObject> rows = rows("SELECT duty_on AS login_time, duty_off AS logout_time FROM duty"
                + " WHERE CAST(did AS VARCHAR) IN (" + marks + ") ORDER BY duty_on DESC", ids);
        for (JSONObject row : rows) {
            row.put("logout_time", row.isNull("logout_time") ? "" : row.get("logout_time"));
        }
        return data(rows);
    }

    private PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement statement = db.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i] == JSONObject.NULL ? null : params[i]);
        }
        return statement;
    }

    private List<JSONObject> rows(String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = prepare(sql, params); ResultSet rs = statement.executeQuery()) {
            return read(rs);
        }
    }

    private String value(String sql, Object... params) throws SQLException {
        List<JSONObject> rows = rows(sql, params);
        if (rows.isEmpty()) {
            return null;
        }
        JSONObject row = rows.get(0);
        String column = row.keys().next();
        return row.isNull(column) ? null : row.getString(column);
    }

    private int update(String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = prepare(sql, params)) {
            return statement.executeUpdate();
        }
    }

    /** Each row as an object of strings, keyed by lower-case column labels; SQL NULL stays null. */
    private static List<JSONObject> read(ResultSet rs) throws SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        List<JSONObject> rows = new ArrayList<>();
        while (rs.next()) {
            JSONObject row = new JSONObject();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                Object value = rs.getObject(i);
                Object text;
                if (value == null) {
                    text = JSONObject.NULL;
                } else if (value instanceof Timestamp) {
                    text = new SimpleDateFormat(DATE_TIME).format(value);
                } else if (value instanceof BigDecimal) {
                    text = ((BigDecimal) value).toPlainString();
                } else {
                    text = value.toString();
                }
                row.put(meta.getColumnLabel(i).toLowerCase(), text);
            }
            rows.add(row);
        }
        return rows;
    }

    private static String data(List<JSONObject> rows) {
        return new JSONObject().put("data", new JSONArray(rows)).toString();
    }

    private static String status(String status) {
        return new JSONObject().put("status", status).toString();
    }
}
