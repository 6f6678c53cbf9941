/*
 * Pay button handler for OrderConfirmActivity. It starts payment for the order id and address
 * through a new PayManager. It then logs a "pay_click" event with value 0 and the order id under
 * "oid". orderInfo must be set before the click.
 */
package com.valnorix.meimiao;

import android.view.View;

import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.PayManager;

import java.util.Properties;

final class OrderPayClickListener
  implements View.OnClickListener
{
  final OrderConfirmActivity activity;

  OrderPayClickListener(OrderConfirmActivity paramOrderConfirmActivity)
  {
    this.activity = paramOrderConfirmActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    new PayManager(this.activity).startPayWithParams(this.activity.orderInfo.orderId, this.activity.addressInfo);
    Properties localProperties = new Properties();
    localProperties.setProperty("oid", this.activity.orderInfo.orderId);
    StatisticsManager.getInstance().logValueEvent(this.activity, "pay_click", 0.0F, localProperties);
  }
}
