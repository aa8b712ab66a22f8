/*
 * Collects the first part of a user profile: gender, date of birth, height, weight, unit system
 * and goal, plus name and mobile number in edit mode. The launch type picks the mode: LOGIN shows
 * the extra fields, labels the button UPDATE and fills the form from a passed Info or from a
 * server fetch, while other types start blank with NEXT. Pressing the button validates, then posts
 * everything with sendPost. On success a registration moves on to BasicInfoPart2Activity; any
 * other type copies the values into the application-wide Info and closes.
 */
package com.vellavio.dietitian;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

public class BasicInfoPart1Activity extends AppCompatActivity {
    Context context;
    TextView textViewGender, textViewDob, textViewGoal, btnNext;
    ArrayList<MenuCustomItem.Simple> arrayListGender;
    ArrayList<MenuCustomItem.Simple> arrayListGoal;
    SimpleAdapter adapterGender, adapterGoal;
    RelativeLayout relativeLayoutNext, relativeLayoutDob, relativeLayoutMetric,
            relativeLayoutImperial, relativeLayoutGoal, relativeLayoutGender, progress, editBox;
    EditText editTextHeight, editTextWeight, editTextName, editTextMobile;
    /**
     * 1 for Male and 0 for Female, matching the ids in addData; stays 0 until the user picks or a
     * profile loads.
     */
    int selectedGender;
    /**
     * selectedGoal is the goal id that gets posted. selectedDate is written by the date picker,
     * but the posted date is read from textViewDob instead.
     */
    String selectedGoal = "", selectedDate = "";
    ImageView imageViewMetric, imageViewImperial;
    private DatePickerDialog datePickerDialog;
    private APIService mAPIService;
    /**
     * "1" pairs with the metric option and "2" with the imperial one, mirrored by which of the two
     * images is selected.
     */
    String userid = "", radio = "";
    /**
     * Compared with LoginOptionActivity.LOGIN for edit mode and with REGISTER after a successful
     * save.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info_part1);
        context = this;
        mAPIService = ApiUtils.getAPIService();

        relativeLayoutNext = findViewById(R.id.relativeLayoutNext);
        relativeLayoutGender = findViewById(R.id.relativeLayoutGender);
        relativeLayoutDob = findViewById(R.id.relativeLayoutDob);
        relativeLayoutMetric = findViewById(R.id.relativeLayoutMetric);
        relativeLayoutImperial = findViewById(R.id.relativeLayoutImperial);
        relativeLayoutGoal = findViewById(R.id.relativeLayoutGoal);
        editBox = findViewById(R.id.editBox);
        progress = findViewById(R.id.progress);

        editTextHeight = findViewById(R.id.editTextHeight);
        editTextWeight = findViewById(R.id.editTextWeight);
        editTextName = findViewById(R.id.editTextName);
        editTextMobile = findViewById(R.id.editTextMobile);

        imageViewMetric = findViewById(R.id.imageViewMetric);
        // Metric is the starting choice until the user or a loaded profile changes it.
        radio = "1";
        imageViewMetric.setSelected(true);
        imageViewImperial = findViewById(R.id.imageViewImperial);
        textViewGender = findViewById(R.id.textViewGender);
        textViewDob = findViewById(R.id.textViewDob);
        textViewGoal = findViewById(R.id.textViewGoal);
        btnNext = findViewById(R.id.btnNext);
        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        imageViewBack.setVisibility(View.GONE);

        arrayListGender = new ArrayList<>();
        adapterGender = new SimpleAdapter(context, arrayListGender);
        // Fills both lists and also creates adapterGoal, so it must run before either selection
        // dialog can open.
        addData();

        // Runs before type is assigned below, so type still holds its default 0 here; in edit mode
        // setData rebuilds the picker from the stored date.
        setDatePicker("");

        // The id comes from the stored user, not the intent, and is used for both the fetch and
        // the save.
        userid = SharedPrefManager.getInstance(this).getUser().getUser_id();
        type = getIntent().getIntExtra(LoginOptionActivity.TYPE, 0);
        Log.i(TAG, "onCreate: USERID" + type);
        // A profile passed under PROFILE lets edit mode fill the form without a network call.
        Info info = getIntent().getParcelableExtra(ActivityDashboard.PROFILE);
        // is edit mode
        if (type == LoginOptionActivity.LOGIN) {
            editBox.setVisibility(View.VISIBLE);
            btnNext.setText("UPDATE");
            // With no profile passed, the form stays empty and the spinner stays up until
            // getBasic1's response arrives.
            if (info == null) {
                progress.setVisibility(View.VISIBLE);
                getBasic1(userid);
            } else {
                setData(info);
            }
        } else {
            editBox.setVisibility(View.GONE);
            btnNext.setText("NEXT");
        }


        relativeLayoutGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGender();
            }
        });

        relativeLayoutGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGoal();
            }
        });

        relativeLayoutDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.show();
            }
        });

        relativeLayoutMetric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radio = "1";
                imageViewMetric.setSelected(true);
                imageViewImperial.setSelected(false);
            }
        });

        relativeLayoutImperial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radio = "2";
                imageViewMetric.setSelected(false);
                imageViewImperial.setSelected(true);
            }
        });

        relativeLayoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkValidation only checks that fields are non-empty; height and weight are
                // then parsed from their text as whole numbers.
                if (checkValidation()) {
                    progress.setVisibility(View.VISIBLE);
                    // The date is taken from the label, which holds yyyy-MM-dd whether it came
                    // from the picker or from the loaded profile.
                    sendPost(userid, selectedGender, textViewDob.getText().toString(),
                            Integer.parseInt(editTextHeight.getText().toString()),
                            Integer.parseInt(editTextWeight.getText().toString()), radio, selectedGoal,
                            editTextName.getText().toString(), editTextMobile.getText().toString());
                }
            }
        });

    }

    /**
     * Gender ids are the strings "1" and "0", which openGender parses into selectedGender. Goal
     * ids equal their labels, so the goal text sent to the server is the label itself, e.g.
     * "Weight Loss".
     */
    private void addData() {
        MenuCustomItem.Simple object = new MenuCustomItem.Simple();
        object.id = "1";
        object.name = "Male";
        arrayListGender.add(object);

        object = new MenuCustomItem.Simple();
        object.id = "0";
        object.name = "Female";
        arrayListGender.add(object);

        arrayListGoal = new ArrayList<>();
        adapterGoal = new SimpleAdapter(context, arrayListGoal);
        MenuCustomItem.Simple objGoal = new MenuCustomItem.Simple();
        objGoal.id = "Weight Gain";
        objGoal.name = "Weight Gain";
        arrayListGoal.add(objGoal);

        objGoal = new MenuCustomItem.Simple();
        objGoal.id = "Weight Loss";
        objGoal.name = "Weight Loss";
        arrayListGoal.add(objGoal);
    }

