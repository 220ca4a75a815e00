/*
 * Shows one AppInfo entry, with its title in a text view and its body in a WebView. The body is
 * either loaded directly as a URL or handed to the formatInfo script of a local HTML template once
 * that page finishes loading. The AppInfo travels through the arguments set by newInstance, and
 * loadInfo reads it once the activity exists and asks the hosting ApplicationInfoDetailsActivity
 * for the body text. applyFormatting works out text sizes and line spacing from app settings,
 * reads the theme colours, and installs a WebViewClient that passes all of them to the page. A
 * JavaScript bridge named imageClick lets the page open an asset image in a full-screen dialog.
 */
package org.talleria.vma.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.library.db.table.content.AppInfo;
import com.library.keys.PreferenceKey;
import com.library.ui.palette.ColorPalette;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.CommonUtils;

import java.io.IOException;

import app.log.Logger;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.ApplicationInfoDetailsActivity;
import org.talleria.vma.utils.JustifiedTextView;

public class ApplicationInfoDetailsFragment extends BaseContentFragment {

    @BindView(R.id.tv_info_title)
    CustomTextView tvInfoTitle;
    @BindView(R.id.tv_info_details)
    CustomTextView tvInfoDetails;

    @BindView(R.id.web_info_text)
    JustifiedTextView webInfoText;

    private Unbinder unbinder;

    /**
     * Read in applyFormatting and used later, when onPageFinished fires.
     */
    private ColorPalette themeModel;
    /**
     * Point sizes for each text style; each applyFormatting call resets them to their base values
     * and shifts them by the font index.
     */
    private double textSizeSubheading;
    private double textSizeNormal;
    private double textSizeHeading;
    private double textSizeTitle;
    private double textSizeBody;
    private double textSizeSmall;
    private double textSizeCaption;
    private double textSizeFootnote;
    /**
     * The line spacing setting multiplied by 100; it is sent to the page with a percent sign.
     */
    private double lineSpacingPercent;

