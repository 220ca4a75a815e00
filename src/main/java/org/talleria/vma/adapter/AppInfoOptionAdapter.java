/*
 * Shows a list of AppInfo entries as themed rows, each with a title, a round icon and a divider,
 * and reports row taps to an ItemClickListener. onCreateViewHolder inflates a row and binds its
 * widgets. onBindViewHolder fills in the title, applies the current theme colours and picks the
 * icon, loading it from the app's assets when the entry names a file. The listener is shared by
 * all rows and is cleared when the adapter is detached; rows bound after that get a null listener
 * and ignore taps.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.AppInfo;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CircleImageView;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.talleria.vachanamrut.R;

public class AppInfoOptionAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<AppInfo> appInfos;
    private ItemClickListener<AppInfo> listener;
    /**
     * getThemeModel is called again on every bind, so a theme change shows up as rows are rebound.
     */
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();


    public AppInfoOptionAdapter(Context context,
                                List<AppInfo> appInfos,
                                ItemClickListener<AppInfo> listener) {
        this.context = context;
        // The list is kept by reference, not copied, so getItemCount and each bind read its
        // current contents.
        this.appInfos = appInfos;
        this.listener = listener;

    }

    @Override
    public InfoOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.row_app_info, parent, false);
        return new InfoOptionViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfoOptionViewHolder itemVH = (InfoOptionViewHolder) holder;

        AppInfoOptionAdapter.InfoOptionViewHolder viewHolder = (AppInfoOptionAdapter.InfoOptionViewHolder) holder;
        final ColorPalette theme = themeManager.getThemeModel();

        // The click handler captures the item and the position at bind time, so a tap reports the
        // row as it was when it was last bound.
        itemVH.bindClickListener(listener, appInfos.get(itemVH.getAdapterPosition()), itemVH.getAdapterPosition());
        itemVH.tvAppInfoTitle.setText(appInfos.get(itemVH.getAdapterPosition()).title);
        applyTheme(itemVH, theme);
        // An empty or null iconImageName, or an asset that cannot be opened or decoded, falls back
        // to R.drawable.logo, so every row shows some icon.
        if(TextUtils.isEmpty(appInfos.get(position).iconImageName)){
            viewHolder.ivAppInfoIcon.setImageResource(R.drawable.logo);
        }else{
            Bitmap img = loadIcon(appInfos.get(position).iconImageName);
            if(img==null){
                viewHolder.ivAppInfoIcon.setImageResource(R.drawable.logo);
            }else{
                viewHolder.ivAppInfoIcon.setImageBitmap(img);
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed value, so each of these
     * palette entries must be a valid colour string such as #RRGGBB.
     */
    private void applyTheme(InfoOptionViewHolder viewHolder, ColorPalette theme) {
        viewHolder.linearAppInfo.setBackgroundColor(Color.parseColor(theme.getBodyBackgroundColor()));
        viewHolder.tvAppInfoTitle.setTextColor(Color.parseColor(theme.getListVerseTitleColor()));
        viewHolder.viewSelectChildDivider.setBackgroundColor(Color.parseColor(theme.getListSeparatorColor()));
    }

    @Override
    public int getItemCount() {
        return appInfos.size();
    }

    /**
     * Clearing the field affects only rows bound later; handlers already set keep the listener
     * they captured and rely on their own null check.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        listener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Static, so it holds no reference to the adapter; ButterKnife fills the four annotated fields
     * when the constructor binds the row view.
     */
    static class InfoOptionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_app_info_title)
        CustomTextView tvAppInfoTitle;
        @BindView(R.id.view_select_child_divider)
        CustomView viewSelectChildDivider;
        @BindView(R.id.iv_app_info_icon)
        CircleImageView ivAppInfoIcon;
        @BindView(R.id.linear_app_info)
        CustomLinearLayout linearAppInfo;

        InfoOptionViewHolder(View topicView) {
            super(topicView);
            ButterKnife.bind(this, topicView);
        }

        /**
         * Replaces any earlier click handler on the row, so a recycled row never reports the item
         * it showed before.
         */
        public void bindClickListener(ItemClickListener<AppInfo> listener, AppInfo appInfo, int position) {
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClicked(position, appInfo);
                }
            });
        }
    }
    /**
     * Opens fileName relative to the app's assets folder and decodes it. Returns null when the
     * file is absent or cannot be read, and BitmapFactory also returns null for data it cannot
     * decode.
     */
    public  Bitmap loadIcon(String fileName) {
        AssetManager assetManager = context.getAssets();
        InputStream is;
        try {
            is = assetManager.open(fileName);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
        return BitmapFactory.decodeStream(is);
    }

}