    /**
     * Hides all five error labels, then shows only the first empty field's label, checked in the
     * order gender, date, height, weight, goal, so at most one message is visible after each
     * press. Height and weight labels use INVISIBLE rather than GONE, so they keep their space in
     * the layout. Example: with gender and date set but height empty, only textHeight appears and
     * false is returned. Name and mobile are not checked.
     */
    private boolean checkValidation() {
        boolean validate = false;
        findViewById(R.id.textGender).setVisibility(View.GONE);
        findViewById(R.id.textDob).setVisibility(View.GONE);
        findViewById(R.id.textHeight).setVisibility(View.INVISIBLE);
        findViewById(R.id.textWeight).setVisibility(View.INVISIBLE);
        findViewById(R.id.textGoal).setVisibility(View.GONE);

        if (TextUtils.isEmpty(textViewGender.getText().toString())) {
            findViewById(R.id.textGender).setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(textViewDob.getText().toString())) {
            findViewById(R.id.textDob).setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(editTextHeight.getText().toString())) {
            findViewById(R.id.textHeight).setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(editTextWeight.getText().toString())) {
            findViewById(R.id.textWeight).setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(textViewGoal.getText().toString())) {
            findViewById(R.id.textGoal).setVisibility(View.VISIBLE);
        } else {
            validate = true;
        }

        return validate;
    }

