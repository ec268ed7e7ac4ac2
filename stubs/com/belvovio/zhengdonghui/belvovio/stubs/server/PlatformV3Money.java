// Replacement for the platform's servers (part of stubs/server): v3 endpoints for products
// (lists, details, records), investing (tools, check, join, redeem), my investments, experience
// gold, bank cards, recharge orders, withdrawals, wages, money records, coupons and commissions
// (gaps/server-endpoints.md §4.3 to §4.6). Every reply is computed from PlatformState.
package com.belvovio.zhengdonghui.belvovio.stubs.server;

import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.ApiError;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.Call;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.Handler;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Bank;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Bonus;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Card;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Coupon;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Invest;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.PayOrder;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Product;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Profit;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Tx;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.fail;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.m;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.message;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.page;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.s;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.DAY;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.mask;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.money;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.rate;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.round;

final class PlatformV3Money {
    static final int FREE_WITHDRAWALS = 3;
    static final double WITHDRAW_FEE = 2.0;

    private PlatformV3Money() {
    }

    /** Client type name of a product line. */
    static String typeOf(Product p) {
        switch (p.line) {
            case "novice": return "rookie";
            case "vip": return "vip_storage";
            case "fixed": return "invest";
            default: return p.line;
        }
    }

    static String whole(double d) {
        return s((long) Math.floor(d + 0.0001));
    }

    static String status(Call c, Product p) {
        if (p.surplus() <= 0.001) {
            return "-2";
        }
        return c.st.now() >= p.end ? "-1" : "1";
    }

    /** The debt screens read 2 as open, 3 as sold out, anything else as closed. */
    static String debtStatus(Call c, Product p) {
        String st = status(c, p);
        return "1".equals(st) ? "2" : "-2".equals(st) ? "3" : "4";
    }

    static String duration(Product p) {
        return "debt".equals(p.line) ? "活期" : p.term + p.termUnit;
    }

    static String autoFill(Product p) {
        return whole(p.max > 0 ? Math.min(p.max, p.surplus()) : p.surplus());
    }

    static Map<String, Object> item(Product p) {
        String cat = "novice".equals(p.line) ? "新手专享" : "gold".equals(p.line) ? "体验" : p.category;
        return m("id", s(p.id), "type", typeOf(p), "name", p.name, "category_label", cat, "labels", Arrays.asList(p.labels),
                "duration", duration(p), "interest_rate", rate(p.rate), "join_min", whole(p.min), "progress", s(p.progress()),
                "reward", p.reward, "end_time", s(p.end), "stepup_min_rate", rate(p.rate), "stepup_max_rate", rate(p.rateMax));
    }

