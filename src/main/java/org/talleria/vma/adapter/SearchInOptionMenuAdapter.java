/*
 * Lists search-in option strings as menu rows, each showing the option's translation from
 * LocalizedContent. A check marker is shown only on rows whose translated text equals
 * AppConstants.DEFAULT_SEARCH_IN_MENU_OPTION, and every row except the last has a divider. Each
 * bind sets a fresh click listener on the row, which reports the bound position and the
 * untranslated option string.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;
import com.library.util.common.AppConstants;
import com.library.util.content.LocalizedContent;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SearchInOptionMenuAdapter extends RecyclerView.Adapter<SearchInOptionMenuAdapter.SearchInOptionMenuViewHolder> {

    private final Context context;
    /**
     * Raw option keys; the UI shows their translations, while clicks report these untranslated
     * values.
     */
    private final List<String> options;
    private final ItemClickListener<String> listener;
    private final LocalizedContent translationHelper =
            General.getInstance().getAppComponent().provideTranslationHelper();

    public SearchInOptionMenuAdapter(Context context, List<String> options, ItemClickListener<String> listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
    }

    /**
     * static view holder for recycling views thoughtfully <br/>
     * all required @link{RecyclerView} view are held in this class
     */
    static class SearchInOptionMenuViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_search_in_menu_title)
        CustomTextView tvSearchInMenuTitle;

        @BindView(R.id.tv_search_in_menu_title_checked)
        CustomTextView tvSearchInMenuTitleChecked;

        @BindView(R.id.view_search_in_divider)
        CustomView viewSearchInDivider;

        SearchInOptionMenuViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Replaces any earlier click listener on the row view, so a recycled row reports only the
         * position and title from its latest bind.
         */
        private void setItemClickListener(final int position, final String title,
                                          final ItemClickListener<String> listener) {
            itemView.setOnClickListener(v -> listener.onItemClicked(position, title));
        }
    }

    @Override
    public SearchInOptionMenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(SearchInOptionMenuViewHolder searchInOptionMenuViewHolder, int i) {
        bindItemViewHolder(searchInOptionMenuViewHolder, i);
    }

    public SearchInOptionMenuViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        View inflatedLayout = LayoutInflater.from(context).inflate(R.layout.row_search_in_menu_item,
                viewGroup, false);
        return new SearchInOptionMenuViewHolder(inflatedLayout);
    }

    public void bindItemViewHolder(SearchInOptionMenuViewHolder holder, int i) {
        // The position is captured at bind time and the untranslated option string is what the
        // listener receives.
        holder.setItemClickListener(holder.getAdapterPosition(), options.get(i), listener);
        String title = translationHelper
                                .getTranslation(options.get(i));
        holder.tvSearchInMenuTitle.setText(title);
        // The comparison uses the translated text, not the raw option. INVISIBLE keeps the
        // marker's space in the row, so rows with and without the check keep the same layout.
        if (title.equals(AppConstants.DEFAULT_SEARCH_IN_MENU_OPTION)) {
            holder.tvSearchInMenuTitleChecked.setVisibility(View.VISIBLE);
        } else {
            holder.tvSearchInMenuTitleChecked.setVisibility(View.INVISIBLE);
        }

        // Example with three options: rows 0 and 1 show the divider, and row 2 hides it with GONE,
        // which also removes its space.
        if (i != getItemCount() - 1) {
            holder.viewSearchInDivider.setVisibility(View.VISIBLE);
        } else {
            holder.viewSearchInDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
