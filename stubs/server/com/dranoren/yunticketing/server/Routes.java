/*
 * Maps each request path to a handler that builds its JSON answer from the shared Store, ignoring
 * the host. The constructor registers the home, user, order and payment paths in its own methods.
 * It then builds TravelRoutes and StayRoutes with this instance, so they can register their paths
 * through on() as well. answer() looks up the exact path and gives null for one that is not in the
 * table. Handlers read and change the Store's state (orders, balance, points, coupons, addresses,
 * invoices, messages) in place. They wrap results with Json.ok and Json.fail, so every answer
 * carries both the is/statusCode and the code/info fields.
 */
package com.dranoren.yunticketing.server;

import com.dranoren.yunticketing.server.StandInServer.Req;
import com.dranoren.yunticketing.server.Store.Order;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.dranoren.yunticketing.server.Json.arr;
import static com.dranoren.yunticketing.server.Json.fail;
import static com.dranoren.yunticketing.server.Json.money;
import static com.dranoren.yunticketing.server.Json.obj;
import static com.dranoren.yunticketing.server.Json.ok;
import static com.dranoren.yunticketing.server.Json.str;

/**
 * The path table and the answers of the start/home, user, order and payment paths. Flights and
 * trains are in TravelRoutes, hotels and movies in StayRoutes.
 *
 * Every path answered, by service (the host is ignored: app-v2.tickets.example for /api*, service.tickets.example
 * for /app, the fixed addresses in Constants for /ACPay, /airplane and /api/cinemaTrime):
 * - /ACPay: GetPayFunc.html, pay.html
 * - /airplane/Insurance/GetProductList: v1
 * - /api/cinemaTrime: refreshshow
 * - /apiHotel/account/app: userAccount
 * - /apiHotel/order/app: cancleOrder, checkPay, getBetweenDateList, getCouponPrice, getHotelOrderInfo,
 *     getOrderStatus, getPayHotelOrderInfo, hotelOrder, payPlanePriceCheck, refundDetail, userCoupon
 * - /apiHotel/payway/app: paymentBalance
 * - /apiHotelSearch/app: androidPayway, area, areaSearch, condition, hotelDetail, hotelRoom, index,
 *     orderCondition, orderPay, orderPriceDetail, photoAlbum, photoAlbumPic, placeSearch, readOrder,
 *     refundOrder, refundReason, roomCondition, search, submitOrder
 * - /apiMain/order/app: getNotPayAndSalesBackNum, getOrderListNew
 * - /apiMallApp/seller/goodsShare: getShareInfo
 * - /apiMallApp/seller/order: getOrderInfo, submitOrder (the mall web site's order, for tests)
 * - /apiPay/bankPay: bankRePay, bindBankCard, checkBankMsg, checkBankPay, comfirmPay, firstPay, getSmsCode,
 *     isBindBankCard, reSendVercode, unbindBankCard
 * - /apiPay/getAllPayWay: getPayWay
 * - /apiPay/integral: getUserFrozenInter, getUserIntegral
 * - /apiPay/payment: checkPayPassword, checkYunPayOrderState, getModulePayment, getYunPayApkSign, pay
 * - /apiPay/turntable: getAvailableDrawCount, getCouponList, pageDrawList
 * - /apiPlane/api/address: addAddress, editAddress, getAddressList, getWebChatUrl, removeAddress
 * - /apiPlane/api/area: getByParentIdList, getCityByNameOrPinyin, getCityList, getCityNameByLocation,
 *     getCityShortNameList, getHotCity, getHotCityList, getLocationCity, getProvinceName, getRegionList
 * - /apiPlane/api/cinema: cinemaOrder, getAreaCodeAndStartTimeByCinema, getCheckSeat, getCinemaShowInfo,
 *     getCinemasHalls, getCommonList, getFilmCritic, getFilmListByCityId, getFilmStills, getFilmsInfo,
 *     getInBroadcastFilms, getNearbyCinemas, getSoonFilms, searchCinema
 * - /apiPlane/api/common: getSmsWithRegisterUrl
 * - /apiPlane/api/commons: addCommentByClick, addCommentInfo, addOpinion, checkIsExamine, checkVersionNew,
 *     getAboutUsInfo, getAdvertisementList, getCustomerCenter, getDesKey, getHomeSortList,
 *     getIndexStartAndPopupAd
 * - /apiPlane/api/integral: getHotelCouponAmount, getIntegralList, getIntegralMalls, getIntegralNum,
 *     getMoreIntegralBySort, getNotUseCouponList, getSureUseCouponNum, purchaseCoupon
 * - /apiPlane/api/invoice: addCompanyInvoice, addPersonalInvoice, editCompanyInvoice, editPersonalInvoice,
 *     listInvoice, removeInvoice
 * - /apiPlane/api/msg: editMsgStatus, getMsgHomeList, getSortMsgInfoList, removeMsg
 * - /apiPlane/api/order: closeNotPayOrder, getCinemaOrderInfo, getOrderStatus, getPlaneOrderInfo,
 *     queryOrderNoPayNum, removeOrder
 * - /apiPlane/api/payway: aliPay, getPayway, getYunpaymentInfo, payment
 * - /apiPlane/api/plane: addPassengerInfo, cancelOrderPlane, editPassengerInfo, getChildPrice, getFlightStop,
 *     getHotArea, getPassengerList, getReturnChangsExplain, payPlanePriceCheck, planeScheduled,
 *     planeTicketchange, queryAreaList, queryMoreCabin, queryOtherCabin, queryTodatePlaneTicket,
 *     removePassengerInfo, returnPlaneTicket, submitGuojiFlight
 * - /apiPlane/api/product: getHomeHotList, getHotProductNameList, getHotProuctList
 * - /apiPlane/api/recharge: createRechareOrder, getRechargeMode
 * - /apiPlane/api/sms: checkResetPayPwdSmsCode, getResetPayPwdSms, sendRegisterCode
 * - /apiPlane/api/user: addPayPwd, checkOldPayPwd, editPayPwd, editUserInfo, getCashBillList,
 *     getCouponBillList, getIsPayPwd, getUserCouponWithCash, getUserInfo, login, register, resetPayPwd,
 *     uploadHeadPicture
 * - /apiTrain/app/12306: findPassWord, findVerifyMobile, login, register, verifyMobile
 * - /apiTrain/app/ad: list
 * - /apiTrain/app/insurance: queryInsurance, selectInvoice
 * - /apiTrain/app/order: cancelChangeOrder, cancelOrder, changeOrder, placeGrabOrder, placeOrder, refund,
 *     selectByOrderId, selectStatusByOrderId, sureChangeOrder
 * - /apiTrain/app/passenger: delete, insert, userList
 * - /apiTrain/app/station: allList, hotList, selectTrainStopStation
 * - /apiTrain/app/ticket: canBuy, getCanBuyDays, selectChangeTrain, selectStationToStation
 * - /apiTrain/app/user: selectIntegral
 * - /app: balanceInvest, configs, versionCheck
 */
final class Routes {
    interface Handler {
        JsonElement on(Req r);
    }

    static final String P = "/apiPlane/api";
    static final String PAY = "/apiPay";
    static final String MAIN = "/apiMain";

