/*
 * Holds the fixed strings and numbers the plugin shares: server roots, address format patterns,
 * wizard titles and texts, dialog messages, log prefixes and a few sizes. Callers read the public
 * static finals directly. Several values are format patterns whose placeholders callers must fill,
 * and text inside <a> tags is meant for SWT Link widgets, which render it as a clickable link.
 */
package com.google.i18n.inkstone.eclipse.localization.internal;

/**
 * Central place to put all the constants.
 */
public final class Constants {
  /**
   * API host names without a scheme, unlike the three server constants below, which include https.
   */
  public final static String PROD_FIRST_PARTY_API_ROOT = "www.googleapis.com";
  public final static String PROD_THIRD_PART_API_ROOT = "third-party-api.example";
  /**
   * Three server base addresses; this class does not decide which one is used.
   */
  public final static String PROD_SERVER = "https://translate.google.com/manager";
  public static final String STAGING_SERVER = "https://staging.example";
  public final static String DEV_SERVER = "https://dev.example";
  // The Google Translation Manager project information page.
  public final static String GTM_PROJECT_INFO_PAGE =
      "%s#navigate-to-details-page&cat-tool=GTTA&project-id=%s";

  /**
   * Ends with a slash, so a resource file name can be appended directly, as in prefix + "x.txt".
   */
  public final static String TEMPLATE_PREFIX =
      "com/google/i18n/inkstone/eclipse/localization/internal/resources/";

  public final static String PLAY_URI = "https://play.google.com/apps/publish/v2/";
  /**
   * Two %s placeholders, filled in order: the first takes a base address such as PLAY_URI, and the
   * second the value after p= in the fragment.
   */
  public final static String PLAY_APK_PAGE = "%s#ApkPlace:p=%s";
  
