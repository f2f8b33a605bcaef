/*
 * Tests the catchment screens against the stub server: reaching a village from the drawer, its two
 * tabs of tagged and untagged habitations, tagging and untagging picked rows, creating a
 * habitation, and the offline refusals. A test opens a village screen, taps rows and the tab's
 * action button, then waits for the app to start the next village screen and reads it back tab by
 * tab through names(). Results are checked in three places: the lists, the server's tagged value
 * for its first user, and the number of habitations the survey's own list shows for the village.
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
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.selderix.jharkhand.activities.HabitationListActivity;
import com.selderix.jharkhand.activities.HabitationListForCatchmentActivity;
import com.selderix.jharkhand.activities.MainActivity;
import com.selderix.jharkhand.activities.VillagesListForAddingHabitation;
import com.selderix.jharkhand.classes.CommonMethods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The catchment area: the drawer entry, tagging, untagging and creating habitations. */
public class CatchmentJobsTest extends AppTestCase {

    /**
     * The search box narrows the three villages to one by the typed text. That row opens the
     * village screen, titled with the village name, with one habitation in each tab. A monitor's
     * drawer hides the catchment entry.
     */
    @Test
    public void drawerOpensTheVillagesAndAVillageItsTwoTabs() {
        MainActivity profile = signIn("surveyor", "surveyor123");
        openCatchmentFromDrawer(profile);
        VillagesListForAddingHabitation villages = next(VillagesListForAddingHabitation.class);
        RecyclerView list = villages.findViewById(R.id.villages_list_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        type(villages, R.id.editTextSearchVillage, "Suk");
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(list, 0);

        HabitationListForCatchmentActivity catchment = next(HabitationListForCatchmentActivity.class);
        TabLayout tabs = catchment.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("My catchment area", tabs.getTabAt(0).getText().toString());
        assertEquals("Add catchment area", tabs.getTabAt(1).getText().toString());
        assertEquals("Sukurhutu", catchment.textViewTopActionTitle.getText().toString());
        assertEquals(List.of("Bazar Tola"), names(tab(catchment, 0)));
        assertEquals(List.of("Nadi Tola"), names(tab(catchment, 1)));

        // Signing in again as monitor starts over from the login screen.
        MainActivity monitor = signIn("monitor", "monitor123");
        NavigationView drawer = monitor.findViewById(R.id.navigationView);
        assertFalse(drawer.getMenu().findItem(R.id.action_my_catchment_area).isVisible());
    }

    /**
     * Village 20010103 starts with nothing tagged. Picking both rows of the add tab and pressing
     * its button moves them to my catchment, sends both codes to the server and puts them in the
     * survey list.
     */
    @Test
    public void pickedHabitationsAreTaggedAndReachTheSurveyList() {
        HabitationListForCatchmentActivity catchment = openVillage("20010103");
        assertEquals(0, surveyListCount("20010103"));
        clickRow(tab(catchment, 1), 0);
        clickRow(tab(catchment, 1), 1);
        // The add tab's button tags the picked rows, and a new village screen opens with the
        // result.
        fab(catchment, 1).performClick();

        catchment = next(HabitationListForCatchmentActivity.class);
        assertEquals(List.of("School Tola", "Pahar Tola"), names(tab(catchment, 0)));
        assertEquals(List.of(), names(tab(catchment, 1)));
        // The server's tagged value holds both codes next to each other.
        assertTrue(serverTagged().contains("\"2001010301\",\"2001010302\""));
        assertEquals(2, surveyListCount("20010103"));
    }

    /**
     * Untagging the only tagged habitation of village 20010101 moves it back to the add tab and
     * removes it from the server and from the survey list.
     */
    @Test
    public void pickedHabitationsAreUntagged() {
        HabitationListForCatchmentActivity catchment = openVillage("20010101");
        clickRow(tab(catchment, 0), 0);
        fab(catchment, 0).performClick();

        catchment = next(HabitationListForCatchmentActivity.class);
        assertEquals(List.of(), names(tab(catchment, 0)));
        assertEquals(List.of("Upar Tola", "Niche Tola"), names(tab(catchment, 1)));
        assertFalse(serverTagged().contains("\"2001010101\""));
        assertEquals(0, surveyListCount("20010101"));
    }

    /**
     * Saving with no code marks the code field required and starts no request. A code the server
     * already has is refused with a toast, and the dialog stays open. A free code creates the
     * habitation, closes the dialog and lists it untagged in the add tab.
     */
    @Test
    public void newHabitationIsCreatedUntaggedAndATakenCodeIsRefused() {
        HabitationListForCatchmentActivity catchment = openVillage("20010103");
        catchment.findViewById(R.id.add_habitation_fab).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout rows = dialog.findViewById(R.id.linearLayouHabitationsName);
        // The dialog offers two name rows, filled here with an English and a Hindi name.
        assertEquals(2, rows.getChildCount());
        ((TextView) rows.getChildAt(0).findViewById(R.id.editTextHabitationName)).setText("Naya Tola");
        ((TextView) rows.getChildAt(1).findViewById(R.id.editTextHabitationName)).setText("नया टोला");
        TextView code = dialog.findViewById(R.id.editTextHabitationCode);
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals(app.getString(R.string.required_label), code.getError().toString());
        // No loading dialog shows that the empty code stopped the save before any request.
        assertFalse(loading());

        code.setText("2001010301");
        dialog.findViewById(R.id.btnSave).performClick();
        // The refusal comes from the server's reply, so the test waits for its toast.
        idleUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Habitation code 2001010301 already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        code.setText("2001010303");
        dialog.findViewById(R.id.btnSave).performClick();
        catchment = next(HabitationListForCatchmentActivity.class);
        assertEquals("Habitation created", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(List.of("School Tola", "Pahar Tola", "Naya Tola"), names(tab(catchment, 1)));
        synchronized (server) {
            assertTrue(server.data().getAsJsonArray("habitations").toString().contains("\"2001010303\""));
        }
    }

    /**
     * With no network, each of the three actions only shows the ask-for-internet toast: no new
     * screen, no create dialog, and no change on the server or in the local habitation list.
     */
    @Test
    public void offlineActionsAskForTheInternetAndChangeNothing() {
        HabitationListForCatchmentActivity catchment = openVillage("20010101");
        String tagged = serverTagged();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String message = app.getString(R.string.please_check_your_internet_connection);

        clickRow(tab(catchment, 1), 0);
        clickRow(tab(catchment, 0), 0);
        for (View action : new View[]{fab(catchment, 1), fab(catchment, 0), catchment.findViewById(R.id.add_habitation_fab)}) {
            // Resetting the toasts before each tap makes each assertion see that tap's own toast.
            ShadowToast.reset();
            action.performClick();
            assertEquals(message, ShadowToast.getTextOfLatestToast());
        }

        // Idles for a full second, so a reply to any request that did go out would arrive before
        // the checks.
        long end = System.currentTimeMillis() + 1000;
        idleUntil("a second for replies that should not come", () -> System.currentTimeMillis() > end);
        assertNull(shadowOf(app).getNextStartedActivity());
        // The latest alert dialog has no Save button, so the create dialog was not opened.
        assertNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnSave));
        assertEquals(tagged, serverTagged());
        // The local list for the village still has its one entry.
        assertEquals(1, CommonMethods.getHabitationListAll(app, "20010101", "1").size());
    }

