/*
 * Collects an exercise questionnaire and posts it through the APIService basic3 call: two Yes/No
 * answers, two duration picks and two sets of seven per-day text entries. onCreate reads the user
 * id and a type from the intent. For LOGIN it labels the buttons UPDATE and fills the form, either
 * from an Info passed in the intent or from getAll; for any other type it labels them NEXT and
 * starts blank. Yes/No taps set drop1 and drop2 and go through setSelected and setSelected1, which
 * toggle which sections show, while the two picker dialogs set selectedLongAgo and
 * selectedLongDid. Either next button runs callAPI, which builds the day strings and calls
 * sendPost. On success a REGISTER flow moves on to BasicInfoPart4Activity, and any other type
 * copies the sent values into the application's shared Info and closes.
 */
package com.vellavio.dietitian;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavio.dietitian.adapters.SimpleAdapter;
import com.vellavio.dietitian.api.APIService;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.Info;
import com.vellavio.dietitian.model.MenuCustomItem;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.SharedPrefManager;
import com.vellavio.dietitian.utility.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

public class BasicInfoPart3Activity extends AppCompatActivity {
    RelativeLayout relativeLayoutNext, relativeLayoutYes, relativeLayoutNo, relativeLayoutAnsYes1, relativeLayoutAnsNo;
    RelativeLayout relativeLayoutLongAgo, relativeLayoutLongDid, relativeLayoutNext1;
    TextView btnNext, textViewLongAgo, textViewLongDid;
    ImageView imageViewYes, imageViewNo;
    ScrollView scrollViewYes;
    Context context;
    SimpleAdapter adapterLongAgo;
    ArrayList<MenuCustomItem.Simple> arrayListLongAgo;
    SimpleAdapter adapterLongDid;
    ArrayList<MenuCustomItem.Simple> arrayListLongDid;
    RelativeLayout progress;
    EditText editTextMon, editTextTue, editTextWed, editTextThu, editTextFri, editTextSat, editTextSun;
    EditText editTextMon1, editTextTue1, editTextWed1, editTextThu1, editTextFri1, editTextSat1, editTextSun1;
    TextView txtsun, txtsat, txtfri, txtthu, txtwed, txttue, txtmon;
    /**
     * callAPI joins arrYes into exe_yes1 and arrNo into exe_yes2. Each entry is a "day:value"
     * string.
     */
    ArrayList<String> arrYes, arrNo;
    /**
     * drop1 and drop2 hold "1" for Yes, "2" for No, and "" until chosen. selectedLongAgo and
     * selectedLongDid hold the picked or stored item's name, "" until one is picked or loaded.
     */
    String drop1 = "", drop2 = "", selectedLongAgo = "", selectedLongDid = "", userid = "";
    /**
     * These lowercase names are the keys written before the colon in each day entry. setDayData
     * and setDayData1 match the same keys, ignoring case, when restoring, so changing one changes
     * the stored format in both directions.
     */
    String mon = "monday", tue = "tuesday", wed = "wednesday", thu = "thursday", fri = "friday";
    String sat = "saturday", sun = "sunday";
    ImageView imageViewYes1, imageViewNo1;
    RelativeLayout relativeLayoutYes1, relativeLayoutNo1;
    /**
     * Read from the LoginOptionActivity.TYPE extra, and 0 when the extra is absent. LOGIN selects
     * update mode, and REGISTER selects the onward path after a save.
     */
    int type;
    private APIService mAPIService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info_part3);
        mAPIService = ApiUtils.getAPIService();
        context = this;
        arrYes = new ArrayList<>();
        arrNo = new ArrayList<>();
        relativeLayoutNext = findViewById(R.id.relativeLayoutNext);
        relativeLayoutNext1 = findViewById(R.id.relativeLayoutNext1);
        scrollViewYes = findViewById(R.id.scrollViewYes);
        relativeLayoutYes = findViewById(R.id.relativeLayoutYes);
        relativeLayoutNo = findViewById(R.id.relativeLayoutNo);
        relativeLayoutYes1 = findViewById(R.id.relativeLayoutYes1);
        relativeLayoutNo1 = findViewById(R.id.relativeLayoutNo1);
        relativeLayoutAnsNo = findViewById(R.id.relativeLayoutAnsNo);
        relativeLayoutAnsYes1 = findViewById(R.id.relativeLayoutAnsYes1);
        relativeLayoutLongAgo = findViewById(R.id.relativeLayoutLongAgo);
        relativeLayoutLongDid = findViewById(R.id.relativeLayoutLongDid);
        imageViewYes = findViewById(R.id.imageViewYes);
        imageViewNo = findViewById(R.id.imageViewNo);
        imageViewYes1 = findViewById(R.id.imageViewYes1);
        imageViewNo1 = findViewById(R.id.imageViewNo1);
        editTextMon = findViewById(R.id.editTextMon);
        editTextTue = findViewById(R.id.editTextTue);
        editTextWed = findViewById(R.id.editTextWed);
        editTextThu = findViewById(R.id.editTextThu);
        editTextFri = findViewById(R.id.editTextFri);
        editTextSat = findViewById(R.id.editTextSat);
        editTextSun = findViewById(R.id.editTextSun);
        btnNext = findViewById(R.id.btnNext);
        txtmon = findViewById(R.id.mon);
        txttue = findViewById(R.id.tue);
        txtwed = findViewById(R.id.wed);
        txtthu = findViewById(R.id.thu);
        txtsat = findViewById(R.id.sat);
        txtsun = findViewById(R.id.sun);

        editTextMon1 = findViewById(R.id.editTextMon1);
        editTextTue1 = findViewById(R.id.editTextTue1);
        editTextWed1 = findViewById(R.id.editTextWed1);
        editTextThu1 = findViewById(R.id.editTextThu1);
        editTextFri1 = findViewById(R.id.editTextFri1);
        editTextSat1 = findViewById(R.id.editTextSat1);
        editTextSun1 = findViewById(R.id.editTextSun1);
        textViewLongAgo = findViewById(R.id.textViewLongAgo);
        textViewLongDid = findViewById(R.id.textViewLongDid);
        progress = findViewById(R.id.progress);
        ImageView imageViewBack = findViewById(R.id.imageViewBack);

        // The id read here is the one every load and save on this screen uses, so a stored user
        // must exist before this activity opens.
        userid = SharedPrefManager.getInstance(this).getUser().getUser_id();
        type = getIntent().getIntExtra(LoginOptionActivity.TYPE, 0);
        Log.i(TAG, "onCreate: USERID" + type);
        Info info = getIntent().getParcelableExtra(ActivityDashboard.PROFILE);
        // In update mode a passed Info is shown at once. Without one, the progress overlay stays
        // up until getBasic3's callback hides it.
        if (type == LoginOptionActivity.LOGIN) {
            ((TextView) findViewById(R.id.btnNext1)).setText("UPDATE");
            btnNext.setText("UPDATE");
            if (info == null) {
                progress.setVisibility(View.VISIBLE);
                getBasic3(userid);
            } else {
                setData(info);
            }
        } else {
            ((TextView) findViewById(R.id.btnNext1)).setText("NEXT");
            btnNext.setText("NEXT");

        }


        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each Yes/No handler writes its answer code before applying it, so callAPI later sends
        // the same answer the highlighted image shows.
        relativeLayoutYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drop1 = "1";
                setSelected(drop1);
            }
        });
        relativeLayoutNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drop1 = "2";
                setSelected(drop1);
            }
        });
        relativeLayoutYes1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drop2 = "1";
                setSelected1(drop2);
            }
        });
        relativeLayoutNo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drop2 = "2";
                setSelected1(drop2);
            }
        });
        // Both next buttons save the same way. setSelected hides relativeLayoutNext for a Yes
        // answer and shows it for a No.
        relativeLayoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClick: 11111");
                callAPI();
            }
        });
        relativeLayoutNext1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClick: 2222");
                callAPI();
            }
        });
        relativeLayoutLongAgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLongAgo();
            }
        });
        relativeLayoutLongDid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLongDid();
            }
        });
        // The duration lists are built after any setData call above. setData only writes labels
        // and selection strings, never these lists, so that order does not affect it.
        arrayListLongAgo = new ArrayList<>();
        adapterLongAgo = new SimpleAdapter(context, arrayListLongAgo);
        addItems();
    }

    /**
     * Restores saved answers, the two durations both as labels and as the values a later save
     * sends. setSelected("2") and setSelected1("1") also empty arrYes and arrNo.
     */
    private void setData(Info info) {
        drop1 = info.getExe_regularly();
        setSelected(drop1);
        drop2 = info.getExe_plan();
        setSelected1(drop2);
        textViewLongAgo.setText(info.getExe_dropdown1());
        textViewLongDid.setText(info.getExe_dropdown2());
        selectedLongAgo = info.getExe_dropdown1();
        selectedLongDid = info.getExe_dropdown2();
        Log.i(TAG, "onResponse: RESPONSE 1" + info.getExe_yes1());
        Log.i(TAG, "onResponse: RESPONSE 2" + info.getExe_yes2());
        // Stored entries look like "monday:30,tuesday:45". Splitting on commas and then on colons
        // gives ["monday","30"], which puts 30 into editTextMon.
        if (!TextUtils.isEmpty(info.getExe_yes1())) {
            String[] strings = info.getExe_yes1().split(",");
            for (int i = 0; i < strings.length; i++) {
                String[] data = strings[i].split(":");
                setDayData(data);
            }
        }
        if (!TextUtils.isEmpty(info.getExe_yes2())) {
            String[] strings = info.getExe_yes2().split(",");
            for (int i = 0; i < strings.length; i++) {
                String[] data = strings[i].split(":");
                setDayData1(data);
            }
        }
    }

    private void setDayData(String[] data) {
        // Only two-part entries are applied. An empty value such as "monday:" splits to just
        // ["monday"], because String.split drops trailing empty strings, so that field keeps its
        // current text. "monday:1:30" gives three parts and is skipped as well, and an unknown day
        // name matches no branch.
        if (data.length == 2) {
            if (data[0].equalsIgnoreCase(mon)) {
                editTextMon.setText(data[1]);
            } else if (data[0].equalsIgnoreCase(tue)) {
                editTextTue.setText(data[1]);
            } else if (data[0].equalsIgnoreCase(wed)) {
                editTextWed.setText(data[1]);
            } else if (data[0].equalsIgnoreCase(thu)) {
                editTextThu.setText(data[1]);
            } else if (data[0].equalsIgnoreCase(fri)) {
                editTextFri.setText(data[1]);
            } else if (data[0].equalsIgnoreCase(sat)) {
                editTextSat.setText(data[1]);
            } else if (data[0].equalsIgnoreCase(sun)) {
                editTextSun.setText(data[1]);
            }
        }
    }

    /**
     * Uses the same matching as setDayData, but writes to the second set of seven fields.
     */
    private void setDayData1(String[] data) {
        if (data.length == 2) {
            if (data[0].equalsIgnoreCase(mon)) {
                editTextMon1.setText(data[1]);
            } else if (data[0].equalsIgnoreCase(tue)) {
                editTextTue1.setText(data[1]);
            } else if (data[0].equalsIgnoreCase(wed)) {
                editTextWed1.setText(data[1]);
            } else if (data[0].equalsIgnoreCase(thu)) {
                editTextThu1.setText(data[1]);
            } else if (data[0].equalsIgnoreCase(fri)) {
                editTextFri1.setText(data[1]);
            } else if (data[0].equalsIgnoreCase(sat)) {
                editTextSat1.setText(data[1]);
            } else if (data[0].equalsIgnoreCase(sun)) {
                editTextSun1.setText(data[1]);
            }
        }

    }

    /**
     * Both lists get the same four choices in the same order, with id equal to name. The pickers
     * store name, so the label text is exactly the value that is sent.
     */
    private void addItems() {
        MenuCustomItem.Simple item = new MenuCustomItem.Simple();
        item.id = "3 Months";
        item.name = "3 Months";
        arrayListLongAgo.add(item);
        item = new MenuCustomItem.Simple();
        item.id = "6 Months";
        item.name = "6 Months";
        arrayListLongAgo.add(item);
        item = new MenuCustomItem.Simple();
        item.id = "9 Months";
        item.name = "9 Months";
        arrayListLongAgo.add(item);
        item = new MenuCustomItem.Simple();
        item.id = "1 Year";
        item.name = "1 Year";
        arrayListLongAgo.add(item);


        arrayListLongDid = new ArrayList<>();
        // adapterLongDid is created here, while adapterLongAgo is created in onCreate just before
        // this call. openLongDid depends on this method having run.
        adapterLongDid = new SimpleAdapter(context, arrayListLongDid);
        MenuCustomItem.Simple obj = new MenuCustomItem.Simple();
        obj.id = "3 Months";
        obj.name = "3 Months";
        arrayListLongDid.add(obj);
        obj = new MenuCustomItem.Simple();
        obj.id = "6 Months";
        obj.name = "6 Months";
        arrayListLongDid.add(obj);
        obj = new MenuCustomItem.Simple();
        obj.id = "9 Months";
        obj.name = "9 Months";
        arrayListLongDid.add(obj);
        obj = new MenuCustomItem.Simple();
        obj.id = "1 Year";
        obj.name = "1 Year";
        arrayListLongDid.add(obj);
    }

    /**
     * Only "1" and "2" change anything. An empty or other value, such as a profile with no answer,
     * leaves the images and the section as they were.
     */
    private void setSelected1(String drop2) {
        if (!TextUtils.isEmpty(drop2) && drop2.equals("1")) {
            // Clearing here drops any lists left by an earlier callAPI. When drop1 is not "1",
            // callAPI sends these lists exactly as they stand.
            arrYes.clear();
            arrNo.clear();
            imageViewYes1.setSelected(true);
            imageViewNo1.setSelected(false);
            relativeLayoutAnsYes1.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(drop2) && drop2.equals("2")) {
            imageViewYes1.setSelected(false);
            imageViewNo1.setSelected(true);
            relativeLayoutAnsYes1.setVisibility(View.GONE);
        }
    }


    private void setSelected(String drop1) {
        if (!TextUtils.isEmpty(drop1) && drop1.equals("1")) {
            imageViewYes.setSelected(true);
            imageViewNo.setSelected(false);
            // Yes shows the day-entry scroll view and hides relativeLayoutAnsNo and
            // relativeLayoutNext. No reverses all three.
            scrollViewYes.setVisibility(View.VISIBLE);
            relativeLayoutAnsNo.setVisibility(View.GONE);
            relativeLayoutNext.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(drop1) && drop1.equals("2")) {
            // Emptying both lists means a No answer sends two empty strings for the day entries,
            // unless a later Yes refills them in callAPI.
            arrYes.clear();
            arrNo.clear();
            imageViewYes.setSelected(false);
            imageViewNo.setSelected(true);
            scrollViewYes.setVisibility(View.GONE);
            relativeLayoutAnsNo.setVisibility(View.VISIBLE);
            relativeLayoutNext.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The lists are refilled from the fields only when drop1 is "1"; otherwise both strings are
     * sent as joined from their current contents, which setSelected("2") empties. The second set
     * is read from the *1 fields whatever drop2 holds.
     */
    private void callAPI() {
        // Only sendPost's callbacks hide the overlay again.
        progress.setVisibility(View.VISIBLE);
        if (drop1.equals("1")) {
            arrYes.clear();
            arrNo.clear();
            // All seven entries are always added, even when blank, in fixed Monday-to-Sunday
            // order. Seven empty fields join to "monday:,tuesday:,...,sunday:", and setDayData
            // later skips each of those entries when restoring.
            arrYes.add(mon + ":" + editTextMon.getText().toString().trim());
            arrYes.add(tue + ":" + editTextTue.getText().toString().trim());
            arrYes.add(wed + ":" + editTextWed.getText().toString().trim());
            arrYes.add(thu + ":" + editTextThu.getText().toString().trim());
            arrYes.add(fri + ":" + editTextFri.getText().toString().trim());
            arrYes.add(sat + ":" + editTextSat.getText().toString().trim());
            arrYes.add(sun + ":" + editTextSun.getText().toString().trim());

            arrNo.add(mon + ":" + editTextMon1.getText().toString().trim());
            arrNo.add(tue + ":" + editTextTue1.getText().toString().trim());
            arrNo.add(wed + ":" + editTextWed1.getText().toString().trim());
            arrNo.add(thu + ":" + editTextThu1.getText().toString().trim());
            arrNo.add(fri + ":" + editTextFri1.getText().toString().trim());
            arrNo.add(sat + ":" + editTextSat1.getText().toString().trim());
            arrNo.add(sun + ":" + editTextSun1.getText().toString().trim());
        }
        // drop2, selectedLongAgo and selectedLongDid are sent as they are, including "" when
        // nothing was picked. No field is checked before sending.
        sendPost(userid, drop1, drop2, selectedLongAgo, selectedLongDid,
                TextUtils.join(",", arrYes), TextUtils.join(",", arrNo));
    }

    public void getBasic3(String user_id) {
        Log.i(TAG, "sendPost: " + user_id);

        // Retrofit delivers these callbacks on Android's main thread, so they can update views
        // directly.
        mAPIService.getAll(user_id).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                progress.setVisibility(View.GONE);
                // Only the first Info in the list is used. An empty or null list leaves the form
                // blank but is still treated as a successful load.
                if (response.body().getSuccess() == 1) {
                    ArrayList<Info> arrayList = response.body().getInfo();
                    if (arrayList != null && arrayList.size() > 0) {
                        setData(arrayList.get(0));
                    }
                    showResponse(response.body().toString());
                } else {
                    // For any success code other than 1, the server's message is shown and the
                    // activity stays open with whatever the form holds.
                    Utility.showAlert(getString(R.string.app_name), response.body().getMsg(), BasicInfoPart3Activity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                showResponse(t.getMessage());
                // Without the stored profile the form would save blanks over it, so it closes.
                progress.setVisibility(View.GONE);
                t.fillInStackTrace();
                Toast.makeText(context, R.string.request_failed, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    public void sendPost(final String user_id, final String exe_regularly, final String exe_plan, final String exe_dropdown1, final String exe_dropdown2, final String exe_yes1, final String exe_yes2) {
        // The seven arguments go to basic3 in the same order they arrive. The callbacks below read
        // them again through the final parameters.
        mAPIService.basic3(user_id, exe_regularly, exe_plan, exe_dropdown1, exe_dropdown2, exe_yes1, exe_yes2).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                Log.i("TAG", "onResponse:request " + call.request());

                progress.setVisibility(View.GONE);
                if (response.body().getSuccess() == 1) {
                    showResponse(response.body().toString());
                    Log.i(TAG, "onResponse:TYPEEE " + type);

                    // A registering user moves on to part four with the same type. This activity
                    // is not finished, so pressing back returns to it.
                    if (type == LoginOptionActivity.REGISTER) {
                        Intent intent = new Intent(context, BasicInfoPart4Activity.class);
                        intent.putExtra(LoginOptionActivity.TYPE, type);
                        startActivity(intent);
                    } else {
                        ((ASCApplication) BasicInfoPart3Activity.this.getApplicationContext()).info.setExe_regularly(exe_regularly);
                        ((ASCApplication) BasicInfoPart3Activity.this.getApplicationContext()).info.setExe_plan(exe_plan);
                        ((ASCApplication) BasicInfoPart3Activity.this.getApplicationContext()).info.setExe_dropdown1(exe_dropdown1);
                        ((ASCApplication) BasicInfoPart3Activity.this.getApplicationContext()).info.setExe_dropdown2(exe_dropdown2);
                        ((ASCApplication) BasicInfoPart3Activity.this.getApplicationContext()).info.setExe_yes1(exe_yes1);
                        ((ASCApplication) BasicInfoPart3Activity.this.getApplicationContext()).info.setExe_yes2(exe_yes2);
                        // Before closing, the application-wide Info receives the six values just
                        // sent, so it matches what the server accepted without another fetch.
                        finish();

                    }
                } else {
                    // A rejected save keeps the activity open with the form unchanged, so the user
                    // can adjust it and send again.
                    Utility.showAlert(getString(R.string.app_name), response.body().getMsg(), BasicInfoPart3Activity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                // Hiding progress leaves the form usable so the same values can be sent again.
                progress.setVisibility(View.GONE);
                Log.e("TAG", "Unable to submit post to API.");
                Utility.showAlert(getString(R.string.app_name), getString(R.string.request_failed), BasicInfoPart3Activity.this);
            }
        });

    }

    /**
     * Only logs the text and changes no state.
     */
    public void showResponse(String response) {
        Log.i("TAG", "showResponse: getrespone" + response);
    }

    private void openLongAgo() {
        // A new dialog is built on every open while the adapter and its list are reused, so the
        // same four choices appear each time.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_drop_down);
        ListView listView = dialog.findViewById(R.id.listView);
        TextView textViewCancel = dialog.findViewById(R.id.textViewCancel);
        TextView textViewTitle = dialog.findViewById(R.id.textViewTitle);
        textViewTitle.setText("How long ago was this?");
        listView.setAdapter(adapterLongAgo);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Picking an item sets both the label and selectedLongAgo from the same name. Cancel
        // dismisses without touching either, so any earlier pick is kept.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, final int position, long id) {
                textViewLongAgo.setText(arrayListLongAgo.get(position).name);
                selectedLongAgo = arrayListLongAgo.get(position).name;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void openLongDid() {
        // Works like openLongAgo, but uses the second list and updates textViewLongDid and
        // selectedLongDid.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_drop_down);
        ListView listView = dialog.findViewById(R.id.listView);
        TextView textViewCancel = dialog.findViewById(R.id.textViewCancel);
        TextView textViewTitle = dialog.findViewById(R.id.textViewTitle);
        textViewTitle.setText("How long did it last?");

        listView.setAdapter(adapterLongDid);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The position indexes arrayListLongDid directly, which relies on adapterLongDid being
        // built over that same list in addItems.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, final int position, long id) {
                textViewLongDid.setText(arrayListLongDid.get(position).name);
                selectedLongDid = arrayListLongDid.get(position).name;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
