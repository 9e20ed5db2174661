// Stand-in of the app's backend: customer accounts (login, register, codes, profile edits, feedback, uploads).
package backend;

import com.google.gson.JsonObject;

class AccountRoutes {
    static void register(Backend b) {
        Store s = b.store;
        b.route("customer/generateVerificationCode", r -> {
            s.newCode(phone(r, "phoneNumber"));
            return null;
        });
        b.route("customer/customerPasswordLogin", r -> {
            Store.Customer c = registered(s, r);
            if (!c.password.equals(String.valueOf(r.param("password")).trim())) throw new Fail("密码错误");
            return s.login(c);
        });
        b.route("customer/customerVerificationCodeLogin", r -> {
            Store.Customer c = registered(s, r);
            s.useCode(c.phoneNumber, r.param("verificationCodes"));
            return s.login(c);
        });
        b.route("customer/customerRegister", r -> {
            String phone = phone(r, "phoneNumber");
            if (s.customerByPhone(phone) != null) throw new Fail("该手机号已注册");
            String password = required(r, "password", "请输入密码");
            s.useCode(phone, r.param("verificationCodes"));
            return String.valueOf(s.addCustomer(phone, password).id);
        });
        b.route("customer/customerForgetPassword", r -> {
            Store.Customer c = registered(s, r);
            s.useCode(c.phoneNumber, r.param("verificationCode"));
            c.password = required(r, "newPassword", "请输入新密码");
            c.token = null;
            return null;
        });
        b.route("customer/getById", Req::me);
        b.route("customer/customerLogoutLogin", r -> {
            r.me().token = null;
            return null;
        });
        b.route("customer/customerUpdatePortraitUrl", r -> {
            r.me().headPortraitUrl = required(r, "headPortraitUrl", "请上传头像");
            return null;
        });
        b.route("customer/customerUpdateName", r -> {
            r.me().name = required(r, "name", "请输入姓名");
            return null;
        });
        b.route("customer/customerUpdateSex", r -> {
            Store.Customer c = r.me();
            int sex = r.intParam("sex");
            if (sex < 0 || sex > 2) throw new Fail("性别错误");
            c.sex = sex;
            return null;
        });
        b.route("customer/customerUpdatePassword", r -> {
            Store.Customer c = r.me();
            if (!c.password.equals(String.valueOf(r.param("originalPassword")).trim())) throw new Fail("原密码错误");
            c.password = required(r, "newPassword", "请输入新密码");
            c.token = null; // the app asks to log in again
            return null;
        });
        b.route("customer/customerUpdatePhoneNumber", r -> {
            Store.Customer c = r.me();
            String phone = phone(r, "phoneNumber");
            if (s.customerByPhone(phone) != null) throw new Fail("该手机号已注册");
            s.useCode(phone, r.param("verificationCodes"));
            c.phoneNumber = phone;
            return null;
        });
        b.route("customer/suggestedFeedback/insertSuggestedFeedback", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("customerId", r.me().id);
            f.addProperty("type", r.intParam("type"));
            f.addProperty("phoneNumber", r.param("phoneNumber"));
            f.addProperty("description", required(r, "description", "请填写反馈内容"));
            f.addProperty("url", r.param("url"));
            f.addProperty("creationTime", Store.now());
            s.table("feedback").add(f);
            return null;
        });
        b.route("file/upload", r -> {
            if (r.file() == null || r.file().length == 0) throw new Fail("请选择文件");
            String n = r.fileName() == null ? "" : r.fileName();
            String name = "upload" + s.nextId() + (n.contains(".") ? n.substring(n.lastIndexOf('.')) : ".jpg");
            s.files.put(name, r.file());
            return s.img(name);
        });
    }

    /** A mainland mobile number from the parameter, or a refusal. */
    static String phone(Req r, String name) {
        String phone = r.param(name) == null ? "" : r.param(name).trim();
        if (phone.isEmpty()) throw new Fail("请输入手机号");
        if (!phone.matches("1[3-9]\\d{9}")) throw new Fail("手机号格式不正确");
        return phone;
    }

    static String required(Req r, String name, String message) {
        String v = r.param(name);
        if (v == null || v.trim().isEmpty()) throw new Fail(message);
        return v.trim();
    }

    private static Store.Customer registered(Store s, Req r) {
        Store.Customer c = s.customerByPhone(phone(r, "phoneNumber"));
        if (c == null) throw new Fail("该手机号未注册");
        return c;
    }
}
