/*
 * Hosts the dashboard screen. It reads a user id and a login type from the launching intent,
 * passes both as arguments to a FragmentDashboard placed in the container, and installs the
 * toolbar as the action bar. The navigation drawer is published through a static field, so the
 * static open and close methods work without an instance. On each creation it also reads the
 * current Firebase instance token and hands it to ASCFirebaseInstanceIDService for registration.
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.firebase.iid.FirebaseInstanceId;

public class ActivityDashboard extends AppCompatActivity {
    Context context;
    /**
     * Static so openDrawer and closeDrawer can reach it without an instance; it holds the drawer
     * of the most recently created dashboard, null before onCreate and after that one's onDestroy.
     */
    public static DrawerLayout drawer;
    public FragmentDashboard fragmentHome;
    private Toolbar mToolbar;
    String userid;
    int type;

    public static final String PROFILE = "profile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        context = this;
        Intent i = getIntent();
        userid = i.getStringExtra("userid");
        // Defaults to 0 when the intent carries no type; the value is forwarded unchanged to the
        // fragment.
        type = i.getIntExtra(LoginOptionActivity.TYPE, 0);
        Log.i("TAG", "initscreen:1 " + type);
        initScreen();
        // Set after initScreen and before any static open or close call can reach this activity's
        // drawer.
        drawer = findViewById(R.id.drawer_layout);

        setActionBar();

        // The token is read on every creation and sent as is, whether or not it changed since the
        // last send.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        ASCFirebaseInstanceIDService.sendRegistrationToServer(refreshedToken,this);
    }

    private void initScreen() {
        Bundle bundle = new Bundle();
        // These keys are what the fragment receives in its arguments; renaming one here changes
        // what it can read.
        bundle.putString("edttext", userid);
        bundle.putInt(LoginOptionActivity.TYPE,type);
        Log.i("TAG", "initScreen:2 "+type);
        fragmentHome=new FragmentDashboard();
        fragmentHome.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace swaps out whatever fragment the container holds, including one restored after
        // recreation, for a fresh one built from the current intent.
        fragmentManager.beginTransaction().replace(R.id.container, fragmentHome).commit();
    }

    public void setActionBar() {
        mToolbar = findViewById(R.id.actionBar);
        setSupportActionBar(mToolbar);
    }

    public static void openDrawer() {
        drawer.openDrawer(Gravity.START);
    }

    public static void closeDrawer() {
        drawer.closeDrawer(Gravity.START);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything shows an options menu with no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer dashboard may have replaced the drawer already; only this one's is released.
        if (drawer == findViewById(R.id.drawer_layout)) drawer = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
