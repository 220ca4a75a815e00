/*
 * Shows a RecyclerView list of note or highlight entries, each a StringPair whose first string is
 * the title and whose second is HTML loaded into the text view. Binding wires the more button to
 * blur the activity content, toggle the row's blur overlay and, 100 ms later, expand the row's
 * floating actions menu. Collapsing the menu toggles the overlay again after 150 ms. That delay
 * runs on the adapter's shared handler, whose pending callbacks are dropped when the adapter is
 * detached. The divider view is hidden on the last row only.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.ui.base.BaseActivity;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomRelativeLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import eightbitlab.com.blurview.BlurView;

import java.util.List;

import org.talleria.vachanamrut.R;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import org.talleria.vma.model.reader.StringPair;
import org.talleria.vma.utils.JustifiedTextView;

public class NotesHighlightsInReaderAdapter extends RecyclerView.Adapter<NotesHighlightsInReaderAdapter.ViewHolder> {
    final List<StringPair> items;
    final Context context;
    /**
     * A single handler is shared by every row's collapse listener, so onDetachedFromRecyclerView
     * can cancel all their pending overlay toggles in one call.
     */
    private final Handler handler = new Handler();

    public NotesHighlightsInReaderAdapter(Context context, List<StringPair> itemList) {
        this.context = context;
        this.items = itemList;
    }

    @Override
    public NotesHighlightsInReaderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(NotesHighlightsInReaderAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_notes_highlights_reader, null);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        // JavaScript is enabled before the load below so the setting applies to the HTML about to
        // be rendered, including in recycled holders.
        holder.tvSelectedText.getSettings().setJavaScriptEnabled(true);
        holder.tvTitle.setText(items.get(position).getFirst());
        // With a null base URL, the pair's second string is rendered as HTML with UTF-8 encoding.
        holder.tvSelectedText.loadDataWithBaseURL(null, items.get(position).getSecond(), "text/html", "utf-8", null);
        holder.ivMore.setOnClickListener(view -> {
            // Blur the activity content behind the menu, then open the menu
            ViewGroup rootView = (ViewGroup) ((BaseActivity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            holder.topBlurView.setupWith(rootView).setBlurRadius(50);
            // This toggles rather than shows: a second press on more hides the overlay, while the
            // menu is still asked to expand each time.
            if(holder.rlBlurView.getVisibility() == View.VISIBLE) {
                holder.rlBlurView.setVisibility(View.GONE);
            } else {
                holder.rlBlurView.setVisibility(View.VISIBLE);
            }
            // The menu expands 100 ms after the overlay changes. This callback is posted on a new
            // Handler, not the shared field, so detaching does not cancel it.
            new Handler().postDelayed(() -> {
                holder.famNotesHighlights.expand();
            }, 100);
        });
        holder.famNotesHighlights.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuCollapsed() {
                // Collapsing toggles the overlay 150 ms later. If the more button turned the
                // overlay on, this hides it, but the toggle flips whatever state it finds at that
                // moment.
                handler.postDelayed(()-> {
                    if(holder.rlBlurView.getVisibility() == View.VISIBLE) {
                        holder.rlBlurView.setVisibility(View.GONE);
                    } else {
                        holder.rlBlurView.setVisibility(View.VISIBLE);
                    }
                }, 150);
            }

            @Override
            public void onMenuExpanded() {

            }
        });
        // The divider is hidden only for the last position. For example, with 3 items, position 2
        // hides it while positions 0 and 1 show it. Both branches set visibility because holders
        // are reused.
        if(position == (items.size() - 1)) {
            holder.viewNotes.setVisibility(View.GONE);
        } else {
            holder.viewNotes.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        CustomTextView tvTitle;
        @BindView(R.id.iv_more)
        CustomTextView ivMore;
        @BindView(R.id.tv_selected_text)
        JustifiedTextView tvSelectedText;
        @BindView(R.id.ll_parent_explanations)
        CustomLinearLayout llParentExplanations;
        @BindView(R.id.view_notes)
        CustomView viewNotes;
        @BindView(R.id.rl_blur_view)
        CustomRelativeLayout rlBlurView;
        @BindView(R.id.fam_notes_highlights)
        FloatingActionsMenu famNotesHighlights;
        @BindView(R.id.topBlurView)
        BlurView topBlurView;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@android.support.annotation.NonNull RecyclerView recyclerView) {
        // Passing null removes every pending callback and message on the handler, which includes
        // any queued overlay toggle.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
