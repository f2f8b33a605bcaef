/*
 * Declares the names of a set of database tables and their columns as string constants, one nested
 * class per table, and holds no state or logic. Each nested class has one table-name constant plus
 * its column names. By implementing BaseColumns, each also inherits the _ID ("_id") and _COUNT
 * constants. Many column strings repeat across tables, such as habitationId, userId, value and
 * languageCode. That lets rows be matched by equal names, but those names are ambiguous in a join
 * unless qualified with the table name. Only the string values reach SQL; the Java constant names
 * do not.
 */
package com.selderix.jharkhand.data;

import android.provider.BaseColumns;

/**
 * The outer class has no members of its own and only groups the nested entries, which are reached
 * as FormsContract.SomeEntry.CONSTANT.
 */
public class FormsContract {

    /**
     * Household survey record. Besides the identifying and contact columns, it declares sixty
     * count columns in six blocks: population, non, oosc, govt, pvt and drop. Each block lists
     * girls and then boys over the same five suffixes: 35, 610, 1113, 1415 and 1617. A column's
     * string is the block prefix, then Girls or Boys, then the suffix. For example, the oosc
     * block's girls 610 column is ooscGirls610.
     */
    public static final class HouseholdInformationEntry implements BaseColumns {
        /**
         * This table name and every constant in this class use a mixed-case Household_ prefix
         * instead of the all-caps style of the other entries; only the quoted value matters to
         * SQL.
         */
        public static final String Household_TABLE_NAME = "HouseholdInformationTable";
        /**
         * Holds the same string as the child table's household code column, so a child row can be
         * matched to its household by equal column names.
         */
        public static final String Household_COLUMN_HOUSEHOLD_CODE="householdCode";
        /**
         * Spelled surveyID and userID here and in the child table, but surveyId and userId in the
         * monitoring, enrolment, planning, mainstream and training tables. Use each table's own
         * constant rather than borrowing another table's.
         */
        public static final String Household_COLUMN_SURVEY_ID = "surveyID";
        public static final String Household_COLUMN_USER_ID = "userID";
        /**
         * habitationID here differs only in letter case from habitationId in the habitation and
         * area-mapping tables.
         */
        public static final String Household_COLUMN_HABITATION_ID="habitationID";
        public static final String Household_COLUMN_NAME_HEAD_HOUSEHOLD ="nameHeadHousehold";
        public static final String Household_COLUMN_SOCIAL_GROUP="socialGroup";
        public static final String Household_COLUMN_RELIGION="religion";
        public static final String Household_COLUMN_MAIN_OCCUPATION="mainOccupation";
        public static final String Household_COLUMN_WHETHER_FAMILY_BPL="whetherFamilyBPL";
        public static final String Household_COLUMN_IS_FAMILY_MIGRATED="isFamilyMigrated";
        /**
         * First of the six count blocks; the other five repeat this exact ten-column order, girls
         * 35 through 1617 and then boys 35 through 1617.
         */
        public static final String Household_COLUMN_POPULATION_GIRLS_35 ="populationGirls35";
        public static final String Household_COLUMN_POPULATION_GIRLS_610 ="populationGirls610";
        public static final String Household_COLUMN_POPULATION_GIRLS_1113 ="populationGirls1113";
        public static final String Household_COLUMN_POPULATION_GIRLS_1415 ="populationGirls1415";
        public static final String Household_COLUMN_POPULATION_GIRLS_1617="populationGirls1617";
        public static final String Household_COLUMN_POPULATION_BOYS_35 ="populationBoys35";
        public static final String Household_COLUMN_POPULATION_BOYS_610 ="populationBoys610";
        public static final String Household_COLUMN_POPULATION_BOYS_1113 ="populationBoys1113";
        public static final String Household_COLUMN_POPULATION_BOYS_1415 ="populationBoys1415";
        public static final String Household_COLUMN_POPULATION_BOYS_1617="populationBoys1617";

