/*
 * Shows the signed-in user's dashboard with name, age, height and weight, plus tiles that open the
 * app's other screens. On first view creation it reads the stored user id and fills the stats from
 * the profile cached on ASCApplication, if there is one. Each onResume then calls sendPost with
 * that id to fetch a fresh profile. A profile with status "1" is saved and shown, any other answer
 * sends the user to BasicInfoPart1Activity, and an empty stored id logs the user out without
 * calling the server.
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.dietitian.api.APIService;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.Info;
import com.vellavio.dietitian.model.ResponseSuccess;
import com.vellavio.dietitian.utility.SharedPrefManager;
import com.vellavio.dietitian.utility.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

public class FragmentDashboard extends Fragment {
    TextView textViewName, textViewAge, textViewHeight, textViewWeight;
    ImageView imageViewMenu;
    Context context;
    View rootView;
    /**
     * Value of LoginOptionActivity.TYPE from the fragment arguments, 0 when absent; it is passed
     * on to the habit plan and profile screens.
     */
    int type;
    /**
     * Extra key read by CategoryActivity: the exercise library tile sends 1 and the exercise plan
     * tile sends 2, and FragmentDrawer uses the same key and values.
     */
    public static final String EX_FROM = "ex_from";
    private APIService mAPIService;
    /**
     * Stored user id, read once when the view is first built; onResume uses it to choose between
     * refreshing the profile and logging out.
     */
    String strtext;
    LinearLayout relativeLayoutHabitPlan, relativeLayoutProfile, relativeLayoutExercisePlan,
            relativeLayoutExerciseLib, relativeLayoutHealthTips, relativeLayoutAppointment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // rootView lives in a field, so when the fragment's view is rebuilt, the same inflated
        // layout is returned with its listeners and last shown values, and init is not run again.
        if (rootView != null) {
            return rootView;
        } else {

            strtext = SharedPrefManager.getInstance(getActivity()).getUser().getUser_id();
            mAPIService = ApiUtils.getAPIService();
            rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
            context = getActivity();
            // init looks views up in rootView, so inflation must come first.
            init();

            // An Info stored on the application by an earlier fetch fills the stats before
            // sendPost answers. Age is not filled here and keeps the layout's value until the
            // fetch returns.
            if (((ASCApplication) getActivity().getApplicationContext()).info != null) {
                Info info = ((ASCApplication) getActivity().getApplicationContext()).info;

                textViewName.setText(info.getName());
                // Units are appended as plain text, so a height of 170 shows as 170CM and a weight
                // of 65 shows as 65KG.
                textViewHeight.setText(info.getHeight() + "CM");
                textViewWeight.setText(info.getWeight() + "KG");


            }
            return rootView;
        }

    }

    /**
     * Asks the server for the user's record by id. The answer arrives on Retrofit's callback,
     * possibly after the fragment has left its activity, which is why activity access is guarded.
     */
    public void sendPost(final String id) {
        Log.i(TAG, "sendPost: " + id);
        mAPIService.getAll(id).enqueue(new Callback<ResponseSuccess>() {
            @Override
            public void onResponse(Call<ResponseSuccess> call, Response<ResponseSuccess> response) {

                if (response.body().getSuccess() == 1) {
                    ArrayList<Info> infos = response.body().getInfo();

                    // Only the first entry of the info list is used. Status "1" marks a completed
                    // profile: it is saved as the logged-in user, cached on the application for
                    // the next onCreateView, and shown. Age comes from the response itself, not
                    // from the Info entry.
                    if (infos != null && infos.get(0).getStatus().equals("1")) {
                        Log.i("TAG Naame", infos.get(0).getName());

                        SharedPrefManager.getInstance(context).userLogin(response.body().getInfo().get(0));

                        if(getActivity()!=null)
                        ((ASCApplication) getActivity().getApplicationContext()).info = response.body().getInfo().get(0);

                        textViewName.setText(infos.get(0).getName());
                        textViewHeight.setText(infos.get(0).getHeight() + "CM");
                        textViewWeight.setText(infos.get(0).getWeight() + "KG");
                        textViewAge.setText(response.body().getAge());

                    } else {
                        // Any other outcome, a null list or a different status, is treated as an
                        // unfinished registration. The basic-info form opens in a fresh task with
                        // the response's id and the REGISTER type, and the host activity is
                        // finished.
                        if(getActivity()!=null) {
                            Intent i = new Intent(getActivity(), BasicInfoPart1Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.putExtra("userid", response.body().getId());
                            i.putExtra(LoginOptionActivity.TYPE, LoginOptionActivity.REGISTER);

                            startActivity(i);
                            getActivity().finish();
                        }

                    }



                } else if (isAdded()) {
                    // When success is not 1, the server's message is shown in an alert titled with
                    // the app name, unless the fragment has left its screen.
                    Utility.showAlert(getString(R.string.app_name), response.body().getMsg(), getContext());

                }

            }

            // A failed call changes nothing on screen, so the stats keep their cached or previous
            // values.
            @Override
            public void onFailure(Call<ResponseSuccess> call, Throwable t) {
                t.fillInStackTrace();
            }
        });
    }
    /**
     * Binds the views and tile listeners of the inflated layout, so rootView must already be set.
     * The shared header's back button is hidden and its menu button shown.
     */
    public void init() {
        Log.i(TAG, "init: " );

        imageViewMenu = rootView.findViewById(R.id.imageViewMenu);
        ImageView back = rootView.findViewById(R.id.imageViewBack);
        back.setVisibility(View.GONE);
        imageViewMenu.setVisibility(View.VISIBLE);
        textViewName = rootView.findViewById(R.id.textViewName);
        textViewAge = rootView.findViewById(R.id.textViewAge);
        textViewWeight = rootView.findViewById(R.id.textViewWeight);
        textViewHeight = rootView.findViewById(R.id.textViewHeight);
        relativeLayoutHabitPlan = rootView.findViewById(R.id.relativeLayoutHabitPlan);
        relativeLayoutProfile = rootView.findViewById(R.id.relativeLayoutProfile);
        relativeLayoutExercisePlan = rootView.findViewById(R.id.relativeLayoutExercisePlan);
        relativeLayoutExerciseLib = rootView.findViewById(R.id.relativeLayoutExerciseLib);
        relativeLayoutHealthTips = rootView.findViewById(R.id.relativeLayoutHealthTips);
        relativeLayoutAppointment = rootView.findViewById(R.id.relativeLayoutAppointment);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(LoginOptionActivity.TYPE, 0);
            Log.i(TAG, "initscreen :3  " + type);

        }

        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDashboard.openDrawer();
            }
        });

        relativeLayoutHabitPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DietRecordsActivity.class);
                i.putExtra(LoginOptionActivity.TYPE, type);

                startActivity(i);

            }
        });
        relativeLayoutProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onCreate: TYPE 1" + type);
                Intent i = new Intent(context, ProfileActivity.class);
                i.putExtra(LoginOptionActivity.TYPE, type);
                startActivity(i);
            }
        });
        relativeLayoutExercisePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, CategoryActivity.class);
                i.putExtra(EX_FROM, 2);
                startActivity(i);
            }
        });
        relativeLayoutExerciseLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, CategoryActivity.class);
                i.putExtra(EX_FROM, 1);
                startActivity(i);
            }
        });
        relativeLayoutHealthTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, HealthTipsActivity.class);
                startActivity(i);
            }
        });
        relativeLayoutAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BookingActivity.class);
                startActivity(i);
            }
        });


    }

    /**
     * Runs on every return to the screen, so the profile is fetched again each time.
     * TextUtils.isEmpty treats both a null and an empty id as missing, which clears the stored
     * session and restarts at LoginOptionActivity with the task cleared.
     */
    @Override
    public void onResume() {
        Log.i(TAG, "onResume: " );

        super.onResume();
        if(!TextUtils.isEmpty(strtext))
            sendPost(strtext);
        else{
            SharedPrefManager.getInstance(getActivity()).logout();
            Intent il = new Intent(getContext(), LoginOptionActivity.class);
            il.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(il);
            getActivity().finish();

        }

    }

    /**
     * The context is stored here as well as in onCreateView, so the tile listeners and the network
     * callback have one to use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


}
