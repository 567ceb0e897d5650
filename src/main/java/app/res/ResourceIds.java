package app.res;

import com.valtedex.phone.R;

/**
 * The resource names that the cn.torvorio bindings, LoginActivity, WebViewActivity and app.dialog
 * use, mapped to this module's R. Each member keeps the name its callers use.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    /** Layouts (the name says colours, the members are layouts). */
    public static final class ColorIds {
        public static final int activityAbout = R.layout.activity_about;
        public static final int activityLogin = R.layout.activity_login;
        public static final int activityLoginSubLogin = R.layout.activity_login_sub_login;
        public static final int activityLoginSubRegister = R.layout.activity_login_sub_register;
        public static final int activityUpdatePassword = R.layout.activity_update_password;
        public static final int activityWebview = R.layout.activity_webview;
        public static final int activityWebviewFragment = R.layout.activity_webview_fragment;
        public static final int dialogAgreement = R.layout.dialog_agreement;
        public static final int dialogEmergencyMessage = R.layout.dialog_emergency_message;
        public static final int dialogInfo = R.layout.dialog_info;
        public static final int dialogInputTextContent = R.layout.dialog_input_text_content;
        public static final int dialogMultipleContents = R.layout.dialog_multiple_contents;
        public static final int dialogNeverAgain = R.layout.dialog_never_again;
        public static final int userAgreementLayout = R.layout.user_agreement_layout;
    }

    /** Layouts, and the string urlEmptyTip. */
    public static final class LayoutIds {
        public static final int dialog_emergency_message = R.layout.dialog_emergency_message;
        public static final int dialog_input = R.layout.dialog_input;
        public static final int dialog_multiple_contents = R.layout.dialog_multiple_contents;
        public static final int dialog_never_again = R.layout.dialog_never_again;
        public static final int dialog_simple_message = R.layout.dialog_simple_message;
        public static final int dialogSimpleLeftCloseList = R.layout.dialog_simple_left_close_list;
        public static final int dialogSimpleLeftCloseListItem = R.layout.dialog_simple_left_close_list_item;
        public static final int dialogUpdate = R.layout.dialog_update;
        public static final int urlEmptyTip = R.string.urlEmptyTip;
    }

    /** Layouts under their file names. */
    public static final class layout {
        public static final int dialog_update = R.layout.dialog_update;
    }

    /** View ids. */
    public static final class ResourceTable {
        public static final int agreementTv = R.id.agreementTv;
        public static final int btnAgree = R.id.btnAgree;
        public static final int btnCancel = R.id.btnCancel;
        public static final int btnConfirm = R.id.btnConfirm;
        public static final int btnNeverAgain = R.id.btnNeverAgain;
        public static final int btnNotAgree = R.id.btnNotAgree;
        public static final int btnPrivacyPolicy = R.id.btnPrivacyPolicy;
        public static final int btnUserAgreement = R.id.btnUserAgreement;
        public static final int cancelTv = R.id.cancelTv;
        public static final int cbNeverAgain = R.id.cbNeverAgain;
        public static final int confirmTv = R.id.confirmTv;
        public static final int containerTopImage = R.id.containerTopImage;
        public static final int contentContainer = R.id.contentContainer;
        public static final int contentTv = R.id.contentTv;
        public static final int descTv = R.id.descTv;
        public static final int inputDialogContentEt = R.id.inputDialogContentEt;
        public static final int inputDialogDescTv = R.id.inputDialogDescTv;
        public static final int inputDialogTitleTv = R.id.inputDialogTitleTv;
        public static final int ivClose = R.id.ivClose;
        public static final int pageHeaderContainer = R.id.pageHeaderContainer;
        public static final int pb = R.id.pb;
        public static final int resAgree = R.id.resAgree;
        public static final int resAgreementContainer = R.id.resAgreementContainer;
        public static final int resAgreementText = R.id.resAgreementText;
        public static final int resAppLogoIv = R.id.resAppLogoIv;
        public static final int resAppVersionTv = R.id.resAppVersionTv;
        public static final int resBodyLogin = R.id.resBodyLogin;
        public static final int resBodyRegister = R.id.resBodyRegister;
        public static final int resBtnCheckUpdateText = R.id.resBtnCheckUpdateText;
        public static final int resBtnIvShowPwd = R.id.resBtnIvShowPwd;
        public static final int resBtnMain = R.id.resBtnMain;
        public static final int resBtnOk = R.id.resBtnOk;
        public static final int resBtnSmsCode = R.id.resBtnSmsCode;
        public static final int resCbAgreeAll = R.id.resCbAgreeAll;
        public static final int resCbContainer = R.id.resCbContainer;
        public static final int resCheckUpdateBtn = R.id.resCheckUpdateBtn;
        public static final int resContainerTopImage = R.id.resContainerTopImage;
        public static final int resDisagree = R.id.resDisagree;
        public static final int resDividerMiddle = R.id.resDividerMiddle;
        public static final int resEtGarphicalVerifyCode = R.id.resEtGarphicalVerifyCode;
        public static final int resEtPassword = R.id.resEtPassword;
        public static final int resEtPhoneNumber = R.id.resEtPhoneNumber;
        public static final int resEtSmsCode = R.id.resEtSmsCode;
        public static final int resItemContentTv = R.id.resItemContentTv;
        public static final int resIvClose = R.id.resIvClose;
        public static final int resIvGarphicalVerifyCode = R.id.resIvGarphicalVerifyCode;
        public static final int resIvTopLogo = R.id.resIvTopLogo;
        public static final int resListContainer = R.id.resListContainer;
        public static final int resLoginBtn = R.id.resLoginBtn;
        public static final int resLoginForgetPwdBtn = R.id.resLoginForgetPwdBtn;
        public static final int resLoginPhoneEt = R.id.resLoginPhoneEt;
        public static final int resLoginPwdEt = R.id.resLoginPwdEt;
        public static final int resLoginPwdVisibilityIv = R.id.resLoginPwdVisibilityIv;
        public static final int resPageHeaderContainer = R.id.resPageHeaderContainer;
        public static final int resPrivacyPolicy = R.id.resPrivacyPolicy;
        public static final int resRegisterBtn = R.id.resRegisterBtn;
        public static final int resRegisterGraphicalVerifyEt = R.id.resRegisterGraphicalVerifyEt;
        public static final int resRegisterGraphicalVerifyIv = R.id.resRegisterGraphicalVerifyIv;
        public static final int resRegisterPhoneNumEt = R.id.resRegisterPhoneNumEt;
        public static final int resRegisterPwdEt = R.id.resRegisterPwdEt;
        public static final int resRegisterPwdVisibilityIv = R.id.resRegisterPwdVisibilityIv;
        public static final int resRegisterSmsEt = R.id.resRegisterSmsEt;
        public static final int resRegisterSmsRequestBtn = R.id.resRegisterSmsRequestBtn;
        public static final int resTabLayout = R.id.resTabLayout;
        public static final int resTvIcp = R.id.resTvIcp;
        public static final int resTvPrivacyPolicy = R.id.resTvPrivacyPolicy;
        public static final int resTvTitle = R.id.resTvTitle;
        public static final int resTvUserAgreement = R.id.resTvUserAgreement;
        public static final int resUpdateCancelTv = R.id.resUpdateCancelTv;
        public static final int resUpdateConfirmTv = R.id.resUpdateConfirmTv;
        public static final int resUpdateContentContainer = R.id.resUpdateContentContainer;
        public static final int resUpdateContentTv = R.id.resUpdateContentTv;
        public static final int resUpdateDownloadingContainer = R.id.resUpdateDownloadingContainer;
        public static final int resUpdateDownloadingPb = R.id.resUpdateDownloadingPb;
        public static final int resUpdateDownloadingProgressTv = R.id.resUpdateDownloadingProgressTv;
        public static final int resUpdateDownloadingSizeTv = R.id.resUpdateDownloadingSizeTv;
        public static final int resUpdateDownloadingTitleTv = R.id.resUpdateDownloadingTitleTv;
        public static final int resUserAgreement = R.id.resUserAgreement;
        public static final int titleBarBack = R.id.header_layout_btn_back;
        public static final int titleBarLayout = R.id.header_layout_container_for_bg;
        public static final int titleBarTitle = R.id.header_layout_title_tv;
        public static final int titleTv = R.id.titleTv;
        public static final int tvContent = R.id.tvContent;
        public static final int tvTitle = R.id.tvTitle;
        public static final int viewForStatusBar = R.id.viewForStatusBar;
        public static final int webViewContainer = R.id.webViewContainer;
        public static final int webViewFragment = R.id.webViewFragment;
        public static final int webviewSrl = R.id.webviewSrl;
    }

    /** Drawables (the name says strings, the members are drawables). */
    public static final class StringIds {
        public static final int passwordHidden = R.drawable.password_hidden;
        public static final int passwordVisible = R.drawable.password_visible;
    }

    /** View ids of the app.dialog layouts. */
    public static final class ViewIds {
        public static final int input_cancel = R.id.input_cancel;
        public static final int input_confirm = R.id.input_confirm;
        public static final int input_content = R.id.input_content;
        public static final int input_edit = R.id.input_edit;
        public static final int input_title = R.id.input_title;
        public static final int multiple_contents_layout = R.id.multiple_contents_layout;
        public static final int simple_message_close = R.id.simple_message_close;
        public static final int simple_message_content = R.id.simple_message_content;
        public static final int simple_message_title = R.id.simple_message_title;
    }
}