        /**
         * Same girls-then-boys layout and suffix order as the population block. Code that walks
         * the blocks in parallel can pair columns by position only while every block keeps this
         * order.
         */
        public static final String Household_COLUMN_NON_GIRLS_35 ="nonGirls35";
        public static final String Household_COLUMN_NON_GIRLS_610 ="nonGirls610";
        public static final String Household_COLUMN_NON_GIRLS_1113 ="nonGirls1113";
        public static final String Household_COLUMN_NON_GIRLS_1415 ="nonGirls1415";
        public static final String Household_COLUMN_NON_GIRLS_1617="nonGirls1617";
        public static final String Household_COLUMN_NON_BOYS_35 ="nonBoys35";
        public static final String Household_COLUMN_NON_BOYS_610 ="nonBoys610";
        public static final String Household_COLUMN_NON_BOYS_1113 ="nonBoys1113";
        public static final String Household_COLUMN_NON_BOYS_1415 ="nonBoys1415";
        public static final String Household_COLUMN_NON_BOYS_1617="nonBoys1617";

        /**
         * Third block; its strings use the lowercase prefix oosc.
         */
        public static final String Household_COLUMN_OOSC_GIRLS_35 ="ooscGirls35";
        public static final String Household_COLUMN_OOSC_GIRLS_610 ="ooscGirls610";
        public static final String Household_COLUMN_OOSC_GIRLS_1113 ="ooscGirls1113";
        public static final String Household_COLUMN_OOSC_GIRLS_1415 ="ooscGirls1415";
        public static final String Household_COLUMN_OOSC_GIRLS_1617="ooscGirls1617";
        public static final String Household_COLUMN_OOSC_BOYS_35 ="ooscBoys35";
        public static final String Household_COLUMN_OOSC_BOYS_610 ="ooscBoys610";
        public static final String Household_COLUMN_OOSC_BOYS_1113 ="ooscBoys1113";
        public static final String Household_COLUMN_OOSC_BOYS_1415 ="ooscBoys1415";
        public static final String Household_COLUMN_OOSC_BOYS_1617="ooscBoys1617";

        /**
         * Fourth block, prefix govt.
         */
        public static final String Household_COLUMN_GOVT_GIRLS_35 ="govtGirls35";
        public static final String Household_COLUMN_GOVT_GIRLS_610 ="govtGirls610";
        public static final String Household_COLUMN_GOVT_GIRLS_1113 ="govtGirls1113";
        public static final String Household_COLUMN_GOVT_GIRLS_1415 ="govtGirls1415";
        public static final String Household_COLUMN_GOVT_GIRLS_1617="govtGirls1617";
        public static final String Household_COLUMN_GOVT_BOYS_35 ="govtBoys35";
        public static final String Household_COLUMN_GOVT_BOYS_610 ="govtBoys610";
        public static final String Household_COLUMN_GOVT_BOYS_1113 ="govtBoys1113";
        public static final String Household_COLUMN_GOVT_BOYS_1415 ="govtBoys1415";
        public static final String Household_COLUMN_GOVT_BOYS_1617="govtBoys1617";

        /**
         * Fifth block, prefix pvt.
         */
        public static final String Household_COLUMN_PVT_GIRLS_35 ="pvtGirls35";
        public static final String Household_COLUMN_PVT_GIRLS_610 ="pvtGirls610";
        public static final String Household_COLUMN_PVT_GIRLS_1113 ="pvtGirls1113";
        public static final String Household_COLUMN_PVT_GIRLS_1415 ="pvtGirls1415";
        public static final String Household_COLUMN_PVT_GIRLS_1617="pvtGirls1617";
        public static final String Household_COLUMN_PVT_BOYS_35 ="pvtBoys35";
        public static final String Household_COLUMN_PVT_BOYS_610 ="pvtBoys610";
        public static final String Household_COLUMN_PVT_BOYS_1113 ="pvtBoys1113";
        public static final String Household_COLUMN_PVT_BOYS_1415 ="pvtBoys1415";
        public static final String Household_COLUMN_PVT_BOYS_1617="pvtBoys1617";

