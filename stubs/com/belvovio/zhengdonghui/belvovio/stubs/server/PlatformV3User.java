// Replacement for the platform's servers (part of stubs/server): v3 endpoints for login, token,
// register, SMS, status checks, passwords, real-name, account, logout, feedback, and the app
// content (splash, banners, refresh figures, version, share, hot packet, messages, notices,
// articles, about). Paths as in the protocol list (gaps/server-endpoints.md §4.1, §4.2).
package com.belvovio.zhengdonghui.belvovio.stubs.server;

import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.ApiError;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.Call;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.Handler;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Msg;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Text;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.Token;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.fail;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.m;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.message;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.page;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer.s;
import static com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState.money;

/**
 * Registers request handlers into a path-keyed table: each lambda reads request parameters through
 * the Call, looks up or changes the shared PlatformState (users, tokens, pending SMS entries,
 * messages, feedback, invests) and returns a nested map built with m(), or stops by throwing
 * fail(...) or an ApiError with its own status and code. Passwords are compared by samePwd, which
 * accepts either the stored value itself or its MD5, and an empty stored value never matches.
 * Registration and password reset both need smsSent to hold for the phone and then remove that
 * pending entry, so user/sms must run before each of them. Handlers that call c.user() act on that
 * user's record, while the noauth paths and login find the user by the phone or name passed in.
 */
final class PlatformV3User {
    private PlatformV3User() {
    }

    static boolean samePwd(String given, String stored) {
        return !stored.isEmpty() && (given.equals(stored) || PlatformCrypto.md5(given).equals(stored));
    }

    static Map<String, Object> loginBean(User u) {
        return m("idstatus", u.idcard.isEmpty() ? "0" : "1", "uid", s(u.uid), "username", u.username,
                "realname", u.realname, "cellphone", u.cellphone);
    }

