/*
 * Lets a merchant set up a website menu: choose a business category and subcategory from lists the
 * server sends, attach up to six images, then publish the menu or delete single images. onCreate
 * binds the views and builds four interactors that take this activity as their view; it asks for
 * the category list and the saved menu, and the results come back through the Success/Failure
 * callbacks. Those callbacks fill the spinners, the six image slots, the site address and the ids
 * used later. Filling a slot takes several steps: a permission request (codes 1 to 6), then the
 * permission callback sets `selection` and opens the picker, then onActivityResult stores the file
 * path in that slot's picturePath field. The publish click turns those paths into per-slot flags
 * for the request.
 */
package com.alsazo.websitemenu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.franmontiel.localechanger.LocaleChanger;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.alsazo.R;
import com.alsazo.createWebsite.CreateWebSiteDiscountActivity;
import com.alsazo.utils.Singleton;
import com.alsazo.websitegoogleedit.WebSiteGoogleActivity;
import com.alsazo.websitemenu.bean.WebsiteMenuActivityDataBean;
import com.alsazo.websitemenu.bean.WebsiteMenuPublishActivityBean;
import com.alsazo.websitemenu.getImagModel.ResponseWebSiteMenuImage;
import com.alsazo.websitemenu.intractor.WebsiteMenuCatagoryIntractor;
import com.alsazo.websitemenu.intractor.WebsiteMenuImageIntractor;
import com.alsazo.websitemenu.intractor.WebsiteMenuPublishActivityIntractor;
import com.alsazo.websitemenu.intractor.WebsiteMenuSubCatagoryIntractor;
import com.alsazo.websitemenu.view.IWebsiteMenuCatagoryActivityView;
import com.alsazo.websitemenu.view.IWebsiteMenuImageActivityView;
import com.alsazo.websitemenu.view.IWebsiteMenuPublishActivityView;
import com.alsazo.websitemenu.view.IWebsiteMenuSubCatagoryActivityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the view for four interactors at once. Each Success/Failure pair below is one
 * interface's callback, and they all share the spinner lists, the selected ids and the per-slot
 * fields.
 */
public class WebSiteMenuActivity extends Activity implements IWebsiteMenuCatagoryActivityView, IWebsiteMenuSubCatagoryActivityView, IWebsiteMenuPublishActivityView, IWebsiteMenuImageActivityView {

