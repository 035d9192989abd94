package com.alsazo.createWebsite;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.franmontiel.localechanger.LocaleChanger;
import com.franmontiel.localechanger.utils.ActivityRecreationHelper;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.alsazo.R;
import com.alsazo.createWebsite.bean.CreateWebsiteProductActivityDataBean;
import com.alsazo.createWebsite.bean.CreateWebsiteProductDeleteActivityBean;
import com.alsazo.createWebsite.bean.CreateWebsiteProductSaveActivityBean;
import com.alsazo.createWebsite.intractor.CreateWebsiteProductDeleteIntractor;
import com.alsazo.createWebsite.intractor.CreateWebsiteProductIntractor;
import com.alsazo.createWebsite.intractor.CreateWebsiteProductSaveActivityIntractor;
import com.alsazo.createWebsite.view.ICreateWebsiteProcductActivityView;
import com.alsazo.createWebsite.view.ICreateWebsiteProcductDeleteActivityView;
import com.alsazo.createWebsite.view.ICreateWebsiteProcductSaveActivityView;
import com.alsazo.packagedetail.PackageDetailsActivity;
import com.alsazo.utils.Singleton;

import java.util.ArrayList;

/**
 * Each of the three interactors is given this activity as its view and reports back through the
 * Success/Failure methods below. All clicks come through onClick, and image results come through
 * the two Android result callbacks.
 */