    static void register(Map<String, Handler> t) {
        t.put("init/sign", c -> m());
        t.put("user/login", c -> {
            User u = c.st.userByName(c.get("username"));
            if (u == null) {
                throw fail("该用户不存在");
            }
            if (!samePwd(c.get("password"), u.pwd)) {
                throw fail("用户名或密码错误");
            }
            return loginBean(u);
        });
        t.put("oauth/token", c -> {
            User u = c.st.userByName(c.get("username"));
            if (u == null || !samePwd(c.get("login_pwd"), u.pwd)) {
                throw new ApiError(441, "4005", "密码已变更，请重新登录");
            }
            Token tok = c.st.issueToken(u);
            return m("token", tok.token, "expire_time", s(tok.expire));
        });
        t.put("user/register", c -> {
            String phone = c.get("cellphone");
            checkPhone(phone);
            if (c.st.userByName(phone) != null) {
                throw fail("该手机号已注册");
            }
            if (!c.st.smsSent(phone)) {
                throw fail("请先获取短信验证码");
            }
            String code = c.get("invitationcode");
            if (!code.isEmpty() && c.st.userByCode(code) == null) {
                throw fail("邀请码错误");
            }
            if (c.get("password").isEmpty()) {
                throw fail("请设置登录密码");
            }
            User u = c.st.addUser(phone, c.get("password"), code, c.get("market_source"));
            c.st.sms.remove(phone);
            Map<String, Object> out = loginBean(u);
            out.put("success_msg", "注册成功，新手红包和5000元体验金已到账");
            out.put("success_btn", "去实名认证");
            return out;
        });
        t.put("user/sms", c -> {
            String phone = c.get("cellphone");
            String ctl = c.get("ctl");
            if (phone.isEmpty()) {
                User u = c.st.userByName(c.get("username"));
                phone = u == null ? "" : u.cellphone;
            }
            checkPhone(phone);
            boolean known = c.st.userByName(phone) != null;
            if ("reg_phone".equals(ctl) && known) {
                throw fail("该手机号已注册");
            }
            if (!"reg_phone".equals(ctl) && !known) {
                throw fail("该手机号未注册");
            }
            return m("code", PlatformCrypto.md5(c.st.sendSms(phone, ctl)));
        });
        t.put("user/noauth_check", c -> {
            String type = c.get("type");
            if ("invitation_code_status".equals(type)) {
                String code = c.get("invitationcode");
                // The code is optional (user/register takes an empty one): only a given, unknown code is wrong.
                return m(type, code.isEmpty() || c.st.userByCode(code) != null ? "1" : "0");
            }
            if ("cellphone_status".equals(type)) {
                return m(type, c.st.userByName(c.get("cellphone")) != null ? "1" : "0");
            }
            throw fail("未知的检查类型");
        });
        t.put("user/check", PlatformV3User::check);
        t.put("user/password", c -> {
            User u = c.user();
            String ctl = c.get("ctl");
            String pwd = c.get("password");
            String old = c.get("oldpassword");
            if ("gesture".equals(ctl)) {
                if (pwd.isEmpty() || pwd.equals(PlatformCrypto.md5(""))) {
                    if (!samePwd(old, u.gesture)) {
                        throw fail("原手势密码错误");
                    }
                    u.gesture = "";
                    return message("手势密码已关闭");
                }
                u.gesture = pwd;
                return message("手势密码设置成功");
            }
            if (pwd.isEmpty() || pwd.equals(PlatformCrypto.md5(""))) {
                throw fail("密码不能为空");
            }
            if ("pay".equals(ctl)) {
                if (!old.isEmpty() && !u.payPwd.isEmpty() && !samePwd(old, u.payPwd)) {
                    throw fail("原支付密码错误");
                }
                boolean first = u.payPwd.isEmpty();
                u.payPwd = pwd;
                return message(first ? "支付密码设置成功" : "支付密码修改成功");
            }
            if (!old.isEmpty() && !samePwd(old, u.pwd)) {
                throw fail("原登录密码错误");
            }
            u.pwd = pwd;
            return message("登录密码修改成功");
        });
        t.put("user/noauth_password", c -> {
            String phone = c.get("cellphone");
            User u = c.st.userByName(phone);
            if (u == null) {
                throw fail("该手机号未注册");
            }
            if (!c.st.smsSent(phone)) {
                throw fail("请先获取短信验证码");
            }
            String pwd = c.get("password");
            if (pwd.isEmpty()) {
                throw fail("密码不能为空");
            }
            String ctl = c.get("ctl");
            if ("pay".equals(ctl)) {
                u.payPwd = pwd;
            } else if ("gesture".equals(ctl)) {
                u.gesture = pwd;
            } else {
                u.pwd = pwd;
            }
            c.st.sms.remove(phone);
            return message("密码重置成功");
        });
        t.put("user/certification", c -> {
            User u = c.user();
            certify(c, u, c.get("realname"), c.get("idcard"));
            return message("实名认证成功");
        });
        t.put("user/account", c -> account(c, c.user()));
        // VIP page data (NewVipBean): level 1 from 5000 yuan held, the amount left to it, the pages.
        t.put("user/vip", c -> {
            User u = c.user();
            double held = c.st.held(u);
            boolean vip = c.st.isVip(u);
            double less = Math.max(0, 5000 - held);
            String on = vip ? "1" : "0";
            int coupons = 0;
            for (PlatformState.Coupon x : c.st.coupons) {
                if (x.uid == u.uid && "0".equals(c.st.couponStatus(x))) {
                    coupons++;
                }
            }
            Map<String, Object> urls = m();
            for (String k : new String[]{"activity", "privilege", "rule", "exclusive", "birthday", "festival", "service", "upgrade", "withdraw"}) {
                urls.put("url_" + k, c.url("/h5/vip/" + k));
            }
            return m("keep_vip_tip", vip ? "保持在投5000元以上即可保留VIP" : "", "money", money(held), "coupon", s(coupons),
                    "time_limit", "", "id", s(u.uid), "username", u.username, "realname", u.realname, "user_level", on,
                    "collect_money", money(held), "is_vip", on, "avatar", c.url("/files/avatar-" + u.uid + ".png"),
                    "less_collect_money", money(less), "privilege", m("vip_withdraw", on, "vip_upgrade", on, "vip_birthday", on,
                            "vip_exclusive", on, "vip_service", on, "vip_festival", on, "vip_activity", on),
                    "progress", s((long) Math.min(100, held * 100 / 5000)), "url", urls,
                    "less_collect_money_str", vip ? "您已是VIP" : "再投资" + money(less) + "元即可成为VIP");
        });
        t.put("user/logout", c -> {
            User u = c.user();
            c.st.tokens.values().removeIf(x -> x.uid == u.uid);
            return message("退出成功");
        });
        t.put("user/suggest", c -> {
            User u = c.user();
            String text = c.get("content");
            if (text.isEmpty()) {
                throw fail("请输入反馈内容");
            }
            PlatformState.Feedback f = new PlatformState.Feedback();
            f.uid = u.uid;
            f.content = text;
            f.time = c.st.now();
            c.st.feedback.add(f);
            return m("id", s(c.st.feedback.size()), "message", "感谢您的反馈");
        });

        t.put("index/images", PlatformV3User::images);
        t.put("index/refresh", c -> {
            double sum = 0;
            for (PlatformState.Invest i : c.st.invests) {
                if (!i.experience) {
                    sum += i.money;
                }
            }
            for (PlatformState.Product p : c.st.products) {
                if (!"gold".equals(p.line)) {
                    sum += p.raised;
                }
            }
            List<Object> list = new ArrayList<>();
            list.add(m("name", "累计成交(元)", "number", money(sum)));
            list.add(m("name", "注册用户(人)", "number", s(c.st.users.size())));
            return m("list", list);
        });
        t.put("index/version", c -> m("version", c.st.latestVersion, "url", c.url("/files/app-" + c.st.latestVersion + ".apk")));
        t.put("index/share", c -> {
            User u = c.st.userByName(c.get("username"));
            return m("list", shares(c, u, c.get("type")));
        });
        t.put("index/hotpacket", c -> {
            User u = c.user();
            long begin = c.st.startTime - PlatformState.DAY;
            long end = c.st.startTime + 30 * PlatformState.DAY;
            int n = 0;
            for (PlatformState.Invest i : c.st.invests(u)) {
                if (!i.experience && i.time >= begin && i.time <= end) {
                    n++;
                }
            }
            return m("list", m("join_count", s(n), "begin_time", s(begin), "end_time", s(end),
                    "url", c.url("/h5/hotpacket?uid=" + u.uid), "is_act", "1"));
        });
        t.put("message/list", c -> {
            User u = c.user();
            String type = c.get("type");
            List<Object> list = new ArrayList<>();
            int unread = 0;
            List<Msg> mine = new ArrayList<>();
            for (Msg x : c.st.messages) {
                if (x.uid == u.uid) {
                    mine.add(0, x);
                    if ("0".equals(x.status)) {
                        unread++;
                    }
                }
            }
            List<Msg> sel = new ArrayList<>();
            for (Msg x : mine) {
                if (!("0".equals(type) || "1".equals(type)) || type.equals(x.status)) {
                    sel.add(x);
                }
            }
            for (Msg x : page(sel, c.page())) {
                list.add(msg(x));
            }
            return m("unread", unread, "list", list);
        });
        t.put("message/detail", c -> {
            User u = c.user();
            for (Msg x : c.st.messages) {
                if (x.uid == u.uid && String.valueOf(x.id).equals(c.get("id"))) {
                    x.status = "1";
                    return msg(x);
                }
            }
            throw new ApiError(404, "404", "消息不存在");
        });
        t.put("article/notice", c -> m("list", texts(c, c.st.notices, true)));
        t.put("article/list", c -> m("list", texts(c, c.st.articles, false)));
        t.put("index/about", c -> m("title", "关于我们", "content", "我们是一家专注于个人理财的互联网金融信息服务平台。",
                "users", s(c.st.users.size()), "url", c.url("/h5/about")));
    }

