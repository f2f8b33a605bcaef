/*
 * Drives the screens every signed-in user shares through the stub server: the notification bell
 * and its paged list, the drawer header and menu, the language switch, logout, and sending reads
 * made offline. Each test signs in through AppTestCase, taps views or calls the activity's
 * navigation handler, and waits with idleUntil for Volley replies before it asserts. Server data
 * is read and changed only inside synchronized (server), the lock these tests hold around every
 * use of it. Services the app starts are only recorded, so runStartedServices must follow each
 * action that posts to the server, or the server never hears of it.
 */
package com.selderix.jharkhand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selderix.jharkhand.activities.AppVersionActivity;
import com.selderix.jharkhand.activities.ChildrenSurveyedActivity;
import com.selderix.jharkhand.activities.HouseholdInformationEntryActivity;
import com.selderix.jharkhand.activities.LoginActivity;
import com.selderix.jharkhand.activities.LoginUserTypeActivity;
import com.selderix.jharkhand.activities.MainActivity;
import com.selderix.jharkhand.activities.NotificationActivity;
import com.selderix.jharkhand.activities.OverallHouseInformationActivity;
import com.selderix.jharkhand.activities.SurveyMainActivity;
import com.selderix.jharkhand.activities.SurveyYearActivity;
import com.selderix.jharkhand.activities.UserDetailsActivity;
import com.selderix.jharkhand.classes.LocalPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;

/** What every signed-in screen shares: the bell, the drawer and its header, language, logout, upload on reconnect. */
public class AppShellJobsTest extends AppTestCase {

    /**
     * Walks the notification list end to end: two pages loaded by scrolling, one note read and
     * then all of them, each read reaching the server only after its service runs, and a refresh
     * that picks up a note added to the server in between.
     */
    @Test
    public void bellListsNotificationsPageByPageAndMarksThemRead() {
        // The bell sits on the survey year screen, and next() brings up the notifications activity
        // the tap asked for.
        openSurveyYear().findViewById(R.id.imageButtonNotifications).performClick();
        NotificationActivity notes = next(NotificationActivity.class);
        RecyclerView list = notes.findViewById(R.id.recyclerView);
        // A count of 9 is the first page plus its loading row, as the wait's label says.
        idleUntil("page 1 and its loading row", () -> list.getAdapter().getItemCount() == 9);
        // Scrolling far past the end brings the last row into view and so asks for the next page;
        // the exact distance does not matter.
        list.scrollBy(0, 100000);
        idleUntil("page 2", () -> list.getAdapter().getItemCount() == 11);
        // badge() reads a TextView, so the unread count is compared as text.
        assertEquals("5", badge(notes));

        // Row 0 must be back in view and laid out before its view holder can be found.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonMarkAsRead).performClick();
        // Marking one note read lowers the badge at once, before anything reaches the server.
        assertEquals("4", badge(notes));
        // The mark-as-read post runs in a started service, which Robolectric only records; running
        // it here is what sends the post.
        runStartedServices();
        // The tapped row is note 11, and only that note changes: note 10 stays unread on the
        // server.
        idleUntil("the server to hear of 11", () -> readOnServer("11"));
        assertFalse(readOnServer("10"));

        // Mark all hides both the badge and the mark-all bar; its service then marks the rest
        // read, checked here by notes 7 and 10.
        notes.findViewById(R.id.buttonMarkAllAsRead).performClick();
        assertEquals(View.GONE, notes.findViewById(R.id.textViewNotificationsBadge).getVisibility());
        assertEquals(View.GONE, notes.findViewById(R.id.relativeLayoutMarkAllAsRead).getVisibility());
        runStartedServices();
        idleUntil("the server to hear of all", () -> readOnServer("7") && readOnServer("10"));

        // A new unread note for user 101 gives the refresh something to count.
        synchronized (server) {
            JsonObject note = new JsonObject();
            note.addProperty("id", "18");
            note.addProperty("user_id", "101");
            note.addProperty("message", "New survey round");
            note.addProperty("read_by_user", "no");
            server.data().getAsJsonArray("notifications").add(note);
        }
        // Calls the refresh listener directly, as a real pull would end.
        pullToRefresh(notes.findViewById(R.id.swipeRefreshLayout));
        idleUntil("the refreshed page 1", () -> list.getAdapter().getItemCount() == 9);
        // Every earlier note is read by now, so the added note is the only unread one and the
        // badge shows 1.
        assertEquals("1", badge(notes));
    }

    /**
     * With no notes for user 101 the first page comes back empty, and the list must then drop its
     * loading row, leaving 0 items rather than 1.
     */
    @Test
    public void anEmptyNotificationsPageEndsTheLoadingRow() {
        synchronized (server) {
            JsonArray notes = server.data().getAsJsonArray("notifications");
            // Removing from the end keeps the indices still to visit valid while the array
            // shrinks.
            for (int i = notes.size() - 1; i >= 0; i--) {
                if (notes.get(i).getAsJsonObject().get("user_id").getAsString().equals("101")) {
                    notes.remove(i);
                }
            }
        }
        openSurveyYear().findViewById(R.id.imageButtonNotifications).performClick();
        NotificationActivity notes = next(NotificationActivity.class);
        RecyclerView list = notes.findViewById(R.id.recyclerView);
        idleUntil("the empty page", () -> list.getAdapter().getItemCount() == 0);
    }

