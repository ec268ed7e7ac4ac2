// Replacement for the platform's servers (part of stubs/server): the v2 legacy API under /api2/
// (gaps/server-endpoints.md §5). Plain form fields in, {result, code, msg, data} out, code "0000"
// for success and "4005" for a stale or unknown token; pay passwords arrive as typed. Works on the
// same state as v3; the paths no screen calls reuse the v3 handlers.
package com.belvovio.zhengdonghui.belvovio.stubs.server;

import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.ApiError;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.Call;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.Handler;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Bank;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Card;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Coupon;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Invest;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Product;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Token;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.fail;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.m;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.page;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.s;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.mask;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.money;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.rate;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.round;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformV3Money.status;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformV3Money.whole;

final class PlatformV2 {
    private PlatformV2() {
    }

    static Map<String, Object> done(String msg) {
        return m("result", true, "code", "0000", "msg", msg);
    }

    static Map<String, Object> done(String msg, Object data) {
        return m("result", true, "code", "0000", "msg", msg, "data", data);
    }

    static User byName(Call c) {
        User u = c.st.userByName(c.get("username"));
        if (u == null) {
            u = c.st.userByName(c.get("cellphone"));
        }
        if (u == null) {
            throw new ApiError(200, "1002", "用户不存在");
        }
        c.st.settle(u);
        return u;
    }

    static Product product(Call c, String key) {
        Product p = c.st.product(c.get(key));
        if (p == null) {
            throw new ApiError(200, "1004", "产品不存在");
        }
        return p;
    }

    /** The product of that line the request names by "id", else the line's first. */
    static Product named(Call c, String line) {
        Product p = c.get("id").isEmpty() ? null : product(c, "id");
        return p != null && line.equals(p.line) ? p : c.st.line(line).get(0);
    }

    static Coupon coupon(Call c, User u, String id) {
        if (id.isEmpty() || "0".equals(id)) {
            return null;
        }
        Coupon x = c.st.coupon(id);
        if (x == null || x.uid != u.uid || !"0".equals(c.st.couponStatus(x))) {
            throw fail("优惠券不可用");
        }
        return x;
    }

    static Map<String, Object> userCard(Call c, Card card) {
        return card == null ? null : m("bank_id", card.bankId, "bank_name", card.bankName,
                "bank_num", PlatformV3Money.maskCard(card.cardNo), "id", s(card.id), "img_url", c.url("/files/bank-" + card.bankId + ".png"));
    }

    /** The caller; the salary account screen asks wages and charge/index with its username only, no token. */
    static User caller(Call c) {
        User named = c.st.userByName(c.get("username"));
        return c.get("token").isEmpty() && named != null ? named : c.user();
    }

    static Map<String, Object> login(Call c) {
        User u = c.st.userByName(c.get("username"));
        if (u == null || !PlatformV3User.samePwd(c.get("password"), u.pwd)) {
            throw new ApiError(200, "1003", "用户名或密码错误");
        }
        return PlatformV3User.loginBean(u);
    }

