/*
 * Shows one quiz question with a button that reveals its answer, which is rendered as HTML in a
 * web view built from an asset template. newInstance parcels the question and its verse into the
 * arguments. onActivityCreated reads them back, parses the question's answer JSON into a
 * QuizAnswer and calls bindQuiz. bindQuiz builds the answer markup, either as a slice of the verse
 * text or from an InfoText record, then loads the template and calls renderAnswer. renderAnswer
 * passes the markup, theme colours, font sizes and line spacing to the template's formatInfo
 * script. QuizFragment calls renderAnswer(true) again after theme or content changes, once the
 * template has loaded.
 */
package org.talleria.vma.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.log.Logger;
import com.library.General;
import com.library.db.helper.ContentDbHelper;
import com.library.db.table.content.InfoText;
import com.library.db.table.content.Quiz;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.QuizAnswer;
import com.library.keys.PreferenceKey;
import com.library.ui.palette.ColorPalette;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.CommonUtils;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.utils.JustifiedTextView;

public class QuizItemFragment extends BaseContentFragment {
    
    @BindView(R.id.ll_show_answer) CustomLinearLayout llShowAnswer;
    @BindView(R.id.tv_answer_quiz) JustifiedTextView tvAnswerQuiz;
    @BindView(R.id.ll_question_Background) CustomLinearLayout llQuestionBackground;
    @BindView(R.id.tv_question_quiz) CustomTextView tvQuestionQuiz;
    @BindView(R.id.tv_show_answer) CustomTextView tvShowAnswer;
    Unbinder unbinder;
    
    private Quiz quiz;
    private Verses verses;
    private QuizAnswer quizAnswer;
    /**
     * Answer markup built once in bindQuiz and read again on every renderAnswer call, including
     * from the deferred page-finished callback.
     */
    private StringBuilder answerBuilder;
    
    /**
     * Point sizes recomputed from fixed bases on each renderAnswer call, so repeated calls never
     * add the font index more than once.
     */
    private double headingTextSize, answerTextSize, questionTextSize, subHeadingTextSize, explanationTitleTextSize, smallTextSize, paragraphTextSize, titleTextSize;
    /**
     * Line spacing as a percentage; for example, a stored setting of 1.5 becomes 150.0.
     */
    private double lineSpacingPercent;
    