    /**
     * Works on any screen that extends MainActivity, since the bell and its badge are shared.
     */
    private String badge(MainActivity screen) {
        return text(screen, R.id.textViewNotificationsBadge);
    }

    /**
     * True only when a note with this id exists and its read_by_user is yes; an unknown id counts
     * as unread.
     */
    private boolean readOnServer(String id) {
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray("notifications")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject().get("read_by_user").getAsString().equals("yes");
                }
            }
        }
        return false;
    }

    /** What a pull on the list ends in; Robolectric does not run the spinner animation that calls it. */
    private static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            // mListener is the private field that holds the layout's OnRefreshListener; if the
            // field cannot be found or read, the test fails with an AssertionError instead of
            // skipping the refresh.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Picking Hindi restarts the signed-in screen with Hindi drawer labels, menu titles and block
     * name, while the user's name and the children-surveyed button stay in English; on an open
     * form the pick is refused with a dialog and nothing changes. In Hindi the form is then walked
     * to its end.
     */
    @Test
    public void hindiRebuildsTheScreensButNotWhileAFormIsOpen() {
        // Index 1 of the two-item language menu is Hindi here, as the labels checked next show.
        pickLanguage(openSurveyYear(), 1);
        SurveyMainActivity main = next(SurveyMainActivity.class);
        View header = header(main);
        assertEquals("हिन्दी", ((TextView) header.findViewById(R.id.left_navigation_drawer_language_value_tv)).getText().toString());
        assertEquals("लॉग आउट", ((TextView) header.findViewById(R.id.left_navigation_drawer_action_logout_tv)).getText().toString());
        assertEquals("Name", ((TextView) header.findViewById(R.id.left_navigation_drawer_name_tv)).getText().toString());
        assertEquals("कांके", ((TextView) header.findViewById(R.id.left_navigation_drawer_block_value_tv)).getText().toString());
        assertEquals("डैशबोर्ड", nav(main).getMenu().findItem(R.id.action_dashboard).getTitle().toString());
        assertEquals("Children surveyed", text(main, R.id.children_surveyed_btn));

        main.findViewById(R.id.start_survey_fab).performClick();
        next(OverallHouseInformationActivity.class).findViewById(R.id.add_household_wise_info_btn).performClick();
        HouseholdInformationEntryActivity form = next(HouseholdInformationEntryActivity.class);
        // Clearing the started activities lets the later assertNull see only an activity that the
        // refused pick might start.
        shadowOf(app).clearNextStartedActivities();
        // Index 0 asks for the other language while the form is open.
        pickLanguage(form, 0);
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refusal.isShowing());
        assertEquals("Save the form data first", ((TextView) shadowOf(refusal).getView()).getText().toString());
        // The stored language code is still hi after the refused pick.
        assertEquals("hi", LocalPreferences.getLanguageCode(app));
        assertNull(shadowOf(app).getNextStartedActivity());

        // In Hindi the form's drop-downs list the server's Hindi rows; the form is walked to its end.
        for (int i = 0; !form.isFinishing(); i++) {
            // page() lays out the form and returns the stepper's current page, so the fields it
            // finds are those of the page now shown.
            View page = page(form);
            // Only the first two pages get text, the household code on page 0 and the head's name
            // on page 1; later pages are pressed through as they are.
            if (i < 2) {
                ((TextView) page.findViewById(i == 0 ? R.id.household_code_et : R.id.name_of_head_of_household_et)).setText("HH201");
            }
            // The loop ends once the form is finishing after its last press.
            press(form);
            // Caps the walk at 16 presses, so a page that never lets Next through fails the test
            // instead of looping forever.
            assertTrue(i < 16);
        }
    }

    /**
     * Opens the language row in the drawer header and calls the popup's click listener directly
     * with the item at index.
     */
    private void pickLanguage(MainActivity screen, int index) {
        header(screen).findViewById(R.id.left_navigation_drawer_language_value_ll).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup must offer exactly two languages.
        assertEquals(2, popup.getMenu().size());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
    }

    /**
     * The version entry in the drawer opens a screen that shows the version text.
     */
    @Test
    public void drawerOpensTheAppVersion() {
        SurveyYearActivity year = openSurveyYear();
        year.onNavigationItemSelected(nav(year).getMenu().findItem(R.id.action_version));
        assertEquals("App Version: 1.0.P G-ca0eed", text(next(AppVersionActivity.class), R.id.textViewVersionDetails));
    }

    /**
     * A planner's drawer header shows the name, block and district from the download, and the
     * drawer offers switch profile; dashboard and switch profile both open the user-type picker,
     * and the two list entries open the same activity under different titles. A surveyor has no
     * switch profile, and its dashboard opens the survey year screen.
     */
    @Test
    public void drawerNavigatesByUserTypeAndItsHeaderNamesTheUser() {
        UserDetailsActivity profile = signIn("planner", "planner123");
        View header = header(profile);
        assertEquals("PRAKASH ORAON", ((TextView) header.findViewById(R.id.left_navigation_drawer_name_value_tv)).getText().toString());
        assertEquals("KANKE", ((TextView) header.findViewById(R.id.left_navigation_drawer_block_value_tv)).getText().toString());
        assertEquals("RANCHI", ((TextView) header.findViewById(R.id.left_navigation_drawer_district_value_tv)).getText().toString());
        assertTrue(nav(profile).getMenu().findItem(R.id.action_switch_profile).isVisible());
        select(profile, R.id.action_dashboard);
        next(LoginUserTypeActivity.class);
        select(profile, R.id.action_switch_profile);
        next(LoginUserTypeActivity.class);
        select(profile, R.id.action_list_of_children);
        assertEquals("Children list", text(next(ChildrenSurveyedActivity.class), R.id.textViewTopActionTitle));
        select(profile, R.id.action_list_of_household);
        assertEquals("Household list", text(next(ChildrenSurveyedActivity.class), R.id.textViewTopActionTitle));

        profile = signIn("surveyor", "surveyor123");
        assertFalse(nav(profile).getMenu().findItem(R.id.action_switch_profile).isVisible());
        select(profile, R.id.action_dashboard);
        next(SurveyYearActivity.class);
    }

    /**
     * Calls the activity's navigation handler with the menu item, in place of a tap on the drawer
     * entry.
     */
    private static void select(MainActivity screen, int item) {
        screen.onNavigationItemSelected(nav(screen).getMenu().findItem(item));
    }

    /**
     * Logout finishes the screen, opens the login and blanks the stored user, user type and school
     * code and the downloaded flag. The next sign-in downloads again, so a note set unread on the
     * server in between shows in the badge.
     */
    @Test
    public void logoutClearsTheSessionAndTheNextSignInDownloadsAfresh() {
        SurveyYearActivity year = openSurveyYear();
        header(year).findViewById(R.id.left_navigation_drawer_action_logout_tv).performClick();
        assertTrue(year.isFinishing());
        LoginActivity login = next(LoginActivity.class);
        assertEquals("", LocalPreferences.getCurrentUserID(app));
        assertEquals("", LocalPreferences.getCurrentUserTypeID(app));
        assertEquals("", LocalPreferences.getSchoolUDISECode(app));
        assertFalse(LocalPreferences.isDatabaseDownloaded(app));
        // Waits for the login's loading dialog to close before typing.
        idleUntil("the version check", () -> !loading());

        synchronized (server) {
            // Sets the first note unread again on the server, so the new download has a changed
            // count to show.
            server.data().getAsJsonArray("notifications").get(0).getAsJsonObject().addProperty("read_by_user", "no");
        }
        type(login, R.id.editTextUsername, "surveyor");
        type(login, R.id.editTextPassword, "surveyor123");
        login.findViewById(R.id.buttonLogin).performClick();
        UserDetailsActivity profile = next(UserDetailsActivity.class);
        assertEquals("101", LocalPreferences.getCurrentUserID(app));
        assertEquals("6", badge(profile));
    }

    /**
     * A note marked read while offline is held back, and it is sent once the survey year screen
     * sees the connection return.
     */
    @Test
    public void readOfflineIsSentWhenTheConnectionComesBackOnTheSurveyYearScreen() {
        signIn("surveyor", "surveyor123").findViewById(R.id.start_button).performClick();
        // The survey year activity is built here rather than with next(), so the test keeps its
        // controller to pause, stop and restart it around the notifications screen.
        idleUntil("the survey year screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<SurveyYearActivity> year = Robolectric.buildActivity(SurveyYearActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network can be restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        year.get().findViewById(R.id.imageButtonNotifications).performClick();
        // Pausing and stopping the year screen puts it in the back while notifications are on top.
        year.pause().stop();
        NotificationActivity notes = next(NotificationActivity.class);
        RecyclerView list = notes.findViewById(R.id.recyclerView);
        idleUntil("page 1", () -> list.getAdapter().getItemCount() == 9);
        // With no active network, the app sees no connection for the tap that follows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonMarkAsRead).performClick();
        shadowOf(app).clearStartedServices(); // offline, their posts would fail
        notes.finish();
        // Back on the year screen, the read has still not reached the server.
        year.restart().resume();
        assertFalse(readOnServer("11"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The connectivity broadcast is the cue the year screen reacts to; after it, the held read
        // goes out through a started service.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
        idleUntil("the server to hear of 11", () -> readOnServer("11"));
    }

    /**
     * Signs in as the surveyor and taps start, which opens the survey year screen.
     */
    private SurveyYearActivity openSurveyYear() {
        signIn("surveyor", "surveyor123").findViewById(R.id.start_button).performClick();
        return next(SurveyYearActivity.class);
    }

    private static NavigationView nav(MainActivity screen) {
        return screen.findViewById(R.id.navigationView);
    }

    /**
     * The drawer's first header view holds the name, block, district, language and logout rows.
     */
    private static View header(MainActivity screen) {
        return nav(screen).getHeaderView(0);
    }
}
