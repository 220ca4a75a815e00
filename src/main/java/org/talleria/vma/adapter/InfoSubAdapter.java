/*
 * Shows a list of InfoText entries, each rendered in a JustifiedTextView as HTML wrapped in a
 * shared header and footer from string resources. The class declares no constructor, and context
 * and infos are package-private fields. Both must be assigned before the RecyclerView asks for a
 * count or a row, since getItemCount, onCreateViewHolder and onBindViewHolder all read them.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.db.table.content.InfoText;
import com.library.ui.widget.CustomLinearLayout;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.utils.JustifiedTextView;

public class InfoSubAdapter extends RecyclerView.Adapter {
    Context context;
    List<InfoText> infos;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout params on the row XML's root are
        // ignored.
        View rowView = LayoutInflater.from(context).inflate(R.layout.row_info_item, null);
        return new ViewHolder(rowView);
    }

    /**
     * binding data to the respective ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfoSubAdapter.ViewHolder viewHolder = (InfoSubAdapter.ViewHolder) holder;
        // These settings are applied on each bind before setText, so they are already in place
        // when the HTML is handed over.
        viewHolder.tvVerseReader.getSettings().setJavaScriptEnabled(true);
        viewHolder.tvVerseReader.getSettings().setDefaultTextEncodingName("UTF-8");
        String explanationsHeader = context.getString(R.string.txt_explanations_html_header);
        String explanationsFooter = context.getString(R.string.txt_explanations_html_footer);
        String infoText = infos.get(position).infoText;
        // Example: header H, text T and footer F give the single string H+T+F. infoText is
        // concatenated as is, so any markup it holds becomes part of the page.
        String htmlText = explanationsHeader + infoText + explanationsFooter;
        viewHolder.tvVerseReader.setText(htmlText);

    }

    @Override
    public int getItemCount() {
        return infos.size();
    }


    /**
     * get the ViewHolder through which we can manage all the views.
     * we will initialise all the views with ids
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_verse_reader)
        JustifiedTextView tvVerseReader;
        @BindView(R.id.ll_parent_info)
        CustomLinearLayout llParentInfo;

        ViewHolder(View topicView) {
            super(topicView);
            ButterKnife.bind(this, topicView);
        }


    }

}
