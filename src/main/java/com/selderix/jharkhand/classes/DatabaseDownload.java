/*
 * Downloads the user's data from the server into local SQLite tables, then records that the
 * download is done and opens UserDetailsActivity. Each request's success callback parses the JSON,
 * saves model objects and only then starts the next request, in this order: configuration, user
 * areas, translations, dropdown content, languages, survey details, schools, monitoring details. A
 * network failure at any step dismisses the loading dialog, shows a toast and stops the chain. A
 * configuration parse error also stops it, while later parse errors are reported and the chain
 * goes on. The request and finish steps cast the Context to Activity, so callers must pass an
 * Activity.
 */
package com.selderix.jharkhand.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.activities.UserDetailsActivity;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;
import com.selderix.jharkhand.model.Block;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.Configuration;
import com.selderix.jharkhand.model.District;
import com.selderix.jharkhand.model.DropdownContent;
import com.selderix.jharkhand.model.EnrolmentInformation;
import com.selderix.jharkhand.model.Habitation;
import com.selderix.jharkhand.model.HouseholdInformation;
import com.selderix.jharkhand.model.Language;
import com.selderix.jharkhand.model.MainStreamingInformation;
import com.selderix.jharkhand.model.MonitoringInformation;
import com.selderix.jharkhand.model.NetworkModel;
import com.selderix.jharkhand.model.PlanningInformation;
import com.selderix.jharkhand.model.School;
import com.selderix.jharkhand.model.Timestamp;
import com.selderix.jharkhand.model.TrainingCenterForm;
import com.selderix.jharkhand.model.Translation;
import com.selderix.jharkhand.model.UserAreasMapping;
import com.selderix.jharkhand.model.Village;
import com.selderix.jharkhand.utilities.NetworkManagement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields. Everything a step needs passes through the Context argument, LocalPreferences,
 * saved timestamps and the database tables, so nothing carries over between runs except what
 * earlier steps stored there.
 */
public class DatabaseDownload {

    /**
     * Entry point. With a connection, the chain starts at the configuration request and reaches
     * the finish step only after all eight requests have returned successfully and the
     * configuration has parsed. Without a connection it goes straight to the finish step, so no
     * request is made and the tables keep whatever they already hold.
     */
    public void startDownload(final Context context){
        if(CommonMethods.checkInternetConnection(context)){
            updateConfigurationInDatabase(context);
        } else{
            markDatabaseDownloaded(context);
        }
    }

    /**
     * Shared by the offline path and the end of the chain. It sets the downloaded flag to true,
     * starts UserDetailsActivity and finishes the current screen. The context must therefore be an
     * Activity, or the cast throws ClassCastException.
     */
    private void markDatabaseDownloaded(Context context) {
        LocalPreferences.setDatabaseDownloaded(context,true);
        context.startActivity(new Intent(context, UserDetailsActivity.class));
        ((Activity) context).finish();
    }