        /**
         * Last of the six blocks. Adding an age suffix means adding a girls and a boys column to
         * all six blocks to keep them parallel, twelve new constants in all.
         */
        public static final String Household_COLUMN_DROP_GIRLS_35 ="dropGirls35";
        public static final String Household_COLUMN_DROP_GIRLS_610 ="dropGirls610";
        public static final String Household_COLUMN_DROP_GIRLS_1113 ="dropGirls1113";
        public static final String Household_COLUMN_DROP_GIRLS_1415 ="dropGirls1415";
        public static final String Household_COLUMN_DROP_GIRLS_1617="dropGirls1617";
        public static final String Household_COLUMN_DROP_BOYS_35 ="dropBoys35";
        public static final String Household_COLUMN_DROP_BOYS_610 ="dropBoys610";
        public static final String Household_COLUMN_DROP_BOYS_1113 ="dropBoys1113";
        public static final String Household_COLUMN_DROP_BOYS_1415 ="dropBoys1415";
        public static final String Household_COLUMN_DROP_BOYS_1617="dropBoys1617";

        /**
         * The same maritalStatus and gender strings are also declared as child-table columns. They
         * are separate columns in separate tables.
         */
        public static final String Household_COLUMN_MARITAL_STATUS="maritalStatus";
        public static final String Household_COLUMN_GENDER="gender";
        /**
         * Two fixed phone slots as separate columns; a third number would need a new column, not a
         * longer value.
         */
        public static final String Household_COLUMN_PHONE_NUMBER_1="phoneNumber1";
        public static final String Household_COLUMN_PHONE_NUMBER_2="phoneNumber2";

        /**
         * Declaration order here does not fix the column order in the table; that comes from
         * whatever SQL creates it, so read longitude and latitude by name.
         */
        public static final String Household_COLUMN_LONGITUDE="longitude" ;
        public static final String Household_COLUMN_LATITUDE ="latitude" ;

        /**
         * Only the household table declares an upload error column. The monitoring, enrolment,
         * planning, mainstream, notifications and special training form tables declare an
         * updated-on-server column instead.
         */
        public static final String Household_COLUMN_UPLOAD_STATUS ="uploadStatus";
        public static final String Household_COLUMN_UPLOAD_ERROR ="uploadError";
        /**
         * Same approvalStatus string as the child table's approval column.
         */
        public static final String Household_COLUMN_APPROVAL_STATUS ="approvalStatus";
        public static final String Household_COLUMN_SURVEYED_DATE="surveyedDate";
    }


    /**
     * One row per child. householdCode, surveyID, userID and habitationID repeat the household
     * table's strings exactly, and householdInfoID is an extra link field. Reading a joined cursor
     * therefore needs table-qualified or aliased names for these columns.
     */
    public static final class ChildInformationEntry implements BaseColumns {
        public static final String CHILD_TABLE_NAME = "childInformationTable";
        /**
         * sno is its own column, separate from the _id column inherited from BaseColumns; the two
         * need not hold the same number.
         */
        public static final String CHILD_COLUMN_SNO = "sno";
        public static final String CHILD_COLUMN_HOUSEHOLD_CODE="householdCode";
        public static final String CHILD_COLUMN_SURVEY_ID = "surveyID";
        public static final String CHILD_COLUMN_USER_ID = "userID";
        public static final String CHILD_COLUMN_HABITATION_ID="habitationID";
        public static final String CHILD_COLUMN_HOUSEHOLD_INFO_ID="householdInfoID";
        public static final String CHILD_COLUMN_NAME_OF_CHILD ="nameOfChild";
        public static final String CHILD_COLUMN_DOB="dob";
        public static final String CHILD_COLUMN_AGE="age";
        public static final String CHILD_COLUMN_GENDER="gender";
        public static final String CHILD_COLUMN_SOURCE_DOB="souceVerificationDOB";
        public static final String CHILD_COLUMN_MARITAL_STATUS ="maritalStatus";
        public static final String CHILD_COLUMN_FATHER_NAME="fatherName";
        public static final String CHILD_COLUMN_MOTHER_NAME="motherName";
        public static final String CHILD_COLUMN_AADHAR_NUMBER="aadharNumber";
        public static final String CHILD_COLUMN_AADHAR_STATUS="aadharStatus";
        public static final String CHILD_COLUMN_EDUCATION_STATUS="educationStatus";
        /**
         * Same enrolPlan string as the planning table's enrol plan column.
         */
        public static final String CHILD_COLUMN_ENROL_PLAN="enrolPlan";
        public static final String CHILD_COLUMN_DROPOUT_CLASS="dropoutClass";
        public static final String CHILD_COLUMN_IS_CHILD_DISABLED="isChildDisabled";
        public static final String CHILD_COLUMN_DISABILITY_TYPE="disabilityType";
        public static final String CHILD_COLUMN_CHILD_STATUS="childStatus";
        public static final String CHILD_COLUMN_COVID_REASON="covidReason";
        /**
         * Two fixed reason slots, stored as separate columns rather than as a list.
         */
        public static final String CHILD_COLUMN_REASON_FOR_NOT_BEING_IN_SCHOOL_1="reasonForNotBeingInSchool1";
        public static final String CHILD_COLUMN_REASON_FOR_NOT_BEING_IN_SCHOOL_2="reasonForNotBeingInSchool2";
        public static final String CHILD_COLUMN_SURVEYED_DATE="surveyedDate";
        /**
         * Same string as the household approval column, so a join that selects both must alias
         * them.
         */
        public static final String CHILD_COLUMN_APPROVAL_STATUS ="approvalStatus";
    }
    /**
     * Each row pairs a userId and an apiName with a timeStamp value. Nothing here limits a pair to
     * one row; any such rule lives in the table's definition or in the code that writes it.
     */
    public static final class TimestampEntry implements BaseColumns {
        public static final String TIMESTAMP_TABLE_NAME = "timestampTable";
        public static final String TIMESTAMP_COLUMN_USER_ID="userId";
        public static final String TIMESTAMP_COLUMN_API_NAME = "apiName";
        public static final String TIMESTAMP_COLUMN_TIMESTAMP = "timeStamp";
    }

