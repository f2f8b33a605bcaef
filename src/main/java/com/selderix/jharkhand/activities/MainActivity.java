/*
 * Provides the shared screen shell that other activities extend. onCreate applies the stored
 * language, inflates a layout with a side drawer and a top bar, loads the current user and their
 * block and district names, and then fills the drawer header and menu with localized texts.
 * Subclasses call super.onCreate first and then replaceContentView to drop their own layout into
 * the frame container, reusing the public top-bar views such as the title and notification button.
 * The drawer routes to other screens, and its header offers logout and a language picker that
 * restart the task. onResume resets isFormOpened, which otherwise blocks language changes, and
 * refreshes the notification badge from a stored count.
 */
package com.selderix.jharkhand.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.AdaptLocale;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.User;
import com.selderix.jharkhand.receivers.InternetConnectionBroadcastReceiver;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Loaded in onCreate from the stored current user ID and read by the header, the menu
     * visibility rules and the dashboard handler, so it must be set before any of them run.
     */
    public User currentUser;

    public TextView textViewTopActionTitle,
            textViewNotificationsBadge;

    public ImageView imageViewMenuIcon,
            imageViewDrawerIcon;

    public ImageButton imageButtonNotifications;

    /**
     * Two-row tables indexed the same way: for languagesCodeName, row 0 holds the code saved to
     * preferences and row 1 the name shown. For block and district, only row 1 is read here, and
     * it is joined with commas into the header.
     */
    String[][] languagesCodeName,
            baseBlockIdName,
            baseDistrictIdName,
            baseClusterIdName,
            basePanchayatsIdName,
            baseAssemblyIdName;

    //variables
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    private View topActionBar;

    /**
     * When true, picking a language shows a save-first message and keeps the current language.
     * onResume sets it back to false.
     */
    boolean isFormOpened;

    /**
     * Stays null unless registerInternetConnectionBroadcastReceiver is called, and onPause only
     * unregisters when it is non-null.
     */
    InternetConnectionBroadcastReceiver internetConnectionBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView and before every text lookup below, using the language code
        // stored in preferences.
        AdaptLocale.adaptLocale(this, LocalPreferences.getLanguageCode(this));

        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navigationView);

        //get user
        currentUser = CommonMethods.getUser(this, LocalPreferences.getCurrentUserID(this));
        // Both tables must be loaded before setTextsOfNavigationHeader reads row 1 of each, or
        // that call fails on null.
        baseBlockIdName = CommonMethods.getBlockIdName(this);
        baseDistrictIdName = CommonMethods.getDistrictIdName(this);

        //bind views
        topActionBar = findViewById(R.id.topActionBar);
        textViewTopActionTitle = topActionBar.findViewById(R.id.textViewTopActionTitle);
        imageViewDrawerIcon = topActionBar.findViewById(R.id.imageViewDrawerIcon);
        imageViewMenuIcon = topActionBar.findViewById(R.id.imageViewMenuIcon);
        imageButtonNotifications = topActionBar.findViewById(R.id.imageButtonNotifications);
        // The menu icon is hidden on every screen built on this shell. A subclass can show it
        // again through the public field.
        imageViewMenuIcon.setVisibility(View.GONE);
        textViewNotificationsBadge = topActionBar.findViewById(R.id.textViewNotificationsBadge);

        imageButtonNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
                startActivity(intent);
            }
        });

        // The language table must exist before the popup can open, because showLanguagePopupMenu
        // indexes it directly.
        fillLanguagesList();

        initNavigationDrawer();

        //set titles
        textViewTopActionTitle.setText(CommonMethods.getLanguageText(this, R.string.app_name));

        // click listeners
        imageViewDrawerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
            }
        });

        // These three calls depend on currentUser, the block and district tables and the language
        // table loaded above, so they must stay after them.
        setTextsOfNavigationHeader();
        setTitlesOfNavigationMenu();
        updateLanguagesSpinnerInNavigationBar();
    }

    /**
     * Navigation click handler
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Each case starts another activity without finishing this one. Every path then closes the
        // drawer and returns false, so NavigationView does not mark the tapped item as selected.
        switch (menuItem.getItemId()) {
            case R.id.action_my_catchment_area:
                startActivity(new Intent(this, VillagesListForAddingHabitation.class));
                break;
            case R.id.action_dashboard:

                // The user type comes from the current user ID and is compared case-insensitively.
                // Planners are sent to the profile chooser, and all other types go to the survey
                // year screen.
                if(CommonMethods.validateUserTypeInformation(getApplicationContext(),currentUser.getUserId()).
                        equalsIgnoreCase(Constants.USER_TYPE_PLANNER)){

                    startActivity(new Intent(this, LoginUserTypeActivity.class));
                }else{

                    startActivity(new Intent(this, SurveyYearActivity.class));

                }
                break;
            case R.id.action_list_of_children: {
                Intent intent = new Intent(this, ChildrenSurveyedActivity.class);
                Bundle bundle = new Bundle();
                // The same target activity serves both lists, and this extra picks which one:
                // "CHILDREN" here, "HOUSEHOLD" in the household case.
                bundle.putString("list_view", "CHILDREN");
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.action_switch_profile:
                startActivity(new Intent(this, LoginUserTypeActivity.class));
                break;
            case R.id.action_list_of_household: {
                Intent intent = new Intent(this, ChildrenSurveyedActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("list_view", "HOUSEHOLD");
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.action_version:
                startActivity(new Intent(this, AppVersionActivity.class));
                break;
            default:
                break;
        }
        closeDrawer();
        return false;
    }

    private void initNavigationDrawer() {
        // Raises the drawer above the content in z-order so it draws on top and receives taps on
        // its items.
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(this);
        animateNavigationDrawer();
    }

    private void animateNavigationDrawer() {
        // Only sets the overlay color drawn over the content while the drawer is open. No
        // animation is configured here.
        drawerLayout.setScrimColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTransparent));
    }

    private void toggleDrawer() {
        // isDrawerVisible is also true while the drawer is partly slid out, so a tap during a
        // slide closes it.
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }

    private void setTextsOfNavigationHeader() {
        // Index 0 is the first header view, and every header widget used below lives inside it.
        View header = navigationView.getHeaderView(0);

        TextView textViewLogout = header.findViewById(R.id.left_navigation_drawer_action_logout_tv);
        textViewLogout.setText(CommonMethods.getLanguageText(this, R.string.logout_label));

        ((TextView) header.findViewById(R.id.left_navigation_drawer_name_tv)).setText(CommonMethods.getLanguageText(this, R.string.name_label));
        ((TextView) header.findViewById(R.id.left_navigation_drawer_block_tv)).setText(CommonMethods.getLanguageText(this, R.string.block_label));
        ((TextView) header.findViewById(R.id.left_navigation_drawer_district_tv)).setText(CommonMethods.getLanguageText(this, R.string.district_label));
        ((TextView) header.findViewById(R.id.left_navigation_drawer_language_tv)).setText(CommonMethods.getLanguageText(this, R.string.language_label));

        ((TextView) header.findViewById(R.id.left_navigation_drawer_name_value_tv)).setText(currentUser.getFirstName().toUpperCase() + " " + currentUser.getLastName().toUpperCase());
        ((TextView) header.findViewById(R.id.left_navigation_drawer_block_value_tv)).setText(CommonMethods.getCommaSeparatedStringFromArray(baseBlockIdName[1]));
        ((TextView) header.findViewById(R.id.left_navigation_drawer_district_value_tv)).setText(CommonMethods.getCommaSeparatedStringFromArray(baseDistrictIdName[1]));

        textViewLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout blanks the stored user and user-type IDs, resets the downloaded-database
                // flag, and clears the household counts and school details. It then finishes every
                // activity in the task before opening login, so Back cannot return to a signed-in
                // screen.
                LocalPreferences.setCurrentUserID(MainActivity.this, "");
                LocalPreferences.setCurrentUserTypeID(MainActivity.this, "");
                LocalPreferences.setDatabaseDownloaded(MainActivity.this, false);

                // remove household approx count
                LocalPreferences.clearHouseholdApproxCount(MainActivity.this);

                // clear school UDISE code and school name
                LocalPreferences.setSchoolUDISECode(MainActivity.this,"");
                LocalPreferences.setSchoolName(MainActivity.this,"");

                ActivityCompat.finishAffinity(MainActivity.this);
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });
    }

    private void setTitlesOfNavigationMenu() {
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.action_dashboard).setTitle(CommonMethods.getLanguageText(this, R.string.dashboard_label));
        menu.findItem(R.id.action_list_of_children).setTitle(CommonMethods.getLanguageText(this, R.string.children_list_label));
        menu.findItem(R.id.action_list_of_household).setTitle(CommonMethods.getLanguageText(this, R.string.household_list_label));
        menu.findItem(R.id.action_list_of_children_added_to_school).setTitle(CommonMethods.getLanguageText(this, R.string.list_of_children_added_to_school_label));
        MenuItem item = menu.findItem(R.id.action_my_catchment_area);
        item.setTitle(CommonMethods.getLanguageText(this, R.string.my_catchment_area_label));
        MenuItem itemSwitchProfile = menu.findItem(R.id.action_switch_profile);
        itemSwitchProfile.setTitle(CommonMethods.getLanguageText(this, R.string.switch_profile_label));

        // Condition to shown or remove switch profile
        if(CommonMethods.validateUserTypeInformation(getApplicationContext(),currentUser.getUserId()).
                equalsIgnoreCase(Constants.USER_TYPE_PLANNER)){
            itemSwitchProfile.setVisible(true);
        }else{
            itemSwitchProfile.setVisible(false);

        }

        // The catchment-area item appears only when both the create and the tag habitation
        // permissions are stored as "1". Any other value, including an empty one, hides it.
        if (LocalPreferences.getCreateHabitationPermission(getApplicationContext()).equalsIgnoreCase("1") &&
                LocalPreferences.getTagHabitationPermission(getApplicationContext()).equalsIgnoreCase("1")) {
            item.setVisible(true);
        } else {
            item.setVisible(false);

        }

    }

    public void updateLanguagesSpinnerInNavigationBar() {
        View viewHeader = navigationView.getHeaderView(0);

        LinearLayout languageValueLinearLayout = viewHeader.findViewById(R.id.left_navigation_drawer_language_value_ll);

        TextView textViewLanguageValue = viewHeader.findViewById(R.id.left_navigation_drawer_language_value_tv);
        ImageView imageViewLanguageIcon = viewHeader.findViewById(R.id.left_navigation_drawer_language_iv);

        // Shows the stored language name. A tap anywhere on the row opens the popup anchored to
        // that row.
        textViewLanguageValue.setText(LocalPreferences.getLanguageName(this));

        languageValueLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguagePopupMenu(languageValueLinearLayout);
            }
        });
    }

    private void fillLanguagesList() {
        languagesCodeName = CommonMethods.getLanguagesCodeName(this);
    }

    private void showLanguagePopupMenu(View v) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this, R.style.LanguagePopupMenu), v);
        // Each item's ID and order are set to its table index i, so the click handler maps the ID
        // straight back to both rows. For example, ID 1 saves languagesCodeName[0][1] as the code
        // and [1][1] as the name. Row 1 must be at least as long as row 0.
        for (int i = 0; i < languagesCodeName[0].length; i++) {
            popup.getMenu().add(Menu.NONE, i, i, languagesCodeName[1][i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning false leaves the stored language unchanged while a form is open.
                if (isFormOpened) {
                    showInFormPopupMessage();
                    return false;
                }

                LocalPreferences.setLanguageCode(MainActivity.this, languagesCodeName[0][item.getItemId()]);
                LocalPreferences.setLanguageName(MainActivity.this, languagesCodeName[1][item.getItemId()]);

                onLanguageChanged();
                return true;
            }
        });
        popup.show();
    }

    /**
     * Clearing the task and starting a new activity makes every screen run onCreate again, which
     * reapplies the locale from the newly saved code.
     */
    private void onLanguageChanged() {
        ActivityCompat.finishAffinity(this);
        startActivity(new Intent(this, SurveyMainActivity.class));
    }

    private void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Public hook that subclasses call after super.onCreate. The layout is inflated without a
     * parent and appended to the container, and existing children are not removed, so calling it
     * twice stacks both layouts.
     */
    public void replaceContentView(int layoutResID) {
        FrameLayout frameLayout = findViewById(R.id.frame_layout_container);
        View view = LayoutInflater.from(this).inflate(layoutResID, null, false);
        frameLayout.addView(view);
    }

    /**
     * Not called in this class. After onPause unregisters the receiver, it only listens again if
     * this method is called again.
     */
    public void registerInternetConnectionBroadcastReceiver() {
        internetConnectionBroadcastReceiver = new InternetConnectionBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(internetConnectionBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The field stays non-null after unregistering, so a later onPause unregisters again.
        // unregisterReceiver then throws IllegalArgumentException, a RuntimeException, which is
        // caught and ignored here.
        if (internetConnectionBroadcastReceiver != null) {
            try {
                unregisterReceiver(internetConnectionBroadcastReceiver);
            } catch (RuntimeException e) {
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen clears the form-open flag and refreshes the badge from the
        // stored count.
        isFormOpened = false;
        displayNotificationCount();
    }

    private void showInFormPopupMessage() {
        TextView textViewMessage = new TextView(this);
        textViewMessage.setText(CommonMethods.getLanguageText(this, R.string.first_save_form_data_label));
        // The padding is 60 pixels on the left and right only.
        textViewMessage.setPadding(60, 0, 60, 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(true).setView(textViewMessage);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void displayNotificationCount() {
        // The count is stored as a string and must parse as an int, or parseInt throws
        // NumberFormatException. A value of zero or less hides the badge and resets its text to
        // "0".
        int notificationsCount = Integer.parseInt(LocalPreferences.getNotificationCount(getApplicationContext()));
        if (notificationsCount > 0) {
            textViewNotificationsBadge.setText(String.valueOf(notificationsCount));
            textViewNotificationsBadge.setVisibility(View.VISIBLE);
        } else {
            textViewNotificationsBadge.setText("0");
            textViewNotificationsBadge.setVisibility(View.GONE);
        }
    }
}
