/*
 * Drives the surveyor's household survey on one habitation, from the start button through the
 * household and child forms, the submit checks and the upload to the stub server, then the survey
 * lists, details and edit screens. The household screen is held in the overall controller: survey
 * sets it, household and child walk their forms page by page with Next and hand the result back
 * through back, and submit closes it. Saved data is read back through CommonMethods and the
 * server's copy through stored. A test that changes the default time zone relies on
 * restoreTimeZone to put it back afterwards.
 */
package com.selderix.jharkhand;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.karumi.dexter.DexterActivity;
import com.selderix.jharkhand.activities.ChildrenInformationDetailsActivity;
import com.selderix.jharkhand.activities.ChildrenInformationEntryActivity;
import com.selderix.jharkhand.activities.ChildrenSurveyedActivity;
import com.selderix.jharkhand.activities.HabitationListActivity;
import com.selderix.jharkhand.activities.HouseholdInformationDetailsActivity;
import com.selderix.jharkhand.activities.HouseholdInformationEntryActivity;
import com.selderix.jharkhand.activities.OverallHouseInformationActivity;
import com.selderix.jharkhand.activities.SurveyMainActivity;
import com.selderix.jharkhand.activities.SurveyYearActivity;
import com.selderix.jharkhand.activities.VillagesListActivity;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.HouseholdInformation;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

/** Household survey: start, household and child forms, submit and upload, lists, details and edit. */
public class HouseholdSurveyJobsTest extends AppTestCase {

    /**
     * The habitation reached by surveyHome; saved households are looked up under it and the
     * refusal text names it.
     */
    private static final String HABITATION = "2001010101";
    /**
     * Twelve zeros, one for each box of BAND: an age band with nobody in it.
     */
    private static final String Z = "0 0 0 0 0 0 0 0 0 0 0 0";
    /** An age band page's boxes: population, govt, private affiliated, non-affiliated, never enrolled, dropout; boys, girls. */
    private static final int[] BAND = {R.id.editTextPopulationBoys, R.id.editTextPopulationGirls,
            R.id.editTextAgeEnrolmentGovtBoys, R.id.editTextAgeEnrolmentGovtGirls,
            R.id.editTextAgeEnrolmentPrivateAffiliatedBoys, R.id.editTextAgeEnrolmentPrivateAffiliatedGirls,
            R.id.editTextAgeEnrolmentPrivateNonAffiliatedBoys, R.id.editTextAgeEnrolmentPrivateNonAffiliatedGirls,
            R.id.editTextAgeNeverEnrolledBoys, R.id.editTextAgeNeverEnrolledGirls,
            R.id.editTextAgeDropoutBoys, R.id.editTextAgeDropoutGirls};

