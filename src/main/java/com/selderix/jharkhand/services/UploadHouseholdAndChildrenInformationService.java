/*
 * Uploads locally stored household survey records, each with its children, in two network stages.
 * onHandleIntent loads the households and gathers their distinct habitation IDs, and
 * checkWhetherHabitationsValid posts those IDs as one comma-separated string. Its reply yields the
 * habitations reported as untagged. Only then does uploadHouseholdIfHabitationExists post every
 * other household, with a JSON payload of its counts and children. Each household reply writes the
 * server's survey IDs back to the household and its children, or stores the error message. Fields
 * carry the lists between stages because each stage starts from a network callback rather than
 * from a return value.
 */
package com.selderix.jharkhand.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.HouseholdInformation;
import com.selderix.jharkhand.model.NetworkModel;
import com.selderix.jharkhand.utilities.NetworkManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadHouseholdAndChildrenInformationService extends IntentService {

    Context mContext;
    /**
     * Distinct habitation IDs of the loaded households, in first-seen order; filled by
     * onHandleIntent and sent to the status check.
     */
    ArrayList<String> habitationsCodeList = new ArrayList<>();
    /**
     * Habitation codes the status check reports with is_tagged equal to "0"; households in these
     * habitations are not uploaded. Replaced by a new list each time a status reply is parsed.
     */
    ArrayList<String> untaggedHabitationsCodeList = new ArrayList<>();
    /**
     * Names of the untagged habitations, appended in step with their codes.
     */
    ArrayList<String> untaggedHabitationsNameList = new ArrayList<>();
    /**
     * Households loaded in onHandleIntent and read again after the status reply to choose which
     * ones to upload, so it must be set before that reply is handled.
     */
    List<HouseholdInformation> householdInformationList;

    public UploadHouseholdAndChildrenInformationService() {
        super("UploadHouseholdAndChildrenInformationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Kept in a field because the network callbacks and the helpers they call use it after
        // this method has returned.
        mContext = getApplicationContext();
        // Loads the households with the filter value "0"; the same list is reused later when
        // uploading.
        householdInformationList = CommonMethods.getHouseholdInformationList(mContext,  "0");
        // Adds each habitation ID once; for example, households in habitations H1, H2, H1 give
        // [H1, H2].
        for(HouseholdInformation obj : householdInformationList) {
            if(!habitationsCodeList.contains(obj.getHabitationID())) {
                habitationsCodeList.add(obj.getHabitationID());
            }
        }

        // With no households there is nothing to check or upload, so no request is sent.
        if(habitationsCodeList.size() > 0) {
            checkWhetherHabitationsValid();
        }

    }

    // Uploads only households whose habitation is not reported as untagged
    private void uploadHouseholdIfHabitationExists() {
        // Runs inside the status-check callback, after untaggedHabitationsCodeList has been
        // rebuilt; each household that passes gets its own separate request.
        for(HouseholdInformation houseHoldObj : householdInformationList) {
            if(!untaggedHabitationsCodeList.contains(houseHoldObj.getHabitationID())) {
                uploadHouseholdData(houseHoldObj);
            }
        }
    }

    /**
     * Asks the server for the current status of every collected habitation for the current user
     * and school. The reply is handled in parseJSONResultForHabitationCheck; a failed request is
     * only logged, so no household is uploaded on that run.
     */
    private void checkWhetherHabitationsValid() {

        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("user_id", LocalPreferences.getCurrentUserID(mContext));
        // For example, [H1, H2] becomes "H1,H2".
        String habitationsString = createCommaSeperatedStringFromArrayList(habitationsCodeList);
        postParam.put("habitations_to_check", habitationsString);
        postParam.put("udise_code", LocalPreferences.getSchoolUDISECode(mContext));

        NetworkModel networkModel = new NetworkModel(getApplicationContext())
                .setActivity(null)
                .setContext(mContext)
                .setURL(Constants.API_GET_HABITATION_CURRENT_STATUS)
                .setMessage("Check Habitations")
                .setHeaderParams(null)
                .setParams(postParam)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String response) {
                        parseJSONResultForHabitationCheck(response);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError volleyError) {
                        Log.d("TAG", volleyError.toString());
                    }
                });

        NetworkManagement.getInstance(mContext).sendStringRequest(networkModel);
    }

    /**
     * Joins the items with commas and no spaces. An empty list gives an empty string, and a single
     * item is returned unchanged.
     */
    private String createCommaSeperatedStringFromArrayList(ArrayList<String> array) {
        String commaSeperatedString = "";

        for(String s : array) {
            if (commaSeperatedString.isEmpty()) {
                commaSeperatedString = s;
            } else {
                commaSeperatedString += ("," + s);
            }
        }
        return commaSeperatedString;
    }

    /**
     * Rebuilds the untagged list from the reply and then starts the household uploads. Only a
     * reply whose response.status equals "success", ignoring case, leads to any upload.
     */
    private void parseJSONResultForHabitationCheck(String serverResponse) {
        try {
            // A fresh list, so codes left from an earlier reply cannot hold back households on
            // this one.
            untaggedHabitationsCodeList = new ArrayList<>();
            // The reply must be an object with a "response" member; any other shape throws and
            // goes to the catch.
            JSONObject responseJSON = (new JSONObject(serverResponse)).getJSONObject("response");

            if (responseJSON.getString("status").equalsIgnoreCase("success")) {

                JSONArray habitationsDetails = responseJSON.getJSONArray("habitations_detail");
                for (int index = 0; index < habitationsDetails.length(); index++) {
                    JSONObject eachHabiation = habitationsDetails.getJSONObject(index);
                    // Entries without is_tagged, or with any value other than "0", count as
                    // tagged, so their households are uploaded.
                    if(eachHabiation.has("is_tagged")) {
                        if (eachHabiation.getString("is_tagged").equalsIgnoreCase("0")) {
                            untaggedHabitationsCodeList.add(eachHabiation.getString("habitation_code"));
                            untaggedHabitationsNameList.add(eachHabiation.getString("habitation_name"));
                        }
                    }
                }

                // Called only after the loop, so the filter sees the complete untagged list.
                uploadHouseholdIfHabitationExists();

            }
        } catch (JSONException e) {
            // Sends the endpoint, the raw reply and the exception text to the error report; no
            // household is uploaded in this case.
            CommonMethods.reportError(mContext, Constants.API_GET_HABITATION_CURRENT_STATUS, serverResponse, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Posts one household to the survey endpoint with type "1". The survey parameter carries the
     * whole household and its children as a JSON string built by getHouseholdJsonDataString. The
     * reply goes to parseJSONResult together with this household, so the results are written back
     * to the matching local records.
     */
    private void uploadHouseholdData(HouseholdInformation householdInformation) {
        String typeValue = "1";
        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("user_id", householdInformation.getUserID());
        postParam.put("survey_id", householdInformation.getId());
        postParam.put("type", typeValue);
        postParam.put("habitation_id", householdInformation.getHabitationID());
        postParam.put("year", CommonMethods.getConfiguration(mContext).getSurveyYear());
        postParam.put("household_approx_count", CommonMethods.getHouseholdApproxCount(mContext, householdInformation.getHabitationID()));
        postParam.put("survey", getHouseholdJsonDataString(householdInformation));
        postParam.put("udise_code", LocalPreferences.getSchoolUDISECode(mContext));

        NetworkModel networkModel = new NetworkModel(getApplicationContext())
                .setActivity(null)
                .setContext(mContext)
                .setURL(Constants.API_POST_CHILDREN_SURVEY)
                .setMessage("Post children survey: " + householdInformation.getUserID() + " - "
                        + householdInformation.getHabitationID() + " - " + householdInformation.getHouseholdCode())
                .setHeaderParams(null)
                .setParams(postParam)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String response) {

                        parseJSONResult(response, householdInformation);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError volleyError) {
                        // A failed request is only logged; the household's stored error and IDs
                        // stay as they were.
                        Log.d("TAG", volleyError.toString());
                    }
                });

        NetworkManagement.getInstance(mContext).sendStringRequest(networkModel);
    }

    /**
     * Writes the outcome of one household upload back to local storage. On success, the server's
     * survey_id is stored on the household and its upload error is reset. Each entry of
     * children_ids then links a child, found by household code, habitation ID and sno, to its
     * server child_id. Otherwise the server's message becomes the household's upload error and is
     * shown as a toast.
     */
    private void parseJSONResult(String serverResponse, HouseholdInformation householdInformation) {
        try {
            JSONObject responseJSON = (new JSONObject(serverResponse)).getJSONObject("response");

            if (responseJSON.getString("status").equalsIgnoreCase("success")) {
                String successMessage = responseJSON.getString("message");

                CommonMethods.updateHouseholdSurveyID(mContext, householdInformation.getHouseholdId(), responseJSON.getString("survey_id"));
                // Overwrites any earlier failure message with a single space.
                CommonMethods.updateHouseholdUploadError(mContext, householdInformation.getHouseholdId(), " ");

                JSONArray childrenArray = responseJSON.getJSONArray("children_ids");
                // For example, an entry {sno: 2, child_id: 57} stores 57 for the child with sno 2
                // in this household and habitation.
                for(int index = 0; index < childrenArray.length(); index++) {
                    JSONObject eachChild = childrenArray.getJSONObject(index);
                    String sno     = eachChild.getString("sno");
                    String childID = eachChild.getString("child_id");
                    CommonMethods.updateChildSurveyID(mContext,
                            householdInformation.getHouseholdCode(),
                            householdInformation.getHabitationID(),
                            sno,
                            childID);
                }
            } else {
                String failureMessage = responseJSON.getString("message");
                CommonMethods.updateHouseholdUploadError(mContext, householdInformation.getHouseholdId(), failureMessage);

                Toast.makeText(mContext, failureMessage, Toast.LENGTH_SHORT).show();
                Log.d("TAG", "Error response: " + failureMessage);
            }
        } catch (JSONException e) {
            // Malformed replies, and replies missing keys such as survey_id or children_ids, are
            // reported here. Updates made before the failing key stay in place.
            CommonMethods.reportError(mContext, Constants.API_POST_CHILDREN_SURVEY, serverResponse, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Builds the survey payload. It holds the household's own fields, six groups of per-age-band
     * counts for boys and girls, the migration flag, location, two phone numbers, and a children
     * array read from storage by household code and habitation ID. If a put throws, the remaining
     * fields are skipped and the partly filled object is still returned, since the exception is
     * only printed.
     */
    private String getHouseholdJsonDataString(HouseholdInformation householdInformation) {
        JSONObject jsonHousehold = new JSONObject();

        try {
            jsonHousehold.put("habitation_id", householdInformation.getHabitationID());
            jsonHousehold.put("household_code", householdInformation.getHouseholdCode());
            jsonHousehold.put("household_head", householdInformation.getHouseholdHead());
            jsonHousehold.put("gender", householdInformation.getGender());
            jsonHousehold.put("marital_status", householdInformation.getMaritalStatus());
            jsonHousehold.put("religion", householdInformation.getReligion());
            jsonHousehold.put("social_group", householdInformation.getSocialGroup());
            jsonHousehold.put("main_occupation", householdInformation.getMainOccupation());
            jsonHousehold.put("is_in_bpl", householdInformation.getWhetherFamilyBPL());

            // Each of the six groups repeats the five age-band suffixes 35, 610, 1113, 1415 and
            // 1617, first for boys and then for girls, each taken from its matching getter.
            jsonHousehold.put("drop_boys_35", householdInformation.getDropBoys35());
            jsonHousehold.put("drop_boys_610", householdInformation.getDropBoys610());
            jsonHousehold.put("drop_boys_1113", householdInformation.getDropBoys1113());
            jsonHousehold.put("drop_boys_1415", householdInformation.getDropBoys1415());
            jsonHousehold.put("drop_boys_1617", householdInformation.getDropBoys1617());
            jsonHousehold.put("drop_girls_35", householdInformation.getDropGirls35());
            jsonHousehold.put("drop_girls_610", householdInformation.getDropGirls610());
            jsonHousehold.put("drop_girls_1113", householdInformation.getDropGirls1113());
            jsonHousehold.put("drop_girls_1415", householdInformation.getDropGirls1415());
            jsonHousehold.put("drop_girls_1617", householdInformation.getDropGirls1617());

            jsonHousehold.put("non_boys_35", householdInformation.getNonBoys35());
            jsonHousehold.put("non_boys_610", householdInformation.getNonBoys610());
            jsonHousehold.put("non_boys_1113", householdInformation.getNonBoys1113());
            jsonHousehold.put("non_boys_1415", householdInformation.getNonBoys1415());
            jsonHousehold.put("non_boys_1617", householdInformation.getNonBoys1617());
            jsonHousehold.put("non_girls_35", householdInformation.getNonGirls35());
            jsonHousehold.put("non_girls_610", householdInformation.getNonGirls610());
            jsonHousehold.put("non_girls_1113", householdInformation.getNonGirls1113());
            jsonHousehold.put("non_girls_1415", householdInformation.getNonGirls1415());
            jsonHousehold.put("non_girls_1617", householdInformation.getNonGirls1617());

            jsonHousehold.put("oosc_boys_35", householdInformation.getOoscBoys35());
            jsonHousehold.put("oosc_boys_610", householdInformation.getOoscBoys610());
            jsonHousehold.put("oosc_boys_1113", householdInformation.getOoscBoys1113());
            jsonHousehold.put("oosc_boys_1415", householdInformation.getOoscBoys1415());
            jsonHousehold.put("oosc_boys_1617", householdInformation.getOoscBoys1617());
            jsonHousehold.put("oosc_girls_35", householdInformation.getOoscGirls35());
            jsonHousehold.put("oosc_girls_610", householdInformation.getOoscGirls610());
            jsonHousehold.put("oosc_girls_1113", householdInformation.getOoscGirls1113());
            jsonHousehold.put("oosc_girls_1415", householdInformation.getOoscGirls1415());
            jsonHousehold.put("oosc_girls_1617", householdInformation.getOoscGirls1617());

            jsonHousehold.put("govt_boys_35", householdInformation.getGovtBoys35());
            jsonHousehold.put("govt_boys_610", householdInformation.getGovtBoys610());
            jsonHousehold.put("govt_boys_1113", householdInformation.getGovtBoys1113());
            jsonHousehold.put("govt_boys_1415", householdInformation.getGovtBoys1415());
            jsonHousehold.put("govt_boys_1617", householdInformation.getGovtBoys1617());
            jsonHousehold.put("govt_girls_35", householdInformation.getGovtGirls35());
            jsonHousehold.put("govt_girls_610", householdInformation.getGovtGirls610());
            jsonHousehold.put("govt_girls_1113", householdInformation.getGovtGirls1113());
            jsonHousehold.put("govt_girls_1415", householdInformation.getGovtGirls1415());
            jsonHousehold.put("govt_girls_1617", householdInformation.getGovtGirls1617());

            jsonHousehold.put("pvt_boys_35", householdInformation.getPvtBoys35());
            jsonHousehold.put("pvt_boys_610", householdInformation.getPvtBoys610());
            jsonHousehold.put("pvt_boys_1113", householdInformation.getPvtBoys1113());
            jsonHousehold.put("pvt_boys_1415", householdInformation.getPvtBoys1415());
            jsonHousehold.put("pvt_boys_1617", householdInformation.getPvtBoys1617());
            jsonHousehold.put("pvt_girls_35", householdInformation.getPvtGirls35());
            jsonHousehold.put("pvt_girls_610", householdInformation.getPvtGirls610());
            jsonHousehold.put("pvt_girls_1113", householdInformation.getPvtGirls1113());
            jsonHousehold.put("pvt_girls_1415", householdInformation.getPvtGirls1415());
            jsonHousehold.put("pvt_girls_1617", householdInformation.getPvtGirls1617());

            jsonHousehold.put("population_boys_35", householdInformation.getPopulationBoys35());
            jsonHousehold.put("population_boys_610", householdInformation.getPopulationBoys610());
            jsonHousehold.put("population_boys_1113", householdInformation.getPopulationBoys1113());
            jsonHousehold.put("population_boys_1415", householdInformation.getPopulationBoys1415());
            jsonHousehold.put("population_boys_1617", householdInformation.getPopulationBoys1617());
            jsonHousehold.put("population_girls_35", householdInformation.getPopulationGirls35());
            jsonHousehold.put("population_girls_610", householdInformation.getPopulationGirls610());
            jsonHousehold.put("population_girls_1113", householdInformation.getPopulationGirls1113());
            jsonHousehold.put("population_girls_1415", householdInformation.getPopulationGirls1415());
            jsonHousehold.put("population_girls_1617", householdInformation.getPopulationGirls1617());

            jsonHousehold.put("is_migrated", householdInformation.getIsFamilyMigrated());
            // Sent as the constant "1" for every household rather than read from the record.
            jsonHousehold.put("approval_status", "1");

            jsonHousehold.put("latitude", householdInformation.getLatitude());
            jsonHousehold.put("longitude", householdInformation.getLongitude());

            jsonHousehold.put("household_mobile1", householdInformation.getPhoneNumber1());
            jsonHousehold.put("household_mobile2", householdInformation.getPhoneNumber2());

            JSONArray jsonChildrenArray = new JSONArray();

            // Children are read from storage at build time, so each upload sends the children as
            // saved at that moment.
            List<ChildInformation> childInformationsList = CommonMethods.getChildInformationUnderHouseholdList(mContext,  householdInformation.getHouseholdCode(), householdInformation.getHabitationID());
            for(ChildInformation childInformation : childInformationsList) {
                JSONObject jsonChild = new JSONObject();
                jsonChild.put("id", childInformation.getChildSurveyID());
                jsonChild.put("household_code", childInformation.getHouseholdCode());
                jsonChild.put("child_name", childInformation.getNameOfChild());
                jsonChild.put("s_no", childInformation.getSno());
                jsonChild.put("father_name", childInformation.getFatherName());
                jsonChild.put("mother_name", childInformation.getMotherName());
                jsonChild.put("dob", childInformation.getDob());
                jsonChild.put("age", childInformation.getAge());
                jsonChild.put("gender", childInformation.getGender());

                jsonChild.put("marital_status", childInformation.getMaritalStatus());
                jsonChild.put("aadhar_status", childInformation.getAadharStatus());
                jsonChild.put("aadhar_number", childInformation.getAadharNumber());
                jsonChild.put("dob_source", childInformation.getSourceDob());
                jsonChild.put("is_child_disabled", childInformation.getIsChildDisabled());
                jsonChild.put("disability_type", childInformation.getDisabilityType());
                jsonChild.put("education_status", childInformation.getEducationStatus());
                // The comma-separated status string is sent as a JSON array; for example, "2,5"
                // becomes ["2","5"].
                jsonChild.put("child_status", createArrayFromString(childInformation.getChildStatus()));
                jsonChild.put("dropout_class", childInformation.getDropoutClass());

                jsonChild.put("reason1", childInformation.getReasonForNotBeingInSchool1());
                jsonChild.put("reason2", childInformation.getReasonForNotBeingInSchool2());
                jsonChild.put("covid_reason", childInformation.getCovidReason());
                jsonChild.put("enroll_plan", childInformation.getEnrolPlan());

                jsonChildrenArray.put(jsonChild);
            }

            // The children array is attached even when empty, so the key is present for a
            // household with no children.
            jsonHousehold.put("children", jsonChildrenArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the full payload, children included, at debug level.
        Log.d("TAG", "Data string : " + jsonHousehold.toString());
        return jsonHousehold.toString();
    }

    /**
     * Splits on commas without trimming, so "a, b" gives ["a", " b"].
     */
    private JSONArray createArrayFromString(String str) {
        String[] myStringArray = str.split(",");

        JSONArray jArr = new JSONArray();
        for (String temp : myStringArray) {
            jArr.put(temp);
        }

        return jArr;
    }
}
