/*
 * Lists Languages as menu rows showing each language name, with a check marker on the row whose
 * langID equals the static selectedLanguageId and a divider under all rows but the last.
 * onCreateViewHolder inflates row_search_language_menu_item, and each bind sets a click listener
 * that hands the tapped language to the ItemClickListener. The selected id is kept outside any
 * instance, so it has to be set before rows are bound and the rows rebound after it changes.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.db.table.content.Languages;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SearchLanguageAdapter extends RecyclerView.Adapter<SearchLanguageAdapter.SearchLanguageItemViewHolder> {

    private final Context context;
    private final List<Languages> languages;
    private final ItemClickListener<Languages> listener;
    /**
     * Shared by every instance and read on each bind; defaults to 0, so no row is checked unless
     * some language has id 0.
     */
    public static int selectedLanguageId;

    public SearchLanguageAdapter(Context context, List<Languages> languages, ItemClickListener<Languages> listener) {
        this.context = context;
        this.languages = languages;
        this.listener = listener;
    }

    /**
     * static view holder for recycling views thoughtfully <br/>
     * all required @link{RecyclerView} view are held in this class
     */
    static class SearchLanguageItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_search_language_title)
        CustomTextView tvSearchLanguageTitle;

        @BindView(R.id.tv_search_language_checked)
        CustomTextView tvSearchLanguageChecked;

        @BindView(R.id.view_search_language_divider)
        CustomView viewSearchLanguageDivider;

        SearchLanguageItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Passes the language's langID where the listener expects a position, so receivers get an
         * id rather than a row index.
         */
        private void setItemClickListener(final Languages language, final ItemClickListener<Languages> listener) {
            itemView.setOnClickListener(v -> listener.onItemClicked(language.langID, language));
        }
    }

    @Override
    public SearchLanguageItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(SearchLanguageItemViewHolder searchLanguageItemViewHolder, int i) {
        bindItemViewHolder(searchLanguageItemViewHolder, i);
    }

    public SearchLanguageItemViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        View inflatedLayout = LayoutInflater.from(context).inflate(R.layout.row_search_language_menu_item,
                viewGroup, false);
        return new SearchLanguageItemViewHolder(inflatedLayout);
    }

    public void bindItemViewHolder(SearchLanguageItemViewHolder holder, int i) {
        holder.setItemClickListener(languages.get(i), listener);
        holder.tvSearchLanguageTitle.setText(languages.get(i).langName);
        // Only a matching langID shows the check; GONE removes the marker's space on the other
        // rows.
        if (languages.get(i).langID == selectedLanguageId) {
            holder.tvSearchLanguageChecked.setVisibility(View.VISIBLE);
        } else {
            holder.tvSearchLanguageChecked.setVisibility(View.GONE);
        }

        // With four languages, rows 0 to 2 show a divider and row 3 does not.
        if (i != getItemCount() - 1) {
            holder.viewSearchLanguageDivider.setVisibility(View.VISIBLE);
        } else {
            holder.viewSearchLanguageDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size.
        return languages.size();
    }

}
