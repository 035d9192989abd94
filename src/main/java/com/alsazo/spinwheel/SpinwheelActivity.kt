/*
 * Sets up an eight-segment lucky wheel for a merchant, where each segment holds an offer text and
 * a unit. On start it asks the view model for the merchant's units and for the wheel named by the
 * "spinwheelid" extra, and LiveData observers fill the wheel, the option spinner labels and the
 * unit spinner from the answers. The option spinner picks which segment the text field edits, and
 * each text change rebuilds that segment from the field plus the shared unitID and unitValue, then
 * redraws the wheel. Submit checks the minimum amount, that every segment is filled and how many
 * say "no offer", then sends the JSON from ApiJsonMap; a true result closes the screen.
 */
package com.alsazo.spinwheel

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
import com.alsazo.fonts.RobotoRegularTextView
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.spinwheel.bean.SpinWheelBean
import com.alsazo.spinwheel.bean.SpinWheelData
import com.alsazo.spinwheel.bean.SpinWheelItemDetailsList
import com.alsazo.spinwheel.bean.UnitBean
import com.alsazo.spinwheel.bean.UnitsDataBean
import com.alsazo.spinwheel.model.SpinWheelViewModel
import com.alsazo.spinwheel.model.SpinWheelViewModelFactory
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.util.Random

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import rubikstudio.library.LuckyWheelView
import rubikstudio.library.model.LuckyItem

class SpinwheelActivity : AppCompatActivity() {

    var context: Context? = null

