/*
 * Checks the habit plan and dietary record screens against the stub server. Some tests call
 * stub.find to edit a plan before the app loads it, or to read back what a save stored. They rely
 * on those edits showing up in the stub's answers. Other tests call failRequests() once a screen
 * has loaded. Then they check that the failed requests leave ticks, percentages and typed text
 * unchanged and leave no progress view showing.
 */
package com.vellavio.dietitian;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.vellavio.dietitian.api.ApiUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HabitPlanTest extends AppTestBase {

    @Test
    public void habitPlanShowsDaysAndTogglesFlag() throws Exception {
        click(dashboard(), R.id.relativeLayoutHabitPlan);
        DietRecordsActivity plans = next(DietRecordsActivity.class);
        RecyclerView planList = list(plans, R.id.recyclerHealthTips, 1);
        // The plan row's name and length are shown in two views, so they are joined here.
        assertEquals("Run FOR 7 DAYS", row(planList, 0, R.id.txtrun) + " " + row(planList, 0, R.id.txtdays));

        tapRow(plans, R.id.recyclerHealthTips, 0);
        DietMealPlanActivity plan = next(DietMealPlanActivity.class);
        RecyclerView days = list(plan, R.id.listView, 6);
        assertEquals("01 Dec 2026-08 Dec 2026|Run|A short run every morning|Weight Loss|0%", String.join("|",
                text(plan, R.id.textdate), text(plan, R.id.texttask), text(plan, R.id.textdesc),
                text(plan, R.id.textGoal), text(plan, R.id.textperc)));
        // The plan from 01 Dec to 08 Dec lists seven days.
        assertEquals(7, days.getAdapter().getItemCount());

        // Ticking two of seven days gives 2/7 = 28.57, shown as "28%". Unticking one gives 1/7,
        // shown as "14%". The percentage changes only after the server answers, so the test waits
        // for it.
        tapRow(plan, R.id.listView, 0);
        tapRow(plan, R.id.listView, 1);
        waitFor(() -> text(plan, R.id.textperc).equals("28%"));
        tapRow(plan, R.id.listView, 1);
        waitFor(() -> text(plan, R.id.textperc).equals("14%"));
        // Only the first day stays ticked, and the stub's first record holds flag "1".
        assertEquals("1", ApiUtils.getAPIService().getUserDietRecordsDetail("1", "1").execute().body()
                .getGet_users_diet_records().get(0).getFlag());
    }

    @Test
    public void planLengthCountsWholeDaysAcrossAClockChange() {
        TimeZone zone = TimeZone.getDefault();
        // The default time zone is shared by the whole JVM, so it is put back in the finally
        // block. Otherwise later tests would run in this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            JsonObject plan = stub.find("diet_plans", "id", "1");
            // In New York, the span from 1 to 15 March 2027 includes the spring clock change. It
            // is therefore an hour short of 14 full days, yet "FOR 14 DAYS" is expected.
            plan.addProperty("start_date", "2027-03-01");
            plan.addProperty("end_date", "2027-03-15");
            click(dashboard(), R.id.relativeLayoutHabitPlan);
            assertEquals("FOR 14 DAYS", row(list(next(DietRecordsActivity.class), R.id.recyclerHealthTips, 0), 0, R.id.txtdays));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void failedHabitRequestsKeepWhatIsShownAndEntered() {
        ActivityDashboard dashboard = dashboard();
        click(dashboard, R.id.relativeLayoutHabitPlan);
        tapRow(next(DietRecordsActivity.class), R.id.recyclerHealthTips, 0);
        DietMealPlanActivity plan = next(DietMealPlanActivity.class);
        RecyclerView days = list(plan, R.id.listView, 6);
        // Requests fail only after the seven days have loaded, so just the tick request fails.
        failRequests();
        tapRow(plan, R.id.listView, 0);
        settle();
        assertFalse(((CheckBox) days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chk)).isChecked());
        assertEquals("0%", text(plan, R.id.textperc));

        click(dashboard, R.id.relativeLayoutHabitPlan);
        DietRecordsActivity plans = next(DietRecordsActivity.class);
        // Builds the plan screen again from the old intent, so that its detail request is sent
        // while requests fail.
        DietMealPlanActivity failedPlan = Robolectric.buildActivity(DietMealPlanActivity.class, plan.getIntent()).setup().get();
        drawerItem(dashboard, 7);
        DietRecordActivity record = next(DietRecordActivity.class);
        type(record, R.id.editTextBreakfast, "oats");
        type(record, R.id.editTextLunch, "salad");
        type(record, R.id.editTextDinner, "fish");
        type(record, R.id.editTextSnacks, "apple");
        click(record, R.id.relativeLayoutSave);
        settle();
        // None of the three screens may still show its progress view after its request has failed.
        assertFalse(shown(plans, R.id.progress) || shown(failedPlan, R.id.progress) || shown(record, R.id.progress));
        assertEquals("oats", text(record, R.id.editTextBreakfast));
    }

    @Test
    public void dietaryRecordNeedsFourMealsAndIsSaved() {
        drawerItem(dashboard(), 7);
        DietRecordActivity record = next(DietRecordActivity.class);
        type(record, R.id.editTextBreakfast, "oats");
        click(record, R.id.relativeLayoutSave);
        // With only breakfast typed, saving shows the lower-case lunch and snacks views, which are
        // separate from the inputs. Nothing reaches the stub.
        assertTrue(shown(record, R.id.editTextlunch) && shown(record, R.id.editTextsnacks));
        assertNull(stub.find("diet_records", "users_id", "1"));

        type(record, R.id.editTextLunch, "salad");
        type(record, R.id.editTextDinner, "fish");
        type(record, R.id.editTextSnacks, "apple");
        click(record, R.id.relativeLayoutSave);
        assertEquals("Your diet record is saved", alert());
        assertEquals("", text(record, R.id.editTextBreakfast) + text(record, R.id.editTextSnacks));
        // "other" is stored empty, which leaves a trailing space after "apple".
        assertEquals("oats salad fish apple ", fields("breakfast", "lunch", "dinner", "snacks", "other"));
    }

    /**
     * Joins the named fields of user "1"'s diet record, putting a space before each one after the
     * first. An empty value still gets its space.
     */
    private String fields(String... names) {
        StringBuilder values = new StringBuilder();
        for (String name : names) {
            if (values.length() > 0) values.append(' ');
            values.append(stub.find("diet_records", "users_id", "1").get(name).getAsString());
        }
        return values.toString();
    }
}