    /**
     * First request of the chain and the only place in this class that shows the loading dialog.
     * That dialog stays up across the later requests until it is dismissed by a failure callback,
     * a configuration parse error or the end of the survey-details parse. The method is public,
     * but any call that parses successfully always continues into the user-areas request and the
     * rest of the chain.
     */
    public void updateConfigurationInDatabase(final Context context){
        CommonMethods.showLoadingDialog(context);

        HashMap<String, String> paramsMap = new HashMap<>();
        // The server selects the configuration by the current user's ID from LocalPreferences.
        // Every later request that sends user_id reads it again, so the user must already be
        // stored before the download starts.
        paramsMap.put("user_id", LocalPreferences.getCurrentUserID(context));

        NetworkModel networkModel = new NetworkModel(context);
        // The request model gets the Activity, the context, the endpoint, a label string, no extra
        // headers and the form parameters. The callback set last decides what happens once the
        // response or error arrives.
        networkModel.setActivity((Activity) context)
                .setContext(context)
                .setURL(Constants.API_GET_CONFIGURATION)
                .setMessage("getConfiguration")
                .setHeaderParams(null)
                .setParams(paramsMap)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    // Passes the raw response text to the parser. The parser, not this callback,
                    // decides whether the chain continues: directly, or after the flash-message
                    // dialog's OK button is tapped.
                    @Override
                    public void onSuccessCallBack(String result) {
                        parseConfigurationJSONResult(context,result);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError result) {
                        // On any Volley error the dialog is dismissed and a translated connection
                        // error is shown. Nothing more is requested, so the screen stays open and
                        // the downloaded flag is not set.
                        CommonMethods.dismissLoadingDialog();
                        Toast.makeText(context,
                                CommonMethods.getLanguageText(context, R.string.error_in_connection_label),
                                Toast.LENGTH_SHORT).show();
                    }
                });

        // The built model is handed to the NetworkManagement instance from getInstance, which
        // sends it as a string request and later calls back into one of the two methods above.
        NetworkManagement networkManagement = NetworkManagement.getInstance(context);
        networkManagement.sendStringRequest(networkModel);
    }

    /**
     * The configuration table is cleared before the response is parsed. If parsing fails, the
     * table stays empty, and the JSONException path never calls updateUserAreasInDatabase, so the
     * chain stops here and the dialog is dismissed.
     */
    private void parseConfigurationJSONResult(Context context, String jsonResult) {
        deleteConfigurationFromDatabase(context);
        try {
            JSONObject config = new JSONObject(jsonResult);
            // Expected shape is {"response": {"data": {...}}}. A missing response or data object
            // throws JSONException and lands in the catch below.
            JSONObject responseObj = config.getJSONObject("response");
            JSONObject configurationObj = responseObj.getJSONObject("data");

            // Gson maps the data object onto Configuration by field name and ignores keys that
            // Configuration lacks. flash_message and the two permission keys are therefore read
            // separately from the raw JSONObject further down.
            Configuration configuration = new Gson().fromJson(configurationObj.toString(), Configuration.class);

            // The unread notification count is written to preferences before the save, so it is
            // kept even when saveConfiguration reports failure.
            LocalPreferences.setNotificationCount(context, configuration.getUnreadNotificationCount());

            // A null or empty approximate household count is normalised to the empty string, so
            // the Configuration object never carries null for it into saveConfiguration. For
            // example, a response without that key gives "".
            if(configuration.getHouseholdApproxCount()==null || configuration.getHouseholdApproxCount().isEmpty()){
                configuration.setHouseholdApproxCount("");
            }

            //Save Configuration in database
            if(!configuration.saveConfiguration(context)){
                // A failed save only shows a toast and the chain still continues below. The table
                // cleared at the start of this method is not refilled here in that case.
                Toast.makeText(context,
                        CommonMethods.getLanguageText(context, R.string.error_in_saving_configuration_label),
                        Toast.LENGTH_SHORT).show();
            }

            // A non-empty flash_message holds the chain behind a dialog, and the user-areas
            // request starts only when OK is tapped. With no message, or an empty one, the request
            // starts at once. Either way the permission checks below still run during this call.
            if(configurationObj.has("flash_message")
                    && configurationObj.getString("flash_message").length()>0){
                showAlertDialogForConfigMessage(context, configurationObj.getString("flash_message"));
            } else{
                //Proceed to user area api
                updateUserAreasInDatabase(context);
            }

            // A permission is written only when its key is present and non-empty. Otherwise the
            // value stored by an earlier run stays in LocalPreferences unchanged.
            if(configurationObj.has("create_habitation_permission")
                    && configurationObj.getString("create_habitation_permission").length()>0){
                LocalPreferences.setCreateHabitationPermission(context,
                        configurationObj.getString("create_habitation_permission"));
            }

            // Same rule as for the create permission: an absent or empty tag_habitation_permission
            // leaves the previously stored value in place.
            if(configurationObj.has("tag_habitation_permission")
                    && configurationObj.getString("tag_habitation_permission").length()>0){
                LocalPreferences.setTagHabitationPermission(context,
                        configurationObj.getString("tag_habitation_permission"));
            }

        } catch (JSONException e) {
            // The endpoint, raw response and exception text go to reportError. The dialog is
            // closed here because, when parsing fails before the flash-message check, no later
            // step runs to close it.
            CommonMethods.reportError(context, Constants.API_GET_CONFIGURATION, jsonResult, e.toString());
            CommonMethods.dismissLoadingDialog();
            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_parsing_configuration_label), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes every row of configurationTable (null where clause). It opens and closes its own
     * helper and database handle just for this one statement.
     */
    public void deleteConfigurationFromDatabase(Context context) {
        JharkhandGovtDbHelper dbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("configurationTable", null, null);
        db.close();
        dbHelper.close();
    }

    /**
     * Second request, reached either straight from the configuration parse or from the
     * flash-message dialog's OK button. It sends only the user id, with no fetch type or
     * timestamp, and its parser replaces the local area tables wholesale rather than merging.
     */
    private void updateUserAreasInDatabase(final Context context) {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", LocalPreferences.getCurrentUserID(context));

        NetworkModel networkModel = new NetworkModel(context);
        networkModel.setActivity((Activity) context)
                .setContext(context)
                .setURL(Constants.API_GET_USER_AREAS)
                .setMessage("Tola list: " + LocalPreferences.getCurrentUserID(context) + " - 4")
                .setHeaderParams(null)
                .setParams(paramsMap)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String result) {
                        // Parsing finishes before the translations request starts. A parse error
                        // only shows a toast, so the chain goes on, with the area tables left
                        // empty or partly filled up to the point where the error occurred.
                        parseUserAreasJSONResult(context,result);
                        updateTranslationsInDatabase(context);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError result) {
                        // The chain stops here with the area tables untouched, because they are
                        // only deleted inside the parser, which does not run on a network failure.
                        CommonMethods.dismissLoadingDialog();
                        Toast.makeText(context,
                                CommonMethods.getLanguageText(context, R.string.error_in_connection_label),
                                Toast.LENGTH_SHORT).show();
                    }
                });

        NetworkManagement networkManagement = NetworkManagement.getInstance(context);
        networkManagement.sendStringRequest(networkModel);
    }

    /**
     * Expected shape: response.status, response.timestamp and response.areas. areas holds optional
     * dise_code and school_name plus a district object whose entries are under arbitrary keys.
     * Each district nests name and blocks, each block nests name and villages, and each village
     * nests name and habitations. Only id, the name entries and, for habitations, tagged are read
     * at each level; the object keys themselves are never stored.
     */
    private void parseUserAreasJSONResult(Context context, String jsonResult) {
        // All five area tables are emptied before parsing, even when the response has a failure
        // status or is malformed. After such a response the user has no stored areas.
        deleteUserAreasFromDatabase(context);
        try {
            JSONObject tola = new JSONObject(jsonResult);

            JSONObject responseObj = tola.getJSONObject("response");

            String status = responseObj.getString("status");

            // Status is compared case-insensitively, so "Success" or "SUCCESS" also count. Any
            // other value takes the message branch below.
            if (status.equalsIgnoreCase("success")) {

                //Save timestamp
                Timestamp timestamp = new Timestamp();
                // The timestamp is saved before the areas are read, so it is stored even if a
                // later JSONException stops the parse partway through the tree.
                timestamp.setApiName(Constants.API_GET_USER_AREAS);
                timestamp.setTimestamp(responseObj.getString("timestamp"));
                timestamp.saveTimestamp(context);

                JSONObject areaObj = responseObj.getJSONObject("areas");

                // The school UDISE code and school name are written only when their keys exist. An
                // absent key keeps the value stored earlier.
                if (areaObj.has("dise_code") && areaObj.getString("dise_code") != null) {
                    LocalPreferences.setSchoolUDISECode(context, areaObj.getString("dise_code"));
                }

                if (areaObj.has("school_name") && areaObj.getString("school_name") != null) {
                    LocalPreferences.setSchoolName(context, areaObj.getString("school_name"));
                }

                // district is required. Without it getJSONObject throws and the catch shows the
                // parse error, after the timestamp and school preferences have already been saved.
                JSONObject districtObject = areaObj.getJSONObject("district");

                Iterator<?> districtObjKeys = districtObject.keys();
                while (districtObjKeys.hasNext()) {

                    // Each district entry is reached through its key, but only the id field inside
                    // it identifies the district in the saved rows.
                    JSONObject singleDistrictObject = districtObject.getJSONObject((String) districtObjKeys.next());
                    String districtID = singleDistrictObject.getString("id");

                    JSONObject districtNameObject = singleDistrictObject.getJSONObject("name");

                    // One District row is saved per language entry, and all of them share the same
                    // id. For example, a name object with two language entries saves two rows with
                    // that district id and different language codes.
                    Iterator<?> districtNameObjKeys = districtNameObject.keys();
                    while (districtNameObjKeys.hasNext()) {
                        JSONObject singleDistrictNameObject = districtNameObject.getJSONObject((String) districtNameObjKeys.next());

                        String districtLanguageCode = singleDistrictNameObject.getString("language_code");
                        String districtName = singleDistrictNameObject.getString("value");

                        District district = new District(districtID, districtLanguageCode, districtName);
                        district.saveDistrict(context);
                    }

                    //Block Information
                    JSONObject blockObject = singleDistrictObject.getJSONObject("blocks");

                    Iterator<?> blockObjKeys = blockObject.keys();
                    while (blockObjKeys.hasNext()) {

                        JSONObject singleBlockObject = blockObject.getJSONObject((String) blockObjKeys.next());
                        String blockID = singleBlockObject.getString("id");

                        JSONObject blockNameObject = singleBlockObject.getJSONObject("name");

                        Iterator<?> blockNameObjKeys = blockNameObject.keys();
                        while (blockNameObjKeys.hasNext()) {
                            JSONObject singleBlockNameObject = blockNameObject.getJSONObject((String) blockNameObjKeys.next());


                            String blockLanguageCode = singleBlockNameObject.getString("language_code");
                            String blockName = singleBlockNameObject.getString("value");

                            Block block = new Block(blockID, blockLanguageCode, blockName);
                            block.saveBlock(context);
                        }

                        //Village Information
                        JSONObject villageObject = singleBlockObject.getJSONObject("villages");

                        // Villages follow the same one-row-per-language pattern as districts and
                        // blocks. villageID stays in scope for the mapping rows below.
                        Iterator<?> villageObjKeys = villageObject.keys();
                        while (villageObjKeys.hasNext()) {

                            JSONObject singleVillageObject = villageObject.getJSONObject((String) villageObjKeys.next());
                            String villageID = singleVillageObject.getString("id");

                            JSONObject villageNameObject = singleVillageObject.getJSONObject("name");

                            Iterator<?> villageNameObjKeys = villageNameObject.keys();
                            while (villageNameObjKeys.hasNext()) {
                                JSONObject singleVillageNameObject = villageNameObject.getJSONObject((String) villageNameObjKeys.next());

                                String villageLanguageCode = singleVillageNameObject.getString("language_code");
                                String villageName = singleVillageNameObject.getString("value");

                                Village village = new Village(villageID, villageLanguageCode, villageName);
                                village.saveVillage(context);
                            }

                            JSONObject habitationObject = singleVillageObject.getJSONObject("habitations");

                            Iterator<?> habitationObjKeys = habitationObject.keys();
                            while (habitationObjKeys.hasNext()) {

                                JSONObject singleHabitationObject = habitationObject.getJSONObject((String) habitationObjKeys.next());
                                String habitationID = singleHabitationObject.getString("id");
                                // tagged is read once per habitation and copied onto every
                                // language row of that habitation.
                                String habitationTagged = singleHabitationObject.getString("tagged");

                                JSONObject habitationNameObject = singleHabitationObject.getJSONObject("name");

                                Iterator<?> habitationNameObjKeys = habitationNameObject.keys();
                                while (habitationNameObjKeys.hasNext()) {
                                    JSONObject singleHabitationNameObject = habitationNameObject.getJSONObject((String) habitationNameObjKeys.next());

                                    String habitationLanguageCode = singleHabitationNameObject.getString("language_code");
                                    String habitationName = singleHabitationNameObject.getString("value");

                                    Habitation habitation = new Habitation(habitationID, habitationLanguageCode, habitationName, habitationTagged);
                                    habitation.saveHabitation(context);
                                }

                                // One mapping row per habitation links the district, block,
                                // village and habitation ids currently in scope, with an empty
                                // string in the third position. This is the only link between
                                // levels, because the District, Block, Village and Habitation
                                // objects are built with only their own id. A habitation listed
                                // under two villages therefore gets two mapping rows.
                                UserAreasMapping mapping = new UserAreasMapping(districtID, blockID, "", villageID, habitationID);
                                mapping.saveUserAreasMapping(context);
                            }
                        }
                    }
                }
            } else {
                // A non-success status shows the top-level message. If that key is missing,
                // getString throws and the parse-error toast appears instead. Either way the
                // tables were already cleared above.
                Toast.makeText(context, tola.getString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // Unlike the configuration parser, this catch leaves the dialog up, because the caller
            // goes on to the translations request regardless.
            CommonMethods.reportError(context, Constants.API_GET_USER_AREAS, jsonResult, e.toString());
            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_parsing_user_areas_label), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the district, block, village, habitation and user-area mapping tables through one
     * open database. The parse that follows then rebuilds the hierarchy from scratch rather than
     * merging it with old rows.
     */
    private void deleteUserAreasFromDatabase(Context context){
        JharkhandGovtDbHelper dbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.delete("districtTable", null, null);
        db.delete("blockTable", null, null);
        db.delete("villageTable", null, null);
        db.delete("habitationTable", null, null);
        db.delete("userAreasMappingTable", null, null);
        db.close();
        dbHelper.close();
    }

    /**
     * Third request. Unlike user areas and languages, the translations table is not cleared first,
     * so rows from a partial fetch are saved alongside those kept from earlier runs; how overlaps
     * are handled is left to saveTranslation.
     */
    private void updateTranslationsInDatabase(final Context context){

        final String apiTimestamp = CommonMethods.getApiTimestamp(context,
                Constants.API_GET_TRANSLATIONS);

        HashMap<String, String> paramsMap = new HashMap<>();

        // A blank or whitespace-only stored timestamp means a full fetch with an empty
        // last_fetch_time, and anything else a partial fetch since that time. For example, a
        // stored value of " " trims to empty and sends fetch_type full.
        if(apiTimestamp.trim().isEmpty()) {
            paramsMap.put("fetch_type","full");
            paramsMap.put("last_fetch_time","");
        }
        else {
            paramsMap.put("fetch_type","partial");
            paramsMap.put("last_fetch_time",apiTimestamp);
        }

        NetworkModel networkModel = new NetworkModel(context);
        networkModel.setActivity((Activity) context)
                .setContext(context)
                .setURL(Constants.API_GET_TRANSLATIONS)
                .setMessage("Translations: " + apiTimestamp)
                .setHeaderParams(null)
                .setParams(paramsMap)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String result) {
                        // The dropdown request starts once parsing returns, whatever the outcome,
                        // so translation errors never stop the chain.
                        parseTranslationsJSONResult(context,result);

                        updateDropdownContentInDatabase(context);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError result) {
                        CommonMethods.dismissLoadingDialog();
                        Toast.makeText(context,
                                CommonMethods.getLanguageText(context, R.string.error_in_connection_label),
                                Toast.LENGTH_SHORT).show();
                    }
                });

        NetworkManagement networkManagement = NetworkManagement.getInstance(context);
        networkManagement.sendStringRequest(networkModel);
    }

    /**
     * Expected shape: response.status, response.translations as an array of {language_code, key,
     * translation}, and response.timestamp. Each element becomes one saved Translation. An empty
     * array saves nothing but still records the new timestamp.
     */
    private void parseTranslationsJSONResult(Context context, String jsonResult) {
        try {
            JSONObject translation = new JSONObject(jsonResult);


            JSONObject responseObj = translation.getJSONObject("response");
            String status = responseObj.getString("status");

            if (status.equalsIgnoreCase("success")) {
                JSONArray translationArray = responseObj.getJSONArray("translations");

                for(int i=0;i<translationArray.length();i++){
                    JSONObject singleTranslation = translationArray.getJSONObject(i);
                    String languageCode = singleTranslation.getString("language_code");
                    String key = singleTranslation.getString("key");
                    String translationText = singleTranslation.getString("translation");

                    Translation translation1 = new Translation(languageCode, key, translationText);
                    translation1.saveTranslation(context);
                }

                //Save timestamp
                Timestamp timestamp = new Timestamp();
                // The timestamp is stored only after every translation has been saved. If a
                // malformed element throws midway, the old timestamp stays, and the next partial
                // fetch starts again from that earlier time.
                timestamp.setApiName(Constants.API_GET_TRANSLATIONS);
                timestamp.setTimestamp(responseObj.getString("timestamp"));
                timestamp.saveTimestamp(context);
            }
            else {
                // A non-success status shows the server message and leaves both the timestamp and
                // the table unchanged.
                Toast.makeText(context, responseObj.getString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            CommonMethods.reportError(context, Constants.API_GET_TRANSLATIONS, jsonResult, e.toString());
            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_parsing_translations_label), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fourth request, built the same way as translations but keyed on the dropdown endpoint's own
     * timestamp. The two resources can therefore be at different points, with one fetching full
     * while the other fetches partial.
     */
    private void updateDropdownContentInDatabase(final Context context){

        final String apiTimestamp = CommonMethods.getApiTimestamp(context,
                Constants.API_GET_DROPDOWN_CONTENT);

        HashMap<String, String> paramsMap = new HashMap<>();

        if(apiTimestamp.trim().isEmpty()) {
            paramsMap.put("fetch_type","full");
            paramsMap.put("last_fetch_time","");
        }
        else {
            paramsMap.put("fetch_type","partial");
            paramsMap.put("last_fetch_time",apiTimestamp);
        }

        NetworkModel networkModel = new NetworkModel(context);
        networkModel.setActivity((Activity) context)
                .setContext(context)
                .setURL(Constants.API_GET_DROPDOWN_CONTENT)
                .setMessage("Dropdown content: " + apiTimestamp)
                .setHeaderParams(null)
                .setParams(paramsMap)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String result) {
                        // The languages request follows the parse even when the dropdown parse
                        // failed.
                        parseDropdownContentJSONResult(context,result);
                        updateLanguagesInDatabase(context);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError result) {
                        CommonMethods.dismissLoadingDialog();
                        Toast.makeText(context,
                                CommonMethods.getLanguageText(context, R.string.error_in_connection_label),
                                Toast.LENGTH_SHORT).show();
                    }
                });

        NetworkManagement networkManagement = NetworkManagement.getInstance(context);
        networkManagement.sendStringRequest(networkModel);
    }

    /**
     * Expected shape: response.content is an object of main content types, each an object of
     * dependent types, each holding an array of {id, language_code, value}. The keys at the first
     * two levels are not discarded: each saved row carries both keys along with its id, language
     * and value.
     */
    private void parseDropdownContentJSONResult(Context context, String jsonResult) {
        try {
            JSONObject dropdownContent = new JSONObject(jsonResult);


            JSONObject responseObj = dropdownContent.getJSONObject("response");
            String status = responseObj.getString("status");

            if (status.equalsIgnoreCase("success")) {
                JSONObject contentObject = responseObj.getJSONObject("content");

                Iterator<?> contentObjectKeys = contentObject.keys(); //Main Content
                while(contentObjectKeys.hasNext()) {
                    // The key itself is the main type. For example, a main key holding two
                    // dependent arrays of three items each saves six rows, all with that main
                    // type.
                    String mainContentType = (String) contentObjectKeys.next();

                    JSONObject mainContentTypeObject = contentObject.getJSONObject(mainContentType);

                    Iterator<?> mainContentTypeObjectKeys = mainContentTypeObject.keys(); //Dependent Main Content E.g: Main Occupation
                    while(mainContentTypeObjectKeys.hasNext()) {
                        String dependentMainContentType = (String) mainContentTypeObjectKeys.next();

                        JSONArray dependentMainContentTypeArray = mainContentTypeObject.getJSONArray(dependentMainContentType);

                        for(int i=0; i<dependentMainContentTypeArray.length(); i++){
                            JSONObject dependentMainContentTypeObject = dependentMainContentTypeArray.getJSONObject(i);

                            String id = dependentMainContentTypeObject.getString("id");
                            String languageCode = dependentMainContentTypeObject.getString("language_code");
                            String value = dependentMainContentTypeObject.getString("value");

                            DropdownContent dropdownContent1 = new DropdownContent(mainContentType, dependentMainContentType,
                                    id, languageCode, value);
                            dropdownContent1.saveDropdownContent(context);
                        }
                    }
                }

                //Save timestamp
                Timestamp timestamp = new Timestamp();
                // As with translations, the timestamp advances only after every row has been
                // saved, and the dropdown table is not cleared, so partial fetches build on rows
                // from earlier runs.
                timestamp.setApiName(Constants.API_GET_DROPDOWN_CONTENT);
                timestamp.setTimestamp(responseObj.getString("timestamp"));
                timestamp.saveTimestamp(context);
            }
            else {
                Toast.makeText(context, responseObj.getString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            CommonMethods.reportError(context, Constants.API_GET_DROPDOWN_CONTENT, jsonResult, e.toString());
            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_parsing_dropdown_content_label), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fifth request, sent with no parameters and no timestamp. The parser clears languagesTable
     * and refills it from the response, so the local list reflects only the latest response, or is
     * empty or partial if that response failed or broke midway.
     */
    private void updateLanguagesInDatabase(final Context context){

        NetworkModel networkModel = new NetworkModel(context);
        networkModel.setActivity((Activity) context)
                .setContext(context)
                .setURL(Constants.API_GET_LANGUAGES)
                .setMessage("Languages:")
                .setHeaderParams(null)
                .setParams(null)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String result) {
                        parseLanguagesJSONResult(context,result);

                        // Survey details are requested after the languages parse, whatever its
                        // outcome.
                        updateHouseholdChildrenSurveyDetailsInDatabase(context);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError result) {
                        CommonMethods.dismissLoadingDialog();
                        Toast.makeText(context,
                                CommonMethods.getLanguageText(context, R.string.error_in_connection_label),
                                Toast.LENGTH_SHORT).show();
                    }
                });

        NetworkManagement networkManagement = NetworkManagement.getInstance(context);
        networkManagement.sendStringRequest(networkModel);
    }

    /**
     * Expected shape: response.status and response.languages as an array of {id, code, name}, each
     * element becoming one Language row. No timestamp is read or saved for this endpoint.
     */
    private void parseLanguagesJSONResult(Context context, String jsonResult) {
        // Deletion runs before the try block, so even an unparseable response or a failure status
        // leaves the table empty.
        deleteLanguagesFromDatabase(context);
        try {
            JSONObject language = new JSONObject(jsonResult);


            JSONObject responseObj = language.getJSONObject("response");
            String status = responseObj.getString("status");

            if (status.equalsIgnoreCase("success")) {
                JSONArray languageArray = responseObj.getJSONArray("languages");

                for(int i=0;i<languageArray.length();i++){
                    JSONObject singleLanguageObj = languageArray.getJSONObject(i);
                    String id = singleLanguageObj.getString("id");
                    String code = singleLanguageObj.getString("code");
                    String languageName = singleLanguageObj.getString("name");

                    Language language2 = new Language(id, code, languageName);
                    language2.saveLanguage(context);
                }
            }
            else {
                Toast.makeText(context, responseObj.getString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            CommonMethods.reportError(context, Constants.API_GET_LANGUAGES, jsonResult, e.toString());
            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_parsing_languages_label), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes every language row through its own helper and database handle, the same pattern as
     * the other delete helpers.
     */
    private void deleteLanguagesFromDatabase(Context context) {
        JharkhandGovtDbHelper dbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("languagesTable", null, null);
        db.close();
        dbHelper.close();
    }

    /**
     * Sixth request. It asks for the current user's household and child surveys and applies the
     * same full-or-partial rule as translations, keyed on the survey-details timestamp. Its parser
     * is the step that closes the loading dialog.
     */
    private void updateHouseholdChildrenSurveyDetailsInDatabase(final Context context){

        final String apiTimestamp = CommonMethods.getApiTimestamp(context,
                Constants.API_GET_SURVEY_DETAILS);

        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.put("user_id", LocalPreferences.getCurrentUserID(context));
        // survey_id and habitation_id are always sent empty from this class, so this request is
        // never narrowed to a single survey or habitation.
        paramsMap.put("survey_id", "");
        paramsMap.put("habitation_id", "");

        if(apiTimestamp.trim().isEmpty()) {
            paramsMap.put("fetch_type","full");
            paramsMap.put("last_fetch_time","");
        }
        else {
            paramsMap.put("fetch_type","partial");
            paramsMap.put("last_fetch_time",apiTimestamp);
        }

        NetworkModel networkModel = new NetworkModel(context);
        networkModel.setActivity((Activity) context)
                .setContext(context)
                .setURL(Constants.API_GET_SURVEY_DETAILS)
                .setMessage("Household Children Survey Details: User ID: " + LocalPreferences.getCurrentUserID(context) + " - " + apiTimestamp)
                .setHeaderParams(null)
                .setParams(paramsMap)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String result) {
                        parseHouseholdChildrenSurveyDetailsJSONResult(context,result);

                        // The school request follows this parse. By then the parser's finally
                        // block has already dismissed the loading dialog.
                        updateUserSchoolInDatabase(context);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError result) {
                        CommonMethods.dismissLoadingDialog();
                        Toast.makeText(context,
                                CommonMethods.getLanguageText(context, R.string.error_in_connection_label),
                                Toast.LENGTH_SHORT).show();
                    }
                });

        NetworkManagement networkManagement = NetworkManagement.getInstance(context);
        networkManagement.sendStringRequest(networkModel);
    }

    /**
     * Expected shape: response.user_id and response.survey as an array of households, each with
     * its own fields and a children array. Each child carries planning, enrolment, monitoring and
     * mainstreaming objects. Households and children are matched against local rows and then
     * updated or inserted. The four per-child detail records are passed to their save methods with
     * no existing-row check here.
     */
    private void parseHouseholdChildrenSurveyDetailsJSONResult(Context context, String jsonResult) {
        try {
            JSONObject householdChildrenSurvey = new JSONObject(jsonResult);


            JSONObject responseObj = householdChildrenSurvey.getJSONObject("response");
            String status = responseObj.getString("status");

            if (status.equalsIgnoreCase("success")) {

                // user_id comes from the response, not from preferences, and is stamped on the
                // household, the children and all four detail records.
                String userId = responseObj.getString("user_id");
                JSONArray surveyArray = responseObj.getJSONArray("survey");


                // Every field is read with getString, so a missing key in any household or child
                // throws JSONException and stops the whole parse there. Earlier households stay
                // saved, and the timestamp is not advanced.
                for(int i=0; i<surveyArray.length(); i++){
                    JSONObject singleSurveyObject = surveyArray.getJSONObject(i);

                    String id = singleSurveyObject.getString("id");
                    String habitationId = singleSurveyObject.getString("habitation_id");
                    String householdCode = singleSurveyObject.getString("household_code");
                    String householdHead = singleSurveyObject.getString("household_head");
                    String gender = singleSurveyObject.getString("gender");
                    String maritalStatus = singleSurveyObject.getString("marital_status");
                    String religion = singleSurveyObject.getString("religion");
                    String socialGroup = singleSurveyObject.getString("social_group");
                    String mainOccupation = singleSurveyObject.getString("main_occupation");
                    String isFamilyBpl = singleSurveyObject.getString("is_in_bpl");
                    String dropBoys1113 = singleSurveyObject.getString("drop_boys_1113");
                    String dropBoys610 = singleSurveyObject.getString("drop_boys_610");
                    String dropBoys1415 = singleSurveyObject.getString("drop_boys_1415");
                    String dropBoys1617 = singleSurveyObject.getString("drop_boys_1617");
                    String dropBoys35 = singleSurveyObject.getString("drop_boys_35");
                    String dropGirls1113 = singleSurveyObject.getString("drop_girls_1113");
                    String dropGirls610 = singleSurveyObject.getString("drop_girls_610");
                    String dropGirls1415 = singleSurveyObject.getString("drop_girls_1415");
                    String dropGirls1617 = singleSurveyObject.getString("drop_girls_1617");
                    String dropGirls35 = singleSurveyObject.getString("drop_girls_35");
                    String govtBoys1113 = singleSurveyObject.getString("govt_boys_1113");
                    String govtBoys610 = singleSurveyObject.getString("govt_boys_610");
                    String govtBoys1415 = singleSurveyObject.getString("govt_boys_1415");
                    String govtBoys1617 = singleSurveyObject.getString("govt_boys_1617");
                    String govtBoys35 = singleSurveyObject.getString("govt_boys_35");
                    String govtGirls1113 = singleSurveyObject.getString("govt_girls_1113");
                    String govtGirls610 = singleSurveyObject.getString("govt_girls_610");
                    String govtGirls1415 = singleSurveyObject.getString("govt_girls_1415");
                    String govtGirls1617 = singleSurveyObject.getString("govt_girls_1617");
                    String govtGirls35 = singleSurveyObject.getString("govt_girls_35");
                    String nonBoys1113 = singleSurveyObject.getString("non_boys_1113");
                    String nonBoys610 = singleSurveyObject.getString("non_boys_610");
                    String nonBoys1415 = singleSurveyObject.getString("non_boys_1415");
                    String nonBoys1617 = singleSurveyObject.getString("non_boys_1617");
                    String nonBoys35 = singleSurveyObject.getString("non_boys_35");
                    String nonGirls1113 = singleSurveyObject.getString("non_girls_1113");
                    String nonGirls610 = singleSurveyObject.getString("non_girls_610");
                    String nonGirls1415 = singleSurveyObject.getString("non_girls_1415");
                    String nonGirls1617 = singleSurveyObject.getString("non_girls_1617");
                    String nonGirls35 = singleSurveyObject.getString("non_girls_35");
                    String ooscBoys1113 = singleSurveyObject.getString("oosc_boys_1113");
                    String ooscBoys610 = singleSurveyObject.getString("oosc_boys_610");
                    String ooscBoys1415 = singleSurveyObject.getString("oosc_boys_1415");
                    String ooscBoys1617 = singleSurveyObject.getString("oosc_boys_1617");
                    String ooscBoys35 = singleSurveyObject.getString("oosc_boys_35");
                    String ooscGirls1113 = singleSurveyObject.getString("oosc_girls_1113");
                    String ooscGirls610 = singleSurveyObject.getString("oosc_girls_610");
                    String ooscGirls1415 = singleSurveyObject.getString("oosc_girls_1415");
                    String ooscGirls1617 = singleSurveyObject.getString("oosc_girls_1617");
                    String ooscGirls35 = singleSurveyObject.getString("oosc_girls_35");
                    String popBoys1113 = singleSurveyObject.getString("population_boys_1113");
                    String popBoys610 = singleSurveyObject.getString("population_boys_610");
                    String popBoys1415 = singleSurveyObject.getString("population_boys_1415");
                    String popBoys1617 = singleSurveyObject.getString("population_boys_1617");
                    String popBoys35 = singleSurveyObject.getString("population_boys_35");
                    String popGirls1113 = singleSurveyObject.getString("population_girls_1113");
                    String popGirls610 = singleSurveyObject.getString("population_girls_610");
                    String popGirls1415 = singleSurveyObject.getString("population_girls_1415");
                    String popGirls1617 = singleSurveyObject.getString("population_girls_1617");
                    String popGirls35 = singleSurveyObject.getString("population_girls_35");
                    String pvtBoys1113 = singleSurveyObject.getString("pvt_boys_1113");
                    String pvtBoys610 = singleSurveyObject.getString("pvt_boys_610");
                    String pvtBoys1415 = singleSurveyObject.getString("pvt_boys_1415");
                    String pvtBoys1617 = singleSurveyObject.getString("pvt_boys_1617");
                    String pvtBoys35 = singleSurveyObject.getString("pvt_boys_35");
                    String pvtGirls1113 = singleSurveyObject.getString("pvt_girls_1113");
                    String pvtGirls610 = singleSurveyObject.getString("pvt_girls_610");
                    String pvtGirls1415 = singleSurveyObject.getString("pvt_girls_1415");
                    String pvtGirls1617 = singleSurveyObject.getString("pvt_girls_1617");
                    String pvtGirls35 = singleSurveyObject.getString("pvt_girls_35");
                    String isFamilyMigrated = singleSurveyObject.getString("is_migrated");
                    String latitude = singleSurveyObject.getString("latitude");
                    String longitude = singleSurveyObject.getString("longitude");
                    String approvalStatus = singleSurveyObject.getString("approval_status");
                    String householdPhoneNumber1 = singleSurveyObject.getString("household_mobile1");
                    String householdPhoneNumber2 = singleSurveyObject.getString("household_mobile2");
                    String householdSurveyedDate = singleSurveyObject.getString("household_date_updated");

                    //Household Details
                    HouseholdInformation information = new HouseholdInformation();

                    // An empty household date falls back to the device's current time, formatted
                    // yyyy-MM-dd HH:mm:ss in the default locale and time zone with a 24-hour
                    // clock. A non-empty server value is stored exactly as received.
                    if(householdSurveyedDate!=null && !householdSurveyedDate.isEmpty()){
                        information.setSurveyedDate(householdSurveyedDate);
                    } else{
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        information.setSurveyedDate(simpleDateFormat.format(new Date()));
                    }

                    information.setId(id);
                    information.setHabitationID(habitationId);
                    information.setHouseholdCode(householdCode);
                    information.setHouseholdHead(householdHead);
                    information.setGender(gender);
                    information.setMaritalStatus(maritalStatus);
                    information.setReligion(religion);
                    information.setSocialGroup(socialGroup);
                    information.setMainOccupation(mainOccupation);
                    information.setWhetherFamilyBPL(isFamilyBpl);
                    information.setDropBoys35(dropBoys35);
                    information.setDropBoys610(dropBoys610);
                    information.setDropBoys1113(dropBoys1113);
                    information.setDropBoys1415(dropBoys1415);
                    information.setDropBoys1617(dropBoys1617);
                    information.setDropGirls35(dropGirls35);
                    information.setDropGirls610(dropGirls610);
                    information.setDropGirls1113(dropGirls1113);
                    information.setDropGirls1415(dropGirls1415);
                    information.setDropGirls1617(dropGirls1617);
                    information.setNonBoys35(nonBoys35);
                    information.setNonBoys610(nonBoys610);
                    information.setNonBoys1113(nonBoys1113);
                    information.setNonBoys1415(nonBoys1415);
                    information.setNonBoys1617(nonBoys1617);
                    information.setNonGirls35(nonGirls35);
                    information.setNonGirls610(nonGirls610);
                    information.setNonGirls1113(nonGirls1113);
                    information.setNonGirls1415(nonGirls1415);
                    information.setNonGirls1617(nonGirls1617);
                    information.setOoscBoys35(ooscBoys35);
                    information.setOoscBoys610(ooscBoys610);
                    information.setOoscBoys1113(ooscBoys1113);
                    information.setOoscBoys1415(ooscBoys1415);
                    information.setOoscBoys1617(ooscBoys1617);
                    information.setOoscGirls35(ooscGirls35);
                    information.setOoscGirls610(ooscGirls610);
                    information.setOoscGirls1113(ooscGirls1113);
                    information.setOoscGirls1415(ooscGirls1415);
                    information.setOoscGirls1617(ooscGirls1617);
                    information.setGovtBoys35(govtBoys35);
                    information.setGovtBoys610(govtBoys610);
                    information.setGovtBoys1113(govtBoys1113);
                    information.setGovtBoys1415(govtBoys1415);
                    information.setGovtBoys1617(govtBoys1617);
                    information.setGovtGirls35(govtGirls35);
                    information.setGovtGirls610(govtGirls610);
                    information.setGovtGirls1113(govtGirls1113);
                    information.setGovtGirls1415(govtGirls1415);
                    information.setGovtGirls1617(govtGirls1617);
                    information.setPvtBoys35(pvtBoys35);
                    information.setPvtBoys610(pvtBoys610);
                    information.setPvtBoys1113(pvtBoys1113);
                    information.setPvtBoys1415(pvtBoys1415);
                    information.setPvtBoys1617(pvtBoys1617);
                    information.setPvtGirls35(pvtGirls35);
                    information.setPvtGirls610(pvtGirls610);
                    information.setPvtGirls1113(pvtGirls1113);
                    information.setPvtGirls1415(pvtGirls1415);
                    information.setPvtGirls1617(pvtGirls1617);

                    information.setPopulationBoys35(popBoys35);
                    information.setPopulationBoys610(popBoys610);
                    information.setPopulationBoys1113(popBoys1113);
                    information.setPopulationBoys1415(popBoys1415);
                    information.setPopulationBoys1617(popBoys1617);
                    information.setPopulationGirls35(popGirls35);
                    information.setPopulationGirls610(popGirls610);
                    information.setPopulationGirls1113(popGirls1113);
                    information.setPopulationGirls1415(popGirls1415);
                    information.setPopulationGirls1617(popGirls1617);

                    information.setIsFamilyMigrated(isFamilyMigrated);
                    information.setUserID(userId);
                    information.setUploadStatus("1"); //As this data is downloaded from server

                    information.setLatitude(latitude);
                    information.setLongitude(longitude);
                    information.setApprovalStatus(approvalStatus);

                    information.setPhoneNumber1(householdPhoneNumber1);
                    information.setPhoneNumber2(householdPhoneNumber2);

                    // validateHouseholdCode is called with the household code and habitation id,
                    // and a non-empty result is used as the id of an existing local household to
                    // update. Otherwise the household is inserted and the id returned by the save
                    // is used. Either way householdHeadId then links the children below to the
                    // local household row.
                    String householdHeadId = CommonMethods.validateHouseholdCode(context,householdCode, habitationId);
                    if(!householdHeadId.isEmpty()){
                        information.updateHouseholdWiseInformation(context, householdHeadId); //Update existing household data
                    } else
                        householdHeadId = information.saveHouseholdWiseInformation(context); //Save Household Survey Details

                    // children must be present as an array. An empty array leaves the household
                    // saved with no children processed.
                    JSONArray childrenArray = singleSurveyObject.getJSONArray("children");

                    for(int j=0; j<childrenArray.length(); j++){
                        JSONObject singleChildObject = childrenArray.getJSONObject(j);

                        //Child Details
                        String childId = singleChildObject.getString("id");
                        String householdCode1 = singleChildObject.getString("household_code");
                        String nameOfChild = singleChildObject.getString("child_name");
                        String sno = singleChildObject.getString("s_no");
                        String nameOfFather = singleChildObject.getString("father_name");
                        String nameOfMother = singleChildObject.getString("mother_name");
                        String dobOfChild = singleChildObject.getString("dob");
                        String ageOfChild = singleChildObject.getString("age");
                        String gender1 = singleChildObject.getString("gender");
                        String maritalStatus1 = singleChildObject.getString("marital_status");
                        String doesChildHaveAadharCard = singleChildObject.getString("aadhar_status");
                        String aadharNo = singleChildObject.getString("aadhar_number");
                        String dobSource = singleChildObject.getString("dob_source");
                        String isChildDisabled = singleChildObject.getString("is_child_disabled");
                        String disabilityType = singleChildObject.getString("disability_type");
                        String childSurveyedDate = singleChildObject.getString("child_date_updated");
                        String educationStatus = singleChildObject.getString("education_status");
                        // child_status is the only array field read for a child. It is flattened
                        // into one comma-separated string before it is stored.
                        JSONArray childStatus = singleChildObject.getJSONArray("child_status");
                        String dropOutClass = singleChildObject.getString("dropout_class");
                        String enrolPlan = singleChildObject.getString("enroll_plan");
                        String covidReason = singleChildObject.getString("covid_reason");
                        String reasonForNotBeingInSchool1 = singleChildObject.getString("reason1");
                        String reasonForNotBeingInSchool2 = singleChildObject.getString("reason2");
                        String approvalStatus1 = singleChildObject.getString("approval_status");

                        //Child Details
                        ChildInformation childInformation = new ChildInformation();

                        // Same fallback as the household date: an empty child date becomes the
                        // current device time in the same format.
                        if(childSurveyedDate!=null && !childSurveyedDate.isEmpty()){
                            childInformation.setSurveyedDate(childSurveyedDate);
                        } else{
                            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            childInformation.setSurveyedDate(simpleDateFormat1.format(new Date()));
                        }

                        childInformation.setUserID(userId);
                        childInformation.setHabitationID(habitationId);
                        // The child is linked to the local household id from above. The four
                        // detail records below use the server survey id and the server child id
                        // instead.
                        childInformation.setHouseholdInfoID(householdHeadId);
                        childInformation.setHouseholdCode(householdCode1);
                        childInformation.setChildSurveyID(childId);
                        childInformation.setNameOfChild(nameOfChild);
                        childInformation.setSno(sno);
                        childInformation.setFatherName(nameOfFather);
                        childInformation.setMotherName(nameOfMother);
                        childInformation.setDob(dobOfChild);
                        childInformation.setAge(ageOfChild);
                        childInformation.setGender(gender1);
                        childInformation.setAadharStatus(doesChildHaveAadharCard);
                        childInformation.setSourceDob(dobSource);
                        childInformation.setAadharNumber(aadharNo);
                        childInformation.setMaritalStatus(maritalStatus1);
                        childInformation.setIsChildDisabled(isChildDisabled);
                        childInformation.setDisabilityType(disabilityType);
                        childInformation.setChildStatus(createCommaSeparatedStringFromArrayList(childStatus));
                        childInformation.setEnrolPlan(enrolPlan);
                        childInformation.setEducationStatus(educationStatus);
                        childInformation.setDropoutClass(dropOutClass);
                        childInformation.setCovidReason(covidReason);
                        childInformation.setReasonForNotBeingInSchool1(reasonForNotBeingInSchool1);
                        childInformation.setReasonForNotBeingInSchool2(reasonForNotBeingInSchool2);
                        childInformation.setApprovalStatus(approvalStatus1);

                        // Existing children are matched by the local household id and the child's
                        // s_no, not by the server child id. A null result inserts a new row. A
                        // non-null id is set on the object before updating, so the update targets
                        // that row.
                        String existingChildId = CommonMethods.validateChildSurveyId(context, householdHeadId, sno);

                        if(existingChildId!=null){
                            childInformation.setChildID(existingChildId);
                            childInformation.updateChildWiseInformation(context, householdHeadId); //Update existing records of children
                        } else
                            childInformation.saveChildWiseInformation(context); //Save Child Information

                        //Planning Details
                        JSONObject planningObject = singleChildObject.getJSONObject("planning_details");

                        // Each of the four detail records is keyed by user, server survey id,
                        // server child id and habitation, and is marked updatedOnServer "1" like
                        // the household's upload status. A missing details object throws and ends
                        // the parse at this child.
                        PlanningInformation planningInformation = new PlanningInformation();
                        planningInformation.setUserId(userId);
                        planningInformation.setSurveyId(id);
                        planningInformation.setChildId(childId);
                        planningInformation.setHabitationId(habitationId);

                        planningInformation.setEnrolPlan(planningObject.getString("enroll_plan"));
                        planningInformation.setPlanStatus(planningObject.getString("planning_status"));

                        planningInformation.setUpdatedOnServer("1");

                        planningInformation.savePlanningInformation(context); //Save Planning Information

                        //Enrolment Details
                        JSONObject enrolmentObject = singleChildObject.getJSONObject("enrolment_details");

                        // Seven enrolment fields are copied as strings without checks, so empty
                        // values from the server are stored empty.
                        EnrolmentInformation enrolmentInformation = new EnrolmentInformation();
                        enrolmentInformation.setUserId(userId);
                        enrolmentInformation.setSurveyId(id);
                        enrolmentInformation.setChildId(childId);
                        enrolmentInformation.setHabitationId(habitationId);

                        enrolmentInformation.setWhereEnrol(enrolmentObject.getString("where_enrol"));
                        enrolmentInformation.setAdmissionStatus(enrolmentObject.getString("admission_status"));
                        enrolmentInformation.setSchoolCode(enrolmentObject.getString("school_code"));
                        enrolmentInformation.setNameOfInstitute(enrolmentObject.getString("name_of_institute"));
                        enrolmentInformation.setEnrolingClass(enrolmentObject.getString("enrolling_class"));
                        enrolmentInformation.setAdmissionDate(enrolmentObject.getString("admission_date"));
                        enrolmentInformation.setNoAdmissionReason(enrolmentObject.getString("no_admission_reason"));

                        enrolmentInformation.setUpdatedOnServer("1");

                        enrolmentInformation.saveEnrolmentInformation(context);

                        //Monitoring Details
                        JSONObject monitoringObject = singleChildObject.getJSONObject("monitoring_details");

                        // Monitoring details hold the last follow-up date and status, learning
                        // progress and the materials flag, all copied as received.
                        MonitoringInformation monitoringInformation = new MonitoringInformation();
                        monitoringInformation.setUserId(userId);
                        monitoringInformation.setSurveyId(id);
                        monitoringInformation.setChildId(childId);
                        monitoringInformation.setHabitationId(habitationId);

                        monitoringInformation.setLastFollowupDate(monitoringObject.getString("last_followup_date"));
                        monitoringInformation.setLearningProgress(monitoringObject.getString("learning_progress"));
                        monitoringInformation.setLastFollowupStatus(monitoringObject.getString("last_followup_status"));
                        monitoringInformation.setChildReceivedMaterials(monitoringObject.getString("child_received_materials"));

                        monitoringInformation.setUpdatedOnServer("1");

                        monitoringInformation.saveMonitoringInformation(context);

                        //Mainstreaming Details
                        JSONObject mainstreamObject = singleChildObject.getJSONObject("mainstreaming_details");

                        // Mainstreaming details hold the date, UDISE code, status and institute
                        // name, saved as the last of the four records for this child.
                        MainStreamingInformation mainStreamingInformation = new MainStreamingInformation();
                        mainStreamingInformation.setUserId(userId);
                        mainStreamingInformation.setSurveyId(id);
                        mainStreamingInformation.setChildId(childId);
                        mainStreamingInformation.setHabitationId(habitationId);

                        mainStreamingInformation.setDate(mainstreamObject.getString("mainstream_date"));
                        mainStreamingInformation.setUdiseCode(mainstreamObject.getString("mainstream_udise_code"));
                        mainStreamingInformation.setStatus(mainstreamObject.getString("mainstream_status"));
                        mainStreamingInformation.setInstituteName(mainstreamObject.getString("mainstream_institute_name"));

                        mainStreamingInformation.setUpdatedOnServer("1");

                        mainStreamingInformation.saveMainStreamInformation(context);
                    }
                }

                //Save timestamp
                Timestamp timestamp = new Timestamp();
                // The survey-details timestamp is saved only after every household and child has
                // been processed. A parse that throws partway keeps the earlier timestamp, and the
                // next run fetches from that point again.
                timestamp.setApiName(Constants.API_GET_SURVEY_DETAILS);
                timestamp.setTimestamp(responseObj.getString("timestamp"));
                timestamp.saveTimestamp(context);
            }
            else {
                // Unlike the other parsers, an empty message shows no toast. A missing message key
                // still goes to the catch.
                String message = responseObj.getString("message");
                if(!message.isEmpty())
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            CommonMethods.reportError(context, Constants.API_GET_SURVEY_DETAILS, jsonResult, e.toString());
            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_parsing_survey_details_label), Toast.LENGTH_SHORT).show();
        }
        finally {
            // Runs on success, on a failure status and on a parse error alike, so every path
            // through this parser closes the loading dialog that was opened with the configuration
            // request.
            CommonMethods.dismissLoadingDialog();
        }
    }

    /**
     * Seventh request, for the schools in the user's areas. It sends only the user id, and the
     * parser replaces schoolTable wholesale.
     */
    private void updateUserSchoolInDatabase(final Context context){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", LocalPreferences.getCurrentUserID(context));

        NetworkModel networkModel = new NetworkModel(context);
        networkModel.setActivity((Activity) context)
                .setContext(context)
                .setURL(Constants.API_GET_SCHOOL_DETAILS)
                .setMessage("School List: " + LocalPreferences.getCurrentUserID(context) + " - 4")
                .setHeaderParams(null)
                .setParams(paramsMap)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String result) {
                        parseUserSchoolJSONResult(context,result);
                        // Monitoring details are requested next, whatever the outcome of the
                        // school parse.
                        updateTrainingCenterInformationInDatabase(context);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError result) {
                        CommonMethods.dismissLoadingDialog();
                        Toast.makeText(context,
                                CommonMethods.getLanguageText(context, R.string.error_in_connection_label),
                                Toast.LENGTH_SHORT).show();
                    }
                });

        NetworkManagement networkManagement = NetworkManagement.getInstance(context);
        networkManagement.sendStringRequest(networkModel);
    }

    /**
     * Expected shape: response.school_details.district, nesting block, village and school objects;
     * these keys are singular, unlike the plural keys of the areas response. Only ids are read at
     * the area levels. Each school's name object supplies the name, the UDISE code, the status and
     * the special-training-centre flag.
     */
    private void parseUserSchoolJSONResult(Context context, String jsonResult) {
        // schoolTable is emptied before parsing, so a failure status or malformed response leaves
        // no schools stored.
        deleteUserSchoolFromDatabase(context);
        try {
            JSONObject schoolJson = new JSONObject(jsonResult);

            JSONObject responseObj = schoolJson.getJSONObject("response");

            String status = responseObj.getString("status");

            if (status.equalsIgnoreCase("success")) {

                //Save timestamp
                Timestamp timestamp = new Timestamp();
                // As with user areas, the timestamp is saved before the nested objects are read,
                // so a later parse error does not roll it back.
                timestamp.setApiName(Constants.API_GET_SCHOOL_DETAILS);
                timestamp.setTimestamp(responseObj.getString("timestamp"));
                timestamp.saveTimestamp(context);

                JSONObject schoolDetails = responseObj.getJSONObject("school_details");

                JSONObject districtObject = schoolDetails.getJSONObject("district");

                Iterator<?> districtObjKeys = districtObject.keys();
                while (districtObjKeys.hasNext()) {

                    JSONObject singleDistrictObject = districtObject.getJSONObject((String) districtObjKeys.next());
                    String districtID = singleDistrictObject.getString("id");

                    //Block Information
                    JSONObject blockObject = singleDistrictObject.getJSONObject("block");

                    Iterator<?> blockObjKeys = blockObject.keys();
                    while (blockObjKeys.hasNext()) {

                        JSONObject singleBlockObject = blockObject.getJSONObject((String) blockObjKeys.next());
                        String blockID = singleBlockObject.getString("id");

                        //Village Information
                        JSONObject villageObject = singleBlockObject.getJSONObject("village");

                        Iterator<?> villageObjKeys = villageObject.keys();
                        while (villageObjKeys.hasNext()) {

                            JSONObject singleVillageObject = villageObject.getJSONObject((String) villageObjKeys.next());
                            String villageID = singleVillageObject.getString("id");

                            JSONObject schoolObject = singleVillageObject.getJSONObject("school");

                            Iterator<?> schoolObjKeys = schoolObject.keys();
                            while (schoolObjKeys.hasNext()) {

                                JSONObject singleSchoolObject = schoolObject.getJSONObject((String) schoolObjKeys.next());
                                String schoolId = singleSchoolObject.getString("id");

                                JSONObject schoolNameObject = singleSchoolObject.getJSONObject("name");

                                String schoolName = schoolNameObject.getString("value");
                                String schoolUDISECode = schoolNameObject.getString("dise_code");
                                String status1 = schoolNameObject.getString("status");
                                String isSpecialTrainingCenter = schoolNameObject.getString("is_school_special_training_center");

                                // One School row per school entry, with the district, block and
                                // village ids currently in scope and empty strings in the second,
                                // fourth and fifth positions. A school listed under two villages
                                // is saved twice.
                                School school = new School(districtID, "", blockID, "", "", villageID, schoolId, schoolName, schoolUDISECode, status1, isSpecialTrainingCenter);
                                school.saveSchool(context);
                            }
                        }
                    }
                }
            } else {
                // A non-success status shows the top-level message. A missing key there falls
                // through to the catch instead.
                Toast.makeText(context, schoolJson.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            CommonMethods.reportError(context, Constants.API_GET_SCHOOL_DETAILS, jsonResult, e.toString());
            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_parsing_user_areas_label), Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteUserSchoolFromDatabase(Context context) {
        JharkhandGovtDbHelper dbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("schoolTable", null, null);
        db.close();
        dbHelper.close();
    }

    /**
     * Last request: monitoring records for training centres, sent with only the user id. Its
     * success callback ends the chain. Nothing is deleted before parsing, and the parser saves no
     * timestamp.
     */
    private void updateTrainingCenterInformationInDatabase(final Context context){

        final String apiTimestamp = CommonMethods.getApiTimestamp(context,
                Constants.API_GET_MONITORING_DETAILS);

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", LocalPreferences.getCurrentUserID(context));

        NetworkModel networkModel = new NetworkModel(context);
        networkModel.setActivity((Activity) context)
                .setContext(context)
                .setURL(Constants.API_GET_MONITORING_DETAILS)
                .setMessage("Get Monitoring Details:")
                .setHeaderParams(null)
                .setParams(paramsMap)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String result) {
                        parseMonitoringJSONResult(context,result);
                        // The finish step runs after the parse whatever its outcome. A failure
                        // status or unparseable response still sets the downloaded flag and moves
                        // to the next screen; only a network failure keeps the user here.
                        markDatabaseDownloaded(context);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError result) {
                        CommonMethods.dismissLoadingDialog();
                        Toast.makeText(context,
                                CommonMethods.getLanguageText(context, R.string.error_in_connection_label),
                                Toast.LENGTH_SHORT).show();
                    }
                });

        NetworkManagement networkManagement = NetworkManagement.getInstance(context);
        networkManagement.sendStringRequest(networkModel);
    }

    /**
     * Expected shape: response.status, response.user_id and response.monitoring as an object of
     * entries under arbitrary keys, each with form_id, school_code and the training-centre fields.
     * Each entry becomes one TrainingCenterForm tagged with the response user id and marked
     * updatedOnServer "1".
     */
    private void parseMonitoringJSONResult(Context context, String jsonResult) {
        try {
            JSONObject monitoringJson = new JSONObject(jsonResult);
            JSONObject responseJson = monitoringJson.getJSONObject("response");
            String status = responseJson.getString("status");
            // user_id is read before the status check, so a failure response without user_id goes
            // to the catch rather than showing its message.
            String userId = responseJson.getString("user_id");

            if(status.equalsIgnoreCase("success")) {
                JSONObject monitoringObject = responseJson.getJSONObject("monitoring");
                if (monitoringObject != null) {
                    Iterator<?> monitoringObjectKeys = monitoringObject.keys();
                    while (monitoringObjectKeys.hasNext()) {
                        JSONObject singleMonitoringObject = monitoringObject.getJSONObject((String) monitoringObjectKeys.next());
                        String formId = singleMonitoringObject.getString("form_id");
                        String schoolCode = singleMonitoringObject.getString("school_code");
                        String centerStartDate = singleMonitoringObject.getString("center_start_date");
                        String teacherSupport = singleMonitoringObject.getString("teacher_support");
                        String trainingStatus = singleMonitoringObject.getString("training_status");
                        String trainingDuration = singleMonitoringObject.getString("training_duration");
                        String additionalSupportReqd = singleMonitoringObject.getString("additional_support_required");
                        String materialAvailability = singleMonitoringObject.getString("teaching_modules_availability");
                        String monitoringDate = singleMonitoringObject.getString("monitoring_date");

                        TrainingCenterForm trainingCenterForm = new TrainingCenterForm();
                        trainingCenterForm.setFormID(formId);
                        trainingCenterForm.setSchoolCode(schoolCode);
                        trainingCenterForm.setCenterStartDate(centerStartDate);
                        trainingCenterForm.setTeacherSupport(teacherSupport);
                        trainingCenterForm.setTrainingStatus(trainingStatus);
                        trainingCenterForm.setTrainingDuration(trainingDuration);
                        trainingCenterForm.setAdditionalSupportRequired(additionalSupportReqd);
                        trainingCenterForm.setTeachingModulesAvailability(materialAvailability);
                        trainingCenterForm.setMonitoringDate(monitoringDate);
                        trainingCenterForm.setUserID(userId);
                        trainingCenterForm.setUpdatedOnServer("1");
                        trainingCenterForm.saveTrainingCenterFormInformation(context);
                    }
                }
            } else{
                Toast.makeText(context, responseJson.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // This catch takes any Exception, not only JSONException, so exceptions thrown while
            // saving are also reported and shown as a toast instead of escaping into the callback.
            CommonMethods.reportError(context, Constants.API_GET_MONITORING_DETAILS, jsonResult, e.toString());
            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_parsing_monitoring_details_label), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins the array elements with commas and no spaces. For example, ["2","5","7"] gives
     * "2,5,7", and an empty array gives "". A leading empty string is dropped, because the next
     * element is then taken as the first: ["","3"] gives "3". Numbers are written as their digits.
     */
    private String createCommaSeparatedStringFromArrayList(JSONArray jsonArray) {
        String commaSeparatedString = "";

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Whether a comma is added depends on whether the result so far is empty, not on
                // the index. Leading empty elements therefore vanish, while later empty ones leave
                // doubled or trailing commas: ["3","","4"] gives "3,,4".
                if (commaSeparatedString.isEmpty()) {
                    commaSeparatedString = jsonArray.getString(i);
                } else {
                    commaSeparatedString += ("," + jsonArray.get(i));
                }
            }
        } catch (Exception e) {
        }

        // If getString or get throws, the exception is swallowed and whatever was joined before
        // that element is returned.
        return commaSeparatedString;
    }

    /**
     * Shows the configuration's flash message with a single OK button whose click starts the
     * user-areas request. Until it is tapped the chain waits, and the loading dialog opened
     * earlier stays shown.
     */
    private void showAlertDialogForConfigMessage(final Context context, String alertMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(alertMessage);
        // Not cancelable, so back presses and taps outside cannot close it. Closing it any other
        // way would skip the user-areas request and leave the chain stopped.
        builder.setCancelable(false);
        builder.setPositiveButton(
                CommonMethods.getLanguageText(context, R.string.ok_label),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Proceed to user Area API
                        updateUserAreasInDatabase(context);
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
