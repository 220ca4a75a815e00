/*
 * Drives the reader's information screen under Robolectric and checks four things: the tab titles,
 * the script that fills the Background page, the full-screen picture dialog, and that the Info
 * button is hidden on a verse without information. The shadowed WebView loads nothing, so the test
 * waits for the template URL and then fires onPageFinished itself to make the fragment send its
 * formatting script.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.talleria.vma.activity.ReaderActivityTest.click;
import static org.talleria.vma.activity.ReaderActivityTest.openFromSections;
import static org.talleria.vma.activity.ReaderActivityTest.readerFragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.ReaderActivity;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    @Test
    public void showsOneTabPerInfoTypeWithItsTextsAndPictures() {
        ReaderActivity reader = openFromSections(1, 1);

        click(reader.findViewById(R.id.ll_info_tab));
        // The info screen replaces the reader's content in frame_reader, so the fragment is read
        // from that container.
        InfoFragment info = (InfoFragment) reader.getSupportFragmentManager().findFragmentById(R.id.frame_reader);
        assertEquals(2, info.tabInfoSection.getTabCount());
        assertEquals("Background", info.tabInfoSection.getTabAt(0).getText());
        assertEquals("Meanings", info.tabInfoSection.getTabAt(1).getText());

        // The first child fragment is the Background tab's page.
        Fragment background = info.getChildFragmentManager().getFragments().get(0);
        WebView page = background.getView().findViewById(R.id.rv_info);
        // Waiting for the template URL ensures the sub-fragment has begun loading before the
        // page-finished callback is faked; otherwise the next call would run too early.
        TestApp.await(() -> "file:///android_asset/HTMLTemplate.html".equals(shadowOf(page).getLastLoadedUrl()));
        // Finishing the page by hand makes the fragment load its javascript:formatInfo call, which
        // then becomes the last loaded URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/HTMLTemplate.html");
        String script = shadowOf(page).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:formatInfo('\\n<img src=\"images/picture.png\" style=\"max-width:100%;\" "
                + "onclick=\"imageClicked(&#39;images/picture.png&#39;)\" />\\n<p>The morning talks were given at sunrise"));

        // The picture tapped in the page opens full screen.
        ((InfoSubFragment.WebViewJavaScriptInterface) shadowOf(page).getJavascriptInterface("imageClick"))
                .imageClickCallback("images/picture.png");
        // The image callback must show a dialog holding iv_full_image.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_full_image) != null);
        ShadowDialog.getLatestDialog().dismiss();

        // Back to the verse; the next one has no information and no Info button.
        reader.onBackPressed();
        // Idling lets the back navigation's fragment transaction complete before the reader moves
        // on.
        TestApp.idle();
        readerFragment(reader).goToNextVerse();
        assertEquals(View.GONE, reader.findViewById(R.id.ll_info_tab).getVisibility());
    }
}
