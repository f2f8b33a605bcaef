/*
 * Signs a user in, either against the authentication API when the device is online or against
 * locally stored user data when it is offline. performLogin Base64-encodes the password for the
 * request and also computes a password hash. The online path stores that hash through
 * User.saveUserInformation, and the offline path checks it through
 * CommonMethods.validateUserInformation. Both successful paths end in redirectToNextScreen, which
 * saves the user and user-type ids and then either starts a database download or opens
 * UserDetailsActivity. On launch the screen also runs a version check: online it asks the server
 * and stores the answer, and offline it reuses the stored answer.
 */
package com.selderix.jharkhand.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.AdaptLocale;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.DatabaseDownload;
import com.selderix.jharkhand.classes.EncryptionUtils;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.NetworkModel;
import com.selderix.jharkhand.model.User;
import com.selderix.jharkhand.utilities.NetworkManagement;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    private TextInputEditText editTextUsername, editTextPassword;
    private TextView textViewHeading3, loginAppTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Apply the stored language
        final String localeCode = LocalPreferences.getLanguageCode(LoginActivity.this);
        AdaptLocale.adaptLocale(LoginActivity.this, localeCode);

        setContentView(R.layout.activity_login);

        Button buttonLogin = (Button) findViewById(R.id.buttonLogin);

        // Runs before the database-downloaded flag is cleared a few lines below. So when this call
        // redirects straight away, redirectToNextScreen reads the flag's earlier value, while a
        // later button login sees it cleared unless other code has set it again.
        whetherUserNeedsToUpgrade(this);

        editTextUsername = (TextInputEditText) findViewById(R.id.editTextUsername);
        editTextPassword = (TextInputEditText) findViewById(R.id.editTextPassword);
        textViewHeading3 = (TextView) findViewById(R.id.textViewHeading3);
        loginAppTitleTv = (TextView) findViewById(R.id.loginAppTitleTv);
        loginAppTitleTv.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.login_app_title));
        textViewHeading3.setText(Html.fromHtml(CommonMethods.getLanguageText(getApplicationContext(), R.string.login_app_subtitle)));
        //Resetting the DownloadComplete Flag
        LocalPreferences.setDatabaseDownloaded(LoginActivity.this, false);

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performLogin();
            }
        });
    }

    /**
     * Hides the soft keyboard for whichever view currently has focus, not for the view passed in;
     * with no focused view it does nothing.
     */
    public void hideKeyboard(View view) {
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void performLogin() {
        //getting the credentials from editText
        String username = editTextUsername.getText().toString();
        String password = editTextPassword.getText().toString();

        // Empty username or password returns silently: no message is shown and the loading dialog
        // has not been opened yet.
        if (username.length() == 0) {
            return;
        }
        if (password.length() == 0) {
            return;
        }
        // Base64.DEFAULT adds a trailing newline and wraps long output, so "abc" is sent as
        // "YWJj\n"; getBytes uses the platform default charset.
        final String passwordEncoded = Base64.encodeToString(password.getBytes(), Base64.DEFAULT);
        // The device keeps only a hash of the password for the offline sign-in.
        final String passwordHash = EncryptionUtils.hashPassword(username, password);

        // The dialog opened here must be dismissed on every outcome; the failure callback, each
        // parse branch and redirectToNextScreen all do so.
        CommonMethods.showLoadingDialog(this);
        if (CommonMethods.checkInternetConnection(LoginActivity.this)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("user", username);
            params.put("password", passwordEncoded);
            NetworkModel networkModel = new NetworkModel(getApplicationContext())
                    .setActivity(LoginActivity.this)
                    .setContext(getApplicationContext())
                    .setURL(Constants.API_USER_AUTHENTICATION)
                    .setMessage("User login: " + username)
                    .setHeaderParams(null)
                    .setParams(params)
                    .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                        @Override
                        public void onSuccessCallBack(String response) {
                            // The hash is captured before the request, so a successful online
                            // login can store it for a later offline sign-in.
                            parseLoginJSONResult(response, passwordHash);
                        }

                        @Override
                        public void onFailureCallBack(VolleyError error) {
                            // A network failure only closes the dialog; no message is shown to the
                            // user.
                            CommonMethods.dismissLoadingDialog();
                        }
                    });
            NetworkManagement.getInstance(LoginActivity.this).sendStringRequest(networkModel);
        } else {
            // Offline path returns the matching stored user id, or null when no stored user
            // matches this username and hash.
            String userId = CommonMethods.validateUserInformation(this, username, passwordHash);
            if (userId != null) {
                redirectToNextScreen(userId);
            } else {
                CommonMethods.dismissLoadingDialog();
                Toast.makeText(this, getString(R.string.error_in_login_label), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Expects a top-level object with a "response" object that Gson maps to User. A missing key,
     * invalid JSON or a null status all land in the catch, which shows the generic error and
     * reports the raw response.
     */
    private void parseLoginJSONResult(String response, String passwordHash) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String loginResponse = jsonObject.getJSONObject("response").toString();
            Gson gson = new Gson();
            User user = gson.fromJson(loginResponse, User.class);
            // The comparison ignores case, so "SUCCESS" also passes; any other status shows the
            // server's own message.
            if (user.getStatus().equalsIgnoreCase("success")) {
                // If saving the user locally fails, the login is rejected even though the server
                // accepted it.
                boolean result = user.saveUserInformation(this, passwordHash);
                if (result) {
                    redirectToNextScreen(user.getUserId());
                } else {
                    CommonMethods.dismissLoadingDialog();
                    Toast.makeText(this, getString(R.string.error_in_login_label), Toast.LENGTH_SHORT).show();
                }
            } else {
                CommonMethods.dismissLoadingDialog();
                Toast.makeText(this, user.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CommonMethods.dismissLoadingDialog();
            Toast.makeText(this, getString(R.string.error_in_login_label), Toast.LENGTH_SHORT).show();
            CommonMethods.reportError(getApplicationContext(), Constants.API_USER_AUTHENTICATION, response, e.toString());
        }
    }

    /**
     * Shared end of both login paths: it derives the user type from local data for this user id
     * and stores that one value under three preference keys. The current user type is overwritten
     * later when the user picks a role in LoginUserTypeActivity.
     */
    private void redirectToNextScreen(String userId) {
        CommonMethods.dismissLoadingDialog();
        String userTypeId = CommonMethods.validateUserTypeInformation(getApplicationContext(), userId);
        LocalPreferences.setCurrentUserID(LoginActivity.this, userId);
        LocalPreferences.setCurrentUserTypeID(LoginActivity.this, userTypeId);
        LocalPreferences.setLoggedInUserType(LoginActivity.this, userTypeId);
        LocalPreferences.setUserTypeID(LoginActivity.this, userTypeId);

        //Checking whether database is downloaded or not
        if (!LocalPreferences.isDatabaseDownloaded(LoginActivity.this)) {
            //Downloading the Database from internet
            DatabaseDownload databaseDownload = new DatabaseDownload();
            // A false flag starts the download; because onCreate clears the flag, a button login
            // from this screen takes this branch unless other code sets the flag again.
            databaseDownload.startDownload(LoginActivity.this);
        } else {
            //Database already present, moving on to the user details screen
            Intent intent = new Intent(LoginActivity.this, UserDetailsActivity.class);
            startActivity(intent);
            // Finishing removes the login screen, so Back from the details screen does not return
            // here.
            finish();
        }
    }

    /**
     * Offline, the stored answer from the last server check decides the result: false prompts for
     * an upgrade, and true lets a previously signed-in user skip the form.
     */
    private void whetherUserNeedsToUpgrade(Context context) {
        if (CommonMethods.checkInternetConnection(context)) {
            checkForceUpgrade(context);
        } else {
            if (!LocalPreferences.getShouldForceUpgrade(context)) {
                askUserToUpgrade(context);
            } else {
                String userId = LocalPreferences.getCurrentUserID(LoginActivity.this);
                // An empty stored id means nobody has signed in before, so the login form stays
                // open.
                if (!userId.equalsIgnoreCase(""))
                    redirectToNextScreen(userId);
            }
        }
    }

    /**
     * Needs an Activity context, because both buttons cast it to Activity to finish it. The dialog
     * cannot be cancelled, so either choice closes this screen.
     */
    private static void askUserToUpgrade(Context context) {
        TextView titleTv = new TextView(context);
        titleTv.setText(CommonMethods.getLanguageText(context, R.string.update_app_to_continue_label));
        // setPadding takes raw pixels, so the 60 on each side is not scaled to screen density.
        titleTv.setPadding(60, 60, 60, 60);
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(titleTv)
                .setPositiveButton(CommonMethods.getLanguageText(context, R.string.update_now_label), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store listing for this application's own package through the
                        // market URI scheme.
                        Uri appPlayStore = Uri.parse("market://details?id=com.selderix.jharkhand");
                        Intent intent = new Intent(Intent.ACTION_VIEW, appPlayStore);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                })
                .setNegativeButton(CommonMethods.getLanguageText(context, R.string.cancel_label), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((Activity) context).finish();
                    }
                }).create().show();
    }

    /**
     * Sends no parameters; a reply shaped like
     * {"status":"success","version_info":{"is_updated":true}} leads to a redirect when a user id
     * is stored, and is_updated false shows the upgrade dialog.
     */
    public void checkForceUpgrade(final Context context) {
        CommonMethods.showLoadingDialog(context);
        NetworkModel networkModel = new NetworkModel(context)
                .setActivity((Activity) context)
                .setContext(context)
                .setURL(Constants.API_CHECK_API_VERSION)
                .setMessage("Check API version: " + LocalPreferences.getCurrentUserID(context))
                .setHeaderParams(null)
                .setParams(null)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String response) {
                        CommonMethods.dismissLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equalsIgnoreCase("success")) {
                                JSONObject jsonObjectApi = jsonObject.getJSONObject("version_info");
                                boolean isAvailable = jsonObjectApi.getBoolean("is_updated");
                                // The answer is saved before branching, so a later offline launch
                                // in whetherUserNeedsToUpgrade reuses it.
                                LocalPreferences.setShouldForceUpgrade(context, isAvailable);
                                if (!isAvailable) {
                                    LoginActivity.askUserToUpgrade(context);
                                } else {
                                    String userId = LocalPreferences.getCurrentUserID(context);
                                    if (!userId.equalsIgnoreCase(""))
                                        redirectToNextScreen(userId);
                                }
                            } else {
                                // A non-success status shows the server's message, and the login
                                // form stays usable.
                                String message = jsonObject.getString("message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A parse error is reported with the raw response and shown as a
                            // configuration error; no redirect or upgrade prompt follows.
                            CommonMethods.reportError(context, Constants.API_CHECK_API_VERSION, response, e.toString());
                            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_parsing_configuration_label), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailureCallBack(VolleyError error) {
                        // On a network failure nothing is stored, so the previously saved upgrade
                        // answer stays in effect.
                        CommonMethods.dismissLoadingDialog();
                        Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.something_went_wrong_label), Toast.LENGTH_SHORT).show();
                    }
                });
        NetworkManagement.getInstance(context).sendStringRequest(networkModel);
    }
}
