/*
 * Turns a layout resource id and an inflated root view into the matching ViewDataBinding
 * implementation, and answers the reverse lookups the DataBinderMapper contract asks for.
 * getDataBinder goes from the R.layout id through INTERNAL_LAYOUT_ID_LOOKUP to an internal number
 * from 1 to 95. It then checks the root view's tag against the one string that layout accepts and
 * constructs a new *BindingImpl. getLayoutId goes from such a tag back to the R.layout id, and
 * convertBrIdToString goes from a BR number to the variable name. Four tables must agree: the
 * LAYOUT_ constants, the static lookup, the switch and InnerLayoutIdLookup.
 */
package com.valtarel.me;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.databinding.ActionbarCustomBindingImpl;
import com.valtarel.me.databinding.ActionbarCustomMultipleTextBindingImpl;
import com.valtarel.me.databinding.ActivityBiometricDebugMenuBindingImpl;
import com.valtarel.me.databinding.ActivityBiometricDeviceAdminBindingImpl;
import com.valtarel.me.databinding.ActivityBiometricDeviceAdminListBindingImpl;
import com.valtarel.me.databinding.ActivityBiometricHistoryBindingImpl;
import com.valtarel.me.databinding.ActivityBiometricOcrBindingImpl;
import com.valtarel.me.databinding.ActivityBloodPressureBindingImpl;
import com.valtarel.me.databinding.ActivityForgotPasswordBindingImpl;
import com.valtarel.me.databinding.ActivityMainBindingImpl;
import com.valtarel.me.databinding.ActivityManageAccountBindingImpl;
import com.valtarel.me.databinding.ActivityNotificationSettingsBindingImpl;
import com.valtarel.me.databinding.ActivityReminderSchedulingBindingImpl;
import com.valtarel.me.databinding.ActivitySignupOneClickBindingImpl;
import com.valtarel.me.databinding.ActivityWeightHistoryBindingImpl;
import com.valtarel.me.databinding.BiometricBlePairingBindingImpl;
import com.valtarel.me.databinding.BiometricBlePairingConnectedBindingImpl;
import com.valtarel.me.databinding.BiometricBlePairingConnectingBindingImpl;
import com.valtarel.me.databinding.BiometricChartBloodSugarBindingImpl;
import com.valtarel.me.databinding.BiometricChartWeightBindingImpl;
import com.valtarel.me.databinding.BiometricDeviceImageBindingImpl;
import com.valtarel.me.databinding.BloodPressureChartBindingImpl;
import com.valtarel.me.databinding.BloodPressureChartMeTabBindingImpl;
import com.valtarel.me.databinding.BloodPressureWidgetBindingImpl;
import com.valtarel.me.databinding.BloodSugarChartBindingImpl;
import com.valtarel.me.databinding.BloodSugarWidgetBindingImpl;
import com.valtarel.me.databinding.ChecklistCompletionEachDayBindingImpl;
import com.valtarel.me.databinding.ChecklistCompletionNoTasksStateBindingImpl;
import com.valtarel.me.databinding.ChecklistCompletionProgressViewBindingImpl;
import com.valtarel.me.databinding.ChecklistCompletionWidgetAllDaysFooterBindingImpl;
import com.valtarel.me.databinding.ConsentAgreementBottomSheetBindingImpl;
import com.valtarel.me.databinding.ContentBiometricDeviceAdminBindingImpl;
import com.valtarel.me.databinding.ContentBiometricDeviceAdminListBindingImpl;
import com.valtarel.me.databinding.DialogConnectBiometricDeviceNotificationBindingImpl;
import com.valtarel.me.databinding.DialogSetEnvironmentBindingImpl;
import com.valtarel.me.databinding.FragmentAccessCodeBindingImpl;
import com.valtarel.me.databinding.FragmentAccountCreationBindingImpl;
import com.valtarel.me.databinding.FragmentBenefitsFilterBindingImpl;
import com.valtarel.me.databinding.FragmentBiometricHistoryLandscapeBindingImpl;
import com.valtarel.me.databinding.FragmentBloodPressureHistoryLandscapeBindingImpl;
import com.valtarel.me.databinding.FragmentCaregiverProfileBindingImpl;
import com.valtarel.me.databinding.FragmentDateOfBirthBindingImpl;
import com.valtarel.me.databinding.FragmentEditProcedureBottomSheetBindingImpl;
import com.valtarel.me.databinding.FragmentEligibilityBindingImpl;
import com.valtarel.me.databinding.FragmentErrorDialogBindingImpl;
import com.valtarel.me.databinding.FragmentEulaPrivacyPolicyBindingImpl;
import com.valtarel.me.databinding.FragmentIdpLoginBindingImpl;
import com.valtarel.me.databinding.FragmentInfoBottomSheetBindingImpl;
import com.valtarel.me.databinding.FragmentLoadingBindingImpl;
import com.valtarel.me.databinding.FragmentMemberProfileBindingImpl;
import com.valtarel.me.databinding.FragmentNewLandingBindingImpl;
import com.valtarel.me.databinding.FragmentNewPrivacyPolicyBindingImpl;
import com.valtarel.me.databinding.FragmentNotificationSettingsBindingImpl;
import com.valtarel.me.databinding.FragmentPeripheralOcrIntroBindingImpl;
import com.valtarel.me.databinding.FragmentStepBottomSheetBindingImpl;
import com.valtarel.me.databinding.FragmentSurveyQuestionBindingImpl;
import com.valtarel.me.databinding.FragmentWeightHistoryLandscapeBindingImpl;
import com.valtarel.me.databinding.GoogleFitSheetBindingImpl;
import com.valtarel.me.databinding.HealthTrackerWidgetBindingImpl;
import com.valtarel.me.databinding.INeedHelpBottomSheetBindingImpl;
import com.valtarel.me.databinding.ItemBiometricDebugListBindingImpl;
import com.valtarel.me.databinding.ItemBiometricHistoryListBindingImpl;
import com.valtarel.me.databinding.ItemBloodPressureListBindingImpl;
import com.valtarel.me.databinding.ItemMedSearchResultsBindingImpl;
import com.valtarel.me.databinding.ItemWeightHistoryListBindingImpl;
import com.valtarel.me.databinding.LoginEmailFragmentBindingImpl;
import com.valtarel.me.databinding.LoginFragmentBindingImpl;
import com.valtarel.me.databinding.LoginPasswordFragmentBindingImpl;
import com.valtarel.me.databinding.MaternityProcedureSubscriptionWidgetBindingImpl;
import com.valtarel.me.databinding.MeLayoutGeneralBindingImpl;
import com.valtarel.me.databinding.OnboardingCaregiverCarouselFragmentBindingImpl;
import com.valtarel.me.databinding.OnboardingCaregiverCarouselValuePropBindingImpl;
import com.valtarel.me.databinding.PeripheralListItemViewDatabindingBindingImpl;
import com.valtarel.me.databinding.ProcedureSubscriptionWidgetBindingImpl;
import com.valtarel.me.databinding.ProcedureWidgetBindingImpl;
import com.valtarel.me.databinding.ReminderCustomIntervalComponentBindingImpl;
import com.valtarel.me.databinding.ReminderDayOfMonthComponentBindingImpl;
import com.valtarel.me.databinding.ReminderDayOfMonthWarningComponentBindingImpl;
import com.valtarel.me.databinding.ReminderDaysOfWeekComponentBindingImpl;
import com.valtarel.me.databinding.ReminderMedicationNameComponentBindingImpl;
import com.valtarel.me.databinding.ReminderMedicationSearchComponentBindingImpl;
import com.valtarel.me.databinding.ReminderRepeatComponentBindingImpl;
import com.valtarel.me.databinding.ReminderSingleDateComponentBindingImpl;
import com.valtarel.me.databinding.ReminderStartEndDateComponentBindingImpl;
import com.valtarel.me.databinding.ReminderTimeAdderComponentBindingImpl;
import com.valtarel.me.databinding.ReminderTimeComponentBindingImpl;
import com.valtarel.me.databinding.ReminderTitleDescriptionComponentBindingImpl;
import com.valtarel.me.databinding.SignUpActivityBindingImpl;
import com.valtarel.me.databinding.StepTrackingChartBindingImpl;
import com.valtarel.me.databinding.StepTrackingChartStateBindingImpl;
import com.valtarel.me.databinding.StepTrackingEmptyStateBindingImpl;
import com.valtarel.me.databinding.StepTrackingWidgetBindingImpl;
import com.valtarel.me.databinding.TaskCompletionWidgetBindingImpl;
import com.valtarel.me.databinding.WeightChartBindingImpl;
import com.valtarel.me.databinding.WeightWidgetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Written as the data-binding generator writes it: maps each data-binding layout of the app to
 * its *BindingImpl, checking the root tag that the processed layout carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 95 with no gaps, in alphabetical order of layout name. 0
   * is kept free because SparseIntArray.get returns 0 for an id that was never put, and
   * getDataBinder treats 0 as unknown.
   */
  private static final int LAYOUT_ACTIONBARCUSTOM = 1;

  /**
   * Each constant is used twice: as the value stored in INTERNAL_LAYOUT_ID_LOOKUP and as a case
   * label. Renumbering is harmless as long as values stay distinct and positive; two equal values
   * would not compile, because the switch would hold a duplicate case label.
   */
  private static final int LAYOUT_ACTIONBARCUSTOMMULTIPLETEXT = 2;

  private static final int LAYOUT_ACTIVITYBIOMETRICDEBUGMENU = 3;

  private static final int LAYOUT_ACTIVITYBIOMETRICDEVICEADMIN = 4;

  /**
   * activity_biometric_device_admin (4) and activity_biometric_device_admin_list (5) are separate
   * layouts. The lookup matches whole resource ids and the tag test uses exact equality, so one
   * name being a prefix of the other plays no part.
   */
  private static final int LAYOUT_ACTIVITYBIOMETRICDEVICEADMINLIST = 5;

  private static final int LAYOUT_ACTIVITYBIOMETRICHISTORY = 6;

  private static final int LAYOUT_ACTIVITYBIOMETRICOCR = 7;

  private static final int LAYOUT_ACTIVITYBLOODPRESSURE = 8;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 9;

  private static final int LAYOUT_ACTIVITYMAIN = 10;

  private static final int LAYOUT_ACTIVITYMANAGEACCOUNT = 11;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONSETTINGS = 12;

  private static final int LAYOUT_ACTIVITYREMINDERSCHEDULING = 13;

  private static final int LAYOUT_ACTIVITYSIGNUPONECLICK = 14;

  private static final int LAYOUT_ACTIVITYWEIGHTHISTORY = 15;

  private static final int LAYOUT_BIOMETRICBLEPAIRING = 16;

  private static final int LAYOUT_BIOMETRICBLEPAIRINGCONNECTED = 17;

  private static final int LAYOUT_BIOMETRICBLEPAIRINGCONNECTING = 18;

  private static final int LAYOUT_BIOMETRICCHARTBLOODSUGAR = 19;

  private static final int LAYOUT_BIOMETRICCHARTWEIGHT = 20;

  private static final int LAYOUT_BIOMETRICDEVICEIMAGE = 21;

  private static final int LAYOUT_BLOODPRESSURECHART = 22;

  private static final int LAYOUT_BLOODPRESSURECHARTMETAB = 23;

  private static final int LAYOUT_BLOODPRESSUREWIDGET = 24;

  private static final int LAYOUT_BLOODSUGARCHART = 25;

  private static final int LAYOUT_BLOODSUGARWIDGET = 26;

  private static final int LAYOUT_CHECKLISTCOMPLETIONEACHDAY = 27;

  private static final int LAYOUT_CHECKLISTCOMPLETIONNOTASKSSTATE = 28;

  private static final int LAYOUT_CHECKLISTCOMPLETIONPROGRESSVIEW = 29;

  private static final int LAYOUT_CHECKLISTCOMPLETIONWIDGETALLDAYSFOOTER = 30;

  private static final int LAYOUT_CONSENTAGREEMENTBOTTOMSHEET = 31;

  private static final int LAYOUT_CONTENTBIOMETRICDEVICEADMIN = 32;

  private static final int LAYOUT_CONTENTBIOMETRICDEVICEADMINLIST = 33;

  private static final int LAYOUT_DIALOGCONNECTBIOMETRICDEVICENOTIFICATION = 34;

  private static final int LAYOUT_DIALOGSETENVIRONMENT = 35;

  private static final int LAYOUT_FRAGMENTACCESSCODE = 36;

  private static final int LAYOUT_FRAGMENTACCOUNTCREATION = 37;

  private static final int LAYOUT_FRAGMENTBENEFITSFILTER = 38;

  private static final int LAYOUT_FRAGMENTBIOMETRICHISTORYLANDSCAPE = 39;

  private static final int LAYOUT_FRAGMENTBLOODPRESSUREHISTORYLANDSCAPE = 40;

  private static final int LAYOUT_FRAGMENTCAREGIVERPROFILE = 41;

  private static final int LAYOUT_FRAGMENTDATEOFBIRTH = 42;

  private static final int LAYOUT_FRAGMENTEDITPROCEDUREBOTTOMSHEET = 43;

  private static final int LAYOUT_FRAGMENTELIGIBILITY = 44;

  private static final int LAYOUT_FRAGMENTERRORDIALOG = 45;

  private static final int LAYOUT_FRAGMENTEULAPRIVACYPOLICY = 46;

  private static final int LAYOUT_FRAGMENTIDPLOGIN = 47;

  private static final int LAYOUT_FRAGMENTINFOBOTTOMSHEET = 48;

  private static final int LAYOUT_FRAGMENTLOADING = 49;

  private static final int LAYOUT_FRAGMENTMEMBERPROFILE = 50;

  private static final int LAYOUT_FRAGMENTNEWLANDING = 51;

  private static final int LAYOUT_FRAGMENTNEWPRIVACYPOLICY = 52;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONSETTINGS = 53;

  private static final int LAYOUT_FRAGMENTPERIPHERALOCRINTRO = 54;

  private static final int LAYOUT_FRAGMENTSTEPBOTTOMSHEET = 55;

  private static final int LAYOUT_FRAGMENTSURVEYQUESTION = 56;

  private static final int LAYOUT_FRAGMENTWEIGHTHISTORYLANDSCAPE = 57;

  private static final int LAYOUT_GOOGLEFITSHEET = 58;

  private static final int LAYOUT_HEALTHTRACKERWIDGET = 59;

  private static final int LAYOUT_INEEDHELPBOTTOMSHEET = 60;

  private static final int LAYOUT_ITEMBIOMETRICDEBUGLIST = 61;

  private static final int LAYOUT_ITEMBIOMETRICHISTORYLIST = 62;

  private static final int LAYOUT_ITEMBLOODPRESSURELIST = 63;

  private static final int LAYOUT_ITEMMEDSEARCHRESULTS = 64;

  private static final int LAYOUT_ITEMWEIGHTHISTORYLIST = 65;

  private static final int LAYOUT_LOGINEMAILFRAGMENT = 66;

  private static final int LAYOUT_LOGINFRAGMENT = 67;

  private static final int LAYOUT_LOGINPASSWORDFRAGMENT = 68;

  private static final int LAYOUT_MATERNITYPROCEDURESUBSCRIPTIONWIDGET = 69;

  private static final int LAYOUT_MELAYOUTGENERAL = 70;

  private static final int LAYOUT_ONBOARDINGCAREGIVERCAROUSELFRAGMENT = 71;

  private static final int LAYOUT_ONBOARDINGCAREGIVERCAROUSELVALUEPROP = 72;

  private static final int LAYOUT_PERIPHERALLISTITEMVIEWDATABINDING = 73;

  private static final int LAYOUT_PROCEDURESUBSCRIPTIONWIDGET = 74;

  private static final int LAYOUT_PROCEDUREWIDGET = 75;

  private static final int LAYOUT_REMINDERCUSTOMINTERVALCOMPONENT = 76;

  private static final int LAYOUT_REMINDERDAYOFMONTHCOMPONENT = 77;

  private static final int LAYOUT_REMINDERDAYOFMONTHWARNINGCOMPONENT = 78;

  private static final int LAYOUT_REMINDERDAYSOFWEEKCOMPONENT = 79;

  private static final int LAYOUT_REMINDERMEDICATIONNAMECOMPONENT = 80;

  private static final int LAYOUT_REMINDERMEDICATIONSEARCHCOMPONENT = 81;

  private static final int LAYOUT_REMINDERREPEATCOMPONENT = 82;

  private static final int LAYOUT_REMINDERSINGLEDATECOMPONENT = 83;

  private static final int LAYOUT_REMINDERSTARTENDDATECOMPONENT = 84;

  private static final int LAYOUT_REMINDERTIMEADDERCOMPONENT = 85;

  private static final int LAYOUT_REMINDERTIMECOMPONENT = 86;

  private static final int LAYOUT_REMINDERTITLEDESCRIPTIONCOMPONENT = 87;

  private static final int LAYOUT_SIGNUPACTIVITY = 88;

  private static final int LAYOUT_STEPTRACKINGCHART = 89;

  private static final int LAYOUT_STEPTRACKINGCHARTSTATE = 90;

  private static final int LAYOUT_STEPTRACKINGEMPTYSTATE = 91;

  private static final int LAYOUT_STEPTRACKINGWIDGET = 92;

  private static final int LAYOUT_TASKCOMPLETIONWIDGET = 93;

  private static final int LAYOUT_WEIGHTCHART = 94;

  /**
   * 95 is both the highest number and the count of layouts, and the initial capacities of both
   * lookup tables repeat it. A new layout would take 96; the capacities only size the first
   * allocation, so leaving them at 95 loses no entries.
   */
  private static final int LAYOUT_WEIGHTWIDGET = 95;

  /**
   * Maps a public R.layout id to the internal number. It is filled once by the static block when
   * the class initialises, and no method here writes to it again.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(95);

  static {
    // Each put pairs an R.layout id with its internal number. The resource id is only ever
    // compared against this table, so its actual value does not matter to this class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.actionbar_custom, LAYOUT_ACTIONBARCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.actionbar_custom_multiple_text, LAYOUT_ACTIONBARCUSTOMMULTIPLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.activity_biometric_debug_menu, LAYOUT_ACTIVITYBIOMETRICDEBUGMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.activity_biometric_device_admin, LAYOUT_ACTIVITYBIOMETRICDEVICEADMIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.activity_biometric_device_admin_list, LAYOUT_ACTIVITYBIOMETRICDEVICEADMINLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.activity_biometric_history, LAYOUT_ACTIVITYBIOMETRICHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.activity_biometric_ocr, LAYOUT_ACTIVITYBIOMETRICOCR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.activity_blood_pressure, LAYOUT_ACTIVITYBLOODPRESSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    // For example, R.layout.activity_main is stored against 10, so getDataBinder(component, view,
    // R.layout.activity_main) reaches case LAYOUT_ACTIVITYMAIN.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.activity_manage_account, LAYOUT_ACTIVITYMANAGEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.activity_notification_settings, LAYOUT_ACTIVITYNOTIFICATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.activity_reminder_scheduling, LAYOUT_ACTIVITYREMINDERSCHEDULING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.activity_signup_one_click, LAYOUT_ACTIVITYSIGNUPONECLICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.activity_weight_history, LAYOUT_ACTIVITYWEIGHTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.biometric_ble_pairing, LAYOUT_BIOMETRICBLEPAIRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.biometric_ble_pairing_connected, LAYOUT_BIOMETRICBLEPAIRINGCONNECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.biometric_ble_pairing_connecting, LAYOUT_BIOMETRICBLEPAIRINGCONNECTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.biometric_chart_blood_sugar, LAYOUT_BIOMETRICCHARTBLOODSUGAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.biometric_chart_weight, LAYOUT_BIOMETRICCHARTWEIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.biometric_device_image, LAYOUT_BIOMETRICDEVICEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.blood_pressure_chart, LAYOUT_BLOODPRESSURECHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.blood_pressure_chart_me_tab, LAYOUT_BLOODPRESSURECHARTMETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.blood_pressure_widget, LAYOUT_BLOODPRESSUREWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.blood_sugar_chart, LAYOUT_BLOODSUGARCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.blood_sugar_widget, LAYOUT_BLOODSUGARWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.checklist_completion_each_day, LAYOUT_CHECKLISTCOMPLETIONEACHDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.checklist_completion_no_tasks_state, LAYOUT_CHECKLISTCOMPLETIONNOTASKSSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.checklist_completion_progress_view, LAYOUT_CHECKLISTCOMPLETIONPROGRESSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.checklist_completion_widget_all_days_footer, LAYOUT_CHECKLISTCOMPLETIONWIDGETALLDAYSFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.consent_agreement_bottom_sheet, LAYOUT_CONSENTAGREEMENTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.content_biometric_device_admin, LAYOUT_CONTENTBIOMETRICDEVICEADMIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.content_biometric_device_admin_list, LAYOUT_CONTENTBIOMETRICDEVICEADMINLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.dialog_connect_biometric_device_notification, LAYOUT_DIALOGCONNECTBIOMETRICDEVICENOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.dialog_set_environment, LAYOUT_DIALOGSETENVIRONMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_access_code, LAYOUT_FRAGMENTACCESSCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_account_creation, LAYOUT_FRAGMENTACCOUNTCREATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_benefits_filter, LAYOUT_FRAGMENTBENEFITSFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_biometric_history_landscape, LAYOUT_FRAGMENTBIOMETRICHISTORYLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_blood_pressure_history_landscape, LAYOUT_FRAGMENTBLOODPRESSUREHISTORYLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_caregiver_profile, LAYOUT_FRAGMENTCAREGIVERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_date_of_birth, LAYOUT_FRAGMENTDATEOFBIRTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_edit_procedure_bottom_sheet, LAYOUT_FRAGMENTEDITPROCEDUREBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_eligibility, LAYOUT_FRAGMENTELIGIBILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_error_dialog, LAYOUT_FRAGMENTERRORDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_eula_privacy_policy, LAYOUT_FRAGMENTEULAPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_idp_login, LAYOUT_FRAGMENTIDPLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_info_bottom_sheet, LAYOUT_FRAGMENTINFOBOTTOMSHEET);
    // R.layout.fragment_loading is stored against 49; that number is what routes a
    // fragment_loading root to FragmentLoadingBindingImpl further down.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_loading, LAYOUT_FRAGMENTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_member_profile, LAYOUT_FRAGMENTMEMBERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_new_landing, LAYOUT_FRAGMENTNEWLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_new_privacy_policy, LAYOUT_FRAGMENTNEWPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_notification_settings, LAYOUT_FRAGMENTNOTIFICATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_peripheral_ocr_intro, LAYOUT_FRAGMENTPERIPHERALOCRINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_step_bottom_sheet, LAYOUT_FRAGMENTSTEPBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_survey_question, LAYOUT_FRAGMENTSURVEYQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.fragment_weight_history_landscape, LAYOUT_FRAGMENTWEIGHTHISTORYLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.google_fit_sheet, LAYOUT_GOOGLEFITSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.health_tracker_widget, LAYOUT_HEALTHTRACKERWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.i_need_help_bottom_sheet, LAYOUT_INEEDHELPBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.item_biometric_debug_list, LAYOUT_ITEMBIOMETRICDEBUGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.item_biometric_history_list, LAYOUT_ITEMBIOMETRICHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.item_blood_pressure_list, LAYOUT_ITEMBLOODPRESSURELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.item_med_search_results, LAYOUT_ITEMMEDSEARCHRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.item_weight_history_list, LAYOUT_ITEMWEIGHTHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.login_email_fragment, LAYOUT_LOGINEMAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.login_password_fragment, LAYOUT_LOGINPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.maternity_procedure_subscription_widget, LAYOUT_MATERNITYPROCEDURESUBSCRIPTIONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.me_layout_general, LAYOUT_MELAYOUTGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.onboarding_caregiver_carousel_fragment, LAYOUT_ONBOARDINGCAREGIVERCAROUSELFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.onboarding_caregiver_carousel_value_prop, LAYOUT_ONBOARDINGCAREGIVERCAROUSELVALUEPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.peripheral_list_item_view_databinding, LAYOUT_PERIPHERALLISTITEMVIEWDATABINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.procedure_subscription_widget, LAYOUT_PROCEDURESUBSCRIPTIONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.procedure_widget, LAYOUT_PROCEDUREWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.reminder_custom_interval_component, LAYOUT_REMINDERCUSTOMINTERVALCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.reminder_day_of_month_component, LAYOUT_REMINDERDAYOFMONTHCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.reminder_day_of_month_warning_component, LAYOUT_REMINDERDAYOFMONTHWARNINGCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.reminder_days_of_week_component, LAYOUT_REMINDERDAYSOFWEEKCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.reminder_medication_name_component, LAYOUT_REMINDERMEDICATIONNAMECOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.reminder_medication_search_component, LAYOUT_REMINDERMEDICATIONSEARCHCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.reminder_repeat_component, LAYOUT_REMINDERREPEATCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.reminder_single_date_component, LAYOUT_REMINDERSINGLEDATECOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.reminder_start_end_date_component, LAYOUT_REMINDERSTARTENDDATECOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.reminder_time_adder_component, LAYOUT_REMINDERTIMEADDERCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.reminder_time_component, LAYOUT_REMINDERTIMECOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.reminder_title_description_component, LAYOUT_REMINDERTITLEDESCRIPTIONCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.sign_up_activity, LAYOUT_SIGNUPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.step_tracking_chart, LAYOUT_STEPTRACKINGCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.step_tracking_chart_state, LAYOUT_STEPTRACKINGCHARTSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.step_tracking_empty_state, LAYOUT_STEPTRACKINGEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.step_tracking_widget, LAYOUT_STEPTRACKINGWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.task_completion_widget, LAYOUT_TASKCOMPLETIONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.weight_chart, LAYOUT_WEIGHTCHART);
    // Last of the 95 puts. A layout id missing from these puts reads back as 0, and getDataBinder
    // then returns null for it even if a case and a BindingImpl exist.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtarel.me.R.layout.weight_widget, LAYOUT_WEIGHTWIDGET);
  }

  /**
   * Resolves in three steps: resource id to internal number, a null check on the root tag, then an
   * exact tag comparison for that layout before constructing. Each call builds a new binding
   * object and nothing is cached. For an id not in the table it returns null without looking at
   * the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and every stored number is at least 1, so 0
    // here means the id is not one of this app's data-binding layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids found in the table go on to the tag checks; any other id falls through to the
    // return null at the end of the method.
    if(localizedLayoutId > 0) {
      // Only the tag of the root view passed in is read; child views are not inspected here.
      final Object tag = view.getTag();
      // A known layout id with an untagged root counts as an error rather than a miss. The method
      // throws an unchecked RuntimeException, unlike the unknown-id case, which returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Cases follow the same alphabetical order as the constants. Order has no effect on
      // matching, because every case ends in a return or a throw and none falls through to the
      // next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONBARCUSTOM: {
          // The string literal is the receiver of equals, so a tag that is not a String, such as
          // an Integer, simply fails the match and reaches the throw below; it does not cause a
          // ClassCastException.
          if ("layout/actionbar_custom_0".equals(tag)) {
            // A new binding is created on every call, so two calls for the same view give two
            // separate objects.
            return new ActionbarCustomBindingImpl(component, view);
          }
          // Worked case: a root passed with R.layout.actionbar_custom but tagged
          // layout/actionbar_custom_multiple_text_0 reaches this line. It throws
          // IllegalArgumentException naming actionbar_custom and echoing the received tag.
          throw new IllegalArgumentException("The tag for actionbar_custom is invalid. Received: " + tag);
        }
        // Layout 2 shares the actionbar_custom prefix with layout 1. The resource id separates the
        // two before any tag is read, and the tag test is exact.
        case  LAYOUT_ACTIONBARCUSTOMMULTIPLETEXT: {
          if ("layout/actionbar_custom_multiple_text_0".equals(tag)) {
            return new ActionbarCustomMultipleTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actionbar_custom_multiple_text is invalid. Received: " + tag);
        }
        // Trace: the lookup gives 3 for R.layout.activity_biometric_debug_menu, the root tag must
        // be exactly layout/activity_biometric_debug_menu_0, and the result is an
        // ActivityBiometricDebugMenuBindingImpl built with the caller's component.
        case  LAYOUT_ACTIVITYBIOMETRICDEBUGMENU: {
          if ("layout/activity_biometric_debug_menu_0".equals(tag)) {
            return new ActivityBiometricDebugMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_biometric_debug_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBIOMETRICDEVICEADMIN: {
          if ("layout/activity_biometric_device_admin_0".equals(tag)) {
            return new ActivityBiometricDeviceAdminBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_biometric_device_admin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBIOMETRICDEVICEADMINLIST: {
          if ("layout/activity_biometric_device_admin_list_0".equals(tag)) {
            return new ActivityBiometricDeviceAdminListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_biometric_device_admin_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBIOMETRICHISTORY: {
          if ("layout/activity_biometric_history_0".equals(tag)) {
            return new ActivityBiometricHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_biometric_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBIOMETRICOCR: {
          if ("layout/activity_biometric_ocr_0".equals(tag)) {
            return new ActivityBiometricOcrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_biometric_ocr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLOODPRESSURE: {
          if ("layout/activity_blood_pressure_0".equals(tag)) {
            return new ActivityBloodPressureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blood_pressure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        // Case 10. A tag that differs only in letter case or whitespace, such as
        // Layout/activity_main_0, still fails, because String.equals is exact.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANAGEACCOUNT: {
          if ("layout/activity_manage_account_0".equals(tag)) {
            return new ActivityManageAccountBindingImpl(component, view);
          }
          // An IllegalArgumentException thrown here propagates out of getDataBinder to the caller;
          // nothing in this class catches it.
          throw new IllegalArgumentException("The tag for activity_manage_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONSETTINGS: {
          if ("layout/activity_notification_settings_0".equals(tag)) {
            return new ActivityNotificationSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREMINDERSCHEDULING: {
          if ("layout/activity_reminder_scheduling_0".equals(tag)) {
            return new ActivityReminderSchedulingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reminder_scheduling is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUPONECLICK: {
          if ("layout/activity_signup_one_click_0".equals(tag)) {
            return new ActivitySignupOneClickBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signup_one_click is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEIGHTHISTORY: {
          if ("layout/activity_weight_history_0".equals(tag)) {
            // The component argument is passed through unchanged; this method neither checks it
            // nor keeps it.
            return new ActivityWeightHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weight_history is invalid. Received: " + tag);
        }
        case  LAYOUT_BIOMETRICBLEPAIRING: {
          if ("layout/biometric_ble_pairing_0".equals(tag)) {
            return new BiometricBlePairingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for biometric_ble_pairing is invalid. Received: " + tag);
        }
        case  LAYOUT_BIOMETRICBLEPAIRINGCONNECTED: {
          if ("layout/biometric_ble_pairing_connected_0".equals(tag)) {
            return new BiometricBlePairingConnectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for biometric_ble_pairing_connected is invalid. Received: " + tag);
        }
        // The three pairing layouts (16, 17 and 18) each demand their own tag. A root tagged for
        // the connected screen but passed with the connecting layout id throws here instead of
        // producing the wrong binding type.
        case  LAYOUT_BIOMETRICBLEPAIRINGCONNECTING: {
          if ("layout/biometric_ble_pairing_connecting_0".equals(tag)) {
            return new BiometricBlePairingConnectingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for biometric_ble_pairing_connecting is invalid. Received: " + tag);
        }
        case  LAYOUT_BIOMETRICCHARTBLOODSUGAR: {
          if ("layout/biometric_chart_blood_sugar_0".equals(tag)) {
            return new BiometricChartBloodSugarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for biometric_chart_blood_sugar is invalid. Received: " + tag);
        }
        case  LAYOUT_BIOMETRICCHARTWEIGHT: {
          if ("layout/biometric_chart_weight_0".equals(tag)) {
            return new BiometricChartWeightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for biometric_chart_weight is invalid. Received: " + tag);
        }
        case  LAYOUT_BIOMETRICDEVICEIMAGE: {
          if ("layout/biometric_device_image_0".equals(tag)) {
            return new BiometricDeviceImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for biometric_device_image is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOODPRESSURECHART: {
          if ("layout/blood_pressure_chart_0".equals(tag)) {
            return new BloodPressureChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for blood_pressure_chart is invalid. Received: " + tag);
        }
        // Number 23 is kept apart from blood_pressure_chart (22) even though the names overlap.
        // Each number maps to its own tag and its own BindingImpl class.
        case  LAYOUT_BLOODPRESSURECHARTMETAB: {
          if ("layout/blood_pressure_chart_me_tab_0".equals(tag)) {
            return new BloodPressureChartMeTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for blood_pressure_chart_me_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOODPRESSUREWIDGET: {
          if ("layout/blood_pressure_widget_0".equals(tag)) {
            return new BloodPressureWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for blood_pressure_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOODSUGARCHART: {
          if ("layout/blood_sugar_chart_0".equals(tag)) {
            return new BloodSugarChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for blood_sugar_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOODSUGARWIDGET: {
          if ("layout/blood_sugar_widget_0".equals(tag)) {
            return new BloodSugarWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for blood_sugar_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKLISTCOMPLETIONEACHDAY: {
          if ("layout/checklist_completion_each_day_0".equals(tag)) {
            return new ChecklistCompletionEachDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checklist_completion_each_day is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKLISTCOMPLETIONNOTASKSSTATE: {
          if ("layout/checklist_completion_no_tasks_state_0".equals(tag)) {
            return new ChecklistCompletionNoTasksStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checklist_completion_no_tasks_state is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKLISTCOMPLETIONPROGRESSVIEW: {
          if ("layout/checklist_completion_progress_view_0".equals(tag)) {
            return new ChecklistCompletionProgressViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checklist_completion_progress_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKLISTCOMPLETIONWIDGETALLDAYSFOOTER: {
          if ("layout/checklist_completion_widget_all_days_footer_0".equals(tag)) {
            return new ChecklistCompletionWidgetAllDaysFooterBindingImpl(component, view);
          }
          // The message names the expected layout and appends the received tag by string
          // concatenation. The tag is known to be non-null at this point, so it is printed through
          // its toString.
          throw new IllegalArgumentException("The tag for checklist_completion_widget_all_days_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSENTAGREEMENTBOTTOMSHEET: {
          if ("layout/consent_agreement_bottom_sheet_0".equals(tag)) {
            return new ConsentAgreementBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for consent_agreement_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTBIOMETRICDEVICEADMIN: {
          if ("layout/content_biometric_device_admin_0".equals(tag)) {
            return new ContentBiometricDeviceAdminBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_biometric_device_admin is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTBIOMETRICDEVICEADMINLIST: {
          if ("layout/content_biometric_device_admin_list_0".equals(tag)) {
            return new ContentBiometricDeviceAdminListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_biometric_device_admin_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONNECTBIOMETRICDEVICENOTIFICATION: {
          if ("layout/dialog_connect_biometric_device_notification_0".equals(tag)) {
            return new DialogConnectBiometricDeviceNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_connect_biometric_device_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETENVIRONMENT: {
          if ("layout/dialog_set_environment_0".equals(tag)) {
            return new DialogSetEnvironmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_set_environment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCESSCODE: {
          if ("layout/fragment_access_code_0".equals(tag)) {
            return new FragmentAccessCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_access_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTCREATION: {
          if ("layout/fragment_account_creation_0".equals(tag)) {
            return new FragmentAccountCreationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_creation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBENEFITSFILTER: {
          if ("layout/fragment_benefits_filter_0".equals(tag)) {
            return new FragmentBenefitsFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_benefits_filter is invalid. Received: " + tag);
        }
        // fragment_biometric_history_landscape (39) is a layout of its own and is not tied to
        // activity_biometric_history (6). The two have different ids, different tags and different
        // binding classes.
        case  LAYOUT_FRAGMENTBIOMETRICHISTORYLANDSCAPE: {
          if ("layout/fragment_biometric_history_landscape_0".equals(tag)) {
            return new FragmentBiometricHistoryLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_biometric_history_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLOODPRESSUREHISTORYLANDSCAPE: {
          if ("layout/fragment_blood_pressure_history_landscape_0".equals(tag)) {
            return new FragmentBloodPressureHistoryLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blood_pressure_history_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAREGIVERPROFILE: {
          if ("layout/fragment_caregiver_profile_0".equals(tag)) {
            return new FragmentCaregiverProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_caregiver_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATEOFBIRTH: {
          if ("layout/fragment_date_of_birth_0".equals(tag)) {
            return new FragmentDateOfBirthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_date_of_birth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITPROCEDUREBOTTOMSHEET: {
          if ("layout/fragment_edit_procedure_bottom_sheet_0".equals(tag)) {
            return new FragmentEditProcedureBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_procedure_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTELIGIBILITY: {
          if ("layout/fragment_eligibility_0".equals(tag)) {
            return new FragmentEligibilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eligibility is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTERRORDIALOG: {
          if ("layout/fragment_error_dialog_0".equals(tag)) {
            return new FragmentErrorDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_error_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEULAPRIVACYPOLICY: {
          if ("layout/fragment_eula_privacy_policy_0".equals(tag)) {
            return new FragmentEulaPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eula_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIDPLOGIN: {
          if ("layout/fragment_idp_login_0".equals(tag)) {
            return new FragmentIdpLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_idp_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFOBOTTOMSHEET: {
          if ("layout/fragment_info_bottom_sheet_0".equals(tag)) {
            return new FragmentInfoBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info_bottom_sheet is invalid. Received: " + tag);
        }
        // Trace: R.layout.fragment_loading gives 49, the tag must be layout/fragment_loading_0,
        // and the result is a FragmentLoadingBindingImpl; any other non-null tag throws with
        // fragment_loading in the message.
        case  LAYOUT_FRAGMENTLOADING: {
          if ("layout/fragment_loading_0".equals(tag)) {
            return new FragmentLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEMBERPROFILE: {
          if ("layout/fragment_member_profile_0".equals(tag)) {
            return new FragmentMemberProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_member_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWLANDING: {
          if ("layout/fragment_new_landing_0".equals(tag)) {
            return new FragmentNewLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWPRIVACYPOLICY: {
          if ("layout/fragment_new_privacy_policy_0".equals(tag)) {
            return new FragmentNewPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONSETTINGS: {
          if ("layout/fragment_notification_settings_0".equals(tag)) {
            return new FragmentNotificationSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERIPHERALOCRINTRO: {
          if ("layout/fragment_peripheral_ocr_intro_0".equals(tag)) {
            return new FragmentPeripheralOcrIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_peripheral_ocr_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTEPBOTTOMSHEET: {
          if ("layout/fragment_step_bottom_sheet_0".equals(tag)) {
            return new FragmentStepBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_step_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSURVEYQUESTION: {
          if ("layout/fragment_survey_question_0".equals(tag)) {
            return new FragmentSurveyQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_survey_question is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEIGHTHISTORYLANDSCAPE: {
          if ("layout/fragment_weight_history_landscape_0".equals(tag)) {
            return new FragmentWeightHistoryLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weight_history_landscape is invalid. Received: " + tag);
        }
        // Case 58 follows the same pattern as every other case: one accepted tag, one binding
        // class, otherwise an exception.
        case  LAYOUT_GOOGLEFITSHEET: {
          if ("layout/google_fit_sheet_0".equals(tag)) {
            return new GoogleFitSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for google_fit_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_HEALTHTRACKERWIDGET: {
          if ("layout/health_tracker_widget_0".equals(tag)) {
            return new HealthTrackerWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for health_tracker_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_INEEDHELPBOTTOMSHEET: {
          if ("layout/i_need_help_bottom_sheet_0".equals(tag)) {
            return new INeedHelpBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for i_need_help_bottom_sheet is invalid. Received: " + tag);
        }
        // The item_ layouts (61 to 65) go through the same path as whole screens; getDataBinder
        // makes no distinction between list rows and full layouts.
        case  LAYOUT_ITEMBIOMETRICDEBUGLIST: {
          if ("layout/item_biometric_debug_list_0".equals(tag)) {
            return new ItemBiometricDebugListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_biometric_debug_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBIOMETRICHISTORYLIST: {
          if ("layout/item_biometric_history_list_0".equals(tag)) {
            return new ItemBiometricHistoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_biometric_history_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOODPRESSURELIST: {
          if ("layout/item_blood_pressure_list_0".equals(tag)) {
            return new ItemBloodPressureListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blood_pressure_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDSEARCHRESULTS: {
          if ("layout/item_med_search_results_0".equals(tag)) {
            return new ItemMedSearchResultsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_med_search_results is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWEIGHTHISTORYLIST: {
          if ("layout/item_weight_history_list_0".equals(tag)) {
            return new ItemWeightHistoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_weight_history_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINEMAILFRAGMENT: {
          if ("layout/login_email_fragment_0".equals(tag)) {
            return new LoginEmailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_email_fragment is invalid. Received: " + tag);
        }
        // The numbering follows the alphabetical order of the full names: login_email_fragment is
        // 66, login_fragment 67 and login_password_fragment 68.
        case  LAYOUT_LOGINFRAGMENT: {
          if ("layout/login_fragment_0".equals(tag)) {
            return new LoginFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINPASSWORDFRAGMENT: {
          if ("layout/login_password_fragment_0".equals(tag)) {
            return new LoginPasswordFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_password_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MATERNITYPROCEDURESUBSCRIPTIONWIDGET: {
          if ("layout/maternity_procedure_subscription_widget_0".equals(tag)) {
            return new MaternityProcedureSubscriptionWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for maternity_procedure_subscription_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_MELAYOUTGENERAL: {
          if ("layout/me_layout_general_0".equals(tag)) {
            return new MeLayoutGeneralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_layout_general is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDINGCAREGIVERCAROUSELFRAGMENT: {
          if ("layout/onboarding_caregiver_carousel_fragment_0".equals(tag)) {
            return new OnboardingCaregiverCarouselFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_caregiver_carousel_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDINGCAREGIVERCAROUSELVALUEPROP: {
          if ("layout/onboarding_caregiver_carousel_value_prop_0".equals(tag)) {
            return new OnboardingCaregiverCarouselValuePropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_caregiver_carousel_value_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_PERIPHERALLISTITEMVIEWDATABINDING: {
          if ("layout/peripheral_list_item_view_databinding_0".equals(tag)) {
            return new PeripheralListItemViewDatabindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for peripheral_list_item_view_databinding is invalid. Received: " + tag);
        }
        // maternity_procedure_subscription_widget (69) and procedure_subscription_widget (74) sit
        // apart because the numbering is alphabetical by full name, so related layouts need not be
        // adjacent.
        case  LAYOUT_PROCEDURESUBSCRIPTIONWIDGET: {
          if ("layout/procedure_subscription_widget_0".equals(tag)) {
            return new ProcedureSubscriptionWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for procedure_subscription_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_PROCEDUREWIDGET: {
          if ("layout/procedure_widget_0".equals(tag)) {
            return new ProcedureWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for procedure_widget is invalid. Received: " + tag);
        }
        // The twelve reminder_ component layouts take numbers 76 to 87. Each has its own case and
        // its own binding class.
        case  LAYOUT_REMINDERCUSTOMINTERVALCOMPONENT: {
          if ("layout/reminder_custom_interval_component_0".equals(tag)) {
            return new ReminderCustomIntervalComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reminder_custom_interval_component is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDERDAYOFMONTHCOMPONENT: {
          if ("layout/reminder_day_of_month_component_0".equals(tag)) {
            return new ReminderDayOfMonthComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reminder_day_of_month_component is invalid. Received: " + tag);
        }
        // reminder_day_of_month_warning_component (78) and reminder_day_of_month_component (77)
        // are matched as wholly separate ids and tags, and neither tag is accepted for the other
        // layout.
        case  LAYOUT_REMINDERDAYOFMONTHWARNINGCOMPONENT: {
          if ("layout/reminder_day_of_month_warning_component_0".equals(tag)) {
            return new ReminderDayOfMonthWarningComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reminder_day_of_month_warning_component is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDERDAYSOFWEEKCOMPONENT: {
          if ("layout/reminder_days_of_week_component_0".equals(tag)) {
            return new ReminderDaysOfWeekComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reminder_days_of_week_component is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDERMEDICATIONNAMECOMPONENT: {
          if ("layout/reminder_medication_name_component_0".equals(tag)) {
            return new ReminderMedicationNameComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reminder_medication_name_component is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDERMEDICATIONSEARCHCOMPONENT: {
          if ("layout/reminder_medication_search_component_0".equals(tag)) {
            return new ReminderMedicationSearchComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reminder_medication_search_component is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDERREPEATCOMPONENT: {
          if ("layout/reminder_repeat_component_0".equals(tag)) {
            return new ReminderRepeatComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reminder_repeat_component is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDERSINGLEDATECOMPONENT: {
          if ("layout/reminder_single_date_component_0".equals(tag)) {
            return new ReminderSingleDateComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reminder_single_date_component is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDERSTARTENDDATECOMPONENT: {
          if ("layout/reminder_start_end_date_component_0".equals(tag)) {
            return new ReminderStartEndDateComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reminder_start_end_date_component is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDERTIMEADDERCOMPONENT: {
          if ("layout/reminder_time_adder_component_0".equals(tag)) {
            return new ReminderTimeAdderComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reminder_time_adder_component is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDERTIMECOMPONENT: {
          if ("layout/reminder_time_component_0".equals(tag)) {
            return new ReminderTimeComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reminder_time_component is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDERTITLEDESCRIPTIONCOMPONENT: {
          if ("layout/reminder_title_description_component_0".equals(tag)) {
            return new ReminderTitleDescriptionComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reminder_title_description_component is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNUPACTIVITY: {
          if ("layout/sign_up_activity_0".equals(tag)) {
            return new SignUpActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sign_up_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STEPTRACKINGCHART: {
          if ("layout/step_tracking_chart_0".equals(tag)) {
            return new StepTrackingChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for step_tracking_chart is invalid. Received: " + tag);
        }
        // step_tracking_chart_state (90) accepts only its own tag. A root tagged
        // layout/step_tracking_chart_0 but passed with this layout's id is rejected here.
        case  LAYOUT_STEPTRACKINGCHARTSTATE: {
          if ("layout/step_tracking_chart_state_0".equals(tag)) {
            return new StepTrackingChartStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for step_tracking_chart_state is invalid. Received: " + tag);
        }
        case  LAYOUT_STEPTRACKINGEMPTYSTATE: {
          if ("layout/step_tracking_empty_state_0".equals(tag)) {
            return new StepTrackingEmptyStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for step_tracking_empty_state is invalid. Received: " + tag);
        }
        case  LAYOUT_STEPTRACKINGWIDGET: {
          if ("layout/step_tracking_widget_0".equals(tag)) {
            return new StepTrackingWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for step_tracking_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKCOMPLETIONWIDGET: {
          if ("layout/task_completion_widget_0".equals(tag)) {
            return new TaskCompletionWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_completion_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_WEIGHTCHART: {
          if ("layout/weight_chart_0".equals(tag)) {
            return new WeightChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for weight_chart is invalid. Received: " + tag);
        }
        // Last case, number 95. The switch has no default, so a number that is in
        // INTERNAL_LAYOUT_ID_LOOKUP but has no case would fall out of the switch to the return
        // null below.
        case  LAYOUT_WEIGHTWIDGET: {
          if ("layout/weight_widget_0".equals(tag)) {
            return new WeightWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for weight_widget is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layout ids. Each of the 95 numbers has a case that returns or throws, so
    // a known id never gets this far.
    return null;
  }

  /**
   * Returns null for every layoutId, including the 95 known ones, so a caller holding several root
   * views gets no binding from this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No data-binding layout has a merge root.
    return null;
  }

  /**
   * Reverse of the tag check: turns a root tag such as layout/weight_widget_0 into
   * R.layout.weight_widget through InnerLayoutIdLookup. Null and unknown tags both give 0, the
   * same no-match value that the SparseIntArray lookup uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // A HashMap accepts a null key, so a null tag would also yield 0 without this test. The early
    // exit, however, avoids touching InnerLayoutIdLookup, so that class is not initialised for a
    // null tag.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup.sKeys runs that class's static block. The 95 string
    // keys are therefore built when a tag lookup is first made, not when DataBinderMapperImpl
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a missing entry would throw NullPointerException, so absent tags are mapped to 0
    // before any unboxing happens.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id: for example, 20 gives viewModel and 0 gives _all.
   * SparseArray.get returns null for any id outside 0 to 20.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Names one further mapper, the androidx base-adapters mapper, which is created new on each
   * call; the list is sized for exactly that one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the BR names in a nested class, so the table is built on the first convertBrIdToString
   * call rather than when the mapper loads. Its 21 entries must match BR one for one; a variable
   * added to BR without an entry here converts to null.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 21 covers _all plus the 20 named variables.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      // Key 0 mirrors BR._all; each later key is the matching BR constant, in the same
      // alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "avgSteps");
      sKeys.put(2, "bottomNavViewModel");
      sKeys.put(3, "chartData");
      sKeys.put(4, "checkMarkVisibility");
      sKeys.put(5, "device");
      sKeys.put(6, "imageUrl");
      sKeys.put(7, "item");
      sKeys.put(8, "itemViewModel");
      sKeys.put(9, "noTasksState");
      sKeys.put(10, "presenter");
      sKeys.put(11, "query");
      sKeys.put(12, "screenName");
      sKeys.put(13, "screenVariant");
      sKeys.put(14, "searchResult");
      sKeys.put(15, "showsXForNoProgress");
      sKeys.put(16, "stepGoal");
      sKeys.put(17, "todayData");
      sKeys.put(18, "totalMiles");
      sKeys.put(19, "values");
      sKeys.put(20, "viewModel");
    }
  }

  /**
   * String-keyed reverse of INTERNAL_LAYOUT_ID_LOOKUP. Each key is the exact tag getDataBinder
   * accepts for a layout, and each value is the R.layout id that the static table maps to the same
   * internal number. A tag accepted in the switch but missing here makes getLayoutId return 0 for
   * that layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap with capacity 95 rounds up to a table of 128 with a resize threshold of 96, so all
     * 95 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(95);

    static {
      // Each key must be the same literal that getDataBinder compares against for that layout. A
      // typo in one place breaks either getLayoutId or the binding path for that layout while the
      // other keeps working.
      sKeys.put("layout/actionbar_custom_0", com.valtarel.me.R.layout.actionbar_custom);
      sKeys.put("layout/actionbar_custom_multiple_text_0", com.valtarel.me.R.layout.actionbar_custom_multiple_text);
      sKeys.put("layout/activity_biometric_debug_menu_0", com.valtarel.me.R.layout.activity_biometric_debug_menu);
      sKeys.put("layout/activity_biometric_device_admin_0", com.valtarel.me.R.layout.activity_biometric_device_admin);
      sKeys.put("layout/activity_biometric_device_admin_list_0", com.valtarel.me.R.layout.activity_biometric_device_admin_list);
      sKeys.put("layout/activity_biometric_history_0", com.valtarel.me.R.layout.activity_biometric_history);
      sKeys.put("layout/activity_biometric_ocr_0", com.valtarel.me.R.layout.activity_biometric_ocr);
      sKeys.put("layout/activity_blood_pressure_0", com.valtarel.me.R.layout.activity_blood_pressure);
      sKeys.put("layout/activity_forgot_password_0", com.valtarel.me.R.layout.activity_forgot_password);
      // getLayoutId("layout/activity_main_0") returns R.layout.activity_main, which
      // INTERNAL_LAYOUT_ID_LOOKUP turns into 10, leading back to case LAYOUT_ACTIVITYMAIN.
      sKeys.put("layout/activity_main_0", com.valtarel.me.R.layout.activity_main);
      sKeys.put("layout/activity_manage_account_0", com.valtarel.me.R.layout.activity_manage_account);
      sKeys.put("layout/activity_notification_settings_0", com.valtarel.me.R.layout.activity_notification_settings);
      sKeys.put("layout/activity_reminder_scheduling_0", com.valtarel.me.R.layout.activity_reminder_scheduling);
      sKeys.put("layout/activity_signup_one_click_0", com.valtarel.me.R.layout.activity_signup_one_click);
      sKeys.put("layout/activity_weight_history_0", com.valtarel.me.R.layout.activity_weight_history);
      sKeys.put("layout/biometric_ble_pairing_0", com.valtarel.me.R.layout.biometric_ble_pairing);
      sKeys.put("layout/biometric_ble_pairing_connected_0", com.valtarel.me.R.layout.biometric_ble_pairing_connected);
      sKeys.put("layout/biometric_ble_pairing_connecting_0", com.valtarel.me.R.layout.biometric_ble_pairing_connecting);
      sKeys.put("layout/biometric_chart_blood_sugar_0", com.valtarel.me.R.layout.biometric_chart_blood_sugar);
      sKeys.put("layout/biometric_chart_weight_0", com.valtarel.me.R.layout.biometric_chart_weight);
      sKeys.put("layout/biometric_device_image_0", com.valtarel.me.R.layout.biometric_device_image);
      sKeys.put("layout/blood_pressure_chart_0", com.valtarel.me.R.layout.blood_pressure_chart);
      sKeys.put("layout/blood_pressure_chart_me_tab_0", com.valtarel.me.R.layout.blood_pressure_chart_me_tab);
      sKeys.put("layout/blood_pressure_widget_0", com.valtarel.me.R.layout.blood_pressure_widget);
      sKeys.put("layout/blood_sugar_chart_0", com.valtarel.me.R.layout.blood_sugar_chart);
      sKeys.put("layout/blood_sugar_widget_0", com.valtarel.me.R.layout.blood_sugar_widget);
      sKeys.put("layout/checklist_completion_each_day_0", com.valtarel.me.R.layout.checklist_completion_each_day);
      sKeys.put("layout/checklist_completion_no_tasks_state_0", com.valtarel.me.R.layout.checklist_completion_no_tasks_state);
      sKeys.put("layout/checklist_completion_progress_view_0", com.valtarel.me.R.layout.checklist_completion_progress_view);
      sKeys.put("layout/checklist_completion_widget_all_days_footer_0", com.valtarel.me.R.layout.checklist_completion_widget_all_days_footer);
      sKeys.put("layout/consent_agreement_bottom_sheet_0", com.valtarel.me.R.layout.consent_agreement_bottom_sheet);
      sKeys.put("layout/content_biometric_device_admin_0", com.valtarel.me.R.layout.content_biometric_device_admin);
      sKeys.put("layout/content_biometric_device_admin_list_0", com.valtarel.me.R.layout.content_biometric_device_admin_list);
      sKeys.put("layout/dialog_connect_biometric_device_notification_0", com.valtarel.me.R.layout.dialog_connect_biometric_device_notification);
      sKeys.put("layout/dialog_set_environment_0", com.valtarel.me.R.layout.dialog_set_environment);
      sKeys.put("layout/fragment_access_code_0", com.valtarel.me.R.layout.fragment_access_code);
      sKeys.put("layout/fragment_account_creation_0", com.valtarel.me.R.layout.fragment_account_creation);
      sKeys.put("layout/fragment_benefits_filter_0", com.valtarel.me.R.layout.fragment_benefits_filter);
      sKeys.put("layout/fragment_biometric_history_landscape_0", com.valtarel.me.R.layout.fragment_biometric_history_landscape);
      sKeys.put("layout/fragment_blood_pressure_history_landscape_0", com.valtarel.me.R.layout.fragment_blood_pressure_history_landscape);
      sKeys.put("layout/fragment_caregiver_profile_0", com.valtarel.me.R.layout.fragment_caregiver_profile);
      sKeys.put("layout/fragment_date_of_birth_0", com.valtarel.me.R.layout.fragment_date_of_birth);
      sKeys.put("layout/fragment_edit_procedure_bottom_sheet_0", com.valtarel.me.R.layout.fragment_edit_procedure_bottom_sheet);
      sKeys.put("layout/fragment_eligibility_0", com.valtarel.me.R.layout.fragment_eligibility);
      sKeys.put("layout/fragment_error_dialog_0", com.valtarel.me.R.layout.fragment_error_dialog);
      sKeys.put("layout/fragment_eula_privacy_policy_0", com.valtarel.me.R.layout.fragment_eula_privacy_policy);
      sKeys.put("layout/fragment_idp_login_0", com.valtarel.me.R.layout.fragment_idp_login);
      sKeys.put("layout/fragment_info_bottom_sheet_0", com.valtarel.me.R.layout.fragment_info_bottom_sheet);
      sKeys.put("layout/fragment_loading_0", com.valtarel.me.R.layout.fragment_loading);
      sKeys.put("layout/fragment_member_profile_0", com.valtarel.me.R.layout.fragment_member_profile);
      sKeys.put("layout/fragment_new_landing_0", com.valtarel.me.R.layout.fragment_new_landing);
      sKeys.put("layout/fragment_new_privacy_policy_0", com.valtarel.me.R.layout.fragment_new_privacy_policy);
      sKeys.put("layout/fragment_notification_settings_0", com.valtarel.me.R.layout.fragment_notification_settings);
      sKeys.put("layout/fragment_peripheral_ocr_intro_0", com.valtarel.me.R.layout.fragment_peripheral_ocr_intro);
      sKeys.put("layout/fragment_step_bottom_sheet_0", com.valtarel.me.R.layout.fragment_step_bottom_sheet);
      sKeys.put("layout/fragment_survey_question_0", com.valtarel.me.R.layout.fragment_survey_question);
      sKeys.put("layout/fragment_weight_history_landscape_0", com.valtarel.me.R.layout.fragment_weight_history_landscape);
      sKeys.put("layout/google_fit_sheet_0", com.valtarel.me.R.layout.google_fit_sheet);
      sKeys.put("layout/health_tracker_widget_0", com.valtarel.me.R.layout.health_tracker_widget);
      sKeys.put("layout/i_need_help_bottom_sheet_0", com.valtarel.me.R.layout.i_need_help_bottom_sheet);
      sKeys.put("layout/item_biometric_debug_list_0", com.valtarel.me.R.layout.item_biometric_debug_list);
      sKeys.put("layout/item_biometric_history_list_0", com.valtarel.me.R.layout.item_biometric_history_list);
      sKeys.put("layout/item_blood_pressure_list_0", com.valtarel.me.R.layout.item_blood_pressure_list);
      sKeys.put("layout/item_med_search_results_0", com.valtarel.me.R.layout.item_med_search_results);
      sKeys.put("layout/item_weight_history_list_0", com.valtarel.me.R.layout.item_weight_history_list);
      sKeys.put("layout/login_email_fragment_0", com.valtarel.me.R.layout.login_email_fragment);
      sKeys.put("layout/login_fragment_0", com.valtarel.me.R.layout.login_fragment);
      sKeys.put("layout/login_password_fragment_0", com.valtarel.me.R.layout.login_password_fragment);
      sKeys.put("layout/maternity_procedure_subscription_widget_0", com.valtarel.me.R.layout.maternity_procedure_subscription_widget);
      sKeys.put("layout/me_layout_general_0", com.valtarel.me.R.layout.me_layout_general);
      sKeys.put("layout/onboarding_caregiver_carousel_fragment_0", com.valtarel.me.R.layout.onboarding_caregiver_carousel_fragment);
      sKeys.put("layout/onboarding_caregiver_carousel_value_prop_0", com.valtarel.me.R.layout.onboarding_caregiver_carousel_value_prop);
      sKeys.put("layout/peripheral_list_item_view_databinding_0", com.valtarel.me.R.layout.peripheral_list_item_view_databinding);
      sKeys.put("layout/procedure_subscription_widget_0", com.valtarel.me.R.layout.procedure_subscription_widget);
      sKeys.put("layout/procedure_widget_0", com.valtarel.me.R.layout.procedure_widget);
      sKeys.put("layout/reminder_custom_interval_component_0", com.valtarel.me.R.layout.reminder_custom_interval_component);
      sKeys.put("layout/reminder_day_of_month_component_0", com.valtarel.me.R.layout.reminder_day_of_month_component);
      sKeys.put("layout/reminder_day_of_month_warning_component_0", com.valtarel.me.R.layout.reminder_day_of_month_warning_component);
      sKeys.put("layout/reminder_days_of_week_component_0", com.valtarel.me.R.layout.reminder_days_of_week_component);
      sKeys.put("layout/reminder_medication_name_component_0", com.valtarel.me.R.layout.reminder_medication_name_component);
      sKeys.put("layout/reminder_medication_search_component_0", com.valtarel.me.R.layout.reminder_medication_search_component);
      sKeys.put("layout/reminder_repeat_component_0", com.valtarel.me.R.layout.reminder_repeat_component);
      sKeys.put("layout/reminder_single_date_component_0", com.valtarel.me.R.layout.reminder_single_date_component);
      sKeys.put("layout/reminder_start_end_date_component_0", com.valtarel.me.R.layout.reminder_start_end_date_component);
      sKeys.put("layout/reminder_time_adder_component_0", com.valtarel.me.R.layout.reminder_time_adder_component);
      sKeys.put("layout/reminder_time_component_0", com.valtarel.me.R.layout.reminder_time_component);
      sKeys.put("layout/reminder_title_description_component_0", com.valtarel.me.R.layout.reminder_title_description_component);
      sKeys.put("layout/sign_up_activity_0", com.valtarel.me.R.layout.sign_up_activity);
      sKeys.put("layout/step_tracking_chart_0", com.valtarel.me.R.layout.step_tracking_chart);
      sKeys.put("layout/step_tracking_chart_state_0", com.valtarel.me.R.layout.step_tracking_chart_state);
      sKeys.put("layout/step_tracking_empty_state_0", com.valtarel.me.R.layout.step_tracking_empty_state);
      sKeys.put("layout/step_tracking_widget_0", com.valtarel.me.R.layout.step_tracking_widget);
      sKeys.put("layout/task_completion_widget_0", com.valtarel.me.R.layout.task_completion_widget);
      sKeys.put("layout/weight_chart_0", com.valtarel.me.R.layout.weight_chart);
      // Last entry. This list runs in the same order as the static puts above, with one entry per
      // layout.
      sKeys.put("layout/weight_widget_0", com.valtarel.me.R.layout.weight_widget);
    }
  }
}