  public final static String ALT_EMAIL = "feedback@mail.example";
  public final static String WIZARD_PAGE_TITLE_FOR_REQUEST = "Upload Strings for Translation";
  /**
   * Title shared by StatusPage and SuccessPageInGet.
   */
  public final static String WIZARD_PAGE_TITLE_FOR_GET = "Download Translated Strings";
  /**
   * StatusPage sets this message again each time it is shown and at the start of run, replacing
   * any earlier warning.
   */
  public final static String WIZARD_PAGE_DESC =
      "Powered by Android Developer Tools and Google Translation Manager.";
  public final static String WINDOW_TITLE = "Translate Android Application";
  public final static String SIGN_IN_DIALOG_TITLE = "Sign in to Google Services";
  public final static String SIGN_IN_TO_GTM = "Please sign in to Google Translation Manager.";
  /**
   * Uses positional %1$s and %2$s for String.format: the first shows in parentheses after "you",
   * the second after "at". The \n\n pairs break the dialog text into paragraphs.
   */
  public final static String OPEN_BROWSER =
      "Looks like you (%1$s) are not registered to Google Translation Manager." +
          "\n\nAn external web browser has been launched for you to register to Google Translation" +
          " Manager at %2$s.\n\nPlease sign in using this browser and click OK after you sign in.";
  public final static String SIGN_IN = "Please sign in to Google Translation Manager";
  public final static String USER_NOT_REGISTERED = "User has not registered to Google Translation" +
      " Manager.";
  /**
   * Same argument order as OPEN_BROWSER, first the identity, then the address.
   */
  public final static String REGISTER = "Please register %1$s to Google Translation Manager at " +
      "%2$s.";
  /**
   * A short error heading paired with the longer explanation that follows.
   */
  public static final String USER_NOT_WHITELISTED =
      "Error: User not registered in app translation pilot program";
  public static final String WHITELIST_USER =
      "The Android app translation feature in Eclipse is only available to users registered " +
      "in the Google Play Developer Console's app translation pilot.\n\n" +
      "To sign up for this feature, please visit Google Play Developer Console, select an " + 
      "app, and sign up in the APK tab.\n\n"+
      "Once you're registered in the pilot, you can create a translation project " +
      "in the APK tab.";
  public final static String NEXT_BUTTON_TEXT = "Next >";
  public final static String SEL_PAGE_IN_REQ_HEADER = "Upload files for:   ";
  /**
   * One %s, shown in parentheses after "you"; the line breaks are written into the text, so the
   * label keeps them as they are.
   */
  public final static String SEL_PAGE_IN_REQ_FOOTER =
      "\n\nDon’t see the right translation project? Make sure you (%s) are\nlogged in to the " +
      "right account, and the APK matches a project in your workspace. Projects\nwhere orders " +
      "were placed can’t be edited here - you’ll have to create a new project.";
  public final static String FILELIST_HEADER = "Select files to upload for translation.";
  /**
   * Line breaks are written into the text, as in the footer above.
   */
  public final static String FILELIST_FOOTER =
      "Please make sure your strings are finalized before proceeding. Once files are uploaded,\n" +
      "additional changes made will not be translated.";
  public final static String UPLOAD_BUTTON_TEXT = "Upload";
  public final static String UPLOADING = "Uploading files to Translation Manager...";
  /**
   * Counterpart of NOTHING_DOWNLOADED, for the upload flow.
   */
  public final static String NOTHING_UPLOADED = "Nothing uploaded";
  public final static String SUCCESS_IN_REQUEST = "Your files have been successfully uploaded!";
  public final static String NEXT_STEP_IN_REQUEST =
      "To finish ordering the translation, please go back to the translation ordering flow in" +
      "\nGoogle Play Developer Console.";
  /**
   * %1$s takes the image file name.
   */
  public final static String IMAGE_FILE_NOT_FOUND = "Image file %1$s is not found.";
  
  
  /**
   * The trailing spaces are part of the label text.
   */
  public final static String PROJ_LABEL_IN_GET = "Download translations for:   ";
  /**
   * One %s, shown in parentheses after "you"; the leading \n\n puts blank lines above the message.
   */
  public final static String NO_PROJ_IN_GET_TRANSLATION = "\n\nIt looks like you (%s) don’t have " +
      "any translation projects yet.\n\nMake sure you are logged in to the right account, and " +
      "the APK matches a project in your workspace.\nProjects where orders were not placed can’t " +
      "be edited here - you need to place order first.";
  public final static String SEL_PAGE_IN_GET_HEADER = "Download translations to:";
  public final static String APP_NAME = "%s:";
  /**
   * With "Notes" and "2" it gives "Notes, version 2:"; APP_NAME gives "Notes:" for the name alone.
   */
  public final static String APP_NAME_VER = "%1$s, version %2$s:";
  /**
   * Text of the choice for not downloading into any project.
   */
  public final static String DOWNLOAD_TO_NONE = "N/A - I do not want to download.";
  public final static String NO_MATCHED_PROJECT = "No matched project in the workspace.";
  
  /**
   * StatusPage puts the header above its table; the footer comes just before the link to the
   * project page.
   */
  public final static String STATUS_PAGE_HEADER =
      "Select the translations you wish to download. Translations in progress need to be\n" +
      "complete before downloading.";
  public final static String STATUS_PAGE_FOOTER =
      "To view detailed progress or edit project configurations, please visit ";
  /**
   * Titles of StatusPage's two columns, in order.
   */
  public final static String STATUS_PAGE_LANG_COLUMN = "Language";
  public final static String STATUS_PAGE_PROGRESS_COLUMN = "Translation Progress";
  /**
   * Appended to a progress number, so 42 becomes "42%"; finished rows show HUNDRED_PERCENT
   * instead.
   */
  public final static String PERCENT = "%";
  public final static String HUNDRED_PERCENT = "100%";
  public final static String DOWNLOADING = "Downloading translations...";
  /**
   * Passed to Linkify.setLinkLabel together with the project page address; the <a> tags mark the
   * clickable part.
   */
  public final static String GTM = "<a>Google Translation Manager</a>";
  public final static String DOWNLOAD_BUTTON_TEXT = "Download";
  /**
   * Warning that StatusPage.run shows when the download map is null or empty.
   */
  public final static String NOTHING_DOWNLOADED = "Nothing downloaded";
  public final static String SUCCESS_IN_GET =
      "Success! Translations have been downloaded. Click on a language to view the file’s \n" +
      "location.";
  
