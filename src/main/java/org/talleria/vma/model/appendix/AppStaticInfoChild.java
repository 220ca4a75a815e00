/*
 * A list row for one AppStaticInfo entry in a FlexibleAdapter that can sit under a header and can
 * be dragged. Binding sets the title, chooses an arrow glyph from the entry's children, its id and
 * whether the row is expanded, shows an optional icon decoded from the app's assets, and applies
 * the current theme colors. Equality and change notification both depend only on the wrapped
 * AppStaticInfo, so the adapter treats two rows for equal entries as the same item.
 */
package org.talleria.vma.model.appendix;

import android.animation.Animator;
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

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.talleria.vachanamrut.R;

public class AppStaticInfoChild extends AbstractFlexibleItem implements ISectionable {
  private final AppStaticInfo appStaticInfo;
  private IHeader expandableParent;
  /**
   * Read once per item; the palette itself is fetched again on every bind, so a theme change shows
   * up when rows are rebound.
   */
  private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

  public AppStaticInfoChild(AppStaticInfo appStaticInfo) {
    this.appStaticInfo = appStaticInfo;
    setDraggable(true);
  }

  public AppStaticInfo getAppStaticInfo() {
    return appStaticInfo;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Compares only the wrapped entry, and hashCode matches that, so equal entries count as
    // duplicates when the adapter diffs its data.
    if (o == null || getClass() != o.getClass()) return false;

    AppStaticInfoChild that = (AppStaticInfoChild) o;

    return appStaticInfo.equals(that.appStaticInfo);
  }

  @Override
  public int hashCode() {
    return appStaticInfo.hashCode();
  }


  @Override
  public IHeader getHeader() {
    return expandableParent;
  }

  @Override
  public void setHeader(IHeader expandableParent) {
    this.expandableParent = expandableParent;
  }

  @Override
  public boolean shouldNotifyChange(IFlexible newItem) {
    // Assumes the new item is also an AppStaticInfoChild; returns true only when the wrapped
    // entries differ.
    AppStaticInfoChild newChild = ((AppStaticInfoChild) newItem);
    return !getAppStaticInfo().equals(newChild.getAppStaticInfo());
  }

  @Override
  public int getLayoutRes() {
    return R.layout.row_app_static_info_child;
  }


  @SuppressWarnings("unchecked")
  @Override
  public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
    // Casts to the item's own ViewHolder and delegates to the typed overload.
    bindViewHolder(adapter, (ViewHolder) holder, position, list);
  }

  public ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
    return new ViewHolder(view, adapter);
  }

  public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ViewHolder holder, int position,
      List list) {
    ColorPalette themeModel = themeManager.getThemeModel();
    holder.tvAppStaticInfoChild.setText(appStaticInfo.title);
    // With no children and an id of -1 the arrow is hidden. With no children and any other id it
    // points right. With children it points up while the row is expanded and down otherwise.
    if (appStaticInfo.childAppStaticInfoList.isEmpty() && appStaticInfo.appStaticInfoId == -1) {
      holder.tvArrow.setVisibility(View.GONE);
    } else {
      holder.tvArrow.setVisibility(View.VISIBLE);
      if (appStaticInfo.childAppStaticInfoList.isEmpty()) {
        holder.tvArrow.setText(
            holder.itemView.getContext().getString(R.string.icon_arrow_right)
        );
      } else if (adapter.isExpanded(position)) {
        holder.tvArrow.setText(
            holder.itemView.getContext().getString(R.string.icon_info_arrow_up)
        );
      } else {
        holder.tvArrow.setText(
            holder.itemView.getContext().getString(R.string.icon_info_arrow_down)
        );
      }
    }

    // Visibility is set on every branch because recycled holders keep whatever state the previous
    // row left on them.
    if (TextUtils.isEmpty(appStaticInfo.imageName))
    {
        holder.ivStaticInfoIcon.setVisibility(View.GONE);
        //hide imageview
    } else {
        Bitmap bm = loadAssetBitmap(holder.itemView.getContext(), appStaticInfo.imageName);
        // Covers both an asset that cannot be opened and one that BitmapFactory cannot decode,
        // since each gives null.
        if (bm == null)
        {
            holder.ivStaticInfoIcon.setVisibility(View.GONE);
        }
        else
        {
            holder.ivStaticInfoIcon.setVisibility(View.VISIBLE);
            holder.ivStaticInfoIcon.setImageBitmap(bm);
        }
    }
    applyThemeColors(holder, themeModel);
  }

  private void applyThemeColors(ViewHolder holder, ColorPalette themeModel) {
    // Color.parseColor throws IllegalArgumentException if a theme color string cannot be parsed.
    holder.llParentAppStaticInfo.setBackgroundColor(Color.parseColor(themeModel.getListVerseBackgroundColor()));
    holder.tvAppStaticInfoChild.setTextColor(Color.parseColor(themeModel.getListVerseTitleColor()));
    holder.viewAppStaticInfoChild.setBackgroundColor(Color.parseColor(themeModel.getListSeparatorColor()));
  }

  static final class ViewHolder extends FlexibleViewHolder {
    @BindView(R.id.ll_parent_app_static_info)
    CustomLinearLayout llParentAppStaticInfo;

    @BindView(R.id.tv_app_static_info_child)
    CustomTextView tvAppStaticInfoChild;

    @BindView(R.id.view_app_static_info_child)
    CustomView viewAppStaticInfoChild;

    @BindView(R.id.tv_arrow)
    CustomTextView tvArrow;

    @BindView(R.id.iv_static_info_icon)
    CircleImageView ivStaticInfoIcon;

    public ViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
      super(view, adapter);
      ButterKnife.bind(this, view);
    }

    @Override
    public void scrollAnimators(List<Animator> list, int i, boolean b) {
    }
  }

  @Override
  public String toString() {
    return "AppStaticInfoChild[" + super.toString() + "]";
  }

  /**
   * Returns null when the named asset is missing or cannot be read; otherwise it returns whatever
   * decodeStream produces, which is null for data that is not an image.
   */
  public Bitmap loadAssetBitmap(Context context, String name) {
      AssetManager assetManager = context.getAssets();
      Bitmap bitmap = null;
      InputStream is = null;
      try {
          is = assetManager.open(name);
      }
      catch (FileNotFoundException e)
      {
          return null;
      } catch (IOException e) {
        return null;
    }
      bitmap = BitmapFactory.decodeStream(is);
      return bitmap;
  }
}