public class CreateWebSiteProductActivity extends Activity implements View.OnClickListener, ICreateWebsiteProcductActivityView, ICreateWebsiteProcductDeleteActivityView, ICreateWebsiteProcductSaveActivityView {
    /**
     * Records which slot the next image-picker result belongs to. It is set only in
     * onRequestPermissionsResult and read in onActivityResult, so it is null until the user grants
     * the permission once.
     */
    private SELECTION selection;
    ImageView back;
    TextView title;
    /**
     * The ten copies of each widget and value are indexed by their suffix: "one" is slot 1, which
     * is index 0 in arraylistDiscount and in the server list, and "ten" is slot 10, index 9.
     */
    CardView cardview_one, cardview_two, cardview_three, cardview_four, cardview_five, cardview_six, cardview_seven, cardview_eight, cardview_nine, cardview_ten;
    ImageView product_image_one, product_image_two, product_image_three, product_image_four, product_image_five, product_image_six, product_image_seven, product_image_eight, product_image_nine, product_image_ten;
    EditText et_product_name_one, et_product_name_two, et_product_name_three, et_product_name_four, et_product_name_five, et_product_name_six, et_product_name_seven, et_product_name_eight, et_product_name_nine, et_product_name_ten;
    EditText et_product_price_one, et_product_price_two, et_product_price_three, et_product_price_four, et_product_price_five, et_product_price_six, et_product_price_seven, et_product_price_eight, et_product_price_nine, et_product_price_ten;
    ImageView img_product_cancel_one, img_product_cancel_two, img_product_cancel_three, img_product_cancel_four, img_product_cancel_five, img_product_cancel_six, img_product_cancel_seven, img_product_cancel_eight, img_product_cancel_nine, img_product_cancel_ten;
    RelativeLayout next;
    Button save_one_btn, save_two_btn, save_three_btn, save_four_btn, save_five_btn, save_six_btn, save_seven_btn, save_eight_btn, save_nine_btn, save_ten_btn;
    Context context;
    /**
     * Parsed from the logged-in user's data in onCreate. The request methods below parse the
     * merchant id again from Singleton instead of reading this field.
     */
    int MerchantId = 0;
    /**
     * Each ProductId stays 0 until the load callback copies the server's id for that slot. The
     * value is passed unchanged to both the save call and the delete call for the slot.
     */
    int ProductId_one = 0;
    int ProductId_two = 0;
    int ProductId_three = 0;
    int ProductId_four = 0;
    int ProductId_five = 0;
    int ProductId_six = 0;
    int ProductId_seven = 0;
    int ProductId_eight = 0;
    int ProductId_nine = 0;
    int ProductId_ten = 0;
    ImageView downloadfile_product_one, downloadfile_product_two, downloadfile_product_three, downloadfile_product_four, downloadfile_product_five, downloadfile_product_six, downloadfile_product_seven, downloadfile_product_eight, downloadfile_product_nine, downloadfile_product_ten;
    TextView upload_one, upload_two, upload_three, upload_four, upload_five, upload_six, upload_seven, upload_eight, upload_nine, upload_ten;
    /**
     * picturePath is what getImage returns. shellOpen holds the last value given to
     * GetShellNumber.
     */
    String picturePath, shellOpen;
    int RESULT_LOAD_IMG = 200;
    /**
     * Each price field after save-time cleanup: a leading ₹ is cut off, otherwise the text is
     * trimmed. For example, "₹250" becomes "250" and " 99 " becomes "99".
     */
    String product_price_value_one = "", product_price_value_two = "", product_price_value_three = "", product_price_value_four = "", product_price_value_five = "";
    String product_price_value_six = "", product_price_value_seven = "", product_price_value_eight = "", product_price_value_nine = "", product_price_value_ten = "";
    LinearLayout mainLayout;
    CreateWebsiteProductIntractor objCreateWebsiteProductIntractor;
    CreateWebsiteProductDeleteIntractor createWebsiteProductDeleteIntractor;
    CreateWebsiteProductSaveActivityIntractor createWebsiteProductSaveActivityIntractor;
    // Save state per product slot; "false" marks a slot that still needs saving
    ArrayList<String> arraylistDiscount = new ArrayList<>();
    /**
     * number is the slot number, as text, of the last save button pressed, and getNumber exposes
     * it. Each picturePath_x is a local file path written only by onActivityResult, so it stays
     * null for a slot whose image came from the server.
     */
    String number, picturePath_one, picturePath_two, picturePath_three, picturePath_four, picturePath_five, picturePath_six, picturePath_seven, picturePath_eight, picturePath_nine, picturePath_ten;
    /**
     * A check string holds the product name loaded for a slot that came back with an image. While
     * it is non-empty, Next skips re-testing that slot's fields, because the slot already counts
     * as stored.
     */
    String checkone = "", checkTwo = "", checkThree = "", checkFour = "", checkFive = "", checkSix = "", checkSeven = "", checkEight = "", checkNine = "", checkTen = "";
    /**
     * Read once from private preferences in onCreate. A change made elsewhere is not seen until
     * the activity is created again. In this class the flag only gates the first slot's save
     * button.
     */
    boolean approved;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context through LocaleChanger makes resources and strings on this
        // screen resolve in the app's chosen locale rather than the device default.
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_website);
        context = this;
        // Integer.parseInt throws NumberFormatException if the stored merchant id is not numeric.
        // Here that exception is not caught, unlike in the request methods, which wrap the same
        // parse in try/catch.
        MerchantId = Integer.parseInt(Singleton.INSTANCE.getUserData(context).getMerchantId());
        SharedPreferences shared_audit = getSharedPreferences("IsAuditApproval", Context.MODE_PRIVATE);
        approved = shared_audit.getBoolean("IsAuditApprovalDone", false);
        // The three interactors are created before any view is bound. They keep this activity as
        // the target of their results, so every request made later reports back to the callbacks
        // in this class.
        objCreateWebsiteProductIntractor = new CreateWebsiteProductIntractor(context, this);
        createWebsiteProductDeleteIntractor = new CreateWebsiteProductDeleteIntractor(context, this);
        createWebsiteProductSaveActivityIntractor = new CreateWebsiteProductSaveActivityIntractor(context, this);
        // The load request starts before arraylistDiscount is filled and before the views below
        // are bound. The success callback writes list indices 0 to 9 and updates those views, so
        // it must not run until onCreate has finished.
        loadActivity();
        // Ten entries are needed because the code reads and writes indices 0 to 9. Only index 0
        // starts as "false", so Next is blocked until slot one is saved or is loaded with an
        // image. Blank entries ("") never block.
        arraylistDiscount.add("false");
        arraylistDiscount.add("");
        arraylistDiscount.add("");
        arraylistDiscount.add("");
        arraylistDiscount.add("");
        arraylistDiscount.add("");
        arraylistDiscount.add("");
        arraylistDiscount.add("");
        arraylistDiscount.add("");
        arraylistDiscount.add("");
        // Binds every widget from activity_create_website. All ten slots share one naming pattern,
        // so a slot is found by its suffix.
        back = (ImageView) findViewById(R.id.back);
        next = (RelativeLayout) findViewById(R.id.next);
        title = (TextView) findViewById(R.id.title);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        cardview_one = (CardView) findViewById(R.id.cardview_one);
        cardview_two = (CardView) findViewById(R.id.cardview_two);
        cardview_three = (CardView) findViewById(R.id.cardview_three);
        cardview_four = (CardView) findViewById(R.id.cardview_four);
        cardview_five = (CardView) findViewById(R.id.cardview_five);
        cardview_six = (CardView) findViewById(R.id.cardview_six);
        cardview_seven = (CardView) findViewById(R.id.cardview_seven);
        cardview_eight = (CardView) findViewById(R.id.cardview_eight);
        cardview_nine = (CardView) findViewById(R.id.cardview_nine);
        cardview_ten = (CardView) findViewById(R.id.cardview_ten);
        product_image_one = (ImageView) findViewById(R.id.product_image_one);
        product_image_two = (ImageView) findViewById(R.id.product_image_two);
        product_image_three = (ImageView) findViewById(R.id.product_image_three);
        product_image_four = (ImageView) findViewById(R.id.product_image_four);
        product_image_five = (ImageView) findViewById(R.id.product_image_five);
        product_image_six = (ImageView) findViewById(R.id.product_image_six);
        product_image_seven = (ImageView) findViewById(R.id.product_image_seven);
        product_image_eight = (ImageView) findViewById(R.id.product_image_eight);
        product_image_nine = (ImageView) findViewById(R.id.product_image_nine);
        product_image_ten = (ImageView) findViewById(R.id.product_image_ten);
        downloadfile_product_one = (ImageView) findViewById(R.id.downloadfile_product_one);
        downloadfile_product_two = (ImageView) findViewById(R.id.downloadfile_product_two);
        downloadfile_product_three = (ImageView) findViewById(R.id.downloadfile_product_three);
        downloadfile_product_four = (ImageView) findViewById(R.id.downloadfile_product_four);
        downloadfile_product_five = (ImageView) findViewById(R.id.downloadfile_product_five);
        downloadfile_product_six = (ImageView) findViewById(R.id.downloadfile_product_six);
        downloadfile_product_seven = (ImageView) findViewById(R.id.downloadfile_product_seven);
        downloadfile_product_eight = (ImageView) findViewById(R.id.downloadfile_product_eight);
        downloadfile_product_nine = (ImageView) findViewById(R.id.downloadfile_product_nine);
        downloadfile_product_ten = (ImageView) findViewById(R.id.downloadfile_product_ten);
        et_product_name_one = (EditText) findViewById(R.id.et_product_name_one);
        et_product_name_two = (EditText) findViewById(R.id.et_product_name_two);
        et_product_name_three = (EditText) findViewById(R.id.et_product_name_three);
        et_product_name_four = (EditText) findViewById(R.id.et_product_name_four);
        et_product_name_five = (EditText) findViewById(R.id.et_product_name_five);
        et_product_name_six = (EditText) findViewById(R.id.et_product_name_six);
        et_product_name_seven = (EditText) findViewById(R.id.et_product_name_seven);
        et_product_name_eight = (EditText) findViewById(R.id.et_product_name_eight);
        et_product_name_nine = (EditText) findViewById(R.id.et_product_name_nine);
        et_product_name_ten = (EditText) findViewById(R.id.et_product_name_ten);
        et_product_price_one = (EditText) findViewById(R.id.et_product_price_one);
        et_product_price_two = (EditText) findViewById(R.id.et_product_price_two);
        et_product_price_three = (EditText) findViewById(R.id.et_product_price_three);
        et_product_price_four = (EditText) findViewById(R.id.et_product_price_four);
        et_product_price_five = (EditText) findViewById(R.id.et_product_price_five);
        et_product_price_six = (EditText) findViewById(R.id.et_product_price_six);
        et_product_price_seven = (EditText) findViewById(R.id.et_product_price_seven);
        et_product_price_eight = (EditText) findViewById(R.id.et_product_price_eight);
        et_product_price_nine = (EditText) findViewById(R.id.et_product_price_nine);
        et_product_price_ten = (EditText) findViewById(R.id.et_product_price_ten);
        img_product_cancel_one = (ImageView) findViewById(R.id.img_product_cancel_one);
        img_product_cancel_two = (ImageView) findViewById(R.id.img_product_cancel_two);
        img_product_cancel_three = (ImageView) findViewById(R.id.img_product_cancel_three);
        img_product_cancel_four = (ImageView) findViewById(R.id.img_product_cancel_four);
        img_product_cancel_five = (ImageView) findViewById(R.id.img_product_cancel_five);
        img_product_cancel_six = (ImageView) findViewById(R.id.img_product_cancel_six);
        img_product_cancel_seven = (ImageView) findViewById(R.id.img_product_cancel_seven);
        img_product_cancel_eight = (ImageView) findViewById(R.id.img_product_cancel_eight);
        img_product_cancel_nine = (ImageView) findViewById(R.id.img_product_cancel_nine);
        img_product_cancel_ten = (ImageView) findViewById(R.id.img_product_cancel_ten);
        save_one_btn = (Button) findViewById(R.id.save_one_btn);
        save_two_btn = (Button) findViewById(R.id.save_two_btn);
        save_three_btn = (Button) findViewById(R.id.save_three_btn);
        save_four_btn = (Button) findViewById(R.id.save_four_btn);
        save_five_btn = (Button) findViewById(R.id.save_five_btn);
        save_six_btn = (Button) findViewById(R.id.save_six_btn);
        save_seven_btn = (Button) findViewById(R.id.save_seven_btn);
        save_eight_btn = (Button) findViewById(R.id.save_eight_btn);
        save_nine_btn = (Button) findViewById(R.id.save_nine_btn);
        save_ten_btn = (Button) findViewById(R.id.save_ten_btn);
        upload_one = (TextView) findViewById(R.id.upload_one);
        upload_two = (TextView) findViewById(R.id.upload_two);
        upload_three = (TextView) findViewById(R.id.upload_three);
        upload_four = (TextView) findViewById(R.id.upload_four);
        upload_five = (TextView) findViewById(R.id.upload_five);
        upload_six = (TextView) findViewById(R.id.upload_six);
        upload_seven = (TextView) findViewById(R.id.upload_seven);
        upload_eight = (TextView) findViewById(R.id.upload_eight);
        upload_nine = (TextView) findViewById(R.id.upload_nine);
        upload_ten = (TextView) findViewById(R.id.upload_ten);
        // Every clickable view, whether navigation, image, cancel, save or remove-image, shares
        // this activity as its listener and is told apart by view id in onClick.
        next.setOnClickListener(this);
        back.setOnClickListener(this);
        product_image_one.setOnClickListener(this);
        product_image_two.setOnClickListener(this);
        product_image_three.setOnClickListener(this);
        product_image_four.setOnClickListener(this);
        product_image_five.setOnClickListener(this);
        product_image_six.setOnClickListener(this);
        product_image_seven.setOnClickListener(this);
        product_image_eight.setOnClickListener(this);
        product_image_nine.setOnClickListener(this);
        product_image_ten.setOnClickListener(this);
        img_product_cancel_one.setOnClickListener(this);
        img_product_cancel_two.setOnClickListener(this);
        img_product_cancel_three.setOnClickListener(this);
        img_product_cancel_four.setOnClickListener(this);
        img_product_cancel_five.setOnClickListener(this);
        img_product_cancel_six.setOnClickListener(this);
        img_product_cancel_seven.setOnClickListener(this);
        img_product_cancel_eight.setOnClickListener(this);
        img_product_cancel_nine.setOnClickListener(this);
        img_product_cancel_ten.setOnClickListener(this);
        save_one_btn.setOnClickListener(this);
        save_two_btn.setOnClickListener(this);
        save_three_btn.setOnClickListener(this);
        save_four_btn.setOnClickListener(this);
        save_five_btn.setOnClickListener(this);
        save_six_btn.setOnClickListener(this);
        save_seven_btn.setOnClickListener(this);
        save_eight_btn.setOnClickListener(this);
        save_nine_btn.setOnClickListener(this);
        save_ten_btn.setOnClickListener(this);
        downloadfile_product_one.setOnClickListener(this);
        downloadfile_product_two.setOnClickListener(this);
        downloadfile_product_three.setOnClickListener(this);
        downloadfile_product_four.setOnClickListener(this);
        downloadfile_product_five.setOnClickListener(this);
        downloadfile_product_six.setOnClickListener(this);
        downloadfile_product_seven.setOnClickListener(this);
        downloadfile_product_eight.setOnClickListener(this);
        downloadfile_product_nine.setOnClickListener(this);
        downloadfile_product_ten.setOnClickListener(this);
    }

    /**
     * Asks for the merchant's stored products. The second argument is always 1 here. Any
     * exception, such as a non-numeric merchant id, is printed and dropped, so the slots stay
     * empty and no error is shown.
     */
    private void loadActivity() {
        try {
            objCreateWebsiteProductIntractor.GetMerchantWebSiteProduct(Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // One switch handles all clicks by view id. Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            // Removing an image only clears the preview and swaps the upload and remove controls.
            // The slot's path, product id, save state and stored server data are left as they are.
            // With no drawable, the next save on this slot reports "Please select the image".
            case R.id.downloadfile_product_one:
                product_image_one.setImageBitmap(null);
                upload_one.setVisibility(View.VISIBLE);
                downloadfile_product_one.setVisibility(View.GONE);
                break;
            case R.id.downloadfile_product_two:
                product_image_two.setImageBitmap(null);
                upload_two.setVisibility(View.VISIBLE);
                downloadfile_product_two.setVisibility(View.GONE);
                break;
            case R.id.downloadfile_product_three:
                product_image_three.setImageBitmap(null);
                upload_three.setVisibility(View.VISIBLE);
                downloadfile_product_three.setVisibility(View.GONE);
                break;
            case R.id.downloadfile_product_four:
                product_image_four.setImageBitmap(null);
                upload_four.setVisibility(View.VISIBLE);
                downloadfile_product_four.setVisibility(View.GONE);
                break;
            case R.id.downloadfile_product_five:
                product_image_five.setImageBitmap(null);
                upload_five.setVisibility(View.VISIBLE);
                downloadfile_product_five.setVisibility(View.GONE);
                break;
            case R.id.downloadfile_product_six:
                product_image_six.setImageBitmap(null);
                upload_six.setVisibility(View.VISIBLE);
                downloadfile_product_six.setVisibility(View.GONE);
                break;
            case R.id.downloadfile_product_seven:
                product_image_seven.setImageBitmap(null);
                upload_seven.setVisibility(View.VISIBLE);
                downloadfile_product_seven.setVisibility(View.GONE);
                break;
            case R.id.downloadfile_product_eight:
                product_image_eight.setImageBitmap(null);
                upload_eight.setVisibility(View.VISIBLE);
                downloadfile_product_eight.setVisibility(View.GONE);
                break;
            case R.id.downloadfile_product_nine:
                product_image_nine.setImageBitmap(null);
                upload_nine.setVisibility(View.VISIBLE);
                downloadfile_product_nine.setVisibility(View.GONE);
                break;
            case R.id.downloadfile_product_ten:
                product_image_ten.setImageBitmap(null);
                upload_ten.setVisibility(View.VISIBLE);
                downloadfile_product_ten.setVisibility(View.GONE);
                break;
            // Back opens the package details screen as a new activity and finishes this one, so
            // this screen is not kept in the back stack.
            case R.id.back:
                startActivity(new Intent(getApplicationContext(), PackageDetailsActivity.class));
                finish();
                break;
            // For each slot whose check string is empty (not loaded with an image), typing in the
            // name or price marks it "false". Slots loaded with an image keep their current state.
            // If any "false" remains, the discount screen does not open. Example: slot three came
            // back without an image and the user typed "Tea" without saving, so index 2 becomes
            // "false" and a toast appears.
            case R.id.next:
                if (!checkone.equalsIgnoreCase("")) {

                } else {

                    // Both branches write "false" to index 0, so a slot one that was not loaded
                    // with an image is always marked unsaved here, whatever its fields hold.
                    if (et_product_name_one.getText().toString().length() > 0 || et_product_price_one.getText().toString().length() > 0) {
                        arraylistDiscount.set(0, "false");
                    } else {
                        arraylistDiscount.set(0, "false");
                    }
                }
                if (!checkTwo.equalsIgnoreCase("")) {

                } else {
                    if (et_product_name_two.getText().toString().length() > 0 || et_product_price_two.getText().toString().length() > 0) {
                        arraylistDiscount.set(1, "false");
                    }
                }
                if (!checkThree.equalsIgnoreCase("")) {

                } else {
                    if (et_product_name_three.getText().toString().length() > 0 || et_product_price_three.getText().toString().length() > 0) {
                        arraylistDiscount.set(2, "false");
                    }
                }
                if (!checkFour.equalsIgnoreCase("")) {

                } else {
                    if (et_product_name_four.getText().toString().length() > 0 || et_product_price_four.getText().toString().length() > 0) {
                        arraylistDiscount.set(3, "false");
                    }

                }
                if (!checkFive.equalsIgnoreCase("")) {

                } else {
                    if (et_product_name_five.getText().toString().length() > 0 || et_product_price_five.getText().toString().length() > 0) {
                        arraylistDiscount.set(4, "false");
                    }
                }
                if (!checkSix.equalsIgnoreCase("")) {

                } else {
                    if (et_product_name_six.getText().toString().length() > 0 || et_product_price_six.getText().toString().length() > 0) {
                        arraylistDiscount.set(5, "false");
                    }
                }
                if (!checkSeven.equalsIgnoreCase("")) {

                } else {
                    if (et_product_name_seven.getText().toString().length() > 0 || et_product_price_seven.getText().toString().length() > 0) {
                        arraylistDiscount.set(6, "false");
                    }
                }
                if (!checkEight.equalsIgnoreCase("")) {

                } else {

                    if (et_product_name_eight.getText().toString().length() > 0 || et_product_price_eight.getText().toString().length() > 0) {
                        arraylistDiscount.set(7, "false");
                    }
                }
                if (!checkNine.equalsIgnoreCase("")) {

                } else {
                    if (et_product_name_nine.getText().toString().length() > 0 || et_product_price_nine.getText().toString().length() > 0) {
                        arraylistDiscount.set(8, "false");
                    }
                }
                if (!checkTen.equalsIgnoreCase("")) {

                } else {
                    if (et_product_name_ten.getText().toString().length() > 0 || et_product_price_ten.getText().toString().length() > 0) {
                        arraylistDiscount.set(9, "false");
                    }
                }
                // Only the exact text "false" blocks. Entries still "" (slots never touched) and
                // entries set to "true" by loading or by slot one's save both let the discount
                // screen open.
                if (arraylistDiscount.contains("false")) {
                    Toast.makeText(context, "Please save the image", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), CreateWebSiteDiscountActivity.class);
                    startActivity(intent);
                }
                break;
            // Slot one asks for read access to external storage under request code 1.
            // onRequestPermissionsResult maps that code back to IMAGE_ONE. Unlike slots two to
            // ten, this branch leaves the slot's save state unchanged.
            case R.id.product_image_one:
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                break;
            case R.id.product_image_two:
                // The slot is marked unsaved before the permission dialog even appears. It stays
                // "false" even if the user denies access or cancels the picker, until a save or a
                // reload sets it back to "true".
                arraylistDiscount.set(1, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                break;
            case R.id.product_image_three:
                arraylistDiscount.set(2, "false");
                // Request codes 2 to 10 equal the slot number. onRequestPermissionsResult relies
                // on that to choose the matching SELECTION value.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                break;
            case R.id.product_image_four:
                arraylistDiscount.set(3, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
                break;
            case R.id.product_image_five:
                arraylistDiscount.set(4, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                break;
            case R.id.product_image_six:
                arraylistDiscount.set(5, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 6);
                break;
            case R.id.product_image_seven:
                arraylistDiscount.set(6, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 7);
                break;
            case R.id.product_image_eight:
                arraylistDiscount.set(7, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 8);
                break;
            case R.id.product_image_nine:
                arraylistDiscount.set(8, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 9);
                break;
            case R.id.product_image_ten:
                arraylistDiscount.set(9, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
                break;
            // Only slot one's save is gated by the audit flag. With approval, index 0 becomes
            // "true" as soon as the button is pressed, before the checks below run or the server
            // replies. So Next and slot two's guard then treat slot one as saved.
            case R.id.save_one_btn:
                if (approved) {
                    number = "1";
                    arraylistDiscount.set(0, "true");
                    // Only one leading character is cut and the rest is not trimmed, so "₹ 99"
                    // becomes " 99". Text without the symbol is trimmed instead, so " 99 " becomes
                    // "99".
                    if (et_product_price_one.getText().toString().startsWith("₹")) {
                        product_price_value_one = et_product_price_one.getText().toString().substring(1);
                    } else {
                        product_price_value_one = et_product_price_one.getText().toString().trim();
                    }
                    try {
                        // Checks run in a fixed order: image first, then name, then price. Only
                        // the first missing item is reported. The emptiness tests use the raw
                        // price text, so a lone "₹" counts as entered and is sent as an empty
                        // price.
                        if (product_image_one.getDrawable() == null) {
                            Toast.makeText(context, "Please select the image", Toast.LENGTH_LONG).show();
                        } else if (et_product_name_one.getText().toString().length() == 0) {
                            et_product_name_one.setError("Product name is not entered");
                            et_product_name_one.requestFocus();
                        } else if (et_product_price_one.getText().toString().length() == 0) {
                            et_product_price_one.setError("Product price is not entered");
                            et_product_price_one.requestFocus();
                        } else {
                            // Sends this slot's picker path (null if the image came from the
                            // server), its product id (0 unless one was loaded), the merchant id,
                            // the fixed 1, the typed name, the cleaned price and the fixed "0" and
                            // "Publish". The reply arrives in SuccessAdd or FailureAdd.
                            createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_one, ProductId_one, Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 1, et_product_name_one.getText().toString(), product_price_value_one, "0", "Publish");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without audit approval nothing is validated or sent, and the save state
                    // stays unchanged. The user only sees the review-in-progress dialog.
                    showDialogAudit();
                }
                break;
            case R.id.save_two_btn:
                // number is set before any check, so getNumber reports this slot even when
                // validation stops the save.
                number = "2";
                if (et_product_price_two.getText().toString().startsWith("₹")) {
                    product_price_value_two = et_product_price_two.getText().toString().substring(1);
                } else {
                    product_price_value_two = et_product_price_two.getText().toString().trim();
                }
                // Slot two refuses to save while index 0 is "false", meaning slot one was neither
                // saved nor loaded with an image. Slots three to ten have no such guard on the
                // slot before them.
                if (arraylistDiscount.get(0).contains("false")) {
                    Toast.makeText(this, "Please save first product data", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        if (product_image_two.getDrawable() == null) {
                            Toast.makeText(context, "Please select the image", Toast.LENGTH_LONG).show();
                        } else if (et_product_name_two.getText().toString().length() == 0) {
                            et_product_name_two.setError("Product name is not entered");
                            et_product_name_two.requestFocus();
                        } else if (et_product_price_two.getText().toString().length() == 0) {
                            et_product_price_two.setError("Product price is not entered");
                            et_product_price_two.requestFocus();
                        } else {
                            createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_two, ProductId_two, Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 1, et_product_name_two.getText().toString(), product_price_value_two, "0", "Publish");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            // Slots three to ten repeat slot two's steps without the guard on the previous slot
            // and without the audit check. Each one records its number, cleans the price, checks
            // image, name and price in that order, then sends the slot.
            case R.id.save_three_btn:
                number = "3";
                if (et_product_price_three.getText().toString().startsWith("₹")) {
                    product_price_value_three = et_product_price_three.getText().toString().substring(1);
                } else {
                    product_price_value_three = et_product_price_three.getText().toString().trim();
                }
                try {
                    if (product_image_three.getDrawable() == null) {
                        Toast.makeText(context, "Please select the image", Toast.LENGTH_LONG).show();
                    } else if (et_product_name_three.getText().toString().length() == 0) {
                        et_product_name_three.setError("Product name is not entered");
                        et_product_name_three.requestFocus();
                    } else if (et_product_price_three.getText().toString().length() == 0) {
                        et_product_price_three.setError("Product price is not entered");
                        et_product_price_three.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_three, ProductId_three, Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 1, et_product_name_three.getText().toString(), product_price_value_three, "0", "Publish");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.save_four_btn:
                number = "4";
                if (et_product_price_four.getText().toString().startsWith("₹")) {
                    product_price_value_four = et_product_price_four.getText().toString().substring(1);
                } else {
                    product_price_value_four = et_product_price_four.getText().toString().trim();
                }
                try {
                    if (product_image_four.getDrawable() == null) {
                        Toast.makeText(context, "Please select the image", Toast.LENGTH_LONG).show();
                    } else if (et_product_name_four.getText().toString().length() == 0) {
                        et_product_name_four.setError("Product name is not entered");
                        et_product_name_four.requestFocus();
                    } else if (et_product_price_four.getText().toString().length() == 0) {
                        et_product_price_four.setError("Product price is not entered");
                        et_product_price_four.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_four, ProductId_four, Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 1, et_product_name_four.getText().toString(), product_price_value_four, "0", "Publish");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.save_five_btn:
                number = "5";
                if (et_product_price_five.getText().toString().startsWith("₹")) {
                    product_price_value_five = et_product_price_five.getText().toString().substring(1);
                } else {
                    product_price_value_five = et_product_price_five.getText().toString().trim();
                }
                try {
                    if (product_image_five.getDrawable() == null) {
                        Toast.makeText(context, "Please select the image", Toast.LENGTH_LONG).show();
                    } else if (et_product_name_five.getText().toString().length() == 0) {
                        et_product_name_five.setError("Product name is not entered");
                        et_product_name_five.requestFocus();
                    } else if (et_product_price_five.getText().toString().length() == 0) {
                        et_product_price_five.setError("Product price is not entered");
                        et_product_price_five.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_five, ProductId_five, Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 1, et_product_name_five.getText().toString(), product_price_value_five, "0", "Publish");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.save_six_btn:
                number = "6";
                if (et_product_price_six.getText().toString().startsWith("₹")) {
                    product_price_value_six = et_product_price_six.getText().toString().substring(1);
                } else {
                    product_price_value_six = et_product_price_six.getText().toString().trim();
                }
                try {
                    if (product_image_six.getDrawable() == null) {
                        Toast.makeText(context, "Please select the image", Toast.LENGTH_LONG).show();
                    } else if (et_product_name_six.getText().toString().length() == 0) {
                        et_product_name_six.setError("Product name is not entered");
                        et_product_name_six.requestFocus();
                    } else if (et_product_price_six.getText().toString().length() == 0) {
                        et_product_price_six.setError("Product price is not entered");
                        et_product_price_six.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_six, ProductId_six, Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 1, et_product_name_six.getText().toString(), product_price_value_six, "0", "Publish");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.save_seven_btn:
                number = "7";
                if (et_product_price_seven.getText().toString().startsWith("₹")) {
                    product_price_value_seven = et_product_price_seven.getText().toString().substring(1);
                } else {
                    product_price_value_seven = et_product_price_seven.getText().toString().trim();
                }
                try {
                    if (product_image_seven.getDrawable() == null) {
                        Toast.makeText(context, "Please select the image", Toast.LENGTH_LONG).show();
                    } else if (et_product_name_seven.getText().toString().length() == 0) {
                        et_product_name_seven.setError("Product name is not entered");
                        et_product_name_seven.requestFocus();
                    } else if (et_product_price_seven.getText().toString().length() == 0) {
                        et_product_price_seven.setError("Product price is not entered");
                        et_product_price_seven.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_seven, ProductId_seven, Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 1, et_product_name_seven.getText().toString(), product_price_value_seven, "0", "Publish");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.save_eight_btn:
                number = "8";
                if (et_product_price_eight.getText().toString().startsWith("₹")) {
                    product_price_value_eight = et_product_price_eight.getText().toString().substring(1);
                } else {
                    product_price_value_eight = et_product_price_eight.getText().toString().trim();
                }
                try {
                    if (product_image_eight.getDrawable() == null) {
                        Toast.makeText(context, "Please select the image", Toast.LENGTH_LONG).show();
                    } else if (et_product_name_eight.getText().toString().length() == 0) {
                        et_product_name_eight.setError("Product name is not entered");
                        et_product_name_eight.requestFocus();
                    } else if (et_product_price_eight.getText().toString().length() == 0) {
                        et_product_price_eight.setError("Product price is not entered");
                        et_product_price_eight.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_eight, ProductId_eight, Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 1, et_product_name_eight.getText().toString(), product_price_value_eight, "0", "Publish");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.save_nine_btn:
                number = "9";
                if (et_product_price_nine.getText().toString().startsWith("₹")) {
                    product_price_value_nine = et_product_price_nine.getText().toString().substring(1);
                } else {
                    product_price_value_nine = et_product_price_nine.getText().toString().trim();
                }
                try {
                    if (product_image_nine.getDrawable() == null) {
                        Toast.makeText(context, "Please select the image", Toast.LENGTH_LONG).show();
                    } else if (et_product_name_nine.getText().toString().length() == 0) {
                        et_product_name_nine.setError("Product name is not entered");
                        et_product_name_nine.requestFocus();
                    } else if (et_product_price_nine.getText().toString().length() == 0) {
                        et_product_price_nine.setError("Product price is not entered");
                        et_product_price_nine.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_nine, ProductId_nine, Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 1, et_product_name_nine.getText().toString(), product_price_value_nine, "0", "Publish");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.save_ten_btn:
                number = "10";
                if (et_product_price_ten.getText().toString().startsWith("₹")) {
                    product_price_value_ten = et_product_price_ten.getText().toString().substring(1);
                } else {
                    product_price_value_ten = et_product_price_ten.getText().toString().trim();
                }
                try {
                    if (product_image_ten.getDrawable() == null) {
                        Toast.makeText(context, "Please select the image", Toast.LENGTH_LONG).show();
                    } else if (et_product_name_ten.getText().toString().length() == 0) {
                        et_product_name_ten.setError("Product name is not entered");
                        et_product_name_ten.requestFocus();
                    } else if (et_product_price_ten.getText().toString().length() == 0) {
                        et_product_price_ten.setError("Product price is not entered");
                        et_product_price_ten.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_ten, ProductId_ten, Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 1, et_product_name_ten.getText().toString(), product_price_value_ten, "0", "Publish");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Asks the server to delete the product held in this slot, using the loaded ProductId
            // (0 if none was loaded) and the fixed 1. Success rebuilds the whole screen, and
            // failure is not shown to the user.
            case R.id.img_product_cancel_one:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_one, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.img_product_cancel_two:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_two, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_product_cancel_three:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_three, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_product_cancel_four:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_four, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_product_cancel_five:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_five, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_product_cancel_six:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_six, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_product_cancel_seven:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_seven, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_product_cancel_eight:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_eight, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_product_cancel_nine:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_nine, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_product_cancel_ten:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_ten, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The picker is launched through ImagePicker, which uses its own request code. That is why
     * onActivityResult ignores requestCode and decides the slot from `selection`.
     */
    private void showDialog() {
        ImagePicker.Companion.with(this)
                .start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri selectedImage;
        try {
            switch (selection) {
                case IMAGE_ONE:
                    if (resultCode == Activity.RESULT_OK) {
                        selectedImage = data.getData();

                        // Asks the content resolver for the MediaStore DATA column, which gives a
                        // filesystem path that can be handed to decodeFile and to the save call.
                        String[] filePath = {MediaStore.Images.Media.DATA};

                        // The path is read from the first row of the cursor, and the cursor is
                        // closed right after so the query's resources are released.
                        Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                        if (c != null) {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePath[0]);
                            picturePath_one = c.getString(columnIndex);
                            c.close();
                        } else {
                            picturePath_one = Uri.parse(data.getData().getPath()).getPath();
                        }

                        // BitmapFactory.decodeFile returns null when the file cannot be decoded.
                        // In that case the preview is cleared, and a later save reports that no
                        // image is selected.
                        Bitmap thumbnail = BitmapFactory.decodeFile(picturePath_one);
                        product_image_one.setImageBitmap(thumbnail);
                        // The upload prompt is hidden and the remove control shown, matching what
                        // the load callback does for a slot that has a server image.
                        upload_one.setVisibility(View.GONE);
                        downloadfile_product_one.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_TWO:
                    if (resultCode == Activity.RESULT_OK) {
                        selectedImage = data.getData();
                        String[] filePath = {MediaStore.Images.Media.DATA};

                        Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                        if (c != null) {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePath[0]);
                            picturePath_two = c.getString(columnIndex);
                            c.close();
                        } else {
                            picturePath_two = Uri.parse(data.getData().getPath()).getPath();
                        }
                        // Same steps as slot one, writing picturePath_two and the slot-two
                        // widgets. The slot's save state is not touched here. It was already set
                        // to "false" when the image was clicked.
                        Bitmap thumbnail = BitmapFactory.decodeFile(picturePath_two);
                        product_image_two.setImageBitmap(thumbnail);
                        upload_two.setVisibility(View.GONE);
                        downloadfile_product_two.setVisibility(View.VISIBLE);
                    }

                    break;
                case IMAGE_THREE:
                    if (resultCode == Activity.RESULT_OK) {
                        selectedImage = data.getData();
                        String[] filePath = {MediaStore.Images.Media.DATA};

                        Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                        if (c != null) {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePath[0]);
                            picturePath_three = c.getString(columnIndex);
                            c.close();
                        } else {
                            picturePath_three = Uri.parse(data.getData().getPath()).getPath();
                        }
                        Bitmap thumbnail = BitmapFactory.decodeFile(picturePath_three);
                        product_image_three.setImageBitmap(thumbnail);
                        upload_three.setVisibility(View.GONE);
                        downloadfile_product_three.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_FOUR:
                    if (resultCode == Activity.RESULT_OK) {
                        selectedImage = data.getData();
                        String[] filePath = {MediaStore.Images.Media.DATA};

                        Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                        if (c != null) {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePath[0]);
                            picturePath_four = c.getString(columnIndex);
                            c.close();
                        } else {
                            picturePath_four = Uri.parse(data.getData().getPath()).getPath();
                        }

                        Bitmap thumbnail = BitmapFactory.decodeFile(picturePath_four);
                        product_image_four.setImageBitmap(thumbnail);
                        upload_four.setVisibility(View.GONE);
                        downloadfile_product_four.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_FIVE:
                    if (resultCode == Activity.RESULT_OK) {
                        selectedImage = data.getData();
                        String[] filePath = {MediaStore.Images.Media.DATA};

                        Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                        if (c != null) {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePath[0]);
                            picturePath_five = c.getString(columnIndex);
                            c.close();
                        } else {
                            picturePath_five = Uri.parse(data.getData().getPath()).getPath();
                        }

                        Bitmap thumbnail = BitmapFactory.decodeFile(picturePath_five);
                        product_image_five.setImageBitmap(thumbnail);
                        upload_five.setVisibility(View.GONE);
                        downloadfile_product_five.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_SIX:
                    if (resultCode == Activity.RESULT_OK) {
                        selectedImage = data.getData();
                        String[] filePath = {MediaStore.Images.Media.DATA};

                        Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                        if (c != null) {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePath[0]);
                            picturePath_six = c.getString(columnIndex);
                            c.close();
                        } else {
                            picturePath_six = Uri.parse(data.getData().getPath()).getPath();
                        }

                        Bitmap thumbnail = BitmapFactory.decodeFile(picturePath_six);
                        product_image_six.setImageBitmap(thumbnail);
                        upload_six.setVisibility(View.GONE);
                        downloadfile_product_six.setVisibility(View.VISIBLE);

                    }
                    break;
                case IMAGE_SEVEN:
                    if (resultCode == Activity.RESULT_OK) {
                        selectedImage = data.getData();
                        String[] filePath = {MediaStore.Images.Media.DATA};

                        Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                        if (c != null) {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePath[0]);
                            picturePath_seven = c.getString(columnIndex);
                            c.close();
                        } else {
                            picturePath_seven = Uri.parse(data.getData().getPath()).getPath();
                        }

                        Bitmap thumbnail = BitmapFactory.decodeFile(picturePath_seven);
                        product_image_seven.setImageBitmap(thumbnail);
                        upload_seven.setVisibility(View.GONE);
                        downloadfile_product_seven.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_EIGHT:
                    if (resultCode == Activity.RESULT_OK) {
                        selectedImage = data.getData();
                        String[] filePath = {MediaStore.Images.Media.DATA};

                        Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                        if (c != null) {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePath[0]);
                            picturePath_eight = c.getString(columnIndex);
                            c.close();
                        } else {
                            picturePath_eight = Uri.parse(data.getData().getPath()).getPath();
                        }

                        Bitmap thumbnail = BitmapFactory.decodeFile(picturePath_eight);
                        product_image_eight.setImageBitmap(thumbnail);
                        upload_eight.setVisibility(View.GONE);
                        downloadfile_product_eight.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_NINE:
                    if (resultCode == Activity.RESULT_OK) {
                        selectedImage = data.getData();
                        String[] filePath = {MediaStore.Images.Media.DATA};

                        Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                        if (c != null) {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePath[0]);
                            picturePath_nine = c.getString(columnIndex);
                            c.close();
                        } else {
                            picturePath_nine = Uri.parse(data.getData().getPath()).getPath();
                        }

                        Bitmap thumbnail = BitmapFactory.decodeFile(picturePath_nine);
                        product_image_nine.setImageBitmap(thumbnail);
                        upload_nine.setVisibility(View.GONE);
                        downloadfile_product_nine.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_TEN:
                    if (resultCode == Activity.RESULT_OK) {
                        selectedImage = data.getData();
                        String[] filePath = {MediaStore.Images.Media.DATA};

                        Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                        if (c != null) {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePath[0]);
                            picturePath_ten = c.getString(columnIndex);
                            c.close();
                        } else {
                            picturePath_ten = Uri.parse(data.getData().getPath()).getPath();
                        }

                        Bitmap thumbnail = BitmapFactory.decodeFile(picturePath_ten);
                        product_image_ten.setImageBitmap(thumbnail);
                        upload_ten.setVisibility(View.GONE);
                        downloadfile_product_ten.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        } catch (Exception e) {
            // Everything thrown while handling a result is logged at info level under this tag and
            // is not shown to the user.
            Log.i("FileSelectorActivity", "File select error", e);
        }
    }

    @Override
    public void FailureGetMerchantWebSiteProductRequest(String response) {

        Toast.makeText(context, response, Toast.LENGTH_LONG).show();

    }

    @Override
    public void SuccessGetMerchantWebSiteProductRequest(ArrayList<CreateWebsiteProductActivityDataBean> datalist) {
        if (datalist.get(0).getImageUrl() == null) {

        } else if (datalist.get(0).getName().equalsIgnoreCase("")) {

        } else {

        }
        // The price is shown with a ₹ prefix, and the save buttons cut that symbol off again. For
        // example, an actual price of 250 shows as "₹250" and is sent as "250".
        et_product_name_one.setText(datalist.get(0).getName());
        et_product_price_one.setText("₹" + datalist.get(0).getActualPrice());
        // Keeping the server id lets a later save or delete on this slot refer to the same stored
        // product.
        ProductId_one = datalist.get(0).getProductId();
        Log.i("CheckFz", String.valueOf(datalist.get(0).getProductId()));
        // A slot with an image URL counts as stored: its save state becomes "true" and its name
        // goes into checkone, so Next stops re-checking its fields. Glide loads the picture into
        // the view asynchronously, which later gives the image-present check a drawable.
        if (datalist.get(0).getImageUrl() != null) {
            upload_one.setVisibility(View.GONE);
            arraylistDiscount.set(0, "true");
            downloadfile_product_one.setVisibility(View.VISIBLE);
            Glide.with(context).load(datalist.get(0).getImageUrl()).centerCrop().into(product_image_one);
            checkone = datalist.get(0).getName();
        } else {
            // Without an image, only the controls change. The save state and check string keep any
            // values from an earlier load, which matters because every successful save calls this
            // method again.
            upload_one.setVisibility(View.VISIBLE);
            downloadfile_product_one.setVisibility(View.GONE);
        }

        // Slot two follows the same steps, and it also decides whether card three is shown (see
        // the comment below).
        et_product_name_two.setText(datalist.get(1).getName());
        et_product_price_two.setText("₹" + datalist.get(1).getActualPrice());
        ProductId_two = datalist.get(1).getProductId();
        if (datalist.get(1).getImageUrl() != null) {
            upload_two.setVisibility(View.GONE);
            arraylistDiscount.set(1, "true");
            downloadfile_product_two.setVisibility(View.VISIBLE);
            // Slots are handled in order. A slot with an image shows the next card (from slot
            // three on, its own card too); a slot without one hides only the next card, so the
            // first empty slot after a saved one stays reachable. Cards one and two are never
            // changed here.
            cardview_three.setVisibility(View.VISIBLE);
            Glide.with(context).load(datalist.get(1).getImageUrl()).dontAnimate().into(product_image_two);
            checkTwo = datalist.get(1).getName();
        } else {
            upload_two.setVisibility(View.VISIBLE);
            downloadfile_product_two.setVisibility(View.GONE);
            // With no image in slot two, card three is hidden, so slots after it stay out of view
            // unless a later slot has an image and shows its own card again.
            cardview_three.setVisibility(View.GONE);
        }

        et_product_name_three.setText(datalist.get(2).getName());
        et_product_price_three.setText("₹" + datalist.get(2).getActualPrice());
        ProductId_three = datalist.get(2).getProductId();

        // From slot three on, a slot with an image shows its own card and the next one. So a
        // stored product deeper in the list stays visible even if an earlier slot is empty.
        if (datalist.get(2).getImageUrl() != null) {
            upload_three.setVisibility(View.GONE);
            arraylistDiscount.set(2, "true");
            downloadfile_product_three.setVisibility(View.VISIBLE);
            cardview_three.setVisibility(View.VISIBLE);
            cardview_four.setVisibility(View.VISIBLE);
            Glide.with(context).load(datalist.get(2).getImageUrl()).centerCrop().into(product_image_three);
            checkThree = datalist.get(2).getName();
        } else {
            upload_three.setVisibility(View.VISIBLE);
            downloadfile_product_three.setVisibility(View.GONE);
            // Hiding only the next card leaves this slot's own card as an earlier step set it. It
            // stays open when the slot before had an image.
            cardview_four.setVisibility(View.GONE);

        }

        et_product_name_four.setText(datalist.get(3).getName());
        et_product_price_four.setText("₹" + datalist.get(3).getActualPrice());
        ProductId_four = datalist.get(3).getProductId();

        if (datalist.get(3).getImageUrl() != null) {
            upload_four.setVisibility(View.GONE);
            arraylistDiscount.set(3, "true");
            downloadfile_product_four.setVisibility(View.VISIBLE);
            cardview_four.setVisibility(View.VISIBLE);
            cardview_five.setVisibility(View.VISIBLE);
            Glide.with(context).load(datalist.get(3).getImageUrl()).centerCrop().into(product_image_four);
            checkFour = datalist.get(3).getName();
        } else {
            upload_four.setVisibility(View.VISIBLE);
            downloadfile_product_four.setVisibility(View.GONE);
            cardview_five.setVisibility(View.GONE);
        }
        et_product_name_five.setText(datalist.get(4).getName());
        et_product_price_five.setText("₹" + datalist.get(4).getActualPrice());
        ProductId_five = datalist.get(4).getProductId();

        if (datalist.get(4).getImageUrl() != null) {
            upload_five.setVisibility(View.GONE);
            arraylistDiscount.set(4, "true");
            downloadfile_product_five.setVisibility(View.VISIBLE);
            cardview_five.setVisibility(View.VISIBLE);
            cardview_six.setVisibility(View.VISIBLE);
            Glide.with(context).load(datalist.get(4).getImageUrl()).centerCrop().into(product_image_five);
            checkFive = datalist.get(4).getName();
        } else {
            upload_five.setVisibility(View.VISIBLE);
            downloadfile_product_five.setVisibility(View.GONE);
            cardview_six.setVisibility(View.GONE);
        }
        et_product_name_six.setText(datalist.get(5).getName());
        et_product_price_six.setText("₹" + datalist.get(5).getActualPrice());
        ProductId_six = datalist.get(5).getProductId();
        if (datalist.get(5).getImageUrl() != null) {
            upload_six.setVisibility(View.GONE);
            arraylistDiscount.set(5, "true");
            downloadfile_product_six.setVisibility(View.VISIBLE);
            cardview_six.setVisibility(View.VISIBLE);
            cardview_seven.setVisibility(View.VISIBLE);
            Glide.with(context).load(datalist.get(5).getImageUrl()).centerCrop().into(product_image_six);
            checkSix = datalist.get(5).getName();
        } else {
            upload_six.setVisibility(View.VISIBLE);
            downloadfile_product_six.setVisibility(View.GONE);
            cardview_seven.setVisibility(View.GONE);
        }

        et_product_name_seven.setText(datalist.get(6).getName());
        et_product_price_seven.setText("₹" + datalist.get(6).getActualPrice());
        ProductId_seven = datalist.get(6).getProductId();
        if (datalist.get(6).getImageUrl() != null) {
            upload_seven.setVisibility(View.GONE);
            arraylistDiscount.set(6, "true");
            downloadfile_product_seven.setVisibility(View.VISIBLE);
            cardview_seven.setVisibility(View.VISIBLE);
            cardview_eight.setVisibility(View.VISIBLE);
            Glide.with(context).load(datalist.get(6).getImageUrl()).centerCrop().into(product_image_seven);
            checkSeven = datalist.get(6).getName();
        } else {
            upload_seven.setVisibility(View.VISIBLE);
            downloadfile_product_seven.setVisibility(View.GONE);
            cardview_eight.setVisibility(View.GONE);
        }
        et_product_name_eight.setText(datalist.get(7).getName());
        et_product_price_eight.setText("₹" + datalist.get(7).getActualPrice());
        ProductId_eight = datalist.get(7).getProductId();
        if (datalist.get(7).getImageUrl() != null) {
            upload_eight.setVisibility(View.GONE);
            arraylistDiscount.set(7, "true");
            downloadfile_product_eight.setVisibility(View.VISIBLE);
            cardview_eight.setVisibility(View.VISIBLE);
            cardview_nine.setVisibility(View.VISIBLE);
            Glide.with(context).load(datalist.get(7).getImageUrl()).centerCrop().into(product_image_eight);
            checkEight = datalist.get(7).getName();
        } else {
            upload_eight.setVisibility(View.VISIBLE);
            downloadfile_product_eight.setVisibility(View.GONE);
            cardview_nine.setVisibility(View.GONE);

        }
        et_product_name_nine.setText(datalist.get(8).getName());
        et_product_price_nine.setText("₹" + datalist.get(8).getActualPrice());
        ProductId_nine = datalist.get(8).getProductId();
        if (datalist.get(8).getImageUrl() != null) {
            upload_nine.setVisibility(View.GONE);
            arraylistDiscount.set(8, "true");
            downloadfile_product_nine.setVisibility(View.VISIBLE);
            cardview_nine.setVisibility(View.VISIBLE);
            cardview_ten.setVisibility(View.VISIBLE);
            Glide.with(context).load(datalist.get(8).getImageUrl()).centerCrop().into(product_image_nine);
            checkNine = datalist.get(8).getName();
        } else {
            upload_nine.setVisibility(View.VISIBLE);
            downloadfile_product_nine.setVisibility(View.GONE);
            cardview_ten.setVisibility(View.GONE);
        }
        et_product_name_ten.setText(datalist.get(9).getName());
        et_product_price_ten.setText("₹" + datalist.get(9).getActualPrice());
        ProductId_ten = datalist.get(9).getProductId();
        // Slot ten is the last one, so it shows only its own card and has no next card to hide.
        if (datalist.get(9).getImageUrl() != null) {
            upload_ten.setVisibility(View.GONE);
            arraylistDiscount.set(9, "true");
            downloadfile_product_ten.setVisibility(View.VISIBLE);
            cardview_ten.setVisibility(View.VISIBLE);
            Glide.with(context).load(datalist.get(9).getImageUrl()).centerCrop().into(product_image_ten);
            checkTen = datalist.get(9).getName();
        } else {
            upload_ten.setVisibility(View.VISIBLE);
            downloadfile_product_ten.setVisibility(View.GONE);
        }
    }

    @Override
    public void SuccessDeleteMerchantWebSiteProductRequest(CreateWebsiteProductDeleteActivityBean createWebsiteProductDeleteActivityBean) {

        Toast.makeText(context, "Product Deleted Successfully", Toast.LENGTH_LONG).show();
        finish();
        overridePendingTransition(0, 0);
        ActivityRecreationHelper.recreate(this, true);
        overridePendingTransition(0, 0);
    }

    @Override
    public void FailureDeleteMerchantWebSiteProductRequest(String response) {

    }

    @Override
    public void SuccessAddMerchantWebSiteProductRequest(CreateWebsiteProductSaveActivityBean createWebsiteProductSaveActivityBean) {
        Toast.makeText(context, "Product Added Successfully", Toast.LENGTH_LONG).show();
        try {
            objCreateWebsiteProductIntractor.GetMerchantWebSiteProduct(Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void FailureAddMerchantWebSiteProductRequest(String response) {

    }

    @Override
    public void GetShellNumber(String number) {
        shellOpen = number;
        if (number.equalsIgnoreCase("2")) {
            cardview_three.setVisibility(View.VISIBLE);
        }
        if (number.equalsIgnoreCase("3")) {
            cardview_four.setVisibility(View.VISIBLE);
        }
        if (number.equalsIgnoreCase("4")) {
            cardview_five.setVisibility(View.VISIBLE);
        }
        if (number.equalsIgnoreCase("5")) {
            cardview_six.setVisibility(View.VISIBLE);
        }
        if (number.equalsIgnoreCase("6")) {
            cardview_seven.setVisibility(View.VISIBLE);
        }
        if (number.equalsIgnoreCase("7")) {
            cardview_eight.setVisibility(View.VISIBLE);
        }
        if (number.equalsIgnoreCase("8")) {
            cardview_nine.setVisibility(View.VISIBLE);
        }
        if (number.equalsIgnoreCase("9")) {
            cardview_ten.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public String getImage() {
        return picturePath;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = CreateWebSiteProductActivity.SELECTION.IMAGE_ONE;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_TWO;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }

            }
            break;
            case 3: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = CreateWebSiteProductActivity.SELECTION.IMAGE_THREE;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 4: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = CreateWebSiteProductActivity.SELECTION.IMAGE_FOUR;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 5: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = CreateWebSiteProductActivity.SELECTION.IMAGE_FIVE;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 6: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = CreateWebSiteProductActivity.SELECTION.IMAGE_SIX;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 7: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = CreateWebSiteProductActivity.SELECTION.IMAGE_SEVEN;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 8: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = CreateWebSiteProductActivity.SELECTION.IMAGE_EIGHT;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 9: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = CreateWebSiteProductActivity.SELECTION.IMAGE_NINE;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 10: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = CreateWebSiteProductActivity.SELECTION.IMAGE_TEN;
                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }

    }

    /**
     * The order of the values follows the slots, from IMAGE_ONE for slot one to IMAGE_TEN for slot
     * ten. The values are chosen only by the permission callback.
     */
    private enum SELECTION {
        IMAGE_ONE, IMAGE_TWO, IMAGE_THREE, IMAGE_FOUR, IMAGE_FIVE, IMAGE_SIX, IMAGE_SEVEN, IMAGE_EIGHT, IMAGE_NINE, IMAGE_TEN
    }

    /**
     * Shows the audit_dialog layout with no title and a transparent window background. Because it
     * cannot be cancelled, back and outside taps do not close it, only the OK button and the
     * cancel icon do, and neither one changes any state on the screen.
     */
    public void showDialogAudit() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.audit_dialog);
        // The transparent window background lets the layout's own shape show without the default
        // dialog frame around it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        ImageView img_cancel = (ImageView) dialog
                .findViewById(R.id.img_cancel);
        Button btn_ok = (Button) dialog
                .findViewById(R.id.btn_ok);
        TextView text1 = (TextView) dialog.findViewById(R.id.text1);
        btn_ok.setText("ok");
        text1.setText("Your account review is under process!");
        dialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        img_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), PackageDetailsActivity.class));
        finish();
    }
}
