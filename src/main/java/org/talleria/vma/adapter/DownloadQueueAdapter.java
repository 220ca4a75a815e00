/*
 * Renders the download queue. Each DownloadQueueModel row shows its name, a percentage of
 * downloaded verses and an action icon chosen from the download status and any failed verses.
 * BaseAdapter2 supplies the context, the inflater and the models. bindItem, its override, sets the
 * icon, colours and progress text, re-applies the theme, and attaches a click handler that
 * forwards the row to the shared listener. The listener is cleared once the adapter is detached
 * from its RecyclerView.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.download.DownloadQueueModel;
import com.library.ui.base.BaseAdapter2;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomFrameLayout;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;
import com.library.util.common.CommonUtils;
import com.library.util.content.LocalizedContent;

import java.util.List;

import org.talleria.vachanamrut.R;

public class DownloadQueueAdapter extends BaseAdapter2<DownloadQueueModel, DownloadQueueAdapter.ViewHolder> {

    private ItemClickListener<DownloadQueueModel> listener;

    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    private final LocalizedContent translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();

    public DownloadQueueAdapter(Context context,
                                List<DownloadQueueModel> models,
                                ItemClickListener<DownloadQueueModel> listener) {
        super(context, models);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = getInflater().inflate(R.layout.row_download_queue, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, DownloadQueueModel model) {
        final ColorPalette theme = themeManager.getThemeModel();
        int status = model.getDownloadStatus();
        viewHolder.tvDownloadName.setText(model.getName());

        // A row with failed verses shows the warning icon for every status except 1; a status-1
        // row with failures falls through to the switch like a row without failures.
        if (!model.getFailedVerses().isEmpty() && status != 1) {
            viewHolder.tvCancelDownload.setVisibility(View.VISIBLE);
            viewHolder.tvCancelDownload.setText(R.string.icon_warning);
        } else {
            // A status outside 0 to 4 matches no case, so the icon text and visibility stay as the
            // recycled row last had them.
            switch (status) {
                case 0:
                case 3:
                    viewHolder.tvCancelDownload.setVisibility(View.VISIBLE);
                    viewHolder.tvCancelDownload.setText(R.string.icon_delete);
                    break;
                case 1:
                case 2:
                    viewHolder.tvCancelDownload.setVisibility(View.VISIBLE);
                    viewHolder.tvCancelDownload.setText(R.string.icon_highlight_off);
                    break;
                case 4:
                    viewHolder.tvCancelDownload.setVisibility(View.VISIBLE);
                    viewHolder.tvCancelDownload.setText(R.string.icon_done);
                    break;
            }
        }

        // Disabled text colors for download status 3
        if (status == 3) {
            String disabledColor = theme.getLabelTextDisabledColor();
            viewHolder.tvCancelDownload.setTextColor(Color.parseColor(disabledColor));
            viewHolder.tvDownloadName.setTextColor(Color.parseColor(disabledColor));
            viewHolder.tvDownloadCount.setTextColor(Color.parseColor(disabledColor));
        } else {
            int bodyTextColor = Color.parseColor(theme.getBodyTextColor());
            viewHolder.tvCancelDownload.setTextColor(bodyTextColor);
            viewHolder.tvDownloadName.setTextColor(bodyTextColor);
            viewHolder.tvDownloadCount.setTextColor(bodyTextColor);
        }

        // An empty verse list hides the count entirely; otherwise the share of downloaded verses
        // is shown as a whole percent.
        if (model.getAllVerses().size() != 0) {
            viewHolder.tvDownloadCount.setVisibility(View.VISIBLE);
            // Example: with 3 of 8 verses downloaded, 300f / 8 gives 37.5, which the int cast
            // below truncates to 37.
            float progress = (model.getDownloadedVerses().size() * 100f)
                    / CommonUtils.getSafeDivisor(model.getAllVerses().size());
            // Zero progress hides the count unless the status is 1; in that case the text shows 0.
            if (progress == 0f && status != 1) {
                viewHolder.tvDownloadCount.setVisibility(View.GONE);
            } else {
                viewHolder.tvDownloadCount.setVisibility(View.VISIBLE);
                String message = getContext().getString(R.string.formatted_download_progress, (int) progress);
                viewHolder.tvDownloadCount.setText(translationHelper.getTranslatedNumber(message));
            }
        } else {
            viewHolder.tvDownloadCount.setVisibility(View.GONE);
        }

        applyTheme(viewHolder, theme);

        // Both the status and the listener field are read at tap time, not bind time. A model that
        // reaches status 4 after binding stops reporting taps without a rebind, and taps do
        // nothing once the adapter is detached.
        viewHolder.tvCancelDownload.setOnClickListener(v -> {
            // if user taps on completed status, do not handle it as a cancel click
            if (listener == null || model.getDownloadStatus() == 4) {
                return;
            }

            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is being removed
            // when it is tapped, and the listener receives that value unchanged.
            listener.onItemClicked(viewHolder.getAdapterPosition(), model);
        });
    }

    /**
     * Sets the row background and divider, and the colours of the three text views, from the
     * theme's body, list and separator entries.
     */
    private void applyTheme(ViewHolder holder, ColorPalette theme) {
        holder.llRootDownloadQueue.setBackgroundColor(Color.parseColor(theme.getListVerseBackgroundColor()));
        holder.tvDownloadName.setTextColor(Color.parseColor(theme.getBodyTextColor()));
        holder.tvDownloadCount.setTextColor(Color.parseColor(theme.getBodyTextColor()));
        holder.tvCancelDownload.setTextColor(Color.parseColor(theme.getBodyTextColor()));
        holder.viewDownloadQueue.setBackgroundColor(Color.parseColor(theme.getListSeparatorColor()));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        listener = null;
    }

    /**
     * ButterKnife fills the seven annotated fields when the constructor binds the row view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_download_name)
        CustomTextView tvDownloadName;

        @BindView(R.id.pb_download)
        ContentLoadingProgressBar pbDownload;

        @BindView(R.id.tv_download_count)
        CustomTextView tvDownloadCount;

        @BindView(R.id.tv_cancel_download)
        CustomTextView tvCancelDownload;

        @BindView(R.id.fl_download_progress)
        CustomFrameLayout flDownloadProgress;

        @BindView(R.id.ll_root_download_queue)
        CustomLinearLayout llRootDownloadQueue;

        @BindView(R.id.view_download_queue)
        CustomView viewDownloadQueue;

        public ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}