    /**
     * Each school row carries area ids whose strings equal the id columns of the district, block,
     * cluster, assembly, panchayat and village tables. That allows a join on equal names, though
     * value is also shared and must be qualified.
     */
    public static final class SchoolDetailsEntry implements BaseColumns {
        public static final String SCHOOL_TABLE_NAME = "schoolTable";
        public static final String SCHOOL_COLUMN_SCHOOL_ID = "schoolId";
        public static final String SCHOOL_COLUMN_VALUE = "value";
        public static final String SCHOOL_COLUMN_STATUS = "status";
        public static final String SCHOOL_COLUMN_DISTRICT = "districtId";
        public static final String SCHOOL_COLUMN_BLOCK = "blockId";
        public static final String SCHOOL_COLUMN_CLUSTER = "clusterId";
        public static final String SCHOOL_COLUMN_ASSEMBLY = "assemblyId";
        public static final String SCHOOL_COLUMN_PANCHAYAT = "panchayatId";
        public static final String SCHOOL_COLUMN_VILLAGE = "villageId";
        /**
         * Flag and code columns are plain strings here; their value types come from the table's
         * definition.
         */
        public static final String SCHOOL_COLUMN_IS_SCHOOL_TRAINING_CENTER="isSchoolTrainingCenter";
        public static final String SCHOOL_COLUMN_DISE_CODE="diseCode";

    }