  public final static String SEND_FEEDBACK = "Send feedback";
  public final static String FEEDBACK_EMAIL = "You can send feedback to %s";
  
  
  /**
   * %1$s takes the project name.
   */
  public final static String GET_TRANSLATION_FOR_PROJECT = "Get Translation for Project %1$s";
  /**
   * Title that StatusPage passes to createOverrideConfirmationDialog.
   */
  public final static String GET_TRANSLATION = "Get translation";
  /**
   * Ends with a space, so a project name can be appended.
   */
  public final static String REQUEST_TRANSLATION = "Request Translation for Project "; 
  /**
   * Ends with ": ", so a file path can be appended.
   */
  public final static String FILE_NOT_EXISTS = "File does not exist anymore: ";
  /**
   * %1$s takes the resource file path; the closing question expects a yes or no answer.
   */
  public final static String FILE_CONTENT_CHANGED =
      "It looks like the resource file %1$s you’ve uploaded for translation has changed since " +
      "you placed a translation order. Any edits made to this file have not been translated. " +
      "You will have to create a new project in Developer Console to translate these changes." +
      "\n\nDo you still wish to download the translated files?";
  public final static String CONFIRM_GET_TRANSLATION =
      "Click OK if you still want to get translation.";
  public final static String TRANSLATED_CONTENT = "The content that was translated is:";
  public final static String PLUGIN_LAUNCH_FOR = "Plugin Launch for ";
  public final static String PLUGIN_LAUNCH = "Plugin Launch";
  public final static String PROJECT_HAS_ERROR = "Some of your projects contain errors. " +
      "Please fix them to continue.";
  public final static String PROJECT_HAS_ERROR_IN_REQUEST =
      "Projects with errors or string related lint warnings have been disabled. " +
      "Please fix issues before uploading strings.";
  public final static String THERE_ARE_LINT_ERRORS = "There are String format related lint errors";
  public final static String CHECK_LINT_ERRORS = "Please run Android Lint tools, check Lint " +
      "Warnings view, and fix the warnings before uploading resource files.\n\n" +
      "run lint: bring up context menu on selected project, select\n" +
      "Android Tools -> RunLint: Check for Common Errors";
  public final static String COULD_NOT_CREATE_FILE = "Could not create folder or file";
  /**
   * %1$s takes the path of the existing file.
   */
  public final static String CONFIRM_ON_TRANSLATION_EXISTS =
      "A resource file already exists at: %1$s\n\n" +
      "Would you like to overwrite this with the translated file?\n\n" +
      "If you skip downloading, you can manually download the file in Developer Console.";
  public final static String COULD_NOT_CREATE_INTERNAL_CLIENT =
      "Could not connect to Google Translation Manager. Please try again later.";
  public final static String TWO_ROOT_PATH_MAP_TO_SAME_PROJ =
      "You should not choose the same project to download translations from two different " +
      "applications.";
  public final static String NO_PROJECTS = "No matched project in the server.";
  /**
   * One %s shown after "you"; the <a> section becomes a link only when the text is shown in a Link
   * widget.
   */
  public final static String NO_PROJECTS_IN_REQUEST =
      "It looks like you (%s) don’t have any translation projects yet.\n\n" +
      "To start translating your application, you’ll need to create a translation project for\n" +
      "your APK in <a>Google Play Developer Console</a>. In the APK tab of your application,\n" +
      "look for the option to order translations.\n\n" +
      "Still don’t see the right translation project? Make sure you’re logged in to the right\n" +
      "account, and the APK matches a project in your workspace. Projects where orders were\n" +
      "placed can’t be edited here - you’ll have to create a new project.";
  public final static String SAME_VERSIONS =
      "Uploading files from projects that have the same version is not supported.";
  public final static String CONFIRM_ON_REUPLOADING_RESOURCE = "The project has resource files " +
      "uploaded. \n\nClick OK if you want to re-upload resource files, which will remove all " +
      "the resource files previously uploaded and upload the resource files you just selected.";
  public final static String FILES_MANUALLY_UPLOADED = "It looks like you've uploaded the " +
      "following files manually in Play Developer Console. Please go to Play Developer Console " +
      "to download the files.";
  public final static String OPERATION_FAILED = "Operation failed. Please try again later.";
  public static final String COULD_NOT_CHECK_USER = "Could not check whether the current user is " +
      "registered in Play and Google Translation Manager. Please try again later.";
  /**
   * From here, most action texts are paired with a COULD_NOT_ message that follows them; the
   * action texts ending in ": " expect a detail to be appended.
   */
  public static final String LIST_PROJECT =
      "List Projects from Google Translation Manager:";
  public static final String COULD_NOT_GET_PROJECT =
      "\n\nCould not get project from Google Translation Manager. Please try again later.";
  public static final String UPLOADED_RESOURCE_FILE = "Upload string resource file: ";
  public static final String COULD_NOT_UPLOADED_RESOURCE_FILE =
      "Could not upload string resource file. Please try again later.";
  public static final String SET_FILE_UPLOADING_LOCK =
      "Set file uploading lock: ";
  public static final String COULD_NOT_SET_FILE_UPLOADING_LOCK = "Could not set file uploading " +
      "lock. Please try again later.";
  public static final String RELEASE_FILE_UPLOADING_LOCK =
      "Release file uploading lock: ";
  public static final String COULD_NOT_RELEASE_FILE_UPLOADING_LOCK =
      "Could not Release file uploading lock.";
  public static final String GET_REQUEST_PROGRESSES =
      "List request progresses: ";
  public static final String COULD_NOT_LIST_REQUEST_PROGRESSES =
      "Could not list request progresses. Please try again later.";
  public static final String LIST_UPLOADED_RESOURCE_FILES =
      "List uploaded string resource files: ";
  public static final String COULD_NOT_LIST_SRC_DOC =
      "Could not list source document for project. Please try again later.";
  /**
   * The same %s, a language, appears in both this text and its error counterpart below.
   */
  public static final String GET_ALL_TRANSLATION_ON_LANG =
      "Get translations on language %s: ";
  public static final String COULD_NOT_GET_ALL_TRANSLATION_ON_LANG =
      "Could not get translations on language %s. Please try again later.";
  public static final String PARSING_ERROR_MSG = "Parsing Error";
  /**
   * Ends with a newline, so file names appended to it start on the next line.
   */
  public static final String FILES_WITH_PARSING_ERROR =
      "The following files has parsing error:\n";
  