    static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
    }

    static void certify(Call c, User u, String realname, String idcard) {
        if (!u.idcard.isEmpty()) {
            throw fail("您已完成实名认证");
        }
        if (realname.isEmpty()) {
            throw fail("请输入真实姓名");
        }
        if (!idcard.matches("\\d{15}|\\d{17}[0-9Xx]")) {
            throw fail("身份证号码格式不正确");
        }
        for (User o : c.st.users) {
            if (o != u && idcard.equalsIgnoreCase(o.idcard)) {
                throw fail("该身份证已被其他账户认证");
            }
        }
        u.realname = realname;
        u.idcard = idcard.toUpperCase(java.util.Locale.US);
        c.st.message(u, "实名认证", "您已完成实名认证。");
    }

    static Object check(Call c) {
        User u = c.user();
        String type = c.get("type");
        String id = u.idcard.isEmpty() ? "0" : "1";
        String card = u.card != null ? "1" : "0";
        String pay = u.payPwd.isEmpty() ? "0" : "1";
        String vip = c.st.isVip(u) ? "1" : "0";
        String novice = c.st.isNovice(u) ? "1" : "0";
        String gesture = u.gesture.isEmpty() ? "0" : "1";
        switch (type) {
            case "all":
                return m("gesture_status", gesture, "id_status", id, "paypwd_status", pay, "vip_status", vip,
                        "novice_status", novice, "bank_card_status", card);
            case "id_status":
                return m("idcard", u.idcard, "id_status", id);
            case "bank_card_status":
                return m(type, card);
            case "paypwd_status":
                return m(type, pay);
            case "vip_status":
                return m(type, vip);
            case "novice_status":
                return m(type, novice);
            case "check_gesture_exist":
                return m("gesture_status", gesture);
            case "check_gesture_password":
                if (u.gesture.isEmpty()) {
                    throw fail("您还未设置手势密码");
                }
                if (!samePwd(c.get("password"), u.gesture)) {
                    throw fail("手势密码错误");
                }
                return message("手势密码正确");
            default:
                throw fail("未知的检查类型");
        }
    }

    static Map<String, Object> account(Call c, User u) {
        PlatformState st = c.st;
        double collect = st.held(u);
        double wfsy = st.waitingInterest(u);
        double back = 0;
        for (PlatformState.Invest i : st.invests(u)) {
            if ("2".equals(i.status) && !i.experience) {
                back += i.money + i.paidInterest;
            }
        }
        double bonusTotal = 0;
        for (PlatformState.Bonus b : st.bonuses) {
            if (b.uid == u.uid && b.amount > 0) {
                bonusTotal += b.amount;
            }
        }
        return m("is_valid_vip", st.isVip(u) ? "1" : "0", "id", s(u.uid), "username", u.username, "realname", u.realname,
                "cellphone", u.cellphone, "user_type", "1", "user_level", st.isVip(u) ? "1" : "0", "time_limit", s(st.isVip(u) ? st.now() + 30 * PlatformState.DAY : 0),
                "freeze_money", money(0), "collect_money", money(collect), "debt_money", money(st.held(u, "debt")),
                "back_money", money(back), "fp_level", fpLevel(c, u), "account_money", money(u.balance),
                "reward_money", money(bonusTotal), "investable_money", money(u.balance), "avaliable_money", money(u.balance),
                "all_interest", money(st.earned(u, 0)), "total_money", money(u.balance + collect + wfsy + u.wages + u.bonus),
                "fp_money", money(u.bonus), "all_salary", money(u.wages), "exp_money", money(u.goldMoney),
                "paypwd_status", u.payPwd.isEmpty() ? "0" : "1", "id_status", u.idcard.isEmpty() ? "0" : "1",
                "storage", money(st.held(u, "storage", "novice", "vip")), "borrow", money(st.held(u, "fixed")),
                "debt", money(st.held(u, "debt")), "stepup", money(st.held(u, "stepup")), "transfer", money(st.held(u, "transfer")),
                "wfsy", money(wfsy), "gold", money(u.goldInterest), "integral", s((long) (collect / 100)),
                "company_status", u.wages > 0 ? "1" : "0",
                "company_alert", u.wages > 0 ? "" : "您所在的企业尚未开通薪计划");
    }

    static String fpLevel(Call c, User u) {
        int fans = 0;
        for (User o : c.st.users) {
            if (o.inviter == u.uid) {
                fans++;
            }
        }
        return fans >= 10 ? "3" : fans >= 3 ? "2" : "1";
    }

    static Object images(Call c) {
        String type = c.get("type");
        PlatformState st = c.st;
        if ("start".equals(type)) {
            return m("id", "1", "cover_image", c.url("/files/splash-1.png"));
        }
        List<Object> list = new ArrayList<>();
        if ("advertisement".equals(type)) {
            list.add(m("act_title", "新手福利", "advertisement_id", "1", "content", "注册即送5000元体验金", "id", "1",
                    "image_file", c.url("/files/adver-1.png"), "is_act", "1", "is_share", "0",
                    "link_url", c.url("/h5/novice"), "prompt_count", "1", "title", "新手福利", "to_url", c.url("/h5/novice"),
                    "type", "front", "url", c.url("/h5/novice")));
            return m("list", list);
        }
        if ("borrower".equals(type)) {
            if (c.page() > 1) {
                return m("list", list); // three documents, all on the first page
            }
            PlatformState.Product p = st.product(c.get("borrow_id"));
            String name = p == null ? "项目" : p.name;
            for (String doc : new String[]{"借款合同", "身份证明", "资产证明"}) {
                list.add(m("cover_image", c.url("/files/doc-" + (p == null ? 0 : p.id) + "-" + doc.hashCode() + ".png"), "picname", name + doc));
            }
            return m("list", list);
        }
        if ("activity".equals(type) && c.page() > 1) {
            return m("list", list);
        }
        String[] titles = "activity".equals(type) ? new String[]{"邀请好友赚佣金", "月月涨上线"}
                : new String[]{"新手专享", "凤宝宝热销", "邀请有礼"};
        int k = 0;
        for (String title : titles) {
            k++;
            list.add(m("id", s(k), "title", title, "content", title, "cover_image", c.url("/files/" + type + "-" + k + ".png"),
                    "url", c.url("/h5/" + type + "/" + k), "target", "1", "is_act", "1", "is_share", "1", "sort", s(k)));
        }
        return m("list", list);
    }

    static List<Object> shares(Call c, User u, String type) {
        List<Object> list = new ArrayList<>();
        String code = u == null ? "" : u.uuid;
        String url = "invitation".equals(type) ? c.url("/h5/register?code=" + code) : c.url("/h5/download?code=" + code);
        String title = "invitation".equals(type) ? "好友邀请你一起理财" : "下载理财App";
        for (String name : new String[]{"sinaweibo", "wxfriends", "wxcontact", "txhaoyou", "qqzone"}) {
            list.add(m("name", name, "title", title, "desc", "注册即送5000元体验金，邀请码" + code, "pic", c.url("/files/share.png"), "url", url));
        }
        return list;
    }

    static Map<String, Object> msg(Msg x) {
        return m("id", s(x.id), "title", x.title, "msg", x.msg, "send_time", s(x.sendTime), "status", x.status);
    }

    static List<Object> texts(Call c, List<Text> all, boolean notice) {
        List<Text> sorted = new ArrayList<>(all);
        List<Object> list = new ArrayList<>();
        for (Text x : page(sorted, c.page())) {
            list.add(notice ? m("title", x.title, "add_time", s(x.time), "content", x.content, "url", c.url("/h5/notice/" + x.id))
                    : m("title", x.title, "content", x.content));
        }
        return list;
    }
}