    /**
     * Per-child follow-up record. surveyId, childId, habitationId and userId use the same strings
     * as the enrolment, planning and mainstream tables. Only the updated-on-server column carries
     * a table-specific prefix, so those four tables can be queried with one shared set of key
     * names.
     */
    public static final class MonitoringDetailsEntry implements BaseColumns {
        public static final String MONITORING_TABLE_NAME = "monitoringTable";
        public static final String MONITORING_COLUMN_SURVEY_ID="surveyId";
        public static final String MONITORING_COLUMN_CHILD_ID="childId";
        public static final String MONITORING_COLUMN_HABITATION_ID="habitationId";
        public static final String MONITORING_COLUMN_LAST_FOLLOW_UP_DATE="lastFollowUpDate";
        public static final String MONITORING_COLUMN_LAST_FOLLOW_UP_STATUS="lastFollowUpStatus";
        public static final String MONITORING_COLUMN_CHILD_RECEIVED_MATERIALS="childReceiveMaterials";
        public static final String MONITORING_COLUMN_LEARNING_PROGRESS="learingProgress";
        public static final String MONITORING_COLUMN_USER_ID="userId";
        /**
         * Named with a monitoring prefix so it stays distinct from the other tables'
         * updated-on-server columns in a join.
         */
        public static final String MONITORING_COLUMN_UPDATED_ON_SERVER="monitoringUpdatedOnServer";
    }
    //Temporary copy of the monitoring table
    public static final class TempMonitoringDetailsEntry implements BaseColumns {
        /**
         * Each of its nine column strings is the matching monitoring column plus the suffix Temp;
         * for example, childId becomes childIdTemp. Moving rows between the two tables must map
         * column to column, because a cursor over this table has none of the monitoring names.
         */
        public static final String TEMP_MONITORING_TABLE_NAME = "monitoringTableTemp";
        public static final String TEMP_MONITORING_COLUMN_SURVEY_ID="surveyIdTemp";
        public static final String TEMP_MONITORING_COLUMN_CHILD_ID="childIdTemp";
        public static final String TEMP_MONITORING_COLUMN_HABITATION_ID="habitationIdTemp";
        public static final String TEMP_MONITORING_COLUMN_LAST_FOLLOW_UP_DATE="lastFollowUpDateTemp";
        public static final String TEMP_MONITORING_COLUMN_LAST_FOLLOW_UP_STATUS="lastFollowUpStatusTemp";
        public static final String TEMP_MONITORING_COLUMN_CHILD_RECEIVED_MATERIALS="childReceiveMaterialsTemp";
        public static final String TEMP_MONITORING_COLUMN_LEARNING_PROGRESS="learingProgressTemp";
        public static final String TEMP_MONITORING_COLUMN_USER_ID="userIdTemp";
        public static final String TEMP_MONITORING_COLUMN_UPDATED_ON_SERVER="monitoringUpdatedOnServerTemp";
    }

    /**
     * Enrolment outcome per child, keyed by the same surveyId, childId and habitationId strings as
     * the monitoring table. It stores both an institute name and a school code column, alongside
     * an admission date and a no-admission reason.
     */
    public static final class EnrolmentDetailsEntry implements BaseColumns {
        public static final String ENROLMENT_TABLE_NAME = "enrolmentTable";
        public static final String ENROLMENT_COLUMN_SURVEY_ID="surveyId";
        public static final String ENROLMENT_COLUMN_CHILD_ID="childId";
        public static final String ENROLMENT_COLUMN_HABITATION_ID="habitationId";
        public static final String ENROLMENT_COLUMN_ADMISSION_STATUS="admissionStatus";
        public static final String ENROLMENT_COLUMN_WHERE_ENROL="whereEnrol";
        public static final String ENROLMENT_COLUMN_NAME_OF_INSTITUTE="nameOfInstitute";
        public static final String ENROLMENT_COLUMN_SCHOOL_CODE="schoolCode";
        public static final String ENROLMENT_COLUMN_NO_ADMISSION_REASON="noAdmissionReason";
        public static final String ENROLMENT_COLUMN_ENROLING_CLASS="enrolingClass";
        public static final String ENROLMENT_COLUMN_ADMISSION_DATE="admissionDate";
        public static final String ENROLMENT_COLUMN_USER_ID="userId";
        /**
         * Prefixed with enrolment, like the other per-table updated-on-server columns.
         */
        public static final String ENROLMENT_COLUMN_UPDATED_ON_SERVER="enrolmentUpdatedOnServer";

    }

    /**
     * The smallest of the per-child tables. It shares the key strings with monitoring and
     * enrolment and holds only an enrol plan and a status.
     */
    public static final class PlanningDetailsEntry implements BaseColumns {
        public static final String PLANNING_TABLE_NAME = "planningTable";
        public static final String PLANNING_COLUMN_SURVEY_ID="surveyId";
        public static final String PLANNING_COLUMN_CHILD_ID="childId";
        public static final String PLANNING_COLUMN_ENROL_PLAN="enrolPlan";
        public static final String PLANNING_COLUMN_HABITATION_ID="habitationId";
        /**
         * The stored name is planningStatus, so selecting it alongside the special training form's
         * trainingStatus or the mainstream table's status needs no alias.
         */
        public static final String PLANNING_COLUMN_STATUS="planningStatus";
        public static final String PLANNING_COLUMN_USER_ID="userId";
        public static final String PLANNING_COLUMN_UPDATED_ON_SERVER="planningUpdatedOnServer";

    }

