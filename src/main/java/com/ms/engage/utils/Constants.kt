package com.ms.engage.utils

/** The app's fixed values: the server's API paths, the site levels. */
object Constants {
    const val JSON_GET_NOTIFICATION_SETTINGS = "/api/json/get_notification_settings"
    const val JSON_USER_NOTIFICATION_SETTINGS = "/api/v2/notification_settings"
    const val JSON_UPDATE_PUSH_NOTIFICATION = "/api/v2/notification_settings/push"
    const val JSON_SMS_SUBSCRIPTION = "/api/v2/sms_subscription"
    const val JSON_ADD_PHONE_NUMBER = "/api/v2/phone_number"
    const val JSON_CHANGE_LANGUAGE = "/api/v2/language"
    const val JSON_REPORT_PROBLEM_LINK = "/api/v2/report_problem_link"
    const val JSON_CHANGE_PASSWORD = "/api/v2/password"
    const val JSON_PROJECT_LIST = "/api/v2/projects"
    const val JSON_APPLY_AVATAR = "/api/v2/avatar/apply"
    const val JSON_REWARD_HISTORY = "/api/v2/rewards/history"
    const val JSON_ASSISTANT_LIST = "/api/v2/assistants"
    const val JSON_TRACKER_OPTIONS = "/api/v2/tracker_options"
    const val AVATAR_EDIT_PAGE = "/avatar/edit"
    const val JSON_TASK_SITES = "/api/v2/tasks/sites"
    const val JSON_TASK_LIST = "/api/v2/tasks/list"
    const val JSON_TASK_COMPLETE = "/api/v2/tasks/complete"
    const val JSON_MEGA_MENU = "/api/v2/mega_menu"
    const val JSON_ROLL_UP_USER_SITE = "/api/v2/rollup/user_site"
    const val JSON_ROLL_UP_SITE = "/api/v2/rollup/site"
    const val JSON_ONBOARDING_STAGES = "/api/v2/onboarding/stages"
    const val JSON_ONBOARDING_COMPLETE = "/api/v2/onboarding/complete"
    const val JSON_GOVERNANCE_ITEMS = "/api/v2/governance/items"
    const val JSON_GOVERNANCE_VERIFY = "/api/v2/governance/verify"
    const val JSON_FORGOT_PASSWORD = "/api/v2/forgot_password"

    /** The levels of the company's sites, as the server names them. */
    const val LEVEL_COUNTRY = "country"
    const val LEVEL_DIVISION = "division"
    const val LEVEL_REGION = "region"
    const val LEVEL_AREA = "area"
    const val LEVEL_STORE = "store"
}