    /**
     * A tapped row's scrim background must survive its view holder being bound again, as happens
     * when RecyclerView reuses a view; rebound builds a new holder and binds it twice to row 0.
     */
    @Test
    public void aCheckedRowStaysCheckedWhenItsViewIsRebound() {
        HabitationListForCatchmentActivity catchment = openVillage("20010101");
        for (int position : new int[]{0, 1}) {
            RecyclerView list = tab(catchment, position);
            clickRow(list, 0);
            assertEquals(app.getColor(R.color.colorScrim), ((ColorDrawable) rebound(list, 0, 0).getBackground()).getColor());
        }
    }

    /**
     * After a recreate, the fragment manager's restored tab fragments must each show their own
     * habitation again.
     */
    @Test
    public void aRecreatedVillageScreenShowsBothTabsAgain() {
        ActivityController<HabitationListForCatchmentActivity> screen = openVillageScreen("20010101");
        screen.recreate();
        List<List<String>> tabs = new ArrayList<>();
        for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
            tabs.add(names(page.getView().findViewById(R.id.habitation_list_recycler_view)));
        }
        assertEquals(List.of(List.of("Upar Tola"), List.of("Niche Tola")), tabs);
    }

    private HabitationListForCatchmentActivity openVillage(String villageId) {
        return openVillageScreen(villageId).get();
    }

    /**
     * Signs in first so the download is done, then opens the village screen directly with the
     * villageId extra instead of going through the drawer.
     */
    private ActivityController<HabitationListForCatchmentActivity> openVillageScreen(String villageId) {
        signIn("surveyor", "surveyor123");
        Intent intent = new Intent(app, HabitationListForCatchmentActivity.class).putExtra("villageId", villageId);
        return Robolectric.buildActivity(HabitationListForCatchmentActivity.class, intent).setup();
    }

    /** How many habitations the survey's list for the village shows. */
    private int surveyListCount(String villageId) {
        // Builds the survey's habitation list for the village as its own activity and counts its
        // rows.
        Intent intent = new Intent(app, HabitationListActivity.class).putExtra("villageId", villageId);
        RecyclerView tolas = Robolectric.buildActivity(HabitationListActivity.class, intent).setup().get()
                .findViewById(R.id.habitation_list_recycler_view);
        // A list without an adapter counts as empty.
        return tolas.getAdapter() == null ? 0 : tolas.getAdapter().getItemCount();
    }

    /**
     * Checks that the catchment entry is visible for this user before selecting it.
     */
    private void openCatchmentFromDrawer(MainActivity activity) {
        NavigationView drawer = activity.findViewById(R.id.navigationView);
        assertTrue(drawer.getMenu().findItem(R.id.action_my_catchment_area).isVisible());
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.action_my_catchment_area));
    }

    /** The list of the tab at the given position (0 my catchment, 1 add catchment). */
    private static RecyclerView tab(HabitationListForCatchmentActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Reads the tab's page from the view of the fragment the pager adapter gives for that
        // position.
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
        return page.findViewById(R.id.habitation_list_recycler_view);
    }

    private static View fab(HabitationListForCatchmentActivity activity, int position) {
        // The action button sits on the same page as the list, so it is found from the list's
        // parent: remove on tab 0, add on tab 1.
        View page = (View) tab(activity, position).getParent();
        return page.findViewById(position == 0 ? R.id.remove_tag_fab : R.id.add_tag_fab);
    }

    /** The names the list shows (none while its no-data screen is up). */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // A hidden list, or one without an adapter, gives no names.
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return names;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is laid out and scrolled to before its name is read, since a row off screen
            // has no view.
            names.add(((TextView) row(list, i).findViewById(R.id.habitation_name_tv)).getText().toString());
        }
        return names;
    }

    private String serverTagged() {
        synchronized (server) {
            // The first user's tagged value is compared as its JSON text.
            return server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("tagged").toString();
        }
    }
}
