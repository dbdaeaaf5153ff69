/* Stand-in for the payment backend: routes of the merchant's agreement, limits, records, withdrawals and self-check. */
package stub;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;

final class MerchantRecordRoutes {
    private MerchantRecordRoutes() {
    }

    static void register(StubServer s) {
        // the merchant confirms its will for a pending equity order: the order's self-check is finished
        s.route("merchantCheckMerSelf", true, false, c -> {
            JsonObject order = s.rows("checkSelfOrders", "merchantNo", StubServer.merchantNo(c), c, "orderNo", "terminalSn").stream()
                    .filter(r -> !c.param("orderNo").isEmpty()).findFirst()
                    .orElseThrow(() -> new StubServer.ApiError("A0404", "未查询到权益订单"));
            if ("1".equals(StubServer.str(order, "checkSelfStatus"))) {
                throw new StubServer.ApiError("B3401", "该订单已完成意愿确认");
            }
            order.addProperty("checkSelfStatus", "1");
            order.addProperty("checkFinishTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            return null;
        });
    }
}