    private final Map<String, Handler> table = new HashMap<>();
    final Store st;
    final TravelRoutes travel;
    final StayRoutes stay;

    Routes(Store st) {
        this.st = st;
        home();
        user();
        orders();
        pay();
        travel = new TravelRoutes(this, st);
        stay = new StayRoutes(this, st);
    }

    void on(String path, Handler h) {
        table.put(path, h);
    }

    java.util.Set<String> paths() {
        return new java.util.TreeSet<>(table.keySet());
    }

    JsonElement answer(Req r) {
        Handler h = table.get(r.path);
        return h == null ? null : h.on(r);
    }

    // ---------------------------------------------------------------- start and home

    private void home() {
        on(P + "/commons/getDesKey", r -> ok(st.newDesKey()));
        on("/app/configs", r -> {
            if (r.s("pos").contains("djs")) {
                return ok(obj("pic", "http://app-v2.tickets.example/apiImage/ad/splash.png", "state", "1", "type", "h5",
                        "title", "云票", "url", "http://app-v2.tickets.example/apiHtml/splash.html"));
            }
            return ok(st.cat.getAsJsonObject("home"));
        });
        on("/app/versionCheck", r -> ok(obj("version", obj("apkSat", String.valueOf(st.latestApkCode), "iosSat", 1, "apkUpType", st.forceUpdate ? 1 : 0, "iosUpType", 0,
                "apkPckUrl", "http://app-v2.tickets.example/apiImage/app.apk", "iosPckUrl", "", "apkPckSize", "20M",
                "iosPckSize", "", "iosVer", "1.0", "apkVer", "1.0." + st.latestApkCode, "upLogs", arr("修复已知问题", "优化体验")))));
        on(P + "/commons/checkVersionNew", r -> ok(obj("isForce", 0, "version", "1.0", "versionNum", 1,
                "android_url", "", "detail", "")));
        on(P + "/commons/checkIsExamine", r -> ok(obj("versionState", 0)));
        on(P + "/commons/getIndexStartAndPopupAd", r -> ok(obj(
                "startAd", obj("pic", "http://app-v2.tickets.example/apiImage/ad/start.png", "displayTime", "3"),
                "popupAd", obj("pic", ""))));
        on(P + "/commons/getAdvertisementList", r -> {
            // type 0 home (all), 1 movie home, 3 flight home (its ads and the film list's ad)
            String sort = "1".equals(r.s("type")) ? "1" : "3".equals(r.s("type")) ? "5,1" : "";
            JsonArray out = new JsonArray();
            int i = 0;
            for (JsonElement e : st.list("ads")) {
                JsonObject a = e.getAsJsonObject();
                if (!sort.isEmpty() && !("," + sort + ",").contains("," + str(a, "sortId") + ",")) {
                    continue;
                }
                out.add(obj("title", str(a, "title"), "pic", str(a, "pic"), "url", str(a, "url"), "click", a.has("click") ? a.get("click").getAsInt() : 1,
                        "sortId", a.get("sortId").getAsInt(), "productId", String.valueOf(++i), "loading", 0));
            }
            return ok(out);
        });
        Handler hot = r -> {
            JsonArray out = new JsonArray();
            int i = 0;
            for (JsonElement e : st.list("ads")) {
                JsonObject a = e.getAsJsonObject();
                out.add(obj("title", str(a, "title"), "pic", str(a, "pic"), "url", str(a, "url"), "click", 1,
                        "sortId", a.get("sortId").getAsInt(), "productId", String.valueOf(++i)));
            }
            // the "more" list asks page by page (nowPage); the home section takes them all
            JsonObject o = ok(r.path.endsWith("/getHotProuctList") ? page(out, r.i("nowPage", 1), 10) : out);
            o.addProperty("data2", out.size());
            return o;
        };
        on(P + "/product/getHomeHotList", hot);
        on(P + "/product/getHotProuctList", hot);
        on(P + "/product/getHotProductNameList", r -> ok(arr(obj("keyword", "机票"), obj("keyword", "酒店"), obj("keyword", "电影"))));
        on(P + "/commons/getHomeSortList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.cat.getAsJsonObject("home").getAsJsonArray("section3")) {
                JsonObject s = e.getAsJsonObject();
                out.add(obj("title", str(s, "title"), "clearIcon", str(s, "pic"), "clickType", str(s, "type"),
                        "clickMsg", str(s, "type"), "url", ""));
            }
            return ok(out);
        });
        on(P + "/address/getWebChatUrl", r -> ok("http://app-v2.tickets.example/apiHtml/chat.html"));
        on(P + "/common/getSmsWithRegisterUrl", r -> ok(obj("registerUrl", "http://app-v2.tickets.example/apiHtml/register.html",
                "pictureUrl", "http://app-v2.tickets.example/apiImage/", "smsUrl", "http://app-v2.tickets.example/apiHtml/sms.html")));
        on(P + "/commons/getAboutUsInfo", r -> ok(obj("content", "<h3>关于云票</h3><p>云票：机票、火车票、酒店、电影票一站预订。</p><p>客服电话 400-000-0000</p>")));
        on(P + "/commons/getCustomerCenter", r -> ok(obj("text", "http://app-v2.tickets.example/apiHtml/help.html")));
        on(P + "/commons/addOpinion", r -> r.s("content").trim().isEmpty() ? fail("请输入反馈内容", 0) : Json.okMsg("感谢您的反馈", ""));
        on("/api/cinemaTrime/refreshshow", r -> ok(""));

        // cities
        on(P + "/area/getCityList", r -> ok(cities(false)));
        on(P + "/area/getHotCityList", r -> ok(cities(true)));
        on(P + "/area/getHotCity", r -> ok(citySorts(cities(true))));
        on(P + "/area/getCityShortNameList", r -> ok(citySorts(cities(false))));
        on(P + "/area/getProvinceName", r -> {
            JsonArray out = new JsonArray();
            List<Integer> seen = new ArrayList<>();
            for (JsonElement e : st.list("cities")) {
                JsonObject c = e.getAsJsonObject();
                int pid = c.get("parentId").getAsInt();
                if (!seen.contains(pid)) {
                    seen.add(pid);
                    out.add(citySort(obj("areaId", pid, "areaName", str(c, "province"), "parentId", 0,
                            "pinYin", str(c, "pinYin"), "shortName", str(c, "province").replaceAll("[省市]$", "")), 1));
                }
            }
            return ok(out);
        });
        on(P + "/area/getByParentIdList", r -> {
            String parent = r.any("parentId", "areaId");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "parentId").equals(parent)) {
                    out.add(citySort(city(c), 2));
                }
                if (str(c, "areaId").equals(parent)) {
                    out.addAll(districts(c));
                }
            }
            return ok(out);
        });
        on(P + "/area/getRegionList", r -> {
            // "0": the provinces; a province: its cities; a city: its districts (the address picker's three wheels)
            String id = r.s("areaId");
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement e : st.list("cities")) {
                JsonObject c = e.getAsJsonObject();
                String province = str(c, "province");
                if ((id.isEmpty() || id.equals("0")) && !seen.contains(str(c, "parentId"))) {
                    seen.add(str(c, "parentId"));
                    out.add(obj("areaId", c.get("parentId").getAsInt(), "areaName", province, "parentId", 0, "pinYin", "",
                            "shortName", province.replaceAll("[省市]$", "")));
                } else if (str(c, "parentId").equals(id)) {
                    out.add(obj("areaId", c.get("areaId").getAsInt(), "areaName", str(c, "areaName"), "parentId",
                            c.get("parentId").getAsInt(), "pinYin", str(c, "pinYin"), "shortName", str(c, "areaName")));
                } else if (str(c, "areaId").equals(id) || str(c, "areaName").equals(id)) {
                    out.addAll(districts(c));
                }
            }
            return ok(out);
        });
        Handler located = r -> {
            JsonObject c = nearestCity(r.s("lat"), r.s("lng"));
            if (c == null) {
                return fail("定位失败", 0);
            }
            JsonObject o = ok(city(c));
            // a municipality (the province is the city itself) is named once
            String province = str(c, "province");
            o.addProperty("param1", province.replaceAll("[省市]$", "").equals(str(c, "areaName")) ? province : province + str(c, "areaName") + "市");
            return o;
        };
        on(P + "/area/getCityNameByLocation", located);
        on(P + "/area/getLocationCity", r -> {
            JsonObject c = nearestCity(r.s("lat"), r.s("lng"));
            return c == null ? fail("定位失败", 0) : ok(citySort(city(c), 2));
        });
        on(P + "/area/getCityByNameOrPinyin", r -> {
            String key = r.any("name", "keyword", "cityName", "searchName").toLowerCase();
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "areaName").contains(key) || str(c, "pinYin").startsWith(key)) {
                    out.add(city(c));
                }
            }
            return ok(out);
        });

        // messages
        on(P + "/msg/getMsgHomeList", r -> {
            JsonArray out = new JsonArray();
            for (int cat = 1; cat <= 2; cat++) {
                int unread = 0;
                JsonObject latest = null;
                for (JsonObject m : st.messages) {
                    if (m.get("CATEGORY").getAsInt() == cat) {
                        latest = latest == null ? m : latest;
                        unread += m.get("IS_READ").getAsInt() == 0 ? 1 : 0;
                    }
                }
                out.add(obj("CATEGORY", cat, "COUNTNUM", unread, "TIME", latest == null ? 0 : latest.get("TIME").getAsLong(),
                        "TITLE", latest == null ? (cat == 1 ? "系统消息" : "交易消息") : str(latest, "TITLE")));
            }
            return ok(out);
        });
        on(P + "/msg/getSortMsgInfoList", r -> {
            String type = r.any("type", "category");
            JsonArray out = new JsonArray();
            for (JsonObject m : st.messages) {
                if (type.isEmpty() || str(m, "CATEGORY").equals(type)) {
                    out.add(m);
                }
            }
            JsonArray page = page(out, r.i("nowPage", 1), 10);
            JsonObject o = ok(page);
            o.addProperty("size", out.size());
            o.addProperty("data2", String.valueOf(out.size()));
            return o;
        });
        on(P + "/msg/removeMsg", r -> {
            List<String> ids = ids(r.s("id"));
            st.messages.removeIf(m -> ids.contains(str(m, "ID")));
            return ok("删除成功");
        });
        on(P + "/msg/editMsgStatus", r -> {
            List<String> ids = ids(r.s("id"));
            for (JsonObject m : st.messages) {
                if (ids.contains(str(m, "ID"))) {
                    m.addProperty("IS_READ", 1);
                }
            }
            return ok("");
        });
    }

    private JsonArray cities(boolean hotOnly) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (!hotOnly || c.get("hot").getAsBoolean()) {
                out.add(city(c));
            }
        }
        return out;
    }

    static JsonObject city(JsonObject c) {
        return obj("areaId", c.get("areaId").getAsInt(), "areaName", str(c, "areaName"), "parentId", c.get("parentId").getAsInt(),
                "pinYin", str(c, "pinYin"), "shortName", str(c, "areaName")); // the A-Z list shows shortName
    }

    private static JsonArray citySorts(JsonArray cities) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cities) {
            out.add(citySort(e.getAsJsonObject(), 2));
        }
        return out;
    }

    private static JsonObject citySort(JsonObject c, int lev) {
        JsonObject o = c.deepCopy();
        o.addProperty("sort", 0);
        o.addProperty("zipCode", 0);
        o.addProperty("Location", 0);
        o.addProperty("sortLetters", str(c, "pinYin").isEmpty() ? "#" : str(c, "pinYin").substring(0, 1).toUpperCase());
        o.addProperty("lev", lev);
        return o;
    }

    private static JsonArray districts(JsonObject c) {
        JsonArray out = new JsonArray();
        for (JsonElement d : c.getAsJsonArray("districts")) {
            JsonObject o = d.getAsJsonObject();
            out.add(obj("areaId", o.get("areaId").getAsInt(), "areaName", str(o, "areaName"),
                    "parentId", c.get("areaId").getAsInt(), "pinYin", "", "shortName", str(o, "areaName")));
        }
        return out;
    }

    JsonObject cityById(String areaId) {
        for (JsonElement e : st.list("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "areaId").equals(areaId) || str(c, "areaName").equals(areaId.replaceAll("市$", ""))) {
                return c;
            }
        }
        return null;
    }

    /** The catalogue city nearest to lat/lng, or null when they are missing or 0 (no location). */
    JsonObject nearestCity(String lat, String lng) {
        JsonObject best = null;
        try {
            double la = Double.parseDouble(lat);
            double ln = Double.parseDouble(lng);
            if (la == 0 && ln == 0) {
                return null;
            }
            double bestD = Double.MAX_VALUE;
            for (JsonElement e : st.list("cities")) {
                JsonObject c = e.getAsJsonObject();
                double d = Math.pow(Json.num(c, "lat") - la, 2) + Math.pow(Json.num(c, "lng") - ln, 2);
                if (d < bestD) {
                    bestD = d;
                    best = c;
                }
            }
        } catch (NumberFormatException ignored) {
            // no location
        }
        return best;
    }

    // ---------------------------------------------------------------- user

    private void user() {
        on(P + "/user/login", r -> {
            String name = r.any("loginName", "mobile", "userName");
            String pwd = r.any("password", "psw", "passWord");
            if (!st.loginOk(name, pwd)) {
                return fail("用户名或密码错误", 0);
            }
            JsonObject u = userInfo(name);
            u.addProperty("psw", pwd);
            return ok(u);
        });
        on(P + "/user/getUserInfo", r -> st.accounts.containsKey(r.s("loginName"))
                ? ok(userInfo(r.s("loginName"))) : fail("用户不存在", 0));
        on(P + "/user/editUserInfo", r -> {
            if (!r.s("nickName").isEmpty()) {
                st.user.addProperty("nickName", r.s("nickName"));
            }
            if (!r.s("sex").isEmpty()) {
                st.user.addProperty("sex", r.i("sex", 1));
            }
            return Json.okMsg("修改成功", "");
        });
        on(P + "/user/uploadHeadPicture", r -> {
            String pic = "head/" + st.id() + ".png"; // a path under the image server (/apiImage/), as the app prefixes it
            st.user.addProperty("picHead", pic);
            return Json.okMsg("上传成功", obj("picHead", pic));
        });
        on(P + "/sms/sendRegisterCode", r -> Json.okMsg("验证码已发送", ""));
        on(P + "/user/register", r -> {
            synchronized (st) {
                if (st.accounts.containsKey(r.s("mobile"))) {
                    return fail("该手机号已注册", 0);
                }
                if (r.s("mobile").isEmpty() || r.s("password").isEmpty() || !r.s("password").equals(r.s("surepassword"))) {
                    return fail(r.s("password").isEmpty() ? "请输入密码" : "两次输入的密码不一致", 0);
                }
                if (r.s("smsCode").isEmpty()) {
                    return fail("请输入验证码", 0);
                }
                st.accounts.put(r.s("mobile"), r.s("password"));
                return Json.okMsg("注册成功", "");
            }
        });
        on(P + "/user/getIsPayPwd", r -> ok(st.payPassword.isEmpty() ? "0" : "1"));
        on(P + "/user/addPayPwd", r -> {
            if (!r.s("payPwd").equals(r.s("confirmPayPwd"))) {
                return fail("两次输入的密码不一致", 0);
            }
            st.payPassword = st.plainPayPwd(r.s("payPwd"));
            return Json.okMsg("设置成功", "");
        });
        on(P + "/user/checkOldPayPwd", r -> st.payPwdOk(r.any("paypwd", "payPwd"))
                ? Json.okMsg("验证成功", "") : fail("旧支付密码不正确", 5));
        on(P + "/user/editPayPwd", r -> {
            if (!st.payPwdOk(r.s("payPwd"))) {
                return fail("原支付密码错误", 5);
            }
            st.payPassword = st.plainPayPwd(r.s("newPayPwd"));
            return Json.okMsg("修改成功", "");
        });
        on(P + "/sms/getResetPayPwdSms", r -> Json.okMsg("验证码已发送", ""));
        on(P + "/sms/checkResetPayPwdSmsCode", r -> r.s("smsCode").isEmpty()
                ? fail("验证码错误", 0) : Json.okMsg("验证成功", ""));
        on(P + "/user/resetPayPwd", r -> {
            st.payPassword = st.plainPayPwd(r.s("payPwd"));
            return Json.okMsg("重置成功", "");
        });
        on(P + "/user/getUserCouponWithCash", r -> ok(obj("cash", money(st.balance))));
        on(P + "/user/getCashBillList", r -> ok(page(toArray(st.cashBills), r.i("pageNum", 1), 10)));
        on(P + "/user/getCouponBillList", r -> ok(page(toArray(st.pointBills), r.i("pageNum", 1), 10)));

        // coupons and points
        on(P + "/integral/getIntegralNum", r -> ok(String.valueOf(st.points)));
        on(P + "/integral/getIntegralList", r -> ok(page(coupons(r.s("sortId"), -1, false), r.i("pageNum", 1), 10)));
        on(P + "/integral/getNotUseCouponList", r -> ok(page(coupons(r.s("sortId"), Json.num(r.data, "price"), true), r.i("pageNum", 1), 10)));
        on(P + "/integral/getSureUseCouponNum", r -> ok(String.valueOf(coupons(r.s("sortId"), -1, true).size())));
        on(P + "/integral/getHotelCouponAmount", r -> ok(String.valueOf(coupons("6", -1, true).size())));
        on(P + "/integral/getIntegralMalls", r -> {
            // one group a kind (sortId), in the catalogue's order
            Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
            for (JsonElement e : st.list("couponTypes")) {
                groups.computeIfAbsent(str(e.getAsJsonObject(), "sortId"), k -> new JsonArray()).add(couponType(e.getAsJsonObject()));
            }
            JsonArray out = new JsonArray();
            groups.values().forEach(out::add);
            return ok(out);
        });
        on(P + "/integral/getMoreIntegralBySort", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("couponTypes")) {
                if (r.s("sortId").isEmpty() || str(e.getAsJsonObject(), "sortId").equals(r.s("sortId"))) {
                    out.add(couponType(e.getAsJsonObject()));
                }
            }
            return ok(page(out, r.i("pageNum", 1), 10));
        });
        on(P + "/integral/purchaseCoupon", r -> {
            String id = r.any("couponId", "id");
            for (JsonElement e : st.list("couponTypes")) {
                JsonObject t = e.getAsJsonObject();
                if (str(t, "couponId").equals(id)) {
                    int n = Math.max(1, r.i("num", 1));
                    int cost = Integer.parseInt(str(t, "exchangeNum")) * n;
                    if (cost > st.points) {
                        return fail("积分不足", 0);
                    }
                    if (n > left(t)) {
                        return fail("优惠券已兑完", 0);
                    }
                    st.points -= cost;
                    st.exchanged.merge(id, n, Integer::sum);
                    st.pointBills.add(0, obj("billName", "兑换" + str(t, "couponName"), "couponNum", "-" + cost,
                            "logTime", System.currentTimeMillis(), "act", "1"));
                    for (int i = 0; i < n; i++) {
                        st.coupons.add(obj("id", String.valueOf(st.id()), "couponName", str(t, "couponName"), "couponType", 1,
                                "reducePrice", str(t, "reducePrice"), "sketch", str(t, "couponExplain"), "startTime", "2026-01-01",
                                "endTime", "2027-12-31", "status", 0, "choose", false, "sortId", t.get("sortId").getAsInt()));
                    }
                    return Json.okMsg("兑换成功", "");
                }
            }
            return fail("优惠券不存在", 0);
        });

        // recharge
        on(P + "/recharge/getRechargeMode", r -> ok(obj("param1", "10", "param2", "5000", "param4",
                "<p>充值金额须为10元的整数倍，10元起，单笔不超过5000元。</p>")));
        on(P + "/recharge/createRechareOrder", r -> {
            double amount = Json.num(r.data, "amount");
            if (amount <= 0) {
                return fail("充值金额不正确", 0);
            }
            Order o = st.addOrder(new Order(st.orderNo("R"), 9, amount, obj("title", "余额充值")));
            return ok(yunPayInfo(o, "9"));
        });

        // addresses
        on(P + "/address/getAddressList", r -> ok(toArray(st.addresses)));
        on(P + "/address/addAddress", r -> {
            JsonObject a = address(r, String.valueOf(st.id()));
            defaults(st.addresses, a, "defaultType");
            st.addresses.add(a);
            return Json.okMsg("添加成功", "");
        });
        on(P + "/address/editAddress", r -> {
            JsonObject old = find(st.addresses, "id", r.s("id"));
            if (old == null) {
                return fail("地址不存在", 0);
            }
            JsonObject a = address(r, r.s("id"));
            defaults(st.addresses, a, "defaultType");
            st.addresses.set(st.addresses.indexOf(old), a);
            return Json.okMsg("修改成功", "");
        });
        on(P + "/address/removeAddress", r -> remove(st.addresses, "id", r.s("id")));

        // invoices
        on(P + "/invoice/listInvoice", r -> ok(toArray(st.invoices)));
        Handler saveInvoice = r -> {
            boolean edit = !r.s("id").isEmpty();
            JsonObject old = edit ? find(st.invoices, "id", r.s("id")) : null;
            if (edit && old == null) {
                return fail("发票不存在", 0);
            }
            boolean company = r.path.contains("Company");
            JsonObject inv = obj("id", edit ? r.s("id") : String.valueOf(st.id()), "businessType", company ? "2" : "1",
                    "name", r.s("name"), "mobile", r.s("mobile"), "email", r.s("email"), "companyMobile", r.s("companyMobile"),
                    "companyAddress", r.s("companyAddress"), "bankName", r.s("bankName"), "bankNum", r.s("bankNum"),
                    "taxNum", r.s("taxNum"), "isDefault", r.s("isDefault").isEmpty() ? "0" : r.s("isDefault"));
            if (r.s("name").isEmpty()) {
                return fail("请填写发票抬头", 0);
            }
            defaults(st.invoices, inv, "isDefault");
            if (edit) {
                st.invoices.set(st.invoices.indexOf(old), inv);
            } else {
                st.invoices.add(inv);
            }
            return Json.okMsg(edit ? "修改成功" : "添加成功", "");
        };
        on(P + "/invoice/addPersonalInvoice", saveInvoice);
        on(P + "/invoice/addCompanyInvoice", saveInvoice);
        on(P + "/invoice/editPersonalInvoice", saveInvoice);
        on(P + "/invoice/editCompanyInvoice", saveInvoice);
        on(P + "/invoice/removeInvoice", r -> remove(st.invoices, "id", r.s("id")));

        // comments
        on(P + "/commons/addCommentInfo", r -> {
            Order o = st.order(r.s("orderId"));
            if (o == null) {
                return fail("订单不存在", 0);
            }
            o.info.addProperty("isComment", 1);
            st.comments.add(0, obj("id", String.valueOf(st.id()), "nickName", str(st.user, "nickName"), "headPIC", "",
                    "content", r.s("content"), "createDate", System.currentTimeMillis(), "click", 0,
                    "productId", str(o.info, "filmId")));
            return Json.okMsg("评论成功", "");
        });
        on(P + "/commons/addCommentByClick", r -> {
            JsonObject c = find(st.comments, "id", r.s("commentId"));
            if (c != null) {
                c.addProperty("click", c.get("click").getAsInt() + 1);
            }
            return ok("");
        });

        // mall
        on("/apiMallApp/seller/goodsShare/getShareInfo", r -> {
            for (JsonElement g : st.list("goods")) {
                for (JsonElement sh : g.getAsJsonObject().getAsJsonArray("shares")) {
                    if (!r.s("shareCode").isEmpty() && str(sh.getAsJsonObject(), "shareCode").equals(r.s("shareCode"))) {
                        JsonObject goods = g.getAsJsonObject();
                        return ok(obj("goodsId", str(goods, "goodsId"), "title", str(goods, "goodsName"),
                                "shareFrom", str(sh.getAsJsonObject(), "shareFrom"), "goodImg", goodsImg(goods)));
                    }
                }
            }
            return fail("分享码无效", 0);
        });
        // The mall web site (not the app) places mall orders; its page then hands the ids to the app to pay.
        on("/apiMallApp/seller/order/submitOrder", r -> {
            JsonObject goods = find(toList(st.list("goods")), "goodsId", r.s("goodsId"));
            if (goods == null) {
                return fail("商品不存在", 0);
            }
            int num = Math.max(1, r.i("num", 1));
            Order o = st.addOrder(new Order(st.orderNo("M"), 8, Json.num(goods, "price") * num, obj("title", str(goods, "goodsName"),
                    "goodsId", str(goods, "goodsId"), "goodsName", str(goods, "goodsName"), "num", num, "price", Json.num(goods, "price"),
                    "giveInter", goods.get("giveInter").getAsInt() * num, "goodsImg", goodsImg(goods))));
            return ok(obj("orderId", o.id, "payAmount", money(o.amount)));
        });
        // The orders the app pays at once (orderIds, comma-separated): their sum and the points they give.
        on("/apiMallApp/seller/order/getOrderInfo", r -> {
            List<Order> list = new ArrayList<>();
            for (String id : ids(r.any("orderIds", "orderId"))) {
                Order o = st.order(id);
                if (o == null || o.sortId != 8) {
                    return fail("订单不存在", 0);
                }
                list.add(o);
            }
            if (list.isEmpty()) {
                return fail("订单不存在", 0);
            }
            double amount = 0;
            int inter = 0;
            boolean paid = true;
            JsonArray details = new JsonArray();
            for (Order o : list) {
                amount += o.amount;
                inter += o.info.get("giveInter").getAsInt();
                paid &= o.paid();
                details.add(obj("goodsId", str(o.info, "goodsId"), "goodsName", str(o.info, "goodsName"), "num", str(o.info, "num"),
                        "amount", money(Json.num(o.info, "price")), "totalAmount", money(o.amount), "orderId", o.id,
                        "giveInter", str(o.info, "giveInter"), "goodsImg", str(o.info, "goodsImg")));
            }
            Order first = list.get(0);
            JsonObject order = obj("orderId", first.id, "orderAmount", money(amount), "payAmount", money(amount), "shopName", "云票商城",
                    "payState", paid ? "1" : "0", "orderState", "1", "createTime", String.valueOf(first.created),
                    "postage", "0", "totalGiveInter", String.valueOf(inter));
            order.add("detailList", details);
            return ok(obj("payAmount", money(amount), "totalInter", String.valueOf(inter), "order", order));
        });
    }

    private static String goodsImg(JsonObject goods) {
        return "http://app-v2.tickets.example/apiImage/goods/" + str(goods, "goodsId") + ".png";
    }

    static List<JsonObject> toList(JsonArray items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The profile of that account (the one user's state, under the account's own login name). */
    JsonObject userInfo(String loginName) {
        JsonObject u = st.user.deepCopy();
        u.addProperty("loginName", loginName);
        u.addProperty("moblie", loginName);
        u.addProperty("token", "tk-" + loginName);
        u.addProperty("cash", money(st.balance));
        u.addProperty("cloud", String.valueOf(st.points));
        u.addProperty("NotPayNum", count(0));
        u.addProperty("RefundNum", count(5) + count(4));
        u.addProperty("isPayWay", st.payPassword.isEmpty() ? 1 : 2); // 1: no payment password yet, 2: one is set
        return u;
    }

    private JsonArray coupons(String sortId, double price, boolean unusedOnly) {
        JsonArray out = new JsonArray();
        for (JsonObject c : st.coupons) {
            boolean sortOk = sortId.isEmpty() || sortId.equals("0") || str(c, "sortId").equals(sortId);
            boolean priceOk = price < 0 || price >= Json.num(c, "reducePrice");
            if (sortOk && priceOk && (!unusedOnly || c.get("status").getAsInt() == 0)) {
                out.add(c);
            }
        }
        return out;
    }

    private JsonObject couponType(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("stock");
        o.addProperty("couponNum", String.valueOf(left(t)));
        return o;
    }

    /** Coupons of that type still to exchange: its stock less those exchanged. */
    private int left(JsonObject t) {
        return t.get("stock").getAsInt() - st.exchanged.getOrDefault(str(t, "couponId"), 0);
    }

    private static JsonObject address(Req r, String id) {
        return obj("id", id, "userName", r.s("userName"), "mobile", r.s("mobile"), "provinceCode", r.s("provinceCode"),
                "provinceName", r.s("provinceName"), "cityCode", r.s("cityCode"), "cityName", r.s("cityName"),
                "regionCode", r.s("regionCode"), "regionName", r.s("regionName"), "address", r.any("detailedAddress", "address"),
                "zipCode", r.s("zipCode"), "defaultType", r.s("defaultType").isEmpty() ? "0" : r.s("defaultType"));
    }

    /** A new default item makes the others non-default. */
    private static void defaults(List<JsonObject> items, JsonObject item, String key) {
        if ("1".equals(str(item, key))) {
            for (JsonObject o : items) {
                o.addProperty(key, "0");
            }
        }
    }

    static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject o : items) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static JsonElement remove(List<JsonObject> items, String key, String value) {
        for (Iterator<JsonObject> it = items.iterator(); it.hasNext(); ) {
            if (str(it.next(), key).equals(value)) {
                it.remove();
                return Json.okMsg("删除成功", "");
            }
        }
        return fail("记录不存在", 0);
    }

    static JsonArray toArray(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    /** Page n (from 1) of size items; pageNum 0 or less gives the first page. */
    static JsonArray page(JsonArray all, int n, int size) {
        JsonArray out = new JsonArray();
        int from = (Math.max(n, 1) - 1) * size;
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static List<String> ids(String text) {
        List<String> out = new ArrayList<>();
        for (String s : text.split("[,;@]")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- orders

    static String statusName(int status) {
        switch (status) {
            case 0: return "待支付";
            case 1: return "已支付";
            case 2: return "已关闭";
            case 3: return "已取消";
            case 4: return "已退款";
            case 5: return "退款中";
            default: return "";
        }
    }

    int count(int status) {
        int n = 0;
        for (Order o : st.orders) {
            n += o.status == status && o.sortId != 9 ? 1 : 0;
        }
        return n;
    }

    private void orders() {
        on(MAIN + "/order/app/getOrderListNew", r -> {
            // sortId: the kind (1 movie, 5 flight, 6 hotel, 7 train; "" all); type: the tab ("" all, "0" unpaid, "5" refunds)
            String sort = r.any("sortId", "orderSort");
            String status = r.any("type", "status", "orderStatus");
            JsonArray out = new JsonArray();
            for (Order o : st.orders) {
                if (o.sortId == 9 || (!sort.isEmpty() && !sort.equals("0") && !sort.equals(String.valueOf(o.sortId)))) {
                    continue;
                }
                if (!status.isEmpty() && !status.equals("-1") && !statusMatches(status, o.status)) {
                    continue;
                }
                out.add(listItem(o));
            }
            return ok(page(out, r.i("pageNum", r.i("nowPage", 1)), 10));
        });
        on(MAIN + "/order/app/getNotPayAndSalesBackNum", r -> ok(obj("NOTPAY", count(0), "SALESBACK", count(5) + count(4))));
        on(P + "/order/queryOrderNoPayNum", r -> {
            int n = 0;
            for (Order o : st.orders) {
                n += o.status == 0 && (r.s("type").isEmpty() || r.s("type").equals(String.valueOf(o.sortId))) ? 1 : 0;
            }
            return ok(n);
        });
        on(P + "/order/closeNotPayOrder", r -> {
            Order o = st.order(r.s("orderId"));
            if (o == null || o.status != 0) {
                return fail(o == null ? "订单不存在" : "订单不可取消", 0);
            }
            o.status = 3;
            return Json.okMsg("订单已取消", "");
        });
        on(P + "/order/removeOrder", r -> {
            Order o = st.order(r.s("orderId"));
            if (o == null || o.status == 0) {
                return fail(o == null ? "订单不存在" : "未支付订单不可删除", 0);
            }
            st.orders.remove(o);
            return Json.okMsg("删除成功", "");
        });
        on(P + "/order/getOrderStatus", r -> {
            Order o = st.order(r.s("orderId"));
            return o == null ? fail("订单不存在", 0) : ok(obj("status", o.status, "act", o.sortId));
        });
    }

    /** The order-list tab: "0" unpaid, "5" refunds (refunding or refunded), else the status number itself. */
    private static boolean statusMatches(String asked, int status) {
        switch (asked) {
            case "unpay":
            case "notpay":
                return status == 0;
            case "refund":
            case "5":
                return status == 4 || status == 5;
            default:
                return asked.equals(String.valueOf(status));
        }
    }

    JsonObject listItem(Order o) {
        JsonObject item = obj("orderId", o.id, "sortId", o.sortId, "status", o.status, "orderStatusName", statusName(o.status),
                "act", o.sortId, "createTime", String.valueOf(o.created), "isComment", str(o.info, "isComment").isEmpty() ? "0" : str(o.info, "isComment"),
                "totalNum", str(o.info, "num").isEmpty() ? "1" : str(o.info, "num"), "totalPrice", money(o.amount),
                "amount", money(o.amount), "productNum", str(o.info, "num").isEmpty() ? "1" : str(o.info, "num"),
                "remark", str(o.info, "title") + "@" + str(o.info, "subtitle"));
        JsonObject line = o.sortId == 5 || o.sortId == 7 ? travel.listLine(o) : o.sortId == 1 || o.sortId == 6 ? stay.listLine(o)
                : obj("tilteName", str(o.info, "title"), "pic", "");
        for (int i = 1; i <= 10; i++) {
            if (!line.has("param" + i)) {
                line.addProperty("param" + i, "");
            }
        }
        item.add("list", arr(line));
        return item;
    }

    // ---------------------------------------------------------------- payment

    /**
     * Pays the orders (ids separated by commas) from the balance with the payment password: a wrong
     * password, an unknown or not-unpaid order or a short balance is refused with code 5.
     */
    JsonObject payBalance(String orderIds, String payPwd, String couponId) {
        if (!st.payPwdOk(payPwd)) {
            return fail("支付密码错误", 5);
        }
        List<Order> list = new ArrayList<>();
        double total = 0;
        for (String id : ids(orderIds)) {
            Order o = st.order(id);
            if (o == null || o.status != 0) {
                return fail(o == null ? "订单不存在" : "订单状态已变更，不能支付", 5);
            }
            list.add(o);
            total += o.amount;
        }
        if (list.isEmpty()) {
            return fail("订单不存在", 5);
        }
        JsonObject coupon = couponId == null || couponId.isEmpty() ? null : find(st.coupons, "id", couponId);
        if (coupon != null && coupon.get("status").getAsInt() == 0) {
            total = Math.max(0, total - Json.num(coupon, "reducePrice"));
        }
        if (!st.debit(total, "订单支付", list.get(0).id)) {
            return fail("余额不足", 5);
        }
        if (coupon != null) {
            coupon.addProperty("status", 1);
        }
        for (Order o : list) {
            o.status = 1;
            o.payWay = "1";
            o.info.addProperty("payTime", System.currentTimeMillis());
            int give = o.info.has("giveInter") ? o.info.get("giveInter").getAsInt() : 0; // a mall order's gift points
            if (give > 0) {
                synchronized (st) {
                    st.points += give;
                    st.pointBills.add(0, obj("billName", "商城购物赠送", "couponNum", String.valueOf(give),
                            "logTime", System.currentTimeMillis(), "act", "8"));
                }
            }
        }
        if (list.get(0).sortId == 9) {
            st.credit(total, "余额充值", list.get(0).id);
        }
        return Json.okMsg("支付成功", obj("payId", "P" + st.id()));
    }

    /** The YunPay (cloud pay) request the client hands to the pay app; the order stays unpaid. */
    JsonObject yunPayInfo(Order o, String act) {
        long now = System.currentTimeMillis();
        // The wallet reports this pay id back; /payment/checkYunPayOrderState finds the order by it.
        String payId = "Y" + st.id();
        o.info.addProperty("yunPayId", payId);
        return obj("loginName", Store.LOGIN_NAME, "merchantLoginName", "yunticketing", "amount", money(o.amount),
                "orderId", o.id, "putOrderId", o.id, "putMoney", money(o.amount), "clientId", "yt-app",
                "tradeTime", String.valueOf(now), "timeoutTime", String.valueOf(now + 30 * 60000L),
                "orderDesc", str(o.info, "title"), "extData", act, "sign", Store.md5(o.id + now).toUpperCase(),
                "act", act, "payId", payId);
    }

    /** The order with this id, or the one a YunPay pay id was handed out for. */
    Order orderOrPayId(String id) {
        Order o = st.order(id);
        if (o == null && !id.isEmpty()) {
            for (Order x : st.orders()) {
                if (id.equals(str(x.info, "yunPayId"))) {
                    return x;
                }
            }
        }
        return o;
    }

    private void pay() {
        on(P + "/payway/getPayway", r -> ok(arr(
                obj("payWay", 1, "payName", "余额支付", "icon", "http://app-v2.tickets.example/apiImage/pay/balance.png"),
                obj("payWay", 2, "payName", "云付", "icon", "http://app-v2.tickets.example/apiImage/pay/yunpay.png"),
                obj("payWay", 3, "payName", "支付宝", "icon", "http://app-v2.tickets.example/apiImage/pay/alipay.png"),
                obj("payWay", 4, "payName", "微信支付", "icon", "http://app-v2.tickets.example/apiImage/pay/wechat.png"))));
        on(P + "/payway/payment", r -> {
            Order o = st.order(r.s("orderId"));
            if (o == null) {
                return fail("订单不存在", 0);
            }
            JsonObject answer = payBalance(o.id, r.s("payPwd"), r.s("couponId"));
            if (answer.get("is").getAsInt() == 1) {
                answer.addProperty("data", "支付成功");
            }
            return answer;
        });
        on(P + "/payway/getYunpaymentInfo", r -> {
            Order o = st.order(r.s("orderId"));
            return o == null ? fail("订单不存在", 0) : ok(yunPayInfo(o, String.valueOf(o.sortId)));
        });
        on(P + "/payway/aliPay", r -> {
            Order o = st.order(r.s("orderId"));
            return o == null ? fail("订单不存在", 0) : ok(alipayOrder(o.id, o.amount));
        });
        on("/ACPay/pay.html", r -> {
            String id = r.any("orderId", "order_id", "out_trade_no", "orderNumber");
            Order o = st.order(id);
            // Alipay stays unpaid here: the sign is refused, so no payment starts.
            return o == null ? fail("订单不存在", 0) : obj("status", 1, "msg", "支付宝暂不可用，请选择其他支付方式", "data", alipayOrder(id, o.amount));
        });
        on("/ACPay/GetPayFunc.html", r -> obj("status", 1, "msg", "成功", "data", "1,2,3"));
        on(PAY + "/getAllPayWay/getPayWay", r -> ok(arr(
                obj("payway", "1", "payName", "余额支付", "icon", "", "tips", "可用余额" + money(st.balance), "msg", "", "usable", true),
                obj("payway", "2", "payName", "云付", "icon", "", "tips", "", "msg", "", "usable", true),
                obj("payway", "6", "payName", "支付宝", "icon", "", "tips", "", "msg", "", "usable", true))));
        on(PAY + "/payment/getModulePayment", r -> "recharge".equals(r.s("module"))
                ? ok(arr(obj("payWay", "2", "payWayName", "云付充值"), obj("payWay", "4", "payWayName", "银行卡充值")))
                : ok(arr(obj("payWay", "1", "payWayName", "余额支付"),
                obj("payWay", "2", "payWayName", "云付"), obj("payWay", "6", "payWayName", "支付宝"),
                obj("payWay", "4", "payWayName", "银行卡支付"))));
        on(PAY + "/payment/pay", r -> {
            String way = r.s("payWay");
            if (way.equals("1") || way.isEmpty()) {
                return payBalance(r.any("orderIds", "orderId"), r.s("payPwd"), "");
            }
            Order o = st.order(ids(r.any("orderIds", "orderId")).isEmpty() ? "" : ids(r.any("orderIds", "orderId")).get(0));
            if (o == null) {
                return fail("订单不存在", 5);
            }
            return ok(obj("content", alipayOrder(o.id, o.amount), "payId", "A" + st.id()));
        });
        on(PAY + "/payment/getYunPayApkSign", r -> {
            Order o = st.order(ids(r.any("orderIds", "orderId")).isEmpty() ? "" : ids(r.any("orderIds", "orderId")).get(0));
            return o == null ? fail("订单不存在", 5) : ok(yunPayInfo(o, r.s("act")));
        });
        on(PAY + "/payment/checkYunPayOrderState", r -> {
            Order o = orderOrPayId(r.s("orderId"));
            return ok(obj("act", o == null ? "" : String.valueOf(o.sortId == 7 ? 7 : o.sortId), "payState", o != null && o.paid() ? "1" : "0"));
        });
        on(PAY + "/payment/checkPayPassword", r -> st.payPwdOk(r.s("payPwd"))
                ? ok(obj("payToken", "PT" + st.id())) : fail("支付密码错误", 5));
        on(PAY + "/integral/getUserIntegral", r -> ok(obj("canInter", String.valueOf(st.points), "frozenInter", "0",
                "loginName", Store.LOGIN_NAME, "totalInter", String.valueOf(st.points), "userId", "1",
                "integralFlowList", page(integralFlows(), r.i("page", 1), r.i("pageSize", 10)))));
        // no points are frozen: every point is usable, so the frozen list is empty on every page
        on(PAY + "/integral/getUserFrozenInter", r -> ok(obj("canInter", String.valueOf(st.points), "frozenInter", "0",
                "loginName", Store.LOGIN_NAME, "totalInter", String.valueOf(st.points), "userId", "1",
                "frozenInterFlowList", page(new JsonArray(), r.i("page", 1), r.i("pageSize", 10)))));

        // bank cards
        on(PAY + "/bankPay/isBindBankCard", r -> {
            JsonArray cards = toArray(st.bankCards);
            return ok(obj("isBind", cards.size() > 0 ? "1" : "0", "msg", "", "bindBankNoList", cards));
        });
        on(PAY + "/bankPay/checkBankMsg", r -> {
            String no = r.s("cardNo");
            JsonObject bin = cardBin(no);
            if (no.length() < 12 || bin == null) {
                return fail(no.length() < 12 ? "银行卡号不正确" : "无法识别该卡号的发卡银行", 0);
            }
            return ok(obj("bankname", str(bin, "bank"), "bankarea", "", "bankcardtype", "借记卡", "bankcardbrand", str(bin, "bank"),
                    "bankwebsite", "", "banktel", str(bin, "tel")));
        });
        on(PAY + "/bankPay/getSmsCode", r -> Json.okMsg("验证码已发送", obj("msg", "验证码已发送")));
        on(PAY + "/bankPay/bindBankCard", r -> {
            String no = r.s("cardNo");
            JsonObject bin = cardBin(no);
            if (no.length() < 12 || bin == null) {
                return fail(no.length() < 12 ? "银行卡号不正确" : "暂不支持该银行的卡", 5);
            }
            st.bankCards.add(obj("bindId", String.valueOf(st.id()), "bankName", str(bin, "bank"), "bankCardType", "借记卡",
                    "cardNo", no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4), "name", r.s("name"),
                    "idCardNo", r.s("idCardNo"), "phone", r.s("phone"), "token", "", "type", 0));
            // an empty errorCode is a bound card; a code sends the app on to set a payment password
            return ok(obj("errorCode", st.payPassword.isEmpty() ? "1001" : ""));
        });
        on(PAY + "/bankPay/unbindBankCard", r -> {
            if (!st.payPwdOk(r.s("payPwd"))) {
                return fail("支付密码错误", 5);
            }
            JsonObject card = find(st.bankCards, "bindId", r.s("bindId"));
            if (card == null) {
                return fail("银行卡不存在", 5);
            }
            st.bankCards.remove(card);
            return ok(obj("msg", "解绑成功"));
        });
        // a card payment (act 9: a recharge) is an order that the SMS-confirmed payment pays
        Handler cardPay = r -> {
            double amount = Json.num(r.data, "payAmount");
            if (amount <= 0) {
                return fail("支付金额不正确", 5);
            }
            JsonObject card = r.s("bindId").isEmpty() ? find(st.bankCards, "token", r.s("bankToken")) : find(st.bankCards, "bindId", r.s("bindId"));
            if (card == null) {
                return fail("银行卡不存在", 5);
            }
            if (str(card, "token").isEmpty()) {
                card.addProperty("token", "BT" + st.id()); // the card is open for quick pay from now on
            }
            Order o = st.addOrder(new Order(st.orderNo("B"), 9, amount, obj("title", "银行卡充值", "bindId", str(card, "bindId"))));
            return ok(obj("token", str(card, "token"), "mainOrderId", o.id));
        };
        on(PAY + "/bankPay/firstPay", cardPay);
        on(PAY + "/bankPay/bankRePay", cardPay);
        on(PAY + "/bankPay/reSendVercode", r -> ok(obj("msg", "验证码已发送")));
        on(PAY + "/bankPay/comfirmPay", r -> {
            if (r.s("smsCode").isEmpty()) {
                return fail("验证码错误", 5);
            }
            Order o = st.order(r.s("mainOrderId"));
            if (o == null || o.status != 0) {
                return fail(o == null ? "订单不存在" : "订单已支付", 5);
            }
            o.status = 1;
            o.payWay = "4";
            st.credit(o.amount, "银行卡充值", o.id);
            return ok(obj("msg", "支付成功"));
        });
        on(PAY + "/bankPay/checkBankPay", r -> {
            Order o = st.order(r.s("mainOrderId"));
            return ok(obj("payState", o != null && o.paid() ? "1" : "0"));
        });

        // lottery
        // The user's draws: drawResult 0 won; prizesType 0 cash (balance) coupon, 1 goods coupon (toUrl: goods id);
        // recordState 0 unused, 1 used, 2 expired. recordState asked: 0 every draw, 1 prizes still held, 2 expired prizes.
        on(PAY + "/turntable/getAvailableDrawCount", r -> ok(obj("drawCount", r.s("loginName").isEmpty() ? 0 : st.lotteryDraws)));
        on(PAY + "/turntable/pageDrawList", r -> {
            String state = r.s("recordState");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("draws")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                d.remove("uses");
                boolean won = d.get("drawResult").getAsInt() == 0;
                int rs = d.get("recordState").getAsInt();
                if ("1".equals(state) ? won && rs != 2 : "2".equals(state) ? won && rs == 2 : true) {
                    out.add(d);
                }
            }
            // pageIndex counts from 0
            return ok(page(out, r.i("pageIndex", 0) + 1, r.i("pageSize", 20)));
        });
        // a prize coupon: its value, what was paid with it and what is left (nothing once expired)
        on(PAY + "/turntable/getCouponList", r -> {
            JsonObject d = find(toList(st.list("draws")), "id", r.s("id"));
            if (d == null || d.get("drawResult").getAsInt() != 0) {
                return fail("奖品不存在", 0);
            }
            double used = 0;
            for (JsonElement u : d.getAsJsonArray("uses")) {
                used += Json.num(u.getAsJsonObject(), "amount");
            }
            int state = d.get("recordState").getAsInt();
            return ok(obj("useValue", Json.price(used), "balanceValue", Json.price(state == 2 ? 0 : Json.num(d, "value") - used),
                    "drawRecord", obj("recordState", state, "value", str(d, "value"), "invalidTime", str(d, "invalidTime")),
                    "couponList", d.getAsJsonArray("uses").deepCopy()));
        });
        on("/app/balanceInvest", r -> ok(""));
    }

    /**
     * The points flows, newest first: ioType 2 a gain, 1 a spending (the list signs them "+" and "-"),
     * the amount unsigned, the time as text and the points left after each flow.
     */
    private JsonArray integralFlows() {
        JsonArray out = new JsonArray();
        synchronized (st) {
            int remain = st.points;
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (JsonObject b : st.pointBills) {
                int n = Integer.parseInt(str(b, "couponNum"));
                out.add(obj("act", str(b, "act"), "inDate", f.format(new java.util.Date(b.get("logTime").getAsLong())),
                        "inter", String.valueOf(Math.abs(n)), "interFlowId", String.valueOf(b.get("logTime").getAsLong()),
                        "ioType", n < 0 ? "1" : "2", "note", str(b, "billName"), "loginName", Store.LOGIN_NAME,
                        "remainInter", String.valueOf(remain)));
                remain -= n;
            }
        }
        return out;
    }

    /** The bank of a card number, by the catalogue's number prefixes; null if none fits. */
    private JsonObject cardBin(String cardNo) {
        for (JsonElement e : st.list("cardBins")) {
            if (cardNo.startsWith(str(e.getAsJsonObject(), "prefix"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Alipay's app payment checks an RSA signature over these parameters and needs fields such as
     * charset, sign_type, timestamp and version. This string has a fixed sign and none of those
     * fields, so Alipay would not start a payment with it.
     */
    static String alipayOrder(String orderId, double amount) {
        return "app_id=2026000000000000&biz_content={\"out_trade_no\":\"" + orderId + "\",\"total_amount\":\"" + money(amount)
                + "\"}&method=alipay.trade.app.pay&sign=STANDIN";
    }
}
