/*
 * Manages a screen of ten product slots, each holding a picture, a name, a price and a discounted
 * price, which are loaded from and saved to a server through three interactors that report back
 * through this activity's view callbacks. On start it requests the merchant's products, and the
 * success callback fills every slot, records product ids and marks which slots already have a
 * server image. Picking a picture runs in a fixed order: a tap asks for storage permission with
 * the slot's request code, the grant sets selection and opens the picker, and onActivityResult
 * writes the chosen file into that slot. The per-slot status in arraylist decides whether Next may
 * leave the screen.
 */
package com.alsazo.createWebsite;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.alsazo.utils.Singleton;
import com.alsazo.websitemenu.WebSiteMenuActivity;

import java.util.ArrayList;

/**
 * Acts as the callback target for all three interactors: fetch results arrive in the Get methods,
 * delete results in the Delete methods and save results in the Add methods, and getNumber,
 * getImage and GetShellNumber are interface overrides too. Every widget and slot value lives in a
 * parallel field per slot, one to ten. A change to one slot's behaviour therefore has to be
 * repeated in each of the ten matching blocks of onClick, onActivityResult,
 * SuccessGetMerchantWebSiteProductRequest and onRequestPermissionsResult.
 */
public class CreateWebSiteDiscountActivity extends Activity implements View.OnClickListener, ICreateWebsiteProcductActivityView, ICreateWebsiteProcductDeleteActivityView, ICreateWebsiteProcductSaveActivityView {
    /**
     * For each slot, product_image_* shows the picture and starts the pick flow when tapped,
     * img_product_cancel_* asks the server to delete that slot's product, and
     * downloadfile_product_* clears the shown picture on the device. downloadfile_product_* is
     * visible only while a picture is shown, and the matching upload_* label takes its place when
     * no picture is shown.
     */
    ImageView back, img_product_cancel_one, img_product_cancel_five, img_product_cancel_four, img_product_cancel_nine, img_product_cancel_eight,
            img_product_cancel_seven, img_product_cancel_six, img_product_cancel_ten, img_product_cancel_three, img_product_cancel_two,
            downloadfile_product_eight, downloadfile_product_five, downloadfile_product_four, downloadfile_product_nine, downloadfile_product_one,
            downloadfile_product_seven, downloadfile_product_six, downloadfile_product_ten, downloadfile_product_three,
            downloadfile_product_two, product_image_eight, product_image_five, product_image_four, product_image_nine, product_image_one,
            product_image_seven, product_image_six, product_image_ten, product_image_three, product_image_two;
    /**
     * One container per slot. Cards three to ten are shown or hidden by
     * SuccessGetMerchantWebSiteProductRequest and GetShellNumber. No code in this class changes
     * cards one and two, so those keep the visibility the layout gives them.
     */
    CardView cardview_eight, cardview_five, cardview_four, cardview_nine, cardview_one, cardview_seven, cardview_six, cardview_ten, cardview_three, cardview_two;
    /**
     * The upload_* labels are the empty-slot prompt. Each is visible while its slot has no picture
     * and is hidden once a picture is picked or loaded from the server. header_text carries the
     * screen title set in onCreate.
     */
    TextView header_text, upload_one, upload_two, upload_three, upload_four, upload_five, upload_six, upload_seven, upload_eight, upload_nine, upload_ten;
    /**
     * Tapping it runs the per-slot unsaved check in onClick before moving on to
     * WebSiteMenuActivity.
     */
    RelativeLayout next;
    /**
     * Three inputs per slot. After a fetch, both price fields hold the server value with a leading
     * ₹. Each save handler strips the sign again before sending, so a fetched '₹499' goes back to
     * the server as '499'.
     */
    EditText et_product_name_one, et_product_name_two, et_product_name_three, et_product_name_four, et_product_name_five, et_product_name_six,
            et_product_name_seven, et_product_name_eight, et_product_name_nine, et_product_name_ten, et_product_price_one, et_product_price_two,
            et_product_price_three, et_product_price_four, et_product_price_five, et_product_price_six, et_product_price_seven, et_product_price_eight,
            et_product_price_nine, et_product_price_ten, et_discount_price_one, et_discount_price_two, et_discount_price_three, et_discount_price_four,
            et_discount_price_five, et_discount_price_six, et_discount_price_seven, et_discount_price_eight, et_discount_price_nine, et_discount_price_ten;
    /**
     * Set to this activity in onCreate. The permission requests cast it back to Activity, so it
     * must remain the activity itself and not the application context.
     */
    Context context;
    /**
     * Loads the product list. It is used at start and again after each successful save, which
     * refreshes every slot.
     */
    CreateWebsiteProductIntractor objCreateWebsiteProductIntractor;
    /**
     * Sends deletes. Its success callback rebuilds this screen.
     */
    CreateWebsiteProductDeleteIntractor createWebsiteProductDeleteIntractor;
    /**
     * Sends the save for one slot at a time. Its success callback triggers a fresh fetch.
     */
    CreateWebsiteProductSaveActivityIntractor createWebsiteProductSaveActivityIntractor;
    /**
     * Local file path of the picture picked for each slot, written by onActivityResult and passed
     * as the first argument of the save call. It stays null for a slot whose picture came only
     * from the server, and the remove icon does not reset it.
     */
    String picturePath_one, picturePath_two, picturePath_three, picturePath_four, picturePath_five, picturePath_six, picturePath_seven, picturePath_eight, picturePath_nine, picturePath_ten;
    String picturePath;
    /**
     * Names the slot the next picker result belongs to. It is null until the first permission
     * grant and afterwards holds the slot of the latest grant, because onActivityResult does not
     * look at the request code.
     */
    private SELECTION selection;
    Button save_one_btn, save_two_btn, save_three_btn, save_four_btn, save_five_btn,
            save_six_btn, save_seven_btn, save_eight_btn, save_nine_btn, save_ten_btn;
    /**
     * Slot number as text, '1' to '10'. Each save tap sets it before validation, so it changes
     * even when the save is then refused. getNumber returns it, and it is null before the first
     * save tap.
     */
    String number;
    /**
     * ProductId_* hold the server id of each slot's product and stay 0 until a fetch fills them.
     * Save and delete pass the slot's id as it is, so a slot never filled by a fetch is sent with
     * 0. MerchantId holds the merchant id parsed in onCreate.
     */
    int MerchantId = 0, ProductId_one = 0, ProductId_two = 0, ProductId_three = 0,
            ProductId_four = 0, ProductId_five = 0, ProductId_six = 0, ProductId_seven = 0,
            ProductId_eight = 0, ProductId_nine = 0, ProductId_ten = 0, RESULT_LOAD_IMG = 200;
    /**
     * Price text of each slot with the leading ₹ removed. Each value starts as an empty string and
     * is recomputed on every save tap of its slot, then passed to the save call.
     */
    String product_price_value_one = "", product_price_value_two = "",
            product_price_value_three = "", product_price_value_four = "",
            product_price_value_five = "", product_price_value_six = "",
            product_price_value_seven = "", product_price_value_eight = "",
            product_price_value_nine = "", product_price_value_ten = "",
            product_new_price_value_one = "", product_new_price_value_two = "",
            product_new_price_value_three = "", product_new_price_value_four = "",
            product_new_price_value_five = "", product_new_price_value_six = "",
            product_new_price_value_seven = "", product_new_price_value_eight = "",
            product_new_price_value_nine = "", product_new_price_value_ten = "";

