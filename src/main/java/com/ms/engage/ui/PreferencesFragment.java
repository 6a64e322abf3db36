/*
 * Builds the app's settings screen from R.xml.preferences, fills each row from the settings
 * SharedPreferences, and removes rows based on server version, build resource flags and device API
 * level. Row taps go to onPreferenceClick, which opens other screens or choice dialogs, or sends
 * server requests. Checkbox changes go to onPreferenceChange, which writes them to the preferences
 * at once, and onPause writes several checkbox states back again. Server replies come back through
 * cacheModified, which updates the language, SMS and notification rows and hides the progress
 * loader. Every lifecycle and click method reads the row fields that onCreatePreferences looks up,
 * so it must run first.
 */
package com.ms.engage.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;
import com.ms.engage.Cache.AppManager;
import com.ms.engage.Cache.Cache;
import com.ms.engage.Cache.ConfigurationCache;
import com.ms.engage.Engage;
import com.ms.engage.EngageApp;
import com.ms.engage.R;
import com.ms.engage.handler.TransactionQManager;
import com.ms.engage.model.Transaction;
import com.ms.engage.storage.ConfigurationPreferencesManager;
import com.ms.engage.tour.AppIntroAnimation;
import com.ms.engage.ui.feed.setting.FeedSettingScreen;
import com.ms.engage.ui.hashtag.ChooseHashTagsActivity;
import com.ms.engage.utils.Constants;
import com.ms.engage.utils.KUtility;
import com.ms.engage.utils.MAThemeUtil;
import com.ms.engage.utils.PermissionUtil;
import com.ms.engage.utils.PortalSelectedAppUtility;
import com.ms.engage.utils.PulsePreferencesUtility;
import com.ms.engage.utils.RadioButtonAdapter;
import com.ms.engage.utils.RequestUtility;
import com.ms.engage.utils.SettingPreferencesUtility;
import com.ms.engage.utils.UiUtility;
import com.ms.engage.utils.Utility;
import com.ms.engage.widget.CustomCheckBoxPreference;
import com.ms.engage.widget.CustomPreference;
import com.ms.engage.widget.CustomPreferenceCategory;
import com.ms.engage.widget.CustomSwitchPreference;
import com.ms.engage.widget.IconCheckBoxPreference;
import com.ms.engage.widget.MAToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import ms.imfusion.comm.MResponse;
import ms.imfusion.comm.MTransaction;

/**
 * One instance acts as the click, change, checked-change and view-click listener for every row.
 * Each handler finds the source row by comparing it with the stored fields through
 * Preference.compareTo, which in the preference library orders by the order value and then by
 * title.
 */