  public static final String ANDROID_RES_DIR = "res";
  /**
   * A single hyphen for joining a name and a version into one string.
   */
  public static final String NAME_VERSION_CONNECTOR = "-";
  /**
   * With "Notes" and "fr" it gives "Notes (fr)".
   */
  public static final String COMBINED_DISPLAY_NAME = "%1$s (%2$s)";
  /**
   * The word null as text, not a null reference.
   */
  public static final String STRING_NULL = "null";
  /**
   * -1 lies outside every valid zero-based index, so it can mark "not found".
   */
  public static final int INVALID_INDEX = -1;
  public static final String NO_PROJECT_SELECTED = "No Project is selected.";
  public static final String SELECT_PROJECT = "You need to select a project first. For example, " +
      "by clicking the project or items under the project in package (or project) explorer.";
  
  /**
   * Popup dialog size, height then width.
   */
  public static final int POPUP_DIALOG_HEIGHT = 320;
  public static final int POPUP_DIALOG_WIDTH = 580;
  // Labels on overwrite confirmation dialog.
  public static final String OVERWRITE_LABEL = "Overwrite";
  /**
   * Labels only, for the overwrite confirmation dialog together with OVERWRITE_LABEL above; the
   * dialog decides what each one does.
   */
  public static final String OVERWRITE_ALL_LABEL = "Overwrite all";
  public static final String SKIP_ALL_LABEL = "Skip all";
}
