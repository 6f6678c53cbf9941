/*
 * Posts the payment steps of an order, each with pay_type fixed to weixin. createOrder and
 * createOrderAgain both send the same parameters to order_create, with optional receiver fields
 * and remark. payOrder posts to order_pay and payTest to pay_test. Each method clears the shared
 * parameter list first.
 */
package com.valnorix.meimiao.api;

import android.text.TextUtils;

import com.valnorix.meimiao.model.OrderReceiver;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResultCallback;

public final class PayApi extends ApiBase {
    public static void createOrder(final String orderId,
                                   final OrderReceiver orderReceiver,final String remark,ResultCallback resultCallback){
          params.clear();
          addParam("order_id",orderId);
          addParam("pay_type","weixin");
          if (orderReceiver!=null){
              // A null receiver field becomes an empty string, which addParam then drops, so
              // missing fields are left out. A null receiver skips all three fields.
              addParam("receiver_name",orderReceiver.receiverName==null?"":orderReceiver.receiverName);
              addParam("receiver_mobile",orderReceiver.receiverPhone==null?"":orderReceiver.receiverPhone);
              addParam("receiver_address",orderReceiver.receiverAddress==null?"":orderReceiver.receiverAddress);
          }
          if (!TextUtils.isEmpty(remark)){
              // The remark is sent under the key address, and only when non-empty.
              addParam("address",remark);
          }
        ApiClient.request(params,"order/order_create", "post", resultCallback);
    }

    public static void payOrder(String orderId,ResultCallback resultCallback){
        params.clear();
        addParam("order_id",orderId);
        addParam("pay_type","weixin");
        ApiClient.request(params,"order/order_pay", "post", resultCallback);

    }

    public static void createOrderAgain(final String orderId,
                                   final OrderReceiver orderReceiver,final String remark,ResultCallback resultCallback){
        params.clear();
        addParam("order_id",orderId);
        addParam("pay_type","weixin");
        // Follows the same receiver and remark rules as createOrder.
        if (orderReceiver!=null){
            addParam("receiver_name",orderReceiver.receiverName==null?"":orderReceiver.receiverName);
            addParam("receiver_mobile",orderReceiver.receiverPhone==null?"":orderReceiver.receiverPhone);
            addParam("receiver_address",orderReceiver.receiverAddress==null?"":orderReceiver.receiverAddress);
        }
        if (!TextUtils.isEmpty(remark)){
            addParam("address",remark);
        }
        ApiClient.request(params, "order/order_create", "post", resultCallback);
    }

    public static void payTest(String orderId,ResultCallback resultCallback) {
        params.clear();
        addParam("order_id", orderId);
        addParam("pay_type", "weixin");
        // Sends the same order id and pay type as payOrder, to the pay_test path.
        ApiClient.request(params, "pay/pay_test", "post", resultCallback);

    }

}