    /**
     * Mainstreaming record per child with a date, an institute name and a UDISE code. Its key
     * columns use the same strings as the monitoring, enrolment and planning tables.
     */
    public static final class MainStreamingDetailsEntry implements BaseColumns {
        public static final String MAINSTREAM_TABLE_NAME = "mainstreamTable";
        public static final String MAINSTREAM_COLUMN_SURVEY_ID="surveyId";
        public static final String MAINSTREAM_COLUMN_CHILD_ID="childId";
        public static final String MAINSTREAM_COLUMN_HABITATION_ID="habitationId";
        public static final String MAINSTREAM_COLUMN_DATE="mainstreamDate";
        public static final String MAINSTREAM_COLUMN_INSTITUTE_NAME="mainstreamInstituteName";
        public static final String MAINSTREAM_COLUMN_UDISE_CODE="mainstreamUdiseCode";
        public static final String MAINSTREAM_COLUMN_STATUS="mainstreamUpStatus";
        public static final String MAINSTREAM_COLUMN_USER_ID="userId";
        public static final String MAINSTREAM_COLUMN_UPDATED_ON_SERVER="mainStreamingUpdatedOnServer";

    }

    /**
     * notificationId is separate from the inherited _id. The unread count in the configuration
     * table is not computed from notificationReadByUser by anything here, so any code that marks a
     * notification read must update both tables.
     */
    public static final class NotificationsEntry implements BaseColumns {
        public static final String NOTIFICATION_TABLE_NAME = "notificationsTable";
        public static final String NOTIFICATION_COLUMN_MESSAGE="notificationMessage";
        public static final String NOTIFICATION_COLUMN_ID="notificationId";
        public static final String NOTIFICATION_COLUMN_READ_BY_USER="notificationReadByUser";
        public static final String NOTIFICATION_COLUMN_USER_ID="notificationUserId";
        public static final String NOTIFICATION_COLUMN_UPDATED_ON_SERVER="notificationUpdatedOnServer";
    }

    //Special training Information
    public static final class SpecialTrainingFormDetailsEntry implements BaseColumns {
        /**
         * schoolCode and formId use the same strings as the special training child table. A form
         * row and its child rows can therefore be matched on those two columns.
         */
        public static final String TRAINING_TABLE_NAME = "specialTrainingFormTable";
        public static final String TRAINING_COLUMN_SCHOOL_CODE = "schoolCode";
        public static final String TRAINING_COLUMN_FORM_ID = "formId";
        public static final String TRAINING_COLUMN_MONITORING_DATE = "monitoringDate";
        public static final String TRAINING_COLUMN_CENTER_START_DATE="centerStartDate";
        public static final String TRAINING_COLUMN_STATUS="trainingStatus";
        public static final String TRAINING_COLUMN_ADDITIONAL_SUPPORT_REQUIRED="additionalSupportRequired";
        public static final String TRAINING_COLUMN_DURATION="trainingDuration";
        public static final String TRAINING_COLUMN_TEACHING_MODULES_AVAILABILITY="teachingModulesAvailability";
        public static final String TRAINING_COLUMN_TEACHER_SUPPORT="teacherSupport";
        public static final String TRAINING_COLUMN_USER_ID="userId";
        /**
         * Unlike the other updated-on-server columns, this string has no table prefix. Selecting
         * it next to another such column in a join needs an alias.
         */
        public static final String TRAINING_COLUMN_UPDATED_ON_SERVER="updatedOnServer";

    }

    /**
     * Child rows for a special training form, linked by schoolCode and formId. No
     * updated-on-server column is declared here.
     */
    public static final class SpecialTrainingChildDetailsEntry implements BaseColumns {
        public static final String TRAINING_CHILD_TABLE_NAME = "specialTrainingChildTable";
        public static final String TRAINING_CHILD_COLUMN_SCHOOL_CODE = "schoolCode";
        public static final String TRAINING_CHILD_COLUMN_FORM_ID = "formId";
        public static final String TRAINING_CHILD_COLUMN_CHILD_ID="childId";
        public static final String TRAINING_CHILD_COLUMN_LEARNING_PROGRESS="learningProgress";
        public static final String TRAINING_CHILD_COLUMN_LAST_FOLLOW_UP_DATE="lastFollowUpDate";
        public static final String TRAINING_CHILD_COLUMN_LAST_FOLLOW_UP_STATUS="lastFollowUpStatus";
        public static final String TRAINING_CHILD_COLUMN_USER_ID="userId";
    }