    /**
     * Captured when the test object is built, before any test changes the default zone.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    /** The household survey screen in use. */
    private ActivityController<OverallHouseInformationActivity> overall;

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void startingAHouseholdAsksTheApproxCountAndTheLocation() {
        // The returned shadow lets the test send a later GPS fix.
        ShadowLocationManager locations = gps();
        SurveyMainActivity home = surveyHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.start_survey_fab).getVisibility());
        home.findViewById(R.id.start_survey_fab).performClick();
        next(OverallHouseInformationActivity.class);

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The count dialog cannot be cancelled, and an empty count keeps it open; the padded " 40
        // " is stored trimmed as "40".
        assertFalse(shadowOf(ask).isCancelable());
        ask.findViewById(R.id.buttonSubmitHouseholdCount).performClick();
        assertTrue(ask.isShowing());
        ((TextView) ask.findViewById(R.id.editTextApproxHouseholdSurvey)).setText(" 40 ");
        ask.findViewById(R.id.buttonSubmitHouseholdCount).performClick();
        assertFalse(ask.isShowing());
        assertEquals("40", CommonMethods.getHouseholdApproxCount(app, HABITATION));

        // Dexter asks through its own activity; the user grants the permission there.
        DexterActivity dexter = next(DexterActivity.class);
        // Before the grant the stored latitude is still "0.0"; once the permission result arrives
        // the last known fix 23.42, 85.33 is saved, and a later update to 23.5 replaces it after
        // the looper runs.
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        assertArrayEquals(fine, shadowOf(dexter).getLastRequestedPermission().requestedPermissions);
        assertEquals("0.0", LocalPreferences.getLastLocationLatitude(app));
        shadowOf(app).grantPermissions(fine);
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, fine,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("23.42 85.33", LocalPreferences.getLastLocationLatitude(app) + " " + LocalPreferences.getLastLocationLongitude(app));
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(23.5);
        locations.simulateLocation(moved);
        idle();
        assertEquals("23.5", LocalPreferences.getLastLocationLatitude(app));

        // The next household of the habitation is asked neither the count nor the permission.
        shadowOf(app).clearNextStartedActivities();
        // The started activities were cleared first, so the null below shows no permission screen
        // opened, and the same latest dialog shows no new count dialog appeared.
        home.findViewById(R.id.start_survey_fab).performClick();
        next(OverallHouseInformationActivity.class);
        assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void householdFormRefusesBadAnswersAndReturnsTheHousehold() {
        gps();
        survey(surveyHome());
        overall.get().findViewById(R.id.add_household_wise_info_btn).performClick();
        HouseholdInformationEntryActivity form = next(HouseholdInformationEntryActivity.class);
        // enter returns the box's error after Next: an empty code, the existing HH001 and a
        // five-digit phone number are each refused.
        assertEquals(lang(R.string.required_label), enter(form, R.id.household_code_et, ""));
        assertEquals(lang(R.string.household_code_unique_error_label), enter(form, R.id.household_code_et, "HH001"));
        enter(form, R.id.household_code_et, "HH101");
        assertEquals(lang(R.string.required_label), enter(form, R.id.name_of_head_of_household_et, " "));
        enter(form, R.id.name_of_head_of_household_et, "Ramesh Oraon");
        assertEquals(lang(R.string.enter_valid_phone_number_label), enter(form, R.id.phone_number_1, "98765"));
        enter(form, R.id.phone_number_1, "9876543210");
        // click answers and presses Next in one step; press(form, 4) passes the four pages that
        // need no answer here.
        click(form, R.id.gender_female_rb);
        press(form, 4);
        click(form, R.id.whether_family_bpl_yes_rb);

        View page = page(form);
        // The trailing space leaves the twelfth box, girls' dropouts, empty, as split with -1
        // keeps that empty string; the page refuses with the count mismatch toast.
        band(page, "1 0 1 0 0 0 0 0 0 0 0 ");
        press(form);
        assertEquals(lang(R.string.count_mismatch_error), toast());
        // Two boys declared but only one placed in a category: Next keeps the same page.
        band(page, "2 0 1 0 0 0 0 0 0 0 0 0");
        press(form);
        assertSame(page, page(form));
        // Boys 2 = one government plus one dropout, girls 1 = one private affiliated, so this band
        // is accepted.
        band(page, "2 1 1 0 0 1 0 0 0 0 1 0");
        press(form);
        for (int i = 0; i < 4; i++) {
            band(page(form), "1 0 1 0 0 0 0 0 0 0 0 0");
            press(form);
        }
        // The page after the five bands totals them: boys 2 + 1 + 1 + 1 + 1 = 6, and the one
        // dropout boy from the first band.
        assertEquals("6 1", text(page(form), R.id.editTextPopulationBoys) + " " + text(page(form), R.id.editTextAgeDropoutBoys));
        press(form);

        // Migration is pre-selected from its own answer, "no" by default.
        assertTrue(((RadioButton) page(form).findViewById(R.id.whether_family_migrated_no_rb)).isChecked());
        // The yes button answers the last page and finishes the form; the position 23.42, 85.33
        // comes from gps.
        click(form, R.id.whether_family_migrated_yes_rb);
        HouseholdInformation household = (HouseholdInformation) shadowOf(form).getResultIntent().getSerializableExtra("householdInformation");
        assertEquals("HH101 2 2 2 " + HABITATION + " 23.42 85.33", household.getHouseholdCode() + " " + household.getGender() + " "
                + household.getWhetherFamilyBPL() + " " + household.getIsFamilyMigrated() + " " + household.getHabitationID() + " "
                + household.getLatitude() + " " + household.getLongitude());
        back(form);
        assertEquals("HH101 - Ramesh Oraon", text(overall.get(), R.id.add_household_wise_info_btn));
        // With a household and no child, submit stays disabled.
        assertFalse(overall.get().findViewById(R.id.submit_overall_information_btn).isEnabled());
    }

    @Test
    public void childFormRefusesBadAnswersAndReturnsTheChild() {
        survey(surveyHome());
        // Only the second age band, called 6-10 in the submit test, has children: one dropout boy
        // and one never-enrolled girl.
        household("HH102", null, 0, 0, Z, "1 1 0 0 0 0 0 0 0 1 1 0", Z, Z, Z);
        // Child 1 is added first, so the form below has an earlier child whose serial and parents
        // it can use.
        child("1", 2011, R.id.cw_gender_male_rb, 1);
        overall.get().findViewById(R.id.add_child_wise_info_btn).performClick();
        ChildrenInformationEntryActivity form = next(ChildrenInformationEntryActivity.class);
        // The first page shows the household code and takes no answer.
        assertEquals("HH102", text(page(form), R.id.children_household_code_et));
        press(form);
        // Serial 1 is already taken by the child added above.
        assertEquals(lang(R.string.duplicate_sno_error_label), enter(form, R.id.cw_sno_et, "1"));
        enter(form, R.id.cw_sno_et, "2");
        enter(form, R.id.cw_name_of_child_et, "Sunita Oraon");
        // The parents' names come from the child before.
        assertEquals("Suresh Oraon", text(page(form), R.id.cw_fathers_name_et));
        press(form, 2);
        assertEquals(lang(R.string.enter_valid_aadhaar_number_label), enter(form, R.id.cw_aadhar_number_et, "12345"));
        enter(form, R.id.cw_aadhar_number_et, "123456789012");
        born(page(form), 2010);
        // The age is worked out from the picked birth date; typing a different age asks for
        // confirmation through the box's error.
        assertEquals("9", text(page(form), R.id.cw_age_et));
        assertEquals(lang(R.string.sure_to_confirm_age_label), enter(form, R.id.cw_age_et, "10"));
        enter(form, R.id.cw_age_et, "9");
        click(form, R.id.cw_gender_female_rb);
        press(form, 2);

        View page = page(form);
        select(form, R.id.cw_educational_status_spinner, 0);
        // Educational status 0 locks the dropout class and 1 unlocks it; dropout class 8 is then
        // refused for this age, and status 0 is put back.
        assertFalse(page.findViewById(R.id.cw_dropout_class_spinner).isEnabled());
        select(form, R.id.cw_educational_status_spinner, 1);
        assertTrue(page.findViewById(R.id.cw_dropout_class_spinner).isEnabled());
        select(form, R.id.cw_dropout_class_spinner, 8);
        press(form);
        assertEquals(lang(R.string.age_dropout_validation_message), toast());
        select(form, R.id.cw_educational_status_spinner, 0);
        press(form);
        page = page(form);
        // Next does nothing on the child-status page until one of its choices, the first child of
        // linearLayoutChildStatus, is clicked.
        press(form);
        assertSame(page, page(form));
        ((ViewGroup) page.findViewById(R.id.linearLayoutChildStatus)).getChildAt(0).performClick();
        press(form, 2);
        // Plan position 0 is refused with a toast; position 4 is accepted and finishes the form.
        select(form, R.id.plan_enrolment_status_spinner, 0);
        press(form);
        assertEquals(lang(R.string.please_select_valid_enrolment_plan), toast());
        select(form, R.id.plan_enrolment_status_spinner, 4);
        press(form);

        ChildInformation child = (ChildInformation) shadowOf(form).getResultIntent().getSerializableExtra("childInformation");
        // The double space is the empty dropout class of a child who never enrolled.
        assertEquals("2 Sunita Oraon 9 2 45  68 257", child.getSno() + " " + child.getNameOfChild() + " " + child.getAge() + " "
                + child.getGender() + " " + child.getEducationStatus() + " " + child.getDropoutClass() + " " + child.getChildStatus() + " " + child.getEnrolPlan());
        back(form);
        // The second child in the list makes submit available.
        assertEquals(2, count(overall.get(), R.id.overall_child_information_recycler_view));
        assertTrue(overall.get().findViewById(R.id.submit_overall_information_btn).isEnabled());
    }

    @Test
    public void submitChecksTheChildrenThenSavesAndUploadsTheHousehold() {
        // Local time is made afternoon, where a 12-hour clock would store the hour wrongly.
        int offset = (39 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));

        survey(surveyHome());
        View submit = overall.get().findViewById(R.id.submit_overall_information_btn);
        // Declared: a dropout boy and a never-enrolled boy aged 6-10; the children are a boy and a girl.
        household("HH102", null, 0, 0, Z, "2 0 0 0 0 0 0 0 1 0 1 0", Z, Z, Z);
        // Submit stays off with the household alone and still with one child.
        assertFalse(submit.isEnabled());
        child("1", 2011, R.id.cw_gender_male_rb, 1);
        assertFalse(submit.isEnabled());
        child("2", 2010, R.id.cw_gender_female_rb, 0);
        // Each refusal below rewrites only the bands of the same household, code and head null
        // leaving those pages as they were, until the counts match a dropout boy born 2011 and a
        // never-enrolled girl born 2010.
        submit.performClick();
        // Two boys declared against a boy and a girl: the gender check fails first.
        assertEquals(lang(R.string.children_and_household_gender_info_mismatch), toast());
        household(null, null, 0, 0, Z, "1 1 0 0 0 0 0 0 0 0 1 1", Z, Z, Z);
        submit.performClick();
        // A boy and a girl, both declared dropouts, against one dropout and one never enrolled:
        // the categories do not match.
        assertEquals(lang(R.string.children_and_household_info_mismatch), toast());
        household(null, null, 0, 0, Z, "1 0 0 0 0 0 0 0 0 0 1 0", "0 1 0 0 0 0 0 0 0 1 0 0", Z, Z);
        submit.performClick();
        // The girl is declared in the next band, so the 6-10 count differs from the children of
        // that age.
        assertEquals(lang(R.string.age_6_10_count_mismatch), toast());
        household(null, null, 0, 0, Z, "1 1 0 0 0 0 0 0 0 1 1 0", Z, Z, Z);
        submit();

        HouseholdInformation saved = saved("HH102");
        assertEquals("0", saved.getUploadStatus());
        // Characters 11 and 12 of the surveyed date are read as the hour; at 15:00 local a 12-hour
        // clock would give 03 and fail the bound of 13.
        assertTrue(Integer.parseInt(saved.getSurveyedDate().substring(11, 13)) >= 13);
        assertTrue(Integer.parseInt(CommonMethods.getChildInformationUnderHouseholdList(app, "HH102", HABITATION).get(0).getSurveyedDate().substring(11, 13)) >= 13);

        runStartedServices();
        // The server id is set on upload; until then getId is empty.
        idleUntil("the upload", () -> !saved("HH102").getId().isEmpty());
        saved = saved("HH102");
        // After upload the household has server id 5002 and status "1", where it was "0" right
        // after submit.
        assertEquals("5002 1", saved.getId() + " " + saved.getUploadStatus());
        JsonArray sent = stored().getAsJsonArray("children");
        assertEquals("HH102 2", stored().get("household_code").getAsString() + " " + sent.size());
        // A child with survey id 6007 is compared with index 0 of the server's children, 6008 with
        // index 1, so each local serial must equal the s_no stored at its place.
        for (ChildInformation c : CommonMethods.getChildInformationUnderHouseholdList(app, "HH102", HABITATION)) {
            // The server numbers the children 6007, 6008 in the order it stores them.
            assertEquals(c.getSno(), sent.get(Integer.parseInt(c.getChildSurveyID()) - 6007).getAsJsonObject().get("s_no").getAsString());
        }
    }

    @Test
    public void listsShowCountsSearchFilterAndUploadMarks() {
        SurveyMainActivity home = surveyHome();
        survey(home);
        household("HH103", null, 0, 0, Z, Z, Z, Z, Z);
        submit();
        // The back office removes the habitation (the first one), so the server refuses the upload.
        synchronized (server) {
            server.data().getAsJsonArray("habitations").remove(0);
        }
        runStartedServices();
        // The refusal is the server's text shown in a toast, so waiting for it ends once the
        // failed upload has been handled.
        String refusal = "Habitation " + HABITATION + " does not exist or is not in your area";
        idleUntil("the refusal", () -> refusal.equals(toast()));
        survey(home);
        // HH104 is surveyed after the refusal and no services are run again, so it stays pending
        // on the device.
        household("HH104", null, 0, 0, Z, Z, Z, Z, Z);
        submit();

        home.findViewById(R.id.children_surveyed_btn).performClick();
        ChildrenSurveyedActivity lists = next(ChildrenSurveyedActivity.class);
        RecyclerView list = lists.findViewById(R.id.children_surveyed_recycler_view);
        // Six children, all approved, and the approx count of 40 answered in the first survey's
        // dialog.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(lang(R.string.total_survey_label) + ": 6", text(lists, R.id.textViewTotalSurvey));
        assertEquals(lang(R.string.approved_label) + ": 6", text(lists, R.id.textViewApprovedCount));
        assertEquals(lang(R.string.pending_label) + ": 0", text(lists, R.id.textViewPendingCount));
        assertEquals(lang(R.string.no_of_approx_household) + ": 40", text(lists, R.id.textViewHouseholdApproxCount));
        assertEquals(R.drawable.ic_done_all_unicef_blue_24dp, mark(row(list, 0), R.id.status_marker_children_surveyed_iv));
        // Searching "Ra" keeps two of the six children; clearing the box restores the full list.
        type(lists, R.id.editTextSearchChildren, "Ra");
        assertEquals(2, list.getAdapter().getItemCount());
        type(lists, R.id.editTextSearchChildren, "");

        lists.findViewById(R.id.linearLayoutHouseholdList).performClick();
        // Three households: HH104 on top with the pending label and gray tick, HH103 with the red
        // cross of the refused upload, the third with the blue double tick.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("HH104 " + lang(R.string.pending_label), text(row(list, 0), R.id.household_code_household_surveyed_tv) + " " + text(row(list, 0), R.id.textViewStatus));
        assertEquals(R.drawable.ic_done_gray_24dp, mark(row(list, 0), R.id.status_marker_household_surveyed_iv));
        assertEquals(R.drawable.ic_close_red_24dp, mark(row(list, 1), R.id.status_marker_household_surveyed_iv));
        assertEquals(R.drawable.ic_done_all_unicef_blue_24dp, mark(row(list, 2), R.id.status_marker_household_surveyed_iv));

        // The second entry of the filter dialog narrows the households to two, and the children
        // list then shows its empty-data frame.
        lists.findViewById(R.id.children_surveyed_start_survey_fab).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        lists.findViewById(R.id.linearLayoutChildrenList).performClick();
        assertEquals(View.VISIBLE, lists.findViewById(R.id.no_children_data_frame_layout).getVisibility());

        // HH103's approval is none of pending, approved or disapproved: a recycled row shows no label for it.
        sql("UPDATE HouseholdInformationTable SET approvalStatus = ? WHERE householdCode = ?", "0", "HH103");
        // The first filter entry shows both households again, so the list has a row at position 1
        // to rebind.
        lists.findViewById(R.id.children_surveyed_start_survey_fab).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        lists.findViewById(R.id.linearLayoutHouseholdList).performClick();
        // A view bound to row 0 and then to row 1 must clear the status label rather than keep row
        // 0's.
        assertEquals("", text(rebound(list, 0, 1), R.id.textViewStatus));
    }

    @Test
    public void detailsShowTheHouseholdAndChildrenAndEditResubmits() {
        SurveyMainActivity home = surveyHome();
        survey(home);
        // HH105 answers gender other and BPL yes, with one dropout boy aged 6-10 matching its
        // single child.
        household("HH105", null, R.id.gender_other_rb, R.id.whether_family_bpl_yes_rb, Z, "1 0 0 0 0 0 0 0 0 0 1 0", Z, Z, Z);
        child("1", 2011, R.id.cw_gender_male_rb, 1);
        submit();
        runStartedServices();
        idleUntil("the upload", () -> !saved("HH105").getId().isEmpty());

        home.findViewById(R.id.children_surveyed_btn).performClick();
        ChildrenSurveyedActivity lists = next(ChildrenSurveyedActivity.class);
        RecyclerView list = lists.findViewById(R.id.children_surveyed_recycler_view);
        type(lists, R.id.editTextSearchChildren, "Ravi");
        clickRow(list, 0);
        ChildrenInformationDetailsActivity child = next(ChildrenInformationDetailsActivity.class);
        // Ravi belongs to the downloaded household, and his details list the five other children
        // of it.
        assertEquals("Ravi Kumar", detail(child.findViewById(R.id.linearLayoutChildDetails), lang(R.string.name_of_child_label)));
        assertEquals(5, count(child, R.id.cw_other_children_in_household_recycler_view));

        type(lists, R.id.editTextSearchChildren, "");
        lists.findViewById(R.id.linearLayoutHouseholdList).performClick();
        clickRow(list, 0);
        HouseholdInformationDetailsActivity details = next(HouseholdInformationDetailsActivity.class);
        ViewGroup rows = details.findViewById(R.id.linearLayoutHouseholdDetails);
        // HH105 is the first household row, with gender and BPL shown in words.
        assertEquals("HH105", detail(rows, lang(R.string.household_code_label)));
        assertEquals(lang(R.string.other_label), detail(rows, lang(R.string.gender_label)));
        assertEquals(lang(R.string.yes_label), detail(rows, lang(R.string.whether_family_bpl_label)));
        assertEquals(1, count(details, R.id.show_children_in_household_recycler_view));

        // Edit from the row's popup menu restarts the household screen with HH105's code, head
        // "Head of HH105" and its one child.
        row(list, 0).findViewById(R.id.options_menu_household_surveyed_tv).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_single_household_edit));
        overall = start(OverallHouseInformationActivity.class);
        assertEquals("HH105 - Head of HH105", text(overall.get(), R.id.add_household_wise_info_btn));
        assertEquals(1, count(overall.get(), R.id.overall_child_information_recycler_view));
        // Only the head is changed; gender and BPL pass 0 and no bands are given, so those pages
        // are passed with Next and keep the first survey's answers.
        household(null, "Meena Devi", 0, 0);
        submit();
        HouseholdInformation saved = saved("HH105");
        // The edit sets the upload status back to "0", and two households are still stored
        // locally, so the record was replaced, not added.
        assertEquals("Meena Devi 3 2 0", saved.getHouseholdHead() + " " + saved.getGender() + " " + saved.getWhetherFamilyBPL() + " " + saved.getUploadStatus());
        assertEquals(2, CommonMethods.getHouseholdInformationList(app, null).size());
        runStartedServices();
        idleUntil("the update", () -> "Meena Devi".equals(stored().get("household_head").getAsString()));
        // The server still holds two households, so the resubmission updated HH105 there too.
        assertEquals(2, server.data().getAsJsonArray("households").size());
    }

    // ---------------------------------------------------------------------------------------

    /** Turns GPS on, last known at 23.42, 85.33. */
    private ShadowLocationManager gps() {
        // A new household takes this last known fix as its position.
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.42);
        fix.setLongitude(85.33);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return locations;
    }

    /** Signs the surveyor in and goes to the survey home of Upar Tola. */
    private SurveyMainActivity surveyHome() {
        // Filtering villages by "Pith" makes Pithoria the first row.
        signIn("surveyor", "surveyor123").findViewById(R.id.start_button).performClick();
        next(SurveyYearActivity.class).findViewById(R.id.survey_year_next_btn).performClick();
        VillagesListActivity villages = next(VillagesListActivity.class);
        type(villages, R.id.editTextSearchVillage, "Pith");
        clickRow(villages.findViewById(R.id.villages_list_recycler_view), 0);
        clickRow(next(HabitationListActivity.class).findViewById(R.id.habitation_list_recycler_view), 0);
        return next(SurveyMainActivity.class);
    }

    /** Starts a household survey with the permission granted, answering the count dialog if asked. */
    private void survey(SurveyMainActivity home) {
        // Granting first keeps the permission screen away; the count dialog is answered only if
        // the latest dialog is a showing count dialog, since later households of the habitation
        // are not asked.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.findViewById(R.id.start_survey_fab).performClick();
        overall = start(OverallHouseInformationActivity.class);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        if (ask != null && ask.isShowing() && ask.findViewById(R.id.editTextApproxHouseholdSurvey) != null) {
            ((TextView) ask.findViewById(R.id.editTextApproxHouseholdSurvey)).setText("40");
            ask.findViewById(R.id.buttonSubmitHouseholdCount).performClick();
        }
    }

    /**
     * Walks the household form: a new code (head "Head of" it), a new head, gender and BPL
     * buttons and the five age bands where given, Next on the rest; then back to the caller.
     */
    private void household(String code, String head, int gender, int bpl, String... bands) {
        overall.get().findViewById(R.id.add_household_wise_info_btn).performClick();
        HouseholdInformationEntryActivity form = next(HouseholdInformationEntryActivity.class);
        // The index says which page is showing: 0 code, 1 head, 3 gender, 8 BPL, 9 to 13 the five
        // age bands, the rest passed with Next; the assert fails once a seventeenth page needs
        // Next.
        for (int i = 0; !form.isFinishing(); i++) {
            View page = page(form);
            if (i == 0 && code != null) {
                set(page, R.id.household_code_et, code);
            } else if (i == 1 && (code != null || head != null)) {
                set(page, R.id.name_of_head_of_household_et, head != null ? head : "Head of " + code);
            } else if (i == 3 && gender != 0 || i == 8 && bpl != 0) {
                page.findViewById(i == 3 ? gender : bpl).performClick();
            } else if (i >= 9 && i < 14 && bands.length > 0) {
                band(page, bands[i - 9]);
            }
            press(form);
            assertTrue(i < 16);
        }
        // back hands the finished form's household to the survey screen.
        back(form);
    }

    /** Adds a child born on 1 May of the year through the child form; status 0 = never enrolled, 1 = dropped out. */
    private void child(String sno, int born, int gender, int status) {
        overall.get().findViewById(R.id.add_child_wise_info_btn).performClick();
        ChildrenInformationEntryActivity form = next(ChildrenInformationEntryActivity.class);
        // Index 0 is the household-code page, which takes no answer, hence null and 0 in front;
        // pages 1 to 5 take these texts in order.
        String[] texts = {null, sno, "Child " + sno, "Suresh Oraon", "Geeta Oraon", "123456789012"};
        int[] ids = {0, R.id.cw_sno_et, R.id.cw_name_of_child_et, R.id.cw_fathers_name_et, R.id.cw_mothers_name_et, R.id.cw_aadhar_number_et};
        for (int i = 0; !form.isFinishing(); i++) {
            View page = page(form);
            if (i > 0 && i < 6) {
                set(page, ids[i], texts[i]);
            } else if (i == 6) {
                born(page, born);
            } else if (i == 7) {
                page.findViewById(gender).performClick();
            } else if (i == 10 || i == 13) {
                // Page 10 takes the given educational status and page 13 plan position 4, which
                // the child form test shows is accepted; page 11 clicks the first child status.
                select(form, i == 10 ? R.id.cw_educational_status_spinner : R.id.plan_enrolment_status_spinner, i == 10 ? status : 4);
            } else if (i == 11) {
                ((ViewGroup) page.findViewById(R.id.linearLayoutChildStatus)).getChildAt(0).performClick();
            }
            press(form);
            // Fails once a fifteenth Next would be needed.
            assertTrue(i < 14);
        }
        back(form);
    }

    /** Submits the household and closes the thank-you dialog, which closes the screen. */
    private void submit() {
        // Passing the submit checks shows the thank-you dialog; its OK button finishes the survey
        // screen.
        overall.get().findViewById(R.id.submit_overall_information_btn).performClick();
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(lang(R.string.thankyou_message), text(thanks.getWindow().getDecorView(), R.id.textViewMessage));
        thanks.findViewById(R.id.ok_button).performClick();
        assertTrue(overall.get().isFinishing());
    }

    private JsonObject stored() {
        synchronized (server) {
            // Index 1 is the household uploaded after the one the server starts with; the deep
            // copy lets the caller read it after the lock is released.
            return server.data().getAsJsonArray("households").get(1).getAsJsonObject().deepCopy();
        }
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type) {
        // Waits until the app starts an activity, checks it is the expected class, then builds it
        // from that intent through create, start and resume so the test can later pause and resume
        // it.
        idleUntil(type.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Plays the system's return from a form: the caller gets the result, then resumes. */
    private void back(Activity form) {
        assertTrue(form.isFinishing());
        // Pause, result, then resume is the order the system uses for a returning form, so the
        // screen reads the result before it resumes.
        overall.pause();
        shadowOf(overall.get()).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        overall.resume();
    }

    /** Types into the current page's box and presses Next; returns the box's error. */
    private static String enter(Activity form, int id, String text) {
        View page = page(form);
        set(page, id, text);
        press(form);
        // null means the box shows no error after Next.
        CharSequence error = ((EditText) page.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static void click(Activity form, int id) {
        page(form).findViewById(id).performClick();
        press(form);
    }

    private static void band(View page, String counts) {
        // The limit -1 keeps trailing empty strings, so a string ending in a space still yields
        // twelve values, the last one empty.
        String[] values = counts.split(" ", -1);
        for (int i = 0; i < BAND.length; i++) {
            set(page, BAND[i], values[i]);
        }
    }

    private static void select(Activity form, int id, int position) {
        ((Spinner) page(form).findViewById(id)).setSelection(position);
        page(form);
    }

    /** Picks 1 May of the year in the birth date's picker. */
    private static void born(View page, int year) {
        // DatePicker months count from 0, so month 4 is May.
        page.findViewById(R.id.cw_date_of_birth_et).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) picker.findViewById(R.id.dialog_date_picker)).updateDate(year, 4, 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static int mark(View row, int id) {
        // Drawables are compared by the resource id they were created from.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String detail(ViewGroup rows, String title) {
        // Returns the subtitle of the first row whose title matches exactly, or null when none
        // does; rows without a title view are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView titleView = rows.getChildAt(i).findViewById(R.id.textViewTitle);
            if (titleView != null && titleView.getText().toString().equals(title)) {
                return text(rows.getChildAt(i), R.id.textViewSubTitle);
            }
        }
        return null;
    }

    private HouseholdInformation saved(String code) {
        // A household is looked up by its code within HABITATION only.
        return CommonMethods.getHouseholdInformation(app, code, HABITATION);
    }

    private static int count(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void set(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String lang(int id) {
        // Expected texts come through the app's own language lookup, so they follow whichever
        // language the app has set.
        return CommonMethods.getLanguageText(app, id);
    }
}
