/*
 * Builds tutorial pages for a ViewPager. For each TutorialsModel it inflates a row, looks up the
 * title and description texts in the content database for the current content language, and shows
 * a header image decoded from the app assets. Each page view is its own key: it is added to the
 * container on creation and removed when destroyed. Reporting every page as changed makes
 * notifyDataSetChanged rebuild all pages.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.library.General;
import com.library.db.helper.ContentDbHelper;
import com.library.db.table.content.InfoText;
import com.library.model.TutorialsModel;
import com.library.ui.language.LanguageSettings;
import com.library.ui.widget.CustomTextView;

import app.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.talleria.vachanamrut.R;

public class TutorialPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<TutorialsModel> items;
    private final ContentDbHelper databaseHelper;
    /**
     * The content language is read again on each page build, so pages built later use the current
     * setting.
     */
    private final LanguageSettings languageManager = General.getInstance().getAppComponent().provideLanguageManager();

    public TutorialPagerAdapter(Context context, List<TutorialsModel> items) {
        this.context = context;
        this.items = items;
        // Gets a shared helper for the named content database from the app component's cache.
        this.databaseHelper = (ContentDbHelper) General.getInstance().getAppComponent().providerDatabaseHelperCache()
                .getDatabaseHelper("contentdb_v.sqlite");
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.row_tutorial_item, container,
                false);

        AppCompatImageView imgHeader = (AppCompatImageView) viewLayout.findViewById(R.id.iv_header_tutorial);
        CustomTextView tvTitleDescription = (CustomTextView) viewLayout.findViewById(R.id.tv_title_tutorial);
        CustomTextView tvDescription = (CustomTextView) viewLayout.findViewById(R.id.tv_desc_tutorial);

        final InfoText titleInfoText = databaseHelper.getInfoTextById(items.get(position).getTitleInfoId(), languageManager.getContentLanguageIdFromAppSettings());
        final InfoText descInfoText = databaseHelper.getInfoTextById(items.get(position).getDescriptionInfoId(), languageManager.getContentLanguageIdFromAppSettings());

        // The texts are set only when both lookups succeed; if either is missing, both views keep
        // the layout's own text.
        if (titleInfoText != null && descInfoText != null) {
            tvTitleDescription.setText(titleInfoText.infoText);
            tvDescription.setText(descInfoText.infoText);
        }

        // The bitmap is decoded again each time the page is built.
        imgHeader.setImageBitmap(loadImage(items.get(position).getImageName()));
        container.addView(viewLayout);
        return viewLayout;
    }

    public Bitmap loadImage(String imageAssets) {
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        try {
            // If the asset cannot be opened, the IOException is only logged and decodeStream
            // receives a null stream.
            istr = assetManager.open(imageAssets);
        } catch (IOException e) {
            Logger.log(e);
        }
        return BitmapFactory.decodeStream(istr);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                  Object object) {
        // The cast requires the root of the row layout to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, which reloads the texts and images.
        return PagerAdapter.POSITION_NONE;
    }
}
