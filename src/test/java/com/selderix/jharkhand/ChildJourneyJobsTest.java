/*
 * Drives the app's screens from sign-in through the village and habitation lists to the per-child
 * jobs of planning, enrolment, follow-up monitoring, training-centre monitoring and mainstreaming,
 * then checks what the stub server has stored. Each test reaches its screen through
 * openHabitation, finds rows by the child's name rather than by index, and fills and saves a form.
 * It then runs the started services and waits until the matching local list for status "0" is
 * empty. Last, it reads the child's record back from the server's data through detail, inside
 * synchronized (server).
 */
package com.selderix.jharkhand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selderix.jharkhand.activities.ChildrenEnroledActivity;
import com.selderix.jharkhand.activities.ChildrenMainStreamActivity;
import com.selderix.jharkhand.activities.ChildrenMainStreamEntryActivity;
import com.selderix.jharkhand.activities.ChildrenMonitoredActivity;
import com.selderix.jharkhand.activities.ChildrenMonitoringEntryActivity;
import com.selderix.jharkhand.activities.ChildrenSurveyedActivity;
import com.selderix.jharkhand.activities.EnrolDetailsEntryActivity;
import com.selderix.jharkhand.activities.HabitationListActivity;
import com.selderix.jharkhand.activities.LoginUserTypeActivity;
import com.selderix.jharkhand.activities.MonitioringSelectionActivity;
import com.selderix.jharkhand.activities.PlanningDetailsEntryActivity;
import com.selderix.jharkhand.activities.SchoolListActivity;
import com.selderix.jharkhand.activities.SubMonitoringSelectionActivity;
import com.selderix.jharkhand.activities.SurveyMainActivity;
import com.selderix.jharkhand.activities.SurveyYearActivity;
import com.selderix.jharkhand.activities.TrainingCenterMonitoringEntryActivity;
import com.selderix.jharkhand.activities.TrainingChildrenMonitoredActivity;
import com.selderix.jharkhand.activities.VillagesListActivity;
import com.selderix.jharkhand.classes.CommonMethods;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Planning, enrolment, monitoring, training-centre monitoring and mainstreaming of surveyed children. */
public class ChildJourneyJobsTest extends AppTestCase {

    /** Signs in and goes, as the user does, to the first habitation of Pithoria (Upar Tola, which holds HH001). */
    private <T extends Activity> T openHabitation(String user, String password, int profileButton, Class<T> home) {
        // Passing 0 as profileButton skips the user-type screen, as the monitor tests do; the
        // planner must pick a profile button there.
        signIn(user, password).findViewById(R.id.start_button).performClick();
        if (profileButton != 0) {
            next(LoginUserTypeActivity.class).findViewById(profileButton).performClick();
        }
        // Only the first village row and the first habitation row are clicked, so the habitation
        // reached depends on the order the two lists show.
        next(SurveyYearActivity.class).findViewById(R.id.survey_year_next_btn).performClick();
        clickRow(next(VillagesListActivity.class).findViewById(R.id.villages_list_recycler_view), 0);
        clickRow(next(HabitationListActivity.class).findViewById(R.id.habitation_list_recycler_view), 0);
        // home must be the screen that the habitation click opens for the chosen profile:
        // SurveyMainActivity after the teacher button, MonitioringSelectionActivity after the
        // monitoring officer button or no profile.
        return next(home);
    }

