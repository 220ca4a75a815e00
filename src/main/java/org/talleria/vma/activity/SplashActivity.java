/*
 * Starts from the stored tutorial state: if the initial tutorial was already seen, it opens
 * HomeActivity and never inflates a layout. Otherwise it shows the same language list twice, first
 * with app languages and then with content languages, both taken from the content database.
 * choosingContentLanguage tells the two passes apart, and selectedLanguageId holds the current
 * pick. The second Continue stores the content language, broadcasts the language change and starts
 * the slide pager. Finishing or skipping the slides writes the seen flag back as JSON and opens
 * home, passing on any push payload.
 */
package org.talleria.vma.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.library.db.helper.ContentDbHelper;
import com.library.db.table.content.Languages;
import com.library.keys.PreferenceKey;
import com.library.model.TutorialsModel;
import com.library.util.content.LocalizedStrings;
import com.library.util.settings.ReaderSettings;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.adapter.SelectLanguageAdapter;
import org.talleria.vma.adapter.TutorialPagerAdapter;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.broadcastreceiver.ApplicationLanguageChangeReceiver;

/**
 * The launcher. On the first start the user picks the app language, then the language of the
 * verses, and goes through the intro slides; the choice is stored and the initial tutorial marked
 * as seen, so later starts go straight on to the home screen. A push pop-up's data is passed on.
 */
public class SplashActivity extends BaseActivity {

