/*
 * Builds the navigation drawer's twelve menu entries and sends a tapped entry to its screen
 * according to its list position. The entries are added in a fixed order and the click switch
 * matches on that index, so the two must change together. After any tap the drawer is closed
 * through ActivityDashboard. The type value passed to the profile and habit plan screens comes
 * from the host activity's intent.
 */
package com.vellavio.dietitian;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavio.dietitian.adapters.MenuListAdapter;
import com.vellavio.dietitian.model.MenuCustomItem;
import com.vellavio.dietitian.utility.SharedPrefManager;

import java.util.ArrayList;

public class FragmentDrawer extends Fragment implements NavigationView.OnNavigationItemSelectedListener {

    ListView mDrawerList;
    Context context;
    TextView labelTitle;
    ImageView imageViewLogout,imageViewClose;
    ProgressDialog progressDialog;
    /**
     * Menu rows in display order; a row's index here is the position the click switch receives.
     */
    ArrayList<MenuCustomItem> arrayListData;
    MenuListAdapter adapter;
    View rootView;
    int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.drawer, container, false);
        context = getActivity();
        arrayListData = new ArrayList<>();
        imageViewClose = rootView.findViewById(R.id.imageViewClose);
        mDrawerList = rootView.findViewById(R.id.nav_view);

        // Position 0 is Home. It has no case in the switch, so tapping it only closes the drawer
        // and leaves the dashboard showing.
        arrayListData.add(new MenuCustomItem("Home", ResourcesCompat.getDrawable(getResources(),R.mipmap.menu_home,null)));
        arrayListData.add(new MenuCustomItem("Book Appointments", ResourcesCompat.getDrawable(getResources(),R.mipmap.menu_book_appointment,null)));
        arrayListData.add(new MenuCustomItem("View Booking", ResourcesCompat.getDrawable(getResources(),R.mipmap.menu_view_booking,null)));
        arrayListData.add(new MenuCustomItem("Profile", ResourcesCompat.getDrawable(getResources(),R.mipmap.menu_profile,null)));
        arrayListData.add(new MenuCustomItem("Habit Plan", ResourcesCompat.getDrawable(getResources(),R.mipmap.menu_habitplan,null)));
        arrayListData.add(new MenuCustomItem("Video Library", ResourcesCompat.getDrawable(getResources(),R.mipmap.menu_exercise_lib,null)));
        arrayListData.add(new MenuCustomItem("Exercise Information", ResourcesCompat.getDrawable(getResources(),R.mipmap.menu_exercise_plan,null)));
        arrayListData.add(new MenuCustomItem("Dietary Record", ResourcesCompat.getDrawable(getResources(),R.mipmap.menu_dietary_record,null)));
        arrayListData.add(new MenuCustomItem("Notification", ResourcesCompat.getDrawable(getResources(),R.mipmap.menu_notification,null)));
        arrayListData.add(new MenuCustomItem("Change Password", ResourcesCompat.getDrawable(getResources(),R.mipmap.menu_change_password,null)));
        arrayListData.add(new MenuCustomItem("Visit Website", ResourcesCompat.getDrawable(getResources(),R.mipmap.menu_profile,null)));
        arrayListData.add(new MenuCustomItem("Logout", ResourcesCompat.getDrawable(getResources(),R.mipmap.phone_icon,null)));
        adapter = new MenuListAdapter(context, arrayListData); // setta lo adapter
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDashboard.closeDrawer();
            }
        });
        // Read from the activity's intent rather than from fragment arguments, with 0 when the
        // extra is absent.
        type = getActivity().getIntent().getIntExtra(LoginOptionActivity.TYPE, 0);
        updateMenu();
        return rootView;
    }
    public void updateMenu() {

    }

    /**
     * Navigation is handled by the list view's own click listener; this NavigationView callback
     * only logs and returns false, reporting the item as not handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Log.e("Hello", "d");
        return false;
    }


    /**
     * Maps a tapped row index to an activity; cases 1 to 11 follow the order in which the rows
     * were added in onCreateView.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
            switch (position) {
                case 1:
                    Intent i = new Intent(context, BookingActivity.class);
                    startActivity(i);
                    break;

                case 2:
                    Intent i1 = new Intent(context, BookedAppointmentsActivity.class);
                    startActivity(i1);
                    break;
                case 3:
                    Intent i2 = new Intent(context, ProfileActivity.class);
                    i2.putExtra(LoginOptionActivity.TYPE, type);
                    startActivity(i2);
                    break;
                case 4:
                    Intent i3 = new Intent(context, DietRecordsActivity.class);
                    i3.putExtra(LoginOptionActivity.TYPE, type);
                    startActivity(i3);
                    break;
                // Video Library and Exercise Information both open CategoryActivity, with EX_FROM
                // 1 and 2. These are the same values the dashboard's exercise library and exercise
                // plan tiles send.
                case 5:

                    Intent i4 = new Intent(context, CategoryActivity.class);
                    i4.putExtra(FragmentDashboard.EX_FROM, 1);
                    startActivity(i4);

                    break;
                case 6:

                    Intent i5 = new Intent(context, CategoryActivity.class);
                    i5.putExtra(FragmentDashboard.EX_FROM, 2);
                    startActivity(i5);

                    break;
                case 7:
                    Intent i10 = new Intent(context, DietRecordActivity.class);
                    startActivity(i10);
                    break;
                case 8:
                    Intent i13 = new Intent(context, NotificationActivity.class);
                    startActivity(i13);
                    break;
                case 9:

                    Intent i15 = new Intent(context, ChangePasswordActivity.class);
                    startActivity(i15);

                    break;
                // Opens the website address in whichever app handles ACTION_VIEW for it.
                case 10:
                    String url = "http://www.dietclinic.example/";
                    Intent i16 = new Intent(Intent.ACTION_VIEW);
                    i16.setData(Uri.parse(url));
                    startActivity(i16);

                    break;
                // Logout clears the stored session, then starts the login options screen in a new
                // task with the old task cleared, so the back button cannot return to the
                // dashboard.
                case 11:

                    SharedPrefManager.getInstance(context).logout();
                    Intent il = new Intent(context, LoginOptionActivity.class);
                    il.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(il);

                    break;

            }

            // Runs after every position, including 0 and any index with no case, so the drawer
            // always closes.
            ActivityDashboard.closeDrawer();


        }
    }
}