    public static QuizItemFragment newInstance(Quiz quiz, Verses verses) {
        Bundle args = new Bundle();
        args.putParcelable("quizModel", quiz);
        args.putParcelable("verseModel", verses);
        QuizItemFragment fragment = new QuizItemFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.row_quiz_item, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are set by newInstance; without them nothing is bound and the view stays
        // empty.
        if (getArguments() != null) {
            quiz = getArguments().getParcelable("quizModel");
            verses = getArguments().getParcelable("verseModel");
            // quiz.answer holds JSON that says where the answer text lives: either an InfoText id,
            // or start and end positions in the verse text.
            quizAnswer = General.getInstance().getAppComponent().provideGson().fromJson(quiz.answer, QuizAnswer.class);
            bindQuiz();
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    
    public void bindQuiz() {
        tvQuestionQuiz.setText("Q : " + quiz.question);
        tvShowAnswer.setText(translationHelper.getUiText().getQuizShowAnswer());
        
        tvAnswerQuiz.getSettings().setJavaScriptEnabled(true);
        answerBuilder = new StringBuilder();
        
        // An empty InfoText id selects the verse-slice path; any other value must parse as an
        // integer for the database lookup.
        if (TextUtils.isEmpty(quizAnswer.getInfoTextID())) {
            // The answer is a slice of the verse text between the stored positions
            String content = verses.vText.replaceAll("\\\\r\\\\n", "\r\n");
            try {
                // For example, start 10 and end 25 take characters 10 to 24. A position that does
                // not parse or lies outside the text throws, the exception is logged and the
                // answer stays empty.
                String body = content.substring(Integer.parseInt(quizAnswer.getStartPos()),
                        Integer.parseInt(quizAnswer.getEndPos()));
                // Each CR LF in the slice becomes a paragraph break in the HTML, and a literal
                // backslash-n pair is appended at the end.
                body = body.replaceAll("\\r\\n", "</p><p>") + "\\n";
                answerBuilder.append(body);
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        } else {
            ContentDbHelper contentDbHelper = (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");
            // -1 means the reader has no language override, so the app setting's content language
            // is used, as in QuizFragment.loadQuizzes.
            Integer readerLangID;
            if (ReaderActivity.readerLangId == -1) {
                readerLangID = languageSettings.getContentLanguageIdFromAppSettings();
            } else {
                readerLangID = ReaderActivity.readerLangId;
            }
            InfoText infoText = contentDbHelper.getInfoTextById(Integer.parseInt(quizAnswer.getInfoTextID()), readerLangID);
            // When no InfoText row exists for that id and language, the answer stays empty.
            if (infoText != null) {
                answerBuilder.append(replaceImageTags(infoText.infoText));
            }
        }
        tvAnswerQuiz.setWebChromeClient(new WebChromeClient());
        // The template finishes loading asynchronously, which is why renderAnswer(false) below
        // defers the script until onPageFinished.
        tvAnswerQuiz.loadUrl("file:///android_asset/HTMLTemplate.html");
        
        renderAnswer(false);
    }
    
    public void renderAnswer(final boolean isPageLoaded) {
        
        final ColorPalette colorPalette = themeManager.getThemeModel();
        
        tvQuestionQuiz.setTextColor(Color.parseColor(colorPalette.getQuizQuestionTextColor()));
        tvShowAnswer.setTextColor(Color.parseColor(colorPalette.getQuizShowAnswerButtonTextColor()));
        
        // The background is reset from its resource and cast to GradientDrawable so that its fill
        // can take the theme colour.
        llShowAnswer.setBackgroundResource(R.drawable.drawable_quiz_show_answer);
        GradientDrawable drawableShowAnswer = (GradientDrawable) llShowAnswer.getBackground();
        drawableShowAnswer.setColor(Color.parseColor(colorPalette.getQuizShowAnswerButtonBackgroundColor()));
        llShowAnswer.setBackground(drawableShowAnswer);
        
        // Base point sizes, shifted by the user's font index
        double fontIndex = appSettingManager.getFontIndexFromAppSettings();
        headingTextSize = 13.5;
        answerTextSize = 12.36;
        questionTextSize = 15.0;
        subHeadingTextSize = 14.0;
        explanationTitleTextSize = 13.5;
        smallTextSize = 8.0;
        paragraphTextSize = 12.0;
        titleTextSize = 14.0;
        
        // With a font index of 2, the answer text becomes 14.36pt and the small text 10.0pt.
        headingTextSize += fontIndex;
        answerTextSize += fontIndex;
        questionTextSize += fontIndex;
        subHeadingTextSize += fontIndex;
        explanationTitleTextSize += fontIndex;
        smallTextSize += fontIndex;
        paragraphTextSize += fontIndex;
        titleTextSize += fontIndex;
        
        String reaserTextSpacing = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.lineSpacing);
        // An empty or missing setting gives 0, which is sent to the script as 0.0%.
        lineSpacingPercent = !TextUtils.isEmpty(reaserTextSpacing) ? Double.parseDouble(reaserTextSpacing) : 0;
        lineSpacingPercent = lineSpacingPercent * 100;
        
        // True when the template is known to be loaded, as in the calls from QuizFragment; the
        // script then runs at once.
        if (isPageLoaded) {
            // Every value is spliced into single-quoted script arguments; quotes and line breaks
            // in the answer text are escaped first.
            tvAnswerQuiz.loadUrl("javascript:formatInfo('" + CommonUtils.escapeForScript(answerBuilder) + "', '" + colorPalette.getListSeparatorColor() + "', '" + colorPalette.getHeaderTextColor() + "', '" + colorPalette.getHeaderBackgroundColor() + "','" + colorPalette.getReaderExplanationTitleBackgroundColor() + "', '" + colorPalette.getReaderExplanationTitleTextColor() + "', '" + colorPalette.getQuizAnswerBackgroundColor() + "', '" + colorPalette.getQuizAnswerTextColor() + "', '" + colorPalette.getHeaderBackgroundColor() + "', '" + headingTextSize + "pt', '" + answerTextSize + "pt', '" + questionTextSize + "pt', '" + subHeadingTextSize + "pt', '" + explanationTitleTextSize + "pt', '" + smallTextSize + "pt', '" + paragraphTextSize + "pt', '" + titleTextSize + "pt', '" + lineSpacingPercent + "%')");
        } else {
            // The template is still loading; format the answer once it has finished
            tvAnswerQuiz.setWebViewClient(new WebViewClient() {
                
                // Reads answerBuilder and the sizes when the page finishes, not when the client is
                // set, and runs again for any later page load in this web view.
                @Override
                public void onPageFinished(WebView view, String url) {
                    
                    view.loadUrl("javascript:formatInfo('" + CommonUtils.escapeForScript(answerBuilder) + "', '" + colorPalette.getListSeparatorColor() + "', '" + colorPalette.getHeaderTextColor() + "', '" + colorPalette.getHeaderBackgroundColor() + "','" + colorPalette.getReaderExplanationTitleBackgroundColor() + "', '" + colorPalette.getReaderExplanationTitleTextColor() + "', '" + colorPalette.getQuizAnswerBackgroundColor() + "', '" + colorPalette.getQuizAnswerTextColor() + "', '" + colorPalette.getHeaderBackgroundColor() + "', '" + headingTextSize + "pt', '" + answerTextSize + "pt', '" + questionTextSize + "pt', '" + subHeadingTextSize + "pt', '" + explanationTitleTextSize + "pt', '" + smallTextSize + "pt', '" + paragraphTextSize + "pt', '" + titleTextSize + "pt', '" + lineSpacingPercent + "%')");
                }
            });
        }
    }
    
    @OnClick(R.id.ll_show_answer)
    public void onViewClicked() {
        // The answer view is made visible only here; nothing in this class hides it again.
        llShowAnswer.setVisibility(View.GONE);
        tvAnswerQuiz.setVisibility(View.VISIBLE);
    }
}