    private List<Languages> languages;
    /**
     * Id of the ticked language. Each pass sets it to the stored id, and every row tap changes it.
     */
    private int selectedLanguageId;
    /**
     * False during the app-language pass and true after the first Continue. It decides which
     * setting Continue writes, which list is shown and whether the subtitle appears.
     */
    private boolean choosingContentLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReaderSettings tutorialViewed = getTutorialViewed();
        if (tutorialViewed.getInitialTutorial()) {
            // The return that follows is needed because no layout is inflated on this path, so
            // none of the findViewById calls below could succeed.
            openHome();
            return;
        }
        setContentView(R.layout.activity_splash);
        // The texts of this screen come in the default app language until one is chosen.
        resourceHelper.setApplicationLanguageInAppSettings(resourceHelper.getApplicationLanguageIdFromAppSettings());
        showLanguages(((ContentDbHelper) databaseHelper.getDatabaseHelper("contentdb_v.sqlite")).getApplicationLanguages());
        findViewById(R.id.btn_select_language_continue).setOnClickListener(view -> onLanguageChosen());
    }

    private void showLanguages(List<Languages> languages) {
        this.languages = languages;
        // Row 0 is the fallback tick. If no row's id matches, row 0 is ticked, but
        // selectedLanguageId still holds the stored id until a row is tapped.
        SelectLanguageAdapter.selectedIndex = 0;
        // The row of the stored language is ticked, so Continue without a tap keeps it.
        selectedLanguageId = choosingContentLanguage ? resourceHelper.getContentLanguageIdFromAppSettings()
                : resourceHelper.getApplicationLanguageIdFromAppSettings();
        // The loop does not stop at the first match, so if ids repeat, the last matching row is
        // ticked.
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).langID == selectedLanguageId) {
                SelectLanguageAdapter.selectedIndex = i;
            }
        }
        LocalizedStrings uiText = viewStateHelper.getUiText();
        ((TextView) findViewById(R.id.tv_select_language_title)).setText(uiText.getSelectLanguageTitle());
        ((TextView) findViewById(R.id.tv_select_language_subtitle)).setText(choosingContentLanguage ? uiText.getSelectLanguageSubtitle() : "");
        ((TextView) findViewById(R.id.tv_select_language_note)).setText(uiText.getSelectLanguageNote());
        ((Button) findViewById(R.id.btn_select_language_continue)).setText(uiText.getSelectLanguageContinue());
        RecyclerView rvLanguages = findViewById(R.id.rv_languages);
        rvLanguages.setLayoutManager(new LinearLayoutManager(this));
        // The tick is kept in the adapter's static selectedIndex, so moving it means redrawing the
        // whole list. The adapter reports the id as a string, and Integer.parseInt throws on a
        // value that is not a number.
        rvLanguages.setAdapter(new SelectLanguageAdapter(this, languages, (position, languageId) -> {
            SelectLanguageAdapter.selectedIndex = position;
            selectedLanguageId = Integer.parseInt(languageId);
            rvLanguages.getAdapter().notifyDataSetChanged();
        }));
        // The panel is shown only after its texts and rows are in place, on both passes.
        findViewById(R.id.ll_select_language).setVisibility(View.VISIBLE);
    }

    private void onLanguageChosen() {
        // The first Continue only saves the app language and rebuilds the list with content
        // languages; the return keeps the tutorial from starting until the second Continue.
        if (!choosingContentLanguage) {
            resourceHelper.setApplicationLanguageInAppSettings(selectedLanguageId);
            choosingContentLanguage = true;
            showLanguages(((ContentDbHelper) databaseHelper.getDatabaseHelper("contentdb_v.sqlite")).getContentLanguages());
            return;
        }
        resourceHelper.setContentLanguageInAppSettings(selectedLanguageId, true);
        // Both languages make up the push topic, so ApplicationLanguageChangeReceiver is told once
        // both are chosen, as SettingOptionsActivity does after a change.
        Intent intent = new Intent(this, ApplicationLanguageChangeReceiver.class);
        intent.setAction("org.talleria.vachanamrut.APPLICATION_LANGUAGE_CHANGED");
        sendBroadcast(intent);
        // The language panel is hidden before the slide panel is shown, so only one of the two is
        // ever visible.
        findViewById(R.id.ll_select_language).setVisibility(View.GONE);
        showTutorial(viewStateHelper.getContentConstant().getTutorialsSlide());
    }

    private void showTutorial(List<TutorialsModel> slides) {
        LocalizedStrings uiText = viewStateHelper.getUiText();
        ViewPager pager = findViewById(R.id.pager_tutorial);
        TextView tvCount = findViewById(R.id.tv_tutorial_count);
        Button btnNext = findViewById(R.id.btn_tutorial_next);
        Button btnSkip = findViewById(R.id.btn_tutorial_skip);
        btnNext.setText(uiText.getTutorialNextButton());
        btnSkip.setText(uiText.getTutorialSkipButton());
        pager.setAdapter(new TutorialPagerAdapter(this, slides));
        ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fills {current} and {total} with numbers in the display language. For example,
                // with 5 slides, position 1 gives current 2 and total 5.
                tvCount.setText(uiText.getTutorialCount()
                        .replace("{current}", viewStateHelper.getTranslatedNumber(String.valueOf(position + 1)))
                        .replace("{total}", viewStateHelper.getTranslatedNumber(String.valueOf(slides.size()))));
            }
        };
        pager.addOnPageChangeListener(pageListener);
        // Adding the listener does not report the page already showing, so it is called once by
        // hand to fill the counter for the first slide.
        pageListener.onPageSelected(0);
        btnNext.setOnClickListener(view -> {
            // With 3 slides, Next moves on from pages 0 and 1 and finishes on page 2. With an
            // empty list the limit is -1, so the first Next finishes.
            if (pager.getCurrentItem() < slides.size() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                finishTutorial();
            }
        });
        btnSkip.setOnClickListener(view -> finishTutorial());
        findViewById(R.id.ll_tutorial).setVisibility(View.VISIBLE);
    }

    private void finishTutorial() {
        // The stored object is read again and only its flag is changed, so its other fields are
        // written back unchanged.
        ReaderSettings tutorialViewed = getTutorialViewed();
        tutorialViewed.setInitialTutorial(true);
        appSettingManager.setValueInAppSettings(PreferenceKey.tutorialViewed, gson.toJson(tutorialViewed));
        openHome();
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // Runs on both paths, the direct one from onCreate and the one after the slides, so a push
        // pop-up's data reaches home either way.
        if (getIntent().hasExtra("push_notification_data")) {
            intent.putExtra("push_notification_data", (Parcelable) getIntent().getParcelableExtra("push_notification_data"));
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back on the home screen does not
        // return here.
        finish();
    }
}
