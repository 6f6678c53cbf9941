/*
 * City picker that shows a grid of cities and tracks location while it is open. onCreate registers
 * a CityConnectionListener with LocationManager, requests a location and starts
 * CityApi.fetchCities with a CityLoadCallback. A handled message with what 123 carries JSON that
 * is parsed into a CityResponse and fed to the grid. The reset view restarts the location request,
 * and the close view finishes with the base animation.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.api.CityApi;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.model.CityResponse;
import com.valnorix.meimiao.utils.ConnectionListener;
import com.valnorix.meimiao.utils.LocationManager;
import com.valnorix.meimiao.utils.ToastUtil;

public class CityActivity extends BaseActivity
  implements View.OnClickListener
{
  private GridView cityGrid;
  private CityAdapter cityAdapter;
  private TextView closeView;
  private JsonParser gson = new JsonParser();
  private ConnectionListener locationListener;
  TextView resetView;

  @Override
  protected final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 123:
    {
      // The message object must be non-null, because toString is called on it directly.
      String str = paramMessage.obj.toString();
      CityResponse localCityResponse = this.gson.fromJson(str, CityResponse.class);
      // The grid is filled only when parsing succeeded, code is 0 and the list is non-null.
      // Re-setting the adapter makes the grid rebind to the new list.
      if ((localCityResponse != null) && (localCityResponse.code == 0) && (localCityResponse.cities != null))
      {
        this.cityAdapter.cities = localCityResponse.cities;
        this.cityGrid.setAdapter(this.cityAdapter);
        break;
      }
      // Otherwise the server message is shown if there is one. A failed parse or an empty message
      // fails silently.
      if ((localCityResponse != null) && (!TextUtils.isEmpty(localCityResponse.message)))
        ToastUtil.show(localCityResponse.message);
      break;
    }
    default:
      break;
    }
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903049);
    this.cityAdapter = new CityAdapter(this, this);
    ((TextView)findViewById(2131297029)).setText(2131427480);
    this.cityGrid = ((GridView)findViewById(2131296329));
    this.resetView = ((TextView)findViewById(2131296325));
    this.closeView = ((TextView)findViewById(2131296534));
    this.resetView.setText(getResources().getString(2131427365));
    this.closeView.setOnClickListener(this);
    this.resetView.setOnClickListener(this);
    this.locationListener = new CityConnectionListener(this);
    // The listener is registered before requestLocation, so it is in place for that request.
    LocationManager.getInstance().addListener(this.locationListener);
    LocationManager.getInstance().requestLocation();
    CityApi.fetchCities(new CityLoadCallback(this));
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Removing the listener leaves LocationManager holding no reference to this finished activity.
    LocationManager.getInstance().removeListener(this.locationListener);
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131296325:
      // The label returns to its initial text each time a new location request starts.
      this.resetView.setText(getResources().getString(2131427365));
      LocationManager.getInstance().requestLocation();
      break;
    case 2131296534:
      finishWithAnimation();
      break;
    default:
      break;
    }
  }
}