    /**
     * Fetches the stored profile with getAll. When success is 1, the form is filled from the first
     * entry of the returned list; any other value shows the server's message in an alert.
     */
    public void getBasic1(String user_id) {
        Log.i(TAG, "sendPost: " + user_id);
        mAPIService.getAll(user_id).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                progress.setVisibility(View.GONE);
                if (response.body().getSuccess() == 1) {
                    ArrayList<Info> arrayList = response.body().getInfo();
                    // An empty or missing list leaves the form blank and shows nothing.
                    if (arrayList != null && arrayList.size() > 0) {
                        Log.i("TAG Naame", arrayList.get(0).getName());
                        setData(arrayList.get(0));
                    }
                } else {
                    Utility.showAlert(getString(R.string.app_name), response.body().getMsg(), BasicInfoPart1Activity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                // Without the stored profile the form would save blanks over it, so it closes.
                progress.setVisibility(View.GONE);
                t.fillInStackTrace();
                Toast.makeText(context, R.string.request_failed, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    private void setData(Info info) {
        // Any value other than 1 is displayed as Female, matching the ids used in addData.
        selectedGender = info.getGender();
        if (selectedGender == 1) {
            textViewGender.setText("Male");
        } else {
            textViewGender.setText("Female");
        }
        // Rebuilds the picker so it opens on the stored date; in edit mode setDatePicker requires
        // this string to be yyyy-MM-dd.
        setDatePicker(info.getDate_of_birth());
        textViewDob.setText(info.getDate_of_birth());
        // Height and weight arrive as strings and are shown as they are; saving parses them back
        // to ints.
        editTextHeight.setText(info.getHeight());
        editTextWeight.setText(info.getWeight());
        selectedGoal = info.getGoal();
        editTextName.setText(info.getName());
        editTextMobile.setText(info.getMobile());
        if (!TextUtils.isEmpty(info.getRadio())) radio = info.getRadio();
        // Because goal ids equal their labels, the stored id can be shown directly.
        textViewGoal.setText(selectedGoal);
        // A radio value other than "1" or "2" leaves the current image selection unchanged; an
        // empty one also keeps the value that goes with it.
        if (radio != null && !radio.isEmpty()) {
            if (radio.equals("1")) {
                imageViewMetric.setSelected(true);
                imageViewImperial.setSelected(false);
            } else if (radio.equals("2")) {
                imageViewImperial.setSelected(true);
                imageViewMetric.setSelected(false);
            }
        }

    }

    /**
     * Posts all fields with basic1. The spinner was shown by the caller and is hidden on either
     * outcome.
     */
    public void sendPost(String user_id, int gender, String dob, int height, int weight, String radio, String goal, String name,
                         String mobile) {
        mAPIService.basic1(user_id, gender, dob, height, weight, radio, goal, name, mobile).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {
                progress.setVisibility(View.GONE);
                if (response.body().getSuccess() == 1) {
                    // Only a registration continues to part 2 and carries type along; every other
                    // type is treated as an edit.
                    if (type == LoginOptionActivity.REGISTER) {
                        Intent i = new Intent(context, BasicInfoPart2Activity.class);
                        i.putExtra(LoginOptionActivity.TYPE, type);
                        startActivity(i);
                    } else {
                        ((ASCApplication) getApplicationContext()).info.setGender(gender);
                        ((ASCApplication) getApplicationContext()).info.setDate_of_birth(dob);
                        ((ASCApplication) getApplicationContext()).info.setHeight(String.valueOf(height));
                        ((ASCApplication) getApplicationContext()).info.setWeight(String.valueOf(weight));
                        ((ASCApplication) getApplicationContext()).info.setRadio(radio);
                        ((ASCApplication) getApplicationContext()).info.setGoal(goal);
                        ((ASCApplication) getApplicationContext()).info.setName(name);
                        ((ASCApplication) getApplicationContext()).info.setMobile(mobile);
                        finish();
                    }
                } else {
                    Utility.showAlert(getString(R.string.app_name), response.body().getMsg(), BasicInfoPart1Activity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                progress.setVisibility(View.GONE);
                // Nothing is shown to the user; the form keeps its values, so the button can be
                // pressed again.
                Log.e("TAG", "Unable to submit post to API.");
            }
        });
    }

    /**
     * Builds a new titleless dialog on each call over the shared adapterGender. Picking a row
     * copies its name to the label and its id, parsed to an int, to selectedGender; Cancel closes
     * the dialog and changes nothing.
     */
    private void openGender() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_drop_down);
        ListView listView = dialog.findViewById(R.id.listView);
        TextView textViewCancel = dialog.findViewById(R.id.textViewCancel);
        TextView tvTitle = dialog.findViewById(R.id.textViewTitle);
        tvTitle.setText("SELECT GENDER");
        listView.setAdapter(adapterGender);

        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textViewGender.setText(arrayListGender.get(position).name);
                // Example: the "Female" row has id "0", so selectedGender becomes 0.
                selectedGender = Integer.parseInt(arrayListGender.get(position).id);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Same dialog pattern as openGender, over adapterGoal. A pick sets both the visible label and
     * selectedGoal.
     */
    private void openGoal() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_drop_down);
        ListView listView = dialog.findViewById(R.id.listView);
        TextView textViewCancel = dialog.findViewById(R.id.textViewCancel);
        TextView tvTitle = dialog.findViewById(R.id.textViewTitle);
        tvTitle.setText("SELECT GOAL");
        listView.setAdapter(adapterGoal);

        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textViewGoal.setText(arrayListGoal.get(position).name);
                // The id equals the label, so selectedGoal becomes, for example, "Weight Gain".
                selectedGoal = arrayListGoal.get(position).id;
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * In LOGIN mode it expects date as yyyy-MM-dd and opens the picker on it; any other type opens
     * on today. A LOGIN date with fewer than three dash-separated parts, or a non-numeric part,
     * throws. Both branches stop the picker at the current time and write a pick back as
     * yyyy-MM-dd to textViewDob and selectedDate.
     */
    public void setDatePicker(String date) {
        if (type == LoginOptionActivity.LOGIN) {
            String[] items1 = date.split("-");
            String dd = items1[2];
            String month = items1[1];
            String year = items1[0];

            int day = Integer.valueOf(dd);
            // stored month is 1-based, the picker expects 0-based
            int monthint = Integer.valueOf(month) - 1;
            int yearint = Integer.valueOf(year);
            Log.i(TAG, "setDatePicker: DATE " + date);
            datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

                    Calendar newDate = Calendar.getInstance();
                    // Calendar months are 0-based like monthOfYear, so no adjustment is needed.
                    // The MM pattern prints them 1-based again, e.g. (2001, 0, 5) becomes
                    // "2001-01-05".
                    newDate.set(year, monthOfYear, dayOfMonth);
                    textViewDob.setText(dateFormatter.format(newDate.getTime()));
                    selectedDate = dateFormatter.format(newDate.getTime());

                }

            }, yearint, monthint, day);
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Limits the picker so no date after today can be chosen.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        } else {
            Calendar newCalendar = Calendar.getInstance();
            datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    textViewDob.setText(dateFormatter.format(newDate.getTime()));
                    selectedDate = dateFormatter.format(newDate.getTime());

                }

            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
    }
}