    /**
     * Status per slot, from index 0 for slot one to index 9 for slot ten. 'true' means the last
     * fetch returned an image for that product, 'false' means the slot has unsaved input or a pick
     * was started, and '' means untouched. Next is refused while any entry is 'false', and the
     * save for slot two is refused while entry 0 is 'false'.
     */
    ArrayList<String> arraylist = new ArrayList<>();
    /**
     * Name of each server product that came back with an image, and '' otherwise. A non-empty
     * value makes Next skip the has-input test for that slot, so edited text in a slot that
     * already has a server image does not block leaving.
     */
    String checkone = "", checkTwo = "", checkThree = "", checkFour = "", checkFive = "", checkSix = "", checkSeven = "", checkEight = "", checkNine = "", checkTen = "";

    /**
     * Wraps the base context with LocaleChanger before the activity uses it, so strings and other
     * resources resolve in the locale that LocaleChanger has configured.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }

    /**
     * Inflates the layout, resolves the merchant id, builds the interactors and starts the product
     * fetch, then binds every view and listener. The fetch result is applied through
     * SuccessGetMerchantWebSiteProductRequest.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_website_discount);
        // Stored so that views, toasts and the permission requests can use the activity through
        // one field.
        context = this;

        // Reads the merchant id from the shared user data. The value must be text that parses as
        // an int.
        MerchantId = Integer
                .parseInt(Singleton.INSTANCE.getUserData(context).getMerchantId());

        // The interactors must exist before loadActivity runs, because it calls the fetch on
        // objCreateWebsiteProductIntractor. Each interactor gets this activity as its callback
        // view.
        objCreateWebsiteProductIntractor = new CreateWebsiteProductIntractor(context, this);
        createWebsiteProductDeleteIntractor = new CreateWebsiteProductDeleteIntractor(context, this);
        createWebsiteProductSaveActivityIntractor = new CreateWebsiteProductSaveActivityIntractor(context, this);

        // Starts the fetch that fills all ten slots.
        loadActivity();

        // Ten entries, one per slot. Slot one starts as 'false' and the others as ''. Next
        // therefore stays refused until a fetch reports an image for product one and sets entry 0
        // to 'true'.
        arraylist.add("false");
        arraylist.add("");
        arraylist.add("");
        arraylist.add("");
        arraylist.add("");
        arraylist.add("");
        arraylist.add("");
        arraylist.add("");
        arraylist.add("");
        arraylist.add("");

        back = findViewById(R.id.back);
        next = findViewById(R.id.next);

        header_text = findViewById(R.id.header_text);
        // The title comes from a string resource, so it follows the locale set in
        // attachBaseContext.
        header_text.setText(R.string.special_discount);

        // Views are looked up by id in slot order. Every id must exist in the layout, because all
        // of them are dereferenced when the listeners are attached below.
        cardview_one = findViewById(R.id.cardview_one);
        cardview_two = findViewById(R.id.cardview_two);
        cardview_three = findViewById(R.id.cardview_three);
        cardview_four = findViewById(R.id.cardview_four);
        cardview_five = findViewById(R.id.cardview_five);
        cardview_six = findViewById(R.id.cardview_six);
        cardview_seven = findViewById(R.id.cardview_seven);
        cardview_eight = findViewById(R.id.cardview_eight);
        cardview_nine = findViewById(R.id.cardview_nine);
        cardview_ten = findViewById(R.id.cardview_ten);

        product_image_one = findViewById(R.id.product_image_one);
        product_image_two = findViewById(R.id.product_image_two);
        product_image_three = findViewById(R.id.product_image_three);
        product_image_four = findViewById(R.id.product_image_four);
        product_image_five = findViewById(R.id.product_image_five);
        product_image_six = findViewById(R.id.product_image_six);
        product_image_seven = findViewById(R.id.product_image_seven);
        product_image_eight = findViewById(R.id.product_image_eight);
        product_image_nine = findViewById(R.id.product_image_nine);
        product_image_ten = findViewById(R.id.product_image_ten);

        downloadfile_product_one = findViewById(R.id.downloadfile_product_one);
        downloadfile_product_two = findViewById(R.id.downloadfile_product_two);
        downloadfile_product_three = findViewById(R.id.downloadfile_product_three);
        downloadfile_product_four = findViewById(R.id.downloadfile_product_four);
        downloadfile_product_five = findViewById(R.id.downloadfile_product_five);
        downloadfile_product_six = findViewById(R.id.downloadfile_product_six);
        downloadfile_product_seven = findViewById(R.id.downloadfile_product_seven);
        downloadfile_product_eight = findViewById(R.id.downloadfile_product_eight);
        downloadfile_product_nine = findViewById(R.id.downloadfile_product_nine);
        downloadfile_product_ten = findViewById(R.id.downloadfile_product_ten);

        et_product_name_one = findViewById(R.id.et_product_name_one);
        et_product_name_two = findViewById(R.id.et_product_name_two);
        et_product_name_three = findViewById(R.id.et_product_name_three);
        et_product_name_four = findViewById(R.id.et_product_name_four);
        et_product_name_five = findViewById(R.id.et_product_name_five);
        et_product_name_six = findViewById(R.id.et_product_name_six);
        et_product_name_seven = findViewById(R.id.et_product_name_seven);
        et_product_name_eight = findViewById(R.id.et_product_name_eight);
        et_product_name_nine = findViewById(R.id.et_product_name_nine);
        et_product_name_ten = findViewById(R.id.et_product_name_ten);

        et_product_price_one = findViewById(R.id.et_product_price_one);
        et_product_price_two = findViewById(R.id.et_product_price_two);
        et_product_price_three = findViewById(R.id.et_product_price_three);
        et_product_price_four = findViewById(R.id.et_product_price_four);
        et_product_price_five = findViewById(R.id.et_product_price_five);
        et_product_price_six = findViewById(R.id.et_product_price_six);
        et_product_price_seven = findViewById(R.id.et_product_price_seven);
        et_product_price_eight = findViewById(R.id.et_product_price_eight);
        et_product_price_nine = findViewById(R.id.et_product_price_nine);
        et_product_price_ten = findViewById(R.id.et_product_price_ten);

        et_discount_price_one = findViewById(R.id.et_discount_price_one);
        et_discount_price_two = findViewById(R.id.et_discount_price_two);
        et_discount_price_three = findViewById(R.id.et_discount_price_three);
        et_discount_price_four = findViewById(R.id.et_discount_price_four);
        et_discount_price_five = findViewById(R.id.et_discount_price_five);
        et_discount_price_six = findViewById(R.id.et_discount_price_six);
        et_discount_price_seven = findViewById(R.id.et_discount_price_seven);
        et_discount_price_eight = findViewById(R.id.et_discount_price_eight);
        et_discount_price_nine = findViewById(R.id.et_discount_price_nine);
        et_discount_price_ten = findViewById(R.id.et_discount_price_ten);

        img_product_cancel_one = findViewById(R.id.img_product_cancel_one);
        img_product_cancel_two = findViewById(R.id.img_product_cancel_two);
        img_product_cancel_three = findViewById(R.id.img_product_cancel_three);
        img_product_cancel_four = findViewById(R.id.img_product_cancel_four);
        img_product_cancel_five = findViewById(R.id.img_product_cancel_five);
        img_product_cancel_six = findViewById(R.id.img_product_cancel_six);
        img_product_cancel_seven = findViewById(R.id.img_product_cancel_seven);
        img_product_cancel_eight = findViewById(R.id.img_product_cancel_eight);
        img_product_cancel_nine = findViewById(R.id.img_product_cancel_nine);
        img_product_cancel_ten = findViewById(R.id.img_product_cancel_ten);

        save_one_btn = findViewById(R.id.save_one_btn);
        save_two_btn = findViewById(R.id.save_two_btn);
        save_three_btn = findViewById(R.id.save_three_btn);
        save_four_btn = findViewById(R.id.save_four_btn);
        save_five_btn = findViewById(R.id.save_five_btn);
        save_six_btn = findViewById(R.id.save_six_btn);
        save_seven_btn = findViewById(R.id.save_seven_btn);
        save_eight_btn = findViewById(R.id.save_eight_btn);
        save_nine_btn = findViewById(R.id.save_nine_btn);
        save_ten_btn = findViewById(R.id.save_ten_btn);

        upload_one = findViewById(R.id.upload_one);
        upload_two = findViewById(R.id.upload_two);
        upload_three = findViewById(R.id.upload_three);
        upload_four = findViewById(R.id.upload_four);
        upload_five = findViewById(R.id.upload_five);
        upload_six = findViewById(R.id.upload_six);
        upload_seven = findViewById(R.id.upload_seven);
        upload_eight = findViewById(R.id.upload_eight);
        upload_nine = findViewById(R.id.upload_nine);
        upload_ten = findViewById(R.id.upload_ten);

        // This activity is the single click listener for every tappable view, and onClick tells
        // them apart by view id.
        next.setOnClickListener(this);
        back.setOnClickListener(this);

        // Picture taps start the permission and picker flow for their slot.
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

        // Cancel icons send a delete for the slot's product id.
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

        // Save buttons validate the slot's current inputs and send them.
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

        // Remove icons clear the shown picture on the device only.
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
     * Fetches the products for this screen. The 2 is the same value passed by every save and delete
     * call in this class. A parse failure on the merchant id is printed and the fetch
     * is skipped, leaving all slots empty.
     */
    private void loadActivity() {
        try {
            objCreateWebsiteProductIntractor.GetMerchantWebSiteProduct(Integer
                    .parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches every tap by view id. The slot handlers read and write the per-slot fields
     * directly, so when behaviour changes, the matching case must be edited for each of the ten
     * slots.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns to CreateWebSiteProductActivity and finishes this screen, so it does not
            // stay on the back stack.
            case R.id.back:
                startActivity(new Intent(getApplicationContext(), CreateWebSiteProductActivity.class));
                finish();
                break;
            // For each slot whose check value is '' (no image came back from the server), any text
            // in the name, price or discount field marks the slot 'false'. For example, typing
            // only a name into slot four sets entry 3 to 'false', and Next shows the toast. Slots
            // with a fetched image are skipped. Except for slot five, these tests can only add
            // 'false' and never clear it.
            case R.id.next:
                if (checkone.equalsIgnoreCase("")
                        && (et_product_name_one.getText().toString().length() > 0 || et_product_price_one.getText().toString().length() > 0
                        || et_discount_price_one.getText().toString().length() > 0)) {
                    // Entry 0 is 'false' from the start, so for slot one this line matters only
                    // after a fetch has set 'true' and checkone is still '', which happens when
                    // the fetched name is empty.
                    arraylist.set(0, "false");
                }
                if (checkTwo.equalsIgnoreCase("") && (et_product_name_two.getText().toString().length() > 0 || et_product_price_two.getText().toString().length() > 0
                        || et_discount_price_two.getText().toString().length() > 0)) {
                    arraylist.set(1, "false");
                }
                if (checkThree.equalsIgnoreCase("") && (et_product_name_three.getText().toString().length() > 0 || et_product_price_three.getText().toString().length() > 0
                        || et_discount_price_three.getText().toString().length() > 0)) {
                    arraylist.set(2, "false");
                }
                if (checkFour.equalsIgnoreCase("") && (et_product_name_four.getText().toString().length() > 0 || et_product_price_four.getText().toString().length() > 0
                        || et_discount_price_four.getText().toString().length() > 0)) {
                    arraylist.set(3, "false");
                }
                // Unlike the other slots, slot five is also reset to '' when all three of its
                // fields are empty. Clearing the text in slot five therefore lifts a block that a
                // pick or earlier input had set.
                if (checkFive.equalsIgnoreCase("")) {
                    if ((et_product_name_five.getText().toString().length() > 0 || et_product_price_five.getText().toString().length() > 0
                            || et_discount_price_five.getText().toString().length() > 0)) {
                        arraylist.set(4, "false");
                    } else {
                        arraylist.set(4, "");
                    }
                }
                if (checkSix.equalsIgnoreCase("") && (et_product_name_six.getText().toString().length() > 0 || et_product_price_six.getText().toString().length() > 0
                        || et_discount_price_six.getText().toString().length() > 0)) {
                    arraylist.set(5, "false");
                }
                if (checkSeven.equalsIgnoreCase("") && (et_product_name_seven.getText().toString().length() > 0 || et_product_price_seven.getText().toString().length() > 0
                        || et_discount_price_seven.getText().toString().length() > 0)) {
                    arraylist.set(6, "false");
                }
                if (checkEight.equalsIgnoreCase("") && (et_product_name_eight.getText().toString().length() > 0 || et_product_price_eight.getText().toString().length() > 0
                        || et_discount_price_eight.getText().toString().length() > 0)) {
                    arraylist.set(7, "false");
                }
                if (checkNine.equalsIgnoreCase("") && (et_product_name_nine.getText().toString().length() > 0 || et_product_price_nine.getText().toString().length() > 0
                        || et_discount_price_nine.getText().toString().length() > 0)) {
                    arraylist.set(8, "false");
                }
                if (checkTen.equalsIgnoreCase("") && (et_product_name_ten.getText().toString().length() > 0 || et_product_price_ten.getText().toString().length() > 0
                        || et_discount_price_ten.getText().toString().length() > 0)) {
                    arraylist.set(9, "false");
                }
                // One 'false' anywhere is enough to keep the user on this screen.
                if (arraylist.contains("false")) {
                    Toast.makeText(context, "Please Save product image", Toast.LENGTH_SHORT).show();
                } else {
                    // This screen is not finished here, so it stays on the back stack under the
                    // menu.
                    startActivity(new Intent(getApplicationContext(), WebSiteMenuActivity.class));
                }
                break;
            // Slot one's tap does not write to arraylist, because entry 0 already starts as
            // 'false' and only a fetch with an image changes it.
            case R.id.product_image_one:
                // Request code 1 is matched in onRequestPermissionsResult, which sets selection to
                // IMAGE_ONE before opening the picker. Each slot uses its own code from 1 to 10.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                break;
            case R.id.product_image_two:
                // The slot is marked 'false' before permission is even asked. A denied permission
                // or a cancelled pick therefore still leaves slot two blocking Next until a later
                // fetch sets it to 'true'.
                arraylist.set(1, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                break;
            case R.id.product_image_three:
                // Same pattern as slot two: mark the slot, then ask with request code 3.
                arraylist.set(2, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                break;
            case R.id.product_image_four:
                arraylist.set(3, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
                break;
            case R.id.product_image_five:
                arraylist.set(4, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                break;
            case R.id.product_image_six:
                arraylist.set(5, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 6);
                break;
            case R.id.product_image_seven:
                arraylist.set(6, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 7);
                break;
            case R.id.product_image_eight:
                arraylist.set(7, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 8);
                break;
            case R.id.product_image_nine:
                arraylist.set(8, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 9);
                break;
            // Slot ten uses request code 10, the last case handled in onRequestPermissionsResult.
            case R.id.product_image_ten:
                arraylist.set(9, "false");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
                break;
            // Deletes slot one's product by ProductId_one, which is still 0 if no fetch has set
            // it. On success the screen is rebuilt and refetched. On failure nothing is shown.
            case R.id.img_product_cancel_one:
                // The try block catches a merchant id that does not parse as an int. The delete is
                // then skipped and the trace printed.
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer
                            .parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_one, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same as slot one, using ProductId_two. The cancel icons below follow this pattern,
            // each with its own slot's id.
            case R.id.img_product_cancel_two:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer
                            .parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_two, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_product_cancel_three:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer
                            .parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_three, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_product_cancel_four:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer
                            .parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_four, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_product_cancel_five:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer
                            .parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_five, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_product_cancel_six:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer
                            .parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_six, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_product_cancel_seven:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer
                            .parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_seven, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_product_cancel_eight:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer
                            .parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_eight, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_product_cancel_nine:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer
                            .parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_nine, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Slot ten sends the same delete with ProductId_ten.
            case R.id.img_product_cancel_ten:
                try {
                    createWebsiteProductDeleteIntractor.DeleteMerchantWebSiteProduct(Integer
                            .parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), ProductId_ten, 2
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Save for slot one: strip the ₹ from both prices, validate, then send.
            case R.id.save_one_btn:
                // Set before validation, so getNumber reports this slot even if a check below
                // refuses the save.
                number = "1";
                // The fetch writes prices as '₹' plus the value, so the first character is dropped
                // when it is the sign: '₹499' becomes '499'. Text without the sign is only
                // trimmed. The product price drops the sign without trimming, while the discount
                // text is trimmed before the sign is cut, so '₹250 ' becomes '250 ' as a price but
                // '250' as a discount.
                if (et_product_price_one.getText().toString().startsWith("₹")) {
                    product_price_value_one = et_product_price_one.getText().toString().substring(1);
                } else {
                    product_price_value_one = et_product_price_one.getText().toString().trim();
                }
                if (et_discount_price_one.getText().toString().startsWith("₹")) {
                    product_new_price_value_one = et_discount_price_one.getText().toString().trim().substring(1);
                } else {
                    product_new_price_value_one = et_discount_price_one.getText().toString().trim();
                }
                try {
                    // The checks run in order and the first failure wins. A picture must be set,
                    // then the name, the price and the discount must each be non-empty. A failed
                    // field check shows an inline error, moves focus to that field and sends
                    // nothing.
                    if (product_image_one.getDrawable() == null) {
                        Toast.makeText(context, "Please select the image", Toast.LENGTH_LONG).show();
                    } else if (et_product_name_one.getText().toString().length() == 0) {
                        et_product_name_one.setError("Product name is not entered");
                        et_product_name_one.requestFocus();
                    } else if (et_product_price_one.getText().toString().length() == 0) {
                        et_product_price_one.setError("Product price is not entered");
                        et_product_price_one.requestFocus();
                    } else if (et_discount_price_one.getText().toString().length() == 0) {
                        et_discount_price_one.setError("Product New price is not entered");
                        et_discount_price_one.requestFocus();
                    } else {
                        // Sends the picked file path (null if only a server image was shown), the
                        // slot's product id, the merchant id, the constant 2, the trimmed name,
                        // both stripped prices and the status 'Publish'. The surrounding try also
                        // covers a merchant id that fails to parse.
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_one, ProductId_one,
                                Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 2,
                                et_product_name_one.getText().toString().trim(), product_price_value_one, product_new_price_value_one, "Publish");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Slot two follows the slot one flow, with one extra rule below.
            case R.id.save_two_btn:
                number = "2";
                if (et_product_price_two.getText().toString().startsWith("₹")) {
                    product_price_value_two = et_product_price_two.getText().toString().substring(1);
                } else {
                    product_price_value_two = et_product_price_two.getText().toString().trim();
                }
                if (et_discount_price_two.getText().toString().startsWith("₹")) {
                    product_new_price_value_two = et_discount_price_two.getText().toString().trim().substring(1);
                } else {
                    product_new_price_value_two = et_discount_price_two.getText().toString().trim();
                }
                // Slot two can be saved only once entry 0 reads 'true', that is, once a fetch has
                // returned an image for product one. Saving slot one clears entry 0 only when the
                // refetch after that save reports the image.
                if (arraylist.get(0).contains("false")) {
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
                        } else if (et_discount_price_two.getText().toString().length() == 0) {
                            et_discount_price_two.setError("Product New price is not entered");
                            et_discount_price_two.requestFocus();
                        } else {
                            // Only slots one and two send a trimmed name. Slots three to ten send
                            // the name text as typed.
                            createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_two, ProductId_two,
                                    Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 2,
                                    et_product_name_two.getText().toString().trim(), product_price_value_two,
                                    product_new_price_value_two, "Publish");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Slots three to ten repeat the slot one flow with their own fields, and none of them
            // checks an earlier slot before saving.
            case R.id.save_three_btn:
                number = "3";
                if (et_product_price_three.getText().toString().startsWith("₹")) {
                    product_price_value_three = et_product_price_three.getText().toString().substring(1);
                } else {
                    product_price_value_three = et_product_price_three.getText().toString().trim();
                }
                if (et_discount_price_three.getText().toString().startsWith("₹")) {
                    product_new_price_value_three = et_discount_price_three.getText().toString().trim().substring(1);
                } else {
                    product_new_price_value_three = et_discount_price_three.getText().toString().trim();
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
                    } else if (et_discount_price_three.getText().toString().length() == 0) {
                        et_discount_price_three.setError("Product New price is not entered");
                        et_discount_price_three.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_three, ProductId_three,
                                Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 2,
                                et_product_name_three.getText().toString(), product_price_value_three,
                                product_new_price_value_three, "Publish");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Slot four: same steps, with number set to '4'.
            case R.id.save_four_btn:
                number = "4";
                if (et_product_price_four.getText().toString().startsWith("₹")) {
                    product_price_value_four = et_product_price_four.getText().toString().substring(1);
                } else {
                    product_price_value_four = et_product_price_four.getText().toString().trim();
                }
                if (et_discount_price_four.getText().toString().startsWith("₹")) {
                    product_new_price_value_four = et_discount_price_four.getText().toString().trim().substring(1);
                } else {
                    product_new_price_value_four = et_discount_price_four.getText().toString().trim();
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
                    } else if (et_discount_price_four.getText().toString().length() == 0) {
                        et_discount_price_four.setError("Product New price is not entered");
                        et_discount_price_four.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_four, ProductId_four,
                                Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 2,
                                et_product_name_four.getText().toString(), product_price_value_four,
                                product_new_price_value_four, "Publish");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Slot five's save has no extra rule. Its special handling is only in the Next check.
            case R.id.save_five_btn:
                number = "5";
                if (et_product_price_five.getText().toString().startsWith("₹")) {
                    product_price_value_five = et_product_price_five.getText().toString().substring(1);
                } else {
                    product_price_value_five = et_product_price_five.getText().toString().trim();
                }
                if (et_discount_price_five.getText().toString().startsWith("₹")) {
                    product_new_price_value_five = et_discount_price_five.getText().toString().trim().substring(1);
                } else {
                    product_new_price_value_five = et_discount_price_five.getText().toString().trim();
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
                    } else if (et_discount_price_five.getText().toString().length() == 0) {
                        et_discount_price_five.setError("Product New price is not entered");
                        et_discount_price_five.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_five, ProductId_five,
                                Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 2,
                                et_product_name_five.getText().toString(), product_price_value_five, product_new_price_value_five, "Publish");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Slot six: same steps, with number set to '6'.
            case R.id.save_six_btn:
                number = "6";
                if (et_product_price_six.getText().toString().startsWith("₹")) {
                    product_price_value_six = et_product_price_six.getText().toString().substring(1);
                } else {
                    product_price_value_six = et_product_price_six.getText().toString().trim();
                }
                if (et_discount_price_six.getText().toString().startsWith("₹")) {
                    product_new_price_value_six = et_discount_price_six.getText().toString().trim().substring(1);
                } else {
                    product_new_price_value_six = et_discount_price_six.getText().toString().trim();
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
                    } else if (et_discount_price_six.getText().toString().length() == 0) {
                        et_discount_price_six.setError("Product New price is not entered");
                        et_discount_price_six.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_six, ProductId_six,
                                Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 2,
                                et_product_name_six.getText().toString(), product_price_value_six, product_new_price_value_six, "Publish");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Slot seven: same steps, with number set to '7'.
            case R.id.save_seven_btn:
                number = "7";
                if (et_product_price_seven.getText().toString().startsWith("₹")) {
                    product_price_value_seven = et_product_price_seven.getText().toString().substring(1);
                } else {
                    product_price_value_seven = et_product_price_seven.getText().toString().trim();
                }
                if (et_discount_price_seven.getText().toString().startsWith("₹")) {
                    product_new_price_value_seven = et_discount_price_seven.getText().toString().trim().substring(1);
                } else {
                    product_new_price_value_seven = et_discount_price_seven.getText().toString().trim();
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
                    } else if (et_discount_price_seven.getText().toString().length() == 0) {
                        et_discount_price_seven.setError("Product New price is not entered");
                        et_discount_price_seven.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_seven, ProductId_seven,
                                Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 2, et_product_name_seven.getText().toString(),
                                product_price_value_seven, product_new_price_value_seven, "Publish");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Slot eight: same steps, with number set to '8'.
            case R.id.save_eight_btn:
                number = "8";
                if (et_product_price_eight.getText().toString().startsWith("₹")) {
                    product_price_value_eight = et_product_price_eight.getText().toString().substring(1);
                } else {
                    product_price_value_eight = et_product_price_eight.getText().toString().trim();
                }
                if (et_discount_price_eight.getText().toString().startsWith("₹")) {
                    product_new_price_value_eight = et_discount_price_eight.getText().toString().trim().substring(1);
                } else {
                    product_new_price_value_eight = et_discount_price_eight.getText().toString().trim();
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
                    } else if (et_discount_price_eight.getText().toString().length() == 0) {
                        et_discount_price_eight.setError("Product New price is not entered");
                        et_discount_price_eight.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_eight,
                                ProductId_eight, Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 2,
                                et_product_name_eight.getText().toString(), product_price_value_eight, product_new_price_value_eight, "Publish");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Slot nine: same steps, with number set to '9'.
            case R.id.save_nine_btn:
                number = "9";
                if (et_product_price_nine.getText().toString().startsWith("₹")) {
                    product_price_value_nine = et_product_price_nine.getText().toString().substring(1);
                } else {
                    product_price_value_nine = et_product_price_nine.getText().toString().trim();
                }
                if (et_discount_price_nine.getText().toString().startsWith("₹")) {
                    product_new_price_value_nine = et_discount_price_nine.getText().toString().trim().substring(1);
                } else {
                    product_new_price_value_nine = et_discount_price_nine.getText().toString().trim();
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
                    } else if (et_discount_price_nine.getText().toString().length() == 0) {
                        et_discount_price_nine.setError("Product New price is not entered");
                        et_discount_price_nine.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_nine,
                                ProductId_nine, Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 2
                                , et_product_name_nine.getText().toString(), product_price_value_nine, product_new_price_value_nine, "Publish");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.save_ten_btn:
                // '10' is the only two-character slot number, and GetShellNumber has no branch for
                // it, so this slot never reveals a further card.
                number = "10";
                if (et_product_price_ten.getText().toString().startsWith("₹")) {
                    product_price_value_ten = et_product_price_ten.getText().toString().substring(1);
                } else {
                    product_price_value_ten = et_product_price_ten.getText().toString().trim();
                }
                if (et_discount_price_ten.getText().toString().startsWith("₹")) {
                    product_new_price_value_ten = et_discount_price_ten.getText().toString().trim().substring(1);
                } else {
                    product_new_price_value_ten = et_discount_price_ten.getText().toString().trim();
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
                    } else if (et_discount_price_ten.getText().toString().length() == 0) {
                        et_discount_price_ten.setError("Product New price is not entered");
                        et_discount_price_ten.requestFocus();
                    } else {
                        createWebsiteProductSaveActivityIntractor.AddMerchantWebSiteProduct(picturePath_ten,
                                ProductId_ten, Integer.parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 2
                                , et_product_name_ten.getText().toString(), product_price_value_ten, product_new_price_value_ten, "Publish");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Clears slot one's picture on screen and swaps back to the upload label.
            // picturePath_one, the slot's entry in arraylist and the server product are left as
            // they are. Only a later pick, save or fetch changes those.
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
            // Slot ten: same local clear with its own views.
            case R.id.downloadfile_product_ten:
                product_image_ten.setImageBitmap(null);
                upload_ten.setVisibility(View.VISIBLE);
                downloadfile_product_ten.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens the image picker library with its default settings. The result returns to
     * onActivityResult, which routes it by selection.
     */
    private void showDialog() {
        ImagePicker.Companion.with(this).start();
    }

    /**
     * Places a picked picture into the slot named by selection. requestCode is not checked, so the
     * target is whichever slot was last granted permission.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception inside is logged and the slot is left as it was. This includes a null
        // selection, which makes the enum switch throw, and a null data intent on an OK result.
        try {
            Cursor cursor;
            String[] projection;
            switch (selection) {
                case IMAGE_ONE:
                    // Results that are not OK, such as a cancelled pick, change nothing in the
                    // slot.
                    if (resultCode == Activity.RESULT_OK) {
                        Uri selectedImage = data.getData();
                        // Asks the content resolver for the file path column of the returned Uri
                        // and reads the first row. When the query returns no cursor, the path part
                        // of the Uri is used as the file path instead.
                        projection = new String[]{MediaStore.Images.Media.DATA};

                        cursor = getContentResolver().query(selectedImage,
                                projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picturePath_one = cursor.getString(columnIndex);
                            // The cursor is closed as soon as the path has been read.
                            cursor.close();
                        } else {
                            picturePath_one = Uri.parse(data.getData().getPath()).getPath();
                        }
                        // decodeFile returns null when the path cannot be decoded. The view then
                        // gets no bitmap, but the labels below still switch to the picked state.
                        Bitmap yourSelectedImage = BitmapFactory.decodeFile(picturePath_one);

                        product_image_one.setImageBitmap(yourSelectedImage);
                        // Picked state: the upload prompt is hidden and the remove icon is shown.
                        upload_one.setVisibility(View.GONE);
                        downloadfile_product_one.setVisibility(View.VISIBLE);
                    }
                    break;

                // Slots two to ten repeat these steps, each with its own path field and views.
                case IMAGE_TWO:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri selectedImage = data.getData();
                        projection = new String[]{MediaStore.Images.Media.DATA};

                        cursor = getContentResolver().query(selectedImage,
                                projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            int index = cursor.getColumnIndex(projection[0]);
                            picturePath_two = cursor.getString(index);
                            cursor.close();
                        } else {
                            picturePath_two = Uri.parse(data.getData().getPath()).getPath();
                        }
                        Bitmap yourSelectedImage = BitmapFactory.decodeFile(picturePath_two);

                        product_image_two.setImageBitmap(yourSelectedImage);
                        upload_two.setVisibility(View.GONE);
                        downloadfile_product_two.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_THREE:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri selectedImage = data.getData();
                        projection = new String[]{MediaStore.Images.Media.DATA};

                        cursor = getContentResolver().query(selectedImage,
                                projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picturePath_three = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            picturePath_three = Uri.parse(data.getData().getPath()).getPath();
                        }
                        Bitmap yourSelectedImage = BitmapFactory.decodeFile(picturePath_three);

                        product_image_three.setImageBitmap(yourSelectedImage);
                        upload_three.setVisibility(View.GONE);
                        downloadfile_product_three.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_FOUR:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri selectedImage = data.getData();
                        projection = new String[]{MediaStore.Images.Media.DATA};

                        cursor = getContentResolver().query(selectedImage,
                                projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picturePath_four = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            picturePath_four = Uri.parse(data.getData().getPath()).getPath();
                        }
                        Bitmap yourSelectedImage = BitmapFactory.decodeFile(picturePath_four);

                        product_image_four.setImageBitmap(yourSelectedImage);
                        upload_four.setVisibility(View.GONE);
                        downloadfile_product_four.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_FIVE:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri selectedImage = data.getData();
                        projection = new String[]{MediaStore.Images.Media.DATA};

                        cursor = getContentResolver().query(selectedImage,
                                projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picturePath_five = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            picturePath_five = Uri.parse(data.getData().getPath()).getPath();
                        }
                        Bitmap yourSelectedImage = BitmapFactory.decodeFile(picturePath_five);

                        product_image_five.setImageBitmap(yourSelectedImage);
                        upload_five.setVisibility(View.GONE);
                        downloadfile_product_five.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_SIX:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri selectedImage = data.getData();
                        projection = new String[]{MediaStore.Images.Media.DATA};

                        cursor = getContentResolver().query(selectedImage,
                                projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picturePath_six = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            picturePath_six = Uri.parse(data.getData().getPath()).getPath();
                        }
                        Bitmap yourSelectedImage = BitmapFactory.decodeFile(picturePath_six);

                        product_image_six.setImageBitmap(yourSelectedImage);
                        upload_six.setVisibility(View.GONE);
                        downloadfile_product_six.setVisibility(View.VISIBLE);
                    }
                    break;
                // Slot seven: same steps, writing picturePath_seven.
                case IMAGE_SEVEN:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri selectedImage = data.getData();
                        projection = new String[]{MediaStore.Images.Media.DATA};
                        cursor = getContentResolver().query(selectedImage,
                                projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picturePath_seven = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            picturePath_seven = Uri.parse(data.getData().getPath()).getPath();
                        }
                        Bitmap yourSelectedImage = BitmapFactory.decodeFile(picturePath_seven);

                        product_image_seven.setImageBitmap(yourSelectedImage);
                        upload_seven.setVisibility(View.GONE);
                        downloadfile_product_seven.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_EIGHT:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri selectedImage = data.getData();
                        projection = new String[]{MediaStore.Images.Media.DATA};

                        cursor = getContentResolver().query(selectedImage,
                                projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picturePath_eight = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            picturePath_eight = Uri.parse(data.getData().getPath()).getPath();
                        }
                        Bitmap yourSelectedImage = BitmapFactory.decodeFile(picturePath_eight);

                        product_image_eight.setImageBitmap(yourSelectedImage);
                        upload_eight.setVisibility(View.GONE);
                        downloadfile_product_eight.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_NINE:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri selectedImage = data.getData();
                        projection = new String[]{MediaStore.Images.Media.DATA};

                        cursor = getContentResolver().query(selectedImage,
                                projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picturePath_nine = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            picturePath_nine = Uri.parse(data.getData().getPath()).getPath();
                        }
                        Bitmap yourSelectedImage = BitmapFactory.decodeFile(picturePath_nine);

                        product_image_nine.setImageBitmap(yourSelectedImage);
                        upload_nine.setVisibility(View.GONE);
                        downloadfile_product_nine.setVisibility(View.VISIBLE);
                    }
                    break;
                // Slot ten: same steps, writing picturePath_ten.
                case IMAGE_TEN:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri selectedImage = data.getData();
                        projection = new String[]{MediaStore.Images.Media.DATA};
                        cursor = getContentResolver().query(selectedImage,
                                projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            picturePath_ten = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            picturePath_ten = Uri.parse(data.getData().getPath()).getPath();
                        }
                        Bitmap yourSelectedImage = BitmapFactory.decodeFile(picturePath_ten);

                        product_image_ten.setImageBitmap(yourSelectedImage);
                        upload_ten.setVisibility(View.GONE);
                        downloadfile_product_ten.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } catch (Exception e) {
            // The tag and message are the only record of a failed pick. Nothing is shown to the
            // user.
            Log.i("FileSelectorActivity", "File select error", e);
        }
    }

    /**
     * Fills all ten slots from the fetched list by index 0 to 9, so the list must hold at least
     * ten entries. A shorter list throws IndexOutOfBoundsException out of this method partway
     * through, after the earlier slots have been filled.
     */
    @Override
    public void SuccessGetMerchantWebSiteProductRequest(ArrayList<CreateWebsiteProductActivityDataBean> createWebsiteProductActivityDataBeans) {
        // The name and both prices are written for every slot, with a ₹ in front of each price,
        // whether or not the product has an image.
        et_product_name_one.setText(createWebsiteProductActivityDataBeans.get(0).getName());
        et_product_price_one.setText("₹" + createWebsiteProductActivityDataBeans.get(0).getActualPrice());
        et_discount_price_one.setText("₹" + createWebsiteProductActivityDataBeans.get(0).getNewPrice());
        // Kept so that save and delete on this slot address the same server product.
        ProductId_one = createWebsiteProductActivityDataBeans.get(0).getProductId();
        // A non-null image URL marks the slot as saved. Entry 0 becomes 'true', which lets Next
        // pass slot one and allows slot two to be saved, and Glide loads the image,
        // center-cropped, into the slot.
        if (createWebsiteProductActivityDataBeans.get(0).getImageUrl() != null) {
            upload_one.setVisibility(View.GONE);
            arraylist.set(0, "true");
            downloadfile_product_one.setVisibility(View.VISIBLE);
            Glide.with(context).load(createWebsiteProductActivityDataBeans.get(0).getImageUrl()).centerCrop().into(product_image_one);
            // Stores the fetched name so the Next check skips this slot's fields.
            checkone = createWebsiteProductActivityDataBeans.get(0).getName();
        } else {
            upload_one.setVisibility(View.VISIBLE);
            downloadfile_product_one.setVisibility(View.GONE);
        }
        et_product_name_two.setText(createWebsiteProductActivityDataBeans.get(1).getName());
        et_product_price_two.setText("₹" + createWebsiteProductActivityDataBeans.get(1).getActualPrice());
        et_discount_price_two.setText("₹" + createWebsiteProductActivityDataBeans.get(1).getNewPrice());
        ProductId_two = createWebsiteProductActivityDataBeans.get(1).getProductId();
        // From slot two onward, each branch also sets card visibility. With an image, it shows the
        // next card (from slot three on, its own card too). Without one, it hides only the next
        // card. Card n + 1 is therefore shown exactly when product n has an image: if products one
        // and two have images and product three does not, card three stays shown for the third
        // product and card four is hidden. Cards one and two are never changed here.
        if (createWebsiteProductActivityDataBeans.get(1).getImageUrl() != null) {
            upload_two.setVisibility(View.GONE);
            arraylist.set(1, "true");
            downloadfile_product_two.setVisibility(View.VISIBLE);
            cardview_three.setVisibility(View.VISIBLE);
            Glide.with(context).load(createWebsiteProductActivityDataBeans.get(1).getImageUrl()).centerCrop().into(product_image_two);
            checkTwo = createWebsiteProductActivityDataBeans.get(1).getName();
        } else {
            upload_two.setVisibility(View.VISIBLE);
            downloadfile_product_two.setVisibility(View.GONE);
            cardview_three.setVisibility(View.GONE);
        }
        // Slots three to nine follow the same pattern, each also keeping the next card in step.
        et_product_name_three.setText(createWebsiteProductActivityDataBeans.get(2).getName());
        et_product_price_three.setText("₹" + createWebsiteProductActivityDataBeans.get(2).getActualPrice());
        et_discount_price_three.setText("₹" + createWebsiteProductActivityDataBeans.get(2).getNewPrice());
        ProductId_three = createWebsiteProductActivityDataBeans.get(2).getProductId();
        if (createWebsiteProductActivityDataBeans.get(2).getImageUrl() != null) {
            upload_three.setVisibility(View.GONE);
            arraylist.set(2, "true");
            downloadfile_product_three.setVisibility(View.VISIBLE);
            cardview_three.setVisibility(View.VISIBLE);
            cardview_four.setVisibility(View.VISIBLE);
            Glide.with(context).load(createWebsiteProductActivityDataBeans.get(2).getImageUrl()).centerCrop().into(product_image_three);
            checkThree = createWebsiteProductActivityDataBeans.get(2).getName();
        } else {
            upload_three.setVisibility(View.VISIBLE);
            downloadfile_product_three.setVisibility(View.GONE);
            cardview_four.setVisibility(View.GONE);
        }
        et_product_name_four.setText(createWebsiteProductActivityDataBeans.get(3).getName());
        et_product_price_four.setText("₹" + createWebsiteProductActivityDataBeans.get(3).getActualPrice());
        et_discount_price_four.setText("₹" + createWebsiteProductActivityDataBeans.get(3).getNewPrice());
        ProductId_four = createWebsiteProductActivityDataBeans.get(3).getProductId();
        if (createWebsiteProductActivityDataBeans.get(3).getImageUrl() != null) {
            upload_four.setVisibility(View.GONE);
            arraylist.set(3, "true");
            downloadfile_product_four.setVisibility(View.VISIBLE);
            cardview_four.setVisibility(View.VISIBLE);
            cardview_five.setVisibility(View.VISIBLE);
            Glide.with(context).load(createWebsiteProductActivityDataBeans.get(3).getImageUrl()).centerCrop().into(product_image_four);
            checkFour = createWebsiteProductActivityDataBeans.get(3).getName();
        } else {
            upload_four.setVisibility(View.VISIBLE);
            downloadfile_product_four.setVisibility(View.GONE);
            cardview_five.setVisibility(View.GONE);
        }
        et_product_name_five.setText(createWebsiteProductActivityDataBeans.get(4).getName());
        et_product_price_five.setText("₹" + createWebsiteProductActivityDataBeans.get(4).getActualPrice());
        et_discount_price_five.setText("₹" + createWebsiteProductActivityDataBeans.get(4).getNewPrice());
        ProductId_five = createWebsiteProductActivityDataBeans.get(4).getProductId();
        if (createWebsiteProductActivityDataBeans.get(4).getImageUrl() != null) {
            upload_five.setVisibility(View.GONE);
            arraylist.set(4, "true");
            downloadfile_product_five.setVisibility(View.VISIBLE);
            cardview_five.setVisibility(View.VISIBLE);
            cardview_six.setVisibility(View.VISIBLE);
            Glide.with(context).load(createWebsiteProductActivityDataBeans.get(4).getImageUrl()).centerCrop().into(product_image_five);
            checkFive = createWebsiteProductActivityDataBeans.get(4).getName();
        } else {
            upload_five.setVisibility(View.VISIBLE);
            downloadfile_product_five.setVisibility(View.GONE);
            cardview_six.setVisibility(View.GONE);
        }
        et_product_name_six.setText(createWebsiteProductActivityDataBeans.get(5).getName());
        et_product_price_six.setText("₹" + createWebsiteProductActivityDataBeans.get(5).getActualPrice());
        et_discount_price_six.setText("₹" + createWebsiteProductActivityDataBeans.get(5).getNewPrice());
        ProductId_six = createWebsiteProductActivityDataBeans.get(5).getProductId();
        if (createWebsiteProductActivityDataBeans.get(5).getImageUrl() != null) {
            upload_six.setVisibility(View.GONE);
            arraylist.set(5, "true");
            downloadfile_product_six.setVisibility(View.VISIBLE);
            cardview_six.setVisibility(View.VISIBLE);
            cardview_seven.setVisibility(View.VISIBLE);
            Glide.with(context).load(createWebsiteProductActivityDataBeans.get(5).getImageUrl()).centerCrop().into(product_image_six);
            checkSix = createWebsiteProductActivityDataBeans.get(5).getName();
        } else {
            upload_six.setVisibility(View.VISIBLE);
            downloadfile_product_six.setVisibility(View.GONE);
            cardview_seven.setVisibility(View.GONE);
        }
        et_product_name_seven.setText(createWebsiteProductActivityDataBeans.get(6).getName());
        et_product_price_seven.setText("₹" + createWebsiteProductActivityDataBeans.get(6).getActualPrice());
        et_discount_price_seven.setText("₹" + createWebsiteProductActivityDataBeans.get(6).getNewPrice());
        ProductId_seven = createWebsiteProductActivityDataBeans.get(6).getProductId();
        if (createWebsiteProductActivityDataBeans.get(6).getImageUrl() != null) {
            upload_seven.setVisibility(View.GONE);
            arraylist.set(6, "true");
            downloadfile_product_seven.setVisibility(View.VISIBLE);
            cardview_seven.setVisibility(View.VISIBLE);
            cardview_eight.setVisibility(View.VISIBLE);
            Glide.with(context).load(createWebsiteProductActivityDataBeans.get(6).getImageUrl()).centerCrop().into(product_image_seven);
            checkSeven = createWebsiteProductActivityDataBeans.get(6).getName();
        } else {
            upload_seven.setVisibility(View.VISIBLE);
            downloadfile_product_seven.setVisibility(View.GONE);
            cardview_eight.setVisibility(View.GONE);
        }
        et_product_name_eight.setText(createWebsiteProductActivityDataBeans.get(7).getName());
        et_product_price_eight.setText("₹" + createWebsiteProductActivityDataBeans.get(7).getActualPrice());
        et_discount_price_eight.setText("₹" + createWebsiteProductActivityDataBeans.get(7).getNewPrice());
        ProductId_eight = createWebsiteProductActivityDataBeans.get(7).getProductId();
        if (createWebsiteProductActivityDataBeans.get(7).getImageUrl() != null) {
            upload_eight.setVisibility(View.GONE);
            arraylist.set(7, "true");
            downloadfile_product_eight.setVisibility(View.VISIBLE);
            cardview_eight.setVisibility(View.VISIBLE);
            cardview_nine.setVisibility(View.VISIBLE);
            Glide.with(context).load(createWebsiteProductActivityDataBeans.get(7).getImageUrl()).centerCrop().into(product_image_eight);
            checkEight = createWebsiteProductActivityDataBeans.get(7).getName();
        } else {
            upload_eight.setVisibility(View.VISIBLE);
            downloadfile_product_eight.setVisibility(View.GONE);
            cardview_nine.setVisibility(View.GONE);
        }
        et_product_name_nine.setText(createWebsiteProductActivityDataBeans.get(8).getName());
        et_product_price_nine.setText("₹" + createWebsiteProductActivityDataBeans.get(8).getActualPrice());
        et_discount_price_nine.setText("₹" + createWebsiteProductActivityDataBeans.get(8).getNewPrice());
        ProductId_nine = createWebsiteProductActivityDataBeans.get(8).getProductId();
        if (createWebsiteProductActivityDataBeans.get(8).getImageUrl() != null) {
            upload_nine.setVisibility(View.GONE);
            arraylist.set(8, "true");
            downloadfile_product_nine.setVisibility(View.VISIBLE);
            cardview_nine.setVisibility(View.VISIBLE);
            cardview_ten.setVisibility(View.VISIBLE);
            Glide.with(context).load(createWebsiteProductActivityDataBeans.get(8).getImageUrl()).centerCrop().into(product_image_nine);
            checkNine = createWebsiteProductActivityDataBeans.get(8).getName();
        } else {
            upload_nine.setVisibility(View.VISIBLE);
            downloadfile_product_nine.setVisibility(View.GONE);
            cardview_ten.setVisibility(View.GONE);
        }
        // Slot ten is the last slot, so its branches touch no further card. With an image, it only
        // makes sure its own card is shown.
        et_product_name_ten.setText(createWebsiteProductActivityDataBeans.get(9).getName());
        et_product_price_ten.setText("₹" + createWebsiteProductActivityDataBeans.get(9).getActualPrice());
        et_discount_price_ten.setText("₹" + createWebsiteProductActivityDataBeans.get(9).getNewPrice());
        ProductId_ten = createWebsiteProductActivityDataBeans.get(9).getProductId();
        if (createWebsiteProductActivityDataBeans.get(9).getImageUrl() != null) {
            upload_ten.setVisibility(View.GONE);
            arraylist.set(9, "true");
            downloadfile_product_ten.setVisibility(View.VISIBLE);
            cardview_ten.setVisibility(View.VISIBLE);
            Glide.with(context).load(createWebsiteProductActivityDataBeans.get(9).getImageUrl()).centerCrop().into(product_image_ten);
            checkTen = createWebsiteProductActivityDataBeans.get(9).getName();
        } else {
            upload_ten.setVisibility(View.VISIBLE);
            downloadfile_product_ten.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the fetch error text as the interactor gives it. The slots keep whatever they held
     * before.
     */
    @Override
    public void FailureGetMerchantWebSiteProductRequest(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * After a delete, the whole screen is rebuilt by finishing and recreating the activity, with
     * both transitions set to none. The rebuilt activity runs onCreate again, which refetches the
     * list and starts every slot's state fresh.
     */
    @Override
    public void SuccessDeleteMerchantWebSiteProductRequest(CreateWebsiteProductDeleteActivityBean createWebsiteProductDeleteActivityBean) {
        Toast.makeText(context, "Product Deleted Successfully", Toast.LENGTH_LONG).show();
        finish();
        overridePendingTransition(0, 0);
        ActivityRecreationHelper.recreate(this, true);
        overridePendingTransition(0, 0);
    }

    @Override
    public void FailureDeleteMerchantWebSiteProductRequest(String message) {

    }

    /**
     * Refetches the whole list instead of updating one slot, so the saved slot's product id, image
     * and status come from the server. A merchant id that fails to parse skips the refetch.
     */
    @Override
    public void SuccessAddMerchantWebSiteProductRequest(CreateWebsiteProductSaveActivityBean createWebsiteProductSaveActivityBean) {
        Toast.makeText(context, "Product Added Successfully", Toast.LENGTH_LONG).show();
        try {
            objCreateWebsiteProductIntractor.GetMerchantWebSiteProduct(Integer
                    .parseInt(Singleton.INSTANCE.getUserData(this).getMerchantId()), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void FailureAddMerchantWebSiteProductRequest(String message) {

    }

    /**
     * Shows the card after the given slot: '2' shows card three, and so on up to '9', which shows
     * card ten. Any other value, including '1' and '10', changes nothing. Cards are only ever
     * shown here, never hidden.
     */
    @Override
    public void GetShellNumber(String number) {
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

    /**
     * The slot number from the latest save tap, or null before any save tap.
     */
    @Override
    public String getNumber() {
        return number;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Routes each request code from 1 to 10 to its slot. A grant stores the slot in selection and
     * then opens the picker, in that order, so onActivityResult finds the right target. An empty
     * result array is handled like a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Set before showDialog so the picker result has a slot to go to.
                    selection = SELECTION.IMAGE_ONE;

                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Cases 2 to 10 repeat case 1, each for its own slot.
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_TWO;

                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 3: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_THREE;

                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 4: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_FOUR;

                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 5: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_FIVE;

                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 6: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_SIX;

                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 7: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_SEVEN;

                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 8: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_EIGHT;

                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 9: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_NINE;

                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 10: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selection = SELECTION.IMAGE_TEN;

                    showDialog();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * super.onBackPressed finishes this activity, and CreateWebSiteProductActivity is then
     * started, so the system back key leads to the same screen as the on-screen back arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), CreateWebSiteProductActivity.class));
        finish();
    }

    /**
     * One value per slot. It carries the pick target from the permission grant to
     * onActivityResult.
     */
    private enum SELECTION {
        IMAGE_ONE,
        IMAGE_TWO,
        IMAGE_THREE,
        IMAGE_FOUR,
        IMAGE_FIVE,
        IMAGE_SIX,
        IMAGE_SEVEN,
        IMAGE_EIGHT,
        IMAGE_NINE,
        IMAGE_TEN
    }
}
