/*
 * Registers hotel and movie handlers with the given Routes when constructed, and answers them from
 * the catalogue lists in Store ("hotels", "cities", "films", "cinemas") and from the shared
 * st.orders and st.coupons. Hotel orders carry sortId 6, and movie orders sortId 1. Free rooms are
 * the room's stock less the room counts of status 0 or 1 orders whose dates overlap the stay.
 * Taken seats are gathered from the seatKeys of live orders for the same showing id. A showing id
 * is built as cinema_hall_film_yyyyMMdd_HHmm by foretell, and showing() splits it back into
 * cinema, hall, film, date and time. Several hotel price answers are whole fen, while order
 * amounts stay in yuan.
 */
package com.dranoren.yunticketing.server;

import com.dranoren.yunticketing.server.StandInServer.Req;
import com.dranoren.yunticketing.server.Store.Order;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.dranoren.yunticketing.server.Json.arr;
import static com.dranoren.yunticketing.server.Json.fail;
import static com.dranoren.yunticketing.server.Json.money;
import static com.dranoren.yunticketing.server.Json.obj;
import static com.dranoren.yunticketing.server.Json.ok;
import static com.dranoren.yunticketing.server.Json.price;
import static com.dranoren.yunticketing.server.Json.str;
import static com.dranoren.yunticketing.server.Routes.P;

/**
 * Hotels (/apiHotelSearch/app/*, /apiHotel/*) and movies (/apiPlane/api/cinema/*, the movie order).
 */
final class StayRoutes {
    static final String HS = "/apiHotelSearch/app";
    static final String HO = "/apiHotel";
    private static final String IMG = "http://app-v2.tickets.example/apiImage/";
    private final Routes routes;
    private final Store st;

    StayRoutes(Routes routes, Store st) {
        this.routes = routes;
        this.st = st;
        hotels();
        movies();
    }

    // ================================================================ hotels

    private static final String[][] STARS = {{"", "不限"}, {"2", "经济型"}, {"3", "舒适型"}, {"4", "高档型"}, {"5", "豪华型"}};
    private static final String[][] PRICES = {{"", "不限"}, {"0-300", "300以下"}, {"300-600", "300-600"}, {"600-1000", "600-1000"}, {"1000-99999", "1000以上"}};
    private static final String[][] RANKS = {{"0", "推荐排序"}, {"1", "价格从低到高"}, {"2", "价格从高到低"}, {"3", "距离从近到远"}};

    private static JsonArray paras(String[][] items) {
        JsonArray out = new JsonArray();
        for (String[] p : items) {
            out.add(obj("paraKey", p[0], "paraName", p[1]));
        }
        return out;
    }

    private JsonObject starPrice() {
        return obj("typeList", paras(STARS), "priceMapList", paras(PRICES));
    }

    private JsonArray hotelAds() {
        return arr(obj("adName", "酒店周末价", "adType", "1", "imgPath", IMG + "ad/hotel.png",
                "linkUrl", "http://app-v2.tickets.example/apiHtml/hotel.html"));
    }

