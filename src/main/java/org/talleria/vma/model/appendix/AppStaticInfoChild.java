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

import eu.davidea.a.c.a_2;
import eu.davidea.a.c.d;
import eu.davidea.a.c.e;
import eu.davidea.a.c.f;
import eu.davidea.b.c;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.talleria.vachanamrut.R;

/**
 * List row for an AppStaticInfo entry, shown under an expandable parent. Equality and hash depend
 * only on the wrapped entry.
 */
public class AppStaticInfoChild extends a_2 implements f {
  private final AppStaticInfo appStaticInfo;
  private e expandableParent;
  private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

  public AppStaticInfoChild(AppStaticInfo appStaticInfo) {
    this.appStaticInfo = appStaticInfo;
    c(true);
  }

  public AppStaticInfo getAppStaticInfo() {
    return appStaticInfo;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    AppStaticInfoChild that = (AppStaticInfoChild) o;

    return appStaticInfo.equals(that.appStaticInfo);
  }

  @Override
  public int hashCode() {
    return appStaticInfo.hashCode();
  }


  @Override
  public e h() {
    return expandableParent;
  }

  @Override
  public void a(e expandableParent) {
    this.expandableParent = expandableParent;
  }

  @Override
  public boolean a(d newItem) {
    AppStaticInfoChild newChild = ((AppStaticInfoChild) newItem);
    // Returns true when the new item wraps a different entry.
    return !getAppStaticInfo().equals(newChild.getAppStaticInfo());
  }

  @Override
  public int g() {
    return R.layout.row_app_static_info_child;
  }

  @Override
  public RecyclerView.ViewHolder a(View view, eu.davidea.a.b_2 adapter) {
    return createViewHolder(view, adapter);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void a(eu.davidea.a.b_2 adapter, RecyclerView.ViewHolder holder, int position, List list) {
    bindViewHolder(adapter, (ViewHolder) holder, position, list);
  }

  public ViewHolder createViewHolder(View view, eu.davidea.a.b_2 adapter) {
    return new ViewHolder(view, adapter);
  }

  public void bindViewHolder(eu.davidea.a.b_2 adapter, ViewHolder holder, int position,
      List list) {
    ColorPalette themeModel = themeManager.getThemeModel();
    holder.tvAppStaticInfoChild.setText(appStaticInfo.title);
    // The arrow is hidden only for a leaf entry whose id is -1. A leaf with another id shows a
    // right arrow; an entry with children shows up or down by its expanded state.
    if (appStaticInfo.childAppStaticInfoList.isEmpty() && appStaticInfo.appStaticInfoId == -1) {
      holder.tvArrow.setVisibility(View.GONE);
    } else {
      holder.tvArrow.setVisibility(View.VISIBLE);
      if (appStaticInfo.childAppStaticInfoList.isEmpty()) {
        holder.tvArrow.setText(
            holder.itemView.getContext().getString(R.string.icon_arrow_right)
        );
      } else if (adapter.j(position)) {
        holder.tvArrow.setText(
            holder.itemView.getContext().getString(R.string.icon_info_arrow_up)
        );
      } else {
        holder.tvArrow.setText(
            holder.itemView.getContext().getString(R.string.icon_info_arrow_down)
        );
      }
    }

    // No image name means no icon.
    if (TextUtils.isEmpty(appStaticInfo.imageName))
    {
        holder.ivStaticInfoIcon.setVisibility(View.GONE);
        //hide imageview
    } else {
        Bitmap bm = loadAssetBitmap(holder.itemView.getContext(), appStaticInfo.imageName);
        // The icon is also hidden when the asset cannot be opened or decoded.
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
    // Theme colors are reapplied on every bind, so a recycled row picks up the current theme.
    holder.llParentAppStaticInfo.setBackgroundColor(Color.parseColor(themeModel.getListVerseBackgroundColor()));
    holder.tvAppStaticInfoChild.setTextColor(Color.parseColor(themeModel.getListVerseTitleColor()));
    holder.viewAppStaticInfoChild.setBackgroundColor(Color.parseColor(themeModel.getListSeparatorColor()));
  }

  static final class ViewHolder extends c {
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

    public ViewHolder(View view, eu.davidea.a.b_2 adapter) {
      super(view, adapter);
      ButterKnife.bind(this, view);
    }

    /**
     * Left empty, so this row adds no item animations.
     */
    @Override
    public void a(List<Animator> list, int i, boolean b) {
    }
  }

  @Override
  public String toString() {
    return "AppStaticInfoChild[" + super.toString() + "]";
  }

  /**
   * Returns null when the asset is missing or cannot be opened. The opened stream is not closed
   * here.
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
