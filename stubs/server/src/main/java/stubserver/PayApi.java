// In-memory replacement of the app's backend, for tests and local runs: the payment endpoints.
package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Paid joins of a tag (CommuntityLabelProvider.joinPayTag): app/commonpay/pay makes an order for
 * WeChat Pay or Alipay and answers what the app hands to the payment SDK; the application to join is
 * recorded (TagApi.apply) only when the payment's result says the order was paid
 * (app/commonpay/notify, the payment service's notice), never by the order itself.
 */
public final class PayApi {
    /** The app's WeChat appId (ShareContent.WX_APP_ID) and the merchant the orders are paid to. */
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String MCH_ID = "1900000109";

    /** An order for a paid join of a tag. */
    public static final class Order {
        public final String orderid;
        public final long tagId;
        public final long userId;
        public final String paychannel;
        public final String amount;
        final String note;
        final List<Map<String, String>> joinInfos;
        public boolean paid = false;

        Order(String orderid, long tagId, long userId, String paychannel, String amount, String note, List<Map<String, String>> joinInfos) {
            this.orderid = orderid;
            this.tagId = tagId;
            this.userId = userId;
            this.paychannel = paychannel;
            this.amount = amount;
            this.note = note;
            this.joinInfos = joinInfos;
        }
    }

    public static final class State {
        private long nextId = 1;
        public final Map<String, Order> orders = new LinkedHashMap<>();
    }

    private PayApi() {
    }

    public static State state(Store st) {
        return st.area(State.class, State::new);
    }

    static void register(HundaServer s) {
        Store st = s.store();

        // POST tag_id, paychannel (weixin | alipay), note, join_infos  ->  paychannel, orderid;
        // weixin: mchid, prepay_id, bizpackage (JSON text: appId, package, nonceStr, timeStamp);
        // alipay: orderstring
        s.route("app/commonpay/pay", req -> {
            User u = req.user();
            TagApi.Tag t = TagApi.tag(st, req);
            String channel = req.required("paychannel");
            if (!"weixin".equals(channel) && !"alipay".equals(channel)) {
                throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：paychannel");
            }
            if (t.needCharge != 1) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "加入该标签无需付费");
            }
            String note = req.required("note");
            List<Map<String, String>> infos = TagApi.application(st, t, u, req);
            State state = state(st);
            Order o = new Order(String.format("HD%08d", state.nextId++), t.id, u.id, channel, t.joinPrice, note, infos);
            state.orders.put(o.orderid, o);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("paychannel", channel);
            m.put("orderid", o.orderid);
            if ("weixin".equals(channel)) {
                JsonObject biz = new JsonObject();
                biz.addProperty("appId", WX_APP_ID);
                // Unlike WeChat Pay's app payment parameters, nothing here is signed, and
                // prepay_id is random rather than issued by WeChat.
                biz.addProperty("package", "Sign=WXPay");
                biz.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                biz.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                m.put("mchid", MCH_ID);
                m.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
                m.put("bizpackage", biz.toString());
            } else {
                // Unlike Alipay's app order string, this one is unsigned and has no app_id or
                // method.
                m.put("orderstring", "out_trade_no=" + o.orderid + "&total_amount=" + o.amount + "&subject=" + t.name);
            }
            return m;
        });

        // POST orderid, status (SUCCESS: paid)  ->  (code only); the payment service's notice of an
        // order's result: a paid order's application to join is recorded, once
        s.route("app/commonpay/notify", req -> {
            Order o = state(st).orders.get(req.required("orderid"));
            if (o == null) {
                throw new ApiException(ApiException.ID_ERROR, "订单不存在");
            }
            if ("SUCCESS".equals(req.required("status")) && !o.paid) {
                o.paid = true;
                TagApi.apply(st, TagApi.state(st).tags.get(o.tagId), st.userById(o.userId), o.note, o.joinInfos, o.orderid);
            }
            return null;
        });
    }
}
