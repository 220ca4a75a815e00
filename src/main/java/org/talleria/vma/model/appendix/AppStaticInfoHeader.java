package org.talleria.vma.model.appendix;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.AppStaticInfo;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CircleImageView;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import eu.davidea.a.c.a_2;
import eu.davidea.a.c.b_2;
import eu.davidea.a.c.d;
import eu.davidea.a.c.e;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;

public class AppStaticInfoHeader extends a_2
        implements b_2, e {

    private final ThemeManager themeManager;
    private final AppStaticInfo appStaticInfo;
    private List<d> subItems;
    private boolean expanded;

    public AppStaticInfoHeader(AppStaticInfo appStaticInfo) {
        super();
        this.themeManager = General.getInstance().getAppComponent().provideThemeManager();
        this.expanded = false;
        this.appStaticInfo = appStaticInfo;

        c(true);
        a(false);
        d(false);
        b(false);
    }

    public AppStaticInfo getAppStaticInfo() {
        return appStaticInfo;
    }

    /*---------------------*/
    /* EXPANDABLE METHODS */
    /*--------------------*/

    @Override
    public boolean h() {
        return expanded;
    }

    @Override
    public void d(boolean expanded) {
        this.expanded = expanded;
    }

    /*---------------------------*/
    /* SUBITEMS OPERATION BELOW */
    /*---------------------------*/

    @Override
    public List<d> j() {
        return subItems;
    }

    public void addSubItem(d subItem) {
        if (subItems == null) subItems = new ArrayList<>();
        this.subItems.add(subItem);
    }

    /*-----------------*/
    /* EQUALS & HASH  */
    /*---------------*/
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppStaticInfoHeader that = (AppStaticInfoHeader) o;
        return appStaticInfo.equals(that.appStaticInfo);
    }

    @Override
    public int hashCode() {
        return appStaticInfo.hashCode();
    }

    /*-------------*/
    /* VIEW HOLDER */
    /*-------------*/

    @Override
    public RecyclerView.ViewHolder a(View view, eu.davidea.a.b_2 adapter) {
        return createViewHolder(view, adapter);
    }

    @Override
    public void a(eu.davidea.a.b_2 adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (ViewHolder) holder, position, payloads);
    }

    public ViewHolder createViewHolder(View view, eu.davidea.a.b_2 adapter) {
        return new ViewHolder(view, adapter, true);
    }

    public void bindViewHolder(eu.davidea.a.b_2 adapter, ViewHolder holder, int position, List payloads) {
        ColorPalette colorPalette = themeManager.getThemeModel();

        holder.tvAppStaticInfoHeaderTitle.setText(appStaticInfo.title);

        /*---------------------*/
        /* SUB TITLE OPERATION */
        /*---------------------*/

        if (TextUtils.isEmpty(appStaticInfo.inlineText)) {
            holder.tvAppStaticInfoSubTitle.setVisibility(View.GONE);
        } else {
            holder.tvAppStaticInfoSubTitle.setVisibility(View.VISIBLE);
            holder.tvAppStaticInfoSubTitle.setText(appStaticInfo.inlineText);
        }

        /*------------------------------------*/
        /* TOGGLE ARROW FOR EXPANDABLE HEADER */
        /*------------------------------------*/

        if (appStaticInfo.childAppStaticInfoList.isEmpty() && appStaticInfo.appStaticInfoId == -1) {
            holder.tvArrow.setVisibility(View.GONE);
        } else {
            holder.tvArrow.setVisibility(View.VISIBLE);

            if (appStaticInfo.childAppStaticInfoList.isEmpty()) {
                holder.tvArrow.setText(holder.itemView.getContext().getString(R.string.icon_arrow_right));
            } else {
                if (adapter.j(position)) {
                    holder.tvArrow.setText(holder.itemView.getContext().getString(R.string.icon_info_arrow_up));
                } else {
                    holder.tvArrow.setText(holder.itemView.getContext().getString(R.string.icon_info_arrow_down));
                }
            }
        }

        /*---------------*/
        /* IMAGE RELATED */
        /*---------------*/

        if (TextUtils.isEmpty(appStaticInfo.imageName)) {
            holder.ivStaticInfoIcon.setVisibility(View.GONE);
        } else {
            Bitmap bitmap = loadBitmap(holder.itemView.getContext(), appStaticInfo.imageName);
            if (bitmap == null) {
                holder.ivStaticInfoIcon.setVisibility(View.GONE);
            } else {
                holder.ivStaticInfoIcon.setVisibility(View.VISIBLE);
                holder.ivStaticInfoIcon.setImageBitmap(bitmap);
            }
        }

        /*---------------*/
        /* THEME RELATED */
        /*---------------*/

        applyThemeColors(adapter, holder, colorPalette, holder.getAdapterPosition());
    }

    private void applyThemeColors(eu.davidea.a.b_2 adapter, ViewHolder holder, ColorPalette colorPalette, int position) {

        /*--------------------------*/
        /* PARENT LAYOUT BACKGROUND */
        /*--------------------------*/

        if (adapter.j(position)) {
            holder.llParentAppStaticInfoHeader.setBackgroundColor(Color.parseColor(colorPalette.getListChapterActiveBackgroundColor()));
        } else {
            holder.llParentAppStaticInfoHeader.setBackgroundColor(Color.parseColor(colorPalette.getListChapterBackgroundColor()));
        }

        /*----------------------------*/
        /* STATIC TEXT VIEW TEXT COLOR*/
        /*----------------------------*/

        holder.tvAppStaticInfoHeaderTitle.setTextColor(Color.parseColor(colorPalette.getListChapterTitleColor()));

        /*---------------------*/
        /* VIEW DIVIDER BACKGROUND COLOR */
        /*--------------------*/

        holder.viewAppStaticInfoHeader.setBackgroundColor(Color.parseColor(colorPalette.getListSeparatorColor()));
    }

    @Override
    public String toString() {
        return "AppStaticInfoHeader[" + super.toString() + "//SubItems" + subItems + "]";
    }

    public Bitmap loadBitmap(Context context, String imageName) {
        AssetManager am = context.getAssets();
        InputStream is;
        try {
            is = am.open(imageName);
            return BitmapFactory.decodeStream(is);
        } catch (final FileNotFoundException ex) {
        } catch (final IOException ex) {
        }
        return null;
    }

    @Override
    public int g() {
        return R.layout.row_app_static_info_header;
    }

    @Override
    public int i() {
        return 0;
    }

    class ViewHolder extends eu.davidea.b.b_2 {
        @BindView(R.id.tv_app_static_info)
        CustomTextView tvAppStaticInfoHeaderTitle;
        @BindView(R.id.tv_app_static_info_sub_title)
        CustomTextView tvAppStaticInfoSubTitle;
        @BindView(R.id.ll_parent_app_static_info)
        CustomLinearLayout llParentAppStaticInfoHeader;
        @BindView(R.id.view_app_static_info_header)
        CustomView viewAppStaticInfoHeader;
        @BindView(R.id.tv_arrow)
        CustomTextView tvArrow;
        @BindView(R.id.iv_static_info_icon)
        CircleImageView ivStaticInfoIcon;

        public ViewHolder(View view, eu.davidea.a.b_2 adapter, boolean stickyHeader) {
            super(view, adapter, stickyHeader);
            ButterKnife.bind(this, view);
        }

        @Override
        protected boolean h() {
            return true;
        }

        @Override
        protected boolean j() {
            return true;
        }

        @Override
        protected boolean k() {
            return true;
        }

        @Override
        public float n() {
            return 5f;
        }
    }
}