    private lateinit var mMainViewModel: SpinWheelViewModel
    /**
     * Filled from stored user data in onCreate; the !! there throws if no user data is stored.
     */
    var MerchantId=0
    /**
     * "0" marks a new wheel, and any other value starts flag at 1; a missing extra becomes the
     * text "null" through toString, which also counts as non-zero. The value is passed to
     * SpinWheelData and sent back in the request.
     */
    var MerSpinWheelId:String = "0"
    var MerStatus:String = ""
    /**
     * unitID and unitValue hold the unit that the text watcher writes into the segment being
     * edited, so they must be set before any setText on option_edit.
     */
    var unitID:Int = 0
    var minAmountValue:String = ""
    var unitValue:String = ""
    /**
     * Unit names in server order; a name's index here is its unit spinner position, found with
     * indexOf.
     */
    var spinnerList: ArrayList<String> = ArrayList()
    /**
     * Maps unit id to unit name; the unit listener searches it by value to recover the id of the
     * chosen name.
     */
    var hashMap: HashMap<Int,String> = HashMap<Int,String>();
    /**
     * When 1, the next unit spinner selection keeps the option text instead of clearing it, then
     * resets to 0.
     */
    var flag = 0;
    var temp:String = "";
    /**
     * Wraps the base context with the locale chosen through LocaleChanger and applies its
     * configuration as an override, so resources resolve in that language.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = LocaleChanger.configureBaseContext(newBase)
        val res = context.resources
        applyOverrideConfiguration(res.configuration)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mMainViewModel = ViewModelProvider( this, SpinWheelViewModelFactory( SchedulersWrapper() ) )[SpinWheelViewModel::class.java]
        mMainViewModel.mainModel = MainModel()

        setContentView(R.layout.activity_spinwheel)

        context= this
        // The !! throws if no user data is stored.
        MerchantId = Singleton.getUserData( this )!!.merchantId.toInt()


        MerSpinWheelId = intent.getStringExtra("spinwheelid").toString()
        MerStatus = intent.getStringExtra("status").toString()

        // An existing wheel will load text into the field, so the first unit selection must not
        // clear it.
        flag = if ( MerSpinWheelId != "0") {
            1
        } else{
            0
        }

        // Mutable copy of selection_option; entries are later swapped at the same index for "label
        // (text)", so each option shows its segment's text through the adapter aa.
        val arrList: MutableList<String> = ArrayList()
        arrList.addAll(resources.getStringArray(R.array.selection_option))

        val aa = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, arrList)

        val selectoption_Spinner = findViewById(R.id.selectoption_Spinner) as Spinner

        selectoption_Spinner.adapter = aa

        if ( MerStatus.equals( "approved", true ) ) {
        }

        // The answer arrives at resultUnitDataObservable.
        mMainViewModel.UnitData( MerchantId.toString() )

        // Eight placeholder segments with empty text and unit id 0; an index in list matches the
        // option spinner position and the index into selection_option.
        val list = ArrayList<LuckyItem>()

        for (i in 0..7) {
            val random = Random()
            val RR = Color.red(Color.WHITE)
            val RG: Int = Color.green(Color.WHITE)
            val RB: Int = Color.blue(Color.WHITE)
            val R1 = (RR + random.nextInt(256)) / 2
            val G1 = (RG + random.nextInt(256)) / 2
            val B1 = (RB + random.nextInt(256)) / 2
            val randomColor = Color.argb(255, R1, G1, B1)
            val luckyItem = LuckyItem()
            luckyItem.secondaryText = ""
            luckyItem.unitId=0
            luckyItem.unit=""
            // Colors repeat with i mod 3: segments 0, 3 and 6 get red_dark, 1, 4 and 7 get
            // bg_blue, and 2 and 5 get notificationBg.
            if (i == 0 || i == 3 || i == 6) {
                luckyItem.color=(resources.getColor(R.color.red_dark))
            } else if (i == 1 || i == 4 || i == 7) {
                luckyItem.color=(resources.getColor(R.color.bg_blue))
            } else{
                luckyItem.color=(resources.getColor(R.color.notificationBg))
            }
            list.add(luckyItem)
        }

        findViewById<LuckyWheelView>(R.id.luckyWheel).setData(list)
        findViewById<LuckyWheelView>(R.id.luckyWheel).setRound(10)


        mMainViewModel.resultUnitDataObservable.observe( this,
            object: Observer<UnitBean> {
                override fun onChanged(unitBean: UnitBean ) {
                    hideProgressBar()
                    // The result is compared as the string "true".
                    if (  unitBean.result == "true" ) {

                        if (!( unitBean.data == null)){

                            if (!( unitBean.data.isEmpty())){
                                // A new adapter over the growing spinnerList is set on each pass,
                                // so after the loop the spinner shows every unit.
                                for((index, dataBean: UnitsDataBean) in ( unitBean.data ).withIndex())
                                {
                                    spinnerList.add(dataBean.units)
                                    hashMap[dataBean.getPK_UnitsId()]=dataBean.units
                                    val aa = ArrayAdapter(
                                        this@SpinwheelActivity,
                                        android.R.layout.simple_spinner_dropdown_item,
                                        spinnerList
                                    )
                                    val unit_Spinner = findViewById(R.id.unit_Spinner) as Spinner
                                    unit_Spinner.adapter = aa
                                }
                            }

                        }
                    }
                }
            })


        val unit_Spinner = findViewById(R.id.unit_Spinner) as Spinner
        unit_Spinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>, view: View?,
                position: Int, id: Long
            ) {

                // The unit name comes straight from the selected row.
                unitValue = parent.getItemAtPosition(position) as String

                // With flag 0 the field is cleared, and the text watcher then stores the segment
                // with empty text and the newly chosen unit.
                if (flag == 0) {
                    findViewById<EditText>(R.id.option_edit).setText("")
                } else {
                    flag = 0
                }

                // If no name matches, unitID keeps its previous value; if two ids share a name,
                // the last match in hash iteration order wins.
                val entries: Set<Map.Entry<Int, String>> = hashMap.entries
                entries.forEach { entry ->
                    val key = entry.key
                    if (entry.value == unitValue) {
                        unitID = key
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("Not yet implemented")
            }
        }


        selectoption_Spinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {
            }

            override fun onItemSelected(
                parent: AdapterView<*>, view: View?, position: Int, id: Long
            ) {

                // The unit stored in the chosen segment is empty for a segment that never got one,
                // and then the unit spinner is left alone.
                temp = list.get(position).unit
                if (temp != "") {
                    val indexOf = spinnerList.indexOf(temp)
                    // Stops the unit listener, fired later by setSelection, from clearing the text
                    // loaded below.
                    flag = 1;
                    // The unit listener runs only after layout, but the text set below already
                    // rebuilds this segment, so it takes the segment's own unit now.
                    unitID = list[position].unitId
                    unitValue = temp
                    unit_Spinner.setSelection(indexOf)
                }

                if (list.size > 0) {
                    // setText fires afterTextChanged, which rewrites list[position] with the
                    // current unitID and unitValue.
                    findViewById<EditText>(R.id.option_edit).setText(list[position].secondaryText)

                    // Filled segments open with the field locked and the edit icon shown, so the
                    // icon must be tapped to change them; empty ones open editable.
                    if (list[position].secondaryText.length > 0) {
                        findViewById<EditText>(R.id.option_edit).isEnabled = false
                    } else {
                        findViewById<EditText>(R.id.option_edit).isEnabled = true
                    }

                    if (list[position].secondaryText.length > 0) {
                        findViewById<ImageView>(R.id.edit).visibility = View.VISIBLE
                    } else if (list[position].secondaryText.equals("No Offer")) {
                        findViewById<ImageView>(R.id.edit).visibility = View.GONE
                        findViewById<EditText>(R.id.option_edit).isEnabled = false
                    } else {
                        findViewById<ImageView>(R.id.edit).visibility = View.VISIBLE
                    }
                }

            }
        }

        findViewById<Button>(R.id.submit).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {


                // The currency prefix R.string.Rs and surrounding spaces are stripped before the
                // emptiness check, so a field holding only the prefix counts as empty.
                if ((findViewById<EditText>(R.id.minAmount).text.toString()).trim()
                        .replace(resources.getString(R.string.Rs), "")
                        .trim().length > 0
                ) {

                    // Every segment must have non-blank text before the amount is parsed.
                    if (getallItems(list)) {

                        // toFloat throws on text that is not a number once the prefix is stripped.
                        if ((findViewById<EditText>(R.id.minAmount).text.toString()).trim()
                                .replace(resources.getString(R.string.Rs), "")
                                .toFloat() == 0.toFloat()
                        ) {

                            Toast.makeText(
                                this@SpinwheelActivity,
                                getString(R.string.amount_caption),
                                Toast.LENGTH_SHORT
                            ).show()

                        } else if (noOfferCount(list)) {

                            // The progress bar stays until resultObservable or
                            // resultErrorObservable hides it.
                            showProgressBar()
                            // The amount is sent as the stripped string, not as the parsed float.
                            mMainViewModel.SpinWheelSetup( ApiJsonMap(
                                list,( findViewById<EditText>(R.id.minAmount).text.toString()).trim()
                                    .replace(resources.getString(R.string.Rs), "")
                            ) )

                        } else {
                            Toast.makeText(
                                this@SpinwheelActivity,
                                getString(R.string.nooffer_error),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    } else {
                        Toast.makeText(
                            this@SpinwheelActivity,
                            getString(R.string.compulsory_caption),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                } else {
                    Toast.makeText(
                        this@SpinwheelActivity,
                        getString(R.string.minimum_amount_message),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        })

        // If the user data or merchant id is null, the let block skips the request and the
        // progress bar stays until another observer hides it.
        showProgressBar()
        Singleton.getInstance()?.getUserData(this)?.merchantId?.let {
            mMainViewModel.SpinWheelData( it,MerSpinWheelId )
        }


        // The server message is shown either way; only a true Result closes the screen.
        mMainViewModel.resultObservable.observe(this,
            object: Observer<SpinWheelBean> {
                override fun onChanged(data: SpinWheelBean ) {
                    hideProgressBar()
                    Toast.makeText(this@SpinwheelActivity, data.Message, Toast.LENGTH_SHORT).show()
                    if ( data.Result) {
                        finish()
                    }
                }
            })

        // Only the first wheel in data is used, and only when its item list is non-empty.
        mMainViewModel.resultSpinWheelDataObservable.observe(this,
            object: Observer<SpinWheelData> {
                override fun onChanged(data: SpinWheelData ) {
                    hideProgressBar()
                    if ( data.result) {

                        if (!(data.data == null)){

                            if (!( data.data.isEmpty())){



                                if (!(data.data[0]._SpinWheelItemDetailsList == null)){

                                    if (!( data.data[0]._SpinWheelItemDetailsList.isEmpty())){

                                        data.data[0].let {
                                            // Shown with the currency prefix so that submit, which
                                            // strips it, reads the same number.
                                            findViewById<EditText>(R.id.minAmount).setText(resources.getString(R.string.Rs)+it.MinimumAmount)
                                            minAmountValue = it.MinimumAmount
                                        }

                                        // Each returned item replaces the placeholder at the same
                                        // index and keeps that placeholder's color.
                                        for ((index: Int, dataBean: SpinWheelItemDetailsList) in
                                        ( data.data[0]._SpinWheelItemDetailsList).withIndex()) {

                                            val luckyItem = LuckyItem()
                                            luckyItem.secondaryText = dataBean.itemOption
                                            luckyItem.unitId = dataBean.FK_UnitsId
                                            luckyItem.color = list[index].color
                                            luckyItem.unit = dataBean.units
                                            // Removing and adding at the same index replaces the
                                            // segment and keeps the list at eight items.
                                            list.removeAt(index)
                                            list.add( index,luckyItem )
                                            findViewById<LuckyWheelView>(R.id.luckyWheel).setData(list)


                                            arrList.removeAt(index)
                                            // The option label becomes the array label plus the
                                            // text, e.g. item 2 with option "10%" shows
                                            // selection_option[2] + " (10%)".
                                            arrList.add(index, resources.getStringArray(R.array.selection_option)[index]+" ("+dataBean.itemOption+")")
                                            aa.notifyDataSetChanged()

                                            // The option spinner starts at position 0, so the
                                            // first item's unit and text are loaded into the
                                            // editor; unitID and unitValue are set first because
                                            // setText fires the watcher, which writes them into
                                            // list[0].
                                            if ( index == 0){
                                                unitID = dataBean.FK_UnitsId
                                                unitValue = dataBean.units
                                                findViewById<EditText>(R.id.option_edit).setText(dataBean.itemOption)
                                                val temp = dataBean.units
                                                if (temp != "") {
                                                    val indexOf = spinnerList.indexOf(temp)
                                                    unit_Spinner.setSelection(indexOf)
                                                }
                                            }

                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            })

        // Any failed call hides the progress bar and shows its message.
        mMainViewModel.resultErrorObservable.observe( this,
            object : Observer<String> {
                override fun onChanged(errorMessage: String ) {
                    hideProgressBar()
                    Toast.makeText(this@SpinwheelActivity, errorMessage,
                        Toast.LENGTH_SHORT ).show()
                }
            })

        // Same confirmation as onBackPressed; the screen closes only on yes.
        findViewById<ImageView>(R.id.back).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val builder = AlertDialog.Builder(this@SpinwheelActivity)
                builder.setMessage(getString(R.string.close_tab_message))
                builder.setPositiveButton(android.R.string.yes
                ) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                builder.setNegativeButton(android.R.string.no
                ) { dialog, _ -> dialog.dismiss() }
                builder.show()
            }
        }
        )

        // Toggles whether the option field accepts typing.
        findViewById<ImageView>(R.id.edit).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {

                if (findViewById<EditText>(R.id.option_edit).isEnabled){
                    findViewById<EditText>(R.id.option_edit).isEnabled=false
                }else{
                    findViewById<EditText>(R.id.option_edit).isEnabled=true
                }

            }
        })


        // Each change rebuilds the segment at the option spinner's selected position from the text
        // and the shared unitID and unitValue, keeping its color, then redraws the wheel.
        findViewById<EditText>(R.id.option_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                val luckyItem = LuckyItem()
                luckyItem.secondaryText = s.toString()
                luckyItem.unitId = unitID
                luckyItem.unit = unitValue
                luckyItem.color = list[selectoption_Spinner.getSelectedItemPosition()].color
                list.removeAt(selectoption_Spinner.getSelectedItemPosition())
                list.add(selectoption_Spinner.getSelectedItemPosition(),luckyItem )
                findViewById<LuckyWheelView>(R.id.luckyWheel).setData(list)

                try {
                    // Only non-empty text relabels the option, so clearing the field leaves the
                    // old label; any exception from relabeling is swallowed.
                    if (s.toString().length>0){
                        arrList.removeAt(selectoption_Spinner.getSelectedItemPosition())
                        arrList.add(selectoption_Spinner.getSelectedItemPosition(), resources.getStringArray(R.array.selection_option)[selectoption_Spinner.getSelectedItemPosition()]+" ("+s+")")
                        aa.notifyDataSetChanged()
                    }
                }catch (e:Exception){}
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

        })

        // Writes the no_offer string into the field, which the watcher stores in the selected
        // segment, then hides the edit icon and locks the field.
        findViewById<RobotoRegularTextView>(R.id.noOffer).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {

                findViewById<EditText>(R.id.option_edit).setText(resources.getString(R.string.no_offer))
                findViewById<ImageView>(R.id.edit).visibility=View.GONE
                findViewById<EditText>(R.id.option_edit).isEnabled=false
            }
        })

    }
    /**
     * super is not called, so the back key closes the screen only after yes is chosen in the
     * dialog.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this@SpinwheelActivity)
        builder.setMessage(getString(R.string.close_tab_message))
        builder.setPositiveButton(android.R.string.yes
        ) { dialog, _ ->
            dialog.dismiss()
            finish()
        }
        builder.setNegativeButton(android.R.string.no
        ) { dialog, _ -> dialog.dismiss() }
        builder.show()
    }
    /**
     * Returns false at the first segment whose trimmed text is empty, and true for an empty list.
     */
    fun getallItems(data: List<LuckyItem>): Boolean {
        var itemsTrue:Boolean=true;

        for(item in data.indices)
        {
            val dataBean = data[item]

            if (dataBean.secondaryText.trim().length == 0){
                itemsTrue=false
                break
            }else{
                itemsTrue=true
            }
        }

        return itemsTrue
    }

