// Stand-in for the app's server: answers the calls of shared/API.md, reached through the JVM's HTTP proxy setting.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tt.travel_spelling.util.MyOkHttpUtils;
import com.tt.travel_spelling.util.RSAEncrypt;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StandInServer {
    static class Car { String carNo, carType, phoneNumber; }
    static class Trip { long id, from, to; String startName, endName, unitPrice; int seats, car; }
    static class Data { List<Car> cars; List<Trip> trips; List<Integer> coupons; List<String> cancelReasons; }
    static class Member { long id; String phone, uuid, token; }
    static class Coupon { long id, memberId; String discountId; int money; boolean used; }
    static class Piece { long id, memberId; Trip trip; int num, status = 1000; BigDecimal amount; boolean paid; String reason; }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RND = new SecureRandom();
    private static final long START = System.currentTimeMillis();
    private static final Set<String> OPEN = new LinkedHashSet<>(Arrays.asList("/app/member/sendcode.api", "/app/member/login.api",
            "/app/siteCarpool/getSiteList.api", "/app/siteCarpool/getMemberEnableOrderList.api", "/app/siteCarpool/getCancelReason.api"));
    private static final Set<String> MEMBER = new LinkedHashSet<>(Arrays.asList("/app/siteCarpool/getMemberPieceListDetail.api",
            "/app/siteCarpool/getTicket.api", "/app/siteCarpool/memberCancel.api", "/app/siteCarpool/siteCarpoolReturnMoney.api",
            "/app/wxpay/sitecarpoolappunifiedorder.api", "/app/alipay/sitecarpoolappunifiedorder.api", "/app/device/updatetoken.api",
            "/app/discount/querydiscount.api", "/app/siteCarpool/addMemberPiece.api", "/app/siteCarpool/getMemberPieceLists.api"));
    private static Integer port;
    private static Data data;
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Member> members = new HashMap<>();
    private static final List<Piece> pieces = new ArrayList<>();
    private static final List<Coupon> coupons = new ArrayList<>();
    private static final Map<String, String> nextAnswers = new HashMap<>();
    private static long nextId = 10001;

    public static synchronized int start() throws IOException {
        if (port != null) return port;
        try (Reader r = new InputStreamReader(StandInServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(r, Data.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("stub.port", 18931)), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        System.out.println("[stand-in server] listening on 127.0.0.1:" + server.getAddress().getPort());
        return port = server.getAddress().getPort();
    }

    public static synchronized String lastCode(String phone) { return codes.get(phone); }

    /** Test hook: the next call to path gets body as it stands, in place of its answer. */
    public static synchronized void answerNext(String path, String body) { nextAnswers.put(path, body); }

    public static synchronized Integer pieceStatus(long pieceId) { Piece p = piece(pieceId); return p == null ? null : p.status; }

    public static synchronized String cancelReason(long pieceId) { Piece p = piece(pieceId); return p == null ? null : p.reason; }

    public static synchronized int seatsLeft(long tripId) {
        for (Trip t : data.trips) if (t.id == tripId) return t.seats;
        return -1;
    }

    public static synchronized String deviceToken(String memberId) {
        for (Member m : members.values()) if (String.valueOf(m.id).equals(memberId)) return m.token;
        return null;
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        try {
            if (!path.startsWith("/ticket/") && !OPEN.contains(path) && !MEMBER.contains(path)) {
                status = 404;
                out = new byte[0];
            } else if (nextAnswers.containsKey(path)) {
                out = nextAnswers.remove(path).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/ticket/")) {
                Piece p = piece(Long.parseLong(path.substring(8).replace(".png", "")));
                out = p == null ? new byte[0] : qr("ticket:" + p.id + ":" + p.trip.id + ":" + p.num);
                status = p == null ? 404 : 200;
                ex.getResponseHeaders().set("Content-Type", "image/png");
            } else {
                boolean plain = path.equals("/app/device/updatetoken.api");
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject q = GSON.fromJson(plain ? body : RSAEncrypt.decrypt(body, RSAEncrypt.getPrivateKey(MyOkHttpUtils.PRIVATE_KEY_STR)), JsonObject.class);
                Member me = null;
                for (Member m : members.values()) if (m.uuid.equals(ex.getRequestHeaders().getFirst("UUID"))) me = m;
                String host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getAuthority() : ex.getRequestHeaders().getFirst("Host");
                JsonObject a;
                try {
                    a = me == null && !OPEN.contains(path) ? res(401, "登录已失效，请重新登录", null) : answer(path, q, me, host);
                } catch (RuntimeException e) {
                    a = res(400104, "参数错误", null);
                }
                String text = GSON.toJson(a);
                out = (plain ? text : RSAEncrypt.encrypt(text, RSAEncrypt.getPublicKey(MyOkHttpUtils.PUBLIC_KEY_STR))).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", plain ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = new byte[0];
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static JsonObject answer(String path, JsonObject q, Member me, String host) throws Exception {
        long now = System.currentTimeMillis();
        switch (path) {
            case "/app/member/sendcode.api": {
                String phone = str(q, "phoneNumber");
                if (!phone.matches("1[3-9]\\d{9}")) return res(400104, "手机号码格式不正确", null);
                String code = String.format("%06d", RND.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
                return res(200, "验证码已发送", null);
            }
            case "/app/member/login.api": {
                String phone = str(q, "phoneNumber");
                if (!str(q, "passWord").equals(codes.get(phone))) return res(303, "验证码错误", null);
                Member m = members.get(phone);
                if (m == null) {
                    m = new Member();
                    m.id = nextId++;
                    m.phone = phone;
                    members.put(phone, m);
                    for (int money : data.coupons) {
                        Coupon c = new Coupon();
                        c.id = nextId++;
                        c.discountId = "DM" + c.id;
                        c.memberId = m.id;
                        c.money = money;
                        coupons.add(c);
                    }
                }
                m.uuid = UUID.randomUUID().toString();
                return res(200, "登录成功", map("userInfo", map("id", m.id, "uuid", m.uuid, "phoneNumber", m.phone, "nickName", "",
                        "userName", "", "userPicture", "", "sex", "", "status", "1", "births", "", "enable", 1)));
            }
            case "/app/device/updatetoken.api": {
                if (num(q, "id") != me.id) return res(400104, "会员信息不符", null);
                me.token = str(q, "deviceToken");
                return res(200, "成功", null);
            }
            case "/app/discount/querydiscount.api": {
                if (num(q, "memberId") != me.id) return res(400104, "会员信息不符", null);
                List<Object> list = new ArrayList<>();
                for (Coupon c : coupons)
                    if (c.memberId == me.id && !c.used) list.add(map("id", c.id, "discountId", c.discountId, "freeVoucher", String.valueOf(c.money), "remark", "0"));
                return res(200, "成功", map("list", list));
            }
            case "/app/siteCarpool/getSiteList.api": {
                boolean start = str(q, "siteFlag").equals("1");
                Set<String> names = new LinkedHashSet<>();
                for (Trip t : data.trips) names.add(start ? t.startName : t.endName);
                List<Object> list = new ArrayList<>();
                for (String n : names) list.add(map(start ? "startName" : "endName", n));
                return res(200, "成功", list);
            }
            case "/app/siteCarpool/getMemberEnableOrderList.api": {
                String s = str(q, "startName"), e = str(q, "endName"), time = str(q, "startTime");
                long n = num(q, "memberNum");
                List<Object> list = new ArrayList<>();
                for (Trip t : data.trips) {
                    long t0 = START + t.from * 60000, t1 = START + t.to * 60000;
                    if (t1 <= now || t.seats < n || !s.isEmpty() && !s.equals(t.startName) || !e.isEmpty() && !e.equals(t.endName)) continue;
                    if (!time.isEmpty() && (Long.parseLong(time) * 1000 < t0 || Long.parseLong(time) * 1000 > t1)) continue;
                    Car c = data.cars.get(t.car);
                    list.add(map("tripId", t.id, "startName", t.startName, "endName", t.endName, "earliestTime", t0, "latestTime", t1,
                            "unitPrice", t.unitPrice, "totalSeat", t.seats, "carNo", c.carNo, "carType", c.carType));
                }
                return list.isEmpty() ? res(400103, "无有效响应数据", null) : res(200, "成功", list);
            }
            case "/app/siteCarpool/addMemberPiece.api": {
                if (num(q, "memberId") != me.id) return res(400104, "会员信息不符", null);
                long tripId = num(q, "tripId");
                int n = (int) num(q, "memberNum");
                Trip trip = null;
                for (Trip t : data.trips) if (t.id == tripId && START + t.to * 60000 > now) trip = t;
                if (trip == null || n < 1 || trip.seats < n) return res(400104, "座位不足", null);
                Piece p = new Piece();
                p.id = nextId++;
                p.memberId = me.id;
                p.trip = trip;
                p.num = n;
                p.amount = new BigDecimal(trip.unitPrice).multiply(BigDecimal.valueOf(n));
                trip.seats -= n;
                pieces.add(p);
                return res(200, "下单成功", map("pieceId", p.id, "orderAmount", p.amount.toPlainString()));
            }
            case "/app/siteCarpool/getMemberPieceLists.api": {
                if (num(q, "memberId") != me.id) return res(400104, "会员信息不符", null);
                Set<Integer> wanted = new LinkedHashSet<>();
                if (q.has("orderStatus") && q.get("orderStatus").isJsonArray())
                    for (JsonElement s : q.getAsJsonArray("orderStatus")) wanted.add(s.getAsInt());
                List<Object> list = new ArrayList<>();
                for (int i = pieces.size() - 1; i >= 0; i--) {
                    Piece p = pieces.get(i);
                    if (p.memberId != me.id || !wanted.isEmpty() && !wanted.contains(p.status)) continue;
                    list.add(map("pieceId", p.id, "orderStatus", p.status, "orderAmount", p.amount.toPlainString(), "startName", p.trip.startName,
                            "endName", p.trip.endName, "earliestTime", START + p.trip.from * 60000, "latestTime", START + p.trip.to * 60000, "memberNum", p.num));
                }
                return res(200, "成功", map("list", list));
            }
            case "/app/siteCarpool/getCancelReason.api": {
                List<Object> list = new ArrayList<>();
                for (String r : data.cancelReasons) list.add(map("name", r));
                return res(200, "成功", map("list", list));
            }
        }
        Piece p = piece(path.contains("unifiedorder") ? num(q, "orderNo") : num(q, "pieceId"));
        if (p == null || p.memberId != me.id) return res(400104, "订单不存在", null);
        switch (path) {
            case "/app/siteCarpool/getMemberPieceListDetail.api": {
                Car c = data.cars.get(p.trip.car);
                return res(200, "成功", map("carNo", c.carNo, "carType", c.carType, "unitPrice", p.trip.unitPrice, "startName", p.trip.startName,
                        "endName", p.trip.endName, "memberNum", p.num, "earliestTime", START + p.trip.from * 60000,
                        "latestTime", START + p.trip.to * 60000, "phoneNumber", c.phoneNumber));
            }
            case "/app/siteCarpool/getTicket.api":
                return res(200, "成功", map("url", "http://" + host + "/ticket/" + p.id + ".png"));
            case "/app/siteCarpool/memberCancel.api": {
                if (p.status >= 6000) return res(400104, "订单已取消", null);
                p.status = 6000;
                p.reason = str(q, "cancelReason");
                p.trip.seats += p.num;
                return res(200, "取消成功", null);
            }
            case "/app/siteCarpool/siteCarpoolReturnMoney.api": {
                if (p.status != 6000 && p.status != 7000) return res(400104, "订单未取消", null);
                if (p.paid) p.status = 7000;
                return res(200, p.paid ? "退款成功" : "无需退款", null);
            }
            case "/app/wxpay/sitecarpoolappunifiedorder.api":
            case "/app/alipay/sitecarpoolappunifiedorder.api": {
                if (p.status != 1000) return res(400104, "订单不可支付", null);
                String dm = str(q, "discountMemberId");
                Coupon coupon = null;
                for (Coupon c : coupons) if (!dm.isEmpty() && c.memberId == me.id && !c.used && c.discountId.equals(dm)) coupon = c;
                if (!dm.isEmpty() && coupon == null) return res(400104, "优惠券不可用", null);
                BigDecimal due = p.amount.subtract(BigDecimal.valueOf(coupon == null ? 0 : coupon.money)).max(BigDecimal.ZERO);
                long fen = due.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
                if (fen != num(q, "amount")) return res(400104, "支付金额有误", null);
                if (path.startsWith("/app/wxpay/")) {
                    String ts = String.valueOf(now), nonce = UUID.randomUUID().toString().replace("-", "");
                    Map<String, Object> d = map("appid", "wxd930ea5d5a258f4f", "noncestr", nonce, "package", "Sign=WXPay",
                            "partnerid", "1900000109", "prepayid", "wx" + p.id + "_" + fen);
                    StringBuilder sign = new StringBuilder();
                    for (Map.Entry<String, Object> e : d.entrySet()) sign.append(e.getKey()).append('=').append(e.getValue()).append('&');
                    // The sign is an uppercase MD5 of these fields in insertion order, followed by
                    // the timestamp in whole seconds (the first ten digits of the millisecond
                    // time). No merchant key is appended, unlike WeChat Pay's own signing, which
                    // appends the key before hashing.
                    d.put("sign", md5(sign + "timestamp=" + ts.substring(0, 10)));
                    JsonObject a = res(200, "成功", d);
                    a.addProperty("timestamp", ts);
                    return a;
                }
                if (fen > 0) {
                    String order = "out_trade_no=" + p.id + "&total_amount=" + due.setScale(2, RoundingMode.HALF_UP) + "&subject=" + str(q, "subject")
                            + "&body=" + str(q, "body") + "&discount_member_id=" + dm;
                    // The order string is signed with a plain MD5 of itself, whereas real Alipay
                    // order strings carry an RSA signature and fields such as app_id and
                    // biz_content.
                    return res(200, "成功", order + "&sign=" + md5(order));
                }
                p.status = 2000;
                p.paid = true;
                if (coupon != null) coupon.used = true;
                return res(200, "成功", "支付成功");
            }
        }
        throw new IllegalStateException(path);
    }

    private static Piece piece(long id) {
        for (Piece p : pieces) if (p.id == id) return p;
        return null;
    }

    private static String str(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject q, String key) { return new BigDecimal(str(q, key)).longValueExact(); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static JsonObject res(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return o;
    }

    private static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
        return b.toString();
    }

    private static byte[] qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
