/*
 * Shows text as HTML inside a WebView. The text comes from a string resource named in the layout
 * attributes or from setText, with each newline turned into a <br /> tag before loading. Long
 * presses are consumed by its own listener. A text-selection action mode is started through the
 * parent with a share-menu callback in place of the caller's.
 */
package org.talleria.vma.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.talleria.vachanamrut.R;

public class JustifiedTextView extends WebView implements View.OnLongClickListener {

    private String htmlText;

    private final ActionMode.Callback actionCallback = new ShareActionCallback();

    public JustifiedTextView(Context context) {
        this(context, null, 0);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JustifiedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Serves cached content when available and uses the network only otherwise.
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        getSettings().setAppCacheEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        getSettings().setUseWideViewPort(true);
        getSettings().setEnableSmoothTransition(true);

        setLongClickable(false);
        // Setting a listener makes the view long-clickable again, so long presses reach
        // onLongClick, which consumes them.
        setOnLongClickListener(this);
        setHapticFeedbackEnabled(false);

        if (attrs != null) {
            TypedValue res = new TypedValue();
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JustifiedTextView, defStyleAttr, 0);
            if (a != null) {
                // Attribute 0 is read as a reference; the text loads only when it names a
                // resource.
                a.getValue(0, res);
                if (res.resourceId > 0 && TextUtils.isEmpty(htmlText)) {
                    htmlText = context.getString(res.resourceId);
                    htmlText = htmlText.replace("\n","<br />");
                    // Example: "a\nb" loads as <html><head></head><body>a<br />b</body></html>.
                    // The asset base URL lets relative references resolve against the app's
                    // assets.
                    loadDataWithBaseURL("file:///android_asset/", "<html><head></head><body>" + htmlText + "</body></html>", "text/html", "UTF8", null);
                }
                a.recycle();
            }
        }
    }

    public String getText(){
        return htmlText;
    }

    public void setText(String text) {
        this.htmlText = text;
        // A null text throws NullPointerException here. getText returns this converted form, not
        // the original.
        this.htmlText = this.htmlText.replace("\n","<br />");
        // Unlike the constructor path, the text loads without an html and body wrapper.
        loadDataWithBaseURL("file:///android_asset/", htmlText, "text/html", "UTF8", null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback originalCallback) {
        final ViewParent parent = getParent();
        if (parent == null) {
            // When detached there is no parent to host the mode, so no action mode starts.
            return null;
        }

        // The callback passed in is ignored; the parent starts the mode with the share callback.
        return parent.startActionModeForChild(this, actionCallback);
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    private class ShareActionCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Fills the action mode with the share menu items.
            mode.getMenuInflater().inflate(R.menu.share_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            // The four known items return true (handled); any other id returns false.
            switch (menuItem.getItemId()) {
                case R.id.menu_item_share:
                    break;
                case R.id.menu_item_note:
                    break;
                case R.id.menu_item_highlight:
                    break;
                case R.id.menu_item_color:
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Focus is cleared when the selection mode ends.
            clearFocus();
        }
    };

}