    static void register(Map<String, Handler> t) {
        t.put("oauth/getaccesstoken", c -> {
            User u = c.st.userByName(c.get("username"));
            if (u == null || !PlatformV3User.samePwd(c.get("login_pwd"), u.pwd)) {
                return m("result", false, "code", "4005", "msg", "登录已失效，请重新登录");
            }
            Token tok = c.st.issueToken(u);
            return done("成功", m("token", tok.token, "expire_time", s(tok.expire)));
        });
        t.put("account", c -> {
            User u = c.user();
            Map<String, Object> a = PlatformV3User.account(c, u);
            a.put("bank_count", u.card == null ? 0 : 1);
            a.put("apply", m("paypwd_status", u.payPwd.isEmpty() ? "0" : "1", "id_status", u.idcard.isEmpty() ? "0" : "1"));
            return a;
        });
        t.put("member/checkgesturepassword", c -> {
            User u = byName(c);
            return m("result", !u.gesture.isEmpty(), "code", "0000", "msg", u.gesture.isEmpty() ? "未设置手势密码" : "已设置手势密码");
        });
        t.put("member/cleangesturepassword", c -> {
            User u = c.user();
            u.gesture = "";
            return m("result", true, "code", "0000", "msg", "手势密码已清除");
        });
        t.put("member/gesturepasswordlogin", c -> {
            User u = byName(c);
            if ("gesture".equals(c.get("ctl"))) {
                // GestureResetActivity: the confirmed pattern (4+ points) becomes the gesture
                if (c.get("password").length() < 4) {
                    throw new ApiError(200, "1004", "手势密码至少连接4个点");
                }
                u.gesture = PlatformCrypto.md5(c.get("password"));
                return done("手势密码重新设置成功");
            }
            if (!PlatformV3User.samePwd(c.get("password"), u.pwd)) {
                throw new ApiError(200, "1003", "登录密码错误");
            }
            u.gesture = "";
            return done("验证成功，请重新设置手势密码");
        });
        t.put("login", c -> {
            if (!c.get("sign").isEmpty() && !c.get("sign").equals(PlatformCrypto.md5(c.get("username") + "|" + c.get("password")))) {
                throw new ApiError(200, "1005", "签名错误");
            }
            return login(c);
        });
        t.put("member/login", PlatformV2::login);

        t.put("invest", c -> {
            List<Object> list = new ArrayList<>();
            for (Product p : page(c.st.line("fixed"), c.page())) {
                list.add(m("id", s(p.id), "borrow_uuid", p.uuid, "borrow_status", "1".equals(status(c, p)) ? "2" : "3",
                        "borrow_interest_rate", rate(p.rate), "borrow_duration", p.term + p.termUnit, "repayment_type", "按月付息，到期还本",
                        "borrow_min", whole(p.min), "reward", p.reward, "lefttime", (int) Math.max(0, p.end - c.st.now()),
                        "progress", p.progress(), "need", whole(p.surplus())));
            }
            return m("list", list);
        });
        t.put("invest/detail", c -> {
            Product p = product(c, "id");
            User u = c.optionalUser();
            List<Object> coupons = new ArrayList<>();
            if (u != null) {
                for (Coupon x : c.st.coupons) {
                    if (x.uid == u.uid && "0".equals(c.st.couponStatus(x)) && !"3".equals(x.type)) {
                        coupons.add(PlatformV3Money.coupon(c, x));
                    }
                }
            }
            return m("need", whole(p.surplus()), "lefttime", s(Math.max(0, p.end - c.st.now())), "progress", s(p.progress()),
                    "account_money", u == null ? "0.00" : money(u.balance), "salary", u == null ? "0.00" : money(u.wages),
                    "borrow_name", p.name, "borrow_money", whole(p.total), "borrow_min", whole(p.min),
                    "borrow_duration", s(p.term), "repayment_type", "天".equals(p.termUnit) ? "1" : "2", // the screen adds 天 for "1", else 个月
                    "borrow_interest_rate", rate(p.rate), "reward", p.reward, "islock", p.lockPwd.isEmpty() ? "0" : "1", "password", p.lockPwd,
                    "auto_fill_money", PlatformV3Money.autoFill(p), "coupon_num", s(coupons.size()), "list", coupons,
                    "paypwd_status", u == null || u.payPwd.isEmpty() ? "0" : "1", "id_status", u == null || u.idcard.isEmpty() ? "0" : "1",
                    "borrow_id", s(p.id), "borrow_status", "1".equals(status(c, p)) ? "2" : "3", "borrow_uuid", p.uuid);
        });
        t.put("invest/reason", c -> {
            Product p = product(c, "id");
            List<String> pics = new ArrayList<>();
            for (int k = 1; k <= 3; k++) {
                pics.add("/files/reason-" + p.id + "-" + k + ".png");
            }
            List<String> protect = new ArrayList<>();
            protect.add("本息保障：风险备付金全额保障");
            protect.add("资金存管：银行存管，专款专用");
            protect.add("风控审核：多重审核，实地尽调");
            List<String> info = new ArrayList<>();
            info.add("项目名称：" + p.name);
            info.add("借款金额：" + whole(p.total) + "元");
            info.add("借款期限：" + p.term + p.termUnit);
            return m("protect_way", protect, "borrow_info", info, "picfile", pics);
        });
        t.put("debt/index", c -> {
            List<Object> list = new ArrayList<>();
            for (Product p : c.st.line("debt")) {
                list.add(m("id", s(p.id), "debt_uuid", p.uuid, "debt_status", PlatformV3Money.debtStatus(c, p),
                        "debt_interest_rate", rate(p.rate), "start_time", s(p.begin), "end_time", s(p.end),
                        "join_min", whole(p.min), "debt_name", p.name));
            }
            return m("list", list);
        });
        t.put("debt/detail", c -> {
            Product p = product(c, "id");
            User u = c.optionalUser();
            return m("id", s(p.id), "has_join", u != null && !c.st.invests(u, "debt").isEmpty() ? "1" : "0", "debt_name", p.name,
                    "debt_money", whole(p.total), "start_time", s(p.begin), "end_time", s(p.end), "debt_interest_rate", rate(p.rate),
                    "back_type", "随时转出", "debt_info", p.info, "join_min", whole(p.min), "join_need", whole(p.surplus()),
                    "progress", s(p.progress()), "is_done", p.surplus() <= 0.001, "auto_fill_money", PlatformV3Money.autoFill(p),
                    "account_money", u == null ? "0.00" : money(u.balance), "salary", u == null ? "0.00" : money(u.wages),
                    "paypwd_status", u == null || u.payPwd.isEmpty() ? 0 : 1, "id_status", u == null || u.idcard.isEmpty() ? 0 : 1,
                    "debt_uuid", p.uuid);
        });
        t.put("storage/detail", c -> storage(c, product(c, "id")));
        t.put("experience/getexpinfo", c -> {
            Product gold = named(c, "gold");
            List<Object> list = new ArrayList<>();
            for (Product p : c.st.line("storage")) {
                list.add(m("id", s(p.id), "interest_rate", rate(p.rate), "progress", p.progress(), "qixian", p.term + p.termUnit,
                        "reward", p.reward, "st", status(c, p), "storage_name", p.name, "surplus_money", whole(p.surplus()),
                        "unit_price", whole(p.unit)));
            }
            return m("exp", exp(gold), "storage", list);
        });
        t.put("invest/enableinvest", c -> {
            Map<String, Object> out = done("成功");
            Product gold = named(c, "gold");
            out.put("exp", exp(gold));
            Product rookie = named(c, "novice");
            out.put("rookie", m("duration", rookie.term + rookie.termUnit, "id", s(rookie.id), "interest_rate", rate(rookie.rate),
                    "name", rookie.name, "progress", s(rookie.progress()), "reward", rookie.reward));
            List<Object> golds = new ArrayList<>();
            golds.add(m("gold_id", s(gold.id), "gold_name", gold.name, "interest_rate", rate(gold.rate), "gold_term", s(gold.term),
                    "progress", s(gold.progress())));
            out.put("gold", golds);
            List<Object> storage = new ArrayList<>();
            for (Product p : c.st.line("storage")) {
                storage.add(m("duration", p.term + p.termUnit, "id", s(p.id), "interest_rate", rate(p.rate), "name", p.name,
                        "progress", s(p.progress()), "reward", p.reward));
            }
            out.put("storage", storage);
            List<Object> borrow = new ArrayList<>();
            for (Product p : c.st.line("fixed")) {
                borrow.add(m("duration", p.term + p.termUnit, "id", s(p.id), "interest_rate", rate(p.rate), "name", p.name,
                        "progress", s(p.progress())));
            }
            out.put("borrow", borrow);
            List<Object> debt = new ArrayList<>();
            for (Product p : c.st.line("debt")) {
                debt.add(m("end_time", s(p.end), "id", s(p.id), "interest_rate", rate(p.rate), "name", p.name,
                        "progress", s(p.progress()), "start_time", s(p.begin)));
            }
            out.put("debt", debt);
            return out;
        });
        t.put("index/rookie", c -> {
            Product p = c.st.line("novice").get(0);
            return m("id", s(p.id), "storage_id", s(p.id), "storage_name", p.name, "storage_money", whole(p.total), "interest_rate", rate(p.rate),
                    "unit_price", whole(p.unit), "surplus_money", whole(p.surplus()), "progress", p.progress(),
                    "duration", p.term + p.termUnit, "up_day", s(p.termDays()), "reward", p.reward, "st", status(c, p));
        });
        t.put("index/index", c -> {
            List<Object> posters = new ArrayList<>();
            String[] titles = {"新手专享", "凤宝宝热销", "邀请有礼"};
            for (int k = 0; k < titles.length; k++) {
                posters.add(m("id", s(k + 1), "target", "1", "title", titles[k], "url", c.url("/files/banner-" + (k + 1) + ".png")));
            }
            List<Object> invest = new ArrayList<>();
            for (String line : new String[]{"novice", "storage", "vip"}) {
                for (Product p : c.st.line(line)) {
                    invest.add(m("id", s(p.id), "storage_name", p.name, "storage_money", whole(p.total), "interest_rate", rate(p.rate),
                            "unit_price", whole(p.unit), "surplus_money", whole(p.surplus()), "rookie", "novice".equals(line) ? "1" : "0",
                            "target", "1", "url", c.url("/h5/product/" + p.id), "storage_money_chr", whole(p.total) + "元",
                            "st", status(c, p), "progress", p.progress(), "reward", p.reward, "max_money", whole(p.max),
                            "begin_time", s(p.begin), "end_time", s(p.end), "status", status(c, p)));
                }
            }
            return m("poster", posters, "invest", invest, "debt", m("id", s(c.st.line("debt").get(0).id)));
        });

        t.put("invest/ajaxinvest", c -> {
            User u = c.user();
            Product p = product(c, "borrow_id");
            c.checkPayPwd(u, c.get("paypwd"));
            Map<?, ?> check = (Map<?, ?>) PlatformV3Money.place(c, u, p, c.money("money"), null, c.get("borrow_pass"), false, "invest");
            List<Object> coupons = new ArrayList<>();
            for (Coupon x : c.st.coupons) {
                if (x.uid == u.uid && "0".equals(c.st.couponStatus(x)) && !"3".equals(x.type) && c.money("money") >= x.moneyLimit) {
                    coupons.add(PlatformV3Money.coupon(c, x));
                }
            }
            return m("list", coupons, "money", check.get("invest_money"), "interest", check.get("interest"), "reward", p.reward,
                    "allrevenue", check.get("allrevenue"));
        });
        t.put("invest/investmoney", c -> {
            User u = c.user();
            Product p = product(c, "borrow_id");
            c.checkPayPwd(u, c.get("paypwd"));
            Map<?, ?> r = (Map<?, ?>) PlatformV3Money.place(c, u, p, c.money("money"), coupon(c, u, c.get("coupon[0]")),
                    c.get("borrow_pass"), true, "invest");
            return m("redpack", r.get("redpack"));
        });
        t.put("debt/joincheck", c -> debtJoin(c, false));
        t.put("debt/dojoin", c -> debtJoin(c, true));
        t.put("storage/checkinvest", c -> {
            User u = c.user();
            Product p = product(c, "storage_id");
            c.checkPayPwd(u, c.get("password"));
            Map<?, ?> r = (Map<?, ?>) PlatformV3Money.place(c, u, p, c.money("money"), coupon(c, u, c.get("coupon")), "", false, "storage");
            return m("name", p.name, "invest_money", r.get("invest_money"), "account_money", r.get("account_money"),
                    "coupon_money", r.get("coupon_money"), "allrevenue", r.get("allrevenue"),
                    "expectedinfo", r.get("interest"));
        });
        t.put("storage/invest", c -> {
            User u = c.user();
            Product p = product(c, "storage_id");
            Map<?, ?> r = (Map<?, ?>) PlatformV3Money.place(c, u, p, c.money("money"), coupon(c, u, c.get("coupon")), "", true, "storage");
            return m("redpack", r.get("redpack"));
        });
        t.put("account/accountinfo", c -> {
            User u = c.user();
            int n = 0;
            for (Coupon x : c.st.coupons) {
                if (x.uid == u.uid && "0".equals(c.st.couponStatus(x)) && !"3".equals(x.type)) {
                    n++;
                }
            }
            return m("available_money", money(u.balance), "coupon_num", s(n));
        });
        t.put("invest/record", c -> records(c, product(c, "id"), "invest_money"));
        t.put("debt/record", c -> records(c, product(c, "id"), "join_money"));
        t.put("storage/record", c -> records(c, product(c, "storage_id"), "invest_money"));
        t.put("account/investdetail", c -> {
            User u = c.user();
            String[] lines = "1".equals(c.get("type")) ? new String[]{"fixed"} : "2".equals(c.get("type")) ? new String[]{"debt"}
                    : "3".equals(c.get("type")) ? new String[]{"storage", "novice", "vip"} : new String[0];
            List<Invest> sel = new ArrayList<>();
            for (Invest i : c.st.invests(u, lines)) {
                if (!i.experience) {
                    sel.add(0, i);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Invest i : page(sel, c.page())) {
                list.add(m("name", c.st.product(i).name, "money", money(i.money), "status", "1".equals(i.status) ? "持有中" : "已回款",
                        "add_time", s(i.time)));
            }
            return m("list", list);
        });
        t.put("experience/joincheckexp", c -> expJoin(c, false));
        t.put("experience/dojoinexp", c -> expJoin(c, true));
        t.put("experience/checkwithdrawexp", c -> {
            User u = c.user();
            if (u.goldInterest <= 0) {
                throw fail("暂无可提取的体验金收益");
            }
            return done("可提取收益" + money(u.goldInterest) + "元");
        });
        t.put("experience/freezeinterestexp", c -> {
            User u = c.user();
            double amount = u.goldInterest;
            if (amount <= 0) {
                throw fail("暂无可提取的体验金收益");
            }
            for (Invest i : c.st.invests(u, "gold")) {
                if ("2".equals(i.status)) {
                    i.fee = -1;
                }
            }
            u.goldInterest = 0;
            u.balance = round(u.balance + amount);
            c.st.tx(u, 7, amount, "体验金收益提取");
            return done("收益" + money(amount) + "元已转入可用余额");
        });
        t.put("experience/getuserexpinfo", c -> {
            User u = c.user();
            double freeze = 0;
            double freezeInterest = 0;
            double all = 0;
            double today = 0;
            int count = 0;
            long dayStart = c.st.now() - c.st.now() % PlatformState.DAY;
            for (Invest i : c.st.invests(u, "gold")) {
                count++;
                if ("1".equals(i.status)) {
                    freeze += i.money;
                    freezeInterest += c.st.interest(i);
                } else {
                    all += i.paidInterest;
                }
                if (i.time >= dayStart) {
                    today += i.money;
                }
            }
            int recharges = 0;
            for (PlatformState.Tx x : c.st.txs) {
                if (x.uid == u.uid && x.type == 1) {
                    recharges++;
                }
            }
            Product gold = c.st.line("gold").get(0);
            return m("exp", exp(gold), "userinfo", m("exp_account", money(u.goldMoney), "available_interest", money(u.goldInterest),
                    "freeze_money", money(freeze), "freeze_interest", money(freezeInterest), "all_join_interest", money(all + freezeInterest),
                    "have_interest", money(all - u.goldInterest), "progress", s(gold.progress()), "all_interest", money(all),
                    "expire_money", money(0), "no_expire_money", money(u.goldMoney), "today_invest_money", money(today),
                    "invest_count", s(count), "recharge_count", s(recharges)));
        });
        t.put("experience/getuserexpinvest", c -> {
            User u = c.user();
            List<Invest> sel = new ArrayList<>();
            for (Invest i : c.st.invests(u, "gold")) {
                sel.add(0, i);
            }
            List<Object> list = new ArrayList<>();
            for (Invest i : page(sel, c.page())) {
                list.add(m("join_money", money(i.money), "join_interest", money("1".equals(i.status) ? c.st.interest(i) : i.paidInterest),
                        "status", i.status, "add_time", s(i.time)));
            }
            return list;
        });

        t.put("charge/index", c -> {
            User u = caller(c);
            return m("username", u.username, "realname", u.realname, "idcard", u.idcard, "bank", userCard(c, u.card));
        });
        t.put("charge/initparameter", c -> PlatformV3Money.payOrder(c, c.user(), c.get("bankid"), c.money("money")));
        t.put("bank/getbanks", c -> {
            List<Object> list = new ArrayList<>();
            for (Bank b : c.st.banks) {
                list.add(m("bank_id", b.id, "bank_name", b.name, "url", c.url("/files/bank-" + b.id + ".png"), "bank_auth_money", whole(b.auth)));
            }
            return list;
        });
        t.put("bank/userbankcard", c -> {
            User u = c.user();
            if (u.card == null) {
                throw new ApiError(200, "1006", "您还未绑定银行卡");
            }
            return userCard(c, u.card);
        });
        t.put("bank/bankcard", c -> {
            User u = c.user();
            Card card = PlatformV3Money.addCard(c, u, c.get("bankid"), c.get("cardno"), c.get("cellphone"), c.get("realname"),
                    c.get("id_card"), c.get("bank_province"), c.get("bank_city"), c.get("address"));
            return userCard(c, card);
        });
        t.put("bank/bankdelete", c -> {
            User u = c.user();
            if (u.card == null) {
                throw fail("您还未绑定银行卡");
            }
            if (u.balance > 0) {
                throw fail("账户有余额时不能删除银行卡");
            }
            u.card = null;
            return done("银行卡已删除");
        });
        t.put("withdraw/checkwithdraw", c -> {
            User u = c.user();
            c.checkPayPwd(u, c.get("paypwd"));
            double money = c.money("money");
            double fee = PlatformV3Money.fee(u);
            if (money <= 0 || money + fee > u.balance + 0.001) {
                throw fail("可提现金额不足");
            }
            return m("withdraw_fee", money(fee));
        });
        t.put("withdraw/actwithdraw", c -> {
            User u = c.user();
            double money = PlatformV3Money.withdraw(c, u, "withdraw", c.money("money"), c.get("paypwd"));
            return done("提现申请已提交，" + money(money) + "元预计1-2个工作日到账");
        });
        t.put("wages", c -> PlatformV3Money.allSalary(c, caller(c)));
        t.put("coupon", c -> {
            User u = c.user();
            String status = c.get("status");
            List<Object> list = new ArrayList<>();
            for (Coupon x : c.st.coupons) {
                if (x.uid == u.uid && c.st.couponStatus(x).equals(status.isEmpty() ? "0" : status)) {
                    list.add(PlatformV3Money.coupon(c, x));
                }
            }
            return m("list", page(list, c.page()));
        });
        t.put("coupon/currentcoupon", c -> {
            User u = c.user();
            List<Object> list = new ArrayList<>();
            for (Coupon x : c.st.coupons) {
                if (x.uid == u.uid && "0".equals(c.st.couponStatus(x)) && !"3".equals(x.type)) {
                    list.add(m("id", s(x.id), "date_limit", "0", "duration", s(x.duration), "end_time", s(x.end), "money", money(x.money),
                            "money_limit", whole(x.moneyLimit), "product_limit", "全部产品", "type", x.type, "rate", rate(x.rate)));
                }
            }
            return m("count", s(list.size()), "list", list);
        });
        t.put("financperson/index", c -> {
            Map<String, Object> f = PlatformV3Money.finance(c, c.user());
            return m("current_balance", f.get("current_balance"), "all_bouns", f.get("all_bouns"), "todaybonus", f.get("todaybonus"),
                    "future_bonus", f.get("future_bonus"));
        });
        t.put("financperson/fpprofit", c -> {
            double amount = PlatformV3Money.withdrawBonus(c, c.user());
            return done("佣金" + money(amount) + "元已转入可用余额");
        });
        t.put("index/share", c -> {
            User u = c.optionalUser();
            return PlatformV3User.shares(c, u == null ? c.st.userByName(c.get("username")) : u, "invitation");
        });
        t.put("financperson/invitenum", c -> {
            User u = c.user();
            Map<String, Object> f = PlatformV3Money.finance(c, u);
            return m("fans_num", f.get("fans_num"), "total_bonus", f.get("total_bonus"), "uuid", u.uuid, "regurl", f.get("regurl"),
                    "share", PlatformV3User.shares(c, u, "invitation"));
        });
        t.put("index/invitation_share", c -> {
            User u = c.user();
            return m("fp_level", PlatformV3User.fpLevel(c, u), "list", PlatformV3User.shares(c, u, "invitation"));
        });
        t.put("index/index_share", c -> PlatformV3User.shares(c, c.st.userByName(c.get("username")), "download_app"));
        t.put("index/initimage", c -> m("id", "1", "cover_image", c.url("/files/splash-1.png")));

        // Paths no screen calls: the v3 handler of the same job answers.
        Map<String, Handler> v3 = PlatformServer.get3();
        alias(t, v3, "msg/sysmsg", "message/list");
        alias(t, v3, "msg/viewmsg", "message/detail");
        alias(t, v3, "article/articlelist", "article/list");
        alias(t, v3, "article/getappnoticelists", "article/notice");
        alias(t, v3, "account/suggest", "user/suggest");
        alias(t, v3, "index/version", "index/version");
        alias(t, v3, "bank/getprovince", "bank/province");
        alias(t, v3, "bank/getcity", "bank/city");
        alias(t, v3, "financperson/bonuslog", "finance/bonuslog");
        alias(t, v3, "financperson/fanscenter", "finance/fans");
        alias(t, v3, "account/ljprofit", "account/profitlog");
        alias(t, v3, "account/nextrepay", "account/nextrepay");
        alias(t, v3, "account/myinvest", "account/myinvest");
        alias(t, v3, "account/mydebtdetail", "account/mydebt");
        alias(t, v3, "account/assets", "account/assets");
        alias(t, v3, "account/joinback", "invest/debt_back_check");
        alias(t, v3, "account/doback", "invest/debt_back");
        alias(t, v3, "coupon/withdraw", "coupon/withdraw");
        alias(t, v3, "gold/goldcouponlist", "account/goldtools");
        alias(t, v3, "gold/userrecord", "account/mygold");
        alias(t, v3, "gold/withdrawinterest", "account/gold_withdraw");
        alias(t, v3, "member/sendsms", "user/sms");
        alias(t, v3, "member/register_add", "user/register");
        alias(t, v3, "member/idcard", "user/certification");
        alias(t, v3, "member/setpassword", "user/password");
        alias(t, v3, "member/resetpassword", "user/noauth_password");
        t.put("member/register_fmc", c -> {
            c.q.put("type", "invitation_code_status");
            return v3.get("user/noauth_check").handle(c);
        });
        t.put("member/setgesturepassword", c -> {
            c.q.put("ctl", "gesture");
            c.q.put("password", PlatformCrypto.md5(c.get("password")));
            return v3.get("user/password").handle(c);
        });
        t.put("gold/detail", c -> {
            c.q.put("id", s(named(c, "gold").id));
            return v3.get("product/detail").handle(c);
        });
        t.put("gold/record", c -> {
            c.q.put("id", s(named(c, "gold").id));
            return v3.get("product/records").handle(c);
        });
        t.put("gold/joincheck", c -> expJoin(c, false));
        t.put("gold/dojoin", c -> expJoin(c, true));
        t.put("gold/checkwithdrawinterest", c -> t.get("experience/checkwithdrawexp").handle(c));
        t.put("invest/paymentlist", c -> v3.get("account/myinvest").handle(c));
        t.put("index/index2", c -> t.get("index/index").handle(c));
        t.put("index/proindex", c -> t.get("invest/enableinvest").handle(c));
        t.put("wages/wagesinterest", c -> {
            User u = c.user();
            return m("live_interest", money(c.st.earned(u, 6)), "list", new ArrayList<>());
        });
        t.put("wages/wagesrecord", c -> {
            c.q.put("type", "8");
            return v3.get("account/assets").handle(c);
        });
        t.put("wages/docharge", c -> v3.get("wages/transfer").handle(c));
        t.put("wages/wageswithdraw", c -> {
            User u = c.user();
            double money = PlatformV3Money.withdraw(c, u, "wages", c.money("money"), c.get("paypwd"));
            return done("工资提现" + money(money) + "元已提交");
        });
        t.put("wages/checkwageswithdraw", c -> {
            User u = c.user();
            if (c.money("money") > u.wages + 0.001) {
                throw fail("工资余额不足");
            }
            return m("withdraw_fee", money(0));
        });
    }

    /** v2 passes raw passwords: the v3 handler gets them hashed as v3 callers send them. */
    static void alias(Map<String, Handler> t, Map<String, Handler> v3, String v2path, String v3path) {
        t.put(v2path, c -> {
            for (String k : new String[]{"password", "oldpassword", "paypwd"}) {
                if (!c.get(k).isEmpty() && !c.get(k).matches("[0-9a-f]{32}")) {
                    c.q.put(k, PlatformCrypto.md5(c.get(k)));
                }
            }
            return v3.get(v3path).handle(c);
        });
    }

    static Map<String, Object> exp(Product gold) {
        return m("name", gold.name, "rate", rate(gold.rate), "term", s(gold.term), "id", s(gold.id));
    }

    static Map<String, Object> storage(Call c, Product p) {
        return m("id", s(p.id), "storage_name", p.name, "storage_type", PlatformV3Money.typeOf(p), "storage_money", whole(p.total),
                "interest_rate", rate(p.rate), "unit_price", whole(p.unit), "surplus_money", whole(p.surplus()),
                "begin_time", s(p.begin), "end_time", s(p.end), "reward", p.reward, "status", status(c, p),
                "rookie", "novice".equals(p.line) ? "1" : "0", "st", status(c, p), "qixian", p.term + p.termUnit, "progress", p.progress());
    }

    static Object records(Call c, Product p, String moneyKey) {
        List<Invest> sel = new ArrayList<>();
        for (Invest i : c.st.invests) {
            if (i.productId == p.id) {
                sel.add(0, i);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Invest i : page(sel, c.page())) {
            list.add(m("username", mask(c.st.user(i.uid).username), moneyKey, money(i.money), "add_time", s(i.time)));
        }
        return m("list", list);
    }

    static Object debtJoin(Call c, boolean commit) {
        User u = c.user();
        Product p = product(c, "debt_id");
        Map<?, ?> r = (Map<?, ?>) PlatformV3Money.place(c, u, p, c.money("money"), null, "", commit, "debt");
        return m("join_money", r.get("join_money"));
    }

    static Object expJoin(Call c, boolean commit) {
        User u = c.user();
        Product gold = c.st.line("gold").get(0);
        double money = c.money("money");
        Map<?, ?> r = (Map<?, ?>) PlatformV3Money.place(c, u, gold, money, null, "", commit, "gold");
        return commit ? done("体验金投资成功，预期收益" + money(c.st.expectInterest(gold, money, 0)) + "元")
                : done("可投资体验金" + r.get("invest_money") + "元，预期收益" + r.get("interest") + "元");
    }
}