public class PreferencesFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, CompoundButton.OnCheckedChangeListener,
							  		   Preference.OnPreferenceChangeListener, View.OnClickListener
{
	protected static final String TAG = "Preferences";

	public IconCheckBoxPreference inAppToastPreference, vibratePreference, cacheWikisPreference;
	public IconCheckBoxPreference cacheFilesPreference, playSoundPreference, openInBrowserPreference;

	public CustomPreference clearWikisPreference;
	public CustomPreference notifPreference;
	public CustomPreference newsPreference;
	public CustomPreference inAppNotifPreference;
	public CustomPreference reportProblemPreference, tourPreference;
	public CustomPreference shareFeedbackPreference;
	public CustomPreference aboutPreference;
	public CustomPreference logoutPreference;
	public CustomPreference upgradeAvailablePreference;
    public CustomPreference upgradeNowPreference;
	public CustomPreference autoPlayVideoPreference;
	public CustomPreference languageChangePreference;
	public CustomPreference setHomeIconPreference;
	public CustomPreference dndNotifPreference, notifySoundPreference;
	public CustomPreference darkModePreference;
	public CustomPreference gettingStartedPreference;

	public CustomCheckBoxPreference hyperRealTimePreference;
    public CustomSwitchPreference smsSwitchPreference;

	/**
	 * isVersion12Plus is set only in onCreatePreferences, for servers at version 12.0 or above. It
	 * decides which request onStart sends for notification settings and whether the in-app
	 * notification row stays.
	 */
	public boolean vibrateEnabled, inAppToasterEnabled, isVersion12Plus;
	public boolean playSoundEnabled;
	public boolean cacheViewedFiles;
	public boolean cacheViewedWikis;
	/**
	 * True when the device reports a mobile network type. It chooses between the three-entry and
	 * two-entry auto-play lists, and so changes what each stored autoPlayMode index means.
	 */
	public boolean hasNetworkInfo;
	public boolean smsSubscribed;
	public boolean passcodeLockEnabled;

	public SharedPreferences settingPrefs; // Handle to SharedPreferences for this app
	public Preferences activity;
	public NotificationManagerCompat notificationManager;
	/**
	 * This weak reference is handed to every row as its listener. Nearly all code in the class
	 * dereferences weakSelf.get() directly.
	 */
	public WeakReference<PreferencesFragment> weakSelf;
	public Resources res;
	public CustomPreference clearFilesPreference;
	public AppCompatDialog clearWikisDialog, clearFilesDialog;
	public CustomPreference changePasswordPreference;
	public CustomPreference passcodePreference;
	/**
	 * autoPlayMode is an index into the auto-play list. With a mobile network 0 is always, 1 is
	 * Wi-Fi only and 2 is never; without one, 0 is Wi-Fi only and any other value is never.
	 * onCreatePreferences replaces the initial 1 with the saved value.
	 */
	public int autoPlayMode = 1;
	public CustomPreference addPhonePreference;
	/**
	 * 0 is light, 1 is dark, and any other value shows as system default. A stored -1 preselects
	 * the system default entry (index 2) in the dialog.
	 */
	public int darkModeSetting = 0;
	/**
	 * Locale code such as "en-US". It is turned into a display name by getLanguageNameResId for
	 * the summary and by the locales map for the dialog.
	 */
	public String userLocale = "en-US";
	/**
	 * Bound to the Looper of the thread that constructs the fragment. cacheModified posts its
	 * error toasts through it.
	 */
	public final Handler handler = new Handler();

	/**
	 * Registered in a field initializer because registerForActivityResult must be called before
	 * the fragment is started. The result itself is ignored: only the passcode row title is
	 * refreshed after the screen closes.
	 */
	public final ActivityResultLauncher<Intent> passcodeLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			result -> updatePasscodeTitle());

	/**
	 * Restricted-API override. It makes this fragment, not a parent, the target of the preference
	 * library's fragment callbacks.
	 */
	@Override
	@SuppressLint("RestrictedApi")
	public Fragment getCallbackFragment() {
		return this;
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		// Fills the locale map before anything reads it. The language dialog and
		// LanguageChoiceListener both depend on getLocalesHashMap being populated.
		KUtility.INSTANCE.populateLocales(requireContext());
		activity = getParentActivity();
		weakSelf = new WeakReference<>(this);
		res = activity.getResources();
		// The preference XML must be inflated before any findPreference call below, or every
		// lookup returns null.
		addPreferencesFromResource(R.xml.preferences);
		settingPrefs = SettingPreferencesUtility.INSTANCE.get(getParentActivity());
		// Defaults when nothing is saved: vibrate off, in-app toaster on, sound off, file and wiki
		// caching on.
		vibrateEnabled = settingPrefs.getBoolean("notify_vibrate", false);
		inAppToasterEnabled = settingPrefs.getBoolean("notify_in_app_toaster", true);
		playSoundEnabled = settingPrefs.getBoolean("notify_play_sound", false);
		cacheViewedFiles = settingPrefs.getBoolean("cache_viewed_files", true);
		cacheViewedWikis = settingPrefs.getBoolean("cache_viewed_wikis", true);
		// smsSubscribed starts from the shared ConfigurationCache value. After that, the SMS
		// switch listener and onPreferenceClick keep it in step.
		smsSubscribed = ConfigurationCache.isSMSSubscription;

		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both the connectivity service and the mobile network info can be null, for example on a
		// device with no mobile network. Either case leaves hasNetworkInfo false.
		NetworkInfo mobileNwInfo = connectivityManager != null ? connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) : null ;
		hasNetworkInfo = (mobileNwInfo != null);

		// Default auto-play index: 1 when the resource flag is on, 2 when it is off. On a device
		// with no mobile network, both indexes show as "never" through the summary mapping below.
		int defaultAutoPlaySetting = (res.getBoolean(R.bool.videoAutoPlayDefaultON)) ? 1 : 2;

		autoPlayMode = settingPrefs.getInt("is_auto_play_video", defaultAutoPlaySetting);
		userLocale = settingPrefs.getString("user_locale", activity.getString(R.string.default_lang));

		SharedPreferences pulsePref = PulsePreferencesUtility.INSTANCE.get(activity);
		String currentVersion = pulsePref.getString("mangoapps_current_version", "0.0");
		// Compared part by part as numbers. The "0.0" default for a missing version is below
		// "12.0", so isVersion12Plus stays false.
		if(!KUtility.INSTANCE.isAppVersionGreater("12.0", currentVersion))
			isVersion12Plus = true;
		// Neither value has a field of its own. The hyper-real-time row and the open-in-browser
		// row read them once, a few lines down.
		boolean isRealTimeOn = settingPrefs.getBoolean("hyper_real_time", false);
		boolean openInAppBrowser = settingPrefs.getBoolean("open_in_app_browser",   getResources().getBoolean(R.bool.openInAppBrowser));

        // Keys must match the XML exactly, spaces included ("Notif prf key"). A mismatch returns
        // null, and the later unguarded calls on notifPreference would fail.
        notifPreference = (CustomPreference)getPreferenceScreen().findPreference("Notif prf key");
		newsPreference = (CustomPreference)getPreferenceScreen().findPreference("news_preference_key");
        inAppNotifPreference = (CustomPreference)getPreferenceScreen().findPreference("in_app notif_prf key");
		// On 13.2+ servers the in-app notification row becomes the chat reminder row with an empty
		// summary, the in-app toast checkbox is shown and the vibrate row is removed.
		boolean isVersion13_2 = Utility.isServerVersion13_2(getParentActivity());
		if(inAppNotifPreference != null) {
			inAppNotifPreference.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) weakSelf.get());
			if(isVersion13_2) {
				inAppNotifPreference.setTitle(R.string.str_chat_reminder_settings);
				inAppNotifPreference.setSummary("");
			}
		}

        vibratePreference = (IconCheckBoxPreference) getPreferenceScreen().findPreference("notify_vibrate_checkbox_preference");
		if(vibratePreference != null){
			setupCheckBoxIcon(vibratePreference);
			vibratePreference.setOnPreferenceChangeListener(weakSelf.get());
			vibratePreference.setChecked(vibrateEnabled);
		}


		playSoundPreference = (IconCheckBoxPreference) getPreferenceScreen().findPreference("notify_playsound_checkbox_preference");
		if(playSoundPreference != null){
			setupCheckBoxIcon(playSoundPreference);
			playSoundPreference.setOnPreferenceChangeListener(weakSelf.get());
			playSoundPreference.setChecked(playSoundEnabled);
		}

        smsSwitchPreference = (CustomSwitchPreference) getPreferenceScreen().findPreference("sms_notification_preference_switch");
        addPhonePreference = (CustomPreference) getPreferenceScreen().findPreference("sms_notification_preference_add_phone");

        // Three SMS cases. If SMS is enabled and a phone number is on file, the switch is wired.
        // If SMS is enabled with no number, the add-phone row is shown and the switch is taken out
        // until setupSmsPreference(true) puts it back. If SMS is disabled, both rows go.
        if(ConfigurationCache.isSMSEnabled) {
            if (ConfigurationCache.isSMSPhoneNumberPresent) {
				if (smsSwitchPreference != null)
                    setupSmsPreference(false);
            } else {
                if (addPhonePreference != null) {
                    addPhonePreference.setOnPreferenceClickListener(weakSelf.get());
                    addPhonePreference.setAddPhoneVisibility(true);
                    final CustomPreferenceCategory notifCat = (CustomPreferenceCategory) getPreferenceScreen().findPreference("notif_key");
                    if (notifCat != null)
                        notifCat.removePreference(smsSwitchPreference);
                }
            }
        }
        else {
            final CustomPreferenceCategory notifCat = (CustomPreferenceCategory) getPreferenceScreen().findPreference("notif_key");
            if(notifCat != null) {
                notifCat.removePreference(smsSwitchPreference);
                notifCat.removePreference(addPhonePreference);
            }
        }

		inAppToastPreference = (IconCheckBoxPreference) getPreferenceScreen().findPreference("show_inapp_toast_checkbox_preference");
		// The same category is looked up again here. This reference is reused further down for the
		// sound row and the in-app notification row.
		final CustomPreferenceCategory notifCat = (CustomPreferenceCategory) getPreferenceScreen().findPreference("notif_key");
		if(notifCat != null){
			// On older servers, when Utility.isAndroidO is true, the vibrate and sound checkboxes
			// are dropped from the category.
			if(!isVersion13_2 && Utility.isAndroidO(getParentActivity())){
				notifCat.removePreference(vibratePreference);
				notifCat.removePreference(playSoundPreference);
			}
			if(isVersion13_2){
                notifCat.removePreference(vibratePreference);
				// The in-app toast row is dereferenced without a null check here. The 13.2 path
				// therefore needs that key in the XML.
				setupCheckBoxIcon(inAppToastPreference);
				inAppToastPreference.setOnPreferenceChangeListener(weakSelf.get());
				inAppToastPreference.setChecked(inAppToasterEnabled);
			}
			else
				notifCat.removePreference(inAppToastPreference);
			
			dndNotifPreference = (CustomPreference)getPreferenceScreen().findPreference("in_app dnd_notif_prf key");
			if(dndNotifPreference != null) {
				// The do-not-disturb row is wired only from API 23, where notification policy
				// access exists. On older devices it is removed.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					dndNotifPreference.setOnPreferenceClickListener(weakSelf.get());
					updateDndSummary();
				} else {
					notifCat.removePreference(dndNotifPreference);
				}
			}
		}

		// secure is used unguarded when the passcode row exists but showPINTouchIDPref is off. It
		// is null-checked in the later removals.
		PreferenceGroup secure = (CustomPreferenceCategory) getPreferenceScreen().findPreference("security");
		passcodePreference = (CustomPreference) getPreferenceScreen().findPreference("passcode_checkbox_preference");
		if(passcodePreference != null) {
			// The passcode row keeps a click listener only when the build resource enables
			// PIN/Touch ID. Otherwise it is removed from the security group.
			if(getResources().getBoolean(R.bool.showPINTouchIDPref))
				passcodePreference.setOnPreferenceClickListener(weakSelf.get());
			else
				secure.removePreference(passcodePreference);
		}

		changePasswordPreference = (CustomPreference) getPreferenceScreen().findPreference("change_password_preference");
		if(changePasswordPreference != null) {
			changePasswordPreference.setOnPreferenceClickListener(weakSelf.get());
		}
        CustomPreferenceCategory hyperRealTimePreferenceCategory = (CustomPreferenceCategory) getPreferenceScreen().findPreference("hyper_real_time_category");

		hyperRealTimePreference = (CustomCheckBoxPreference) getPreferenceScreen().findPreference("hyper_real_time_preference");
		if (hyperRealTimePreference != null) {
			// Hidden, and its category is removed below.
			hyperRealTimePreference.setVisibility(View.GONE);
			hyperRealTimePreference.setTitleText(res.getString(R.string.hyper_real_time_preference_text));
			hyperRealTimePreference.setOnPreferenceChangeListener(weakSelf.get());
			hyperRealTimePreference.setChecked(isRealTimeOn);
		}
		

		// Every IconCheckBoxPreference row in this method goes through the same steps: icon setup,
		// change listener, then the checked state from the saved field.
		cacheFilesPreference = (IconCheckBoxPreference) getPreferenceScreen().findPreference("cache_viewed_files_checkbox_preference");
		if(cacheFilesPreference != null){
			setupCheckBoxIcon(cacheFilesPreference);
			cacheFilesPreference.setOnPreferenceChangeListener(weakSelf.get());
			cacheFilesPreference.setChecked(cacheViewedFiles);
		}

		clearFilesPreference = (CustomPreference) getPreferenceScreen().findPreference("clear_cache_files_preference");
		if(clearFilesPreference != null) {
			clearFilesPreference.setOnPreferenceClickListener(weakSelf.get());
		}
		
		autoPlayVideoPreference = (CustomPreference)getPreferenceScreen().findPreference("auto_play_video");
		if(autoPlayVideoPreference != null){
			autoPlayVideoPreference.setOnPreferenceClickListener(weakSelf.get());
			// Summary example: with a mobile network and mode 1 it reads "only on Wi-Fi". Without
			// a mobile network, mode 0 reads "only on Wi-Fi" and modes 1 or 2 read "never".
			autoPlayVideoPreference.setSummary(hasNetworkInfo
													? (autoPlayMode == 0) ? R.string.str_always
															: (autoPlayMode == 1) ? R.string.str_only_on_wifi : R.string.never
														  : (autoPlayMode == 0) ? R.string.str_only_on_wifi : R.string.never);
		}
		
		languageChangePreference = (CustomPreference)getPreferenceScreen().findPreference("language_change");
		if(languageChangePreference != null){
			// An unknown locale code falls through to English in getLanguageNameResId, so the
			// default "en-US" shows as English.
			languageChangePreference.setSummary(getLanguageNameResId(userLocale));
			languageChangePreference.setOnPreferenceClickListener(weakSelf.get());
		}
		
		openInBrowserPreference = (IconCheckBoxPreference)getPreferenceScreen().findPreference("open_in_external_browser");
		if(openInBrowserPreference != null) {
			openInBrowserPreference.setOnPreferenceChangeListener(weakSelf.get());
			// The saved value wins. The resource flag only supplies the default when
			// "open_in_app_browser" has never been written.
			openInBrowserPreference.setChecked(openInAppBrowser);
			
		}

		// The same rule hides the whole language section for servers below "12.3".
		if(KUtility.INSTANCE.isAppVersionGreater("12.3", currentVersion))
			getPreferenceScreen().removePreference(getPreferenceScreen().findPreference("language_change_category"));

		cacheWikisPreference = (IconCheckBoxPreference) getPreferenceScreen().findPreference("cache_wikis_checkbox_preference");
		if (cacheWikisPreference != null){
			setupCheckBoxIcon(cacheWikisPreference);
			cacheWikisPreference.setOnPreferenceChangeListener(weakSelf.get());
			cacheWikisPreference.setChecked(cacheViewedWikis);
		}

		clearWikisPreference = (CustomPreference) getPreferenceScreen().findPreference("clear_cache_wikis_preference");
		if(clearWikisPreference != null) {
			clearWikisPreference.setOnPreferenceClickListener(weakSelf.get());
		}
		
		reportProblemPreference = (CustomPreference) getPreferenceScreen().findPreference("report_problem_preference");
		if (reportProblemPreference != null) {
			reportProblemPreference.setOnPreferenceClickListener(weakSelf.get());
			// The same helper the add-phone row uses for its extra view is called here with false,
			// to switch that view off on the report row.
			reportProblemPreference.setAddPhoneVisibility(false);
		}

		tourPreference = (CustomPreference)getPreferenceScreen().findPreference("tour_preference");
		if(tourPreference != null){
			tourPreference.setOnPreferenceClickListener(weakSelf.get());
		}

		CustomPreferenceCategory infoCategory = (CustomPreferenceCategory)getPreferenceScreen().findPreference("pref_info_category");
		
		shareFeedbackPreference = (CustomPreference) getPreferenceScreen().findPreference("share_feedback_preference");
		if(shareFeedbackPreference != null){
			shareFeedbackPreference.setOnPreferenceClickListener(weakSelf.get());
		}

		aboutPreference = (CustomPreference)getPreferenceScreen().findPreference("about_preference");
		if(aboutPreference != null){
			aboutPreference.setOnPreferenceClickListener(weakSelf.get());
		}

		gettingStartedPreference = (CustomPreference)getPreferenceScreen().findPreference("getting_started_preference");
		if(gettingStartedPreference != null){
			gettingStartedPreference.setOnPreferenceClickListener(weakSelf.get());
		}

		logoutPreference = (CustomPreference)getPreferenceScreen().findPreference("logout_preference");
		if(logoutPreference != null){
			logoutPreference.setOnPreferenceClickListener(weakSelf.get());
		}

		upgradeAvailablePreference = (CustomPreference)getPreferenceScreen().findPreference("upgrade_available");
		upgradeNowPreference = (CustomPreference)getPreferenceScreen().findPreference("upgrade_now");

		setHomeIconPreference = (CustomPreference) getPreferenceScreen().findPreference("set_home_icon_prf_key");
		if (setHomeIconPreference != null) {
			setHomeIconPreference.setOnPreferenceClickListener(weakSelf.get());
			// Visibility rule, repeated in onResume so that it refreshes after returning from the
			// home-icon screen. The row is hidden when the selected-app string is non-empty. When
			// that string is empty, the row is shown for the engage package, and for other
			// packages only until IS_HOME_ICON_SET becomes true.
			if (PortalSelectedAppUtility.INSTANCE.isSelectedAppStringEmpty(activity)) {
				if (PortalSelectedAppUtility.INSTANCE.isEngagePackage(activity))
					setHomeIconPreference.setVisible(true);
				else
					setHomeIconPreference.setVisible(!settingPrefs.getBoolean("IS_HOME_ICON_SET", false));
			} else {
				setHomeIconPreference.setVisible(false);
			}
		}

        // The notification sound row is wired for 16.1+ servers and removed on older ones. Removal
        // needs the notification category to exist.
        if(Utility.isServerVersion16_1(requireContext())){
            notifySoundPreference = (CustomPreference)getPreferenceScreen().findPreference("notify_sound_key");
            if(notifySoundPreference != null){
                notifySoundPreference.setOnPreferenceClickListener(weakSelf.get());
                notifySoundPreference.setSummary("");
            }
        }
		else{
			notifySoundPreference = (CustomPreference)getPreferenceScreen().findPreference("notify_sound_key");
			if(notifySoundPreference != null && notifCat != null){
				notifCat.removePreference(notifySoundPreference);
			}
		}

		// gettingStartedPreference is used without a null check in both branches. It shows only on
		// 16.2+ servers where the setup wizard is enabled.
		if(Utility.isServerVersion16_2(requireContext())){
            gettingStartedPreference.setVisible(ConfigurationCache.isSetupWizardEnable);
        }
		else{
			gettingStartedPreference.setVisible(false);
        }

		// Upgrade rows stay only when every test passes: not a debuggable build, either a
		// non-store build or a server request to show the dialog, a non-empty server app version,
		// and that version newer than the installed one. For example, server "5.2" against
		// installed "5.1" keeps them. Any failed test removes the whole category.
		if (!Utility.isAppDebuggable(getParentActivity())
		&& (!Utility.isStoreVersion(getParentActivity()) || ConfigurationCache.show_upgrade_dialog)
		&& !ConfigurationCache.app_version.isEmpty() && KUtility.INSTANCE.isAppVersionGreater(ConfigurationCache.app_version,
				Utility.getAppVersion(getParentActivity())))
		{
			upgradeAvailablePreference.setOnPreferenceClickListener(weakSelf.get());
			upgradeAvailablePreference.setTitle(String.format(getString(R.string.version_available), ConfigurationCache.app_version));
			upgradeNowPreference.setOnPreferenceClickListener(weakSelf.get());
			upgradeNowPreference.setTitleColor(R.color.theme_selector);
		}
		else {
		    CustomPreferenceCategory upgradeCategory = (CustomPreferenceCategory)getPreferenceScreen().findPreference("upgrade_available_category");
            if(upgradeCategory != null) {
				getPreferenceScreen().removePreference(upgradeCategory);
            }
		}

		// Under these build flags both the share-feedback and tour rows go. The next similar check
		// below drops share feedback alone under a wider condition.
		if (!getParentActivity().getResources().getBoolean(R.bool.isMangoApp) && !getParentActivity().getResources().getBoolean(R.bool.showAppIntroScreen)
		&& (!getResources().getBoolean(R.bool.isTeamHealthApp) || getResources().getBoolean(R.bool.isTeamHealthDnYApp))) {
			if(infoCategory != null){
				infoCategory.removePreference(shareFeedbackPreference);
				infoCategory.removePreference(tourPreference);
			}
		}
		// The hyper-real-time category is removed whenever it exists, so its hidden checkbox never
		// appears on screen.
		if (hyperRealTimePreferenceCategory != null){
			getPreferenceScreen().removePreference(hyperRealTimePreferenceCategory);
		}
		// Users who signed in with Google, and restricted users, have no password to change here.
		if((pulsePref.getBoolean("is_google_login", false) || Utility.isRestrictedUser()) && secure != null){
			secure.removePreference(changePasswordPreference);
		}
		if (!getParentActivity().getResources().getBoolean(R.bool.isMangoApp) && (!getResources().getBoolean(R.bool.isTeamHealthApp) || getResources().getBoolean(R.bool.isTeamHealthDnYApp))) {
			if(infoCategory != null){
				infoCategory.removePreference(shareFeedbackPreference);
			}
		}


		// When the build forces the in-app browser, or sets the other flag, the user has no choice
		// to make, so the row is dropped.
		if((getResources().getBoolean(R.bool.forceOpenInAppBrowser) || getResources().getBoolean(R.bool.isAsiaWatson)) && secure != null) {
			secure.removePreference(openInBrowserPreference);
		}

		// Must be set before onStart runs, because updatePushNotificationPreference and
		// updateInAppNotifEnabled dereference it.
		notificationManager = NotificationManagerCompat.from(getParentActivity());
		// When Utility.isCurrentSever is false, both wiki cache rows are removed from the wiki
		// category.
		if(!Utility.isCurrentSever(((PreferencesFragment)weakSelf.get()).activity)){
			final CustomPreferenceCategory wikiCat = (CustomPreferenceCategory) getPreferenceScreen().findPreference("pref_wiki_category");
			if(wikiCat != null){
				wikiCat.removePreference(cacheWikisPreference);
				wikiCat.removePreference(clearWikisPreference);
			}
		}

		// Servers below 12.0 do not get the in-app notification row.
		if(!isVersion12Plus && notifCat != null)
			notifCat.removePreference(inAppNotifPreference);
		
		// Looked up again here because updateDndSummary, called in the dark-mode branch, needs the
		// field even when the notification category was missing above.
		dndNotifPreference = (CustomPreference)getPreferenceScreen().findPreference("in_app dnd_notif_prf key");
		darkModePreference = (CustomPreference)getPreferenceScreen().findPreference("dark_mode");
		// The stored dark-mode index drives the summary with the same 0/1/other mapping that
		// ChoiceClickListener uses. When dark mode is unsupported, the row and its theme category
		// are both removed.
		if(KUtility.INSTANCE.isDarkModeSupported(requireContext())) {
			darkModeSetting = settingPrefs.getInt("dark_mode", 0);
			darkModePreference.setOnPreferenceClickListener(weakSelf.get());
			darkModePreference.setSummary((darkModeSetting == 0) ? getString(R.string.str_light) :
					(darkModeSetting == 1) ? getString(R.string.str_dark) : getString(R.string.str_system_default));
			updateDndSummary();
		} else {
			@SuppressLint("RestrictedApi") final CustomPreferenceCategory theme = (CustomPreferenceCategory) getPreferenceScreen().findPreference("theme");
			if(theme != null) {
				theme.removePreference(darkModePreference);
				getPreferenceScreen().removePreference(theme);
			}
		}
        // Under this build flag, the whole report-problem category is removed.
        if (getResources().getBoolean(R.bool.isAloricaApp)) {
             @SuppressLint("RestrictedApi") CustomPreferenceCategory reportProblemPreferenceCategory = (CustomPreferenceCategory) getPreferenceScreen().findPreference("report_problem_preference_category");
			if (reportProblemPreferenceCategory != null) {
				getPreferenceScreen().removePreference(reportProblemPreferenceCategory);
			}
		}

        Preference newsFeedPreference =  (CustomPreferenceCategory) getPreferenceScreen().findPreference("news_feed_preference");
        if(newsFeedPreference != null){
				// This also writes the shared AppManager flag, so other screens see whether the
				// news feed module is present. The news row gets its click listener only when it
				// is.
				AppManager.isMangoInbox = KUtility.INSTANCE.isNewsFeedModulePresent();
            newsFeedPreference.setVisible(AppManager.isMangoInbox);
            if(AppManager.isMangoInbox){
                newsPreference.setOnPreferenceClickListener(weakSelf.get());
            }

        }
	}

	/**
	 * Wires the SMS switch to the click handler, and makes its check listener keep smsSubscribed
	 * in step. With addRequired true, the switch is put back into the category; cacheModified does
	 * this after the SMS reply. The add-phone row is removed in both cases.
	 */
	public final void setupSmsPreference(boolean addRequired) {
		smsSwitchPreference.setOnPreferenceClickListener(((Preference.OnPreferenceClickListener)weakSelf.get()));
		smsSwitchPreference.setChecked(smsSubscribed);
		smsSwitchPreference.setCheckChangeListener(enable -> smsSubscribed = enable);
		final CustomPreferenceCategory notifCat = (CustomPreferenceCategory) getPreferenceScreen().findPreference("notif_key");
		if (notifCat != null) {
			if(addRequired)
				notifCat.addPreference(smsSwitchPreference);
			notifCat.removePreference(addPhonePreference);
		}
	}

	/**
	 * Lazily casts the host. requireActivity throws if the fragment is not attached, and the cast
	 * fails if the host is not Preferences.
	 */
	public Preferences getParentActivity() {
		if (activity == null) {
			activity = (Preferences) requireActivity();
		}
		return activity;
	}

	/**
	 * Gives the checkbox the ack_small drawable, then passes View.GONE to the preference's own
	 * setVisibility.
	 */
	public final void setupCheckBoxIcon(IconCheckBoxPreference preference) {
		preference.setIcon(ContextCompat.getDrawable(getParentActivity(), R.drawable.ack_small));
		preference.setVisibility(View.GONE);
	}

	/**
	 * Refreshes the rows whose state can change in other screens or in system settings: the
	 * passcode title, the home-icon visibility and the do-not-disturb summary.
	 */
	@Override
	public void onResume() {
		super.onResume();
		updatePasscodeTitle();
		if(PortalSelectedAppUtility.INSTANCE.isSelectedAppStringEmpty(activity)){
			if(PortalSelectedAppUtility.INSTANCE.isEngagePackage(activity)) {
				setHomeIconPreference.setVisible(true);
			} else {
				setHomeIconPreference.setVisible(!settingPrefs.getBoolean("IS_HOME_ICON_SET", false));
			}
		} else {
			setHomeIconPreference.setVisible(false);
		}
        updateDndSummary();
	}
	/**
	 * Shows "allowed" or "disallowed" based on notification policy access. Below API 23 the
	 * summary is left unchanged.
	 */
	public final void updateDndSummary() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if(KUtility.INSTANCE.isNotificationPolicyAccessGranted(getParentActivity())) {
				dndNotifPreference.setSummary(R.string.str_allowed);
			}
            else{
            		dndNotifPreference.setSummary(R.string.str_disallowed);
            }
        }
	}

    /**
     * The server fetch runs only while the static Cache flag is unset, and only when the network
     * is up. The flag is set first, so later starts skip the request. The reply arrives in
     * cacheModified.
     */
    @Override
	public void onStart() {
		super.onStart();

		if( Utility.isNetworkAvailable(getParentActivity() ) && !Cache.getNotifRequestSent)
		{
			Cache.getNotifRequestSent = true;

			if(getParentActivity().progressLoader != null)
				getParentActivity().progressLoader.showProgressLoaderInUI();
			
			updatePushNotificationPreference();
			updateInAppNotifEnabled();

			// Falls back to Utility.getAppID when the shared app id is empty.
			String app_id = Engage.app_id.isEmpty() ? Utility.getAppID() : Engage.app_id;

			// Both request paths take the parameters in this order: device token, app id, device
			// id.
			String[] extraParams = {Engage.deviceToken, app_id,
					Utility.getDeviceId(getParentActivity().getApplicationContext())};

			// Servers at 12.0+ use the helper request. Older servers get a raw POST transaction
			// queued instead.
			if(isVersion12Plus)
				RequestUtility.getUserNotificationSettingRequest(getParentActivity(), extraParams);
			else {
				// 133: request type for fetching the notification settings
				Transaction transaction = new Transaction(1, "POST", Constants.JSON_GET_NOTIFICATION_SETTINGS,
						Utility.getCookie(), 133, extraParams, Cache.responseHandler, getParentActivity(), null, 1);
				TransactionQManager.getInstance().addRoRToQueue(transaction);
			}
		}
		// These run on every start, so the push and in-app rows match the system notification
		// setting even when no request is sent.
		updatePushNotificationPreference();
		updateInAppNotifEnabled();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Copies the checkbox states into the fields and saves them. passcode_lock is read and written
	 * back unchanged. vibrateEnabled is refreshed but not written here; onPreferenceChange saves
	 * "notify_vibrate". The SMS value comes from the switch only when the switch exists.
	 */
	@Override
	public void onPause() {
		super.onPause();
		inAppToasterEnabled = inAppToastPreference.isChecked();
		vibrateEnabled = vibratePreference.isChecked();
		playSoundEnabled = playSoundPreference.isChecked();
		cacheViewedFiles = cacheFilesPreference.isChecked();
		cacheViewedWikis = cacheWikisPreference.isChecked();
        if(smsSwitchPreference != null)
            smsSubscribed = smsSwitchPreference.isChecked();
		passcodeLockEnabled = settingPrefs.getBoolean("passcode_lock", false);

		SharedPreferences.Editor editor = settingPrefs.edit();
		editor.putBoolean("notify_in_app_toaster", inAppToasterEnabled);

		editor.putBoolean("notify_play_sound", playSoundEnabled);
		editor.putBoolean("cache_viewed_files", cacheViewedFiles);
		editor.putBoolean("cache_viewed_wikis", cacheViewedWikis);
		editor.putBoolean("passcode_lock", passcodeLockEnabled);
		editor.apply();
	}

	/**
	 * Maps a locale code to the string resource of its language name.
	 */
	public static int getLanguageNameResId(String key)
	{
		// Each check compares the whole code, ignoring case. For example, "FR-ca" gives Canadian
		// French, while "fr-FR" matches nothing and returns English. A null key would throw.
		if(key.equalsIgnoreCase("nl"))
			return R.string.str_dutch;
		else if(key.equalsIgnoreCase("de"))
			return R.string.str_german;
		else if(key.equalsIgnoreCase("fr"))
			return R.string.str_french;
		else if(key.equalsIgnoreCase("es"))
			return R.string.str_spanish;
		else if(key.equalsIgnoreCase("zh-TW"))
			return R.string.str_chinese;
		else if(key.equalsIgnoreCase("zh-CN"))
			return R.string.str_chinese_simplified;
		else if(key.equalsIgnoreCase("st"))
			return R.string.str_lang_sesotho;
		else if(key.equalsIgnoreCase("hmn"))
			return R.string.str_lang_hmong;
		else if(key.equalsIgnoreCase("so"))
			return R.string.str_lang_somali;
		else if(key.equalsIgnoreCase("ne"))
			return R.string.str_lang_nepalese;
		else if(key.equalsIgnoreCase("my"))
			return R.string.str_lang_burmese;
		else if(key.equalsIgnoreCase("th"))
			return R.string.str_lang_thai;
		else if(key.equalsIgnoreCase("tl"))
			return R.string.str_lang_tagalog;
		else if(key.equalsIgnoreCase("hi"))
			return R.string.str_lang_hindi;
		else if(key.equalsIgnoreCase("vi"))
			return R.string.str_lang_vietnamese;
		else if(key.equalsIgnoreCase("am"))
			return R.string.str_lang_amharic;
		else if(key.equalsIgnoreCase("pt-BZ"))
			return R.string.str_lang_portuguese_brazil;
		else if(key.equalsIgnoreCase("pt"))
			return R.string.str_lang_portuguese_portugal;
		else if(key.equalsIgnoreCase("ja"))
			return R.string.str_lang_japanese;
		else if(key.equalsIgnoreCase("pl"))
			return R.string.str_lang_polish;
		else if(key.equalsIgnoreCase("tr"))
			return R.string.str_lang_turkish;
		else if(key.equalsIgnoreCase("ko"))
			return R.string.str_lang_korean;
		else if(key.equalsIgnoreCase("fr-CA"))
			return R.string.str_lang_french_canada;
		else
			return R.string.str_english;
	}

	/**
	 * Also refreshes passcodeLockEnabled, which onPreferenceClick reads to choose the passcode
	 * flow. The title names Touch ID only when the fingerprint support flag is exactly 1.
	 */
	public final void updatePasscodeTitle() {
		passcodeLockEnabled = settingPrefs.getBoolean("passcode_lock", false);
		if (EngageApp.hasFingerPrintHardwareSupport != 1)
			passcodePreference.setTitle(R.string.str_pin);
		else 
			passcodePreference.setTitle(R.string.touch_id_and_pin_str);

	}

	/**
	 * When notifications are off, the title carries the "disabled" word and a gray warning naming
	 * the app, and the row gets a click listener that leads to system settings. When they are on,
	 * the title carries the "enabled" word and the summary is cleared.
	 */
	public final void updatePushNotificationPreference() {

		if(!notificationManager.areNotificationsEnabled()){
			notifPreference.setTitle(String.format(getString(R.string.preference_push_notification), getString(R.string.notifications_disabled_str)));
			notifPreference.setSummary(String.format(getString(R.string.warning_notification), Utility.getApplicationName(activity)) + "\n"+ getString(R.string.str_important_notification_disabled));



			notifPreference.setSummaryColor(R.color.actionbar_gray_dark_normal);
			notifPreference.setOnPreferenceClickListener(weakSelf.get());

		} else{
			notifPreference.setTitle(String.format(getString(R.string.preference_push_notification), getString(R.string.notifications_enabled_str)));
			notifPreference. setSummary("");
		}
	}

	/**
	 * The in-app notification settings row is usable only while system notifications are on.
	 */
	public final void updateInAppNotifEnabled(){
		inAppNotifPreference.setEnabled(notificationManager.areNotificationsEnabled());
	}

	/**
	 * Request codes set in this class: 102 returns from NotificationsPreferences, 901 from system
	 * notification settings, 1003 from ChangePasswordScreen, and 400 from TouchIDPreferences.
	 * Result 1020 after a password change logs the user out, and RESULT_OK from 400 turns the
	 * passcode lock off.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 102){
			updatePushNotificationPreference();
			updateInAppNotifEnabled();
		}
		// 901: back from the system notification settings; the push setting follows them and
		// reaches the server through onCheckedChanged.
		else if(requestCode == 901){
			settingPrefs.edit().putBoolean("push_notification_pref", notificationManager.areNotificationsEnabled()).apply();
			onCheckedChanged(null, notificationManager.areNotificationsEnabled());
		}
			
		else if(requestCode == 1003){
			if(resultCode == 1020) {
				try {
					Utility.logOutPulse(getParentActivity().getApplicationContext());
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		} else if(requestCode == 400 && resultCode == Activity.RESULT_OK) {
			passcodeLockEnabled = false;
			settingPrefs.edit().putBoolean("passcode_lock", false).apply();
		}
		else if (requestCode == 500){
			// Saves whether Touch ID is usable alongside the PIN, and tells the user which of the
			// two was set.
			if(Utility.checkForTouchIDPermission(activity)){
				settingPrefs.edit().putBoolean("isTouchIDSet", true).apply();
				MAToast.makeText(activity, getString(R.string.str_touch_id_pin_set),
						Toast.LENGTH_LONG);
			}else{
				settingPrefs.edit().putBoolean("isTouchIDSet", false).apply();
				MAToast.makeText(activity, getString(R.string.str_pin_set),
						Toast.LENGTH_LONG);
			}
		}
	}

	/**
	 * Both arguments are ignored. It sends the stored push preference, defaulting to true below
	 * API 33, then refreshes the rows. Offline, nothing happens.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if( Utility.isNetworkAvailable(getParentActivity()) ){
			
			if(getParentActivity().progressLoader != null)
				getParentActivity().progressLoader.showProgressLoaderInUI();
			
			// When called from the 901 result, this reads the value just written there.
			boolean enabled = settingPrefs.getBoolean("push_notification_pref", PermissionUtil.isSDKVersionLessThanAPI33());
			RequestUtility.sendUpdateNotificationRequest(getParentActivity().getApplicationContext(), getParentActivity(), enabled, Cache.responseHandler);
			updatePushNotificationPreference();
			updateInAppNotifEnabled();
		}
	}

	/**
	 * Handles the clear-files dialog buttons; this fragment is passed to getDialogBox as their
	 * listener. Yes deletes and recreates the docs folder and removes the vault folder, or asks
	 * for storage permission if it is missing. Both buttons close the dialog first.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.signout_yes_btn_id) {
			clearFilesDialog.cancel();
			if (PermissionUtil.checkStoragePermission(getParentActivity())) {
				try {
					Utility.deleteFolder(new File((requireContext().getFilesDir() + res.getString(R.string.sdcard_docs_path))));
					Utility.createDirectory(requireContext().getFilesDir() + res.getString(R.string.sdcard_docs_path));
					KUtility.INSTANCE.deleteVaultFolder(requireContext());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				PermissionUtil.askStorageStatePermission(getParentActivity());
			}
		} else if (id == R.id.signout_no_btn_id) {
			clearFilesDialog.cancel();
		}
	}

	/**
	 * Only the matching row's key is written. isManualPreferenceChange is set for any change, and
	 * returning true lets the checkbox take the new value.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		SharedPreferences.Editor editor = settingPrefs.edit();

		if(preference.compareTo(inAppToastPreference) == 0) {
			editor.putBoolean("notify_in_app_toaster", (Boolean) newValue);
			// The "manually changed" markers are written only in builds where the in-app toast
			// defaults to off.
			if(requireContext().getResources().getBoolean(R.bool.isDefaultInAppToastOFF))
				editor.putBoolean("InApp_Toaster_Manually_changed", true);
			editor.apply();
        }
		// Set the vibrate preference
		else if (preference.compareTo(vibratePreference) == 0) {
			boolean value = (Boolean) newValue;
			editor.putBoolean("notify_vibrate", value);
			editor.apply();
			// Turning vibrate on vibrates the device once, as a preview.
			if (value) {
				Utility.vibrateDevice(getParentActivity());
			}
		}
		// Set the play sound preference
		else if (preference.compareTo(playSoundPreference) == 0){
			boolean value = (Boolean) newValue;
			editor.putBoolean("notify_play_sound", value);
			if(requireContext().getResources().getBoolean(R.bool.isDefaultInAppToastOFF))
			{
				editor.putBoolean("Play_Sound_Manually_changed", true);
			}
			editor.apply();

			// Turning sound on plays the notification sound once, as a preview.
			if (value){
				Utility.playMedia(getParentActivity(),false,null, 1);
			}
		}

		else if (preference.compareTo(hyperRealTimePreference) == 0) {
			editor.putBoolean("hyper_real_time", (Boolean) newValue);
			editor.apply();
		} else if(preference.compareTo(openInBrowserPreference) == 0) {

			editor.putBoolean("open_in_app_browser", (Boolean) newValue);
			editor.apply();
		}
		
		editor.putBoolean("isManualPreferenceChange", true);
		editor.apply();
		
		return true;
	}

	/**
	 * Dispatches by row. isActivityPerformed is set on the host before most launches of another
	 * screen. Always returns false.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		if(preference.compareTo(aboutPreference) == 0) {
			getParentActivity().isActivityPerformed = true;
			Intent intent = new Intent(getParentActivity(),About.class);
			startActivity(intent);
		} else if(preference.compareTo(logoutPreference) == 0) {
			UiUtility.showLogOutDialog(getParentActivity());	
		} else if (preference.compareTo(clearFilesPreference) == 0) {
			clearFilesDialog = UiUtility.getDialogBox(activity, weakSelf.get(), R.string.str_clear_cached_files, R.string.clear_files_dialog_txt);
			clearFilesDialog.show();
		} else if(preference.compareTo(clearWikisPreference) == 0){
			clearWikisDialog = UiUtility.getDialogBox(activity, null, R.string.str_clear_cached_wikis, R.string.clear_wikis_dialog_txt);
			clearWikisDialog.show();
			Button yes = clearWikisDialog.findViewById(R.id.signout_yes_btn_id);
			Button no = clearWikisDialog.findViewById(R.id.signout_no_btn_id);
			if (yes != null) {
				yes.setTextColor(MAThemeUtil.INSTANCE.getThemeColor(requireContext()));
				yes.setOnClickListener(view -> {
					clearWikisDialog.cancel();
					try {
						Utility.deleteFolder(new File((requireContext().getFilesDir() + res.getString(R.string.sdcard_wiki_path))));
						Utility.createDirectory(requireContext().getFilesDir() + res.getString(R.string.sdcard_wiki_path));
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
			}
			if (no != null) {
				no.setTextColor(MAThemeUtil.INSTANCE.getThemeColor(requireContext()));
				no.setOnClickListener(view -> clearWikisDialog.cancel());
			}
		}
		else if(preference.compareTo(notifPreference) == 0){
			// The system notification settings open only while notifications are off. When they
			// are on, tapping the row does nothing.
			if(EngageApp.getAppType() != 7 || (preference.compareTo(inAppNotifPreference) == 0)) {
				getParentActivity().isActivityPerformed = true;
				if (!notificationManager.areNotificationsEnabled()) {
					Context context = getParentActivity();
					Intent intent = new Intent();
					// API 26+ reads the package from EXTRA_APP_PACKAGE. Older releases use the
					// "app_package" and "app_uid" extras instead. The 901 result is handled in
					// onActivityResult.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
						intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
						intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
					} else {
						intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
						intent.putExtra("app_package", context.getPackageName());
						intent.putExtra("app_uid", context.getApplicationInfo().uid);
					}
					startActivityForResult(intent, 901);
				}
			}
		}
		else if(preference.compareTo(shareFeedbackPreference) == 0){
			getParentActivity().isActivityPerformed = true;
			Intent intent = new Intent(getParentActivity(),ShareFeedbackPreferences.class);
			startActivity(intent);
		} else if (preference.compareTo(passcodePreference) == 0) {
			// Three cases. If a PIN is required and the lock is on, TouchIDPreferences opens for
			// result 400, which can turn the lock off. If the lock is off, SetPasscodeScreen opens
			// through passcodeLauncher. If the lock is on without a required PIN,
			// TouchIDPreferences opens plainly.
			SharedPreferences pulsePrefs = PulsePreferencesUtility.INSTANCE.get(getParentActivity());
			if (pulsePrefs.getBoolean("pin_required", false) && passcodeLockEnabled) {
				Intent intent = new Intent(getParentActivity(), TouchIDPreferences.class);
				getParentActivity().isActivityPerformed = true;
				intent.putExtra("extraInfo", 1);
				startActivityForResult(intent, 400);
			} else if(!passcodeLockEnabled) {
				Intent intent = new Intent(getParentActivity(), SetPasscodeScreen.class);
				getParentActivity().isActivityPerformed = true;
				intent.putExtra("extraInfo", 1);
				passcodeLauncher.launch(intent);
			} else {
				Intent intent = new Intent(getParentActivity(), TouchIDPreferences.class);
				getParentActivity().isActivityPerformed = true;
				startActivity(intent);
			}
		}
		else if(preference.compareTo(tourPreference) == 0){
			getParentActivity().isActivityPerformed = true;
			Intent intent = new Intent(getParentActivity(),AppIntroAnimation.class);
			startActivity(intent);
		} else if (preference.compareTo(changePasswordPreference) == 0) {
			getParentActivity().isActivityPerformed = true;
			Intent intent = new Intent(getParentActivity(), ChangePasswordScreen.class);
			startActivityForResult(intent,1003);
        } else if (preference.compareTo(reportProblemPreference) == 0) {
			// Branches are tried in order: first the web form for one build flag, then the portal
			// link when a URL or text resource is non-empty, then the web form for the other flag,
			// and finally a feedback email built from the user and server details.
			if (getResources().getBoolean(R.bool.isNormanHealthApp)) {
				Intent intent = new Intent(getParentActivity(), MAWebView.class);
				intent.putExtra("url", "https://report-form.example/form-a");
				intent.putExtra("title", "");
				intent.putExtra("showHeaderBar", true);
				intent.putExtra("forceOpen", true);
				intent.putExtra("openCustomTab", true);
				getParentActivity().isActivityPerformed = true;
				startActivity(intent);
			}
			else if(getResources().getBoolean(R.bool.isPortalApp) && (!getResources().getString(R.string.report_problem_url).isEmpty() || !getResources().getString(R.string.report_problem_text).isEmpty())){
				Utility.handleReportProblemLink(getParentActivity());
			}
			else if (getResources().getBoolean(R.bool.isWatson)){
				Intent intent = new Intent(getParentActivity(), MAWebView.class);
				intent.putExtra("url", "https://report-form.example/form-b");
				intent.putExtra("title", "");
				intent.putExtra("showHeaderBar", true);
				intent.putExtra("forceOpen", true);
				intent.putExtra("openCustomTab", true);
				getParentActivity().isActivityPerformed = true;
				startActivity(intent);
			} else {
				getParentActivity().isActivityPerformed = true;
				Utility.sendFeedback(getParentActivity(), Utility.getUserEmailID(getParentActivity()), Utility.getServerUrl(getParentActivity()),
						Utility.getUserRole(getParentActivity()), Utility.getCurrentChannel(getParentActivity()));
			}

		} else if(preference.compareTo(autoPlayVideoPreference) == 0) {
			String[] items;
			// The list length matches the mapping used for autoPlayMode, so the saved index
			// preselects the right entry. For example, with no mobile network, index 1 selects
			// "never".
			items = (hasNetworkInfo)
					? new String[]{getString(R.string.str_always),getString(R.string.str_only_on_wifi),getString(R.string.never)}
					: new String[]{getString(R.string.str_only_on_wifi),getString(R.string.never)};
			
			AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.AppCompatAlertDialogStyle);
			builder.setIcon(0);
			
			builder.setTitle(getString(R.string.preference_auto_play_video));
			builder.setSingleChoiceItems(new RadioButtonAdapter(requireActivity(), new ArrayList<>(Arrays.asList(items)),R.layout.radio_button_adapter_list_item),autoPlayMode, new ChoiceClickListener(0));
			
			AlertDialog alert = builder.create();
			UiUtility.showThemeAlertDialog(alert, requireContext(), getString(R.string.preference_auto_play_video));
			alert.setCanceledOnTouchOutside(true);
			alert.setOnDismissListener(new DismissListener());
		}
		else if(preference.compareTo(languageChangePreference) == 0) {
			
			// The dialog opens only when online. Offline, the tap does nothing.
			if(Utility.isNetworkAvailable(activity)){
				String[] items = getResources().getStringArray(R.array.language);
				
				// Checks run from the oldest server version up. Of the first three, only the first
				// failing one applies; the 17.2 and 18.0 checks apply to every older server too.
				// List.remove drops the first equal name and ignores names not present.
				if(!Utility.isServerVersion15_5(activity))
				{
					ArrayList<String> list = new ArrayList<>(Arrays.asList(items));
					list.remove(getString(R.string.str_chinese_simplified));
					list.remove(getString(R.string.str_lang_sesotho));
					list.remove(getString(R.string.str_lang_hmong));
					list.remove(getString(R.string.str_lang_somali));
					list.remove(getString(R.string.str_lang_nepalese));
					list.remove(getString(R.string.str_lang_burmese));
					list.remove(getString(R.string.str_lang_thai));
					list.remove(getString(R.string.str_lang_tagalog));
					list.remove(getString(R.string.str_lang_hindi));
					list.remove(getString(R.string.str_lang_vietnamese));
					list.remove(getString(R.string.str_lang_amharic));
					items = list.toArray(new String[]{});
				}
				else if(!Utility.isServerVersion16_1(activity)) {
					ArrayList<String> list = new ArrayList<>(Arrays.asList(items));
					list.remove(getString(R.string.str_lang_sesotho));
					list.remove(getString(R.string.str_lang_hmong));
					list.remove(getString(R.string.str_lang_somali));
					list.remove(getString(R.string.str_lang_nepalese));
					list.remove(getString(R.string.str_lang_burmese));
					list.remove(getString(R.string.str_lang_thai));
					list.remove(getString(R.string.str_lang_tagalog));
					list.remove(getString(R.string.str_lang_hindi));
					list.remove(getString(R.string.str_lang_vietnamese));
					list.remove(getString(R.string.str_lang_amharic));
					items = list.toArray(new String[]{});
				}
				else if(!Utility.isServerVersion16_2(activity)){
					ArrayList<String> list = new ArrayList<>(Arrays.asList(items));
					list.remove(getString(R.string.str_lang_hmong));
					list.remove(getString(R.string.str_lang_somali));
					list.remove(getString(R.string.str_lang_nepalese));
					list.remove(getString(R.string.str_lang_burmese));
					list.remove(getString(R.string.str_lang_thai));
					list.remove(getString(R.string.str_lang_tagalog));
					list.remove(getString(R.string.str_lang_hindi));
					list.remove(getString(R.string.str_lang_vietnamese));
					list.remove(getString(R.string.str_lang_amharic));
					items = list.toArray(new String[]{});
				}
				if(!Utility.isServerVersion17_2(activity)) {
					ArrayList<String> list = new ArrayList<>(Arrays.asList(items));
					list.remove(getString(R.string.str_lang_portuguese_brazil));
					list.remove(getString(R.string.str_lang_portuguese_portugal));
					list.remove(getString(R.string.str_lang_japanese));
					list.remove(getString(R.string.str_lang_polish));
					list.remove(getString(R.string.str_lang_turkish));
					items = list.toArray(new String[]{});
				}
				if(!Utility.isServerVersion18_0(activity)) {
					ArrayList<String> list = new ArrayList<>(Arrays.asList(items));
					list.remove(getString(R.string.str_lang_korean));
					items = list.toArray(new String[]{});
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
				// langCode is the current language's position in the filtered list. It is -1 when
				// the name was filtered out or is not in the map; then no entry is preselected,
				// and any choice differs from it.
				String language = (String) KUtility.INSTANCE.getLocalesHashMap().get(userLocale);
				int langCode = (new ArrayList<>(Arrays.asList(items))).indexOf(language);
				builder.setIcon(0);
				builder.setTitle(getString(R.string.change_language));
				builder.setSingleChoiceItems(new RadioButtonAdapter(requireActivity(), new ArrayList<>(Arrays.asList(items)), R.layout.radio_button_adapter_list_item),
						langCode,
						new LanguageChoiceListener(langCode));

				AlertDialog alert = builder.create();
				UiUtility.showThemeAlertDialog(alert, requireContext(), getString(R.string.change_language));
				alert.setCanceledOnTouchOutside(true);
				alert.setOnDismissListener(new DismissListener());
			}
		} else if(preference.compareTo(inAppNotifPreference) == 0) {
			// Opens NotificationsPreferences for result 102, so the push and in-app rows refresh
			// when it closes.
			if (EngageApp.getAppType() != 7 || (preference.compareTo(inAppNotifPreference) == 0)) {
				getParentActivity().isActivityPerformed = true;
				startActivityForResult(new Intent(getParentActivity(), NotificationsPreferences.class), 102);
			}
		} else if (preference.compareTo(upgradeNowPreference) == 0) {
            activity.upgradeApp();
		} else if (preference.compareTo(upgradeAvailablePreference) == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity(), R.style.AppCompatAlertDialogStyle);
			builder.setTitle(getString(R.string.str_release_notes));
			// The release notes hold literal backslash-n pairs, which are turned into real line
			// breaks before display.
			builder.setMessage("\n" + ConfigurationCache.releaseNotes.replace("\\n", "\n") + "\n\n");
			builder.setPositiveButton(getString(R.string.upgrade), new ChoiceClickListener(2));
			builder.setNegativeButton(getString(R.string.str_not_now), new NegativeButtonListener());
			AlertDialog alertDialog = builder.create();
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.setCancelable(true);
			UiUtility.showThemeAlertDialog(alertDialog, requireContext(), getString(R.string.str_release_notes));
		} else if(preference.compareTo(setHomeIconPreference) == 0) {
			// Points at the home-icon screen in one of two packages, chosen by the same package
			// check used for the row's visibility.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			if (PortalSelectedAppUtility.INSTANCE.isEngagePackage(activity))
				intent.setClassName("com.ms.engage", "com.ms.engage.PersonalizeHomeIconActivity");
			else
				intent.setClassName("com.ms.portal", "com.ms.portal.PersonalizeHomeIconActivity");
			intent.putExtra("fromShortSetting", true);
			getParentActivity().isActivityPerformed = true;
			startActivity(intent);
		}else if(preference.compareTo(notifySoundPreference) == 0){
            Intent intent = new Intent(activity, ChooseHashTagsActivity.class);
            intent.putExtra("class","NotificationSoundSettingFragment");
            activity.isActivityPerformed = true;
            startActivity(intent);

        }
		else if(preference.compareTo(gettingStartedPreference) == 0){
            getParentActivity().isActivityPerformed = true;
            Intent intent = new Intent(getParentActivity(),GettingStartedActivity.class);
            intent.putExtra("isFromSetupWizardFlow",true);
            startActivity(intent);
        } else if (preference.compareTo(newsPreference) == 0) {
			getParentActivity().isActivityPerformed = true;
			Intent intent = new Intent(getParentActivity(), FeedSettingScreen.class);
			intent.putExtra("isFromSettings",true);
			startActivity(intent);
		} else if (preference.compareTo(dndNotifPreference) == 0) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				KUtility.INSTANCE.openDndSetting(getParentActivity());
			}
		} else if(preference.compareTo(darkModePreference) == 0) {
			String[] items = new String[]{getString(R.string.str_light),getString(R.string.str_dark),getString(R.string.str_system_default)};
			AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.AppCompatAlertDialogStyle);
			builder.setIcon(0);
			builder.setTitle(getString(R.string.str_dark_mode));
			int langCode = darkModeSetting != -1 ? darkModeSetting : 2;
			builder.setSingleChoiceItems(new RadioButtonAdapter(requireActivity(), new ArrayList<>(Arrays.asList(items)),R.layout.radio_button_adapter_list_item),langCode,new ChoiceClickListener(1));
			AlertDialog alert = builder.create();
			UiUtility.showThemeAlertDialog(alert, requireContext(), getString(R.string.str_dark_mode));
			alert.setCanceledOnTouchOutside(true);
			alert.setOnDismissListener(new DismissListener());
		} else if(addPhonePreference != null && preference.compareTo(addPhonePreference) == 0){
			// AddPhoneDialog receives this fragment. The dialog is shown only if newInstance
			// returns one.
			DialogFragment dialog = AddPhoneDialog.Companion.newInstance(this);
			if (dialog != null) {
				dialog.show(getParentActivity().getSupportFragmentManager(), "AddPhoneDialog");
			}
		}
		else if(smsSwitchPreference != null && preference.compareTo(smsSwitchPreference) == 0){
            // The switch flips at once, and the new value is written to ConfigurationCache and to
            // configuration storage before the server replies. Reply 782 in cacheModified then
            // re-syncs the switch from ConfigurationCache.
            smsSubscribed = !smsSubscribed;
            smsSwitchPreference.setChecked(smsSubscribed);
			if(getParentActivity().progressLoader != null)
				getParentActivity().progressLoader.showProgressLoaderInUI();
			RequestUtility.setSMSSubscriptionForSMSNotification(getParentActivity(), smsSubscribed);
			ConfigurationCache.isSMSSubscription = smsSubscribed;
			ConfigurationPreferencesManager.getInstance().setValue("sms_subscription", ConfigurationCache.isSMSSubscription);
		}
		return false;
	}

	/**
	 * Single choice handler: 0 = auto play video, 1 = dark mode, 2 = upgrade.
	 */
	private class ChoiceClickListener implements DialogInterface.OnClickListener
	{
		/**
		 * Selects what a click does: 0 stores auto-play, 1 stores dark mode, 2 starts the upgrade.
		 */
		private final int choiceType;

		ChoiceClickListener(int choiceType)
		{
			this.choiceType = choiceType;
		}

		@SuppressLint("CommitPrefEdits")
		@Override
		public void onClick(final DialogInterface dialog, final int which)
		{
			// For the upgrade button, which is the button constant, not a list index, so it is
			// ignored.
			if (choiceType == 2) {
				getParentActivity().upgradeApp();
				dialog.dismiss();
				return;
			}

			SharedPreferences.Editor editor = settingPrefs.edit();
			// which is the list index, stored as is. For example, choosing the third entry stores
			// 2 and shows "system default".
			if (choiceType == 1) {
				editor.putInt("dark_mode", which);
				darkModePreference.setSummary((which == 0) ? getString(R.string.str_light) :
						(which == 1) ? getString(R.string.str_dark) : getString(R.string.str_system_default));
				darkModeSetting = which;
			} else {
				// The raw index is saved. Its meaning depends on hasNetworkInfo, so on a device
				// with no mobile network, 0 means Wi-Fi only.
				editor.putInt("is_auto_play_video", which);

				autoPlayVideoPreference.setSummary(hasNetworkInfo
															? (which == 0) ? R.string.str_always
																	: (which == 1) ? R.string.str_only_on_wifi
																			: R.string.never
															  : (which == 0) ? R.string.str_only_on_wifi : R.string.never);

				autoPlayMode = which;
			}

			editor.apply();
			dialog.dismiss();
		}
	}

	/**
	 * Sends a language change only when the picked index differs from the preselected one. The
	 * reply, type 425, is handled in cacheModified, which applies the locale and restarts the app.
	 */
	private class LanguageChoiceListener implements DialogInterface.OnClickListener
	{
		int languageCode;
		
		public LanguageChoiceListener(int langCode)
		{
			languageCode = langCode;
		}
		
		@Override
		public void onClick(final DialogInterface dialog, final int which)
		{
			if(languageCode != which)
			{
				// Reads the entry's display name back from the dialog's list adapter.
				String langAlias = "", selectedLanguage = ((AlertDialog)dialog).getListView().getItemAtPosition(which).toString();

				Map<String, String> mLangAliasHashMap = KUtility.INSTANCE.getLocalesHashMap();
				// Reverse lookup from display name to locale code. If two codes share a name,
				// whichever the map yields first wins.
				for (Map.Entry<String, String> lang : mLangAliasHashMap.entrySet())
				{
				    if (lang.getValue().equals(selectedLanguage))
				    {
				    	langAlias = lang.getKey();
				        break;
				    }
				}

				// A name missing from the map falls back to the default language code, so a
				// request is always sent.
				if (langAlias.trim().isEmpty())
					langAlias = activity.getString(R.string.default_lang);

				RequestUtility.changeUserLanguageSetting(activity, langAlias);
	            dialog.dismiss();
			}
			else
				dialog.dismiss();
		}
	}

	/**
	 * Cancels the release-notes dialog without upgrading.
	 */
	private class NegativeButtonListener implements DialogInterface.OnClickListener
	{
		NegativeButtonListener()
		{
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.cancel();
		}
	}

	/**
	 * Set on the auto-play, language and dark-mode dialogs.
	 */
	private class DismissListener implements DialogInterface.OnDismissListener
	{
		@Override
		public void onDismiss(final DialogInterface dialogInterface) {
			dialogInterface.dismiss();
		}

	}

	//region Permissions Handler
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// For request 1000, hasGranted reflects the last permission checked. A permission with a
		// rationale sets false and moves on; a granted one sets true; a denied one without a
		// rationale opens the settings dialog and stops the loop. For example, [A rationale, B
		// granted] ends true, and [A granted, B rationale] ends false.
		boolean hasGranted = false;
		switch (requestCode) {
			case 1000: {
				for (String permission : permissions) {
					boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
					if (showRationale) {
						hasGranted = false;
					} else {
						if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
							hasGranted = true;
						} else {
							PermissionUtil.showPermissionDialogSetting(activity, permission, false);
							hasGranted = false;
							break;
						}
					}
				}
				break;
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// When granted, runs the same feedback email as the last report-problem branch.
		if (hasGranted) {
			getParentActivity().isActivityPerformed = true;
			Utility.sendFeedback(getParentActivity(), Utility.getUserEmailID(getParentActivity()), Utility.getServerUrl(getParentActivity()),
					Utility.getUserRole(getParentActivity()), Utility.getCurrentChannel(getParentActivity()));
		}
	}
	//endregion
	public MResponse cacheModified(MTransaction transaction) {
		// Handles server replies by request type, and does nothing without a response map. Error
		// code "200" that carries an "error" key dismisses the language progress dialog for 425,
		// or toasts the error string for other types. "200" without an "error" key applies a
		// language change (425), re-syncs SMS (782), or saves the "data" map as notification
		// settings. Any other code toasts a fixed message and finishes the activity. Returns null.
		final int request = transaction.requestType;
		HashMap<String, Object> response = transaction.mResponse.response;
		if (response != null)
		{
			if(response.containsKey("error_code")) {
				String errorCode = (String) transaction.mResponse.response.get("error_code");
				if (errorCode.equals("200")) {
					if(transaction.mResponse.response.containsKey("error")) {
						// 425: change language request
						if (request == 425) {
							if (weakSelf != null && weakSelf.get() != null && activity != null) {
								ProgressDialogHandler.dismiss(activity, "1");
							}
						} else {
							final String errorString = transaction.mResponse.errorString;
							// Posted through the handler so the toast runs on the handler's
							// thread, not on the caller's.
							if (errorString != null && !errorString.trim().isEmpty())
								handler.post(new ErrorRunnable(errorString, false));
						}
					}else {
						if (request == 425) {
							if (weakSelf != null && weakSelf.get() != null)
							{
								Utility.setApplicationLocale(getParentActivity());
								// extraInfo carries the locale code that was sent, which becomes
								// the new summary and userLocale.
								String languageCode = (String) transaction.extraInfo;
								languageChangePreference.setSummary(getLanguageNameResId(languageCode));
								userLocale = languageCode;
								if (activity != null) {
									ProgressDialogHandler.dismiss(getParentActivity(), "1");

									// Restart the app so that the new locale is applied
									Intent intent = MAMPackageManagement.getLaunchIntentForPackage(activity.getPackageManager(),
											activity.getPackageName());
									// NEW_TASK with CLEAR_TASK drops the current activity stack,
									// so every screen is rebuilt in the new locale.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
									activity.isActivityPerformed = true;
									activity.startActivity(intent);
								}
							}
						} else if (request == 782){
							// 782: SMS subscription update
							if(smsSwitchPreference != null) {
								smsSubscribed = ConfigurationCache.isSMSSubscription;
								// Adds the switch back to the category; on the path without a
								// phone number it was removed at startup.
								setupSmsPreference(true);
                                }
						} else {
							HashMap dataMap = (HashMap) transaction.mResponse.response.get("data");
							if (dataMap != null) {
								final SharedPreferences.Editor editor = settingPrefs.edit();
								try {
									// Any exception while saving is caught and printed, and the
									// editor is left unapplied.
									Utility.saveNotificationSettingsPrefsFromResponse(dataMap, settingPrefs, editor, getParentActivity());
									editor.apply();
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
						}
					}
				} else {
					final String error = res.getString(R.string.EXP_MALFORMED_URL); 
					
					if(!error.trim().isEmpty())
						handler.post(new ErrorRunnable(error, true));
				}
			}
			
			// Runs for any reply with a non-null response map, so the loader shown in onStart,
			// onCheckedChanged or the SMS click is hidden, and the push rows refresh.
			if(getParentActivity().progressLoader != null)
				getParentActivity().progressLoader.hideProgressLoaderInUI();
			
			updatePushNotificationPreference();
			updateInAppNotifEnabled();
		}
        return null;
    }


	/**
	 * Shows the text as a long toast, and for the non-200 case also finishes the host activity.
	 * Blank text does nothing.
	 */
	private class ErrorRunnable implements Runnable
	{
		private final String errorText;
	    private final boolean isFinishingError;

		ErrorRunnable(String text, boolean isFinishingActivity)
	    {
	    	errorText = text;
	    	isFinishingError = isFinishingActivity;
	    }
	    
		@Override
		public void run() 
		{
			if(errorText != null && !errorText.trim().isEmpty())
			{
				MAToast.makeText(getParentActivity(), errorText, Toast.LENGTH_LONG);
				
				if(isFinishingError)
					getParentActivity().finish();
			}
		}
	}

	/**
	 * countryCode must contain '+' with a ')' after it. For example, "X (+44)" gives "+44", and
	 * number "7700900" is sent as "+44 7700900". Without either character, substring throws.
	 */
	public void callAddPhoneNumberAPI(String countryCode, String number) {
		if (getParentActivity().progressLoader != null)
			getParentActivity().progressLoader.showProgressLoaderInUI();

		final String country = countryCode.substring(countryCode.indexOf('+'), countryCode.lastIndexOf(')'));
		RequestUtility.addPhoneNumberForSMSNotification(getParentActivity(), country + " " + number);
	}
}
