/*
 * Updates push-topic subscriptions when an app-language-changed broadcast arrives. It unsubscribes
 * from the topic of every pairing of application language and content language, then subscribes to
 * the one topic for the pair currently saved in settings.
 */
package org.talleria.vma.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.library.General;
import com.library.db.helper.ContentDbHelper;
import com.library.db.table.content.Languages;
import com.library.ui.language.LanguageSettings;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLanguageChangeReceiver extends BroadcastReceiver {
    private LanguageSettings languageSettings;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched when a broadcast arrives: a host may create manifest receivers before the
        // application has built its component.
        languageSettings = General.getInstance().getAppComponent().provideLanguageManager();
        
        // The action is compared ignoring case, and any other broadcast does nothing beyond
        // fetching languageSettings.
        if(intent.getAction()!=null &&
                intent.getAction().compareToIgnoreCase("org.talleria.vachanamrut.APPLICATION_LANGUAGE_CHANGED")==0) {

            ContentDbHelper contentDbHelper = (ContentDbHelper) General.getInstance().getAppComponent().providerDatabaseHelperCache().getDatabaseHelper("contentdb_v.sqlite");
            List<Languages> applicationLanguages = new ArrayList<>(contentDbHelper.getApplicationLanguages());
            List<Languages> contentLanguages = new ArrayList<>(contentDbHelper.getContentLanguages());
            // Unsubscribing from every pairing clears the previous subscription without having to
            // know which pair it was. Example: 2 UI languages and 3 content languages make 6
            // unsubscribe calls.
            for(Languages applicationLanguage :applicationLanguages) {
                for(Languages contentLanguage: contentLanguages) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("Vachanamrut_ui_"+applicationLanguage.langID+"_content_"+contentLanguage.langID+"_android");
                }
            }
            Integer currentContentId = languageSettings.getContentLanguageIdFromAppSettings();
            Integer currentApplicationId = languageSettings.getApplicationLanguageIdFromAppSettings();

            // If either saved id is missing, the device stays unsubscribed from all language
            // topics.
            if(currentContentId!=null && currentApplicationId!=null) {
                FirebaseMessaging.getInstance().subscribeToTopic("Vachanamrut_ui_"+currentApplicationId+"_content_"+currentContentId+"_android");
            }

        }
    }
}