    private List<JsonObject> hotelsOf(String areaId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("hotels")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject city = routes.cityById(areaId);
            if (areaId.isEmpty() || city == null || h.get("areaId").getAsInt() == city.get("areaId").getAsInt()) {
                out.add(h);
            }
        }
        return out;
    }

    private JsonObject hotel(String wsId) {
        for (JsonElement e : st.list("hotels")) {
            if (str(e.getAsJsonObject(), "wsId").equals(wsId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** [hotel, house, room] of a room id. */
    private JsonObject[] room(String roomId) {
        for (JsonElement e : st.list("hotels")) {
            JsonObject h = e.getAsJsonObject();
            for (JsonElement he : h.getAsJsonArray("houses")) {
                for (JsonElement re : he.getAsJsonObject().getAsJsonArray("rooms")) {
                    if (str(re.getAsJsonObject(), "roomId").equals(roomId)) {
                        return new JsonObject[]{h, he.getAsJsonObject(), re.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    private static JsonArray attrs(JsonObject h) {
        JsonArray out = new JsonArray();
        for (JsonElement a : h.getAsJsonArray("attrs")) {
            out.add(obj("attrImg", "", "attrValue", a.getAsString()));
        }
        return out;
    }

    private static double[] priceRange(JsonObject h) {
        double lo = Double.MAX_VALUE, hi = 0;
        for (JsonElement he : h.getAsJsonArray("houses")) {
            for (JsonElement re : he.getAsJsonObject().getAsJsonArray("rooms")) {
                double p = Json.num(re.getAsJsonObject(), "yunPrice");
                lo = Math.min(lo, p);
                hi = Math.max(hi, p);
            }
        }
        return new double[]{lo, hi};
    }

    private static String distance(JsonObject h, Req r) {
        try {
            double la = Double.parseDouble(r.s("lat")), ln = Double.parseDouble(r.s("lng"));
            double km = Math.sqrt(Math.pow((Json.num(h, "lat") - la) * 111, 2) + Math.pow((Json.num(h, "lng") - ln) * 96, 2));
            return km > 500 ? "" : String.format("%.1fkm", km);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** Nights between the two dates (at least one). */
    static int nights(String in, String out) {
        Date a = TravelRoutes.parseDate(in), b = TravelRoutes.parseDate(out);
        if (a == null || b == null) {
            return 1;
        }
        return (int) Math.max(1, Math.round((b.getTime() - a.getTime()) / 86400000.0));
    }

    private static String day(String date, int plus) {
        Date d = TravelRoutes.parseDate(date);
        if (d == null) {
            d = new Date();
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date(d.getTime() + plus * 86400000L));
    }

    private void hotels() {
        routes.on(HS + "/index", r -> ok(obj("adList", hotelAds(), "starPrice", starPrice())));
        routes.on(HS + "/area", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("cities")) {
                JsonObject c = e.getAsJsonObject();
                out.add(obj("areaId", str(c, "areaId"), "areaName", str(c, "areaName"),
                        "letter", str(c, "pinYin").substring(0, 1).toUpperCase()));
            }
            return ok(out);
        });
        routes.on(HS + "/areaSearch", r -> {
            JsonArray out = new JsonArray();
            String key = r.any("searchName", "keyword", "areaName");
            for (JsonElement e : st.list("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "areaName").contains(key) || str(c, "pinYin").startsWith(key.toLowerCase())) {
                    out.add(obj("areaId", str(c, "areaId"), "areaName", str(c, "areaName"),
                            "letter", str(c, "pinYin").substring(0, 1).toUpperCase()));
                }
            }
            return ok(out);
        });
        routes.on(HS + "/placeSearch", r -> {
            String key = r.s("searchName");
            JsonArray out = new JsonArray();
            for (JsonObject h : hotelsOf(r.any("areaId", "areaName"))) {
                if (!key.isEmpty() && str(h, "wsName").contains(key)) {
                    out.add(obj("paraId", str(h, "wsId"), "paraName", str(h, "wsName"), "paraTag", "酒店"));
                }
                if (!key.isEmpty() && str(h, "district").contains(key)) {
                    out.add(obj("paraId", str(h, "district"), "paraName", str(h, "district"), "paraTag", "区域"));
                }
            }
            return ok(out);
        });
        routes.on(HS + "/condition", r -> {
            JsonArray positions = new JsonArray();
            JsonObject city = routes.cityById(r.any("areaId", "areaName"));
            JsonArray districts = arr(obj("catId", "", "catName", "不限", "catList", new JsonArray()));
            if (city != null) {
                for (JsonElement d : city.getAsJsonArray("districts")) {
                    districts.add(obj("catId", str(d.getAsJsonObject(), "areaName"), "catName", str(d.getAsJsonObject(), "areaName"),
                            "catList", new JsonArray()));
                }
            }
            positions.add(obj("catId", "district", "catName", "行政区", "catList", districts));
            positions.add(obj("catId", "", "catName", "不限", "catList", new JsonArray())); // a top-level entry with no places
            // each list starts with its "不限" entry: the filter panel takes position 0 as no choice
            JsonArray brands = arr(obj("brandId", "0", "brandName", "不限"));
            List<String> seen = new ArrayList<>();
            for (JsonElement e : st.list("hotels")) {
                String b = str(e.getAsJsonObject(), "brand");
                if (!seen.contains(b)) {
                    seen.add(b);
                    brands.add(obj("brandId", b, "brandName", b));
                }
            }
            JsonArray services = arr(obj("customAttrValue", "不限", "customValueId", "0"));
            for (String s : new String[]{"免费WiFi", "停车场", "健身房", "餐厅"}) {
                services.add(obj("customAttrValue", s, "customValueId", s));
            }
            JsonObject filtrate = obj(
                    "distanceMap", obj("distanceName", "距离", "distanceList", paras(new String[][]{{"0", "不限"}, {"1", "1km内"}, {"3", "3km内"}, {"5", "5km内"}})),
                    "brandMap", obj("brandName", "品牌", "brandList", brands),
                    "serviceMap", obj("serviceName", "设施服务", "setService", arr(obj("attrName", "设施", "searchType", "1",
                            "customAttrList", services))));
            return ok(obj("filtrate", filtrate, "starPrice", starPrice(), "adList", hotelAds(), "rank", paras(RANKS),
                    "position", positions));
        });
        routes.on(HS + "/search", r -> {
            List<JsonObject> found = new ArrayList<>();
            String name = r.s("searchName");
            String searchId = r.s("searchId");
            String[] range = r.s("price").split("-");
            for (JsonObject h : hotelsOf(r.any("areaId", "areaName"))) {
                double[] pr = priceRange(h);
                boolean nameOk = (name.isEmpty() || str(h, "wsName").contains(name) || str(h, "district").contains(name))
                        && (searchId.isEmpty() || str(h, "wsId").equals(searchId) || str(h, "district").equals(searchId));
                boolean starOk = r.s("hotelType").isEmpty() || ("," + r.s("hotelType") + ",").contains("," + str(h, "star") + ",");
                boolean priceOk = range.length != 2 || (pr[0] >= parse(range[0], 0) && pr[0] <= parse(range[1], 1e9));
                boolean placeOk = r.s("place").isEmpty() || r.s("place").contains(str(h, "district"));
                boolean brandOk = r.s("brand").isEmpty() || r.s("brand").contains(str(h, "brand"));
                String km = distance(h, r).replace("km", "");
                boolean distanceOk = r.s("distance").isEmpty() || (!km.isEmpty() && parse(km, 1e9) <= parse(r.s("distance"), 1e9));
                boolean serviceOk = true;
                for (String s : Routes.ids(r.s("service"))) {
                    serviceOk &= h.getAsJsonArray("attrs").toString().contains(s);
                }
                if (nameOk && starOk && priceOk && placeOk && brandOk && serviceOk && distanceOk) {
                    found.add(h);
                }
            }
            // sort 1 cheapest first, 2 dearest first, 3 nearest first (from the lat/lng sent; no distance last)
            String sort = r.s("sort");
            found.sort((a, b) -> "1".equals(sort) ? Double.compare(priceRange(a)[0], priceRange(b)[0])
                    : "2".equals(sort) ? Double.compare(priceRange(b)[0], priceRange(a)[0])
                    : "3".equals(sort) ? Double.compare(parse(distance(a, r).replace("km", ""), 1e9), parse(distance(b, r).replace("km", ""), 1e9)) : 0);
            JsonArray out = new JsonArray();
            for (JsonObject h : found) {
                double[] pr = priceRange(h);
                out.add(obj("wsId", str(h, "wsId"), "wsName", str(h, "wsName"), "wsType", str(h, "wsType"),
                        "imgPath", IMG + "hotel/" + str(h, "wsId") + ".png", "wsArea", str(h, "district"),
                        "wsDistance", distance(h, r), "hotelLowPrice", price(pr[0]), "hotelHeightPrice", price(pr[1]),
                        "wsAttr", attrs(h)));
            }
            return ok(Routes.page(out, r.i("startPage", 1), 10));
        });
        routes.on(HS + "/hotelDetail", r -> {
            JsonObject h = hotel(r.s("wsId"));
            if (h == null) {
                return fail("酒店不存在", 0);
            }
            return ok(obj("picNum", "3", "wsName", str(h, "wsName"), "wsLng", str(h, "lng"), "wsLat", str(h, "lat"),
                    "wsAddress", str(h, "wsAddress"), "wsDistance", distance(h, r), "mapImg", IMG + "map/" + str(h, "wsId") + ".png",
                    "hotelDecoration", "2020年装修", "hotelH5Url", "http://app-v2.tickets.example/apiHtml/hotel/" + str(h, "wsId") + ".html",
                    "imgPath", IMG + "hotel/" + str(h, "wsId") + ".png", "wsType", str(h, "wsType"), "wsAttr", attrs(h),
                    "hotelPolicy", arr("入住时间：14:00以后", "离店时间：12:00以前", "电话：" + str(h, "phone"))));
        });
        routes.on(HS + "/photoAlbum", r -> {
            JsonObject h = hotel(r.s("wsId"));
            if (h == null) {
                return fail("酒店不存在", 0);
            }
            JsonArray gal = new JsonArray();
            for (int i = 1; i <= 3; i++) {
                gal.add(obj("imgPath", IMG + "hotel/" + str(h, "wsId") + "_" + i + ".png", "galId", str(h, "wsId") + "_" + i, "galName", "外观"));
            }
            return ok(arr(obj("galName", "外观", "galNum", "3", "galList", gal)));
        });
        routes.on(HS + "/photoAlbumPic", r -> {
            JsonObject h = hotel(r.s("galId").replaceFirst("_.*", ""));
            if (h == null) {
                return fail("相册不存在", 0);
            }
            JsonArray out = new JsonArray();
            for (int i = 1; i <= 3; i++) {
                out.add(obj("imgPath", IMG + "hotel/" + str(h, "wsId") + "_" + i + ".png", "picId", String.valueOf(i)));
            }
            return ok(out);
        });
        routes.on(HS + "/roomCondition", r -> ok(obj(
                "roomFilter", arr(obj("attrName", "早餐", "attrList", arr(obj("attrValueId", "含早", "attrValue", "含早"),
                        obj("attrValueId", "无早", "attrValue", "无早")))),
                "roomtype", paras(new String[][]{{"大床", "大床"}, {"双床", "双床"}}))));
        routes.on(HS + "/hotelRoom", r -> {
            JsonObject h = hotel(r.s("wsId"));
            if (h == null) {
                return fail("酒店不存在", 0);
            }
            String filter = r.s("attrFilter");
            JsonArray out = new JsonArray();
            for (JsonElement he : h.getAsJsonArray("houses")) {
                JsonObject house = he.getAsJsonObject();
                JsonArray rooms = new JsonArray();
                double lo = Double.MAX_VALUE, hi = 0;
                for (JsonElement re : house.getAsJsonArray("rooms")) {
                    JsonObject rm = re.getAsJsonObject();
                    if (!filter.isEmpty() && !filter.contains(str(rm, "roomSelling").contains("早") && !str(rm, "roomSelling").contains("无")
                            ? "含早" : "无早") && !house.toString().contains(filter)) {
                        continue;
                    }
                    int free = free(str(rm, "roomId"), r.s("intoTime"), r.s("outTime"));
                    rooms.add(obj("isFull", free <= 0 ? "1" : "0", "roomId", str(rm, "roomId"), "rackPrice", str(rm, "rackPrice"),
                            "yunPrice", str(rm, "yunPrice"), "roomSelling", str(rm, "roomSelling"),
                            "roomH5Url", "http://app-v2.tickets.example/apiHtml/room/" + str(rm, "roomId") + ".html"));
                    lo = Math.min(lo, Json.num(rm, "yunPrice"));
                    hi = Math.max(hi, Json.num(rm, "yunPrice"));
                }
                if (rooms.size() > 0) {
                    out.add(obj("houseName", str(house, "houseName"), "houseAttr", str(house, "houseAttr"),
                            "houseImgPath", IMG + "room/" + str(house, "houseId") + ".png", "houseId", str(house, "houseId"),
                            "minPrice", price(lo), "maxPrice", price(hi), "roomList", rooms));
                }
            }
            return ok(out);
        });
        routes.on(HS + "/orderCondition", r -> {
            JsonObject[] rm = room(r.s("roomId"));
            if (rm == null) {
                return fail("房间不存在", 0);
            }
            return ok(obj("roomNum", String.valueOf(free(r.s("roomId"), r.s("intoTime"), r.s("outTime"))), "expressFree", "10",
                    "cancelRule", "入住前一天18:00前可免费取消"));
        });
        routes.on(HO + "/order/app/getBetweenDateList", r -> {
            JsonObject[] rm = room(r.s("roomId"));
            if (rm == null) {
                return fail("房间不存在", 0);
            }
            int n = nights(r.s("startDate"), r.s("endDate"));
            JsonArray days = new JsonArray();
            for (int i = 0; i < n; i++) {
                days.add(obj("currentDate", day(r.s("startDate"), i), "roomPrice", fen(Json.num(rm[2], "yunPrice"))));
            }
            // in fen, for one room over the stay (the order page multiplies by the room count)
            return ok(obj("totalSalePrice", fen(Json.num(rm[2], "yunPrice") * n), "datePriceList", days));
        });
        routes.on(HO + "/order/app/getCouponPrice", r -> {
            double best = 0;
            for (JsonObject c : st.coupons) {
                if (c.get("status").getAsInt() == 0 && c.get("sortId").getAsInt() == 6) {
                    best = Math.max(best, Json.num(c, "reducePrice"));
                }
            }
            return ok(obj("couponCanPrice", fen(best), "verifyKey", "VK" + st.id()));
        });
        routes.on(HO + "/order/app/userCoupon", r -> {
            // the unused hotel coupons' value, in fen (the coupon page shows it divided by 100)
            long fen = 0;
            for (JsonObject c : st.coupons) {
                fen += c.get("status").getAsInt() == 0 && c.get("sortId").getAsInt() == 6 ? Math.round(Json.num(c, "reducePrice") * 100) : 0;
            }
            return ok(obj("coupon", String.valueOf(fen)));
        });
        routes.on(HO + "/order/app/hotelOrder", this::placeHotelOrder);
        routes.on(HS + "/submitOrder", this::placeHotelOrder);
        routes.on(HS + "/readOrder", r -> {
            Order o = hotelOrder(r.any("orderId", "orderNumber", "order_id"));
            return o == null ? fail("订单不存在", 0) : ok(hotelDetail(o));
        });
        routes.on(HO + "/order/app/getPayHotelOrderInfo", r -> {
            Order o = hotelOrder(r.any("orderNumber", "order_id", "orderId"));
            if (o == null) {
                return fail("订单不存在", 0);
            }
            JsonObject i = o.info;
            return ok(obj("orderId", o.id, "orderAmount", money(o.amount), "orderImg", IMG + "hotel/" + str(i, "wsId") + ".png",
                    "wsName", str(i, "wsName"), "wsAttr", str(i, "wsType"), "wsAddress", str(i, "wsAddress"), "wsPhone", str(i, "wsPhone"),
                    "roomType", str(i, "houseName"), "roomAttr", str(i, "roomSelling"), "roomNum", str(i, "num"),
                    "dateDesc", str(i, "intoDate") + "至" + str(i, "outDate"), "dateInterval", str(i, "nights") + "晚",
                    "stayMens", str(i, "stayMens"), "tel", str(i, "tel"), "stayHobby", str(i, "stayHobby")));
        });
        routes.on(HO + "/order/app/payPlanePriceCheck", r -> {
            Order o = hotelOrder(r.any("order_id", "orderId"));
            return o == null || o.status != 0 ? fail("订单不能支付", 0) : ok(routes.yunPayInfo(o, "6"));
        });
        routes.on(HO + "/payway/app/paymentBalance", r -> {
            Order o = hotelOrder(r.any("order_id", "orderId"));
            if (o == null) {
                return fail("订单不存在", 0);
            }
            JsonObject answer = routes.payBalance(o.id, r.s("payPassword"), "");
            if (answer.get("is").getAsInt() == 1) {
                answer.addProperty("data", "支付成功");
            }
            return answer;
        });
        routes.on(HO + "/account/app/userAccount", r -> ok(obj("amount", money(st.balance))));
        routes.on(HO + "/order/app/getOrderStatus", r -> {
            Order o = st.order(r.any("order_id", "orderId"));
            return o == null ? fail("订单不存在", 0) : ok(o.status);
        });
        routes.on(HO + "/order/app/checkPay", r -> {
            Order o = st.order(r.any("order_id", "orderId"));
            return o == null ? fail("订单不存在", 0) : ok(o.paid() ? "1" : "0");
        });
        routes.on(HO + "/order/app/getHotelOrderInfo", r -> {
            Order o = hotelOrder(r.any("orderNumber", "order_id", "orderId"));
            return o == null ? fail("订单不存在", 0) : ok(hotelDetail(o));
        });
        routes.on(HO + "/order/app/cancleOrder", r -> {
            Order o = hotelOrder(r.any("order_id", "orderId"));
            if (o == null || o.status != 0) {
                return fail(o == null ? "订单不存在" : "订单不可取消", 0);
            }
            o.status = 3;
            return Json.okMsg("订单已取消", "订单已取消");
        });
        routes.on(HO + "/order/app/refundDetail", r -> {
            Order o = hotelOrder(r.any("order_id", "orderId"));
            if (o == null) {
                return fail("订单不存在", 0);
            }
            JsonArray days = new JsonArray();
            for (int i = 0; i < o.info.get("nights").getAsInt(); i++) {
                days.add(obj("room_start_time", day(str(o.info, "intoDate"), i), "back_room_num", str(o.info, "num")));
            }
            // amounts in fen, as the refund breakdown shows them divided by 100
            return ok(obj("roomBookList", days, "refundDetail", obj("refundAmount", fen(refundable(o)), "backFee", "0",
                    "backCouponAmount", fen(Json.num(o.info, "couponAmount")))));
        });
        routes.on(HS + "/refundReason", r -> ok(paras(new String[][]{{"1", "行程有变"}, {"2", "订错酒店"}, {"3", "找到更低价格"}, {"4", "其他原因"}})));
        routes.on(HS + "/refundOrder", r -> {
            Order o = hotelOrder(r.s("orderId"));
            if (o == null || o.status != 1) {
                return fail(o == null ? "订单不存在" : "订单未支付，不能退订", 0);
            }
            double back = refundable(o);
            st.credit(back, "酒店退款", o.id);
            JsonObject coupon = Routes.find(st.coupons, "id", str(o.info, "couponId"));
            if (coupon != null) {
                coupon.addProperty("status", 0); // the coupon used is given back
                o.info.addProperty("backCoupon", str(o.info, "couponAmount"));
            }
            o.status = 4;
            o.info.addProperty("refundAmount", money(back));
            o.info.addProperty("backTime", TravelRoutes.now());
            free(str(o.info, "roomId"), "", "");
            return Json.okMsg("退订成功", arr("退订成功，" + money(back) + "元已退回余额"));
        });
        routes.on(HS + "/orderPriceDetail", r -> {
            Order o = hotelOrder(r.s("orderId"));
            if (o == null) {
                return fail("订单不存在", 0);
            }
            JsonArray out = new JsonArray();
            for (int i = 0; i < o.info.get("nights").getAsInt(); i++) {
                out.add(obj("roomTime", day(str(o.info, "intoDate"), i), "roomNum", str(o.info, "num"),
                        "payAmount", price(Json.num(o.info, "unitPrice") * Json.num(o.info, "num"))));
            }
            return ok(out);
        });
        routes.on(HS + "/androidPayway", r -> ok(arr("1", "2", "3")));
        routes.on(HS + "/orderPay", r -> {
            Order o = hotelOrder(r.s("orderId"));
            return o == null ? fail("订单不存在", 0) : ok(arr(Routes.alipayOrder(o.id, o.amount)));
        });
    }

    /** Yuan as whole fen, the unit of the order page's price answers. */
    private static String fen(double yuan) {
        return String.valueOf(Math.round(yuan * 100));
    }

    private static double parse(String s, double dflt) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private Order hotelOrder(String id) {
        Order o = st.order(id);
        return o != null && o.sortId == 6 ? o : null;
    }

    /** Rooms of that kind still free for the stay (stock less the rooms of live orders whose stays overlap it). */
    private int free(String roomId, String in, String out) {
        JsonObject[] rm = room(roomId);
        if (rm == null) {
            return 0;
        }
        Date from = TravelRoutes.parseDate(in), to = TravelRoutes.parseDate(out);
        int used = 0;
        for (Order o : st.orders) {
            if (o.sortId == 6 && (o.status == 0 || o.status == 1) && str(o.info, "roomId").equals(roomId)) {
                Date oIn = TravelRoutes.parseDate(str(o.info, "intoDate")), oOut = TravelRoutes.parseDate(str(o.info, "outDate"));
                boolean overlaps = from == null || to == null || oIn == null || oOut == null || (oIn.before(to) && oOut.after(from));
                used += overlaps ? o.info.get("num").getAsInt() : 0;
            }
        }
        return rm[2].get("stock").getAsInt() - used;
    }

    private double refundable(Order o) {
        return o.amount;
    }

    private JsonElement placeHotelOrder(Req r) {
        JsonObject[] rm = room(r.s("roomId"));
        if (rm == null) {
            return fail("房间不存在", 0);
        }
        int num = Math.max(1, r.i("roomNum", r.i("orderNum", 1)));
        String in = r.any("intoDate", "intoTime", "startDate"), out = r.any("outDate", "outTime", "endDate");
        if (TravelRoutes.parseDate(in) == null || TravelRoutes.parseDate(out) == null || !TravelRoutes.parseDate(out).after(TravelRoutes.parseDate(in))) {
            return fail("入住日期不正确", 0);
        }
        if (free(r.s("roomId"), in, out) < num) {
            return fail("房间库存不足", 0);
        }
        if (r.any("consignee", "stayMens").isEmpty() || r.s("tel").isEmpty()) {
            return fail("请填写入住人和联系电话", 0);
        }
        int n = nights(in, out);
        double unit = Json.num(rm[2], "yunPrice");
        double total = unit * n * num;
        double coupon = 0;
        String couponId = "";
        if ("1".equals(r.s("isCoupon"))) {
            JsonObject best = null; // the one getCouponPrice offered
            for (JsonObject c : st.coupons) {
                if (c.get("status").getAsInt() == 0 && c.get("sortId").getAsInt() == 6
                        && (best == null || Json.num(c, "reducePrice") > Json.num(best, "reducePrice"))) {
                    best = c;
                }
            }
            if (best != null) {
                coupon = Json.num(best, "reducePrice");
                best.addProperty("status", 1);
                couponId = str(best, "id");
            }
        }
        double express = "1".equals(r.s("isBill")) ? Json.num(r.data, "expressFee") / 100 : 0; // sent in fen
        total = Math.max(0, total - coupon) + express;
        JsonObject h = rm[0];
        JsonObject info = obj("title", str(h, "wsName"), "subtitle", str(rm[1], "houseName"), "wsId", str(h, "wsId"),
                "wsName", str(h, "wsName"), "wsType", str(h, "wsType"), "wsAddress", str(h, "wsAddress"), "wsPhone", str(h, "phone"),
                "wsLat", str(h, "lat"), "wsLng", str(h, "lng"), "houseId", str(rm[1], "houseId"), "houseName", str(rm[1], "houseName"),
                "roomId", str(rm[2], "roomId"), "roomSelling", str(rm[2], "roomSelling"), "unitPrice", unit, "nights", n,
                "num", num, "intoDate", in, "outDate", out, "stayMens", r.any("stayMens", "consignee"), "tel", r.s("tel"),
                "stayHobby", r.s("stayHobby"), "consignee", r.s("consignee"), "consigneePhone", r.s("consigneePhone"),
                "consigneeAddress", r.s("consigneeAddress"), "isCoupon", r.s("isCoupon"), "couponAmount", price(coupon), "couponId", couponId,
                "isBill", r.s("isBill"), "express", price(express), "invoiceId", r.any("invoiceId"), "orderPay", r.s("orderPay"));
        Order o = st.addOrder(new Order(st.orderNo("H"), 6, total, info));
        return Json.okMsg("下单成功", obj("orderId", o.id));
    }

    private JsonObject hotelDetail(Order o) {
        JsonObject i = o.info;
        JsonObject inv = Routes.find(st.invoices, "id", str(i, "invoiceId"));
        // the detail page's states: 0 unpaid, 2 booked, 5 refunded by the user, 6 closed
        String state = o.status == 0 ? "0" : o.status == 1 ? "2" : o.status == 4 ? "5" : "6";
        return obj("orderId", o.id, "orderState", state, "orderDesc", Routes.statusName(o.status), "orderAmount", money(o.amount),
                "wsId", str(i, "wsId"), "wsName", str(i, "wsName"), "wsAddress", str(i, "wsAddress"), "wsPhone", str(i, "wsPhone"),
                "wsLat", str(i, "wsLat"), "wsLng", str(i, "wsLng"), "houseName", str(i, "houseName"), "roomName", str(i, "roomSelling"),
                "hPrice", price(Json.num(i, "unitPrice")), "housePrice", price(Json.num(i, "unitPrice")),
                "orderTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.created)),
                "arriveTime", str(i, "intoDate"), "backTime", str(i, "backTime").isEmpty() ? str(i, "outDate") : str(i, "backTime"),
                "closeTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.created + 30 * 60000L)),
                "stayMens", str(i, "stayMens"), "tel", str(i, "tel"), "stayHobby", str(i, "stayHobby"),
                "consignee", str(i, "consignee"), "consigneePhone", str(i, "consigneePhone"), "consigneeAddress", str(i, "consigneeAddress"),
                "isCoupon", str(i, "isCoupon"), "coupon", str(i, "couponAmount"), "couponPrice", str(i, "couponAmount"),
                "isBill", str(i, "isBill"), "express", str(i, "express"), "newExpress", str(i, "express"),
                "invoiceType", inv == null ? "" : "增值税普通发票", "invoiceHeader", inv == null ? "" : str(inv, "name"),
                "invoiceEmail", inv == null ? "" : str(inv, "email"), "invoicePhone", inv == null ? "" : str(inv, "mobile"),
                "taxNo", inv == null ? "" : str(inv, "taxNum"), "openBank", inv == null ? "" : str(inv, "bankName"),
                "bankAccount", inv == null ? "" : str(inv, "bankNum"), "unitAddress", inv == null ? "" : str(inv, "companyAddress"),
                "allowBack", o.status == 1 ? "1" : "0", "isAllBack", o.status == 4 ? "1" : "0",
                "refundAmount", fen(Json.num(i, "refundAmount")), "backRoomAmount", str(i, "refundAmount"), "buckleAmount", "0",
                "backRoomNum", o.status == 4 ? str(i, "num") : "0", "backCouponAmount", fen(Json.num(i, "backCoupon")), "fee", "0",
                // the invoice's kind: openType 0 personal, 1 company (the title's businessType 1 / 2)
                "openType", inv == null ? "" : "2".equals(str(inv, "businessType")) ? "1" : "0",
                "openTypeName", inv == null ? "" : "2".equals(str(inv, "businessType")) ? "单位" : "个人",
                "hotelH5Url", "http://app-v2.tickets.example/apiHtml/hotel/" + str(i, "wsId") + ".html");
    }

    // ================================================================ movies

    private JsonArray films(Boolean showing) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("films")) {
            JsonObject f = e.getAsJsonObject();
            if (showing == null || f.get("showing").getAsBoolean() == showing) {
                out.add(obj("filmId", str(f, "filmId"), "filmName", str(f, "filmName"), "picaddr", IMG + "film/" + str(f, "filmId") + ".png",
                        "grade", str(f, "grade"), "shortinfo", str(f, "shortinfo"), "actors", str(f, "actors")));
            }
        }
        return out;
    }

    private JsonObject film(String id) {
        for (JsonElement e : st.list("films")) {
            if (str(e.getAsJsonObject(), "filmId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject cinema(String id) {
        for (JsonElement e : st.list("cinemas")) {
            if (str(e.getAsJsonObject(), "cinemaId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray cinemas(Req r, String keyword, String region) {
        JsonArray out = new JsonArray();
        String area = r.any("areaCode", "areaId", "cityId");
        JsonObject city = area.isEmpty() ? null : routes.cityById(area);
        for (JsonElement e : st.list("cinemas")) {
            JsonObject c = e.getAsJsonObject();
            boolean cityOk = city == null || c.get("areaId").getAsInt() == city.get("areaId").getAsInt();
            boolean keyOk = keyword.isEmpty() || str(c, "cinemaName").contains(keyword) || str(c, "cinemaAdd").contains(keyword);
            boolean regionOk = region.isEmpty() || region.equals("全部") || str(c, "district").equals(region);
            boolean filmOk = r.s("filmId").isEmpty() || film(r.s("filmId")) == null || film(r.s("filmId")).get("showing").getAsBoolean();
            boolean timeOk = r.s("startTime").isEmpty() && r.s("endTime").isEmpty();
            for (JsonElement t : c.getAsJsonArray("shows")) {
                String hhmm = t.getAsString().replace(":", "");
                timeOk |= (r.s("startTime").isEmpty() || hhmm.compareTo(r.s("startTime")) >= 0)
                        && (r.s("endTime").isEmpty() || hhmm.compareTo(r.s("endTime")) <= 0);
            }
            if (cityOk && keyOk && regionOk && filmOk && timeOk) {
                String km = ""; // from the lat/lng sent
                try {
                    double la = Double.parseDouble(r.s("lat")), ln = Double.parseDouble(r.s("lng"));
                    km = String.format("%.1f", Math.sqrt(Math.pow((Json.num(c, "lat") - la) * 111, 2) + Math.pow((Json.num(c, "lng") - ln) * 96, 2)));
                } catch (NumberFormatException ignored) {
                    // no location
                }
                out.add(obj("cinemaId", str(c, "cinemaId"), "cinemaName", str(c, "cinemaName"), "cinemaAdd", str(c, "cinemaAdd"),
                        "cinemaLogo", IMG + "cinema/" + str(c, "cinemaId") + ".png", "contact", str(c, "contact"), "km", km,
                        "lat", Json.num(c, "lat"), "lng", Json.num(c, "lng")));
            }
        }
        // nearest first (those with no distance last)
        List<JsonObject> sorted = Routes.toList(out);
        sorted.sort((a, b) -> Double.compare(parse(str(a, "km"), 1e9), parse(str(b, "km"), 1e9)));
        return Routes.page(Routes.toArray(sorted), r.i("pageNum", 1), 10);
    }

    /** A showing id: cinema_hall_film_date_HHmm. */
    private static String foretell(JsonObject c, JsonObject hall, String filmId, String date, String time) {
        return str(c, "cinemaId") + "_" + str(hall, "hallId") + "_" + filmId + "_" + date.replace("-", "") + "_" + time.replace(":", "");
    }

    /** [cinema, hall, film, date yyyy-MM-dd, time HH:mm] of a showing id, or null. */
    private Object[] showing(String foretellId) {
        String[] p = foretellId.split("_");
        if (p.length != 5 || p[3].length() != 8 || p[4].length() != 4) {
            return null;
        }
        JsonObject c = cinema(p[0]);
        JsonObject f = film(p[2]);
        if (c == null || f == null) {
            return null;
        }
        for (JsonElement h : c.getAsJsonArray("halls")) {
            if (str(h.getAsJsonObject(), "hallId").equals(p[1])) {
                return new Object[]{c, h.getAsJsonObject(), f, p[3].substring(0, 4) + "-" + p[3].substring(4, 6) + "-" + p[3].substring(6),
                        p[4].substring(0, 2) + ":" + p[4].substring(2)};
            }
        }
        return null;
    }

    /** Seats ("row:col" items split by "|" or ",") as "row_col" keys. */
    private static List<String> seats(String seatIds) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("(\\d+)\\D+?(\\d+)").matcher(seatIds);
        while (m.find()) {
            out.add(Integer.parseInt(m.group(1)) + "_" + Integer.parseInt(m.group(2)));
        }
        return out;
    }

    private List<String> taken(String foretellId) {
        List<String> out = new ArrayList<>();
        for (Order o : st.orders) {
            if (o.sortId == 1 && (o.status == 0 || o.status == 1) && str(o.info, "foretellId").equals(foretellId)) {
                for (JsonElement e : o.info.getAsJsonArray("seatKeys")) {
                    out.add(e.getAsString());
                }
            }
        }
        return out;
    }

    private void movies() {
        routes.on(P + "/cinema/getInBroadcastFilms", r -> ok(films(true)));
        routes.on(P + "/cinema/getSoonFilms", r -> ok(Routes.page(films(false), r.i("pageNum", 1), 10)));
        routes.on(P + "/cinema/getFilmListByCityId", r -> ok(films(true)));
        routes.on(P + "/cinema/getFilmsInfo", r -> {
            JsonObject f = film(r.s("filmId"));
            if (f == null) {
                return fail("影片不存在", 0);
            }
            JsonObject o = f.deepCopy();
            o.remove("showing");
            o.addProperty("picaddr", IMG + "film/" + str(f, "filmId") + ".png");
            o.addProperty("info", str(f, "shortinfo") + "。");
            o.addProperty("videourl", "http://app-v2.tickets.example/apiHtml/trailer/" + str(f, "filmId") + ".mp4");
            o.addProperty("isshow", f.get("showing").getAsBoolean() ? "1" : "2"); // the app hides the schedule entry on "2"
            o.addProperty("length", str(f, "length").replaceAll("\\D", "")); // minutes; the app appends "分钟"
            return ok(o);
        });
        routes.on(P + "/cinema/getFilmStills", r -> ok(arr(IMG + "still/" + r.s("filmId") + "_1.png", IMG + "still/" + r.s("filmId") + "_2.png")));
        // Reviews from maxReviewId on (the app drops the first item of a later page); times in epoch ms.
        routes.on(P + "/cinema/getFilmCritic", r -> {
            JsonArray out = new JsonArray();
            String[] texts = {"值得一看。", "画面震撼。", "故事动人。", "配乐很好。", "二刷了。"};
            for (int n = Math.max(1, r.i("maxReviewId", 0)); film(r.s("filmId")) != null && n <= texts.length; n++) {
                out.add(obj("feedId", String.valueOf(n), "author", "影评人" + n, "authorHeadPic", "", "reviewContent", texts[n - 1],
                        "reviewTime", String.valueOf(1796000000000L + n * 3600000L)));
            }
            return ok(obj("data", out));
        });
        routes.on(P + "/cinema/getCommonList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.comments) {
                if (r.s("productId").isEmpty() || str(c, "productId").equals(r.s("productId"))) {
                    out.add(c);
                }
            }
            return ok(Routes.page(out, r.i("pageNum", 1), 10));
        });
        routes.on(P + "/cinema/getNearbyCinemas", r -> ok(cinemas(r, "", "")));
        routes.on(P + "/cinema/searchCinema", r -> ok(cinemas(r, r.s("keyword"), "")));
        routes.on(P + "/cinema/getAreaCodeAndStartTimeByCinema", r -> ok(cinemas(r, "", r.s("regionName"))));
        routes.on(P + "/cinema/getCinemaShowInfo", r -> {
            JsonObject c = cinema(r.s("cinemaId"));
            JsonObject f = film(r.s("filmId"));
            String date = r.s("date");
            if (c == null || f == null || TravelRoutes.parseDate(date) == null) {
                return fail("影院或影片不存在", 0);
            }
            JsonArray out = new JsonArray();
            JsonArray halls = c.getAsJsonArray("halls");
            int k = 0;
            for (JsonElement t : c.getAsJsonArray("shows")) {
                String time = t.getAsString();
                String hhmm = time.replace(":", ""); // the app sends and reads times as HHmm
                boolean inRange = (r.s("startTime").isEmpty() || hhmm.compareTo(r.s("startTime").replace(":", "")) >= 0)
                        && (r.s("endTime").isEmpty() || hhmm.compareTo(r.s("endTime").replace(":", "")) <= 0);
                // a show's hall follows its own place in the day's schedule, whichever shows are asked for
                JsonObject hall = halls.get(k++ % halls.size()).getAsJsonObject();
                if (!f.get("showing").getAsBoolean() || !inRange || TravelRoutes.departed(date, time)) {
                    continue;
                }
                out.add(obj("foretellId", foretell(c, hall, str(f, "filmId"), date, time), "hallId", str(hall, "hallId"),
                        "hallName", str(hall, "hallName"), "showTime", hhmm, "duration", str(f, "length").replaceAll("\\D", ""), "language", str(f, "language"),
                        "dimensional", str(hall, "hallName").contains("IMAX") ? "IMAX 3D" : "2D", "price", price(c.get("price").getAsDouble())));
            }
            return ok(Routes.page(out, r.i("pageNum", 1), 10));
        });
        routes.on(P + "/cinema/getCinemasHalls", r -> {
            Object[] s = showing(r.s("foretellId"));
            if (s == null) {
                return fail("场次不存在", 0);
            }
            JsonObject hall = (JsonObject) s[1];
            List<String> taken = taken(r.s("foretellId"));
            JsonArray out = new JsonArray();
            for (int row = 1; row <= hall.get("rows").getAsInt(); row++) {
                for (int col = 1; col <= hall.get("cols").getAsInt(); col++) {
                    out.add(obj("rowId", String.valueOf(row), "rowNum", String.valueOf(row), "columnId", String.valueOf(col),
                            "columnNum", String.valueOf(col), "loveIndex", "0", "isLock", taken.contains(row + "_" + col) ? "1" : "0",
                            "damagedFlag", "N"));
                }
            }
            return ok(out);
        });
        routes.on(P + "/cinema/getCheckSeat", r -> {
            Object[] s = showing(r.s("foretellId"));
            List<String> want = seats(r.s("seatIds"));
            if (s == null || want.isEmpty()) {
                return fail(s == null ? "场次不存在" : "请选择座位", 0);
            }
            for (String w : want) {
                if (taken(r.s("foretellId")).contains(w)) {
                    return fail("座位已被占用，请重新选择", 0);
                }
            }
            // the mobile the tickets' code goes to: the account's own (its login name)
            return st.accounts.containsKey(r.s("loginName")) ? ok(obj("mobile", r.s("loginName"))) : fail("请先登录", 0);
        });
        routes.on(P + "/cinema/cinemaOrder", r -> {
            Object[] s = showing(r.s("foretellId"));
            List<String> want = seats(r.s("seatIds"));
            if (s == null || want.isEmpty()) {
                return fail(s == null ? "场次不存在" : "请选择座位", 0);
            }
            for (Order o : st.orders) {
                if (o.sortId == 1 && o.status == 0) {
                    return fail("您有未支付的电影票订单，请先支付或取消", 0);
                }
            }
            List<String> taken = taken(r.s("foretellId"));
            for (String w : want) {
                if (taken.contains(w)) {
                    return fail("座位已被占用，请重新选择", 0);
                }
            }
            JsonObject c = (JsonObject) s[0], hall = (JsonObject) s[1], f = (JsonObject) s[2];
            double total = c.get("price").getAsDouble() * want.size();
            // "id": the movie coupon chosen on the confirm page; it stays with the order while the order lives.
            JsonObject coupon = r.s("id").isEmpty() ? null : Routes.find(st.coupons, "id", r.s("id"));
            if (!r.s("id").isEmpty()) {
                boolean held = false;
                for (Order o : st.orders) {
                    held |= o.sortId == 1 && (o.status == 0 || o.status == 1) && str(o.info, "couponId").equals(r.s("id"));
                }
                if (coupon == null || coupon.get("status").getAsInt() != 0 || coupon.get("sortId").getAsInt() != 1 || held) {
                    return fail("优惠券不可用", 0);
                }
            }
            double discount = coupon == null ? 0 : Math.min(total, Json.num(coupon, "reducePrice"));
            total -= discount;
            StringBuilder seatText = new StringBuilder();
            JsonArray keys = new JsonArray();
            for (String w : want) {
                String[] rc = w.split("_");
                seatText.append(seatText.length() == 0 ? "" : " ").append(rc[0]).append("排").append(rc[1]).append("座");
                keys.add(w);
            }
            JsonObject info = obj("title", str(f, "filmName"), "subtitle", str(c, "cinemaName"), "filmId", str(f, "filmId"),
                    "foretellId", r.s("foretellId"), "cinemaName", str(c, "cinemaName"), "hallName", str(hall, "hallName"),
                    "beginTime", s[3] + " " + s[4], "seat", seatText.toString(), "num", String.valueOf(want.size()),
                    "mobile", r.any("mobile", "loginName"), "isComment", 0,
                    "couponId", r.s("id"), "discount", discount == 0 ? "0" : money(discount));
            info.add("seatKeys", keys);
            Order o = st.addOrder(new Order(st.orderNo("M"), 1, total, info));
            return Json.okMsg("下单成功", obj("orderId", o.id, "actualPrice", money(total)));
        });
        routes.on(P + "/order/getCinemaOrderInfo", r -> {
            Order o = st.order(r.s("orderId"));
            if (o == null || o.sortId != 1) {
                return fail("订单不存在", 0);
            }
            JsonObject i = o.info;
            return ok(obj("orderId", o.id, "status", o.status, "productName", str(i, "title"),
                    "pic", IMG + "film/" + str(i, "filmId") + ".png", "beiginTime", str(i, "beginTime"),
                    "cinemaInfo", str(i, "cinemaName") + " " + str(i, "hallName"), "seat", str(i, "seat"), "productNum", str(i, "num"),
                    "amount", money(o.amount), "actualPrice", money(o.amount), "discountPrice", str(i, "discount").isEmpty() ? "0" : str(i, "discount"), "isComment", i.get("isComment").getAsInt(),
                    "createDate", o.created, "time", System.currentTimeMillis(), "overdueTime", "15", "finishTime", o.paid() && i.has("payTime") ? str(i, "payTime") : null,
                    "ticketStatus", o.paid() ? "true" : "", "partnerbookingId", o.paid() ? "PB" + o.id : "",
                    "confirmationId", o.paid() ? o.id.substring(o.id.length() - 6) : "", "mobile", str(i, "mobile"),
                    "smsMsg", o.paid() ? "取票码" + "PB" + o.id + "，验证码" + o.id.substring(o.id.length() - 6) : ""));
        });
    }

    JsonObject listLine(Order o) {
        JsonObject i = o.info;
        if (o.sortId == 1) {
            return obj("tilteName", str(i, "title"), "pic", IMG + "film/" + str(i, "filmId") + ".png",
                    "param1", str(i, "cinemaName") + " " + str(i, "hallName"), "param2", str(i, "beginTime"), "param3", str(i, "seat"));
        }
        return obj("tilteName", str(i, "wsName"), "pic", IMG + "hotel/" + str(i, "wsId") + ".png", "param1", str(i, "intoDate"),
                "param2", str(i, "outDate"), "param3", str(i, "houseName") + " " + str(i, "num") + "间", "param4", str(i, "wsId"));
    }
}
