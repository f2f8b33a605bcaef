/*
 * Robolectric tests that drive the app's sign-in flow end to end against a local stub server,
 * whose JSON data some tests change before acting. Each test types into and clicks real activity
 * views, waits with idleUntil where the reply arrives asynchronously, and then checks the next
 * started activity, the latest toast or dialog, LocalPreferences and the local SQLite tables.
 * State is shared through the application, the server data, preferences and the database. This is
 * why several tests call signIn first and clear or consume started activities in order.
 */
package com.selderix.jharkhand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selderix.jharkhand.activities.HabitationListActivity;
import com.selderix.jharkhand.activities.LoginActivity;
import com.selderix.jharkhand.activities.LoginUserTypeActivity;
import com.selderix.jharkhand.activities.MonitioringSelectionActivity;
import com.selderix.jharkhand.activities.SurveyMainActivity;
import com.selderix.jharkhand.activities.SurveyYearActivity;
import com.selderix.jharkhand.activities.UserDetailsActivity;
import com.selderix.jharkhand.activities.VillagesListActivity;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, version check, online and offline sign-in, the download, profile, survey year, villages. */
public class SignInJobsTest extends AppTestCase {

    @Test
    public void launcherIntentOpensTheLoginForm() {
        // Resolving the package's launch intent proves the manifest makes LoginActivity the
        // launcher, not only that the class can be built.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.editTextUsername).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.editTextPassword).getVisibility());
        assertEquals("Login", text(login, R.id.buttonLogin));
    }

    @Test
    public void outOfDateAppGetsTheUpdateDialogThatCannotBeDismissed() {
        openLogin();
        // This passes when no dialog exists, or when the latest one is hidden or is the loading
        // dialog, because visibleUpdateDialog then returns null.
        assertNull(ShadowAlertDialog.getLatestAlertDialog() == null ? null : visibleUpdateDialog());

        // Marking the app as not updated in the server data makes the next version check reply
        // with an outdated app, so the second openLogin must show the dialog.
        server.data().getAsJsonObject("app").addProperty("is_updated", false);
        openLogin();
        AlertDialog dialog = visibleUpdateDialog();
        // Not cancelable means back or an outside tap cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(shadowOf(dialog).getView() instanceof TextView);
    }

