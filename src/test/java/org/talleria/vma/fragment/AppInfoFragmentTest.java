/*
 * Follows the app info list into its details screen. An article page loads the HTML template, then
 * receives its content through a formatInfo script. An image in that article opens a full-size
 * dialog through the page's JavaScript interface, and a link entry loads its web address directly.
 * The intent started from the list is replayed into a newly built ApplicationInfoDetailsActivity.
 * page reaches each pager page's WebView through its fragment.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.github.chrisbanes.photoview.PhotoView;
import com.library.keys.DrawerItem;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.ApplicationInfoDetailsActivity;
import org.talleria.vma.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class AppInfoFragmentTest {

    @Test
    public void anArticleOpensInTheTemplateItsImageFullSizeAndALinkArticleAsItsPage() throws Exception {
        HomeActivity home = TestApp.home();
        home.navigateTo(DrawerItem.APP_INFO.value(), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = home.findViewById(R.id.recycler_app_info_option_list);
        // A fixed layout of 480×800 makes the RecyclerView create view holders. Without it,
        // findViewHolderForAdapterPosition has nothing to return for the click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent details = shadowOf(home).getNextStartedActivity();
        ApplicationInfoDetailsActivity activity = Robolectric.buildActivity(ApplicationInfoDetailsActivity.class, details).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager_app_info);
        // The details pager opens at the position that was clicked in the list, 1.
        assertEquals(1, pager.getCurrentItem());

        WebView article = page(pager, 1);
        ShadowWebView web = shadowOf(article);
        assertEquals("file:///android_asset/HTMLTemplate.html", web.getLastLoadedUrl());
        // The finish callback is fired by hand. Its answer is a javascript: URL, so
        // getLastLoadedUrl now returns the formatting script rather than the template.
        web.getWebViewClient().onPageFinished(article, web.getLastLoadedUrl());
        String script = web.getLastLoadedUrl();
        // The image path inside the onclick attribute is quoted with &#39; entities, and the
        // script checks it in that form.
        assertTrue(script, script.startsWith("javascript:formatInfo('<p class=\"normal\"><p>Open the list")
                && script.contains("onclick=\"imageClicked(&#39;images/picture.png&#39;)\""));

        // Half a second of main-looper time lets the page register its JavaScript interfaces
        // before "imageClick" is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Object images = web.getJavascriptInterface("imageClick");
        // The interface is called by reflection with the same path the onclick carries, as the
        // page script would call it.
        images.getClass().getMethod("imageClickCallback", String.class).invoke(images, "images/picture.png");
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertNotNull(((PhotoView) full.findViewById(R.id.iv_full_image)).getDrawable());

        // The page at position 2 loads its web address instead of the template.
        assertEquals("https://www.example.org/app", shadowOf(page(pager, 2)).getLastLoadedUrl());
    }

    private static WebView page(ViewPager pager, int position) {
        // getItem returns the pager's fragment for that position. Its view, where the WebView is
        // looked up, has to exist already.
        ApplicationInfoDetailsFragment fragment = (ApplicationInfoDetailsFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        return fragment.getView().findViewById(R.id.web_info_text);
    }
}
