package com.selderix.jharkhand.classes;

/**
 * Endpoint names below are relative paths under BASE_URL; their exact text has to match what the
 * server expects.
 */
public class Constants {

    // A common API namespace url path for making all API requests
    public static String BASE_URL = "https://demo.example/oosc_prototype/api/";


    // A common API url path for user authentication
    public static String API_USER_AUTHENTICATION = "userAuthentication";

     //A common API url path for getting user area
    public static String API_GET_USER_AREAS = "getUserAreas";

     //A common API url path for getting notifications
    public static String API_GET_NOTIFICATIONS = "getNotifications";

     //A common API url path for creating new habitation
    public static String API_POST_NEW_HABITATION = "postHabitationCreateDetails";

     //API url path for tagging habitations to surveyor
    public static String API_POST_ADD_TAG_HABITATION = "postAddTagHabitationDetails";

     //API url path for removing tagged habitations from surveyor
    public static String API_POST_REMOVE_TAG_HABITATION = "postRemoveTagHabitationDetails";

     //API url path for getting drop down content
    public static String API_GET_DROPDOWN_CONTENT = "getDropdownContent";

     //API url path for submitting children detail
    public static String API_POST_CHILDREN_SURVEY = "postSurveyDetails";

     // API end point for getting current status of habitation
    public static String API_GET_HABITATION_CURRENT_STATUS = "getHabitationsCurrentStatus";

     // API end point for getting children detail available in database
    public static String API_GET_SURVEY_DETAILS = "getSurveyDetails";

     //API endpoint for getting app's configurations from server side
    public static String API_GET_CONFIGURATION = "getConfiguration";

     //API end point for getting translations from server side
    public static String API_GET_TRANSLATIONS = "getTranslations";

     //API end point for getting languages from server side
    public static String API_GET_LANGUAGES = "getLanguages";

    /**
     * API end point for getting school details
     */
    public static String API_GET_SCHOOL_DETAILS = "getSchoolDetails";

    /**
     * API end point for sending monitoring details
     */
    public static String API_POST_MONITORING_DETAILS = "postMonitoringDetails";

    /**
     * API end point for getting monitoring details
     */
    public static String API_GET_MONITORING_DETAILS = "getMonitoringDetails";

    /**
     * API end point for error reporting
     */
    public static String API_REPORT_ERROR = "appReportError";

    /**
     * API end point for marking read of a notification
     */
    public static String API_MARK_NOTIFICATION_READ = "markReadNotifications";

    /**
     * API end point for checking the version code for force updation
     */
    public static String API_CHECK_API_VERSION = "appCheckVersion";

    /////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////// End of API end points /////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////

    public static String NOTIFICATION_READ_BY_USER_YES = "yes";
    /**
     * Read state is kept as the strings "yes" and "no", not as a boolean, so compare with
     * equals().
     */
    public static String NOTIFICATION_READ_BY_USER_NO = "no";

    /**
     * User types
     */
    public static String USER_TYPE_PLANNER = "7";
    /**
     * User type IDs are numeric strings (monitor 6, planner 7, surveyor 8) and must be compared
     * with equals(), not parsed. A stored type ID of "" matches none of them.
     */
    public static String USER_TYPE_SURVEYOR = "8";
    public static String USER_TYPE_MONITOR = "6";

    /**
     * Kept as a string, so "1.0" and "1" are different values.
     */
    public static String VERSION_CODE_API = "1.0";
    /**
     * These type keys are matched by their exact lowercase text, so the spelling here has to stay
     * the same everywhere they are used.
     */
    public static String ENROL_CHILDREN = "enrol_children";
    public static String CHILD_MONITORING_TYPE = "child_monitoring";
    public static String CWSN_CHILD_MONITORING_TYPE = "cwsn_child_monitoring";
    public static String TRAINING_CENTER_CHILD_MONITORING_TYPE = "training_center_child_monitoring";
}
