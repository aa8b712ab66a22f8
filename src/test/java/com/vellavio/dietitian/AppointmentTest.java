/*
 * Drives the appointment screens through the stub server. Each test starts at the dashboard with
 * dashboard(), follows each activity the app starts with next(), and answers its alerts. Results
 * are checked in three places: in the alert messages, in the list rows, and in the stub itself,
 * which bookings() queries directly through the API service. Requests sent before dashboard() put
 * bookings into the stub, so the screens load with them.
 */
package com.vellavio.dietitian;

import android.support.v7.widget.RecyclerView;
import android.widget.CalendarView;
import android.widget.TextView;

import com.vellavio.dietitian.adapters.AppointmentAdapter;
import com.vellavio.dietitian.api.ApiUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AppointmentTest extends AppTestBase {

    /**
     * Picks a day on the booking calendar, as a tap on it reports the day to the listener.
     */
    private static void pickDay(BookingActivity booking, int year, int month, int day) throws Exception {
        CalendarView calendar = booking.findViewById(R.id.calendar);
        // The date listener is not kept on the CalendarView itself but on its private delegate, so
        // it is reached by reflection. This depends on the framework's field names.
        Field delegateField = CalendarView.class.getDeclaredField("mDelegate");
        delegateField.setAccessible(true);
        Object delegate = delegateField.get(calendar);
        // The listener gets month - 1 because CalendarView reports zero-based months. For example,
        // pickDay(booking, 2027, 3, 1) reports month 2, which the app turns into the date
        // "1-3-2027".
        Field listenerField = delegate.getClass().getDeclaredField("mOnDateChangeListener");
        listenerField.setAccessible(true);
        ((CalendarView.OnDateChangeListener) listenerField.get(delegate)).onSelectedDayChange(calendar, year, month - 1, day);
    }

    /**
     * Picks a day in March 2027 and waits until the started session list has its arrayList. Until
     * then, its sessions request has not been answered.
     */
    private static BookAppointmentsActivity sessionsOn(BookingActivity booking, int day) throws Exception {
        pickDay(booking, 2027, 3, day);
        BookAppointmentsActivity sessions = next(BookAppointmentsActivity.class);
        waitFor(() -> sessions.arrayList != null);
        return sessions;
    }

    /**
     * Asks the stub for user "1"'s appointments with a blocking call and counts them.
     */
    private int bookings() throws Exception {
        return ApiUtils.getAPIService().getGetUserAppointment("1").execute().body().getAppointment().size();
    }

    @Test
    public void bookingListsFreeSessionsAndBooksOnceOrForTheMonth() throws Exception {
        click(dashboard(), R.id.relativeLayoutAppointment);
        BookingActivity booking = next(BookingActivity.class);
        // 28 Feb 2027 has no sessions, so no list opens and only an alert shows.
        pickDay(booking, 2027, 2, 28);
        assertEquals("No data found", alert());

        BookAppointmentsActivity monday = sessionsOn(booking, 1);
        assertEquals("1-3-2027", monday.date);
        tapRow(monday, R.id.recyclerview, 0);
        // Answering no to the full-month question books just this one session. The screen then
        // closes.
        assertEquals("Do you want to book this session for full month?", answer(BUTTON_NEGATIVE));
        assertEquals("You have successfully booked!", alert());
        waitFor(monday::isFinishing);

        monday = sessionsOn(booking, 1);
        // The reopened list still shows session 0, now with a maximum of "1".
        assertEquals("1", ((AppointmentAdapter) list(monday, R.id.recyclerview, 0)
                .getAdapter()).getItems().get(0).getMaximum_number());
        tapRow(monday, R.id.recyclerview, 0);
        answer(BUTTON_NEGATIVE);
        // Booking the same slot again is refused, so the count in the stub stays at 1.
        assertEquals("You already booked appointment for this slot", alert());
        assertEquals(1, bookings());

        tapRow(monday, R.id.recyclerview, 1);
        answer(BUTTON_POSITIVE);
        // Answering yes books every Monday of March 2027: the 1st, 8th, 15th, 22nd and 29th. That
        // is five more bookings, so 1 + 5 = 6.
        assertEquals("01-03-2027: Booked\n 08-03-2027: Booked\n 15-03-2027: Booked\n 22-03-2027: Booked\n 29-03-2027: Booked", alert());
        assertEquals(6, bookings());
    }

    @Test
    public void failedBookingRequestsAreShown() throws Exception {
        // Books session "3" on 3 March for user "1", so that the booked list has one row.
        ApiUtils.getAPIService().getBookSlot("1", "3-3-2027", "3").execute();
        ActivityDashboard dashboard = dashboard();
        drawerItem(dashboard, 2);
        BookedAppointmentsActivity booked = next(BookedAppointmentsActivity.class);
        list(booked, R.id.recyclerview, 0);
        // Requests fail only after the list has loaded, so the delete request alone fails. The row
        // stays.
        failRequests();
        tapRow(booked, R.id.recyclerview, 0);
        answer(BUTTON_POSITIVE);
        assertEquals(failed(), alert());
        assertEquals(1, booked.bookedAppointmentAdapter.getItemCount());

        serveRequests();
        click(dashboard, R.id.relativeLayoutAppointment);
        BookingActivity booking = next(BookingActivity.class);
        BookAppointmentsActivity monday = sessionsOn(booking, 1);
        // Waits for two rows before failing requests, because both rows are tapped after that.
        list(monday, R.id.recyclerview, 1);
        failRequests();
        tapRow(monday, R.id.recyclerview, 0);
        answer(BUTTON_NEGATIVE);
        assertEquals(failed(), alert());
        tapRow(monday, R.id.recyclerview, 1);
        answer(BUTTON_POSITIVE);
        assertEquals(failed(), alert());
        // When the sessions request for 8 March fails, no session list is started.
        pickDay(booking, 2027, 3, 8);
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void fullSessionIsNotListed() throws Exception {
        // User "2" takes session "4" on 5 March. The test expects that session to be gone from
        // Friday's list.
        ApiUtils.getAPIService().getBookSlot("2", "5-3-2027", "4").execute();
        click(dashboard(), R.id.relativeLayoutAppointment);
        BookAppointmentsActivity friday = sessionsOn(next(BookingActivity.class), 5);
        assertEquals(0, ((RecyclerView) friday.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void bookedAppointmentsListAndDeleteAfterConfirming() throws Exception {
        ApiUtils.getAPIService().getBookSlot("1", "3-3-2027", "3").execute();
        drawerItem(dashboard(), 2);
        BookedAppointmentsActivity booked = next(BookedAppointmentsActivity.class);
        // The stored date "3-3-2027" is shown with its weekday and month name.
        assertEquals("Wednesday, 03 Mar 2027", ((TextView) list(booked, R.id.recyclerview, 0)
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textviewMessage)).getText().toString());
        tapRow(booked, R.id.recyclerview, 0);
        assertEquals("Do you want to delete this appointment?", answer(BUTTON_NEGATIVE));
        assertEquals(1, bookings());

        tapRow(booked, R.id.recyclerview, 0);
        answer(BUTTON_POSITIVE);
        // Deletion is only seen once the adapter is empty. Only then is the stub checked.
        waitFor(() -> booked.bookedAppointmentAdapter.getItemCount() == 0);
        assertEquals(0, bookings());
    }
}
