/*
 * Shows a verse's info entries in a ViewPager, one tab for each info type. newInstance puts the
 * verse and a view height in the arguments. onActivityCreated sets up the ReaderActivity toolbar,
 * reads the arguments and builds the tabs from the verse's JSON, then notifies the callback. Types
 * are added in the fixed order h, s, p, n, m, each with a page of its matching entries and its
 * translated title. The three ActionFragment overrides reapply styles on every page.
 */
package org.talleria.vma.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.library.General;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.VInfoModel;
import com.library.ui.language.KeyValue;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTabLayout;
import com.library.ui.widget.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.adapter.FragmentTitlePagerAdapter;
import org.talleria.vma.utils.Callback;

public class InfoFragment extends ActionFragment {
  Unbinder binding;
  @BindView(R.id.tv_single_tab) public CustomTextView tvSingleTab;
  @BindView(R.id.ll_info) public CustomLinearLayout llInfo;
  @BindView(R.id.tab_info_section) public CustomTabLayout tabInfoSection;
  @BindView(R.id.pager_info_tab_section) public ViewPager pagerInfoTabSection;
  @BindView(R.id.view_info) View viewInfo;
  /**
   * Notified once onActivityCreated has applied the arguments, and cleared in onDestroyView.
   */
  private Callback<InfoFragment> listener;
  /**
   * Stays null until showVerseInfo builds the tabs, which happens only when the verse has typed
   * info entries and info types are known.
   */
  private FragmentTitlePagerAdapter pagerAdapter;

  /**
   * viewHeight becomes the height of the info view; it is read from the ViewHeight key in
   * initFromArguments.
   */
  public static InfoFragment newInstance(Verses verse, int viewHeight) {
    Bundle args = new Bundle();
    args.putParcelable("verseData", verse);
    args.putInt("ViewHeight", viewHeight);
    InfoFragment fragment = new InfoFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_info, container, false);
    binding = ButterKnife.bind(this, view);

    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A hardware layer lets the info layout be drawn from a cached texture during animations.
    llInfo.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    initFromArguments();