    /**
     * Options for dropdown fields, identified by form, field and languageCode. The same choice can
     * appear once per language with a different value.
     */
    public static final class DropdownContentEntry implements BaseColumns {
        public static final String DROPDOWN_CONTENT_TABLE_NAME = "dropdownContentTable";
        public static final String DROPDOWN_CONTENT_COLUMN_ID = "dropdownContentId";
        public static final String DROPDOWN_CONTENT_COLUMN_VALUE = "dropdownContentValue";
        public static final String DROPDOWN_CONTENT_COLUMN_FIELD = "dropdownField";
        public static final String DROPDOWN_CONTENT_COLUMN_FORM = "dropdownForm";
        /**
         * Same languageCode string as the languages, translations and area tables, so rows can be
         * filtered by one language code across them.
         */
        public static final String DROPDOWN_CONTENT_COLUMN_LANGUAGE_CODE = "languageCode";
    }

    /**
     * Each language has a numeric-looking id and a code column; the other tables refer to a
     * language by its code string, not by this id.
     */
    public static final class LanguagesEntry implements BaseColumns {
        public static final String LANGUAGES_TABLE_NAME = "languagesTable";
        public static final String LANGUAGES_COLUMN_ID = "languageId";
        public static final String LANGUAGES_COLUMN_NAME = "languageName";
        public static final String LANGUAGES_COLUMN_CODE = "languageCode";

    }

    /**
     * Maps a keyName plus languageCode to its translated text. A lookup needs both, because the
     * same key repeats once per language.
     */
    public static final class TranslationsEntry implements  BaseColumns {
        public static final String TRANSLATIONS_TABLE_NAME = "translationsTable";
        public static final String TRANSLATIONS_COLUMN_KEY = "keyName";
        public static final String TRANSLATIONS_COLUMN_VALUE = "translation";
        public static final String TRANSLATIONS_COLUMN_LANGUAGE_CODE = "languageCode";

    }

    /**
     * District names, one row per id and language. The assembly, block, cluster, village and
     * panchayat entries repeat this shape exactly: their own id, then value and languageCode with
     * identical strings. Joining any two of them needs table-qualified value and languageCode
     * columns.
     */
    public static final class DistrictEntry implements  BaseColumns {
        public static final String DISTRICT_TABLE_NAME = "districtTable";
        public static final String DISTRICT_COLUMN_ID = "districtId";
        public static final String DISTRICT_COLUMN_VALUE = "value";
        public static final String DISTRICT_COLUMN_LANGUAGE_CODE = "languageCode";

    }

    /**
     * Same three-column shape as the district table, with assemblyId as the id.
     */
    public static final class AssemblyEntry implements  BaseColumns {
        public static final String ASSEMBLY_TABLE_NAME = "assemblyTable";
        public static final String ASSEMBLY_COLUMN_ID = "assemblyId";
        public static final String ASSEMBLY_COLUMN_VALUE = "value";
        public static final String ASSEMBLY_COLUMN_LANGUAGE_CODE = "languageCode";

    }

    /**
     * Same shape, with blockId as the id; the school and area-mapping tables use the same string.
     */
    public static final class BlockEntry implements  BaseColumns {
        public static final String BLOCK_TABLE_NAME = "blockTable";
        public static final String BLOCK_COLUMN_ID = "blockId";
        public static final String BLOCK_COLUMN_VALUE = "value";
        public static final String BLOCK_COLUMN_LANGUAGE_CODE = "languageCode";

    }

    /**
     * Same shape, with clusterId as the id.
     */
    public static final class ClusterEntry implements  BaseColumns {
        public static final String CLUSTER_TABLE_NAME = "clusterTable";
        public static final String CLUSTER_COLUMN_ID = "clusterId";
        public static final String CLUSTER_COLUMN_VALUE = "value";
        public static final String CLUSTER_COLUMN_LANGUAGE_CODE = "languageCode";

    }

