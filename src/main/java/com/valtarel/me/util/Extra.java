/*
 * String key constants shared across the app, one per named value. Every key here has a distinct
 * string, and most carry the extra_ prefix.
 */
package com.valtarel.me.util;

public class Extra {

    public static final String ARTICLE = "extra_article";

    public static final String BASIC_REMINDER_TASK = "extra_basic_reminder_task";

    public static final String ENCOURAGEMENT_TASK = "extra_encouragement_task";

    public static final String ERROR_MESSAGES = "extra_error_messages";

    public static final String ERROR_RESPONSE = "extra_error_response";

    /**
     * One of three keys without the extra_ prefix; any code that reads this value must use this
     * exact string, not a prefixed form.
     */
    public static final String HEALTH_TRACKER_LAUNCH_SOURCE = "health_tracker_launch_source";

    public static final String MESSAGE = "extra_message";

    public static final String META = "extra_meta";

    public static String PATIENT_REMINDER_NEXT_OCCURRENCE = "extra_patient_reminder_next_occurrence";

    public static final String PHYSICAL_ACTIVITY_TASK = "extra_physical_activity_task";

    /**
     * Also unprefixed, like HEALTH_TRACKER_LAUNCH_SOURCE.
     */
    public static final String PROMIS_CAT_FEEDBACK_ENABLED = "promis_cat_feedback_enabled";

    public static final String QUALTRICS_TASK = "extra_qualtrics_task";

    public static final String REQUEST_CODE = "extra_request_code";

    public static final String ARTICLE_TASK = "extra_article_task";

    public static final String SURVEY_TASK = "extra_survey_task";

    public static final String TASK = "extra_task";

    /**
     * Also unprefixed, unlike TASK above, so the two keys never collide.
     */
    public static final String TASK_LIST_TASK = "task_list_task";
}
