package org.talleria.vma.fragment;

import com.google.gson.Gson;
import com.library.General;
import com.library.ui.base.BaseActivity;
import com.library.ui.base.BaseFragment;
import com.library.util.settings.ReaderSettings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;


/**
 * Base for content fragments; has an app BaseActivity host re-theme its views each time the
 * fragment resumes.
 */
public abstract class BaseContentFragment extends BaseFragment {
    @Override
    public void onResume() {
        super.onResume();
        notifyActivityResumed();
    }

    protected void notifyActivityResumed() {
        // The fragment may be detached, so a null activity is skipped.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof org.talleria.vma.base.BaseActivity) {
            ((org.talleria.vma.base.BaseActivity) getActivity()).applyStatusBarTheme();
        }
    }

    protected final Gson gson =
            General.getInstance().getAppComponent().provideGson();

    protected ReaderSettings getTutorialViewed2() {
        return ((BaseActivity) getActivity()).getTutorialViewed();
    }

    // Turns "@image@" markers at the start of a line into <img> tags
    public String replaceImageTags(String text) {
        Pattern pattern = Pattern.compile("(^|\\\\n)@(.*?)@");
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            String match = m.group(0);
            // The text before the first @ is either empty or the backslash-n marker, so element 1
            // is the name.
            String newText = match.split("@")[1];
            text = text.replace(
                match,
                "\\n<img src=\"" + newText + "\" style=\"max-width:100%;\" onclick=\"imageClicked(&#39;"
                    + newText
                    + "&#39;)\" />");
        }
        return text;
    }
}