 ImageView back;
    Context context;
    TextView publish_txt;
    Spinner businessCategory_Spinner, subCategory_spinner;
    /**
     * Category names in the order the spinner shows them, placeholder first. hashMap maps server
     * id to the same names, so a chosen name can be turned back into an id.
     */
    ArrayList<String> spinnerList = new ArrayList<String>();
    ArrayAdapter spinnerAdapter,spinnerAdapter2;
    /**
     * Searched by value, not by key, in the category listener. The placeholder sits under key
     * 1008.
     */
    HashMap<Integer, String> hashMap = new HashMap<>();
    /**
     * Server id of the chosen category. It is recomputed on every selection and is 0 when the
     * chosen name has no entry in hashMap.
     */
    int selectedId;
    /**
     * Server id of the chosen subcategory; choosing the placeholder gives 0 because it is stored
     * under key 0 in hashMap2.
     */
    int selectedsubId;
    /**
     * Subcategory names for the current category. The list is rebuilt on each subcategory
     * response, so names from another category never mix in.
     */
    ArrayList<String> spinnerList2 = new ArrayList<String>();
    HashMap<Integer, String> hashMap2 = new HashMap<>();
    /**
     * Per-slot preview. It shows either a picked local bitmap or an image Glide loaded from the
     * saved menu.
     */
    ImageView image_one, image_two, image_three, image_four, image_five, image_six;
    /**
     * Per-slot remove buttons. A click sends a delete for that slot and empties the preview. In
     * every shown code path each one is visible exactly when its upload_ label is gone.
     */
    ImageView uploadfile_one, uploadfile_two, uploadfile_three, uploadfile_four, uploadfile_five, uploadfile_six;
    /**
     * Per-slot upload labels. A click starts the permission request that leads to the picker.
     */
    TextView upload_one, upload_two, upload_three, upload_four, upload_five, upload_six;
    int RESULT_LOAD_IMG = 200;
    WebsiteMenuCatagoryIntractor websiteMenuCatagoryIntractor;
    WebsiteMenuSubCatagoryIntractor websiteMenuSubCatagoryIntractor;
/**
 * Tells onActivityResult which slot the next picker result belongs to, since the picker request
 * carries no slot of its own. It is set only in onRequestPermissionsResult.
 */
private enum SELECTION {
        IMAGE_ONE,
        IMAGE_TWO,
        IMAGE_THREE,
        IMAGE_FOUR,
        IMAGE_FIVE,
        IMAGE_SIX
    }

/**
 * Sends both publish requests and single-image delete requests, and reports back through the
 * Create and Delete callbacks.
 */
WebsiteMenuPublishActivityIntractor websiteMenuPublishActivityIntractor;
  /**
   * Local file path per slot, null until an image is picked for that slot and again once it is removed.
   */
  String picturePath,picturePath2,picturePath3,picturePath4,picturePath5,picturePath6;
    /**
     * Parsed from the stored user data in onCreate and sent with every request.
     */
    int MerchantId = 0;
    WebsiteMenuImageIntractor websiteMenuImageIntractor;
    /**
     * Stays 0 until the saved-menu response sets it. While it is 0 a publish tags picked slots
     * "add"; otherwise it tags them "update".
     */
    int WebsiteMenuId=0;
    /**
     * add1 to add6 are per-slot action flags, rebuilt on each publish click: "add", "update", or
     * "" for a slot with no newly picked file.
     */
    String add1="";
    String add2="";
    String add3="";
    String add4="";
    String add5="";
    String add6="";
    int tempSubCategory=0;
    /**
     * Category value from the saved menu. It is used as a spinner position both when the menu
     * arrives and again when the category list arrives, whichever comes second.
     */
    int tempCategory=0;
    /**
     * Empty means no saved subcategory is known yet, so subcategory responses leave the spinner on
     * the placeholder.
     */
    String savedSubCategoryName = "";
    TextView lebel;
    /**
     * Site address from the saved menu. It is shown in lebel and passed on after publishing. It
     * stays null until that response arrives.
     */
    String url;
    /**
     * Wraps the base context with LocaleChanger before anything else uses it, so resources and the
     * layout resolve in the chosen locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtity_website_menu);
        context = WebSiteMenuActivity.this;
        // Integer.parseInt throws NumberFormatException for a non-numeric id. Nothing here catches
        // it, so onCreate would stop at this line.
        MerchantId = Integer.parseInt(Singleton.INSTANCE.getUserData(context).getMerchantId());
        back = (ImageView) findViewById(R.id.back);
        publish_txt = (TextView) findViewById(R.id.publish_txt);
        lebel = (TextView)findViewById(R.id.lebel);
        businessCategory_Spinner = (Spinner) findViewById(R.id.businessCategory_Spinner);
        subCategory_spinner = (Spinner) findViewById(R.id.subCategory_spinner);
        image_one = (ImageView) findViewById(R.id.image_one);
        image_two = (ImageView) findViewById(R.id.image_two);
        image_three = (ImageView) findViewById(R.id.image_three);
        image_four = (ImageView) findViewById(R.id.image_four);
        image_five = (ImageView) findViewById(R.id.image_five);
        image_six = (ImageView) findViewById(R.id.image_six);

        uploadfile_one = (ImageView) findViewById(R.id.uploadfile_one);
        uploadfile_two = (ImageView) findViewById(R.id.uploadfile_two);
        uploadfile_three = (ImageView) findViewById(R.id.uploadfile_three);
        uploadfile_four = (ImageView) findViewById(R.id.uploadfile_four);
        uploadfile_five = (ImageView) findViewById(R.id.uploadfile_five);
        uploadfile_six = (ImageView) findViewById(R.id.uploadfile_six);

        upload_one = (TextView) findViewById(R.id.upload_one);
        upload_two = (TextView) findViewById(R.id.upload_two);
        upload_three = (TextView) findViewById(R.id.upload_three);
        upload_four = (TextView) findViewById(R.id.upload_four);
        upload_five = (TextView) findViewById(R.id.upload_five);
        upload_six = (TextView) findViewById(R.id.upload_six);

        // Each interactor receives this activity as its callback target. Their answers arrive
        // later through the Success/Failure methods, not as return values.
        websiteMenuCatagoryIntractor = new WebsiteMenuCatagoryIntractor(context, this);
        websiteMenuSubCatagoryIntractor = new WebsiteMenuSubCatagoryIntractor(context, this);
        websiteMenuPublishActivityIntractor = new WebsiteMenuPublishActivityIntractor(context, this);
        websiteMenuImageIntractor = new WebsiteMenuImageIntractor(context,this);
        try {
            // Requests the category list with parent 0. If the call throws, the exception is only
            // printed and the category spinner keeps no adapter.
            websiteMenuCatagoryIntractor.GetWebSiteCategorySubCategory("category", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns to the discount screen and finishes this one, the same path onBackPressed takes.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CreateWebSiteDiscountActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The request code identifies which of the six image slots is being filled
        upload_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast works because context was set to this activity. The picker is opened
                // only from onRequestPermissionsResult; Android still delivers that callback when
                // the permission was already granted, so a repeat click still reaches the picker.
                ActivityCompat.requestPermissions
                        ((Activity) WebSiteMenuActivity.this.context,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                1
                        );
            }
        });

        upload_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions
                        ((Activity) WebSiteMenuActivity.this.context,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                2);
            }
        });
        upload_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions
                        ((Activity) WebSiteMenuActivity.this.context,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                3);
            }
        });
        upload_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions
                        ((Activity) WebSiteMenuActivity.this.context,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                4);

            }
        });

        upload_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions
                        ((Activity) WebSiteMenuActivity.this.context,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                5);
            }
        });
        upload_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions
                        ((Activity) WebSiteMenuActivity.this.context,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                6);
            }
        });

        // Turns the chosen name back into an id by scanning hashMap. Example: with hashMap {1008:
        // placeholder, 7: "Food"}, choosing "Food" sets selectedId to 7 and requests subcategories
        // of 7. If two ids share a name, the one the HashMap visits last wins.
        businessCategory_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = (String) adapterView.getItemAtPosition(i);
                // Reset first so that a name with no entry yields 0 instead of the previous
                // category's id.
                selectedId = 0;
                for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                    Integer key = entry.getKey();
                    String val = entry.getValue();
                    if (val.equals(selectedItem)) {
                        selectedId = key;
                    }
                }
                try {
                    // Also runs when setAdapter or setSelection changes the selection, including
                    // the first placeholder selection. Each run replaces the subcategory lists
                    // with the new response.
                    websiteMenuSubCatagoryIntractor.GetWebSiteSubCategory("subcategory", selectedId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Same reverse lookup as the category listener, but in hashMap2. It only sets
        // selectedsubId and sends no request.
        subCategory_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String selectedsubItem = (String) parent.getItemAtPosition(position);
                selectedsubId = 0;
                for (Map.Entry<Integer, String> entry : hashMap2.entrySet()) {
                    Integer key = entry.getKey();
                    String val = entry.getValue();
                    if (val.equals(selectedsubItem)) {
                        selectedsubId = key;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        publish_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flags depend only on WebsiteMenuId and on whether a local file was picked.
                // Example: WebsiteMenuId 12 with only slot three picked gives "", "", "update",
                // "", "", "". Images shown from the saved menu set no path, so those slots also
                // send "".
                if(WebsiteMenuId == 0){
                    if(picturePath!=null){
                     add1 = "add";
                    }else{
                        add1 = "";
                    }
                    if(picturePath2!=null){
                        add2 = "add";
                    }else{
                        add2 = "";
                    }
                    if(picturePath3!=null){
                        add3 = "add";
                    }else{
                        add3 = "";
                    }
                    if(picturePath4!=null){
                        add4 = "add";
                    }else{
                        add4 = "";
                    }
                    if(picturePath5!=null){
                        add5 = "add";
                    }else{
                        add5 = "";
                    }
                    if(picturePath6!=null){
                        add6= "add";
                    }else{
                        add6 = "";
                    }

                }else{
                    if(picturePath!=null){
                        add1 = "update";
                    }else{
                        add1 = "";
                    }
                    if(picturePath2!=null){
                        add2 = "update";
                    }else{
                        add2= "";
                    }
                    if(picturePath3!=null){
                        add3 = "update";
                    }else{
                        add3 = "";
                    }
                    if(picturePath4!=null){
                        add4 = "update";
                    }else{
                        add4 = "";
                    }
                    if(picturePath5!=null){
                        add5 = "update";
                    }else{
                        add5 = "";
                    }
                    if(picturePath6!=null){
                        add6= "update";
                    }else{
                        add6 = "";
                    }

                }


                // These strings must match the placeholders added in the success callbacks,
                // ignoring case. If they drift apart, this check no longer stops a publish without
                // a selection. A list that has not arrived (or failed) counts as no selection.
                if (businessCategory_Spinner.getSelectedItem() == null || businessCategory_Spinner.getSelectedItem().toString().equalsIgnoreCase("Please Select Category")) {
                    Toast.makeText(context, "Please Select Business Category", Toast.LENGTH_SHORT).show();
                } else if (subCategory_spinner.getSelectedItem() == null || subCategory_spinner.getSelectedItem().toString().equalsIgnoreCase("Please Select Sub-Category")) {
                    Toast.makeText(context, "Please Select Business SubCategory", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Sends the current ids and the six flags. getImage() to getImage6()
                        // return the matching picked file paths to callers of the view interface.
                        // An exception while sending is only printed, with no message to the user.
                        websiteMenuPublishActivityIntractor.CreateWebsiteMenu(WebsiteMenuId, MerchantId, selectedId,selectedsubId,add1,add2,add3,add4,add5,add6);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        uploadfile_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only the first flag position carries "delete", which marks slot one; the
                    // other five stay empty. The slot is cleared on screen right away, before the
                    // server answers, and a picked file is dropped so publish does not send it.
                    websiteMenuPublishActivityIntractor.DeleteWebsiteMenu(WebsiteMenuId,MerchantId,selectedId,selectedsubId,"delete","","","","","");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                image_one.setImageBitmap(null);
                picturePath = null;
                upload_one.setVisibility(View.VISIBLE);
                uploadfile_one.setVisibility(View.GONE);
            }
        });
        // Same as slot one's remove button, with "delete" in the second flag position and
        // picturePath2 cleared.
        uploadfile_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    websiteMenuPublishActivityIntractor.DeleteWebsiteMenu(WebsiteMenuId,MerchantId,selectedId,selectedsubId,"","delete","","","","");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                image_two.setImageBitmap(null);
                picturePath2 = null;
                upload_two.setVisibility(View.VISIBLE);
                uploadfile_two.setVisibility(View.GONE);

            }
        });
        // Slot three's remove button; "delete" is in the third flag position.
        uploadfile_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    websiteMenuPublishActivityIntractor.DeleteWebsiteMenu(WebsiteMenuId,MerchantId,selectedId,selectedsubId,"","","delete","","","");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                image_three.setImageBitmap(null);
                picturePath3 = null;
                upload_three.setVisibility(View.VISIBLE);
                uploadfile_three.setVisibility(View.GONE);
            }
        });

        // Slot four's remove button; "delete" is in the fourth flag position.
        uploadfile_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    websiteMenuPublishActivityIntractor.DeleteWebsiteMenu(WebsiteMenuId,MerchantId,selectedId,selectedsubId,"","","","delete","","");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                image_four.setImageBitmap(null);
                picturePath4 = null;
                upload_four.setVisibility(View.VISIBLE);
                uploadfile_four.setVisibility(View.GONE);
            }
        });
        // Slot five's remove button; "delete" is in the fifth flag position.
        uploadfile_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    websiteMenuPublishActivityIntractor.DeleteWebsiteMenu(WebsiteMenuId,MerchantId,selectedId,selectedsubId,"","","","","delete","");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                image_five.setImageBitmap(null);
                picturePath5 = null;
                upload_five.setVisibility(View.VISIBLE);
                uploadfile_five.setVisibility(View.GONE);
            }
        });

        // Slot six's remove button; "delete" is in the last flag position.
        uploadfile_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    websiteMenuPublishActivityIntractor.DeleteWebsiteMenu(WebsiteMenuId,MerchantId,selectedId,selectedsubId,"","","","","","delete");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                image_six.setImageBitmap(null);
                picturePath6 = null;
                upload_six.setVisibility(View.VISIBLE);
                uploadfile_six.setVisibility(View.GONE);
            }
        });

        // Loads the saved menu after every listener is in place. Its response fills the slots, the
        // site address, WebsiteMenuId and the category selection.
        try {
            websiteMenuImageIntractor.GetMerchantWebSiteMenu(MerchantId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the ImagePicker with its default options for this activity. The chosen image comes
     * back through onActivityResult, and `selection` decides which slot takes it.
     */
    private void showDialog() {
        ImagePicker.Companion.with(this).start();
    }

