/*
 * Drives the client-profile screens under Robolectric against the stub server: onboarding through
 * the four basic-info forms, the dashboard and its navigation, the profile editors, and how
 * screens behave when requests fail or answer late. Each test acts on the screens through the
 * helpers it inherits. It then checks what the app shows, or reads back through serverProfile what
 * the server kept. Started intents are taken one at a time from the application shadow, so a click
 * and the read of its intent go in pairs.
 */
package com.vellavio.dietitian;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.vellavio.dietitian.adapters.RecyclerListAdapter;
import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.helper.SimpleItemTouchHelperCallback;
import com.vellavio.dietitian.model.Goal;
import com.vellavio.dietitian.model.Info;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {

    /**
     * Goes through the app's own API client, so assertions see the server's copy rather than the
     * app's in-memory profile. For a known user the stub's get-users-info answers a one-element
     * info array, which is why get(0) is taken.
     */
    private static Info serverProfile(String id) throws Exception {
        return ApiUtils.getAPIService().getAll(id).execute().body().getInfo().get(0);
    }

    /**
     * Picks a row of the drop-down dialog that the click opened.
     */
    private static void pick(BasicInfoPart1Activity form, int id, int row) {
        // The click opens the dialog, so it has to come before getLatestDialog, which then returns
        // that dialog.
        click(form, id);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // No view is passed, and the row index serves as both position and item id.
        list.performItemClick(null, row, row);
    }

    /**
     * Drags a goal one row down, as ItemTouchHelper reports a drag.
     */
    private static void dragDown(BasicInfoPart2Activity goals, int from) {
        RecyclerView list = list(goals, R.id.recycle, from + 1);
        // Calls onMove directly with the holders at from and from + 1, as a real drag reports it.
        // Both rows must already be laid out, because findViewHolderForAdapterPosition gives null
        // for a row that is not.
        new SimpleItemTouchHelperCallback((RecyclerListAdapter) list.getAdapter()).onMove(list,
                list.findViewHolderForAdapterPosition(from), list.findViewHolderForAdapterPosition(from + 1));
    }

    private static List<Integer> goalIds(BasicInfoPart2Activity goals) {
        List<Integer> ids = new ArrayList<>();
        // Reads the adapter's items in their current order, so a drag shows up here as swapped
        // ids.
        for (Goal goal : ((RecyclerListAdapter) ((RecyclerView) goals.findViewById(R.id.recycle)).getAdapter()).getmItems())
            ids.add(goal.getId());
        return ids;
    }

    @Test
    public void onboardingSavesFourStepsAndOpensDashboard() throws Exception {
        // Creates a fresh account through add-users. The stub only requires name, email, mobile
        // and password, so the empty phone passes. A new record has none of step1 to step4, so its
        // status is 0.
        String id = ApiUtils.getAPIService().savePost("New Client", "new@app.example", "5550111", "", "secret")
                .execute().body().getId();
        storeUser(id);
        // A stored user with status 0 is expected to be routed to the first basic-info form.
        Robolectric.buildActivity(SplashActivity.class).setup();
        BasicInfoPart1Activity part1 = next(BasicInfoPart1Activity.class);
        type(part1, R.id.editTextHeight, "180");
        // Next with only the height filled must stay on the form and reveal the gender error
        // instead of advancing.
        click(part1, R.id.relativeLayoutNext);
        assertTrue(shown(part1, R.id.textGender));
        pick(part1, R.id.relativeLayoutGender, 0);
        click(part1, R.id.relativeLayoutDob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 means March, which the stub stores as month 03.
        picker.updateDate(1995, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(part1, R.id.editTextWeight, "80");
        click(part1, R.id.relativeLayoutImperial);
        pick(part1, R.id.relativeLayoutGoal, 1);
        click(part1, R.id.relativeLayoutNext);

        BasicInfoPart2Activity part2 = next(BasicInfoPart2Activity.class);
        // Swaps the first two goals. The saved order asserted below, 2,1,3,4,5,6, means the list
        // starts at 1 to 6 for a new account.
        dragDown(part2, 0);
        click(part2, R.id.relativeLayoutNext);

        BasicInfoPart3Activity part3 = next(BasicInfoPart3Activity.class);
        // Yes opens each weekly schedule. Monday gets 30 in the first schedule and Friday 45 in
        // the second, and each schedule is stored as one seven-day string.
        click(part3, R.id.relativeLayoutYes);
        type(part3, R.id.editTextMon, "30");
        click(part3, R.id.relativeLayoutYes1);
        type(part3, R.id.editTextFri1, "45");
        click(part3, R.id.relativeLayoutNext1);

        BasicInfoPart4Activity part4 = next(BasicInfoPart4Activity.class);
        click(part4, R.id.relativeLayoutHealthProblemNo);
        click(part4, R.id.relativeLayoutCaregiverChildrenYes);
        click(part4, R.id.relativeLayoutTravelMonth);
        type(part4, R.id.editTextMedicationList, "none");
        type(part4, R.id.editTextTherapies, "physio");
        type(part4, R.id.editTextInjureisList, "knee");
        type(part4, R.id.editTextPhysicalActivities, "swimming");
        click(part4, R.id.relativeLayoutNext);
        next(ActivityDashboard.class);

        // Each of the four saves sets its step flag on the stub's user record, and only all four
        // together make status 1.
        Info saved = serverProfile(id);
        assertEquals("1", saved.getStatus());
        // Joining the fields into one string lets a single failure message show every field at
        // once.
        assertEquals("New Client 1 1995-03-07 180 80 2 Weight Loss", String.join(" ", saved.getName(),
                String.valueOf(saved.getGender()), saved.getDate_of_birth(), saved.getHeight(), saved.getWeight(),
                saved.getRadio(), saved.getGoal()));
        assertEquals("2,1,3,4,5,6", saved.getGoal_options());
        assertEquals("1 1", saved.getExe_regularly() + " " + saved.getExe_plan());
        assertEquals("monday:30,tuesday:,wednesday:,thursday:,friday:,saturday:,sunday:", saved.getExe_yes1());
        assertEquals("monday:,tuesday:,wednesday:,thursday:,friday:45,saturday:,sunday:", saved.getExe_yes2());
        // Health answers are stored as option codes: No gives 2, caring for children gives 1, and
        // monthly travel gives 3.
        assertEquals("2 1 3 none physio knee swimming", String.join(" ", saved.getHealth_problem(),
                saved.getPrimary_caregiver(), saved.getTravel(), saved.getList_medication(),
                saved.getAdditional_therapis(), saved.getAny_injuries(), saved.getList_gym_activies()));
    }

    @Test
    public void dashboardShowsHeaderOpensScreensAndSendsToken() {
        ActivityDashboard dashboard = dashboard();
        // The header is filled only after the profile answer arrives, so the test waits for the
        // age before reading any field.
        waitFor(() -> !text(dashboard, R.id.textViewAge).isEmpty());
        // Computed at run time the same way the stub's get-users-info does, as whole years from
        // the seeded birth date to today, so the assertion holds on any day.
        String age = String.valueOf(Period.between(LocalDate.of(1990, 5, 20), LocalDate.now()).getYears());
        assertEquals("Sample Client 168CM 64KG " + age, String.join(" ", text(dashboard, R.id.textViewName),
                text(dashboard, R.id.textViewHeight), text(dashboard, R.id.textViewWeight), text(dashboard, R.id.textViewAge)));
        // The token is sent in the background. The stub stores it under the user id it was given,
        // so the device record with id 1 appears only once that request is answered.
        waitFor(() -> stub.find("devices", "id", "1") != null);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), stub.find("devices", "id", "1").get("deviceid").getAsString());

        int[] tiles = {R.id.relativeLayoutHabitPlan, R.id.relativeLayoutProfile, R.id.relativeLayoutExercisePlan,
                R.id.relativeLayoutExerciseLib, R.id.relativeLayoutHealthTips, R.id.relativeLayoutAppointment};
        List<String> opened = new ArrayList<>();
        for (int tile : tiles) {
            click(dashboard, tile);
            // getNextStartedActivity removes the intent it returns, so reading right after each
            // click ties every entry to its own tile.
            opened.add(opened(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        }
        // Both exercise tiles open CategoryActivity and differ only in the EX_FROM extra: 2 for
        // the exercise plan, 1 for the library.
        assertEquals("[DietRecordsActivity, ProfileActivity, CategoryActivity 2, CategoryActivity 1, "
                + "HealthTipsActivity, BookingActivity]", opened.toString());

        opened.clear();
        // Drawer rows 1 to 10. The last row starts an intent with no component, so opened()
        // reports its web address instead of a class.
        for (int position = 1; position <= 10; position++) {
            drawerItem(dashboard, position);
            opened.add(opened(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        }
        assertEquals("[BookingActivity, BookedAppointmentsActivity, ProfileActivity, DietRecordsActivity, "
                + "CategoryActivity 1, CategoryActivity 2, DietRecordActivity, NotificationActivity, "
                + "ChangePasswordActivity, http://www.dietclinic.example/]", opened.toString());
    }

    @Test
    public void dashboardOutlivesFailedAndLateAnswers() {
        storeUser("1");
        failRequests();
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        settle();
        // The profile never arrived, so the age stays empty and the screen is still alive to be
        // read.
        assertEquals("", text(dashboard, R.id.textViewAge));

        serveRequests();
        // 999 has no account in the stub, so the late answer is a failure, and that failure must
        // not raise an alert on the destroyed screen.
        storeUser("999");
        // the stub answers nothing while its lock is held, so the answer comes after the user left
        synchronized (stub) {
            Robolectric.buildActivity(ActivityDashboard.class).setup().destroy();
        }
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Names the screen an intent starts, as the short class name plus the EX_FROM number when
     * present, such as CategoryActivity 2. An intent with no component gives its data URI instead.
     */
    private static String opened(Intent intent) {
        if (intent.getComponent() == null) return String.valueOf(intent.getData());
        // The greedy pattern removes everything up to the last dot, so ".ProfileActivity" and a
        // fully qualified name both become ProfileActivity.
        String name = intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
        return intent.hasExtra(FragmentDashboard.EX_FROM) ? name + " " + intent.getIntExtra(FragmentDashboard.EX_FROM, 0) : name;
    }

    @Test
    public void profileEditorsShowStoredValuesAndUpdate() throws Exception {
        click(dashboard(), R.id.relativeLayoutProfile);
        ProfileActivity profile = next(ProfileActivity.class);
        // The application's shared profile object. The editors are expected to update it in place
        // as well as on the server, and both are checked after each save.
        Info shared = ((ASCApplication) profile.getApplication()).info;

        click(profile, R.id.relativeLayoutProfile);
        BasicInfoPart1Activity part1 = next(BasicInfoPart1Activity.class);
        // Edit mode relabels the button to UPDATE and prefills every field from the seeded
        // profile.
        assertEquals("UPDATE Female 1990-05-20 168 64 Weight Loss Sample Client", String.join(" ", text(part1, R.id.btnNext),
                text(part1, R.id.textViewGender), text(part1, R.id.textViewDob), text(part1, R.id.editTextHeight),
                text(part1, R.id.editTextWeight), text(part1, R.id.textViewGoal), text(part1, R.id.editTextName)));
        type(part1, R.id.editTextWeight, "62");
        click(part1, R.id.relativeLayoutNext);
        // The editor finishes once its save is answered, so waiting for isFinishing makes the
        // checks run after the save.
        waitFor(part1::isFinishing);
        assertEquals("62 62", shared.getWeight() + " " + serverProfile("1").getWeight());

        click(profile, R.id.relativeLayoutGoal);
        BasicInfoPart2Activity part2 = next(BasicInfoPart2Activity.class);
        // The seeded goal order. Dragging row 0 down swaps its first two ids, giving 1,5,6,2,4,3.
        assertEquals("[5, 1, 6, 2, 4, 3]", goalIds(part2).toString());
        dragDown(part2, 0);
        click(part2, R.id.relativeLayoutNext);
        waitFor(part2::isFinishing);
        assertEquals("1,5,6,2,4,3 1,5,6,2,4,3", shared.getGoal_options() + " " + serverProfile("1").getGoal_options());

        click(profile, R.id.relativeLayoutExerciseLib);
        BasicInfoPart3Activity part3 = next(BasicInfoPart3Activity.class);
        assertEquals("6 Months 3 Months", text(part3, R.id.textViewLongAgo) + " " + text(part3, R.id.textViewLongDid));
        // Saving without changes must still send the two dropdown values shown, so the stored pair
        // must match the displayed pair.
        click(part3, R.id.relativeLayoutNext);
        waitFor(part3::isFinishing);
        Info saved = serverProfile("1");
        assertEquals("6 Months 3 Months", saved.getExe_dropdown1() + " " + saved.getExe_dropdown2());

        click(profile, R.id.relativeLayoutHealth);
        BasicInfoPart4Activity part4 = next(BasicInfoPart4Activity.class);
        // Rarely is preselected from the stored travel code. Choosing Weekly then saves the code
        // 4.
        assertTrue(part4.findViewById(R.id.imageViewTravelRarely).isSelected());
        click(part4, R.id.relativeLayoutTravelWeekly);
        click(part4, R.id.relativeLayoutNext);
        waitFor(part4::isFinishing);
        assertEquals("4 4", shared.getTravel() + " " + serverProfile("1").getTravel());
    }

    /**
     * Opens a basic-info editor in edit mode with no profile handed in, so that it loads one.
     */
    private static <T extends Activity> T editor(Class<T> editor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor).putExtra(LoginOptionActivity.TYPE, 1);
        return Robolectric.buildActivity(editor, intent).setup().get();
    }

    @Test
    public void editorsCloseWhenTheProfileCannotLoad() {
        storeUser("1");
        failRequests();
        for (Class<? extends Activity> form : List.of(BasicInfoPart1Activity.class, BasicInfoPart2Activity.class,
                BasicInfoPart3Activity.class, BasicInfoPart4Activity.class)) {
            // Cleared each round so that the latest toast belongs to this editor, not to the one
            // before.
            ShadowToast.reset();
            Activity editor = editor(form);
            waitFor(editor::isFinishing);
            assertEquals(failed(), ShadowToast.getTextOfLatestToast());
        }
        // goals can be sent in the order shown before the saved one has come
        BasicInfoPart2Activity goals = editor(BasicInfoPart2Activity.class);
        click(goals, R.id.relativeLayoutNext);
        assertEquals(failed(), alert());
    }

    @Test
    public void failedSavesAreShownAndARepeatSendsEachDayOnce() throws Exception {
        click(dashboard(), R.id.relativeLayoutProfile);
        ProfileActivity profile = next(ProfileActivity.class);
        click(profile, R.id.relativeLayoutExerciseLib);
        BasicInfoPart3Activity part3 = next(BasicInfoPart3Activity.class);
        click(part3, R.id.relativeLayoutYes);
        type(part3, R.id.editTextMon, "30");
        // Stopping the server makes the save fail at connection. part3 stays open, so its Next can
        // be pressed again later.
        stub.stop();
        click(part3, R.id.relativeLayoutNext1);
        assertEquals(failed(), alert());
        click(profile, R.id.relativeLayoutHealth);
        BasicInfoPart4Activity part4 = next(BasicInfoPart4Activity.class);
        // A second editor fails the same way while the first is still open behind it.
        click(part4, R.id.relativeLayoutNext);
        assertEquals(failed(), alert());

        restartStub();
        // The same form is sent again after the restart. The stored string must list each day
        // exactly once, with Monday's 30, just as a first save would.
        click(part3, R.id.relativeLayoutNext1);
        waitFor(part3::isFinishing);
        assertEquals("monday:30,tuesday:,wednesday:,thursday:,friday:,saturday:,sunday:", serverProfile("1").getExe_yes1());
    }
}