    /**
     * Stores the AppInfo as a parcelable under "application_info_obj", the key that loadInfo
     * reads.
     */
    public static ApplicationInfoDetailsFragment newInstance(AppInfo appInfo) {
        Bundle args = new Bundle();
        args.putParcelable("application_info_obj", appInfo);
        ApplicationInfoDetailsFragment fragment = new ApplicationInfoDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_application_info_details, container, false);
        // Kept so that onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, not in onCreateView, so that getActivity() is available for the cast to
        // ApplicationInfoDetailsActivity in loadInfo.
        loadInfo();
    }

    /**
     * Does nothing when there are no arguments, the key is absent or the AppInfo is null; the cast
     * throws if another activity hosts the fragment.
     */
    public void loadInfo() {
        Bundle args = getArguments();
        if (args != null
                && args.containsKey("application_info_obj")) {
            AppInfo appInfoModel = args.getParcelable("application_info_obj");
            if (appInfoModel != null) {
            	tvInfoTitle.setText(appInfoModel.title);
                String infoText = ((ApplicationInfoDetailsActivity) getActivity()).getInfoText(appInfoModel.infoTextID);

				webInfoText.getSettings().setJavaScriptEnabled(true);
				webInfoText.getSettings().setDefaultTextEncodingName("UTF-8");
				// Page scripts can then call imageClick.imageClickCallback(path) on this object.
				webInfoText.addJavascriptInterface(new WebViewJavaScriptInterface(), "imageClick");

				/*
				 *  Sometimes infoText gives URL so check for valid URL and load it else load html template and apply html tags
				 */
				if(URLUtil.isValidUrl(infoText)) {
					// A body that is a URL is shown as it is, without template formatting.
					webInfoText.loadUrl(infoText);
				} else {
					webInfoText.setWebChromeClient(new WebChromeClient());
					// Loading starts here, and the text is sent only later, by the onPageFinished
					// callback that applyFormatting installs.
					webInfoText.loadUrl("file:///android_asset/HTMLTemplate.html");
					// The body is wrapped in a paragraph of class "normal" and then passed through
					// replaceImageTags.
					infoText = replaceImageTags("<p class=\"normal\">" + infoText + "</p>");
					applyFormatting(infoText);
				}
            }
        }
    }

    /**
     * infoText is captured by the WebViewClient and is sent only when onPageFinished fires, so the
     * template has loaded before formatInfo is called.
     */
    public void applyFormatting(final String infoText) {
        themeModel = themeManager.getThemeModel();

        // The font index is added to every base size: an index of 2 turns normal 13.5 into 15.5pt
        // and small 8 into 10pt.
        double textSizeValue = appSettingManager.getFontIndexFromAppSettings();
        // Resetting first keeps repeated calls from adding the index twice.
        assignInitialTextSizeValues();
        updateToSelectedTextSize(textSizeValue);
        String strSpacing = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.lineSpacing);
        // An empty setting gives 0, while "1.5" becomes 150 on the next line and reaches the page
        // as "150.0%"; text that is not a number makes parseDouble throw.
        lineSpacingPercent = TextUtils.isEmpty(strSpacing) ? 0 : Double.parseDouble(strSpacing);
        lineSpacingPercent = lineSpacingPercent * 100;

        webInfoText.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // For an empty body no script runs, and the template stays unformatted.
                if (!TextUtils.isEmpty(infoText)) {
                    // Arguments go inside single quotes, so the quotes and line breaks in infoText
                    // are escaped. The order must match the formatInfo parameters, and the header
                    // background colour is passed twice.
                    view.loadUrl("javascript:formatInfo('"
                            + CommonUtils.escapeForScript(infoText)
                            + "', '"
                            + themeModel.getListSeparatorColor()
                            + "', '"
                            + themeModel.getHeaderTextColor()
                            + "', '"
                            + themeModel.getHeaderBackgroundColor()
                            + "','"
                            + themeModel.getReaderExplanationTitleBackgroundColor()
                            + "', '"
                            + themeModel.getReaderExplanationTitleTextColor()
                            + "', '"
                            + themeModel.getReaderExplanationBodyBackgroundColor()
                            + "', '"
                            + themeModel.getReaderTextColor()
                            + "', '"
                            + themeModel.getHeaderBackgroundColor()
                            + "', '"
                            + textSizeTitle
                            + "pt"
                            + "', '"
                            + textSizeBody
                            + "pt"
                            + "', '"
                            + textSizeHeading
                            + "pt"
                            + "', '"
                            + textSizeSubheading
                            + "pt"
                            + "', '"
                            + textSizeNormal
                            + "pt"
                            + "', '"
                            + textSizeSmall
                            + "pt"
                            + "', '"
                            + textSizeCaption
                            + "pt"
                            + "', '"
                            + textSizeFootnote
                            + "pt"
                            + "', '"
                            + lineSpacingPercent
                            + "%"
                            + "')");
                }
            }
        });
    }

    /**
     * Base sizes in points, before the font index is added.
     */
    private void assignInitialTextSizeValues() {
        textSizeTitle = 13.5;
        textSizeBody = 12.36;
        textSizeHeading = 15.00;
        textSizeSubheading = 14.00;
        textSizeNormal = 13.5;
        textSizeSmall = 8;
        textSizeCaption = 12.00;
        textSizeFootnote = 14.00;
    }

    /**
     * The same offset is added to every size, so the gaps between styles stay fixed; a negative
     * index shrinks them all.
     */
    private void updateToSelectedTextSize(double sizeIndex) {
        textSizeTitle = textSizeTitle + sizeIndex;
        textSizeBody = textSizeBody + sizeIndex;
        textSizeHeading = textSizeHeading + sizeIndex;
        textSizeSubheading = textSizeSubheading + sizeIndex;
        textSizeNormal = textSizeNormal + sizeIndex;
        textSizeSmall = textSizeSmall + sizeIndex;
        textSizeCaption = textSizeCaption + sizeIndex;
        textSizeFootnote = textSizeFootnote + sizeIndex;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView; calling unbind a second time would throw.
        unbinder.unbind();
    }

	/**
	 * Opens imagePath from the app assets and shows it zoomable in a dialog that the close view or
	 * a touch outside dismisses; if the asset cannot be read, the error is logged and no dialog
	 * appears.
	 */
	private void showFullImage(final String imagePath) {
		final Dialog dialog = new Dialog(getActivity(), R.style.FullImageDialogTheme);
		View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_full_image, null);
		CustomTextView ivClose = dialogView.findViewById(R.id.iv_close_image);
		PhotoView fullImageView = dialogView.findViewById(R.id.iv_full_image);
		ivClose.setOnClickListener(view -> dialog.dismiss());
		try {
			fullImageView.setImageDrawable(Drawable.createFromStream(getActivity().getAssets()
					.open(imagePath), null));
		} catch (IOException e) {
			Logger.logError(e);
			return;
		}
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * WebView calls these methods from page scripts on a background thread, not the main thread.
	 */
	public class WebViewJavaScriptInterface {

		@Keep
		@JavascriptInterface
		public void imageClickCallback(final String imagePath) {
			// Taps are ignored while isClickDisabled() returns true.
			if (isClickDisabled()) {
				return;
			}
			// The dialog is built on the UI thread, since this callback arrives on another thread.
			getActivity().runOnUiThread(() -> showFullImage(imagePath));
		}

	}
}
