/*
 * Base activity that reapplies the current color palette each time it resumes. It walks the
 * content view tree and re-themes every view that implements ThemeChangeListener, then on API 21
 * and later sets the status bar color from the same palette. It also plays a custom transition on
 * back navigation and rewrites image markers in text into HTML img tags.
 */
package org.talleria.vma.base;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.library.ui.callback.ThemeChangeListener;
import com.library.ui.palette.ColorPalette;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.talleria.vachanamrut.R;

/**
 * Base activity.
 */
public abstract class BaseActivity extends com.library.ui.base.BaseActivity {

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarTheme();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the finishing activity uses these exit and enter
        // animations.
        overridePendingTransition(R.anim.exitback, R.anim.enterback);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public final void applyStatusBarTheme() {

        final View contentView = findViewById(android.R.id.content);

        if (isViewGroup(contentView)) {
            applyTheme(((ViewGroup) contentView), themeHelper.getThemeModel());
        }

        if (Build.VERSION.SDK_INT >= 21) {
            final Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws system bar backgrounds and
            // the status bar isn't translucent, which is why the flags change first.
            // Color.parseColor throws if the palette's color string can't be parsed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(this.themeHelper.getThemeModel()
                    .getStatusBarBackgroundColor()));
        }
    }

    public final void applyTheme(final ViewGroup viewGroup, final ColorPalette colorPalette) {

        if (viewGroup == null) {
            return;
        }

        // Walks the tree depth-first. A themeable view whose theme type is empty is skipped, and a
        // view group is descended into after it is themed itself. A RecyclerView is not descended;
        // its adapter is told to rebind instead.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            final View view = viewGroup.getChildAt(i);

            if (isThemeable(view)) {
                final ThemeChangeListener themedView = ((ThemeChangeListener) view);
                final String themeName = themedView.getThemeType();
                if (!TextUtils.isEmpty(themeName)) {
                    themedView.changeTheme(themeName, colorPalette);
                }
            }

            if (isViewGroup(view)) {

                if (view instanceof RecyclerView) {
                    final RecyclerView.Adapter adapter =
                            ((RecyclerView) view).getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    applyTheme(((ViewGroup) view), colorPalette);
                }
            }
        }
    }

    public String convertImageTags(String htmlText) {

        if (htmlText == null) {return null;}

        // Create a Pattern object
        final Pattern pattern = Pattern.compile("(^|\\\\n)@(.*?)@");
        final Matcher matcher = pattern.matcher(htmlText);

        while (matcher.find()) {
            final String imageRegex = matcher.group(0);
            final String imagePath = imageRegex.split("@")[1];
            final String plainImage = "\\n<img src=\"" + imagePath + "\" style=\"max-width:100%;\" " +
                    "onclick=\"imageClicked(&#39;" + imagePath + "&#39;)\" />";
            htmlText =
                    htmlText.replace(imageRegex, plainImage);
        }

        return htmlText;
    }

    public final boolean isViewGroup(final View view) {return view instanceof ViewGroup;}

    public final boolean isThemeable(final View view) {
        return view instanceof ThemeChangeListener;
    }
}
