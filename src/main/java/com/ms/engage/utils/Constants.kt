package com.ms.engage.utils

/** The app's fixed values: the server's API paths. */
object Constants {
    const val JSON_GET_NOTIFICATION_SETTINGS = "/api/json/get_notification_settings"
    const val JSON_USER_NOTIFICATION_SETTINGS = "/api/v2/notification_settings"
    const val JSON_UPDATE_PUSH_NOTIFICATION = "/api/v2/notification_settings/push"
    const val JSON_SMS_SUBSCRIPTION = "/api/v2/sms_subscription"
    const val JSON_ADD_PHONE_NUMBER = "/api/v2/phone_number"
    const val JSON_CHANGE_LANGUAGE = "/api/v2/language"
    const val JSON_REPORT_PROBLEM_LINK = "/api/v2/report_problem_link"
    const val JSON_CHANGE_PASSWORD = "/api/v2/password"
    const val JSON_COMPANY_PAGES = "/api/v2/company_pages"
    const val JSON_COMPANY_PAGE = "/api/v2/company_page"
    const val JSON_RECOGNITION_MESSAGE = "/api/v2/recognition_message"
    const val JSON_SURVEY_RESPONSES = "/api/v2/survey_responses"
    const val JSON_TRACKER_FORM = "/api/v2/tracker_form"
    const val JSON_PROJECT_LIST = "/api/v2/projects"
    const val JSON_APPLY_AVATAR = "/api/v2/avatar/apply"
    const val JSON_REWARD_HISTORY = "/api/v2/rewards/history"
    const val JSON_ASSISTANT_LIST = "/api/v2/assistants"
    const val JSON_TRACKER_OPTIONS = "/api/v2/tracker_options"
    const val AVATAR_EDIT_PAGE = "/avatar/edit"
}