    /** A child of HH001 as the server holds it for getSurveyDetails. */
    private JsonObject child(String child) {
        // Only the first household of the server's households array is searched, so a child of any
        // other household ends in the AssertionError below; callers that change the returned
        // object do it inside synchronized (server).
        for (JsonElement c : server.data().getAsJsonArray("households").get(0).getAsJsonObject().getAsJsonArray("children")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(child)) {
                return c.getAsJsonObject();
            }
        }
        throw new AssertionError("no child " + child);
    }

    /**
     * Reads one string field of one section of a child's server record, as in detail("6001",
     * "planning_details", "planning_status"); a missing section or key gives null from Gson and so
     * a NullPointerException, not a null result.
     */
    private String detail(String child, String part, String key) {
        synchronized (server) {
            return child(child).getAsJsonObject(part).get(key).getAsString();
        }
    }

    @Test
    public void plannerPlansAChildAndThePlanReachesTheServer() {
        openHabitation("planner", "planner123", R.id.buttonLoginAsSchoolTeacher, SurveyMainActivity.class)
                .findViewById(R.id.children_surveyed_btn).performClick();
        ChildrenSurveyedActivity children = next(ChildrenSurveyedActivity.class);
        RecyclerView list = children.findViewById(R.id.children_surveyed_recycler_view);
        // All six children of the habitation are listed for planning, and Ravi's monitor button is
        // hidden before any plan exists.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(View.GONE, rowView(list, "Ravi Kumar", R.id.monitor_child_children_surveyed_btn).getVisibility());
        rowView(list, "Ravi Kumar", R.id.planning_child_children_surveyed_btn).performClick();

        PlanningDetailsEntryActivity plan = next(PlanningDetailsEntryActivity.class);
        Spinner choice = plan.findViewById(R.id.plan_enrolment_status_spinner);
        // The plan spinner opens on "Government school"; position 6 is chosen instead, and the
        // server is later checked for the code 259 in enroll_plan.
        assertEquals("Government school", choice.getSelectedItem());
        choice.setSelection(6);
        plan.findViewById(R.id.buttonSavePlanningData).performClick();
        // After a save the form stays open but locks itself: both the save button and the spinner
        // are disabled.
        assertFalse(plan.findViewById(R.id.buttonSavePlanningData).isEnabled());
        assertFalse(choice.isEnabled());
        // Saving only stores the plan locally; the wait ends once, after the started services run,
        // no planning record with status "0" is left.
        runStartedServices();
        idleUntil("the plan sent", () -> CommonMethods.getPlanningInformationList(app, "0").isEmpty());
        assertEquals("1", detail("6001", "planning_details", "planning_status"));
        assertEquals("259", detail("6001", "planning_details", "enroll_plan"));
    }

    @Test
    public void plannerEnrolsAChildAndRecordsANoAdmission() {
        // Sita is fourteen: old enough for class 9, not for class 10.
        synchronized (server) {
            // Changed on the server before sign-in, so the child record served for
            // getSurveyDetails already carries age 14 when the habitation is opened.
            child("6002").addProperty("age", "14");
        }
        openHabitation("planner", "planner123", R.id.buttonLoginAsMonitoringOfficer, MonitioringSelectionActivity.class)
                .findViewById(R.id.childrenEnrolmentButton).performClick();
        RecyclerView list = next(ChildrenEnroledActivity.class).findViewById(R.id.children_surveyed_recycler_view);
        // Mohan's button already reads Enrolled, so only Sita and Ravi are enrolled in this test.
        assertEquals("Enrolled", ((TextView) rowView(list, "Mohan Kumar", R.id.enrol_child_children_surveyed_btn)).getText().toString());
        rowView(list, "Sita Kumari", R.id.enrol_child_children_surveyed_btn).performClick();

        EnrolDetailsEntryActivity enrol = next(EnrolDetailsEntryActivity.class);
        ((Spinner) enrol.findViewById(R.id.enrolment_status_spinner)).setSelection(6);
        // Typing the UDISE code fills the school name without any other input; 20010101001
        // resolves to Government Middle School Pithoria.
        type(enrol, R.id.udise_code_of_school_et, "20010101001");
        assertEquals("Government Middle School Pithoria", text(enrol, R.id.name_of_school_et));
        // One ACTION_UP touch opens the date dialog; its positive button accepts the date it
        // shows, and the field fills only after the main looper runs, hence the wait.
        enrol.findViewById(R.id.date_of_admission_et).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("the admission date", () -> !text(enrol, R.id.date_of_admission_et).isEmpty());
        Spinner classes = enrol.findViewById(R.id.class_enrolment__spinner);
        // For a fourteen-year-old, class position 10 is refused with the age message and the
        // screen stays open; position 9 is then accepted and finishes it.
        classes.setSelection(10);
        enrol.findViewById(R.id.saveEnrolmentDetailsButton).performClick();
        assertEquals(app.getString(R.string.age_dropout_validation_message), ShadowToast.getTextOfLatestToast());
        classes.setSelection(9);
        enrol.findViewById(R.id.saveEnrolmentDetailsButton).performClick();
        assertTrue(enrol.isFinishing());
        // Reopening Sita's row must restore class position 9 once the looper has run the form's
        // loading.
        rowView(list, "Sita Kumari", R.id.enrol_child_children_surveyed_btn).performClick();
        EnrolDetailsEntryActivity reopened = next(EnrolDetailsEntryActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, ((Spinner) reopened.findViewById(R.id.class_enrolment__spinner)).getSelectedItemPosition());

        rowView(list, "Ravi Kumar", R.id.enrol_child_children_surveyed_btn).performClick();
        // Ravi's entry checks the other branch: status position 14 locks the school code and class
        // and opens the reason spinner.
        EnrolDetailsEntryActivity none = next(EnrolDetailsEntryActivity.class);
        ((Spinner) none.findViewById(R.id.enrolment_status_spinner)).setSelection(14);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(none.findViewById(R.id.udise_code_of_school_et).isEnabled());
        assertFalse(none.findViewById(R.id.class_enrolment__spinner).isEnabled());
        assertTrue(none.findViewById(R.id.reason_no_admission_spinner).isEnabled());
        ((Spinner) none.findViewById(R.id.reason_no_admission_spinner)).setSelection(2);
        none.findViewById(R.id.saveEnrolmentDetailsButton).performClick();
        assertTrue(none.isFinishing());

        // One wait covers both enrolments, since the status "0" list is empty only after Sita's
        // and Ravi's records are both sent.
        runStartedServices();
        idleUntil("both enrolments sent", () -> CommonMethods.getEnrolmentInformationList(app, "0").isEmpty());
        // Sita (6002) carries school, class and admission date; Ravi (6001) carries a no-admission
        // reason instead, and his school code arrives as an empty string.
        assertEquals("1", detail("6002", "enrolment_details", "admission_status"));
        assertEquals("1", detail("6001", "enrolment_details", "admission_status"));
        assertEquals("273", detail("6002", "enrolment_details", "where_enrol"));
        assertEquals("20010101001", detail("6002", "enrolment_details", "school_code"));
        assertEquals("Government Middle School Pithoria", detail("6002", "enrolment_details", "name_of_institute"));
        assertEquals("291", detail("6002", "enrolment_details", "enrolling_class"));
        assertFalse(detail("6002", "enrolment_details", "admission_date").isEmpty());
        assertEquals("281", detail("6001", "enrolment_details", "where_enrol"));
        assertEquals("296", detail("6001", "enrolment_details", "no_admission_reason"));
        assertEquals("", detail("6001", "enrolment_details", "school_code"));
    }

    @Test
    public void monitorFollowsUpAChildAndAChildWithSpecialNeeds() {
        // The sql update below runs after openHabitation, so the downloaded row exists to be
        // changed, and before the list opens, so the list reads the changed status.
        MonitioringSelectionActivity home = openHabitation("monitor", "monitor123", 0, MonitioringSelectionActivity.class);
        // The back office has not decided on Rani: her approval is none of pending, approved or disapproved.
        sql("UPDATE childInformationTable SET approvalStatus = ? WHERE nameOfChild = ?", "0", "Rani Kumari");
        home.findViewById(R.id.childrenMonitoringButton).performClick();
        SubMonitoringSelectionActivity menu = next(SubMonitoringSelectionActivity.class);
        menu.findViewById(R.id.childrenMonitoringButton).performClick();
        RecyclerView list = next(ChildrenMonitoredActivity.class).findViewById(R.id.children_surveyed_recycler_view);
        // Only two children are in this follow-up list; Rani's button already reads Monitored.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Monitored", ((TextView) rowView(list, "Rani Kumari", R.id.monitor_child_children_surveyed_btn)).getText().toString());
        int rani = position(list, "Rani Kumari");
        // With two rows, 1 - rani is the other child's position: a row view bound first to that
        // child and then to Rani must show an empty status, not the other child's label.
        assertEquals("", ((TextView) rebound(list, 1 - rani, rani).findViewById(R.id.textViewStatus)).getText().toString());
        rowView(list, "Mohan Kumar", R.id.monitor_child_children_surveyed_btn).performClick();
        ChildrenMonitoringEntryActivity entry = next(ChildrenMonitoringEntryActivity.class);
        // The learning-material question is hidden in this list and shown only in the home-based
        // list below.
        assertEquals(View.GONE, entry.findViewById(R.id.is_learning_material_received_radio_group).getVisibility());
        ((Spinner) entry.findViewById(R.id.follow_up_spinner)).setSelection(4);
        // The looper runs the follow-up spinner's reaction before the progress spinner is set, so
        // that reaction cannot overwrite the progress choice.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) entry.findViewById(R.id.learing_progress_spinner)).setSelection(2);
        entry.findViewById(R.id.saveMonitorDetailsButton).performClick();
        assertTrue(entry.isFinishing());
        // Reopening Mohan's entry checks that the saved progress, position 2, is loaded back.
        rowView(list, "Mohan Kumar", R.id.monitor_child_children_surveyed_btn).performClick();
        entry = next(ChildrenMonitoringEntryActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((Spinner) entry.findViewById(R.id.learing_progress_spinner)).getSelectedItemPosition());

        // menu is still the sub-menu screen opened earlier; its home-based button opens a list
        // that holds only Priya.
        menu.findViewById(R.id.homeBasedChildrenMonitoringButton).performClick();
        list = next(ChildrenMonitoredActivity.class).findViewById(R.id.children_surveyed_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        rowView(list, "Priya Kumari", R.id.monitor_child_children_surveyed_btn).performClick();
        entry = next(ChildrenMonitoringEntryActivity.class);
        assertEquals(View.VISIBLE, entry.findViewById(R.id.is_learning_material_received_radio_group).getVisibility());
        Spinner progress = entry.findViewById(R.id.learing_progress_spinner);
        ((Spinner) entry.findViewById(R.id.follow_up_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Follow-up position 1 locks the progress spinner and sets it to position 4 itself, which
        // the server later receives as 314.
        assertFalse(progress.isEnabled());
        assertEquals(4, progress.getSelectedItemPosition());
        entry.findViewById(R.id.is_learning_material_received_yes_rb).performClick();
        entry.findViewById(R.id.saveMonitorDetailsButton).performClick();

        runStartedServices();
        idleUntil("both follow-ups sent", () -> CommonMethods.getMonitoringInformationList(app, "0").isEmpty());
        // Mohan is 6003 and Priya 6004; each value below is what the server stored for the spinner
        // and radio choices made above.
        assertEquals("304", detail("6003", "monitoring_details", "last_followup_status"));
        assertEquals("312", detail("6003", "monitoring_details", "learning_progress"));
        assertEquals("301", detail("6004", "monitoring_details", "last_followup_status"));
        assertEquals("314", detail("6004", "monitoring_details", "learning_progress"));
        assertEquals("2", detail("6004", "monitoring_details", "child_received_materials"));
    }

    @Test
    public void plannerMonitorsTheTrainingCentreAndItsChildren() throws Exception {
        openHabitation("planner", "planner123", R.id.buttonLoginAsMonitoringOfficer, MonitioringSelectionActivity.class)
                .findViewById(R.id.childrenMonitoringButton).performClick();
        // One training centre is listed; the first save without a start date is refused with the
        // required error on that field, and the form stays open.
        next(SubMonitoringSelectionActivity.class).findViewById(R.id.specialTrainingCenterButton).performClick();
        RecyclerView schools = next(SchoolListActivity.class).findViewById(R.id.school_list_recycler_view);
        assertEquals(1, schools.getAdapter().getItemCount());
        clickRow(schools, 0);
        TrainingCenterMonitoringEntryActivity form = next(TrainingCenterMonitoringEntryActivity.class);
        form.findViewById(R.id.saveTrainingDetailsBtn).performClick();
        assertFalse(form.isFinishing());
        assertEquals(app.getString(R.string.required_label), ((TextView) form.findViewById(R.id.starting_date_of_center_et)).getError().toString());

        form.findViewById(R.id.childrenInTrainingCenterBtn).performClick();
        TrainingChildrenMonitoredActivity children = next(TrainingChildrenMonitoredActivity.class);
        RecyclerView list = children.findViewById(R.id.children_surveyed_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // A child's follow-up here opens in an alert dialog, not a screen, so it is reached
        // through the latest dialog.
        rowView(list, "Amit Kumar", R.id.monitor_child_children_surveyed_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.follow_up_spinner)).setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) dialog.findViewById(R.id.learing_progress_spinner)).setSelection(1);
        dialog.findViewById(R.id.saveMonitorDetailsButton).performClick();
        rowView(list, "Amit Kumar", R.id.monitor_child_children_surveyed_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reopening Amit's dialog must show the saved progress, position 1.
        assertEquals(1, ((Spinner) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.learing_progress_spinner)).getSelectedItemPosition());
        children.findViewById(R.id.submitMonitorDetails).performClick();
        // The children screen's result is handed to the form by hand: the test plays the system's
        // delivery of the for-result intent, result code and data back to the form.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(children).getResultCode(), shadowOf(children).getResultIntent());

        // With the start date picked and the teaching-module answer given, the same save that
        // failed now finishes the form.
        form.findViewById(R.id.starting_date_of_center_et).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("the start date", () -> !text(form, R.id.starting_date_of_center_et).isEmpty());
        String startDate = text(form, R.id.starting_date_of_center_et);
        form.findViewById(R.id.is_teaching_module_available_yes_rb).performClick();
        form.findViewById(R.id.saveTrainingDetailsBtn).performClick();
        assertTrue(form.isFinishing());

        runStartedServices();
        // Both the child's follow-up and the centre form must leave their status "0" lists before
        // the server is checked.
        idleUntil("the form and the child's follow-up sent", () -> CommonMethods.getMonitoringInformationList(app, "0").isEmpty()
                && CommonMethods.getTrainingCenterFormInformationList(app, "0").isEmpty());
        assertEquals("304", detail("6005", "monitoring_details", "last_followup_status"));
        assertEquals("311", detail("6005", "monitoring_details", "learning_progress"));
        // The centre form is read back through the server's own getMonitoringDetails answer for
        // user_id 102, which must hold exactly one entry; its key is not checked, only its fields.
        JsonObject forms = post("getMonitoringDetails", "user_id=102").getAsJsonObject("response").getAsJsonObject("monitoring");
        assertEquals(1, forms.size());
        JsonObject sent = forms.entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("20010101002", sent.get("school_code").getAsString());
        assertEquals(startDate, sent.get("center_start_date").getAsString());
        assertEquals("2", sent.get("teaching_modules_availability").getAsString());
        // additional_support_required is never answered in this test, so "1" is what the form
        // sends for that question when it is left alone.
        assertEquals("1", sent.get("additional_support_required").getAsString());
    }

    @Test
    public void monitorMainstreamsAMonitoredChild() {
        openHabitation("monitor", "monitor123", 0, MonitioringSelectionActivity.class)
                .findViewById(R.id.mainstreamButton).performClick();
        RecyclerView list = next(ChildrenMainStreamActivity.class).findViewById(R.id.children_mainstream_recycler_view);
        // Only Rani is offered for mainstreaming; the UDISE code fills the school name as on the
        // enrolment form, and saving needs no other answer to finish.
        assertEquals(1, list.getAdapter().getItemCount());
        rowView(list, "Rani Kumari", R.id.monitor_child_children_surveyed_btn).performClick();
        ChildrenMainStreamEntryActivity entry = next(ChildrenMainStreamEntryActivity.class);
        type(entry, R.id.udise_code_of_school_et, "20010101001");
        assertEquals("Government Middle School Pithoria", text(entry, R.id.name_of_school_et));
        entry.findViewById(R.id.saveMainStreamDetailsButton).performClick();
        assertTrue(entry.isFinishing());

        runStartedServices();
        idleUntil("the mainstreaming sent", () -> CommonMethods.getMainStreamingInformationList(app, "0").isEmpty());
        // Rani is 6006, the last of the six children in the server's first household.
        assertEquals("1", detail("6006", "mainstreaming_details", "mainstream_status"));
        assertEquals("20010101001", detail("6006", "mainstreaming_details", "mainstream_udise_code"));
        assertEquals("Government Middle School Pithoria", detail("6006", "mainstreaming_details", "mainstream_institute_name"));
    }

    /** What the stub server answers to a form POST. */
    private JsonObject post(String endpoint, String form) throws Exception {
        // Sends a raw form-encoded body straight to the stub server, bypassing the app, and parses
        // the whole reply as one JSON object; a reply that is not an object makes getAsJsonObject
        // throw.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Lays the list out and returns the view of the named child's row. */
    private static View rowView(RecyclerView list, String child, int id) {
        return row(list, position(list, child)).findViewById(id);
    }

    private static int position(RecyclerView list, String child) {
        // Scans rows from the top, laying each out through row, and returns the first whose name
        // matches exactly; of two children with the same name the upper row wins, and no match
        // fails the test.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((TextView) row(list, i).findViewById(R.id.child_name_children_surveyed_tv)).getText().toString().equals(child)) {
                return i;
            }
        }
        throw new AssertionError(child + " is not listed");
    }
}
