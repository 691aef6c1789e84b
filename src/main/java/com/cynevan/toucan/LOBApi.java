/*
 * Sends XML requests to the server at ServerApi.base_ser with a digest Authorization header and
 * exposes each reply as an RxJava Observable. The json_convert helpers first wrap JSON payloads
 * into XML. callToServer_WithDigest then posts them, or getFromServer_withdigest issues a GET, and
 * both go through one shared, lazily built OkHttpClient. callToServer_WithDigest2 turns a list of
 * device groups into one group status request each and merges the replies.
 */
package com.cynevan.toucan;

import android.content.Context;

import com.raltania.utils.StringUtil;
import com.cynevan.toucan.Object.Api_Response.DeviceGroup;
import com.cynevan.toucan.Util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class LOBApi {

  private static final String TAG = "<LOBApi> ";

  public static int timeOut = 10 * 1000;

  /**
   * Does the same wrapping as json_convert_xmlchangeHeader with the root fixed to appNewUser; a
   * JSONException yields an empty string.
   */
  public static String json_convert_xmlAppNewUser(JSONObject jo) {
    String convert_msg = "";
    try {
      String msg_content = XML.toString(jo);
      convert_msg = "<appNewUser version=\"1.0\" xmlns=\"urn:skylight\">" + msg_content + "</appNewUser>";
    } catch (JSONException ex) {
      ex.printStackTrace();
    }
    return convert_msg;
  }

  /**
   * org.json's XML.toString turns each key into an element, and the text is then wrapped in a root
   * named by header, with version 1.0 and namespace urn:skylight. For header "q" and {"userId":7},
   * the result is <q version="1.0" xmlns="urn:skylight"><userId>7</userId></q>.
   */
  public static String json_convert_xmlchangeHeader(String header, JSONObject jo) {
    String convert_msg = "";
    try {
      String msg_content = XML.toString(jo);
      convert_msg =
          "<" + header + " version=\"1.0\" xmlns=\"urn:skylight\">" + msg_content + "</" + header + ">";
    } catch (JSONException ex) {
      ex.printStackTrace();
    }
    return convert_msg;
  }

  public static OkHttpClient okclient = null;

  /**
   * Builds the client on first use and returns the same instance afterward; OkHttp retries
   * connection failures.
   */
  private static OkHttpClient getOkHttpclient() {
    if (okclient == null) {

      okclient =
          new OkHttpClient.Builder()
              .retryOnConnectionFailure(true).build();
    }
    return okclient;
  }

  /**
   * Nothing is sent until the Observable is subscribed. Each subscription posts the XML once and
   * emits the response body as a single string, or signals the IOException on failure.
   */
  public static Observable<String> callToServer_WithDigest(String call_name, String msg_content,
      Context context) {
    return Observable.create(
        e -> {
          LogUtil.e(TAG + "Send msg:  url:" + call_name + ",xml:" + msg_content);

          MediaType contentType = MediaType.parse("application/xml");

          okclient = getOkHttpclient();
          RequestBody body = RequestBody.create(contentType, msg_content);
          // Digest response: X hashes userId:random, Y hashes "post:" plus the endpoint path, and
          // Z hashes X:random:Y. Only userId and Z are placed in the header.
          String X =
              StringUtil.string2MD5(ServerApi.userId + ":" + ServerApi.random);

          String Y =
              StringUtil.string2MD5("post:" + call_name);

          String Z =
              StringUtil.string2MD5(X + ":" + ServerApi.random + ":" + Y);

          Request request =
              new Request.Builder()
                  .url(ServerApi.base_ser + call_name)
                  .post(body)
                  .addHeader(
                      "Authorization", "Digest userId=\"" + ServerApi.userId + "\",response=\"" + Z + "\"")
                  .build();
          okclient
              .newCall(request)
              .enqueue(
                  new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e1) {
                      LogUtil.e(
                          TAG
                              + "Recv error msg:"
                              + " error code:"
                              + e1.getCause()
                              + " error msg: "
                              + e1.getMessage());

                      e.onError(e1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                      // The body is read fully into a string on OkHttp's callback thread before
                      // being emitted.
                      String respMsg = response.body().string();
                      e.onNext(respMsg);
                      LogUtil.e(TAG + "callToServer_WithDigest Recv msg:" + respMsg);
                    }
                  });
        });
  }

  /**
   * flatMap subscribes to the inner Observables as groups arrive, so replies may come back in a
   * different order from the list.
   */
  public static Observable<String> callToServer_WithDigest2(Context context, List<DeviceGroup> deviceGroups) {
    return Observable.fromIterable(deviceGroups).flatMap(new Function<DeviceGroup, ObservableSource<String>>() {

      @Override
      public ObservableSource<String> apply(DeviceGroup deviceGroups) throws Exception {
        JSONObject join = new JSONObject();
        join.put("groupId", deviceGroups.getGroupId());
        join.put("userId", ServerApi.userId);

        callToServer_WithDigest(ServerApi.get_group_light_devices,
                LOBApi.json_convert_xmlchangeHeader(ServerApi.queryGroupStatus_header, join), context);

        return callToServer_WithDigest(ServerApi.get_group_light_devices,
                LOBApi.json_convert_xmlchangeHeader(ServerApi.queryGroupStatus_header, join), context);
      }
    });
  }

  public static Observable<String> getFromServer_withdigest(String call_name, Context context) {
    return Observable.create(
            e -> {
              MediaType contentType = MediaType.parse("application/xml");

              okclient = getOkHttpclient();

              // Unlike the POST variant, random is read through CacheDataUtils.getStringFromSP
              // with the key random, and Y hashes "get:" instead of "post:".
              String X =
                      StringUtil.string2MD5(
                              ServerApi.userId + ":" + CacheDataUtils.getStringFromSP(context, "random"));

              String Y =
                      StringUtil.string2MD5("get:" + call_name);

              String Z =
                      StringUtil.string2MD5(
                              X + ":" + CacheDataUtils.getStringFromSP(context, "random") + ":" + Y);

              Request request =
                      new Request.Builder()
                              .url(ServerApi.base_ser + call_name)
                              .get()
                              .addHeader(
                                      "Authorization",
                                      "Digest userId=\"" + ServerApi.userId + "\",response=\"" + Z + "\"")
                              .build();
              okclient
                      .newCall(request)
                      .enqueue(
                              new Callback() {

                                @Override
                                public void onFailure(Call call, final IOException e1) {
                                  LogUtil.e(
                                          TAG
                                                  + "Recv error msg:"
                                                  + " error code:"
                                                  + e1.getCause()
                                                  + " error msg: "
                                                  + e1.getMessage());

                                  e.onError(e1);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                  String respMsg = response.body().string();
                                  e.onNext(respMsg);
                                  LogUtil.e(TAG + "getFromServer_withdigest Recv msg:" + respMsg);
                                }
                              });
            });
  }


}
