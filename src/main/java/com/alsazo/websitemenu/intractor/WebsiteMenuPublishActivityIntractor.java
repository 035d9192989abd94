/*
 * Sends the create and delete requests for a merchant's website menu. Both methods show the shared
 * progress dialog and build the same JSON of ids and six image action strings through ApiJsonMap.
 * They send that JSON as a plain-text part and report the outcome to the publish view from
 * Retrofit's asynchronous callbacks. Create also reads up to six local image paths from the view
 * at call time and attaches each one that is present as a multipart file. In both, an HTTP 200
 * with result "true" ignoring case passes the whole response to the success callback, other
 * results pass the response's string form to the failure callback, and every callback branch
 * dismisses the dialog.
 */
package com.alsazo.websitemenu.intractor;

import android.content.Context;
import android.util.Log;

import com.alsazo.retrofit.RetrofitClient;
import com.alsazo.utils.MyProgressBar;
import com.alsazo.websitemenu.bean.WebsiteMenuPublishActivityBean;
import com.alsazo.websitemenu.view.IWebsiteMenuPublishActivityView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebsiteMenuPublishActivityIntractor implements IWebsiteMenuPublishActivityIntractor {
    Context context;
    IWebsiteMenuPublishActivityView view;

    public WebsiteMenuPublishActivityIntractor(Context context, IWebsiteMenuPublishActivityView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void CreateWebsiteMenu(int websiteMenuId, int merchantId, int businessCategoryId, int subCategoryId, String image1Action, String image2Action, String image3Action, String image4Action, String image5Action, String image6Action) throws JSONException {

        // The dialog is shown before the parts are built, and each callback branch below dismisses
        // it.
        MyProgressBar.Companion.getInstance().showProgressDialog(context, "", "");

        // Each part stays null when the view has no path for that slot. Retrofit omits a null part
        // from the request body, so only the chosen images are uploaded.
        MultipartBody.Part body1 = null, body2 = null, body3 = null, body4 = null, body5 = null, body6 = null;
        // Paths are read from the view at the moment of the call, so images picked afterwards are
        // not part of this request.
        String image1 = view.getImage();
        if (image1 != null) {
            // Nothing checks that the path exists. OkHttp opens the file only when it writes the
            // request body, so an unreadable file surfaces as a call failure in onFailure rather
            // than here.
            File file = new File(image1);
            RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
            // The form field names Image1 to Image6 tie each part to its slot. The file's own name
            // is sent as the upload filename, so a path ending in /menu/a.jpg sends "a.jpg".
            body1 = MultipartBody.Part.createFormData("Image1", file.getName(), reqFile);
        }
        String image2 = view.getImage2();
        // Slots are independent. If only image2 and image5 are set, just the Image2 and Image5
        // parts are sent and the others stay null.
        if (image2 != null) {

            File file = new File(image2);
            RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);

            body2 = MultipartBody.Part.createFormData("Image2", file.getName(), reqFile);
        }

        String image3 = view.getImage3();
        if (image3 != null) {
            File file = new File(image3);
            RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);

            body3 = MultipartBody.Part.createFormData("Image3", file.getName(), reqFile);

        }

        String image4 = view.getImage4();
        if (image4 != null) {
            File file = new File(image4);
            RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
            body4 = MultipartBody.Part.createFormData("Image4", file.getName(), reqFile);

        }

        String image5 = view.getImage5();
        if (image5 != null) {

            File file = new File(image5);
            RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
            body5 = MultipartBody.Part.createFormData("Image5", file.getName(), reqFile);

        }

        String image6 = view.getImage6();
        if (image6 != null) {
            File file = new File(image6);
            RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
            body6 = MultipartBody.Part.createFormData("Image6", file.getName(), reqFile);

        }

        // The JSON goes out as a text/plain part, so the server receives its compact string form,
        // such as {"WebsiteMenuId":3,"MerchantId":12,...} with at most ten keys.
        RequestBody ApiParam = RequestBody.create(MediaType.parse("text/plain"), ApiJsonMap(
                websiteMenuId, merchantId, businessCategoryId, subCategoryId, image1Action, image2Action, image3Action, image4Action, image5Action, image6Action
        ).toString());
        // Parts are passed by position: the JSON first, then the six image parts in slot order.
        RetrofitClient.INSTANCE.getApiInterface().CreateWebsiteMenu(ApiParam, body1, body2, body3, body4, body5, body6)
                .enqueue(new Callback<WebsiteMenuPublishActivityBean>() {
                    @Override
                    public void onResponse(Call<WebsiteMenuPublishActivityBean> call, Response<WebsiteMenuPublishActivityBean> response) {
                        if (response.code() == 200) {
                            MyProgressBar.Companion.getInstance().dismissProgressDialog();

                            // Only a 200 reaches this check. The result is a string compared
                            // ignoring case, so "TRUE" also counts as success.
                            if (response.body().getResult().equalsIgnoreCase("true")) {

                                MyProgressBar.Companion.getInstance().dismissProgressDialog();

                                try {
                                    Log.i("data", String.valueOf(response.body().getData()));

                                    // The whole response goes to the view. An exception the view
                                    // throws while handling it is printed and swallowed, and no
                                    // failure callback follows.
                                    view.SuccessCreateWebsiteMenuRequest(response.body());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {

                                // The failure text is the response object's string form, not a
                                // message field, so what the user sees depends on that type's
                                // toString.
                                view.FailureCreateWebsiteMenuRequest(String.valueOf(response.body()));
                            }
                        } else {

                            MyProgressBar.Companion.getInstance().dismissProgressDialog();
                            // Any status other than 200 skips the body and reports this fixed
                            // text.
                            view.FailureCreateWebsiteMenuRequest("Server Error");
                        }

                    }

                    @Override
                    public void onFailure(Call<WebsiteMenuPublishActivityBean> call, Throwable t) {
                        // The dialog is dismissed first, so it closes even when the message logic
                        // below throws.
                        MyProgressBar.Companion.getInstance().dismissProgressDialog();
                        try {
                            // A cause message containing "failed" or "Unable to" is treated as
                            // lost connectivity, and any other cause message is shown verbatim.
                            if (t.getCause().getMessage().contains("failed") ||
                                    t.getCause().getMessage().contains("Unable to")) {
                                view.FailureCreateWebsiteMenuRequest("No Internet Connectivity.");
                            } else
                                view.FailureCreateWebsiteMenuRequest(t.getCause().getMessage());
                        } catch (Exception e) {
                            // This is reached when t has no cause or the cause has no message,
                            // since either makes the checks above throw NullPointerException.
                            e.printStackTrace();
                            view.FailureCreateWebsiteMenuRequest("Server is not responding");
                        }
                    }

                });

    }

    @Override
    public void DeleteWebsiteMenu(int websiteMenuId, int merchantId, int businessCategoryId, int subCategoryId, String image1Action, String image2Action, String image3Action, String image4Action, String image5Action, String image6Action) throws JSONException {
        // Delete sends only the JSON part, built the same way as for create, with no image files.
        MyProgressBar.Companion.getInstance().showProgressDialog(context, "", "");

        RequestBody ApiParam = RequestBody.create(MediaType.parse("text/plain"), ApiJsonMap(
                websiteMenuId, merchantId, businessCategoryId, subCategoryId, image1Action, image2Action, image3Action, image4Action, image5Action, image6Action
        ).toString());
        RetrofitClient.INSTANCE.getApiInterface().DeleteWebsiteMenu(ApiParam)
                .enqueue(new Callback<WebsiteMenuPublishActivityBean>() {
                    @Override
                    public void onResponse(Call<WebsiteMenuPublishActivityBean> call, Response<WebsiteMenuPublishActivityBean> response) {
                        if (response.code() == 200) {
                            MyProgressBar.Companion.getInstance().dismissProgressDialog();

                            // The success rule is the same as for create: status 200 and a result
                            // of "true" ignoring case.
                            if (response.body().getResult().equalsIgnoreCase("true")) {

                                MyProgressBar.Companion.getInstance().dismissProgressDialog();

                                try {
                                    Log.i("data", String.valueOf(response.body().getData()));

                                    // Success and failure go to the view's image-deletion
                                    // callbacks, not the create ones.
                                    view.SuccessDeleteImage(response.body());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {

                                // As with create, the failure text is the response's string form.
                                view.FailureDeleteImage(String.valueOf(response.body()));
                            }
                        } else {
                            MyProgressBar.Companion.getInstance().dismissProgressDialog();
                            view.FailureDeleteImage("Server Error");
                        }

                    }

                    @Override
                    public void onFailure(Call<WebsiteMenuPublishActivityBean> call, Throwable t) {
                        // The mapping matches create: dismiss first, then show a connectivity
                        // message, the cause's own message, or a generic text when no cause
                        // message exists.
                        MyProgressBar.Companion.getInstance().dismissProgressDialog();
                        try {
                            if (t.getCause().getMessage().contains("failed") ||
                                    t.getCause().getMessage().contains("Unable to")) {
                                view.FailureDeleteImage("No Internet Connectivity.");
                            } else
                                view.FailureDeleteImage(t.getCause().getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.FailureDeleteImage("Server is not responding");
                        }
                    }

                });
    }

    /**
     * Builds the request JSON with org.json, then reparses its text into a Gson JsonObject, which
     * the callers turn back into a string.
     */
    private JsonObject ApiJsonMap(int websiteMenuId, int merchantId,
                                  int businessCategoryId, int subCategoryId, String image1Action, String image2Action, String image3Action, String image4Action,
                                  String image5Action, String image6Action) {
        JSONObject jsonMap;
        JsonObject jsonObject = new JsonObject();
        try {
            jsonMap = new JSONObject();
            // Ids are stored as numbers, so merchantId 12 becomes "MerchantId":12, not "12".
            jsonMap.put("WebsiteMenuId", websiteMenuId);
            jsonMap.put("MerchantId", merchantId);
            jsonMap.put("BusinessCategoryId", businessCategoryId);
            jsonMap.put("SubCategoryId", subCategoryId);
            // Android's JSONObject.put removes the key when the value is null. A null action
            // therefore leaves that ImageNAction key out of the request instead of sending null.
            jsonMap.put("Image1Action", image1Action);
            jsonMap.put("Image2Action", image2Action);
            jsonMap.put("Image3Action", image3Action);
            jsonMap.put("Image4Action", image4Action);
            jsonMap.put("Image5Action", image5Action);
            jsonMap.put("Image6Action", image6Action);

            // The JSON text round-trips through Gson's parser, and the cast holds because the text
            // describes an object.
            JsonParser parser = new JsonParser();
            jsonObject = (JsonObject) parser.parse(jsonMap.toString());

            Log.i("json request", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If building fails, the empty JsonObject created above is returned and the request
        // carries {}.
        return jsonObject;
    }

}
