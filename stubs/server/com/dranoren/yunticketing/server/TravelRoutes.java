package com.dranoren.yunticketing.server;

import com.dranoren.yunticketing.server.StandInServer.Req;
import com.dranoren.yunticketing.server.Store.Order;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.dranoren.yunticketing.server.Json.arr;
import static com.dranoren.yunticketing.server.Json.fail;
import static com.dranoren.yunticketing.server.Json.money;
import static com.dranoren.yunticketing.server.Json.obj;
import static com.dranoren.yunticketing.server.Json.ok;
import static com.dranoren.yunticketing.server.Json.price;
import static com.dranoren.yunticketing.server.Json.str;
import static com.dranoren.yunticketing.server.Routes.P;

/**
 * Flights (/apiPlane/api/plane/*, order detail, insurance) and trains (/apiTrain/app/*). Flights
 * and trains of the catalogue run every day and both ways (the return flight's number is the
 * next one up, a return train runs the stops backwards with the same number).
 */
final class TravelRoutes {
    static final String TR = "/apiTrain/app";
    private final Routes routes;
    private final Store st;

    TravelRoutes(Routes routes, Store st) {
        this.routes = routes;
        this.st = st;
        flights();
        trains();
    }

    // ================================================================ flights

    /** The airport with that code, or the city's first airport for a city code; null if none. */
    private JsonObject[] airport(String code) {
        for (JsonElement e : st.list("cities")) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement a : c.getAsJsonArray("airports")) {
                if (str(a.getAsJsonObject(), "code").equals(code)) {
                    return new JsonObject[]{c, a.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private JsonObject cityOfAir(String code) {
        for (JsonElement e : st.list("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "three").equals(code) || str(c, "areaName").equals(code)) {
                return c;
            }
            for (JsonElement a : c.getAsJsonArray("airports")) {
                if (str(a.getAsJsonObject(), "code").equals(code)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Every flight of the catalogue and its return flight. */
    private List<JsonObject> allFlights() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("flights")) {
            JsonObject f = e.getAsJsonObject();
            out.add(f);
            String no = str(f, "no");
            int n = Integer.parseInt(no.replaceAll("\\D", "").isEmpty() ? "0" : no.substring(2));
            JsonObject back = f.deepCopy();
            back.addProperty("no", no.substring(0, 2) + (n + 1));
            back.addProperty("from", str(f, "to"));
            back.addProperty("to", str(f, "from"));
            int dur = minutes(str(f, "arr")) - minutes(str(f, "dep"));
            int dep = (minutes(str(f, "arr")) + 90) % (24 * 60);
            back.addProperty("dep", hhmm(dep));
            back.addProperty("arr", hhmm((dep + dur) % (24 * 60)));
            if (f.has("stops")) {
                // the way back calls at the same stops in reverse, as long after leaving as the way out arrives before its end
                JsonArray stops = new JsonArray();
                JsonArray there = f.getAsJsonArray("stops");
                for (int i = there.size() - 1; i >= 0; i--) {
                    JsonObject s = there.get(i).getAsJsonObject();
                    int in = minutes(str(f, "arr")) - minutes(str(s, "dep")), out2 = minutes(str(f, "arr")) - minutes(str(s, "arr"));
                    stops.add(obj("code", str(s, "code"), "arr", hhmm((dep + in) % (24 * 60)), "dep", hhmm((dep + out2) % (24 * 60))));
                }
                back.add("stops", stops);
            }
            out.add(back);
        }
        return out;
    }

    private JsonObject flight(String no) {
        for (JsonObject f : allFlights()) {
            if (str(f, "no").equals(no)) {
                return f;
            }
        }
        return null;
    }

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static String hhmm(int m) {
        return String.format("%02d:%02d", (m / 60) % 24, m % 60);
    }

    /** The cabins of a flight with their prices (full price times the cabin's factor, in tens). */
    private JsonArray cabins(JsonObject f, String seatClass) {
        JsonArray out = new JsonArray();
        double full = f.get("price").getAsDouble();
        for (JsonElement e : st.list("cabins")) {
            JsonObject c = e.getAsJsonObject();
            if (!seatClass.isEmpty() && !seatClass.equals(str(c, "seatClass")) && seatClass.matches("[123]")) {
                continue;
            }
            double factor = c.get("factor").getAsDouble();
            JsonObject o = c.deepCopy();
            o.addProperty("price", Math.round(full * factor / 10) * 10);
            o.addProperty("discount", (float) Math.min(factor, 9.99));
            out.add(o);
        }
        return out;
    }

    private JsonObject cheapest(JsonObject f) {
        JsonObject best = null;
        for (JsonElement e : cabins(f, "")) {
            JsonObject c = e.getAsJsonObject();
            if (best == null || c.get("price").getAsDouble() < best.get("price").getAsDouble()) {
                best = c;
            }
        }
        return best;
    }

    private JsonObject flightRow(JsonObject f) {
        JsonObject[] dep = airport(str(f, "from"));
        JsonObject[] arr = airport(str(f, "to"));
        JsonObject low = cheapest(f);
        int dur = (minutes(str(f, "arr")) - minutes(str(f, "dep")) + 24 * 60) % (24 * 60);
        StringBuilder names = new StringBuilder(), codes = new StringBuilder(), discounts = new StringBuilder(), seats = new StringBuilder();
        for (JsonElement e : cabins(f, "")) {
            JsonObject c = e.getAsJsonObject();
            String sep = names.length() == 0 ? "" : ",";
            names.append(sep).append(str(c, "name"));
            codes.append(sep).append(str(c, "cabin"));
            discounts.append(sep).append(str(c, "discount"));
            seats.append(sep).append(str(c, "seatNum"));
        }
        String airline = str(f, "no").substring(0, 2);
        return obj("flightNo", str(f, "no"), "airwaysName", str(st.cat.getAsJsonObject("airlines"), airline),
                "airwaysLogo", "http://app-v2.tickets.example/apiImage/airline/" + airline + ".png", "airways", airline,
                "flightModel", str(f, "model"), "carrierFlightNo", "", "departCity", str(f, "from"), "arrivalCity", str(f, "to"),
                "departTime", str(f, "dep"), "arrivalTime", str(f, "arr"),
                "departTerminal", str(dep[1], "terminal"), "arrivalTerminal", str(arr[1], "terminal"),
                "depTerminalName", str(dep[1], "name"), "arrTerminalName", str(arr[1], "name"),
                "flyTime", String.format("%02d%02d", dur / 60, dur % 60), "meal", String.valueOf(f.get("meal").getAsBoolean()),
                "stopnum", String.valueOf(f.has("stops") ? f.getAsJsonArray("stops").size() : 0), "adultPrice", str(low, "price"), "cabinName", str(low, "name"),
                "discount", low.get("discount").getAsFloat(), "seatNum", str(low, "seatNum"),
                "cabinsName", names.toString(), "cabins", codes.toString(), "discounts", discounts.toString(), "seatNums", seats.toString());
    }

    /** A child's fare: half the cabin's, in tens. */
    static long childFare(double cabinPrice) {
        return Math.round(cabinPrice / 20) * 10;
    }

    /** The cities abroad (and Hong Kong, Macao, Taiwan) of the city picker's second tab; hot ones only if asked. */
    private JsonArray abroad(boolean hotOnly) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("abroadCities")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            boolean hot = c.remove("hot").getAsBoolean();
            if (!hotOnly || hot) {
                out.add(c);
            }
        }
        return out;
    }

    private static final String RULES = "起飞前2小时以外退票收取票面价10%手续费，2小时以内收取20%@起飞前2小时以外同舱改期免费，以内收取票面价10%";

    private void flights() {
        routes.on(P + "/plane/queryAreaList", r -> {
            JsonArray out = new JsonArray();
            if ("2".equals(r.s("type"))) {
                out.addAll(abroad(false));
            } else {
                for (JsonElement e : st.list("cities")) {
                    JsonObject c = e.getAsJsonObject();
                    out.add(obj("cityName", str(c, "areaName"), "three", str(c, "three"), "countryCode", "CN",
                            "airportName", str(c.getAsJsonArray("airports").get(0).getAsJsonObject(), "name")));
                }
            }
            return ok(out);
        });
        routes.on(P + "/plane/getHotArea", r -> {
            JsonArray out = new JsonArray();
            if ("2".equals(r.s("type"))) {
                out.addAll(abroad(true));
            } else {
                for (JsonElement e : st.list("cities")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("hot").getAsBoolean()) {
                        out.add(obj("cityName", str(c, "areaName"), "three", str(c, "three"), "countryCode", "CN",
                                "airportName", str(c.getAsJsonArray("airports").get(0).getAsJsonObject(), "name")));
                    }
                }
            }
            return ok(out);
        });
        routes.on(P + "/plane/queryTodatePlaneTicket", r -> {
            JsonObject from = cityOfAir(r.s("depCode"));
            JsonObject to = cityOfAir(r.s("arrCode"));
            if (from == null || to == null || from == to || parseDate(r.s("depDate")) == null) {
                return fail("没有符合条件的航班", 0);
            }
            JsonArray out = new JsonArray();
            for (JsonObject f : allFlights()) {
                boolean fromOk = matchesAir(r.s("depCode"), from, str(f, "from"));
                boolean toOk = matchesAir(r.s("arrCode"), to, str(f, "to"));
                boolean airline = r.s("airways").isEmpty() || str(f, "no").startsWith(r.s("airways"));
                if (fromOk && toOk && airline && !departed(r.s("depDate"), str(f, "dep"))) {
                    out.add(flightRow(f));
                }
            }
            // The list and change screens show "no flight" only for a refusal.
            return out.size() == 0 ? fail("没有符合条件的航班", 0) : ok(out);
        });
        routes.on(P + "/plane/queryOtherCabin", r -> {
            JsonObject f = flight(r.s("flightNo"));
            if (f == null) {
                return fail("航班不存在", 0);
            }
            JsonArray out = new JsonArray();
            int i = 0;
            for (JsonElement e : cabins(f, "")) {
                JsonObject c = e.getAsJsonObject();
                out.add(obj("price", str(c, "price"), "adultTax", "50", "adultYq", "0", "cabin", str(c, "cabin"),
                        "cabinName", str(c, "name"), "discount", c.get("discount").getAsFloat(), "isChild", "1", "isChildNum", "9",
                        "note", RULES, "policyId", 100 + (++i), "seatNum", str(c, "seatNum")));
            }
            JsonObject o = ok(out);
            o.addProperty("size", out.size());
            return o;
        });
        routes.on(P + "/plane/queryMoreCabin", r -> {
            JsonObject f = flight(r.s("flightNo"));
            if (f == null) {
                return fail("航班不存在", 0);
            }
            JsonObject row = flightRow(f);
            JsonArray cabins = new JsonArray();
            int i = 0;
            for (JsonElement e : cabins(f, "")) {
                JsonObject c = e.getAsJsonObject();
                double p = c.get("price").getAsDouble();
                cabins.add(obj("cabinName", str(c, "name"), "cabin", str(c, "cabin"), "adultPrice", price(p),
                        "childPrice", price(childFare(p)), "badyPrice", price(Math.round(p / 100) * 10),
                        "platOth", "0", "discount", str(c, "discount"), "childTax", "0", "childYq", "0", "badyTax", "0", "badyYq", "0",
                        "policyId", String.valueOf(100 + (++i)), "cabinType", str(c, "seatClass"), "seatNum", str(c, "seatNum"),
                        "isChild", "1", "note", RULES));
            }
            row.addProperty("adultTax", "50");
            row.addProperty("adultYq", "0");
            row.addProperty("otherCabin", "");
            row.add("cabinDatas", cabins);
            return ok(row);
        });
        routes.on(P + "/plane/getChildPrice", r -> {
            JsonObject f = flight(r.s("flightNo"));
            if (f == null) {
                return fail("航班不存在", 0);
            }
            // seatClass names the cabin asked for; a child pays half its fare (in tens), no taxes
            int i = 0;
            for (JsonElement e : cabins(f, "")) {
                JsonObject c = e.getAsJsonObject();
                i++;
                if (str(c, "cabin").equals(r.s("seatClass"))) {
                    long child = childFare(c.get("price").getAsDouble());
                    return ok(obj("policyId", String.valueOf(200 + i), "seatCode", str(c, "cabin"), "airlineCode", str(f, "no").substring(0, 2),
                            "childFuelTax", "0", "childAirportTax", "0", "flightNo", str(f, "no"),
                            "setChildPrice", child, "ticketPrice", String.valueOf(child)));
                }
            }
            return fail("该舱位无儿童票", 0);
        });
        // the departure (no arrival time), each stop, the arrival (no departure time); times as HHmm
        routes.on(P + "/plane/getFlightStop", r -> {
            JsonObject f = flight(r.s("flightNo"));
            if (f == null) {
                return fail("航班不存在", 0);
            }
            JsonArray out = arr(obj("cityName", str(cityOfAir(str(f, "from")), "areaName"), "depTime", str(f, "dep").replace(":", "")));
            if (f.has("stops")) {
                for (JsonElement e : f.getAsJsonArray("stops")) {
                    JsonObject s = e.getAsJsonObject();
                    out.add(obj("cityName", str(cityOfAir(str(s, "code")), "areaName"), "arriTime", str(s, "arr").replace(":", ""),
                            "depTime", str(s, "dep").replace(":", "")));
                }
            }
            out.add(obj("cityName", str(cityOfAir(str(f, "to")), "areaName"), "arriTime", str(f, "arr").replace(":", "")));
            return ok(out);
        });
        routes.on(P + "/plane/getReturnChangsExplain", r -> ok(RULES));
        routes.on("/airplane/Insurance/GetProductList/v1", r -> obj("errorCode", 0, "errorMsg", "", "data", st.list("insurance")));

        // passengers
        routes.on(P + "/plane/getPassengerList", r -> ok(Routes.toArray(st.airPassengers)));
        routes.on(P + "/plane/addPassengerInfo", r -> {
            if (r.s("name").isEmpty() || r.s("cardNo").isEmpty()) {
                return fail("请填写姓名和证件号", 0);
            }
            st.airPassengers.add(airPassenger(r, st.id()));
            return Json.okMsg("添加成功", "");
        });
        routes.on(P + "/plane/editPassengerInfo", r -> {
            JsonObject old = Routes.find(st.airPassengers, "id", r.s("id"));
            if (old == null) {
                return fail("乘机人不存在", 0);
            }
            st.airPassengers.set(st.airPassengers.indexOf(old), airPassenger(r, old.get("id").getAsInt()));
            return Json.okMsg("修改成功", "");
        });
        routes.on(P + "/plane/removePassengerInfo", r -> Routes.remove(st.airPassengers, "id", r.s("id")));

        // orders
        routes.on(P + "/plane/planeScheduled", this::placeFlightOrder);
        routes.on(P + "/order/getPlaneOrderInfo", r -> {
            Order o = st.order(r.s("orderId"));
            return o == null || o.sortId != 5 ? fail("订单不存在", 0) : ok(flightDetail(o));
        });
        routes.on(P + "/plane/payPlanePriceCheck", r -> {
            Order o = st.order(r.s("orderId"));
            return o == null ? fail("订单不存在", 0) : ok(obj("orderId", o.id, "amount", money(o.amount)));
        });
        routes.on(P + "/plane/cancelOrderPlane", r -> {
            Order o = st.order(r.s("orderId"));
            if (o == null || o.status != 0) {
                return fail(o == null ? "订单不存在" : "订单不可取消", 0);
            }
            o.status = 3;
            return Json.okMsg("订单已取消", "");
        });
        routes.on(P + "/plane/returnPlaneTicket", r -> {
            Order o = st.order(r.s("orderId"));
            if (o == null || o.status != 1) {
                return fail(o == null ? "订单不存在" : "订单未支付，不能退票", 0);
            }
            List<String> ids = Routes.ids(r.s("passengers"));
            JsonArray pax = o.info.getAsJsonArray("passengers");
            double back = 0;
            int left = 0;
            for (JsonElement e : pax) {
                JsonObject p = e.getAsJsonObject();
                if ((ids.isEmpty() || ids.contains(str(p, "passengerId"))) && !"5".equals(str(p, "status"))) {
                    // the rules' fee, of each leg's ticket price alone: 10% more than 2 hours before its take-off, 20% within
                    double fee = 0;
                    for (JsonElement le : o.info.getAsJsonArray("legs")) {
                        JsonObject l = le.getAsJsonObject();
                        long toGo = parseDate(str(l, "DepDate")).getTime() + minutes(str(flight(str(l, "FlightNo")), "dep")) * 60000L
                                - System.currentTimeMillis();
                        fee += Json.num(l, p.get("passengerType").getAsInt() == 2 ? "childTicketPrice" : "ticketPrice") * (toGo > 2 * 3600000L ? 0.1 : 0.2);
                    }
                    double refund = p.get("fare").getAsDouble() - fee;
                    p.addProperty("status", "5");
                    p.addProperty("returnMoney", money(refund));
                    back += refund;
                } else if (!"5".equals(str(p, "status"))) {
                    left++;
                }
            }
            if (back == 0) {
                return fail("没有可退的机票", 0);
            }
            st.credit(back, "机票退款", o.id);
            o.status = left == 0 ? 4 : 1;
            return Json.okMsg("退票成功，退款" + money(back) + "元已退回余额", "");
        });
        routes.on(P + "/plane/planeTicketchange", r -> {
            Order o = st.order(r.s("orderId"));
            if (o == null || o.status != 1) {
                return fail(o == null ? "订单不存在" : "订单未支付，不能改签", 0);
            }
            JsonObject leg = o.info.getAsJsonArray("legs").get(0).getAsJsonObject();
            leg.addProperty("changeVoyage", r.s("changeInfo"));
            // departDate names the ticket's own day; the new flight and its day come in changeInfo.
            JsonElement change = r.data == null ? null : r.data.get("changeInfo");
            leg.addProperty("changeDate", change != null && change.isJsonObject() && change.getAsJsonObject().has("FromDatetime")
                    ? change.getAsJsonObject().get("FromDatetime").getAsString() : r.s("departDate"));
            List<String> ids = Routes.ids(r.s("passengers"));
            for (JsonElement e : o.info.getAsJsonArray("passengers")) {
                JsonObject p = e.getAsJsonObject();
                if (ids.isEmpty() || ids.contains(str(p, "passengerId"))) {
                    p.addProperty("status", "12"); // 正在改签中
                }
            }
            return Json.okMsg("改签申请已提交", "");
        });
        // an international request is kept for the service staff: route, dates, cabin, passengers, contact
        routes.on(P + "/plane/submitGuojiFlight", r -> {
            if (!st.loginOk(r.s("loginName"), r.s("password"))) {
                return fail("请先登录", 0);
            }
            JsonArray pax = new JsonArray();
            for (String id : Routes.ids(r.s("passengers"))) {
                JsonObject p = Routes.find(st.airPassengers, "id", id);
                if (p == null) {
                    return fail("乘机人不存在", 0);
                }
                pax.add(p.deepCopy());
            }
            JsonElement trip = r.data == null ? null : r.data.get("flightNoInfo");
            if (pax.size() == 0 || trip == null || !trip.isJsonObject()) {
                return fail(pax.size() == 0 ? "请选择乘机人" : "请填写行程", 0);
            }
            JsonObject request = obj("id", String.valueOf(st.id()), "loginName", r.s("loginName"), "type", r.s("type"),
                    "contactName", r.s("contactName"), "contactMobile", r.s("contactMobile"), "invoiceId", r.s("invoiceName"),
                    "addressId", r.s("addressId"), "time", now());
            request.add("trip", trip);
            request.add("passengers", pax);
            st.flightRequests.add(0, request);
            return Json.okMsg("国际机票需求已提交，客服将尽快与您联系", str(request, "id"));
        });
    }

    private static boolean matchesAir(String asked, JsonObject city, String airportCode) {
        if (asked.equals(airportCode)) {
            return true;
        }
        for (JsonElement a : city.getAsJsonArray("airports")) {
            if (str(a.getAsJsonObject(), "code").equals(airportCode) && !isAirportCode(asked, city)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAirportCode(String asked, JsonObject city) {
        if (asked.equals(str(city, "three"))) {
            return false;
        }
        for (JsonElement a : city.getAsJsonArray("airports")) {
            if (str(a.getAsJsonObject(), "code").equals(asked)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject airPassenger(Req r, int id) {
        String type = r.any("passengerType", "travellersType");
        return obj("id", id, "loginName", Store.LOGIN_NAME, "name", r.s("name"), "sex", r.s("sex"), "birthday", r.s("birthday"),
                "mobile", r.s("mobile"), "cardType", r.s("cardType"), "cardNo", r.s("cardNo"),
                "travellersType", type.matches("\\d+") ? Integer.parseInt(type) : 1, "select", false);
    }

    private JsonElement placeFlightOrder(Req r) {
        for (Order o : st.orders) {
            if (o.sortId == 5 && o.status == 0) {
                return fail("飞机还有未完成订单，不可以再下单", 0);
            }
        }
        JsonArray legsIn = new JsonArray();
        JsonObject d = r.data == null ? null : r.data.getAsJsonObject();
        JsonElement legData = d == null ? null : d.get("data");
        if (legData != null && legData.isJsonPrimitive()) {
            legData = JsonParser.parseString(legData.getAsString());
        }
        if (legData != null && legData.isJsonObject() && legData.getAsJsonObject().has("data")) {
            legsIn = legData.getAsJsonObject().getAsJsonArray("data");
        } else if (legData != null && legData.isJsonArray()) {
            legsIn = legData.getAsJsonArray();
        }
        List<JsonObject> pax = new ArrayList<>();
        for (String id : Routes.ids(r.s("passengerIds"))) {
            JsonObject p = Routes.find(st.airPassengers, "id", id);
            if (p == null) {
                return fail("乘机人不存在", 0);
            }
            pax.add(p);
        }
        if (pax.isEmpty() || legsIn.size() == 0) {
            return fail(pax.isEmpty() ? "请选择乘机人" : "请选择航班", 0);
        }
        if (r.s("contactMobile").isEmpty()) {
            return fail("请填写联系人手机号", 0);
        }
        double insurance = Json.num(r.data, "et_price");
        int adults = 0, children = 0;
        double adultFare = 0, childFare = 0, tax = 0, total = 0;
        JsonArray legs = new JsonArray();
        for (JsonElement e : legsIn) {
            JsonObject l = e.getAsJsonObject();
            JsonObject f = flight(str(l, "FlightNo"));
            if (f == null) {
                return fail("航班" + str(l, "FlightNo") + "不存在", 0);
            }
            double a = -1;
            for (JsonElement ce : cabins(f, "")) {
                if (str(ce.getAsJsonObject(), "cabin").equals(str(l, "Cabin"))) {
                    a = ce.getAsJsonObject().get("price").getAsDouble();
                }
            }
            if (a < 0) {
                return fail("舱位" + str(l, "Cabin") + "不存在", 0);
            }
            double c = childFare(a); // as /plane/getChildPrice answered it for this cabin
            double t = Json.num(l, "FuelTax") + Json.num(l, "AirportTax");
            l.addProperty("ticketPrice", a); // the 票面价 a refund's fee is taken from
            l.addProperty("childTicketPrice", c);
            adultFare += a;
            childFare += c;
            tax += t;
            legs.add(l);
        }
        JsonArray passengers = new JsonArray();
        for (JsonObject p : pax) {
            boolean child = p.get("travellersType").getAsInt() == 2;
            double fare = (child ? childFare : adultFare) + (child ? 0 : tax) + insurance * legs.size();
            total += fare;
            if (child) {
                children++;
            } else {
                adults++;
            }
            passengers.add(obj("passengerId", str(p, "id"), "passengerName", str(p, "name"), "passengerType", child ? 2 : 1,
                    "identityType", str(p, "cardType"), "identityNo", str(p, "cardNo"), "status", "1", "ticketNo", "",
                    "accidentMsg", insurance > 0 ? str(r.data, "nike_name") : "", "returnMoney", "0", "errorMsg", "", "select", false,
                    "fare", fare));
        }
        JsonObject address = Routes.find(st.addresses, "id", r.s("addressId"));
        JsonObject invoice = null;
        double postage = 0;
        if (!r.s("invoiceName").isEmpty()) {
            // invoiceName carries the invoice title's id; a posted voucher costs the postage
            invoice = Routes.find(st.invoices, "id", r.s("invoiceName"));
            if (invoice == null || address == null) {
                return fail(invoice == null ? "发票抬头不存在" : "请选择邮寄地址", 0);
            }
            postage = st.cat.get("flightPostage").getAsDouble();
            total += postage;
        }
        String type = r.s("type");
        JsonObject info = obj("title", str(legs.get(0).getAsJsonObject(), "DepCityName") + "-" + str(legs.get(0).getAsJsonObject(), "ArrCityName"),
                "legType", type.matches("\\d") ? Integer.parseInt(type) : 1, "contactMobile", r.s("contactMobile"),
                "contactName", r.s("contactName"), "adultNum", adults, "childNum", children, "adultFare", adultFare, "childFare", childFare,
                "tax", tax, "insurance", insurance, "postage", postage, "num", String.valueOf(pax.size()));
        info.add("legs", legs);
        info.add("passengers", passengers);
        info.add("address", address);
        info.add("invoice", invoice);
        Order o = st.addOrder(new Order(st.orderNo("F"), 5, total, info));
        return Json.okMsg("下单成功", obj("orderId", o.id, "totalAmount", money(total)));
    }

    private JsonObject flightDetail(Order o) {
        JsonObject i = o.info;
        JsonObject addr = i.get("address") == null || i.get("address").isJsonNull() ? new JsonObject() : i.getAsJsonObject("address");
        JsonObject inv = i.get("invoice") == null || i.get("invoice").isJsonNull() ? null : i.getAsJsonObject("invoice");
        JsonArray list = new JsonArray();
        int legType = i.get("legType").getAsInt();
        for (JsonElement e : i.getAsJsonArray("legs")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject flightInfo = obj("legType", legType, "status", statusText(o.status), "flightNo", str(l, "FlightNo"),
                    "flightName", str(l, "aviation"), "cabin", str(l, "Cabin"), "cabinName", str(l, "CabinName"),
                    "meal", str(l, "Meal"), "flyTime", str(l, "FlyTime"), "depDate", str(l, "DepDate"), "depTime", str(l, "DepTime"),
                    "arrTime", str(l, "ArrTime"), "depcityCode", str(l, "DepCity"), "depcityName", str(l, "DepCityName"),
                    "arrcityCode", str(l, "ArrCity"), "arrcityName", str(l, "ArrCityName"), "depTerminal", str(l, "DepartTerminal"),
                    "depTerminalName", str(l, "DepTerminalName"), "arrTerminal", str(l, "ArrivalTerminal"),
                    "arrTerminalName", str(l, "ArrTerminalName"), "contactMobile", str(i, "contactMobile"),
                    "changefule", str(l, "ChangeRule").isEmpty() ? RULES : str(l, "ChangeRule"),
                    "changeVoyage", str(l, "changeVoyage"), "changeDate", str(l, "changeDate"));
            int adults = i.get("adultNum").getAsInt(), children = i.get("childNum").getAsInt();
            JsonObject cost = obj("totalAmount", money(o.amount), "adultNum", adults, "adult", price(Json.num(l, "Price")),
                    "adultInsurance", (int) Json.num(i, "insurance"), "adultTax", (int) (Json.num(l, "FuelTax") + Json.num(l, "AirportTax")),
                    "adultServiceCost", "0", "adultPlatformCost", "0", "childNum", children, "child", price(Json.num(l, "ChildPrice")),
                    "childInsurance", (int) Json.num(i, "insurance"), "childTax", 0, "childServiceCost", "0", "childPlatformCost", "0",
                    "badyNum", 0, "bady", "0", "badyInsurance", 0, "badyTax", 0, "postage", (int) Json.num(i, "postage"));
            JsonObject leg = obj("flightInfo", flightInfo, "costInfo", cost);
            // The app reads the ticket status as a code: 1 issuing, 2 issued, 5 refunded, 12 changing.
            JsonArray pax = new JsonArray();
            for (JsonElement pe : i.getAsJsonArray("passengers")) {
                JsonObject p = pe.getAsJsonObject().deepCopy();
                if (o.status == 1 && "1".equals(str(p, "status"))) {
                    p.addProperty("status", "2");
                }
                pax.add(p);
            }
            leg.add("pasengerInfo", pax);
            list.add(leg);
        }
        JsonObject out = obj("orderId", o.id, "status", o.status, "amount", money(o.amount), "difference", "0",
                "time", System.currentTimeMillis(), "crateDate", o.created, "overdueTime", "30", "mobile", str(i, "contactMobile"),
                "postage", price(Json.num(i, "postage")), "recipient", str(addr, "userName"), "provinceName", str(addr, "provinceName"),
                "cityName", str(addr, "cityName"), "regionsName", str(addr, "regionName"), "address", str(addr, "address"));
        out.add("list", list);
        // With no invoice the app still reads orderInvoice, as an object with an empty id.
        out.add("orderInvoice", inv == null ? obj("id", "", "businessType", "") : obj("id", str(inv, "id"), "businessType", str(inv, "businessType"),
                "name", str(inv, "name"), "mobile", str(inv, "mobile"), "email", str(inv, "email"), "taxNum", str(inv, "taxNum"),
                "companyAddress", str(inv, "companyAddress"), "companyMobile", str(inv, "companyMobile"),
                "bankName", str(inv, "bankName"), "bankNum", str(inv, "bankNum")));
        return out;
    }

    private static String statusText(int status) {
        return Routes.statusName(status);
    }

    // ================================================================ trains

    /** The 12306 account of that name, or the one whose checked mobile it is; null if none. */
    private JsonObject account12306(String name) {
        for (JsonObject a : st.accounts12306) {
            if (str(a, "account").equals(name) || a.get("checked").getAsBoolean() && str(a, "mobile").equals(name)) {
                return a;
            }
        }
        return null;
    }

    /** A catalogue station: [city, station]. */
    private JsonObject[] station(String codeOrName) {
        for (JsonElement e : st.list("cities")) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement s : c.getAsJsonArray("stations")) {
                JsonObject so = s.getAsJsonObject();
                if (str(so, "code").equals(codeOrName) || str(so, "name").equals(codeOrName)) {
                    return new JsonObject[]{c, so};
                }
            }
        }
        return null;
    }

    /** The station (code or name) or the city (name) of a station matches what was asked. */
    private boolean stationMatches(String asked, String code) {
        JsonObject[] s = station(code);
        return s != null && (str(s[1], "code").equals(asked) || str(s[1], "name").equals(asked) || str(s[0], "areaName").equals(asked));
    }

    /** The catalogue trains and their returns: {no, type, stops:[[code, minute, stay]], km:[...]} */
    private List<JsonObject> allTrains() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("trains")) {
            JsonObject t = e.getAsJsonObject();
            out.add(t);
            String no = str(t, "no");
            int n = Integer.parseInt(no.replaceAll("\\D", ""));
            JsonArray stops = t.getAsJsonArray("stops");
            JsonArray km = t.getAsJsonArray("km");
            int end = stops.get(stops.size() - 1).getAsJsonArray().get(1).getAsInt();
            int total = km.get(km.size() - 1).getAsInt();
            JsonArray rs = new JsonArray(), rk = new JsonArray();
            for (int i = stops.size() - 1; i >= 0; i--) {
                JsonArray s = stops.get(i).getAsJsonArray();
                int stay = i == 0 ? 0 : s.get(2).getAsInt();
                rs.add(arr(s.get(0).getAsString(), end - s.get(1).getAsInt() - stay, i == stops.size() - 1 ? 0 : stay));
                rk.add(total - km.get(i).getAsInt());
            }
            // a stop's minute is its arrival; the departure adds the stay
            JsonObject back = obj("no", no.replaceAll("\\d", "") + (n + 1), "dep", hhmm(minutes(str(t, "dep")) + end + 60));
            back.add("stops", rs);
            back.add("km", rk);
            out.add(back);
        }
        return out;
    }

    private JsonObject train(String no) {
        for (JsonObject t : allTrains()) {
            if (str(t, "no").equals(no)) {
                return t;
            }
        }
        return null;
    }

    /** Search rows of train t from stop i to stop j on date. */
    private JsonObject trainRow(JsonObject t, int i, int j, String date) {
        JsonArray stops = t.getAsJsonArray("stops");
        JsonArray a = stops.get(i).getAsJsonArray(), b = stops.get(j).getAsJsonArray();
        int start = minutes(str(t, "dep"));
        int depMin = start + a.get(1).getAsInt() + a.get(2).getAsInt();
        int arrMin = start + b.get(1).getAsInt();
        int km = t.getAsJsonArray("km").get(j).getAsInt() - t.getAsJsonArray("km").get(i).getAsInt();
        String type = str(t, "no").substring(0, 1);
        JsonObject[] from = station(a.get(0).getAsString()), to = station(b.get(0).getAsString());
        Date d = parseDate(date);
        String fromDate = day(d, depMin / (24 * 60)), toDate = day(d, arrMin / (24 * 60));
        JsonArray tickets = new JsonArray();
        double low = Double.MAX_VALUE;
        String key = str(t, "no") + "|" + a.get(0).getAsString() + "|" + b.get(0).getAsString() + "|" + date;
        for (JsonElement e : st.cat.getAsJsonObject("seatTypes").getAsJsonArray(type)) {
            JsonArray s = e.getAsJsonArray();
            double p = Math.round(km * s.get(2).getAsDouble() * 2) / 2.0;
            low = Math.min(low, p);
            // the seats of a run: the class's own number less the tickets held on that train that day
            int left = Math.max(0, s.get(3).getAsInt() - held(str(t, "no"), date, s.get(0).getAsString()));
            tickets.add(obj("seatType", s.get(1).getAsString(), "seatTypeCode", s.get(0).getAsString(), "seatName", s.get(1).getAsString(),
                    "price", price(p), "downPrice", price(p), "midPrice", price(p), "upPrice", price(p),
                    "integral", String.valueOf((int) p), "seatState", left > 0 ? "1" : "0", "seats", String.valueOf(left), "isCheck", false));
        }
        int dur = arrMin - depMin;
        JsonObject row = obj("trainNo", str(t, "no"), "serialNumber", str(t, "no"), "trainClass", type, "note", "",
                "fromStation", str(from[1], "name"), "toStation", str(to[1], "name"),
                "fromStationCode", str(from[1], "code"), "toStationCode", str(to[1], "code"),
                "fromTime", hhmm(depMin % (24 * 60)), "toTime", hhmm(arrMin % (24 * 60)), "fromDate", fromDate, "toDate", toDate,
                "fromDatetime", fromDate + " " + hhmm(depMin % (24 * 60)), "toDatetime", toDate + " " + hhmm(arrMin % (24 * 60)),
                "runTimeSpan", String.valueOf(dur), "duration", (dur / 60) + "时" + (dur % 60) + "分", "miles", String.valueOf(km),
                "price", price(low), "integral", String.valueOf((int) low), "queryKey", key, "saleFlag", "0", "bookState", "1",
                "saleDateTime", "", "pullInByIdCard", "1", "fromPassType", i == 0 ? "0" : "1",
                "toPassType", j == stops.size() - 1 ? "2" : "1", "isEXpand", false, "isCheck", false);
        row.add("tickets", tickets);
        return row;
    }

    private JsonArray searchTrains(String from, String to, String date, String seat) {
        JsonArray out = new JsonArray();
        if (parseDate(date) == null) {
            return out;
        }
        for (JsonObject t : allTrains()) {
            JsonArray stops = t.getAsJsonArray("stops");
            for (int i = 0; i < stops.size(); i++) {
                for (int j = i + 1; j < stops.size(); j++) {
                    if (stationMatches(from, stops.get(i).getAsJsonArray().get(0).getAsString())
                            && stationMatches(to, stops.get(j).getAsJsonArray().get(0).getAsString())) {
                        JsonObject row = trainRow(t, i, j, date);
                        boolean seatOk = seat.isEmpty() || row.toString().contains("\"seatTypeCode\":\"" + seat + "\"")
                                || row.toString().contains(seat);
                        if (seatOk && !departed(date, str(row, "fromTime"))) {
                            out.add(row);
                        }
                    }
                }
            }
        }
        return out;
    }

    /** The search row a queryKey names (train|fromCode|toCode|date). */
    private JsonObject rowByKey(String key) {
        String[] p = key.split("\\|");
        if (p.length < 4) {
            return null;
        }
        for (JsonElement e : searchTrains(p[1], p[2], p[3], "")) {
            if (str(e.getAsJsonObject(), "trainNo").equals(p[0])) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void trains() {
        routes.on(TR + "/station/allList", r -> ok(stations(false)));
        routes.on(TR + "/station/hotList", r -> ok(stations(true)));
        routes.on(TR + "/ticket/selectStationToStation", r -> ok(searchTrains(r.s("from"), r.s("to"), r.s("date"), r.s("seat"))));
        routes.on(TR + "/station/selectTrainStopStation", r -> {
            JsonObject t = train(r.any("trainNo", "trainNumber"));
            if (t == null) {
                return fail("车次不存在", 0);
            }
            JsonArray out = new JsonArray();
            JsonArray stops = t.getAsJsonArray("stops");
            int start = minutes(str(t, "dep"));
            for (int i = 0; i < stops.size(); i++) {
                JsonArray s = stops.get(i).getAsJsonArray();
                int arrive = start + s.get(1).getAsInt();
                out.add(obj("station", str(station(s.get(0).getAsString())[1], "name"),
                        "arrivalTime", i == 0 ? "----" : hhmm(arrive % (24 * 60)),
                        "departureTime", i == stops.size() - 1 ? "----" : hhmm((arrive + s.get(2).getAsInt()) % (24 * 60)),
                        "stayTimeSpan", i == 0 || i == stops.size() - 1 ? "----" : String.valueOf(s.get(2).getAsInt())));
            }
            return ok(out);
        });
        routes.on(TR + "/ticket/getCanBuyDays", r -> ok(obj("cfgTrainCanSale", "30", "cfgTrainCanGrab", "60")));
        routes.on(TR + "/ticket/canBuy", r -> ok("可以购买"));
        routes.on(TR + "/ad/list", r -> ok(arr(obj("adName", "火车票特惠", "adType", "1",
                "imgPath", "http://app-v2.tickets.example/apiImage/ad/train.png", "linkUrl", "http://app-v2.tickets.example/apiHtml/train.html"))));
        routes.on(TR + "/insurance/queryInsurance", r -> ok(arr(
                obj("code", "1", "title", "铁路出行意外险", "cost", "20", "mark", "最高保额30万", "check", false, "itemType", 1),
                obj("code", "0", "title", "不购买保险", "cost", "0", "mark", "", "check", false, "itemType", 1))));
        routes.on(TR + "/12306/login", r -> {
            if (r.s("account").isEmpty() || r.s("password").isEmpty()) {
                return fail("请输入12306账号和密码", 0);
            }
            JsonObject a = account12306(r.s("account"));
            if (a == null && r.s("account").matches("1\\d{10}")) {
                // a mobile number serves as login name only once it has been checked (code 4)
                JsonObject unverified = Json.okMsg("手机号码尚未核验", new JsonObject());
                unverified.addProperty("code", 4);
                return unverified;
            }
            if (a == null || !str(a, "password").equals(r.s("password"))) {
                return fail("账号或密码错误", 0);
            }
            // the account found answers under its own name, whether typed by name or by checked mobile
            String name = str(a, "account");
            st.user.addProperty("account12306", name);
            // the account's own mobile, and whether it has been checked
            return Json.okMsg("登录成功", obj("userToken12306", "t12306-" + name, "accountNo", name,
                    "isOnLine", "1", "mobileStatus", a.get("checked").getAsBoolean() ? "1" : "0", "phone", str(a, "mobile")));
        });
        // a new 12306 account must have its mobile checked: data names the mobile to verify
        routes.on(TR + "/12306/register", r -> {
            if (r.s("account").isEmpty() || r.s("password").isEmpty() || r.s("mobileNumber").isEmpty()) {
                return fail("请输入账号、密码和手机号", 0);
            }
            if (account12306(r.s("account")) != null) {
                return fail("该用户名已被注册", 0);
            }
            st.accounts12306.add(obj("account", r.s("account"), "password", r.s("password"), "mobile", r.s("mobileNumber"), "checked", false,
                    "certType", r.s("certType"), "certNumber", r.s("certNumber")));
            return Json.okMsg("注册成功，请核验手机", r.s("mobileNumber"));
        });
        // the account's mobile becomes the number checked
        routes.on(TR + "/12306/verifyMobile", r -> {
            if (r.s("captcha").isEmpty()) {
                return fail("请输入验证码", 0);
            }
            JsonObject a = account12306(r.s("account"));
            if (a == null || !str(a, "password").equals(r.s("password"))) {
                return fail("账号或密码错误", 0);
            }
            a.addProperty("mobile", r.s("mobileNumber"));
            a.addProperty("checked", true);
            return Json.okMsg("核验成功", "");
        });
        // the account whose checked mobile and certificate these are keeps the new password under a request id
        routes.on(TR + "/12306/findPassWord", r -> {
            if (r.s("mobileNumber").isEmpty() || r.s("certNumber").isEmpty() || r.s("password").isEmpty()) {
                return fail("请输入手机号、证件号码和新密码", 0);
            }
            for (JsonObject a : st.accounts12306) {
                if (a.get("checked").getAsBoolean() && str(a, "mobile").equals(r.s("mobileNumber"))
                        && str(a, "certType").equals(r.s("certType")) && str(a, "certNumber").equalsIgnoreCase(r.s("certNumber"))) {
                    a.addProperty("requestId", "RQ" + st.id());
                    a.addProperty("newPassword", r.s("password"));
                    return ok(obj("requestid", str(a, "requestId")));
                }
            }
            return fail("手机号或证件号码与12306账号不符", 0);
        });
        // the code sent to that mobile sets the password kept under the request id
        routes.on(TR + "/12306/findVerifyMobile", r -> {
            if (r.s("captcha").isEmpty()) {
                return fail("请输入验证码", 0);
            }
            for (JsonObject a : st.accounts12306) {
                if (!r.s("requestId").isEmpty() && str(a, "requestId").equals(r.s("requestId")) && str(a, "mobile").equals(r.s("mobileNumber"))) {
                    a.addProperty("password", str(a, "newPassword"));
                    a.remove("requestId");
                    a.remove("newPassword");
                    return Json.okMsg("密码已重置", "");
                }
            }
            return fail("找回密码请求已失效，请重新提交", 0);
        });
        routes.on(TR + "/user/selectIntegral", r -> ok(obj("totalInter", String.valueOf(st.points), "canInter", String.valueOf(st.points), "frozenInter", "0")));

        routes.on(TR + "/passenger/userList", r -> ok(Routes.toArray(st.trainPassengers)));
        routes.on(TR + "/passenger/insert", r -> {
            if (r.s("name").isEmpty() || r.s("certNumber").isEmpty()) {
                return fail("请填写姓名和证件号", 0);
            }
            String id = String.valueOf(st.id());
            String type = r.s("passengerType").isEmpty() ? "1" : r.s("passengerType");
            st.trainPassengers.add(obj("passengerId", id, "name", r.s("name"), "sex", r.s("sex"),
                    "sexName", "F".equals(r.s("sex")) ? "女" : "男", "certType", r.s("certType"), "certTypeName", "二代身份证",
                    "certNumber", r.s("certNumber"), "birthday", r.s("birthday"), "passengerType", type,
                    "passengerTypeName", "2".equals(type) ? "儿童" : "3".equals(type) ? "学生" : "成人", "mobileNumber", "",
                    "phoneNumber", "", "isSelf", "0", "isSelfName", "", "is12306User", r.s("userToken12306").isEmpty() ? "0" : "1",
                    "is12306UserName", "", "auditState", "1", "auditStateName", "已通过", "email", "", "address", "", "postCode", "",
                    "studentInfo", "", "userId", "1", "onlyId", id, "noPassReason", "", "bandParentName", "", "isSelect", false,
                    "isEnable", true));
            return Json.okMsg("添加成功", id);
        });
        routes.on(TR + "/passenger/delete", r -> Routes.remove(st.trainPassengers, "passengerId", r.s("passengerId")));

        routes.on(TR + "/order/placeOrder", r -> placeTrainOrder(r, false));
        routes.on(TR + "/order/placeGrabOrder", r -> placeTrainOrder(r, true));
        routes.on(TR + "/order/selectByOrderId", r -> {
            Order o = st.order(r.s("orderId"));
            return o == null || o.sortId != 7 ? fail("订单不存在", 0) : ok(trainDetail(o));
        });
        routes.on(TR + "/order/selectStatusByOrderId", r -> {
            Order o = st.order(r.s("orderId"));
            return o == null ? fail("订单不存在", 0)
                    : ok(obj("isGrab", str(o.info, "isGrab"), "isChange", "2".equals(str(o.info, "orderType")) ? "1" : "0"));
        });
        routes.on(TR + "/order/cancelOrder", r -> {
            Order o = st.order(r.s("orderId"));
            if (o != null && o.status == 1 && "11".equals(trainState(o))) {
                // a paid grab still grabbing: its amount goes back, and it shows 取消中 until the cancel is reported
                o.status = 5;
                st.credit(o.amount, "火车票抢票取消退款", o.id);
                return Json.okMsg("订单取消中，票款已退回余额", "");
            }
            if (o == null || o.status != 0) {
                return fail(o == null ? "订单不存在" : "订单不可取消", 0);
            }
            o.status = 3;
            return Json.okMsg("订单已取消", "");
        });
        routes.on(TR + "/order/refund", r -> {
            for (Order o : st.orders) {
                if (o.sortId != 7 || o.status != 1) {
                    continue;
                }
                syncTickets(o);
                for (JsonElement e : o.info.getAsJsonArray("details")) {
                    JsonObject d = e.getAsJsonObject();
                    if (str(d, "orderDetailId").equals(r.s("orderDetailId"))) {
                        if (!"4".equals(str(d, "ticketState"))) {
                            return fail("该车票不能退票", 0);
                        }
                        double fee = Math.round(Json.num(d, "ticketPrice") * 0.05 * 2) / 2.0;
                        d.addProperty("ticketState", "10");
                        d.addProperty("ticketStateName", "已退票");
                        d.addProperty("refundFee", price(fee));
                        d.addProperty("refundTime", now());
                        double back = Json.num(d, "ticketPrice") - fee;
                        o.info.addProperty("alreadyRefundAmount", money(Json.num(o.info, "alreadyRefundAmount") + back));
                        st.credit(back, "火车票退款", o.id);
                        boolean all = true;
                        for (JsonElement x : o.info.getAsJsonArray("details")) {
                            all &= "10".equals(str(x.getAsJsonObject(), "ticketState"));
                        }
                        if (all) {
                            o.status = 4;
                        }
                        return Json.okMsg("退票成功，退款" + money(back) + "元", "");
                    }
                }
            }
            return fail("车票不存在", 0);
        });
        routes.on(TR + "/ticket/selectChangeTrain", r -> {
            JsonObject[] od = detail(r.s("orderDetailId"));
            if (od == null) {
                return fail("车票不存在", 0);
            }
            JsonObject i = od[0];
            return ok(obj("isChangeOther", "0", "trains", searchTrains(str(i, "fromStation"), str(i, "toStation"),
                    r.s("date").isEmpty() ? str(i, "fromDate") : r.s("date"), "")));
        });
        routes.on(TR + "/order/changeOrder", r -> {
            JsonObject[] od = detail(r.s("orderDetailId"));
            JsonObject row = rowByKey(r.s("queryKey"));
            if (od == null || row == null) {
                return fail(od == null ? "车票不存在" : "车次不存在", 0);
            }
            JsonObject old = od[1];
            JsonObject seat = seat(row, r.s("seatTypeCode"));
            if (seat == null) {
                return fail("该车次没有此席别", 0);
            }
            double unit = Json.num(seat, "price");
            JsonObject p = Routes.find(st.trainPassengers, "passengerId", str(old, "passengerId"));
            JsonArray pax = arr(p == null ? obj("passengerId", str(old, "passengerId"), "name", str(old, "passengerName"),
                    "passengerType", "1", "certType", "1", "certNumber", str(old, "certNumber")) : p);
            Order o = trainOrder(row, r.s("seatTypeCode"), unit, pax, false, r.s("isBuyInsure"), 0, "");
            double diff = unit - Json.num(old, "ticketPrice");
            o.amount = Math.max(0, diff);
            o.info.addProperty("orderType", "2");
            o.info.addProperty("needPay", money(diff));
            o.info.addProperty("oldOrderId", str(od[0], "orderId"));
            o.info.addProperty("oldOrderNumber", str(od[0], "orderId"));
            o.info.addProperty("oldOrderDetailId", str(old, "orderDetailId"));
            o.info.addProperty("changeFeeExpect", "0");
            old.addProperty("ticketState", "17");
            old.addProperty("ticketStateName", "改签中");
            old.addProperty("changeNewOrderId", o.id);
            return Json.okMsg("改签占座成功", obj("orderId", o.id));
        });
        routes.on(TR + "/order/sureChangeOrder", r -> {
            Order o = st.order(r.s("orderId"));
            if (o == null || o.status != 0 || !"2".equals(str(o.info, "orderType"))) {
                return fail("改签订单不存在", 0);
            }
            if (o.amount > 0 && !st.debit(o.amount, "火车票改签差额", o.id)) {
                return fail("余额不足", 5);
            }
            o.status = 1;
            JsonObject[] od = detail(str(o.info, "oldOrderDetailId"));
            if (od != null) {
                od[1].addProperty("ticketState", "9");
                od[1].addProperty("ticketStateName", "已改签");
                Order old = st.order(str(od[0], "orderId"));
                double back = Json.num(od[1], "ticketPrice") - Json.num(o.info, "ticketAmountExpect");
                if (back > 0) {
                    st.credit(back, "火车票改签退差额", o.id);
                }
                if (old != null) {
                    old.status = 1;
                }
            }
            return Json.okMsg("改签成功", "");
        });
        routes.on(TR + "/order/cancelChangeOrder", r -> {
            Order o = st.order(r.s("orderId"));
            if (o == null || o.status != 0) {
                return fail("改签订单不存在", 0);
            }
            o.status = 3;
            JsonObject[] od = detail(str(o.info, "oldOrderDetailId"));
            if (od != null) {
                od[1].addProperty("ticketState", "4");
                od[1].addProperty("ticketStateName", "出票成功");
            }
            return Json.okMsg("已取消改签", "");
        });
        routes.on(TR + "/insurance/selectInvoice", r -> ok(obj("insureUrl", "http://app-v2.tickets.example/apiHtml/insure.html",
                "insureInvoiceUrl", "http://app-v2.tickets.example/apiHtml/invoice.html", "insureInvoiceMsg", "电子保单已发送至您的手机")));
    }

    private JsonArray stations(boolean hotOnly) {
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement e : st.list("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (hotOnly && !c.get("hot").getAsBoolean()) {
                continue;
            }
            for (JsonElement s : c.getAsJsonArray("stations")) {
                JsonObject so = s.getAsJsonObject();
                out.add(obj("cityName", str(c, "areaName"), "hot", c.get("hot").getAsBoolean() ? "1" : "0", "priority", String.valueOf(++i),
                        "stationCode", str(so, "code"), "stationId", str(so, "code"), "stationMatch", str(c, "pinYin") + "|" + str(so, "name"),
                        "stationName", str(so, "name"), "wordIndex", str(c, "pinYin").substring(0, 1).toUpperCase()));
            }
        }
        return out;
    }

    /** Tickets held (unpaid, issued or being changed) on train no, run of that date, in that seat class. */
    private int held(String no, String date, String seatTypeCode) {
        return heldPlaces(no, date, seatTypeCode).size();
    }

    /** The places (seatName) of those tickets. */
    private List<String> heldPlaces(String no, String date, String seatTypeCode) {
        List<String> places = new ArrayList<>();
        for (Order o : st.orders) {
            String[] key = str(o.info, "queryKey").split("\\|");
            if (o.sortId != 7 || (o.status != 0 && o.status != 1) || "1".equals(str(o.info, "isGrab"))
                    || key.length < 4 || !key[0].equals(no) || !key[3].equals(date)) {
                continue;
            }
            for (JsonElement e : o.info.getAsJsonArray("details")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "seatTypeCode").equals(seatTypeCode) && java.util.Arrays.asList("2", "4", "17").contains(str(d, "ticketState"))) {
                    places.add(str(d, "seatName"));
                }
            }
        }
        return places;
    }

    /**
     * Place n (from 0) of a seat class of a search row: its coach (one a class, the dearest class first), then a
     * seat of the class's layout (商务座 A C F, 一等座 A C D F, 二等座 A B C D F a row), a berth (硬卧 下/中/上,
     * 软卧 下/上) or a numbered seat.
     */
    private static String place(JsonObject row, String seatTypeCode, int n) {
        JsonObject seat = seat(row, seatTypeCode);
        int coach = 1;
        for (JsonElement e : row.getAsJsonArray("tickets")) {
            coach += Json.num(e.getAsJsonObject(), "price") > Json.num(seat, "price") ? 1 : 0;
        }
        String name = str(seat, "seatName");
        String letters = name.equals("商务座") ? "ACF" : name.equals("一等座") ? "ACDF" : name.equals("二等座") ? "ABCDF" : "";
        String berths = name.equals("硬卧") ? "下中上" : name.equals("软卧") ? "下上" : "";
        String c = String.format("%02d车", coach);
        if (!letters.isEmpty()) {
            return c + String.format("%02d", n / letters.length() + 1) + letters.charAt(n % letters.length()) + "号";
        }
        return berths.isEmpty() ? c + String.format("%03d", n + 1) + "号"
                : c + String.format("%02d", n / berths.length() + 1) + "号" + berths.charAt(n % berths.length()) + "铺";
    }

    /** The ticket (seat class) of a search row with that code; null if the train has none. */
    private static JsonObject seat(JsonObject row, String seatTypeCode) {
        for (JsonElement e : row.getAsJsonArray("tickets")) {
            if (str(e.getAsJsonObject(), "seatTypeCode").equals(seatTypeCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement placeTrainOrder(Req r, boolean grab) {
        for (Order o : st.orders) {
            if (o.sortId == 7 && o.status == 0) {
                return fail("您有未支付的火车票订单，请先支付或取消", 5);
            }
        }
        JsonObject row = rowByKey(r.s("queryKey"));
        if (row == null) {
            String from = r.s("fromStation"), to = r.s("toStation");
            String date = r.s("fromDate").isEmpty() ? r.s("fromTime").split(" ")[0] : r.s("fromDate");
            for (JsonElement e : searchTrains(from, to, date, "")) {
                if (str(e.getAsJsonObject(), "trainNo").equals(r.s("trainNumber"))) {
                    row = e.getAsJsonObject();
                }
            }
        }
        if (row == null) {
            return fail("车次不存在或已停售", 0);
        }
        JsonArray pax;
        try {
            JsonElement p = JsonParser.parseString(r.s("passengers"));
            pax = p.isJsonArray() ? p.getAsJsonArray() : new JsonArray();
        } catch (Exception e) {
            pax = new JsonArray();
        }
        if (pax.size() == 0) {
            return fail("请选择乘车人", 0);
        }
        double insure = "1".equals(r.s("isBuyInsure")) ? Json.num(r.data, "insurePrice") : 0;
        // a grab names its seats comma-separated, the preferred first, each offered by the preferred train or an
        // alternate it names, and is priced at the dearest of them
        List<String> codes = Routes.ids(grab && r.s("seatTypeCode").isEmpty() ? r.s("mainSeatTypeCode") : r.s("seatTypeCode"));
        if (codes.isEmpty() || !grab && codes.size() > 1) {
            return fail("请选择席别", 0);
        }
        List<JsonObject> rows = grab ? grabRows(r, row) : java.util.Collections.singletonList(row);
        double unit = 0;
        StringBuilder names = new StringBuilder();
        for (String code : codes) {
            JsonObject seat = null;
            for (int k = 0; k < rows.size() && seat == null; k++) {
                seat = seat(rows.get(k), code);
            }
            if (seat == null) {
                return fail("该车次没有此席别", 0);
            }
            unit = Math.max(unit, Json.num(seat, "price"));
            names.append(names.length() == 0 ? "" : ",").append(str(seat, "seatName"));
        }
        if (!r.s("unitPrice").isEmpty() && Math.abs(r.d("unitPrice", -1) - unit) > 0.001) {
            return fail("票价已变化，请重新查询", 0);
        }
        if (!grab && Integer.parseInt(str(seat(row, codes.get(0)), "seats")) < pax.size()) {
            return fail("余票不足，可预约抢票", 0);
        }
        Order o = trainOrder(row, codes.get(0), unit, pax, grab, r.s("isBuyInsure"), insure, r.s("insureName"));
        o.info.addProperty("mobilePhone", r.s("mobilePhone"));
        o.info.addProperty("isInvoice", r.s("isInvoice"));
        o.info.addProperty("isStudent", r.s("isStudent"));
        o.info.addProperty("acceptNoseat", r.s("acceptNoseat"));
        o.info.addProperty("chooseSeat", r.s("chooseSeat"));
        o.info.addProperty("account12306", r.s("userToken12306").replace("t12306-", ""));
        o.info.addProperty("isBuy12306", r.s("isBuy12306"));
        if (grab) {
            // the trains and seats to grab, comma-separated, the preferred first
            o.info.addProperty("grabTrains", r.s("trainNumber").isEmpty() ? str(row, "trainNo") : r.s("trainNumber"));
            o.info.addProperty("grabSeats", names.toString());
        }
        return grab ? Json.okMsg("抢票订单已提交", obj("orderNumber", o.id, "orderId", o.id)) : Json.okMsg("占座成功", o.id);
    }

    /**
     * The search rows of a grab's trains: the preferred row, then each other train it names (trainNumber, with
     * allFromStation and allToStation in the same order) on the preferred row's search day.
     */
    private List<JsonObject> grabRows(Req r, JsonObject row) {
        List<JsonObject> rows = new ArrayList<>();
        rows.add(row);
        List<String> nos = Routes.ids(r.s("trainNumber")), from = Routes.ids(r.s("allFromStation")), to = Routes.ids(r.s("allToStation"));
        for (int k = 0; k < nos.size() && k < from.size() && k < to.size(); k++) {
            for (JsonElement e : searchTrains(from.get(k), to.get(k), str(row, "queryKey").split("\\|")[3], "")) {
                if (!nos.get(k).equals(str(row, "trainNo")) && str(e.getAsJsonObject(), "trainNo").equals(nos.get(k))) {
                    rows.add(e.getAsJsonObject());
                }
            }
        }
        return rows;
    }

    private Order trainOrder(JsonObject row, String seatCode, double unit, JsonArray pax, boolean grab, String isBuyInsure,
                             double insure, String insureName) {
        String seatName = str(seat(row, seatCode), "seatName");
        String id = st.orderNo("T");
        JsonArray details = new JsonArray();
        StringBuilder names = new StringBuilder();
        // each ticket takes the first place of its class on that run that no held ticket has
        List<String> taken = heldPlaces(str(row, "trainNo"), str(row, "queryKey").split("\\|")[3], seatCode);
        for (JsonElement e : pax) {
            JsonObject p = e.getAsJsonObject();
            String at = "";
            for (int n = 0; !grab && (n == 0 || taken.contains(at)); n++) {
                at = place(row, seatCode, n);
            }
            taken.add(at);
            double fare = unit; // children too: the order form bills each passenger the seat's price
            names.append(names.length() == 0 ? "" : ",").append(str(p, "name"));
            details.add(obj("orderDetailId", String.valueOf(st.id()), "orderId", id, "passengerId", str(p, "passengerId"),
                    "passengerName", str(p, "name"), "passengerType", str(p, "passengerType").isEmpty() ? "1" : str(p, "passengerType"),
                    "certType", str(p, "certType"), "certNumber", str(p, "certNumber"), "birthday", str(p, "birthday"),
                    "seatType", seatName, "seatTypeCode", seatCode, "seatName", at,
                    "seatNumber", "", "ticketPrice", price(fare), "ticketPriceExpect", price(fare), "ticketState", grab ? "11" : "2",
                    "ticketStateName", grab ? "抢票中" : "待支付", "ticketGate", "", "ticketNumber", "", "insureNumber", "",
                    "insurePrice", price(insure), "insureState", insure > 0 ? "1" : "0", "refundFee", "0", "refundTime", "",
                    "failureReason", "", "useIntegral", "0", "useIntegralExpect", "0", "changeNewOrderId", "", "changeNewDetailId", ""));
        }
        double ticketTotal = 0;
        for (JsonElement e : details) {
            ticketTotal += Json.num(e.getAsJsonObject(), "ticketPrice");
        }
        double total = ticketTotal + insure * pax.size();
        JsonObject info = obj("title", str(row, "fromStation") + "-" + str(row, "toStation"), "subtitle", str(row, "trainNo"),
                "trainNumber", str(row, "trainNo"), "fromStation", str(row, "fromStation"), "toStation", str(row, "toStation"),
                "fromDate", str(row, "fromDate"), "toDate", str(row, "toDate"), "fromTime", str(row, "fromTime"),
                "toTime", str(row, "toTime"), "fromDateTime", str(row, "fromDatetime") + ":00", "toDateTime", str(row, "toDatetime") + ":00",
                "duration", str(row, "duration"), "queryKey", str(row, "queryKey"), "person", names.toString(),
                "seatTypeCodeExpect", seatCode, "seatTypeNameExpect", seatName, "seatTypeExpect", seatName,
                "unitPrice", price(unit), "ticketAmountExpect", money(ticketTotal), "insureAmountExpect", money(insure * pax.size()),
                "insureName", insureName, "insurePrice", price(insure), "isBuyInsure", isBuyInsure, "isGrab", grab ? "1" : "0",
                "orderType", "1", "needPay", money(total), "num", String.valueOf(pax.size()), "alreadyRefundAmount", "0");
        info.add("details", details);
        return st.addOrder(new Order(id, 7, total, info));
    }

    /** [order info, detail] of a ticket. */
    private JsonObject[] detail(String orderDetailId) {
        for (Order o : st.orders) {
            if (o.sortId == 7) {
                for (JsonElement e : o.info.getAsJsonArray("details")) {
                    if (str(e.getAsJsonObject(), "orderDetailId").equals(orderDetailId)) {
                        syncTickets(o);
                        return new JsonObject[]{withId(o), e.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject withId(Order o) {
        o.info.addProperty("orderId", o.id);
        return o.info;
    }

    /**
     * The train order state as the app numbers it: 2 unpaid (a dearer change: its difference), 12 a change
     * costing no more, waiting to be confirmed, 4 issued,
     * 7 closed by the user, 10 refunded, 11 grabbing, 15 a grab being cancelled.
     */
    static String trainState(Order o) {
        boolean grab = "1".equals(str(o.info, "isGrab"));
        switch (o.status) {
            case 0: return "2".equals(str(o.info, "orderType")) && o.amount <= 0 ? "12" : "2";
            case 1: return grab ? "11" : "4";
            case 3: return "7";
            case 4: return "10";
            case 5: return grab ? "15" : "6";
            default: return "6";
        }
    }

    /** Tickets of a paid order are issued (or grabbing), of a cancelled one closed. */
    private static void syncTickets(Order o) {
        if (o.status == 1 || o.status == 3) {
            for (JsonElement e : o.info.getAsJsonArray("details")) {
                JsonObject d = e.getAsJsonObject();
                if ("2".equals(str(d, "ticketState")) || "11".equals(str(d, "ticketState"))) {
                    boolean grab = "1".equals(str(o.info, "isGrab"));
                    d.addProperty("ticketState", o.status == 3 ? "6" : grab ? "11" : "4");
                    d.addProperty("ticketStateName", o.status == 3 ? "交易关闭" : grab ? "抢票中" : "出票成功");
                }
            }
        }
    }

    /** A change order paid at the cashier: its old ticket becomes 已改签. */
    private void settleChange(Order o) {
        if (o.status == 1 && "2".equals(str(o.info, "orderType"))) {
            for (Order old : st.orders) {
                if (old.sortId == 7 && old != o) {
                    for (JsonElement e : old.info.getAsJsonArray("details")) {
                        JsonObject d = e.getAsJsonObject();
                        if (str(d, "orderDetailId").equals(str(o.info, "oldOrderDetailId")) && "17".equals(str(d, "ticketState"))) {
                            d.addProperty("ticketState", "9");
                            d.addProperty("ticketStateName", "已改签");
                        }
                    }
                }
            }
        }
    }

    private JsonObject trainDetail(Order o) {
        settleChange(o);
        syncTickets(o);
        String state = trainState(o);
        if (o.status == 5 && "15".equals(state)) {
            o.status = 3; // the grab's cancel, once reported 取消中, is done: the next read shows it closed by the user
        }
        JsonObject d = o.info.deepCopy();
        d.remove("title");
        d.remove("subtitle");
        d.remove("num");
        d.remove("queryKey");
        d.addProperty("orderId", o.id);
        d.addProperty("orderNumber", o.id);
        d.addProperty("orderState", state);
        d.addProperty("payState", o.paid() ? "1" : "0");
        d.addProperty("payAmount", money(o.amount));
        d.addProperty("payWay", o.payWay);
        d.addProperty("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.created)));
        d.addProperty("currentTime", now());
        d.addProperty("closeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.created + 30 * 60000L)));
        d.addProperty("expirationTimeExpect", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.created + 30 * 60000L)));
        d.addProperty("timeRange", "30");
        d.addProperty("orderTicketCount", String.valueOf(o.info.getAsJsonArray("details").size()));
        d.addProperty("ticketNumber", o.paid() ? "E" + o.id.substring(o.id.length() - 6) : "");
        d.addProperty("trainNumber", str(o.info, "trainNumber"));
        d.addProperty("loginName", Store.LOGIN_NAME);
        d.addProperty("useIntegral", "0");
        d.addProperty("useIntegralExpect", "0");
        d.addProperty("serviceAmountExpect", "0");
        d.addProperty("payIntegral", "0");
        d.addProperty("isDel", "0");
        d.addProperty("passengerInfos", str(o.info, "person"));
        if ("1".equals(str(o.info, "isGrab"))) {
            String deadline = str(o.info, "fromDateTime").isEmpty() ? now() : str(o.info, "fromDateTime");
            d.add("orderGrab", obj("grabId", "G" + o.id, "orderId", o.id, "queryKey", str(o.info, "queryKey"),
                    "trainNumber", str(o.info, "grabTrains"), "mainTrainNumber", str(o.info, "trainNumber"),
                    "seatTypeName", str(o.info, "grabSeats"), "seatTypeCode", str(o.info, "seatTypeCodeExpect"),
                    "seatType", str(o.info, "seatTypeExpect"), "mainSeatType", str(o.info, "seatTypeExpect"),
                    "mainSeatTypeCode", str(o.info, "seatTypeCodeExpect"), "mainSeatTypeName", str(o.info, "seatTypeNameExpect"),
                    "fromStation", str(o.info, "fromStation"), "toStation", str(o.info, "toStation"),
                    "fromDate", str(o.info, "fromDate"), "minFromTime", str(o.info, "fromTime"),
                    "mainTrainNumberTime", str(o.info, "fromDateTime"), "expirationTimeExpect", deadline));
        } else {
            d.add("orderGrab", null);
        }
        return d;
    }

    JsonObject listLine(Order o) {
        JsonObject i = o.info;
        if (o.sortId == 7) {
            return obj("tilteName", "火车票", "pic", "", "param1", str(i, "trainNumber"), "param2", trainState(o),
                    "param3", str(i, "fromStation") + "-" + str(i, "toStation") + " " + str(i, "trainNumber"),
                    "param4", str(i, "isGrab"), "param5", str(i, "isBuy12306").equals("1") ? "1" : "0",
                    "param6", str(i, "fromDateTime").replaceAll(":00$", "") + " 出发", "param7", money(o.amount), "param8", str(i, "num"),
                    "param9", o.id, "param10", str(i, "orderType"));
        }
        JsonObject leg = i.getAsJsonArray("legs").get(0).getAsJsonObject();
        return obj("tilteName", str(leg, "DepCityName"), "pic", "http://app-v2.tickets.example/apiImage/airline/" + str(leg, "FlightNo").substring(0, 2) + ".png",
                "param1", str(leg, "ArrCityName"), "param2", str(leg, "aviation") + str(leg, "FlightNo"),
                "param3", str(leg, "DepDate") + " " + str(leg, "DepTime"), "param4", String.valueOf(i.get("legType").getAsInt()),
                "param5", str(leg, "ArrTime"), "param6", str(leg, "DepTime"), "param7", money(o.amount), "param8", str(leg, "CabinName"),
                "param9", "0", "param10", str(leg, "FlightNo"));
    }

    // ================================================================ dates

    static Date parseDate(String date) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            return f.parse(date.trim().substring(0, Math.min(10, date.trim().length())));
        } catch (Exception e) {
            return null;
        }
    }

    private static String day(Date d, int plusDays) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The day and time lie in the past (such trips are not sold). */
    static boolean departed(String date, String time) {
        Date d = parseDate(date);
        if (d == null) {
            return true;
        }
        long at = d.getTime() + minutes(time) * 60000L;
        return at < System.currentTimeMillis();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