    // call back this fragment
    if (listener != null) {
      listener.onResult(this);
    }
  }

  public void initFromArguments() {
    ((ReaderActivity) getActivity()).ivNavigationMenu.setText(getString(R.string.icon_close));
    ((ReaderActivity) getActivity()).ivNavigationSearch.setVisibility(View.INVISIBLE);
    // Without a verseData argument, no tabs are built and the view height stays unchanged,
    // although the toolbar has already been changed.
    if (getArguments() != null && getArguments().containsKey("verseData")) {
      Verses verse = getArguments().getParcelable("verseData");

      showVerseInfo(verse);

      if (getArguments().containsKey("ViewHeight")) {
        // adjust the height
        int height = getArguments().getInt("ViewHeight");

        viewInfo.getLayoutParams().height = height;
      }
    }
  }

  public void showVerseInfo(Verses verse) {
    // check if vInfo is not empty.
    if (TextUtils.isEmpty(verse.vInfoJson)) {
      return;
    }

    LinkedHashMap<Object, String> hashMapHeader = new LinkedHashMap<>();

    TypeToken<List<VInfoModel>> typeToken = new TypeToken<List<VInfoModel>>() {
    };

    List<VInfoModel> infoModels = gson.fromJson(verse.vInfoJson, typeToken.getType());

    // Sorting by S makes the entries in each tab appear in ascending S order. The sort is stable,
    // so entries with equal S keep their JSON order.
    Collections.sort(infoModels, (vInfoModel, t1) -> vInfoModel.getS() - t1.getS());

    List<KeyValue> verseInfoTypes = translationHelper.getContentConstant().getVerseInfoTypes();

    if (!infoModels.isEmpty()) {
      for (VInfoModel model : infoModels) {
        // Entries with an empty or null type are left out, so they never count as a present type.
        if (!TextUtils.isEmpty(model.getT())) {
          hashMapHeader.put(model.getI(), model.getT());
        }
      }
    }

    // check if we have data to show
    if (hashMapHeader.isEmpty()) {
      return;
    }
    if (verseInfoTypes.isEmpty()) {
      return;
    }
    // These lists run in parallel. Each present type adds one page, and one title for each info
    // type whose key matches it.
    List fragments = new ArrayList();
    List titles = new ArrayList();

    // The presence check is exact, but the filter below ignores case. For example, if entries have
    // types "h" and "H", the tab appears and holds both; if only "H" is present, there is no tab.
    if (hashMapHeader.values().contains("h")) {
      ArrayList<VInfoModel> finalModels = new ArrayList<>();
      for (VInfoModel model : infoModels) {
        // Inside the per-type filters a model with no type simply matches no tab.
        if ("h".equalsIgnoreCase(model.getT())) {
          finalModels.add(model);
        }
      }
      fragments.add(InfoSubFragment.newInstance(finalModels));

      for (KeyValue item : verseInfoTypes) {
        if (item.getKey().equals("h")) {
          titles.add(translationHelper.getTranslation(item.getValue()));
        }
      }
    }

    if (hashMapHeader.values().contains("s")) {
      ArrayList<VInfoModel> finalModels = new ArrayList<>();
      for (VInfoModel model : infoModels) {
        if ("s".equalsIgnoreCase(model.getT())) {
          finalModels.add(model);
        }
      }

      fragments.add(InfoSubFragment.newInstance(finalModels));

      for (KeyValue item : verseInfoTypes) {

        if (item.getKey().equals("s")) {
          titles.add(translationHelper.getTranslation(item.getValue()));
        }
      }
    }

    if (hashMapHeader.values().contains("p")) {
      ArrayList<VInfoModel> finalModels = new ArrayList<>();
      for (VInfoModel model : infoModels) {
        if ("p".equalsIgnoreCase(model.getT())) {
          finalModels.add(model);
        }
      }

      fragments.add(InfoSubFragment.newInstance(finalModels));

      for (KeyValue item : verseInfoTypes) {

        if (item.getKey().equals("p")) {
          titles.add(translationHelper.getTranslation(item.getValue()));
        }
      }
    }

    if (hashMapHeader.values().contains("n")) {
      ArrayList<VInfoModel> finalModels = new ArrayList<>();
      for (VInfoModel model : infoModels) {
        if ("n".equalsIgnoreCase(model.getT())) {
          finalModels.add(model);
        }
      }

      fragments.add(InfoSubFragment.newInstance(finalModels));

      for (KeyValue item : verseInfoTypes) {

        if (item.getKey().equals("n")) {
          titles.add(translationHelper.getTranslation(item.getValue()));
        }
      }
    }

    if (hashMapHeader.values().contains("m")) {
      ArrayList<VInfoModel> finalModels = new ArrayList<>();
      for (VInfoModel model : infoModels) {
        if ("m".equalsIgnoreCase(model.getT())) {
          finalModels.add(model);
        }
      }

      fragments.add(InfoSubFragment.newInstance(finalModels));

      for (KeyValue item : verseInfoTypes) {

        if (item.getKey().equals("m")) {
          titles.add(translationHelper.getTranslation(item.getValue()));
        }
      }
    }

    // With one page the tab indicator is hidden, so one tab does not look like a choice.
    if (fragments.size() == 1) {
      tabInfoSection.setSelectedTabIndicatorHeight(0);
    }
    // The child fragment manager ties the pages' lifecycle to this fragment, not to the activity.
    pagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, titles);
    pagerInfoTabSection.setAdapter(pagerAdapter);

    // The tab labels come from the adapter's titles, in page order.
    tabInfoSection.setupWithViewPager(pagerInfoTabSection);
  }

  @Override public void onDestroyView() {
    // The listener is cleared before the view is torn down, so it cannot be called with a dying
    // fragment.
    listener = null;
    super.onDestroyView();
    binding.unbind();
  }

  /**
   * These overrides use the pagerAdapter built by showVerseInfo; for a verse with no info it
   * is null and they do nothing.
   */
  @Override public void reloadContent() {
    if (pagerAdapter == null) {
      return;
    }
    for (int i = 0; i < pagerAdapter.getCount(); i++) {
      Fragment fragment = pagerAdapter.getItem(i);
      if (fragment instanceof InfoSubFragment) {
        ((InfoSubFragment) fragment).applyStyles(true);
      }
    }
  }

  /**
   * Does the same as reloadContent: styles are reapplied with true on every info page.
   */
  @Override public void showEmptyState() {
    if (pagerAdapter == null) {
      return;
    }
    for (int i = 0; i < pagerAdapter.getCount(); i++) {
      Fragment fragment = pagerAdapter.getItem(i);
      if (fragment instanceof InfoSubFragment) {
        ((InfoSubFragment) fragment).applyStyles(true);
      }
    }
  }

  /**
   * Does the same as reloadContent; a change of selection restyles every page.
   */
  @Override public void onSelectionChanged() {
    if (pagerAdapter == null) {
      return;
    }
    for (int i = 0; i < pagerAdapter.getCount(); i++) {
      Fragment fragment = pagerAdapter.getItem(i);
      if (fragment instanceof InfoSubFragment) {
        ((InfoSubFragment) fragment).applyStyles(true);
      }
    }
  }
}