    /**
     * Null until the first permission is granted. It then holds the most recently granted slot
     * until another grant replaces it.
     */
    private SELECTION selection;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // A null `selection` makes this switch throw NullPointerException, which the catch at
            // the end logs.
            switch (selection) {
                case IMAGE_ONE: {
                    // A result that is not OK, such as a cancelled picker, leaves the slot and its
                    // path unchanged.
                    if (resultCode == RESULT_OK) {
                        Uri selectedImageUri = data.getData();
                        String[] projection = {MediaStore.MediaColumns.DATA};
                        // Asks the content resolver for the file-system path column of the picked
                        // item. A null cursor leads to the Uri-path fallback below.
                        Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                        if (cursor != null) {
                            // The return value of moveToFirst is not checked. On an empty cursor
                            // getString throws, and the catch below logs it.
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picturePath = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            // Takes the path part of the Uri directly, as for a file Uri. The
                            // value is re-parsed and its path read again.
                            picturePath = Uri.parse(data.getData().getPath()).getPath();
                        }
                        // decodeFile returns null for a file it cannot decode. The preview then
                        // shows nothing, but the path is kept and the buttons still switch.
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                        image_one.setImageBitmap(bitmap);
                        upload_one.setVisibility(View.GONE);
                        uploadfile_one.setVisibility(View.VISIBLE);
                    }
                }
                break;
                // Same steps as slot one, storing into picturePath2 and image_two.
                case IMAGE_TWO: {
                    if (resultCode == RESULT_OK) {
                        Uri selectedImageUri = data.getData();
                        String[] projection = {MediaStore.MediaColumns.DATA};
                        Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picturePath2 = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            picturePath2 = Uri.parse(data.getData().getPath()).getPath();
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath2);
                        image_two.setImageBitmap(bitmap);
                        upload_two.setVisibility(View.GONE);
                        uploadfile_two.setVisibility(View.VISIBLE);
                    }
                }
                break;
                // Same steps as slot one, storing into picturePath3 and image_three.
                case IMAGE_THREE: {
                    if (resultCode == RESULT_OK) {
                        Uri selectedImageUri = data.getData();
                        String[] projection = {MediaStore.MediaColumns.DATA};
                        Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picturePath3 = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            picturePath3 = Uri.parse(data.getData().getPath()).getPath();
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath3);
                        image_three.setImageBitmap(bitmap);
                        upload_three.setVisibility(View.GONE);
                        uploadfile_three.setVisibility(View.VISIBLE);
                    }
                }
                break;
                // Same steps as slot one, storing into picturePath4 and image_four.
                case IMAGE_FOUR: {
                    if (resultCode == RESULT_OK) {
                        Uri selectedImageUri = data.getData();
                        String[] projection = {MediaStore.MediaColumns.DATA};
                        Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picturePath4 = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            picturePath4 = Uri.parse(data.getData().getPath()).getPath();
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath4);
                        image_four.setImageBitmap(bitmap);
                        upload_four.setVisibility(View.GONE);
                        uploadfile_four.setVisibility(View.VISIBLE);
                    }
                }
                break;
                // Same steps as slot one, storing into picturePath5 and image_five.
                case IMAGE_FIVE: {
                    if (resultCode == RESULT_OK) {
                        Uri selectedImageUri = data.getData();
                        String[] projection = {MediaStore.MediaColumns.DATA};
                        Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picturePath5 = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            picturePath5 = Uri.parse(data.getData().getPath()).getPath();
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath5);
                        image_five.setImageBitmap(bitmap);
                        upload_five.setVisibility(View.GONE);
                        uploadfile_five.setVisibility(View.VISIBLE);
                    }
                }
                break;
                // Same steps as slot one, storing into picturePath6 and image_six. This case has
                // no break and runs into default, which only breaks.
                case IMAGE_SIX: {
                    if (resultCode == RESULT_OK) {
                        Uri selectedImageUri = data.getData();
                        String[] projection = {MediaStore.MediaColumns.DATA};
                        Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picturePath6 = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            picturePath6 = Uri.parse(data.getData().getPath()).getPath();
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath6);
                        image_six.setImageBitmap(bitmap);
                        upload_six.setVisibility(View.GONE);
                        uploadfile_six.setVisibility(View.VISIBLE);
                    }
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // Logs failures from every slot under one tag, including a null selection or null
            // result data.
            Log.i("FileSelectorActivity", "File select error", e);
        }
    }


    @Override
    public void SuccessGetWebSiteCategorySubCategoryRequest(ArrayList<WebsiteMenuActivityDataBean> item) {
        spinnerList.add("Please Select Category");
        // Choosing the placeholder therefore sets selectedId to 1008, and the category listener
        // sends that id in its subcategory request.
        hashMap.put(1008, "Please Select Category");
        for (int i = 0; i < item.size(); i++) {
            spinnerList.add(item.get(i).getValue());
            // A repeated id replaces the earlier name in hashMap while spinnerList keeps both
            // entries.
            hashMap.put(item.get(i).getID(), item.get(i).getValue());
        }

        spinnerAdapter = new ArrayAdapter<String>
                (context, android.R.layout.simple_spinner_item, spinnerList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting an adapter selects position 0, the placeholder, and the category listener then
        // requests subcategories for that selection.
        businessCategory_Spinner.setAdapter(spinnerAdapter);
        // The saved menu may have answered first, before this list; its category is selected now.
        businessCategory_Spinner.setSelection(tempCategory);


    }

    @Override
    public void FailureGetWebSiteCategorySubCategoryRequest(String data) {
        Toast.makeText(context, "Fail", Toast.LENGTH_LONG).show();

    }

    @Override
    public void SuccessGetWebSiteSubCategoryRequest(ArrayList<WebsiteMenuActivityDataBean> item) {
        spinnerList2.clear();
        hashMap2.clear();
        spinnerList2.add("Please Select Sub-Category");
        // Key 0 makes the placeholder map to selectedsubId 0 in the subcategory listener.
        hashMap2.put(0, "Please Select Sub-Category");

        for (int i = 0; i < item.size(); i++) {
            spinnerList2.add(item.get(i).getValue());
            hashMap2.put(item.get(i).getID(), item.get(i).getValue());
        }
        spinnerAdapter2 = new ArrayAdapter<String>
                (context, android.R.layout.simple_spinner_item, spinnerList2);
        spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subCategory_spinner.setAdapter(spinnerAdapter2);


        // savedSubCategoryName holds the subcategory name from the saved menu and is never cleared. Every later
        // subcategory list also tries to select that name.
        if (!savedSubCategoryName.equalsIgnoreCase("")) {
            // indexOf matches case-sensitively and returns -1 when the saved name is missing from
            // the new list, even though the emptiness check above ignores case.
            int index = spinnerList2.indexOf(savedSubCategoryName);
            subCategory_spinner.setSelection(index);
        }

    }

    @Override
    public void FailureGetWebSiteSubCategoryRequest(String data) {
        // Resets the lists to just the placeholder, so no ids from the previous category stay
        // mapped, shows it, and forgets the previous category's subcategory.
        spinnerList2.clear();
        hashMap2.clear();
        spinnerList2.add("Please Select Sub-Category");
        hashMap2.put(0, "Please Select Sub-Category");
        subCategory_spinner.setAdapter(spinnerAdapter2);
        selectedsubId = 0;
        Toast.makeText(context, "" + data, Toast.LENGTH_LONG).show();

    }

    @Override
    public void SuccessCreateWebsiteMenuRequest(WebsiteMenuPublishActivityBean websiteMenuPublishActivityBean) {
        Toast.makeText(context, "Publish Successfully", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(getApplicationContext(), WebSiteGoogleActivity.class);
        intent.putExtra("website_url",url);
        startActivity(intent);

    }

    @Override
    public void FailureCreateWebsiteMenuRequest(String data) {
        Toast.makeText(context,"Publish Fail",Toast.LENGTH_LONG).show();

    }

    @Override
    public void SuccessDeleteImage(WebsiteMenuPublishActivityBean websiteMenuPublishActivityBean) {
        try {
            websiteMenuImageIntractor.GetMerchantWebSiteMenu(MerchantId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(context,"Delete Successfully",Toast.LENGTH_LONG).show();

    }

    @Override
    public void FailureDeleteImage(String data) {
        Toast.makeText(context,data,Toast.LENGTH_LONG).show();

    }

    @Override
    public void SuccessGetMerchantWebSiteMenuRequest(ResponseWebSiteMenuImage data) {
        WebsiteMenuId = data.getData().getWebsiteMenuId();

        if(!data.getData().getImage1().equalsIgnoreCase("")){
            // Glide loads the image asynchronously into the view and may reuse its disk cache
            // under the AUTOMATIC strategy.
            Glide.with(context).load(data.getData().getImage1()).apply(
                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(image_one);
            upload_one.setVisibility(View.GONE);
            uploadfile_one.setVisibility(View.VISIBLE);
        }else{
            upload_one.setVisibility(View.VISIBLE);
            uploadfile_one.setVisibility(View.GONE);
        }

        if(!data.getData().getImage2().equalsIgnoreCase("")){
            Glide.with(context).load(data.getData().getImage2()).apply(
                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(image_two);
            upload_two.setVisibility(View.GONE);
            uploadfile_two.setVisibility(View.VISIBLE);
        }else{
            upload_two.setVisibility(View.VISIBLE);
            uploadfile_two.setVisibility(View.GONE);
        }

        if(!data.getData().getImage3().equalsIgnoreCase("")){
            Glide.with(context).load(data.getData().getImage3()).apply(
                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(image_three);
            upload_three.setVisibility(View.GONE);
            uploadfile_three.setVisibility(View.VISIBLE);
        }else{
            upload_three.setVisibility(View.VISIBLE);
            uploadfile_three.setVisibility(View.GONE);
        }

        if(!data.getData().getImage4().equalsIgnoreCase("")){
            Glide.with(context).load(data.getData().getImage4()).apply(
                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(image_four);
            upload_four.setVisibility(View.GONE);
            uploadfile_four.setVisibility(View.VISIBLE);
        }else{
            upload_four.setVisibility(View.VISIBLE);
            uploadfile_four.setVisibility(View.GONE);
        }

        if(!data.getData().getImage5().equalsIgnoreCase("")){
            Glide.with(context).load(data.getData().getImage5()).apply(
                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(image_five);
            upload_five.setVisibility(View.GONE);
            uploadfile_five.setVisibility(View.VISIBLE);
        }else{
            upload_five.setVisibility(View.VISIBLE);
            uploadfile_five.setVisibility(View.GONE);
        }

        if(!data.getData().getImage6().equalsIgnoreCase("")){
            Glide.with(context).load(data.getData().getImage6()).apply(
                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(image_six);
            upload_six.setVisibility(View.GONE);
            uploadfile_six.setVisibility(View.VISIBLE);
        }else{
            upload_six.setVisibility(View.VISIBLE);
            uploadfile_six.setVisibility(View.GONE);
        }
        // Kept for the publish success callback and shown in the label.
        url = data.getData().getMerchantUserWebSiteURL().toString();
        lebel.setText(url);

        // Spinner reports this change through the category listener afterwards, which requests the
        // subcategories. savedSubCategoryName must already hold the saved name when that response arrives.
        tempCategory = data.getData().getBusinessCategoryId();
        businessCategory_Spinner.setSelection(tempCategory);
        // Stays set for the rest of this activity's life, so every later subcategory list tries to
        // select this name.
        savedSubCategoryName = data.getData().getSubCategoryName().toString();
    }

    @Override
    public void FailureGetMerchantWebSiteMenuRequest(String data) {
        Toast.makeText(context,data,Toast.LENGTH_LONG).show();

    }
    /**
     * getImage() to getImage6() return the slot paths as they are now: null when nothing was
     * picked or after a remove click, otherwise the path resolved in onActivityResult.
     */
    @Override
    public String getImage() {
        return picturePath;
    }

    @Override
    public String getImage2() {
        return picturePath2;
    }

    @Override
    public String getImage3() {
        return picturePath3;
    }

    @Override
    public String getImage4() {
        return picturePath4;
    }

    @Override
    public String getImage5() {
        return picturePath5;
    }

    @Override
    public String getImage6() {
        return picturePath6;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_ONE;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_TWO;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 3: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_THREE;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 4: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_FOUR;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 5: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_FIVE;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 6: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_SIX;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), CreateWebSiteDiscountActivity.class);
        startActivity(intent);
        finish();
    }
}