    /**
     * Builds the request with org.json, with MerSpinWheelId, MerchantId, MinimumAmount and
     * _SpinWheelItemDetailsList, one ItemOption and FK_UnitsId pair per segment in wheel order. It
     * then parses the result into a Gson JsonObject for the view model; on JSONException it
     * returns an empty JsonObject.
     */
    private fun ApiJsonMap(
        data: List<LuckyItem>,
        amount: String
    ): JsonObject {
        var gsonObject = JsonObject()
        try {

            val jsonObj_ = JSONObject()

            jsonObj_.put("MerSpinWheelId", MerSpinWheelId)
            jsonObj_.put("MerchantId", Singleton.getUserData(this)!!.merchantId )
            jsonObj_.put("MinimumAmount", amount)


            val jsonArray_UserInput_Data = JSONArray()
            for ( i in data.indices) {
                val dataBean = data.get(i)
                val jsonObj_UserInput_Data = JSONObject()
                jsonObj_UserInput_Data.put("ItemOption", dataBean.secondaryText)
                jsonObj_UserInput_Data.put("FK_UnitsId", dataBean.unitId)
                jsonArray_UserInput_Data.put(jsonObj_UserInput_Data)
            }

            jsonObj_.put("_SpinWheelItemDetailsList", jsonArray_UserInput_Data)

            val jsonParser = JsonParser()
            gsonObject = jsonParser.parse(jsonObj_.toString()) as JsonObject
        }
        catch (e: JSONException) {
            e.printStackTrace()
        }

        return gsonObject
    }

    /**
     * Shows the shared progress dialog with an empty title and message.
     */
    fun showProgressBar() {
        MyProgressBar.getInstance()?.showProgressDialog(this, "", "")
    }

    fun hideProgressBar() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }

    /**
     * Counts segments whose text contains "no offer", ignoring case, and passes when the count is
     * at most two; three such segments make submit show nooffer_error.
     */
    fun noOfferCount(data: List<LuckyItem>): Boolean {

        var count=0

        for(item in data.indices)
        {
            if (data[item].secondaryText.contains("no offer",true)){
                count += 1
            }
        }


        return count<=2

    }

    /**
     * Both buttons clear the option field, and yes also dismisses the dialog.
     */
    fun showRequestDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Digits with % not allow ")
        builder.setPositiveButton(
            android.R.string.yes
        ) { dialog, _ ->
            dialog.dismiss()
            findViewById<EditText>(R.id.option_edit).setText("")
        }
        builder.setNegativeButton(
            android.R.string.no
        ) { _, _ -> findViewById<EditText>(R.id.option_edit).setText("") }
        builder.show()
    }

}