    /**
     * Same shape, with villageId as the id.
     */
    public static final class VillageEntry implements  BaseColumns {
        public static final String VILLAGE_TABLE_NAME = "villageTable";
        public static final String VILLAGE_COLUMN_ID = "villageId";
        public static final String VILLAGE_COLUMN_VALUE = "value";
        public static final String VILLAGE_COLUMN_LANGUAGE_CODE = "languageCode";

    }

    /**
     * Same shape, with panchayatId as the id; the area-mapping table has no panchayat column.
     */
    public static final class PanchayatEntry implements  BaseColumns {
        public static final String PANCHAYAT_TABLE_NAME = "panchayatTable";
        public static final String PANCHAYAT_COLUMN_ID = "panchayatId";
        public static final String PANCHAYAT_COLUMN_VALUE = "value";
        public static final String PANCHAYAT_COLUMN_LANGUAGE_CODE = "languageCode";

    }

    /**
     * The only area table with an extra column, isHabitationTagged, beside the shared id, value
     * and languageCode shape.
     */
    public static final class HabitationEntry implements  BaseColumns {
        public static final String HABITATION_TABLE_NAME = "habitationTable";
        public static final String HABITATION_COLUMN_ID = "habitationId";
        public static final String HABITATION_COLUMN_VALUE = "value";
        public static final String HABITATION_COLUMN_TAGGED = "isHabitationTagged";
        public static final String HABITATION_COLUMN_LANGUAGE_CODE = "languageCode";

    }

    /**
     * Area assignment rows. The district, block, cluster, habitation and village id strings equal
     * the area tables' id columns, but no assembly or panchayat columns are declared.
     */
    public static final class UserAreasMappingEntry implements BaseColumns {
        public static final String UAM_TABLE_NAME = "userAreasMappingTable";
        public static final String UAM_COLUMN_DISTRICT_ID = "districtId";
        public static final String UAM_COLUMN_BLOCK_ID = "blockId";
        public static final String UAM_COLUMN_CLUSTER_ID = "clusterId";
        public static final String UAM_COLUMN_HABITATION_ID = "habitationId";
        public static final String UAM_COLUMN_VILLAGE_ID = "villageId";


    }

    /**
     * Holds survey year and notification and household counters. Nothing here ties the counters to
     * the rows of the notification or household tables; they are stored values, not derived ones.
     */
    public static final class ConfigurationEntry implements BaseColumns {
        public static final String CONFIGURATION_TABLE_NAME = "configurationTable";
        public static final String CONFIGURATION_COLUMN_SURVEY_YEAR = "surveyYear";
        public static final String CONFIGURATION_COLUMN_NOTIFICATION_COUNT = "notificationCount";
        public static final String CONFIGURATION_COLUMN_HOUSEHOLD_APPROX_COUNT = "householdApproxCount";
        public static final String CONFIGURATION_COLUMN_UNREAD_NOTIFICATION_COUNT = "unreadNotificationCount";
    }

    /**
     * The area columns here are named district, assembly, block, cluster, panchayat, village and
     * school, without the Id suffix. They do not share names with the area tables' id columns, so
     * joining them needs an explicit match condition.
     */
    public static final class UserEntry implements BaseColumns {
        public static final String USER_TABLE_NAME = "userTable";
        public static final String USER_COLUMN_FIRST_NAME = "firstName";
        public static final String USER_COLUMN_LAST_NAME = "lastName";
        public static final String USER_COLUMN_PASSWORD = "password";
        public static final String USER_COLUMN_USER_NAME = "userName";
        public static final String USER_COLUMN_USER_TYPE_ID = "userTypeID";
        public static final String USER_COLUMN_STATE = "state";
        /**
         * userId here uses the same string as the userId columns of the timestamp, monitoring,
         * enrolment, planning, mainstream and training tables.
         */
        public static final String USER_COLUMN_USER_ID = "userId";
        public static final String USER_COLUMN_DISTRICT = "district";
        public static final String USER_COLUMN_ASSEMBLY = "assembly";
        public static final String USER_COLUMN_BLOCK = "block";
        public static final String USER_COLUMN_CLUSTER = "cluster";
        public static final String USER_COLUMN_PANCHAYAT = "panchayat";
        public static final String USER_COLUMN_VILLAGE = "village";
        public static final String USER_COLUMN_SCHOOL = "school";

    }
}
