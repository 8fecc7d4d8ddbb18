/*
 * Shows one advertisement banner's content in a web page. init reads the banner id from the
 * launching Intent and requests that ad's detail for the current user. On success the JSON data
 * field is parsed into an Adv, whose content and name are passed to updateView. GoodsViewPager
 * opens this screen for type 0 banners, passing the id as the string extra bannerId.
 */
package com.albenix.diandian_android.feature.home;

import android.text.TextUtils;
import android.widget.Toast;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.WebViewActivity;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.Adv;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvWebViewActivity extends WebViewActivity {

  Adv adv;

  @Override
  protected void init() {
    String bannerId = getIntent().getStringExtra("bannerId");
    // The format puts no slash between the server address and advertisement, so for address S,
    // user 7 and banner 12 the URL is S followed by advertisement/detail/7/12.
    String url = String.format("%sadvertisement/detail/%s/%s",
            getString(R.string.server_ip), UserManager.getUserId(),bannerId);
    HttpUtil.getWeb(url, new IProcessor() {
      @Override
      public void process(String response) {
        try {
          JSONObject object = new JSONObject(response);
          boolean isSuccess = object.getBoolean("success");
          String msg = object.getString("message");
          // A failed response only shows the server message, and adv stays unset.
          if (!isSuccess) {
            Toast.makeText(AdvWebViewActivity.this.context, msg, Toast.LENGTH_SHORT).show();
            return;
          }

          Gson gson = new Gson();
          adv = gson.fromJson(object.getString("data"), Adv.class);

          updateView(adv);
        } catch (JSONException e) {
          e.printStackTrace();
          Toast.makeText(AdvWebViewActivity.this.context, "", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  private void updateView(Adv adv) {
    // When the content is null or empty nothing is loaded and the title is left as it was.
    if (!TextUtils.isEmpty(adv.getAdvContent())) {
      loadContent(adv.getAdvContent());
      setTitle(adv.getAdvName());
    }
  }

}