    static void register(Map<String, Handler> t) {
        t.put("product/list", PlatformV3Money::productList);
        t.put("product/detail", PlatformV3Money::detail);
        t.put("product/records", c -> {
            Product p = c.st.product(c.get("id"));
            if (p == null) {
                throw new ApiError(404, "404", "产品不存在");
            }
            List<Invest> all = new ArrayList<>();
            for (Invest i : c.st.invests) {
                if (i.productId == p.id) {
                    all.add(0, i);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Invest i : page(all, c.page())) {
                list.add(m("username", mask(c.st.user(i.uid).username), "invest_money", money(i.money), "add_time", s(i.time)));
            }
            return m("list", list);
        });
        t.put("product/interest", c -> {
            User u = c.optionalUser();
            if (u == null) {
                return m("all_salary", money(0), "ljprofit", money(0), "wage_interest", money(0), "storage_interest", money(0), "debt_interest", money(0));
            }
            return allSalary(c, u);
        });
        t.put("product/past", c -> {
            String cat = c.get("category");
            String line = "1".equals(cat) ? "stepup" : "2".equals(cat) ? "storage" : "3".equals(cat) ? "fixed" : "";
            List<Object> list = new ArrayList<>();
            for (Product p : c.st.products) {
                if (!"1".equals(status(c, p)) && (line.isEmpty() || line.equals(p.line))) {
                    Map<String, Object> past = item(p);
                    past.put("all_money", whole(p.total));
                    list.add(past);
                }
            }
            return m("list", page(list, c.page()));
        });

        t.put("account/tools", PlatformV3Money::tools);
        t.put("account/goldtools", c -> goldTools(c, c.user()));
        t.put("invest/check", c -> invest(c, false));
        t.put("invest/join", c -> invest(c, true));
        t.put("invest/stepup_check", c -> {
            User u = c.user();
            return stepupItem(c, own(c, u, "stepup"));
        });
        t.put("invest/stepup_redeem", c -> {
            User u = c.user();
            Invest i = own(c, u, "stepup");
            c.checkPayPwd(u, c.get("paypwd"));
            double got = payBack(c, u, i, backFee(c, i));
            return message("赎回成功，" + money(got) + "元已转入可用余额");
        });
        t.put("invest/debt_back_check", c -> {
            User u = c.user();
            Invest i = own(c, u, "debt");
            double in = c.st.interest(i);
            return m("name", c.st.product(i).name, "join_money", money(i.money), "current_interest", money(in), "all_money", money(i.money + in));
        });
        t.put("invest/debt_back", c -> {
            User u = c.user();
            Invest i = own(c, u, "debt");
            c.checkPayPwd(u, c.get("paypwd"));
            double got = payBack(c, u, i, 0);
            return message("转出成功，" + money(got) + "元已转入可用余额");
        });
        t.put("account/myinvest", PlatformV3Money::myInvest);
        t.put("account/mystepup", c -> {
            User u = c.user();
            String status = c.get("status");
            List<Invest> sel = new ArrayList<>();
            for (Invest i : c.st.invests(u, "stepup")) {
                if (status.equals("1") ? "1".equals(i.status) : !status.equals("2") || "2".equals(i.status)) {
                    sel.add(0, i);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Invest i : page(sel, c.page())) {
                list.add(stepupItem(c, i));
            }
            return m("p", c.page(), "list", rows(list, c.page()));
        });
        t.put("account/mygold", c -> {
            User u = c.user();
            List<Invest> sel = new ArrayList<>();
            for (Invest i : c.st.invests(u, "gold")) {
                sel.add(0, i);
            }
            List<Object> list = new ArrayList<>();
            for (Invest i : page(sel, c.page())) {
                list.add(m("gold_invest_id", s(i.id), "gold_name", c.st.product(i).name, "invest_money", money(i.money),
                        "invest_interest", money("2".equals(i.status) ? i.paidInterest : c.st.interest(i)),
                        "status", withdrawn(i) ? "2" : "2".equals(i.status) ? "3" : "1", "deadline", s(c.st.deadline(i)), "add_time", s(i.time)));
            }
            return m("p", c.page(), "list", rows(list, c.page()));
        });
        t.put("account/gold_withdraw", c -> {
            User u = c.user();
            Invest i = c.st.invest(c.get("invest_id"));
            if (i == null || i.uid != u.uid || !i.experience) {
                throw fail("投资记录不存在");
            }
            if (!"2".equals(i.status)) {
                throw fail("体验标尚未到期，收益暂不可提取");
            }
            if (withdrawn(i)) {
                throw fail("该笔收益已提取");
            }
            double amount = i.paidInterest;
            u.goldInterest = round(u.goldInterest - amount);
            u.balance = round(u.balance + amount);
            i.fee = -1;
            c.st.tx(u, 7, amount, "体验金收益提取");
            return message("收益" + money(amount) + "元已转入可用余额");
        });
        t.put("account/mydebt", c -> {
            User u = c.user();
            List<Invest> sel = new ArrayList<>();
            double interest = 0;
            double liveInterest = 0;
            for (Invest i : c.st.invests(u, "debt")) {
                sel.add(0, i);
                if ("1".equals(i.status)) {
                    liveInterest += c.st.interest(i);
                } else {
                    interest += i.paidInterest;
                }
            }
            List<Object> list = new ArrayList<>();
            for (Invest i : page(sel, c.page())) {
                list.add(m("back_time", s(i.backTime), "id", s(i.id), "interest", money("1".equals(i.status) ? c.st.interest(i) : i.paidInterest),
                        "money", money(i.money), "name", c.st.product(i).name, "status", "1".equals(i.status) ? "认购中" : "已赎回"));
            }
            Product first = c.st.line("debt").get(0);
            return m("y_rate", rate(first.rate), "t_invest_money", money(c.st.held(u, "debt")), "t_interest", money(interest),
                    "wfsy", money(liveInterest), "sum_debt_live_interest", money(interest + liveInterest), "list", rows(list, c.page()));
        });
        t.put("account/nextrepay", c -> {
            User u = c.user();
            String[] lines = linesOfRepay(c.get("type"));
            List<Invest> sel = new ArrayList<>();
            for (Invest i : c.st.invests(u, lines)) {
                if ("1".equals(i.status) && !i.experience && PlatformState.termed(c.st.product(i))) {
                    sel.add(i);
                }
            }
            sel.sort((a, b) -> Long.compare(c.st.deadline(a), c.st.deadline(b)));
            List<Object> list = new ArrayList<>();
            for (Invest i : page(sel, c.page())) {
                Product p = c.st.product(i);
                list.add(m("borrow_uuid", p.uuid, "deadline", s(c.st.deadline(i)), "interest", money(c.st.expectInterest(p, i.money, i.rateBonus))));
            }
            return m("list", rows(list, c.page()));
        });
        t.put("account/calendar", PlatformV3Money::calendar);

        t.put("bank/list", c -> {
            List<Object> list = new ArrayList<>();
            for (Bank b : c.st.banks) {
                list.add(m("bank_id", b.id, "bank_name", b.name, "url", c.url("/files/bank-" + b.id + ".png"),
                        "single_limit", whole(b.single), "day_limit", whole(b.day), "bank_auth_money", whole(b.auth)));
            }
            return m("list", list);
        });
        t.put("bank/province", c -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, String> e : c.st.provinces.entrySet()) {
                list.add(m("id", e.getKey(), "name", e.getValue()));
            }
            return m("list", list);
        });
        t.put("bank/city", c -> {
            String pid = c.get("pid");
            List<Object> list = new ArrayList<>();
            if (c.st.cities.containsKey(pid)) {
                for (Map.Entry<String, String> e : c.st.cities.get(pid).entrySet()) {
                    list.add(m("id", e.getKey(), "name", e.getValue()));
                }
            } else if (c.st.districts.containsKey(pid)) {
                for (String d : c.st.districts.get(pid)) {
                    list.add(m("name", d));
                }
            } else {
                throw new ApiError(404, "404", "地区不存在");
            }
            return m("list", list);
        });
        t.put("bank/usercard", c -> {
            User u = c.user();
            if (u.card == null) {
                throw new ApiError(404, "404", "您还未绑定银行卡");
            }
            Bank b = c.st.bank(u.card.bankId);
            return m("id", s(u.card.id), "bank_name", u.card.bankName, "bank_num", maskCard(u.card.cardNo),
                    "img_url", c.url("/files/bank-" + u.card.bankId + ".png"), "realname", u.realname,
                    "single_limit", whole(b == null ? 50000 : b.single), "day_limit", whole(b == null ? 100000 : b.day));
        });
        t.put("bank/add", c -> {
            User u = c.user();
            Card card = addCard(c, u, c.get("bankid"), c.get("cardno"), c.get("cellphone"), c.get("realname"), c.get("id_card"),
                    c.get("bank_province"), c.get("bank_city"), c.get("address"));
            return m("id", s(card.id));
        });
        t.put("charge/init", c -> payOrder(c, c.user(), c.get("bankid"), c.money("money")));
        t.put("withdraw/check", c -> {
            User u = c.user();
            String type = c.get("type");
            double avail = "wages".equals(type) ? u.wages : u.balance;
            double fee = "wages".equals(type) ? 0 : fee(u);
            String msg = "本月剩余免费提现" + Math.max(0, FREE_WITHDRAWALS - u.withdrawCount) + "次";
            double arrive = Math.max(0, avail - fee);
            if (!"count".equals(type) && !c.get("money").isEmpty()) {
                double money = c.money("money");
                if (money <= 0) {
                    throw fail("请输入正确的金额");
                }
                if (money + fee > avail + 0.001) {
                    throw fail("可提现金额不足");
                }
                msg = "实际到账" + money(money) + "元，手续费" + money(fee) + "元";
                arrive = money;
            }
            int left = Math.max(0, FREE_WITHDRAWALS - u.withdrawCount);
            return m("withdraw_money", money(arrive), "withdraw_count", s(u.withdrawCount),
                    "surplus_withdraw_count", s(left), "surplus_withdraw_count_str", "本月剩余免费提现" + left + "次",
                    "withdraw_fee", money(fee), "withdraw_rate", "0", "message", msg);
        });
        t.put("withdraw/submit", c -> {
            User u = c.user();
            double money = withdraw(c, u, c.get("type"), c.money("money"), c.get("paypwd"));
            return message("提现申请已提交，" + money(money) + "元预计1-2个工作日到账");
        });
        t.put("wages/transfer", c -> {
            User u = c.user();
            double money = c.money("money");
            if (money <= 0) {
                throw fail("请输入正确的金额");
            }
            if (money > u.wages + 0.001) {
                throw fail("工资余额不足");
            }
            u.wages = round(u.wages - money);
            u.balance = round(u.balance + money);
            c.st.tx(u, 8, -money, "工资转入余额");
            c.st.tx(u, 7, money, "工资转入余额");
            return message("已转入可用余额" + money(money) + "元");
        });

        t.put("account/assets", c -> {
            User u = c.user();
            String type = c.get("type");
            List<Tx> sel = new ArrayList<>();
            for (Tx x : c.st.txs) {
                if (x.uid == u.uid && (type.isEmpty() || "0".equals(type) || type.equals(String.valueOf(x.type)))) {
                    sel.add(0, x);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Tx x : page(sel, c.page())) {
                list.add(m("type", x.note, "affect_all", (x.amount > 0 ? "+" : "") + money(x.amount), "add_time", s(x.time)));
            }
            return m("list", rows(list, c.page()));
        });
        t.put("account/profitlog", c -> {
            User u = c.user();
            int type = parseInt(c.get("type"));
            List<Profit> sel = new ArrayList<>();
            for (Profit x : c.st.profits) {
                if (x.uid == u.uid && (type == 0 || x.type == type)) {
                    sel.add(0, x);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Profit x : page(sel, c.page())) {
                list.add(m("name", x.name, "interest", money(x.interest), "add_time", s(x.time)));
            }
            return m("all_interest", money(c.st.earned(u, 0)), "borrow_interest", money(c.st.earned(u, 1)),
                    "debt_interest", money(c.st.earned(u, 2)), "gold_interest", money(c.st.earned(u, 5)),
                    "stepup_interest", money(c.st.earned(u, 7)), "storage_interest", money(c.st.earned(u, 4)),
                    "transfer_interest", money(c.st.earned(u, 8)), "wage_interest", money(c.st.earned(u, 6)), "list", rows(list, c.page()));
        });
        t.put("coupon/list", c -> {
            User u = c.user();
            String status = c.get("status");
            List<Coupon> sel = new ArrayList<>();
            for (Coupon x : c.st.coupons) {
                if (x.uid == u.uid && c.st.couponStatus(x).equals(status.isEmpty() ? "0" : status)) {
                    sel.add(x);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Coupon x : page(sel, c.page())) {
                list.add(coupon(c, x));
            }
            return m("list", rows(list, c.page()));
        });
        t.put("coupon/withdraw", c -> {
            User u = c.user();
            Coupon x = c.st.coupon(c.get("id"));
            if (x == null || x.uid != u.uid) {
                throw fail("现金券不存在");
            }
            if (!"0".equals(c.st.couponStatus(x))) {
                throw fail("该券已使用或已过期");
            }
            if (!"1".equals(x.type) || x.moneyLimit > 0) {
                throw fail("该券仅可在投资时使用");
            }
            x.status = "1";
            x.usedTime = c.st.now();
            u.balance = round(u.balance + x.money);
            c.st.tx(u, 7, x.money, "现金券提取");
            return message("现金券提取成功");
        });
        t.put("finance/info", c -> {
            User u = c.user();
            return finance(c, u);
        });
        t.put("finance/withdraw", c -> {
            User u = c.user();
            double amount = withdrawBonus(c, u);
            return message("佣金" + money(amount) + "元已转入可用余额");
        });
        t.put("finance/bonuslog", c -> {
            User u = c.user();
            List<Object> list = new ArrayList<>();
            for (Bonus b : page(bonuses(c, u, false), c.page())) {
                list.add(m("type", b.type, "affect_bonus", (b.amount > 0 ? "+" : "") + money(b.amount), "add_time", s(b.time)));
            }
            return m("list", rows(list, c.page()));
        });
        t.put("finance/bonus", c -> {
            User u = c.user();
            List<Object> list = new ArrayList<>();
            for (Bonus b : page(bonuses(c, u, true), c.page())) {
                list.add(m("add_time", s(b.time), "bonus", money(b.amount), "borrow_name", b.borrowName, "username", mask(b.fromUser)));
            }
            return m("list", rows(list, c.page()));
        });
        t.put("finance/fans", c -> {
            User u = c.user();
            return fans(c, u, c.get("fansname"), c.page());
        });
    }

    // ---- products ----
    static Object productList(Call c) {
        String type = c.get("type");
        PlatformState st = c.st;
        if ("transfer".equals(type)) {
            List<Product> ps = new ArrayList<>(st.line("transfer"));
            String order = c.get("order");
            if (order.contains("rate")) {
                ps.sort((a, b) -> Double.compare(b.rate, a.rate));
            } else if (order.contains("time") || order.contains("duration") || order.contains("progress")) {
                Comparator<Product> by = order.contains("progress") ? Comparator.comparingInt(Product::progress) : Comparator.comparingInt(Product::termDays);
                ps.sort(order.endsWith("_desc") ? by.reversed() : by);
            }
            List<Object> list = new ArrayList<>();
            for (Product p : page(ps, c.page())) {
                list.add(item(p));
            }
            return m("transfer", list);
        }
        if ("index".equals(type)) {
            List<Object> list = new ArrayList<>();
            for (String line : new String[]{"novice", "storage", "stepup", "debt"}) {
                for (Product p : st.line(line)) {
                    if ("1".equals(status(c, p))) {
                        list.add(m("borrow_id", s(p.id), "borrow_name", p.name, "button_type", "1", "duration",
                                "debt".equals(p.line) ? "活期" : s(p.term), "duration_unit", "debt".equals(p.line) ? "" : p.termUnit,
                                "interest_rate", rate(p.rate), "min_invest", whole(p.min), "reward", p.reward,
                                "reward_type", "+", "surplus_money", whole(p.surplus()),
                                "type", typeOf(p), "url", c.url("/h5/product/" + p.id)));
                        break;
                    }
                }
            }
            List<Object> trust = new ArrayList<>();
            String[] titles = {"银行存管", "风险备付金", "信息披露", "合规运营"};
            for (int k = 0; k < titles.length; k++) {
                trust.add(m("title", titles[k], "img", c.url("/files/trust-" + k + ".png")));
            }
            return m("list", list, "trust", trust);
        }
        Map<String, Object> out = m();
        String[][] groups = {{"novice", "novice", "gold"}, {"vip", "vip"}, {"storage", "storage", "fixed"}, {"fixed", "fixed"},
                {"stepup", "stepup"}, {"debt", "debt"}};
        for (String[] g : groups) {
            List<Object> list = new ArrayList<>();
            for (int k = 1; k < g.length; k++) {
                for (Product p : st.line(g[k])) {
                    list.add(item(p));
                }
            }
            out.put(g[0], list);
        }
        out.put("order", Arrays.asList(
                m("code", "rookie", "name", "新手专享", "message", "新用户专享高收益"),
                m("code", "vip_storage", "name", "VIP专享", "message", "在投满5000元即成VIP"),
                m("code", "storage", "name", "凤宝宝", "message", "短期理财，到期自动回款"),
                m("code", "debt", "name", "蛋宝宝", "message", "活期理财，随存随取"),
                m("code", "stepup", "name", "鸡宝宝", "message", "收益按月上涨")));
        return out;
    }

    static Object detail(Call c) {
        Product p = c.st.product(c.get("id"));
        if (p == null) {
            throw new ApiError(404, "404", "产品不存在");
        }
        User u = c.st.userByName(c.get("username"));
        PlatformState st = c.st;
        long left = Math.max(0, p.end - st.now());
        String balance = u == null ? "0.00" : money(u.balance);
        switch (p.line) {
            case "fixed":
                return m("id", s(p.id), "repayment_type", "按月付息，到期还本", "name", p.name, "interest_rate", rate(p.rate),
                        "account_money", balance, "progress", s(p.progress()), "term_unit", p.termUnit,
                        "borrow_status", "1".equals(status(c, p)) ? "2" : "3", "password", p.lockPwd, "lefttime", s(left),
                        "borrow_uuid", p.uuid, "term", s(p.term), "borrow_min", whole(p.min), "all_money", whole(p.total),
                        "surplus_money", whole(p.surplus()), "reward", p.reward, "islock", p.lockPwd.isEmpty() ? "0" : "1",
                        "auto_fill_money", autoFill(p));
            case "debt":
                boolean joined = u != null && !st.invests(u, "debt").isEmpty();
                return m("debt_status", debtStatus(c, p), "is_show", "1", "id", s(p.id), "uuid", p.uuid,
                        "has_join", joined ? "1" : "0", "name", p.name, "all_money", whole(p.total), "begin_time", s(p.begin),
                        "end_time", s(p.end), "interest_rate", rate(p.rate), "back_type", "随时转出", "debt_info", p.info,
                        "join_min", whole(p.min), "surplus_money", whole(p.surplus()), "progress", s(p.progress()),
                        "is_done", p.surplus() <= 0.001, "auto_fill_money", autoFill(p), "account_money", balance, "reward", p.reward);
            case "gold":
                double sumInterest = 0;
                int joins = 0;
                for (Invest i : st.invests) {
                    if (i.productId == p.id) {
                        joins++;
                        sumInterest += st.interest(i);
                    }
                }
                return m("id", s(p.id), "name", p.name, "uuid", p.uuid, "interest_rate", rate(p.rate), "term", s(p.term),
                        "all_money", whole(p.total), "surplus_money", whole(p.surplus()), "begin_time", s(p.begin),
                        "progress", s(p.progress()), "sum_invest_money", money(p.raised), "sum_interest", money(sumInterest),
                        "join_times", s(joins), "term_unit", p.termUnit);
            case "stepup":
                Map<String, Object> su = m("id", s(p.id), "stepup_name", p.name, "stepup_uuid", p.uuid,
                        "stepup_status", "1".equals(status(c, p)) ? "1" : "2", "stepup_duration", s(p.term),
                        "init_money", whole(p.total), "stepup_money", whole(p.raised), "stepup_min_rate", rate(p.rate),
                        "stepup_max_rate", rate(p.rateMax), "stepup_min", whole(p.min), "stepup_max", whole(p.max),
                        "unit_price", whole(p.unit), "lock_month", "1", "back_days", "3", "back_fee", "0.5",
                        "begin_time", s(p.begin), "end_time", s(p.end), "reward", p.reward, "password", p.lockPwd,
                        "coupon_ban", "0", "limit_type", "0", "category_label", p.category, "labels", p.labels,
                        "need", whole(p.surplus()), "progress", s(p.progress()), "back_type_cn", "随时赎回",
                        "interest_day_cn", "投资次日计息", "lefttime", s(left), "D", s(left / DAY), "H", s(left % DAY / 3600),
                        "M", s(left % 3600 / 60), "expect_interest", money(st.expectInterest(p, 10000, 0)),
                        "auto_fill_money", autoFill(p), "is_show", "1", "agreement_name", "投资协议");
                for (int k = 0; k <= 24; k++) {
                    su.put("month_" + k, k <= p.term && k > 0 ? rate(p.rate + (p.rateMax - p.rate) * (k - 1) / Math.max(1, p.term - 1)) : "");
                }
                return su;
            case "transfer":
                return m("id", s(p.id), "transfer_name", p.name, "transfer_uuid", p.uuid,
                        "transfer_status", "1".equals(status(c, p)) ? "1" : "2", "transfer_duration", s(p.term),
                        "init_money", whole(p.total), "transfer_money", whole(p.raised), "transfer_rate", rate(p.rate),
                        "transfer_min", whole(p.min), "transfer_max", whole(p.max), "unit_price", whole(p.unit),
                        "begin_time", s(p.begin), "end_time", s(p.end), "reward", p.reward, "password", p.lockPwd,
                        "coupon_ban", "0", "limit_type", "0", "category_label", p.category, "labels", p.labels,
                        "need", whole(p.surplus()), "progress", s(p.progress()), "back_type_cn", "到期还本付息",
                        "interest_day_cn", "投资次日计息", "lefttime", s(left), "D", s(left / DAY), "H", s(left % DAY / 3600),
                        "M", s(left % 3600 / 60), "expect_interest", money(st.expectInterest(p, 10000, 0)),
                        "auto_fill_money", autoFill(p), "is_show", "1", "agreement_name", "转让协议");
            default:
                return m("all_money", whole(p.total), "auto_fill_money", autoFill(p), "begin_time", s(p.begin),
                        "end_time", s(p.end), "id", s(p.id), "interest_rate", rate(p.rate), "is_show", "1",
                        "limit_type", "vip".equals(p.line) ? "1" : "0", "name", p.name, "progress", s(p.progress()),
                        "reward", p.reward, "status", status(c, p), "surplus_money", whole(p.surplus()), "term", s(p.term),
                        "term_unit", p.termUnit, "unit_price", whole(p.unit), "user_level", u != null && st.isVip(u) ? "1" : "0");
        }
    }

    // ---- investing ----
    static Map<String, Object> coupon(Call c, Coupon x) {
        // the lists' kinds: 0 voucher (cash off an investment), 1 cash (withdrawable), 2 experience gold, 3 rate
        String kind = "1".equals(x.type) ? (x.moneyLimit > 0 ? "0" : "1") : "2".equals(x.type) ? "3" : "2";
        return m("id", s(x.id), "type", kind, "money", money(x.money), "rate", rate(x.rate), "money_limit", whole(x.moneyLimit),
                "money_max_limit", whole(x.moneyMaxLimit), "products", "全部产品", "duration", s(x.duration),
                "date_limit", "0", "end_time", s(x.end), "description", x.description, "label", x.label,
                "status", c.st.couponStatus(x));
    }

    static Object tools(Call c) {
        User u = c.user();
        String type = c.get("type");
        boolean gold = "2".equals(type) || "2".equals(c.get("coupon_type"));
        double amount = c.get("invest_money").isEmpty() ? 0 : c.money("invest_money");
        List<Object> list = new ArrayList<>();
        int usable = 0;
        for (Coupon x : c.st.coupons) {
            if (x.uid != u.uid || !"0".equals(c.st.couponStatus(x)) || gold != "3".equals(x.type)) {
                continue;
            }
            boolean ok = !"1".equals(type) || amount >= x.moneyLimit;
            if (ok) {
                usable++;
            }
            list.add(m("description", x.description, "end_time", s(x.end), "id", s(x.id), "label", x.label,
                    "money", money(x.money), "rate", rate(x.rate), "status", ok ? "0" : "1",
                    "type", "2".equals(x.type) ? "3" : x.type)); // the order screens read "3" as a rate coupon
        }
        Card card = u.card;
        return m("available_money", gold ? money(u.goldMoney) : money(u.balance), "coupon_num", s(usable),
                "id", card == null ? "" : s(card.id), "bank_name", card == null ? "" : card.bankName,
                "bank_num", card == null ? "" : maskCard(card.cardNo),
                "img_url", card == null ? "" : c.url("/files/bank-" + card.bankId + ".png"), "list", list);
    }

    static Object goldTools(Call c, User u) {
        double freeze = 0;
        double freezeInterest = 0;
        double today = 0;
        double sum = 0;
        double sumInterest = 0;
        int canWithdraw = 0;
        long dayStart = c.st.now() - c.st.now() % DAY;
        for (Invest i : c.st.invests(u, "gold")) {
            sum += i.money;
            if (i.time >= dayStart) {
                today += i.money;
            }
            if ("1".equals(i.status)) {
                freeze += i.money;
                freezeInterest += c.st.interest(i);
            } else {
                sumInterest += i.paidInterest;
                if (!withdrawn(i)) {
                    canWithdraw++;
                }
            }
        }
        int coupons = 0;
        for (Coupon x : c.st.coupons) {
            if (x.uid == u.uid && "3".equals(x.type) && "0".equals(c.st.couponStatus(x))) {
                coupons++;
            }
        }
        return m("id", s(u.uid), "uid", s(u.uid), "gold_money", money(u.goldMoney), "freeze_money", money(freeze),
                "gold_interest", money(u.goldInterest), "freeze_interest", money(freezeInterest), "status", "1",
                "today_invest_money", money(today), "could_withdraw_interest", money(u.goldInterest),
                "sum_gold_invest_money", money(sum), "sum_gold_interest", money(sumInterest),
                "coupon_count", s(coupons), "could_withdraw_count", s(canWithdraw));
    }

    static boolean withdrawn(Invest i) {
        return i.fee < 0;
    }

    static String productId(Call c) {
        for (String k : new String[]{"storage_id", "borrow_id", "gold_id", "debt_id", "stepup_id", "transfer_id", "id"}) {
            if (!c.get(k).isEmpty()) {
                return c.get(k);
            }
        }
        return "";
    }

    /** The amount rules of every line; commit=false previews (invest/check), true invests (invest/join). */
    static Object invest(Call c, boolean commit) {
        User u = c.user();
        String type = c.get("type");
        Product p = c.st.product(productId(c));
        if (p == null) {
            throw new ApiError(404, "404", "产品不存在");
        }
        double money = c.money("money");
        Coupon coupon = null;
        String cid = c.get("coupon_id");
        if (!cid.isEmpty() && !"0".equals(cid)) {
            coupon = c.st.coupon(cid);
            if (coupon == null || coupon.uid != u.uid || !"0".equals(c.st.couponStatus(coupon))) {
                throw fail("优惠券不可用");
            }
        }
        boolean gold = "gold".equals(p.line);
        if (!gold && !"debt".equals(type)) {
            c.checkPayPwd(u, c.get("paypwd"));
        }
        return place(c, u, p, money, coupon, c.get("borrow_pass"), commit, type);
    }

    static Object place(Call c, User u, Product p, double money, Coupon coupon, String lockPwd, boolean commit, String type) {
        PlatformState st = c.st;
        boolean gold = "gold".equals(p.line);
        if (money <= 0) {
            throw fail("请输入投资金额");
        }
        if (!"1".equals(status(c, p))) {
            throw fail("该产品已售罄或已结束");
        }
        if (money > p.surplus() + 0.001) {
            throw fail("投资金额超过剩余可投金额" + whole(p.surplus()) + "元");
        }
        if (money < p.min) {
            throw fail("起投金额为" + whole(p.min) + "元");
        }
        if (p.max > 0 && money > p.max) {
            throw fail("单笔投资限额" + whole(p.max) + "元");
        }
        if (p.unit > 1 && Math.abs(money / p.unit - Math.rint(money / p.unit)) > 1e-9) {
            throw fail("投资金额须为" + whole(p.unit) + "的整数倍");
        }
        if ("novice".equals(p.line) && !st.isNovice(u)) {
            throw fail("该产品仅限新手投资");
        }
        if ("vip".equals(p.line) && !st.isVip(u)) {
            throw fail("该产品仅限VIP用户投资");
        }
        if (!p.lockPwd.isEmpty() && !p.lockPwd.equals(lockPwd)) {
            throw fail("定向密码错误");
        }
        double cash = 0;
        double bonusRate = parse(p.reward);
        if (coupon != null) {
            if (gold != "3".equals(coupon.type)) {
                throw fail("该优惠券不适用于此产品");
            }
            if (money < coupon.moneyLimit) {
                throw fail("投资满" + whole(coupon.moneyLimit) + "元才可使用该优惠券");
            }
            if ("2".equals(coupon.type)) {
                bonusRate += coupon.rate;
            } else {
                cash = Math.min(coupon.money, money);
            }
        }
        double pay = round(money - cash);
        double available = gold ? u.goldMoney : u.balance;
        if (pay > available + 0.001) {
            throw fail(gold ? "体验金余额不足" : "账户余额不足，请先充值");
        }
        double interest = st.expectInterest(p, money, bonusRate);
        if (!commit) {
            if (gold) {
                return m("invest_money", money(money), "interest", money(interest));
            }
            if ("debt".equals(p.line)) {
                return m("back_type", "随时转出", "join_money", money(money));
            }
            return m("name", p.name, "invest_money", money(money), "account_money", money(u.balance), "coupon_money", money(cash),
                    "allrevenue", money(money + interest), "interest", money(interest), "expect_interest", money(interest));
        }
        Invest i = new Invest();
        i.id = st.id();
        i.uid = u.uid;
        i.productId = p.id;
        i.money = money;
        i.pay = pay;
        i.rateBonus = bonusRate;
        i.couponId = coupon == null ? 0 : coupon.id;
        i.time = st.now();
        i.experience = gold;
        st.invests.add(i);
        p.raised = round(p.raised + money);
        if (coupon != null) {
            coupon.status = "1";
            coupon.usedTime = st.now();
        }
        if (gold) {
            u.goldMoney = round(u.goldMoney - pay);
            st.message(u, "体验标投资成功", "您使用体验金" + money(money) + "元投资" + p.name + "，到期可提取收益" + money(interest) + "元。");
            return m("message", "投标成功", "invest_id", s(i.id));
        }
        u.balance = round(u.balance - pay);
        boolean current = "debt".equals(p.line) || "storage".equals(p.line) || "novice".equals(p.line) || "vip".equals(p.line);
        st.tx(u, current ? 5 : 6, -pay, p.name + "投资");
        st.message(u, "投资成功", "您已成功投资" + p.name + " " + money(money) + "元，预期收益" + money(interest) + "元。");
        User inviter = st.user(u.inviter);
        if (inviter != null) {
            Bonus b = new Bonus();
            b.uid = inviter.uid;
            b.type = "好友投资佣金";
            b.borrowName = p.name;
            b.fromUser = u.username;
            b.amount = round(money * 0.005);
            b.time = st.now();
            st.bonuses.add(b);
            inviter.bonus = round(inviter.bonus + b.amount);
        }
        if ("debt".equals(p.line)) {
            return m("join_money", money(money)); // the order screen reads exactly this one member
        }
        boolean red = money >= 1000;
        return m("redpack", m("desc", red ? "分享红包给好友，一起赚收益" : "", "pic", c.url("/files/redpack.png"),
                "status", red ? "1" : "0", "title", red ? "恭喜获得分享红包" : "", "url", c.url("/h5/redpack?invest=" + i.id)),
                "invest_id", s(i.id));
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static Invest own(Call c, User u, String line) {
        Invest i = c.st.invest(c.get("invest_id"));
        if (i == null || i.uid != u.uid || !line.equals(c.st.product(i).line)) {
            throw fail("投资记录不存在");
        }
        return i;
    }

    static double backFee(Call c, Invest i) {
        return c.st.heldDays(i) < 30 ? round(i.money * 0.005) : 0;
    }

    /** Redeems a holding now: capital and interest so far, less the fee, into the balance. */
    static double payBack(Call c, User u, Invest i, double fee) {
        if (!"1".equals(i.status)) {
            throw fail("该笔投资已赎回");
        }
        double interest = c.st.interest(i);
        double got = round(i.money + interest - fee);
        i.status = "2";
        i.backTime = c.st.now();
        i.paidInterest = interest;
        i.fee = fee;
        Product p = c.st.product(i);
        p.raised = round(Math.max(0, p.raised - i.money));
        u.balance = round(u.balance + got);
        c.st.tx(u, 4, got, p.name + "赎回");
        c.st.profit(u, PlatformState.profitType(p.line), p.name, interest);
        return got;
    }

    static Map<String, Object> stepupItem(Call c, Invest i) {
        Product p = c.st.product(i);
        double interest = "1".equals(i.status) ? c.st.interest(i) : i.paidInterest;
        double fee = "1".equals(i.status) ? backFee(c, i) : i.fee;
        return m("id", s(i.id), "invest_id", s(i.id), "status", "1".equals(i.status) ? "1" : "3", "stepup_id", s(p.id),
                "invest_uid", s(i.uid), "stepup_uid", s(i.uid), "stepup_name", p.name, "stepup_uuid", p.uuid,
                "stepup_duration", s(p.term), "stepup_min_rate", rate(p.rate), "stepup_max_rate", rate(p.rateMax),
                "stepup_real_max_rate", rate(c.st.rateOf(i)), "invest_money", money(i.money), "invest_capital", money(i.money),
                "invest_backmoney", money("1".equals(i.status) ? 0 : i.money + interest - fee), "invest_coupon", s(i.couponId),
                "expect_interest", money(c.st.expectInterest(p, i.money, i.rateBonus)), "coupon_interest", money(0),
                "receive_capital", money("1".equals(i.status) ? 0 : i.money), "receive_interest", money("1".equals(i.status) ? 0 : interest),
                "back_order", "1", "back_fee", money(fee), "add_time", s(i.time), "deadline", s(c.st.deadline(i)),
                "repayment_time", s(i.backTime), "back_time", s(i.backTime), "lock_month", "1", "back_days", "3",
                "next_repay", money(i.money + interest - fee), "sort_order", "1", "current_id", s(i.id), "interest", money(interest),
                "gain_money", money(interest), "total", money(i.money + interest), "username", c.st.user(i.uid).username,
                "can_back", "1".equals(i.status) ? "1" : "0", "source", "app", "mark", "");
    }

    static Object myInvest(Call c) {
        User u = c.user();
        String status = c.get("status");
        String[] lines;
        switch (c.get("type")) {
            case "1": lines = new String[]{"fixed"}; break;
            case "2": lines = new String[]{"storage", "novice", "vip"}; break;
            case "3": lines = new String[]{"transfer"}; break;
            default: lines = new String[0];
        }
        List<Invest> sel = new ArrayList<>();
        for (Invest i : c.st.invests(u, lines)) {
            if (!i.experience && (!("1".equals(status) || "2".equals(status)) || status.equals(i.status))) {
                sel.add(0, i);
            }
        }
        List<Object> list = new ArrayList<>();
        int k = (c.page() - 1) * 10;
        for (Invest i : page(sel, c.page())) {
            Product p = c.st.product(i);
            double interest = "1".equals(i.status) ? c.st.expectInterest(p, i.money, i.rateBonus) : i.paidInterest;
            if (!PlatformState.termed(p) && "1".equals(i.status)) {
                interest = c.st.interest(i);
            }
            list.add(m("id", s(i.id), "name", p.name, "money", money(i.money), "pay_time",
                    s("1".equals(i.status) ? c.st.deadline(i) : i.backTime), "reward_money", money(interest),
                    "sort_order", s(++k), "total", money(i.money + interest), "status", i.status, "add_time", s(i.time)));
        }
        return m("list", rows(list, c.page()));
    }

    /** A page's rows; a page past the last carries no list, which the record screens' load-more reads as the end. */
    static List<Object> rows(List<Object> list, int p) {
        return list.isEmpty() && p > 1 ? null : list;
    }

    static String[] linesOfRepay(String type) {
        switch (type) {
            case "1": return new String[]{"fixed"};
            case "2": return new String[]{"storage", "novice", "vip"};
            case "3": return new String[]{"stepup"};
            case "4": return new String[]{"transfer"};
            default: return new String[0];
        }
    }

    static Object calendar(Call c) {
        User u = c.user();
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM", Locale.US);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Map<String, Double> wait = new TreeMap<>();
        Map<String, Double> has = new TreeMap<>();
        Map<String, Double[]> days = new TreeMap<>();
        for (Invest i : c.st.invests(u)) {
            Product p = c.st.product(i);
            if (i.experience || !PlatformState.termed(p)) {
                continue;
            }
            boolean holding = "1".equals(i.status);
            long when = holding ? c.st.deadline(i) : i.backTime;
            double interest = holding ? c.st.expectInterest(p, i.money, i.rateBonus) : i.paidInterest;
            Date d = new Date(when * 1000L);
            (holding ? wait : has).merge(month.format(d), i.money + interest, Double::sum);
            Double[] v = days.computeIfAbsent(day.format(d), k -> new Double[]{0.0, 0.0});
            v[0] += i.money + interest;
            v[1] += i.money;
        }
        Map<String, Object> total = new TreeMap<>();
        Map<String, Object> waitOut = new TreeMap<>();
        Map<String, Object> hasOut = new TreeMap<>();
        for (Map.Entry<String, Double> e : wait.entrySet()) {
            waitOut.put(e.getKey(), money(e.getValue()));
            total.put(e.getKey(), money(e.getValue() + has.getOrDefault(e.getKey(), 0.0)));
        }
        for (Map.Entry<String, Double> e : has.entrySet()) {
            hasOut.put(e.getKey(), money(e.getValue()));
            total.putIfAbsent(e.getKey(), money(e.getValue()));
        }
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<String, Double[]> e : days.entrySet()) {
            map.put(e.getKey(), m("type", e.getValue()[1] > 0 ? "1" : "2", "total", money(e.getValue()[0]), "capital", money(e.getValue()[1])));
        }
        return m("total_back", total, "wait_back", waitOut, "has_back", hasOut, "map", map);
    }

    // ---- money ----
    static String maskCard(String no) {
        return no.length() < 8 ? no : no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4);
    }

    static Card addCard(Call c, User u, String bankId, String cardNo, String phone, String realname, String idcard,
                        String province, String city, String address) {
        Bank b = c.st.bank(bankId);
        if (b == null) {
            throw fail("请选择开户银行");
        }
        String no = cardNo.replace(" ", "");
        if (!no.matches("\\d{12,19}")) {
            throw fail("银行卡号格式不正确");
        }
        if (u.card != null && u.card.verified) {
            throw fail("您已绑定银行卡");
        }
        if (u.idcard.isEmpty()) {
            if (realname.isEmpty() || idcard.isEmpty()) {
                throw fail("请先完成实名认证");
            }
            PlatformV3User.certify(c, u, realname, idcard);
        }
        Card card = new Card();
        card.id = c.st.id();
        card.bankId = b.id;
        card.bankName = b.name;
        card.cardNo = no;
        card.cellphone = phone.isEmpty() ? u.cellphone : phone;
        card.province = province;
        card.city = city;
        card.address = address;
        u.card = card;
        c.st.message(u, "银行卡绑定", "您已添加" + b.name + "尾号" + no.substring(no.length() - 4) + "的银行卡。");
        return card;
    }

    /** A recharge order; the balance grows only when the payment service's notice (/pay/notify) confirms it. */
    static Map<String, Object> payOrder(Call c, User u, String bankId, double money) {
        if (money <= 0) {
            throw fail("请输入充值金额");
        }
        if (u.card == null) {
            throw fail("请先绑定银行卡");
        }
        Bank b = c.st.bank(bankId.isEmpty() || bankId.equals(s(u.card.id)) ? u.card.bankId : bankId);
        if (b != null && money > b.single) {
            throw fail("超过单笔限额" + whole(b.single) + "元");
        }
        PayOrder o = new PayOrder();
        o.noOrder = "PO" + c.st.now() + c.st.id();
        o.uid = u.uid;
        o.money = money;
        o.bankId = u.card.bankId;
        o.time = c.st.now();
        c.st.orders.put(o.noOrder, o);
        String dt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(o.time * 1000L));
        Map<String, Object> out = m("acct_name", u.realname, "busi_partner", "101001", "card_no", u.card.cardNo, "dt_order", dt,
                "id_no", u.idcard, "money_order", money(money), "name_goods", "账户充值", "no_order", o.noOrder,
                "notify_url", c.url("/pay/notify"), "oid_partner", "201600000000001",
                "risk_item", "{\"user_info_mercht_userno\":\"" + u.uid + "\"}", "sign_type", "MD5",
                "user_id", s(u.uid), "valid_order", "30");
        StringBuilder sign = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(out).entrySet()) {
            sign.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        out.put("sign", PlatformCrypto.md5(sign + "key=platform-merchant-key"));
        return out;
    }

    static double fee(User u) {
        return u.withdrawCount >= FREE_WITHDRAWALS ? WITHDRAW_FEE : 0;
    }

    static double withdraw(Call c, User u, String type, double money, String paypwd) {
        c.checkPayPwd(u, paypwd);
        if (u.card == null) {
            throw fail("请先绑定银行卡");
        }
        if (money <= 0) {
            throw fail("请输入提现金额");
        }
        boolean wages = "wages".equals(type);
        double fee = wages ? 0 : fee(u);
        double avail = wages ? u.wages : u.balance;
        if (money + fee > avail + 0.001) {
            throw fail("可提现金额不足");
        }
        if (wages) {
            u.wages = round(u.wages - money);
            c.st.tx(u, 8, -money, "工资提现");
        } else {
            u.balance = round(u.balance - money - fee);
            u.withdrawCount++;
            c.st.tx(u, 2, -(money + fee), "提现");
        }
        c.st.message(u, "提现申请", "您申请提现" + money(money) + "元，手续费" + money(fee) + "元。");
        return money;
    }

    static Map<String, Object> allSalary(Call c, User u) {
        return m("all_salary", money(u.wages), "ljprofit", money(c.st.earned(u, 0)), "wage_interest", money(c.st.earned(u, 6)),
                "storage_interest", money(c.st.earned(u, 4)), "debt_interest", money(c.st.earned(u, 2)));
    }

    static List<Bonus> bonuses(Call c, User u, boolean earnedOnly) {
        List<Bonus> sel = new ArrayList<>();
        for (Bonus b : c.st.bonuses) {
            if (b.uid == u.uid && (!earnedOnly || b.amount > 0)) {
                sel.add(0, b);
            }
        }
        return sel;
    }

    static double withdrawBonus(Call c, User u) {
        double amount = u.bonus;
        if (amount <= 0) {
            throw fail("暂无可提取的佣金");
        }
        u.bonus = 0;
        u.balance = round(u.balance + amount);
        Bonus b = new Bonus();
        b.uid = u.uid;
        b.type = "佣金提取";
        b.amount = -amount;
        b.time = c.st.now();
        b.borrowName = "";
        b.fromUser = u.username;
        c.st.bonuses.add(b);
        c.st.tx(u, 7, amount, "佣金提取");
        return amount;
    }

    static Map<String, Object> finance(Call c, User u) {
        double today = 0;
        double total = 0;
        long dayStart = c.st.now() - c.st.now() % DAY;
        for (Bonus b : bonuses(c, u, true)) {
            total += b.amount;
            if (b.time >= dayStart) {
                today += b.amount;
            }
        }
        double future = 0;
        for (User f : c.st.users) {
            if (f.inviter == u.uid) {
                future += c.st.waitingInterest(f) * 0.1;
            }
        }
        int fans = 0;
        for (User f : c.st.users) {
            if (f.inviter == u.uid) {
                fans++;
            }
        }
        return m("current_balance", money(u.bonus), "todaybonus", money(today), "future_bonus", money(future),
                "total_bonus", money(total), "all_bouns", money(total), "fans_num", s(fans),
                "fp_level", PlatformV3User.fpLevel(c, u), "uuid", u.uuid, "regurl", c.url("/h5/register?code=" + u.uuid));
    }

    static Map<String, Object> fans(Call c, User u, String query, int p) {
        long dayStart = c.st.now() - c.st.now() % DAY;
        int today = 0;
        int yesterday = 0;
        List<User> sel = new ArrayList<>();
        for (User f : c.st.users) {
            if (f.inviter != u.uid) {
                continue;
            }
            if (f.regTime >= dayStart) {
                today++;
            } else if (f.regTime >= dayStart - DAY) {
                yesterday++;
            }
            if (query.isEmpty() || f.username.contains(query) || f.realname.contains(query)) {
                sel.add(0, f);
            }
        }
        List<Object> list = new ArrayList<>();
        for (User f : page(sel, p)) {
            double bonus = 0;
            for (Bonus b : c.st.bonuses) {
                if (b.uid == u.uid && f.username.equals(b.fromUser) && b.amount > 0) {
                    bonus += b.amount;
                }
            }
            list.add(m("reg_time", s(f.regTime), "username", mask(f.username), "bonus", money(bonus), "realname", f.realname,
                    "financial_level", PlatformV3User.fpLevel(c, f), "financial_info", "在投" + money(c.st.held(f)) + "元"));
        }
        int count = 0;
        for (User f : c.st.users) {
            if (f.inviter == u.uid) {
                count++;
            }
        }
        return m("todaycount", s(today), "yesterdaycount", s(yesterday), "count", s(count), "list", rows(list, p));
    }
}
