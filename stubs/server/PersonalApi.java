/*
 * Stand-in backend (test source root): the paths of the Personal screens (member info, profile save,
 * avatar upload, invite and its QR code, partners, logout). The personal centre's balance and maintenanceBalance
 * are the member's purse (WalletApi), points and memberCouponCount the member's map; a partner is a member whose
 * "inviter" is the member's code (set by registration), with the total of its paid orders and what the member
 * was credited for it.
 */
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static server.Backend.data;
import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.md5;
import static server.Backend.needLogin;
import static server.Backend.ok;

final class PersonalApi {
    private PersonalApi() {
    }

    static void register(Backend b) {
        b.onMember("app/member.json", (r, member) -> {
            Map<String, Object> info = new HashMap<>(member);
            for (String k : new String[]{"points", "memberCouponCount"}) {
                info.putIfAbsent(k, 0);
            }
            info.putIfAbsent("area", "");
            info.put("balance", WalletApi.balance(member));
            info.put("maintenanceBalance", WalletApi.fundAvailable(member));
            return ok(map("member", info));
        });
        b.on("app/member/info.json", r -> {
            List<Object> provinces = new ArrayList<>();
            for (Object p : (List<?>) data("areas")) {
                provinces.add(map("id", ((Map<?, ?>) p).get("id"), "name", ((Map<?, ?>) p).get("name")));
            }
            return ok(map("rootAreaList", provinces));
        });
        b.onMember("app/member/save.json", (r, member) -> {
            if (!String.valueOf(member.get("id")).equals(r.get("id"))) {
                return fail(0, "会员信息有误，请重新打开页面");
            }
            if (!r.get("area.id").isEmpty()) {
                Object area = city(r.get("area.id"));
                if (area == null) {
                    return fail(0, "所选城市不存在");
                }
                member.put("area", area);
            }
            // An empty field leaves the member's value as it is (the avatar screen sends the avatar alone).
            if (!r.get("realname").isEmpty()) {
                member.put("realname", r.get("realname"));
            }
            if (!r.get("email").isEmpty()) {
                member.put("email", r.get("email"));
            }
            if (!r.get("avatarImage").isEmpty()) {
                member.put("avatar", b.url() + r.get("avatarImage"));
            }
            return ok(null);
        });
        b.on("app/file/uploadheadimg.json", r -> {
            if (r.get("file").isEmpty()) {
                return fail(0, "请选择上传的图片");
            }
            byte[] image = r.get("file").getBytes(StandardCharsets.ISO_8859_1);
            String path = "upload/head/" + md5(r.get("file")) + ".jpg";
            b.on(path, served -> image);
            return ok(map("relativePath", path, "realPath", b.url() + path));
        });
        b.on("app/member/clickSuprise.json", r -> {
            Map<String, Object> member = b.members.values().stream()
                    .filter(m -> !r.get("inviteCode").isEmpty() && r.get("inviteCode").equals(m.get("code")))
                    .findFirst().orElse(b.member(r));
            if (member == null) {
                return needLogin();
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> invite = (Map<String, Object>) data("personal-invite");
            String code = (String) member.get("code");
            invite.put("inviteCode", code);
            invite.put("wx_link", b.url() + invite.get("wx_link") + code);
            invite.put("inviteCodeImg", b.url() + invite.get("inviteCodeImg"));
            return ok(invite);
        });
        // ShareActivity encodes the code twice before appending it; the form parsing undid one of them.
        b.on("app/member/qrcode", r -> qrCode(b.url() + ((Map<?, ?>) data("personal-invite")).get("wx_link")
                + URLDecoder.decode(r.get("code"), StandardCharsets.UTF_8)));
        b.onMember("app/member/partner.json", (r, member) -> {
            List<Map<String, Object>> all = b.members.values().stream()
                    .filter(m -> member.get("code").equals(m.get("inviter")))
                    .map(m -> map("username", m.get("username"), "mobile", m.get("mobile"),
                            "totalMoney", paidTotal(m), "profit", WalletApi.creditedFor(member, m.get("mobile")),
                            "createdAt", m.getOrDefault("createdAt", 0L)))
                    .collect(Collectors.toList());
            List<Map<String, Object>> rows = all.stream()
                    .filter(m -> ((String) m.get("mobile")).contains(r.get("mobile")))
                    .sorted(order(r.get("sort"))).collect(Collectors.toList());
            if (!r.get("page").isEmpty() && !r.get("size").isEmpty()) {
                int size = Integer.parseInt(r.get("size"));
                int from = Math.min(rows.size(), (Integer.parseInt(r.get("page")) - 1) * size);
                rows = rows.subList(from, Math.min(rows.size(), from + size));
            }
            return ok(map("partnerTotal", all.size(), "partnerList", rows.isEmpty() ? "" : rows));
        });
        b.on("app/member/logout.json", r -> {
            b.tokens.remove(r.headers.getOrDefault("wybb-token", ""));
            return ok(null);
        });
    }

    /** The total of a member's paid orders. */
    private static double paidTotal(Map<String, Object> m) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> o : OrdersApi.of(m)) {
            if (OrdersApi.isPaid(o)) {
                total = total.add(new BigDecimal((String) o.get("actualMoney")));
            }
        }
        return total.doubleValue();
    }

    /** A PNG of the QR code of a text, 200 pixels square as ShareActivity shows it. */
    private static byte[] qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sort 1/2 registration date, 3/4 order total, 5/6 profit; odd descending, even ascending. */
    private static Comparator<Map<String, Object>> order(String sort) {
        if (sort.isEmpty()) {
            return (x, y) -> 0;
        }
        int s = Integer.parseInt(sort);
        String key = s <= 2 ? "createdAt" : s <= 4 ? "totalMoney" : "profit";
        Comparator<Map<String, Object>> asc = Comparator.comparingDouble(m -> ((Number) m.get(key)).doubleValue());
        return s % 2 == 1 ? asc.reversed() : asc;
    }

    /** The city with this id from the area list, as {id, name, parent{id, name}}, or null. */
    private static Object city(String id) {
        for (Object p : (List<?>) data("areas")) {
            Map<?, ?> province = (Map<?, ?>) p;
            Object cities = province.get("child");
            for (Object c : cities == null ? new ArrayList<>() : (List<?>) cities) {
                if (id.equals(String.valueOf(((Map<?, ?>) c).get("id")))) {
                    return map("id", ((Map<?, ?>) c).get("id"), "name", ((Map<?, ?>) c).get("name"),
                            "parent", map("id", province.get("id"), "name", province.get("name")));
                }
            }
        }
        return null;
    }

    /** Reads a multipart/form-data body into params: text fields as text, a file as its bytes in ISO-8859-1. */
    static void parseMultipart(String contentType, byte[] body, Map<String, String> params) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String value = part.substring(head + 4, part.length() - 2);
            boolean file = part.substring(0, head).contains("filename=");
            params.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
