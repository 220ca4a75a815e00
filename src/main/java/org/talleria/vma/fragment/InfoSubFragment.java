/*
 * Shows a list of info entries as styled HTML in a WebView-based view, and can show a tapped image
 * full screen. The entries arrive as a parcelable list in the fragment arguments. Once the
 * activity exists, their ids are queried from the content database on an I/O thread. On the main
 * thread, each returned text goes through replaceImageTags and is joined into one HTML string. A
 * bundled HTML template is then loaded, and once it has loaded its formatInfo() script receives
 * that HTML with theme colours, font sizes and line spacing. The page can call back into the
 * fragment through a JavaScript bridge to open an image.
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
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.library.General;
import com.library.db.helper.ContentDbHelper;
import com.library.db.table.content.InfoText;
import com.library.db.table.mapping.VInfoModel;
import com.library.keys.PreferenceKey;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteException;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.utils.JustifiedTextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Emitter;
import rx.Observer;
import rx.schedulers.Schedulers;

public class InfoSubFragment extends BaseContentFragment {
  ContentDbHelper contentDb;
  @BindView(R.id.rv_info)
  JustifiedTextView rvInfo;
  Unbinder unbinder;
  /**
   * A copy of the argument list, set only when the arguments carry the vInfoObjects key.
   * loadInfo() reads it, so loadInfo() must run after that copy is made.
   */
  private ArrayList<VInfoModel> infoObjects;
  private final List<InfoText> contentList = new ArrayList<>();
  private ColorPalette themeModel;
  private final ThemeManager themeManager2 = General.getInstance().getAppComponent().provideThemeManager();
  private double bodyFontSize;
  private double explanationFontSize;
  private double titleFontSize;
  private double headerFontSize;
  private double subtitleFontSize;
  private double captionFontSize;
  private double footerFontSize;
  private double labelFontSize;
  /**
   * Built by displayInfo() and read by applyStyles(), so styling passes real content only after
   * displayInfo() has run.
   */
  private StringBuilder infoHtml;
  private double lineSpacing;

  /**
   * The key used here must match the one onActivityCreated() checks, or no info is loaded.
   */
  public static InfoSubFragment newInstance(ArrayList<VInfoModel> infoObjects) {
    InfoSubFragment infoSubFragment = new InfoSubFragment();
    Bundle bundleArray = new Bundle();
    bundleArray.putParcelableArrayList("vInfoObjects", infoObjects);
    infoSubFragment.setArguments(bundleArray);
    return infoSubFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
    View view = inflater.inflate(R.layout.fragment_history_info, parent, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle state) {
    super.onActivityCreated(state);

    if (getArguments() != null &&
      getArguments().containsKey("vInfoObjects")) {
      infoObjects = new ArrayList<>();
      infoObjects.addAll(getArguments().getParcelableArrayList("vInfoObjects"));

      loadInfo();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears rvInfo; a second unbind() on the same binding throws IllegalStateException.
    unbinder.unbind();
  }

  public void loadInfo() {
    // The helper must be set before the query, because the observable built in fetchInfoTexts()
    // reads contentDb when it runs. Ids keep list order: entries with ids 4 and 9 become [4, 9].
    contentDb = (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");
    List<Integer> infoIds = new ArrayList<>();
    for (VInfoModel infoObject : infoObjects) {
      infoIds.add(infoObject.getI());
    }
    fetchInfoTexts(infoIds);
  }

  private void fetchInfoTexts(List<Integer> infoIds) {

    // The query runs on an RxJava I/O thread, and results arrive on the main thread, where the
    // view may be touched. The subscription is kept in the shared subscriptions list.
    Subscription subscription = createInfoObservable(infoIds).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<List<InfoText>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          // Failures are only logged, so the view is left without content.
          timber.log.Timber.e(e);
        }

        @Override
        public void onNext(List<InfoText> contentModels) {
          onInfosLoaded(contentModels);
        }

        // Replaces any earlier result rather than appending to it.
        public void onInfosLoaded(List<InfoText> result) {
          InfoSubFragment.this.contentList.clear();
          InfoSubFragment.this.contentList.addAll(result);
          displayInfo(contentList);
        }
      });
    subscriptions.add(subscription);
  }

  private void displayInfo(List<InfoText> infoTexts) {
    // JavaScript must be on for the template's formatInfo() script and for the page to call the
    // bridge registered under the name imageClick.
    rvInfo.getSettings().setJavaScriptEnabled(true);
    rvInfo.getSettings().setDefaultTextEncodingName("UTF-8");
    rvInfo.addJavascriptInterface(new WebViewJavaScriptInterface(), "imageClick");
    infoHtml = new StringBuilder();
    for (int i = 0; i < infoTexts.size(); i++) {
      String infoText = infoTexts.get(i).infoText;
      String infoTextInHtml = replaceImageTags(infoText);
      infoHtml.append(infoTextInHtml);
      // Because each backslash is escaped in the Java literal, entries are joined with the four
      // characters backslash, r, backslash, n, not with a real line break.
      infoHtml.append("\\" + "r\\" + "n");
    }
    rvInfo.setWebChromeClient(new WebChromeClient());

    // The template is loaded before styling, and applyStyles(false) then waits for onPageFinished
    // to inject the content.
    rvInfo.loadUrl("file:///android_asset/HTMLTemplate.html");
    applyStyles(false);
  }

  public void applyStyles(boolean isPageLoaded) {
    themeModel = themeManager2.getThemeModel();

    // Each size is a fixed base plus the user's font adjustment. For example, an adjustment of 2
    // gives a body size of 15.5pt and a caption size of 10pt.
    double adjustedPixel = appSettingManager.getFontIndexFromAppSettings();

    bodyFontSize = 13.5 + adjustedPixel;
    explanationFontSize = 12.36 + adjustedPixel;
    titleFontSize = 15 + adjustedPixel;
    headerFontSize = 14 + adjustedPixel;
    subtitleFontSize = 13.5 + adjustedPixel;
    captionFontSize = 8 + adjustedPixel;
    footerFontSize = 12 + adjustedPixel;
    labelFontSize = 14 + adjustedPixel;

    String lineSpacingFromSettings = (String)appSettingManager.getValueFromAppSettings(PreferenceKey.lineSpacing);
    // A stored value of "1.5" becomes 150.0 and is sent as "150.0%". An empty or missing setting
    // gives 0, sent as "0.0%". A non-numeric value makes parseDouble throw NumberFormatException.
    lineSpacing = !TextUtils.isEmpty(lineSpacingFromSettings) ? Double.parseDouble(lineSpacingFromSettings) : 0;
    lineSpacing *=100;

    // The template's formatInfo() script can run now if the page is loaded, otherwise once it finishes loading
    if (isPageLoaded) {
      // Arguments are spliced into single-quoted strings, with the quotes and line breaks in the
      // text escaped, so their order must match formatInfo()'s parameters; the header background
      // colour is passed twice.
      rvInfo.loadUrl("javascript:formatInfo('"
        + CommonUtils.escapeForScript(infoHtml) + "', '"
        + themeModel.getListSeparatorColor() + "', '"
        + themeModel.getHeaderTextColor() + "', '"
        + themeModel.getHeaderBackgroundColor() + "','"
        + themeModel.getReaderExplanationTitleBackgroundColor() + "', '"
        + themeModel.getReaderExplanationTitleTextColor() + "', '"
        + themeModel.getReaderExplanationBodyBackgroundColor() + "', '"
        + themeModel.getReaderTextColor() + "', '"
        + themeModel.getHeaderBackgroundColor() + "', '"
        + bodyFontSize + "pt" + "', '"
        + explanationFontSize + "pt" + "', '"
        + titleFontSize + "pt" + "', '"
        + headerFontSize + "pt" + "', '"
        + subtitleFontSize + "pt" + "', '"
        + captionFontSize + "pt" + "', '"
        + footerFontSize + "pt" + "', '"
        + labelFontSize + "pt" + "', '"
        + lineSpacing + "%" + "')");
    } else {
      // The client reads the fields only when the page finishes loading, so it uses the values set
      // above unless applyStyles() runs again first.
      rvInfo.setWebViewClient(new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
          view.loadUrl("javascript:formatInfo('"
            + CommonUtils.escapeForScript(infoHtml) + "', '"
            + themeModel.getListSeparatorColor() + "', '"
            + themeModel.getHeaderTextColor() + "', '"
            + themeModel.getHeaderBackgroundColor() + "','"
            + themeModel.getReaderExplanationTitleBackgroundColor() + "', '"
            + themeModel.getReaderExplanationTitleTextColor() + "', '"
            + themeModel.getReaderExplanationBodyBackgroundColor() + "', '"
            + themeModel.getReaderTextColor() + "', '"
            + themeModel.getHeaderBackgroundColor() + "', '"
            + bodyFontSize + "pt" + "', '"
            + explanationFontSize + "pt" + "', '"
            + titleFontSize + "pt" + "', '"
            + headerFontSize + "pt" + "', '"
            + subtitleFontSize + "pt" + "', '"
            + captionFontSize + "pt" + "', '"
            + footerFontSize + "pt" + "', '"
            + labelFontSize + "pt" + "', '"
            + lineSpacing + "%" + "')");
        }
      });
    }
  }

  private Observable<List<InfoText>> createInfoObservable(final List<Integer> infoIds) {
    return Observable.create(
      emitter -> {
        try {
          Integer readerLangId;
          // A value of -1 in ReaderActivity makes the query use the content language stored in app
          // settings instead.
          if (ReaderActivity.readerLangId == -1) {
            readerLangId = languageSettings.getContentLanguageIdFromAppSettings();
          } else {
            readerLangId = ReaderActivity.readerLangId;
          }

          // A null language id from settings ends the stream with an error, and no query runs.
          if (readerLangId == null) {
            emitter.onError(new Throwable("readerLangID is null"));
            return;
          }
          List<InfoText> infoTexts = contentDb.getInfoTextsByIds(readerLangId, infoIds, null, null);

          emitter.onNext(infoTexts);
          emitter.onCompleted();
        } catch (SQLiteException ex) {
          emitter.onError(ex);
        }
      }, Emitter.BackpressureMode.BUFFER);
  }

  private void showFullImage(String pathToImage) {
    // pathToImage is opened as a path inside the app's assets. If it cannot be opened, the method
    // returns before the dialog is shown. The dialog closes from its close view or from a tap
    // outside it.
    final Dialog dialogFullImage = new Dialog(getActivity(), R.style.FullImageDialogTheme);
    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_full_image, null);
    CustomTextView ivCloseImage = dialogView.findViewById(R.id.iv_close_image);
    PhotoView ivFullImage = dialogView.findViewById(R.id.iv_full_image);
    ivCloseImage.setOnClickListener(v -> dialogFullImage.dismiss());

    try {
      Drawable drawable = Drawable.createFromStream(getActivity().getAssets().open(pathToImage), null);
      ivFullImage.setImageDrawable(drawable);
    } catch (IOException ex) {

      return;
    }

    dialogFullImage.setContentView(dialogView);
    dialogFullImage.setCanceledOnTouchOutside(true);

    dialogFullImage.show();
  }

  /**
   * Registered on rvInfo under the name imageClick, so the page's script calls
   * imageClickCallback(path) on that object.
   */
  public class WebViewJavaScriptInterface {
    @Keep
    @JavascriptInterface
    public void imageClickCallback(String pathToImage) {
      // @Keep preserves the method name the script calls. WebView runs bridge methods off the main
      // thread, so the dialog is posted to the UI thread.
      getActivity().runOnUiThread(() -> showFullImage(pathToImage));
    }
  }
}
