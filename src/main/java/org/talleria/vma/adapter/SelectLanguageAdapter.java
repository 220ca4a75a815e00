/*
 * Shows languages in a RecyclerView, one row_select_language row each. A mark appears on the row
 * whose position equals the static selectedIndex, and the last row has no divider.
 * onCreateViewHolder inflates rows through inflateViewHolder, and onBindViewHolder passes each row
 * to bindRow. Clicking a row sends its position and the language id, as a string, to the listener.
 * The listener is cleared when the adapter leaves its RecyclerView.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.db.table.content.Languages;
import com.library.ui.callback.ItemClickListener;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectLanguageAdapter extends RecyclerView.Adapter<SelectLanguageAdapter.ViewHolder> {
    private final Context context;
    private final List<Languages> languages;
    private ItemClickListener<String> listener;
    /**
     * Static, so every instance of this adapter shares one selected position. Nothing in this
     * class assigns it, so callers set it and must rebind rows for the mark to move. Its default
     * value of 0 marks the first row.
     */
    public static int selectedIndex;

    /**
     * ViewHolder class
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_language)
        AppCompatTextView tvLanguage;
        @BindView(R.id.iv_selected)
        AppCompatTextView ivSelected;
        @BindView(R.id.ll_parent_language)
        LinearLayout llParentLanguage;
        @BindView(R.id.view_select_lang)
        View viewSelectLang;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public SelectLanguageAdapter(Context context, List<Languages> languages, ItemClickListener<String> listener) {
        this.context = context;
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored because every row uses row_select_language. The parent supplies only
     * layout parameters, since the RecyclerView attaches the view itself.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_select_language, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindRow(holder, position);
    }

    public void bindRow(ViewHolder holder, final int position) {
        holder.tvLanguage.setText(languages.get(position).langName);
        if (selectedIndex == position) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.INVISIBLE);
        }
        // hide the divider below the last row
        if(position == languages.size()-1){
            holder.viewSelectLang.setVisibility(View.GONE);
        } else {
            holder.viewSelectLang.setVisibility(View.VISIBLE);
        }
        // With no listener, the row gets no click handler, and a reused holder keeps any handler
        // it was given in an earlier bind.
        if(listener != null){
            // For example, the row at position 2 whose langID is 7 reports (2, "7").
            holder.llParentLanguage.setOnClickListener(view -> listener.onItemClicked(position, String.valueOf(languages.get(position).langID)));
        }
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Rows bound after this skip the click handler because of the null check in bindRow.
        listener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