    /**
     * This tells the update dialog apart from the loading dialog by the loading dialog's progress
     * text view. It assumes some dialog has already been shown, and returns null when the latest
     * one is hidden or is the loading one.
     */
    private AlertDialog visibleUpdateDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog.isShowing() && dialog.findViewById(R.id.progress_bar_dialog_loading_tv) == null ? dialog : null;
    }

    @Test
    public void onlineSignInRefusesBadInputThenDownloadsAndShowsTheProfile() {
        LoginActivity login = openLogin();
        // With both fields empty the click must not enter the loading state.
        login.findViewById(R.id.buttonLogin).performClick();
        assertFalse(loading());

        type(login, R.id.editTextUsername, "surveyor");
        type(login, R.id.editTextPassword, "wrong");
        login.findViewById(R.id.buttonLogin).performClick();
        // The refusal comes back from the server asynchronously, so the looper is run until a
        // toast appears.
        idleUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Only the password is retyped; the username "surveyor" is still in its field.
        type(login, R.id.editTextPassword, "surveyor123");
        login.findViewById(R.id.buttonLogin).performClick();
        UserDetailsActivity profile = next(UserDetailsActivity.class);
        // The profile opens only after the download has set this flag. The following checks read
        // values from the downloaded tables.
        assertTrue(LocalPreferences.isDatabaseDownloaded(app));
        assertEquals("Sunita Devi", text(profile, R.id.name_value_tv));
        assertEquals("RANCHI", text(profile, R.id.district_value_tv));
        assertEquals("KANKE", text(profile, R.id.block_value_tv));
        assertEquals("Government Middle School Pithoria", text(profile, R.id.school_name_value_tv));
        assertEquals("2020", CommonMethods.getConfiguration(app).getSurveyYear());
        // The first row of the returned table holds two language entries in the stub data.
        assertEquals(2, CommonMethods.getLanguagesCodeName(app)[0].length);
        // Six children are stored for household HH001 in habitation 2001010101, the habitation a
        // surveyor later opens.
        assertEquals(6, CommonMethods.getChildInformationUnderHouseholdList(app, "HH001", "2001010101").size());
    }

    @Test
    public void unreachableServerEndsTheRequestWithTheConnectionError() {
        LoginActivity login = openLogin();
        // Stopping the server before the click makes the request fail on connection rather than
        // with a server refusal.
        server.stop();
        type(login, R.id.editTextUsername, "surveyor");
        type(login, R.id.editTextPassword, "surveyor123");
        login.findViewById(R.id.buttonLogin).performClick();
        // The wait ends on loading stopping, not on a toast, so the error path must also end the
        // loading state.
        idleUntil("the failure", () -> !loading());
        assertEquals(app.getString(R.string.error_in_connection_label), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void offlineSignInUsesTheStoredUser() {
        signIn("surveyor", "surveyor123");
        // What the device keeps can't be read back as the password, as its Base64 could.
        Cursor stored = new JharkhandGovtDbHelper(app).getReadableDatabase().query("userTable", new String[]{"password"},
                "userName=?", new String[]{"surveyor"}, null, null, null);
        assertTrue(stored.moveToFirst());
        assertNotEquals("surveyor123", new String(Base64.decode(stored.getString(0), Base64.DEFAULT)));
        stored.close();
        // The user ID from the online sign-in is kept to show that the offline path restores the
        // same user.
        String onlineUser = LocalPreferences.getCurrentUserID(app);
        // A null active network makes the login take its offline branch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This drops activities queued by signIn, so that next() sees only what this login starts.
        shadowOf(app).clearNextStartedActivities();
        type(login, R.id.editTextUsername, "surveyor");
        type(login, R.id.editTextPassword, "bad");
        login.findViewById(R.id.buttonLogin).performClick();
        // No idleUntil is needed because the offline check answers at once from the local table.
        assertEquals(app.getString(R.string.error_in_login_label), ShadowToast.getTextOfLatestToast());

        type(login, R.id.editTextPassword, "surveyor123");
        login.findViewById(R.id.buttonLogin).performClick();
        UserDetailsActivity profile = next(UserDetailsActivity.class);
        assertEquals(onlineUser, LocalPreferences.getCurrentUserID(app));
        assertEquals("8", LocalPreferences.getCurrentUserTypeID(app));
        assertEquals("Sunita Devi", text(profile, R.id.name_value_tv));
    }

    @Test
    public void plannerChoosesAProfileAndSurveyorGoesStraightToTheSurveyYear() {
        // The planner's start button leads to the profile chooser rather than straight to the
        // survey year.
        signIn("planner", "planner123").findViewById(R.id.start_button).performClick();
        next(LoginUserTypeActivity.class).findViewById(R.id.buttonLoginAsMonitoringOfficer).performClick();
        next(SurveyYearActivity.class);
        // After choosing the monitoring officer, the current type is "6" while the logged-in type
        // stays "7". These are two separate preferences.
        assertEquals("6", LocalPreferences.getCurrentUserTypeID(app));
        assertEquals("7", LocalPreferences.getLoggedInUserType(app));

        signIn("surveyor", "surveyor123").findViewById(R.id.start_button).performClick();
        SurveyYearActivity year = next(SurveyYearActivity.class);
        // The year shown is the configured "2020" from the download.
        assertEquals("2020", text(year, R.id.survey_year_tv));
    }

    @Test
    public void unsentSurveysOfAnUntaggedHabitationAreDeletedOnYes() {
        signIn("surveyor", "surveyor123");
        ContentValues pending = new ContentValues();
        // "0" marks the HH001 household rows as not yet uploaded, which the habitation check looks
        // for.
        pending.put("uploadStatus", "0");
        SQLiteDatabase db = new JharkhandGovtDbHelper(app).getWritableDatabase();
        db.update("HouseholdInformationTable", pending, "householdCode=?", new String[]{"HH001"});
        // Removing the first tagged habitation from the first user in the server data leaves
        // HH001's habitation untagged on the next check.
        server.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("tagged").remove(0);

        Robolectric.buildActivity(SurveyYearActivity.class).setup();
        // The wait needs a showing dialog and no loading, so the latest dialog is the question and
        // not the loading indicator.
        idleUntil("the habitation check", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing() && !loading());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is the one that confirms deletion here.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A null filter lists every household, so empty means all pending rows were deleted.
        idleUntil("the deletion", () -> CommonMethods.getHouseholdInformationList(app, null).isEmpty());
    }

    @Test
    public void villagesFilterAndOpenTheirHabitations() {
        signIn("surveyor", "surveyor123");
        VillagesListActivity villages = Robolectric.buildActivity(VillagesListActivity.class).setup().get();
        RecyclerView list = villages.findViewById(R.id.villages_list_recycler_view);
        // The stub data gives this surveyor three villages; typing "Suk" narrows the list to one.
        assertEquals(3, list.getAdapter().getItemCount());
        type(villages, R.id.editTextSearchVillage, "Suk");
        assertEquals(1, list.getAdapter().getItemCount());
        // "Pith" replaces the filter, so row 0 is the matching village.
        type(villages, R.id.editTextSearchVillage, "Pith");
        clickRow(list, 0);

        HabitationListActivity habitations = next(HabitationListActivity.class);
        RecyclerView tolas = habitations.findViewById(R.id.habitation_list_recycler_view);
        assertEquals(1, tolas.getAdapter().getItemCount());
        clickRow(tolas, 0);
        next(SurveyMainActivity.class);
        // Clicking the only tola of the filtered village stores its habitation ID, 2001010101.
        assertEquals("2001010101", LocalPreferences.getCurrentHabitationID(app));

        signIn("monitor", "monitor123");
        // The monitor opens village 20010101 directly through the "villageId" extra and sees two
        // habitations.
        Intent intent = new Intent(app, HabitationListActivity.class).putExtra("villageId", "20010101");
        habitations = Robolectric.buildActivity(HabitationListActivity.class, intent).setup().get();
        tolas = habitations.findViewById(R.id.habitation_list_recycler_view);
        assertEquals(2, tolas.getAdapter().getItemCount());
        clickRow(tolas, 1);
        // A monitor goes to monitoring selection instead of the survey, and row 1 sets habitation
        // 2001010102.
        next(MonitioringSelectionActivity.class);
        assertEquals("2001010102", LocalPreferences.getCurrentHabitationID(app));
    }
}
