// Replacement for the platform's servers (part of stubs/server): the in-memory state both APIs
// (v2 and v3) read and change: users, tokens, SMS codes, products, investments, cards, coupons,
// messages, money records, commissions, pay orders, feedback; seeded with a few products of each
// line and with banks, provinces and cities. Interest and maturity are computed from a business
// clock that tests may move forward (PlatformServer.advanceDays).
package com.belvovio.zhengdonghui.belvovio.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class PlatformState {
    public static final long DAY = 86400L;
    public static final long TOKEN_LIFETIME = 7200L;
    public static final double WAGES_RATE = 4.0;

    public static class User {
        public int uid;
        public String username, cellphone, pwd, payPwd = "", gesture = "", realname = "", idcard = "";
        public String uuid, market = "";
        public int inviter;
        public double balance, wages, goldMoney, goldInterest, bonus;
        public long regTime, wagesTime;
        public Card card;
        public int withdrawCount;
    }

    public static class Card {
        public int id;
        public String bankId, bankName, cardNo, cellphone, province, city, address;
        public boolean verified;
    }

    public static class Product {
        public int id;
        public String line, name, uuid, reward = "0", lockPwd = "", labels = "", category = "";
        public double rate, rateMax, total, raised, min, max, unit = 1;
        public int term;           // in units of termUnit
        public String termUnit;    // "天" or "个月"
        public long begin, end;
        public int lockMonth;
        public String info = "";

        public int termDays() {
            return "个月".equals(termUnit) ? term * 30 : term;
        }

        public double surplus() {
            return Math.max(0, total - raised);
        }

        public int progress() {
            return total <= 0 ? 0 : (int) Math.min(100, Math.floor(raised * 100 / total));
        }

        public boolean open(long now) {
            return surplus() > 0.001 && now < end;
        }
    }

    public static class Invest {
        public int id, uid, productId, couponId;
        public double money, pay, rateBonus, paidInterest, fee;
        public long time, backTime;
        public String status = "1";   // 1 holding, 2 paid back / redeemed
        public boolean experience;
    }

    public static class Coupon {
        public int id, uid;
        public String type;           // 1 cash, 2 rate, 3 experience gold
        public double money, rate, moneyLimit, moneyMaxLimit;
        public int duration;
        public long end, usedTime;
        public String status = "0";   // 0 unused, 1 used
        public String label, description;
    }

    public static class Msg {
        public int id, uid;
        public String title, msg, status = "0";
        public long sendTime;
    }

    public static class Tx {
        public int uid, type;
        public double amount;
        public long time;
        public String note;
    }

    public static class Profit {
        public int uid, type;
        public String name;
        public double interest;
        public long time;
    }

    public static class Bonus {
        public int uid;
        public String type, borrowName, fromUser;
        public double amount;
        public long time;
    }

    public static class PayOrder {
        public String noOrder;
        public int uid;
        public double money;
        public String bankId, status = "unpaid";
        public long time;
    }

    public static class Sms {
        public String phone, ctl, code;
        public long time;
    }

    public static class Token {
        public String token;
        public int uid;
        public long expire;
    }

    public static class Feedback {
        public int uid;
        public String content;
        public long time;
    }

    public static class Text {
        public int id;
        public String title, content, url;
        public long time;
    }

    public static class Bank {
        public String id, name;
        public double single, day, auth;
    }

    public final List<User> users = new ArrayList<>();
    public final List<Product> products = new ArrayList<>();
    public final List<Invest> invests = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Msg> messages = new ArrayList<>();
    public final List<Tx> txs = new ArrayList<>();
    public final List<Profit> profits = new ArrayList<>();
    public final List<Bonus> bonuses = new ArrayList<>();
    public final Map<String, PayOrder> orders = new LinkedHashMap<>();
    public final Map<String, Sms> sms = new LinkedHashMap<>();
    public final Map<String, Token> tokens = new LinkedHashMap<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public final List<Text> notices = new ArrayList<>();
    public final List<Text> articles = new ArrayList<>();
    public final List<Bank> banks = new ArrayList<>();
    public final Map<String, String> provinces = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> cities = new LinkedHashMap<>();
    public final Map<String, List<String>> districts = new LinkedHashMap<>();
    public final Random random = new Random();
    public long clockOffset;
    public final long startTime = realNow();
    public String latestVersion = "1.0";
    private int nextId = 1000;

    public static long realNow() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Business time (interest, maturity, records): real time plus what tests advanced. */
    public long now() {
        return realNow() + clockOffset;
    }

    public int id() {
        return ++nextId;
    }

    public static String money(double d) {
        return String.format(Locale.US, "%.2f", d + 0.0);
    }

    public static String rate(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    // ---- lookups ----
    public User userByName(String name) {
        if (name == null) {
            return null;
        }
        for (User u : users) {
            if (name.equals(u.username) || name.equals(u.cellphone)) {
                return u;
            }
        }
        return null;
    }

    public User user(int uid) {
        for (User u : users) {
            if (u.uid == uid) {
                return u;
            }
        }
        return null;
    }

    public User userByCode(String code) {
        for (User u : users) {
            if (u.uuid.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    public Product product(String id) {
        for (Product p : products) {
            if (String.valueOf(p.id).equals(id) || p.uuid.equals(id)) {
                return p;
            }
        }
        return null;
    }

    public List<Product> line(String line) {
        List<Product> out = new ArrayList<>();
        for (Product p : products) {
            if (p.line.equals(line)) {
                out.add(p);
            }
        }
        return out;
    }

    public Invest invest(String id) {
        for (Invest i : invests) {
            if (String.valueOf(i.id).equals(id)) {
                return i;
            }
        }
        return null;
    }

    public List<Invest> invests(User u, String... lines) {
        List<Invest> out = new ArrayList<>();
        for (Invest i : invests) {
            if (u != null && i.uid != u.uid) {
                continue;
            }
            if (lines.length == 0) {
                out.add(i);
                continue;
            }
            for (String l : lines) {
                if (product(i).line.equals(l)) {
                    out.add(i);
                    break;
                }
            }
        }
        return out;
    }

    public Product product(Invest i) {
        return product(String.valueOf(i.productId));
    }

    public Bank bank(String id) {
        for (Bank b : banks) {
            if (b.id.equals(id) || b.name.equals(id)) {
                return b;
            }
        }
        return null;
    }

    public Coupon coupon(String id) {
        for (Coupon c : coupons) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** Coupon state as the lists show it: 0 unused, 1 used, 2 expired. */
    public String couponStatus(Coupon c) {
        if ("1".equals(c.status)) {
            return "1";
        }
        return c.end < now() ? "2" : "0";
    }

    // ---- money rules ----
    /** Rate of an investment now; a monthly-rise product rises a step each month held. */
    public double rateOf(Invest i) {
        Product p = product(i);
        double r = p.rate;
        if ("stepup".equals(p.line)) {
            int months = (int) (heldDays(i) / 30);
            int dur = Math.max(1, p.term);
            r = p.rate + (p.rateMax - p.rate) * Math.min(months, dur) / dur;
        }
        return r + i.rateBonus;
    }

    public long heldDays(Invest i) {
        long end = "2".equals(i.status) ? i.backTime : now();
        long d = Math.max(0, (end - i.time) / DAY);
        Product p = product(i);
        if (termed(p)) {
            d = Math.min(d, p.termDays());
        }
        return d;
    }

    public static boolean termed(Product p) {
        return !"debt".equals(p.line);
    }

    public double interest(Invest i) {
        return round(i.money * rateOf(i) / 100.0 * heldDays(i) / 365.0);
    }

    public double expectInterest(Product p, double money, double bonusRate) {
        double r = "stepup".equals(p.line) ? (p.rate + p.rateMax) / 2 : p.rate;
        int days = termed(p) ? p.termDays() : 365;
        return round(money * (r + bonusRate) / 100.0 * days / 365.0);
    }

    public static double round(double d) {
        return Math.round(d * 100.0) / 100.0;
    }

    public long deadline(Invest i) {
        Product p = product(i);
        return termed(p) ? i.time + p.termDays() * DAY : 0;
    }

    public static int profitType(String line) {
        switch (line) {
            case "fixed": return 1;
            case "debt": return 2;
            case "gold": return 5;
            case "stepup": return 7;
            case "transfer": return 8;
            default: return 4;
        }
    }

    public void tx(User u, int type, double amount, String note) {
        Tx t = new Tx();
        t.uid = u.uid;
        t.type = type;
        t.amount = round(amount);
        t.time = now();
        t.note = note;
        txs.add(t);
    }

    public void profit(User u, int type, String name, double interest) {
        Profit p = new Profit();
        p.uid = u.uid;
        p.type = type;
        p.name = name;
        p.interest = round(interest);
        p.time = now();
        profits.add(p);
    }

    public void message(User u, String title, String text) {
        Msg m = new Msg();
        m.id = id();
        m.uid = u.uid;
        m.title = title;
        m.msg = text;
        m.sendTime = now();
        messages.add(m);
    }

    public Coupon addCoupon(User u, String type, double money, double rate, double limit, int days, String label) {
        Coupon c = new Coupon();
        c.id = id();
        c.uid = u.uid;
        c.type = type;
        c.money = money;
        c.rate = rate;
        c.moneyLimit = limit;
        c.moneyMaxLimit = 1000000;
        c.duration = 0;
        c.end = now() + days * DAY;
        c.label = label;
        c.description = "1".equals(type) ? "投资满" + money(limit) + "元可用" : "2".equals(type) ? "加息" + rate(rate) + "%" : "体验金" + money(money) + "元";
        coupons.add(c);
        return c;
    }

    /**
     * Pays back every termed holding of the user whose term is over (capital and interest), and
     * adds the wages balance its interest for the whole days since the last accrual.
     */
    public void settle(User u) {
        if (u == null) {
            return;
        }
        long days = (now() - u.wagesTime) / DAY;
        if (days > 0) {
            double interest = round(u.wages * WAGES_RATE / 100.0 * days / 365.0);
            u.wagesTime += days * DAY;
            if (interest > 0) {
                u.wages = round(u.wages + interest);
                tx(u, 8, interest, "薪计划利息");
                profit(u, 6, "薪计划利息", interest);
            }
        }
        for (Invest i : invests) {
            if (i.uid != u.uid || !"1".equals(i.status)) {
                continue;
            }
            Product p = product(i);
            if (!termed(p) || now() < deadline(i)) {
                continue;
            }
            double interest = interest(i);
            i.status = "2";
            i.backTime = i.time + p.termDays() * DAY;
            i.paidInterest = interest;
            if (i.experience) {
                u.goldInterest = round(u.goldInterest + interest);
            } else {
                u.balance = round(u.balance + i.money + interest);
                tx(u, 3, i.money + interest, p.name + "还款");
            }
            profit(u, profitType(p.line), p.name, interest);
            message(u, "回款通知", "您投资的" + p.name + "已到期，本金" + money(i.experience ? 0 : i.money) + "元，收益" + money(interest) + "元。");
        }
    }

    public boolean isVip(User u) {
        double held = 0;
        for (Invest i : invests(u)) {
            if ("1".equals(i.status) && !i.experience) {
                held += i.money;
            }
        }
        return held >= 5000;
    }

    public boolean isNovice(User u) {
        for (Invest i : invests(u)) {
            if (!i.experience) {
                return false;
            }
        }
        return true;
    }

    public double held(User u, String... lines) {
        double s = 0;
        for (Invest i : invests(u, lines)) {
            if ("1".equals(i.status) && !i.experience) {
                s += i.money;
            }
        }
        return round(s);
    }

    public double waitingInterest(User u) {
        double s = 0;
        for (Invest i : invests(u)) {
            if ("1".equals(i.status) && !i.experience) {
                Product p = product(i);
                s += termed(p) ? expectInterest(p, i.money, i.rateBonus) : interest(i);
            }
        }
        return round(s);
    }

    public double earned(User u, int type) {
        double s = 0;
        for (Profit p : profits) {
            if (p.uid == u.uid && (type == 0 || p.type == type)) {
                s += p.interest;
            }
        }
        return round(s);
    }

    // ---- users, tokens, SMS ----
    public User addUser(String cellphone, String pwdHash, String inviteCode, String market) {
        User u = new User();
        u.uid = id();
        u.username = cellphone;
        u.cellphone = cellphone;
        u.pwd = pwdHash;
        u.uuid = "YQ" + u.uid;
        u.market = market == null ? "" : market;
        u.regTime = now();
        u.wagesTime = u.regTime;
        User inv = inviteCode == null || inviteCode.isEmpty() ? null : userByCode(inviteCode);
        u.inviter = inv == null ? 0 : inv.uid;
        u.goldMoney = 5000;
        users.add(u);
        addCoupon(u, "1", 10, 0, 1000, 30, "新手红包");
        addCoupon(u, "2", 0, 1.0, 500, 30, "新手加息券");
        addCoupon(u, "3", 3000, 0, 0, 30, "体验金券");
        message(u, "注册成功", "欢迎注册，新手红包、加息券和5000元体验金已发放到您的账户。");
        if (inv != null) {
            message(inv, "新粉丝", "用户" + mask(cellphone) + "通过您的邀请码注册。");
        }
        return u;
    }

    public Token issueToken(User u) {
        StringBuilder sb = new StringBuilder();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int k = 0; k < 32; k++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        Token t = new Token();
        t.token = sb.toString();
        t.uid = u.uid;
        t.expire = realNow() + TOKEN_LIFETIME;
        tokens.put(t.token, t);
        return t;
    }

    public String sendSms(String phone, String ctl) {
        Sms s = new Sms();
        s.phone = phone;
        s.ctl = ctl;
        s.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        s.time = realNow();
        sms.put(phone, s);
        if (Boolean.getBoolean("platform.sms.echo")) {
            // No phone receives it: the start command shows it on the console instead.
            System.out.println("[platform] SMS code for " + phone + " (" + ctl + "): " + s.code);
        }
        return s.code;
    }

    /** True when a code went to this phone in the last 30 minutes. */
    public boolean smsSent(String phone) {
        Sms s = sms.get(phone);
        return s != null && realNow() - s.time < 1800;
    }

    public static String mask(String name) {
        if (name == null || name.length() < 7) {
            return name;
        }
        return name.substring(0, 3) + "****" + name.substring(name.length() - 4);
    }

    // ---- seed ----
    private Product add(String line, String name, double rate, double rateMax, int term, String unit, double total,
                        double raised, double min, double max, double unitPrice, String reward, String labels) {
        Product p = new Product();
        p.id = id();
        p.line = line;
        p.name = name;
        p.uuid = line.toUpperCase(Locale.US).charAt(0) + "" + p.id;
        p.rate = rate;
        p.rateMax = rateMax;
        p.term = term;
        p.termUnit = unit;
        p.total = total;
        p.raised = raised;
        p.min = min;
        p.max = max;
        p.unit = unitPrice;
        p.reward = reward;
        p.labels = labels;
        p.category = labels;
        p.begin = now() - 2 * DAY;
        p.end = now() + 60 * DAY;
        p.info = name + "：资金用于优质借款项目，到期还本付息。";
        products.add(p);
        return p;
    }

    public void seed() {
        add("novice", "新手专享7天", 12.0, 0, 7, "天", 500000, 12000, 100, 10000, 100, "1.0", "新手");
        add("novice", "新手专享15天", 11.0, 0, 15, "天", 300000, 0, 100, 10000, 100, "0", "新手");
        add("vip", "VIP专享30天", 9.5, 0, 30, "天", 800000, 64000, 1000, 0, 100, "0.5", "VIP");
        add("storage", "凤宝宝30天", 7.5, 0, 30, "天", 1000000, 230000, 100, 0, 100, "0", "热销");
        add("storage", "凤宝宝90天", 8.2, 0, 90, "天", 1000000, 10000, 100, 0, 100, "0.3", "稳健");
        add("fixed", "原鸡宝宝3个月", 9.0, 0, 3, "个月", 200000, 50000, 100, 0, 1, "0", "车贷");
        Product locked = add("fixed", "原鸡宝宝6个月(定向)", 10.0, 0, 6, "个月", 100000, 0, 1000, 0, 1, "0.5", "定向");
        locked.lockPwd = "8888";
        add("stepup", "鸡宝宝月月涨", 6.0, 12.0, 12, "个月", 500000, 80000, 100, 0, 100, "0", "月月涨");
        add("stepup", "鸡宝宝季季涨", 6.5, 10.0, 6, "个月", 300000, 0, 100, 0, 100, "0", "月月涨");
        add("debt", "蛋宝宝活期", 6.0, 0, 0, "天", 2000000, 500000, 100, 0, 1, "0", "随存随取");
        add("debt", "蛋宝宝活期二号", 6.5, 0, 0, "天", 1000000, 0, 100, 0, 1, "0", "随存随取");
        add("transfer", "转让标A", 8.8, 0, 2, "个月", 50000, 10000, 100, 0, 1, "0", "转让");
        add("transfer", "转让标B", 9.2, 0, 3, "个月", 80000, 0, 100, 0, 1, "0", "转让");
        add("gold", "体验标3天", 12.0, 0, 3, "天", 100000000, 0, 100, 0, 100, "0", "体验金");
        // Past products (sold out and closed) for the past list.
        for (Product past : new Product[]{
                add("storage", "凤宝宝30天(往期)", 7.2, 0, 30, "天", 500000, 500000, 100, 0, 100, "0", "已结束"),
                add("fixed", "原鸡宝宝3个月(往期)", 8.8, 0, 3, "个月", 200000, 200000, 100, 0, 1, "0", "已结束"),
                add("stepup", "鸡宝宝月月涨(往期)", 6.0, 11.0, 12, "个月", 300000, 300000, 100, 0, 100, "0", "已结束")}) {
            past.begin = now() - 40 * DAY;
            past.end = now() - 10 * DAY;
        }

        String[][] bankSeed = {{"ICBC", "工商银行", "50000", "100000", "1"}, {"CCB", "建设银行", "50000", "200000", "1"},
                {"ABC", "农业银行", "20000", "50000", "1"}, {"BOC", "中国银行", "50000", "100000", "1"},
                {"CMB", "招商银行", "100000", "500000", "1"}};
        for (String[] b : bankSeed) {
            Bank bank = new Bank();
            bank.id = b[0];
            bank.name = b[1];
            bank.single = Double.parseDouble(b[2]);
            bank.day = Double.parseDouble(b[3]);
            bank.auth = Double.parseDouble(b[4]);
            banks.add(bank);
        }
        // names without 省/市: the address screens add those themselves
        String[][] geo = {{"1", "北京", "101:北京"}, {"2", "广东", "201:广州", "202:深圳"},
                {"3", "浙江", "301:杭州", "302:宁波"}, {"4", "江苏", "401:南京", "402:苏州"}};
        for (String[] g : geo) {
            provinces.put(g[0], g[1]);
            Map<String, String> cs = new LinkedHashMap<>();
            for (int k = 2; k < g.length; k++) {
                String[] c = g[k].split(":");
                cs.put(c[0], c[1]);
                List<String> ds = new ArrayList<>();
                for (String d : new String[]{"城东区", "城西区", "高新区"}) {
                    ds.add(c[1].replace("市", "") + d);
                }
                districts.put(c[0], ds);
            }
            cities.put(g[0], cs);
        }
        String[] noticeTitles = {"平台上线公告", "春节期间提现安排", "新手专享标上线", "系统维护通知"};
        for (int k = 0; k < noticeTitles.length; k++) {
            Text t = new Text();
            t.id = id();
            t.title = noticeTitles[k];
            t.content = noticeTitles[k] + "：详情请见平台公告。";
            t.time = now() - (k + 1) * DAY;
            notices.add(t);
        }
        String[] articleTitles = {"什么是活期理财", "如何计算收益", "资金安全保障", "体验金使用说明", "邀请好友赚佣金"};
        for (int k = 0; k < articleTitles.length; k++) {
            Text t = new Text();
            t.id = id();
            t.title = articleTitles[k];
            t.content = articleTitles[k] + "：本文介绍相关规则与常见问题。";
            t.time = now() - (k + 1) * DAY;
            articles.add(t);
        }
        // A ready account for the start command: 13800000000 / 123456, pay password 123456.
        User demo = addUser("13800000000", PlatformCrypto.md5("123456"), "", "seed");
        demo.payPwd = PlatformCrypto.md5("123456");
        demo.realname = "张三";
        demo.idcard = "110101199001011234";
        demo.balance = 20000;
        demo.wages = 3000;
        Card c = new Card();
        c.id = id();
        c.bankId = "ICBC";
        c.bankName = "工商银行";
        c.cardNo = "6222020200112233445";
        c.cellphone = demo.cellphone;
        c.province = "北京市";
        c.city = "北京市";
        c.address = "北京市";
        c.verified = true;
        demo.card = c;
        tx(demo, 1, 20000, "充值");
        tx(demo, 8, 3000, "工资");
    }
}
