/*
 * Connects a ReaderActivity to the widgets of its layout, then later disconnects it. The
 * constructor looks up each widget by resource id, checks its class, and writes it straight into a
 * field of the activity. Eighteen of those widgets also get a debounced click listener that
 * forwards to the activity's single onViewClicked method. unbind reverses this: it nulls every
 * view field on the activity, then strips the click listeners and drops this object's own view
 * references. The constructor must finish before the activity reads any bound field, and unbind
 * may run only once per binding.
 */
package org.talleria.vma.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomButton;
import com.library.ui.widget.CustomEditText;
import com.library.ui.widget.CustomFrameLayout;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomRadioButton;
import com.library.ui.widget.CustomRelativeLayout;
import com.library.ui.widget.CustomSwitch;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomToolbar;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;
import org.talleria.vma.utils.FlipLayout;
import org.talleria.vma.utils.JustifiedTextView;

/**
 * Binding holder implementing ButterKnife's Unbinder, so the owner can keep the returned object
 * and call unbind once the views are no longer wanted.
 */
public class ReaderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set from construction until unbind clears it, and
   * its being null is the only sign that unbinding already happened.
   */
  private ReaderActivity target;

  // Views with click listeners, kept so unbind() can detach them
  private View viewIvNavigationMenu;
  private View viewIvNavigationSearch;
  private View viewIvBookmark;
  private View viewIvIncreaseFont;
  private View viewIvDecreaseFont;
  private View viewLlInfoTab;
  private View viewLlToolbarOptionOne;
  private View viewLlToolbarOptionTwo;
  private View viewLlToolbarOptionThree;
  private View viewLlToolbarOptionFour;
  private View viewBtnNotes;
  private View viewBtnExplanations;
  private View viewLlParentSheet;
  private View viewLlExplanationsList;
  private View viewViewDismissQuickSettingSlide;
  private View viewIvCloseExplanationList;
  private View viewTvClearSearch;
  private View viewBtnExplanationClose;

  /**
   * Binds every widget in one pass, searching the given source view for each id. Each lookup
   * throws IllegalStateException when the id is absent or the view has another class, naming the
   * quoted field in the message. A layout change that drops or retypes a widget therefore fails
   * here rather than at first use. Because every id is required, the layout must contain all of
   * them at once. A failure stops the pass part way, leaving earlier fields assigned and earlier
   * listeners attached.
   */
  public ReaderActivity_ViewBinding(ReaderActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable widget: it is found once, cast into the activity
    // field, stored in the matching view field, then given its listener.
    View view;
    // The description names both the field and the click method because this one id feeds two
    // bindings; the text is used only in the error message.
    view = Utils.findRequiredView(source, R.id.iv_navigation_menu, "field 'ivNavigationMenu' and method 'onViewClicked'");
    // castView checks the found view against CustomTextView and throws IllegalStateException on a
    // mismatch, so the layout's widget must be that class or a subclass.
    target.ivNavigationMenu = Utils.castView(view, R.id.iv_navigation_menu, "field 'ivNavigationMenu'", CustomTextView.class);
    // Held as a plain View so unbind can still remove the listener after the activity's typed
    // field has been nulled.
    viewIvNavigationMenu = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // with a post to the main thread. A second click that arrives before that post runs is
    // dropped, even when it lands on a different one of these widgets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener here calls this same handler with the clicked view, so onViewClicked has
        // to tell the eighteen sources apart itself. The anonymous class captures the
        // constructor's target parameter, not the field, which matters for unbind.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_navigation_search, "field 'ivNavigationSearch' and method 'onViewClicked'");
    target.ivNavigationSearch = Utils.castView(view, R.id.iv_navigation_search, "field 'ivNavigationSearch'", CustomTextView.class);
    viewIvNavigationSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bookmark, "field 'ivBookmark' and method 'onViewClicked'");
    target.ivBookmark = Utils.castView(view, R.id.iv_bookmark, "field 'ivBookmark'", CustomTextView.class);
    viewIvBookmark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Increase and decrease font are separate widgets with separate listeners but one handler.
    // Because the debounce flag is shared, tapping one straight after the other within the same
    // main-thread turn registers only the first tap.
    view = Utils.findRequiredView(source, R.id.iv_increase_font, "field 'ivIncreaseFont' and method 'onViewClicked'");
    target.ivIncreaseFont = Utils.castView(view, R.id.iv_increase_font, "field 'ivIncreaseFont'", CustomTextView.class);
    viewIvIncreaseFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_decrease_font, "field 'ivDecreaseFont' and method 'onViewClicked'");
    target.ivDecreaseFont = Utils.castView(view, R.id.iv_decrease_font, "field 'ivDecreaseFont'", CustomTextView.class);
    viewIvDecreaseFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType combines the required lookup and the class check in one call. Widgets
    // bound this way get no listener, so no View field is kept for them and unbind only nulls the
    // activity field.
    target.rgFont = Utils.findRequiredViewAsType(source, R.id.rg_font, "field 'rgFont'", RadioGroup.class);
    target.rbLineSpacingOne = Utils.findRequiredViewAsType(source, R.id.rb_line_spacing_one, "field 'rbLineSpacingOne'", CustomRadioButton.class);
    target.rbLineSpacingTwo = Utils.findRequiredViewAsType(source, R.id.rb_line_spacing_two, "field 'rbLineSpacingTwo'", CustomRadioButton.class);
    target.rbLineSpacingThree = Utils.findRequiredViewAsType(source, R.id.rb_line_spacing_three, "field 'rbLineSpacingThree'", CustomRadioButton.class);
    target.rgLineSpacing = Utils.findRequiredViewAsType(source, R.id.rg_line_spacing, "field 'rgLineSpacing'", RadioGroup.class);
    target.ivDone = Utils.findRequiredViewAsType(source, R.id.iv_done, "field 'ivDone'", CustomTextView.class);
    target.ivTextSize = Utils.findRequiredViewAsType(source, R.id.iv_text_size, "field 'ivTextSize'", CustomTextView.class);
    target.ivBold = Utils.findRequiredViewAsType(source, R.id.iv_bold, "field 'ivBold'", CustomTextView.class);
    target.ivItalic = Utils.findRequiredViewAsType(source, R.id.iv_italic, "field 'ivItalic'", CustomTextView.class);
    target.ivUnderline = Utils.findRequiredViewAsType(source, R.id.iv_underline, "field 'ivUnderline'", CustomTextView.class);
    target.ivTextColor = Utils.findRequiredViewAsType(source, R.id.iv_text_color, "field 'ivTextColor'", CustomTextView.class);
    target.ivTextBackgroundColor = Utils.findRequiredViewAsType(source, R.id.iv_text_background_color, "field 'ivTextBackgroundColor'", CustomTextView.class);
    target.ivTextSection = Utils.findRequiredViewAsType(source, R.id.iv_text_section, "field 'ivTextSection'", CustomTextView.class);
    target.ivTextSubSection = Utils.findRequiredViewAsType(source, R.id.iv_text_sub_section, "field 'ivTextSubSection'", CustomTextView.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_title, "field 'tvToolBarTitle'", CustomTextView.class);
    // The search field is bound as a CustomEditText with no listener of any kind attached by this
    // binding.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CustomEditText.class);
    // Same pattern as the navigation icons, but the cast type is CustomLinearLayout, so the
    // listener sits on the whole layout view rather than on a single text widget.
    view = Utils.findRequiredView(source, R.id.ll_info_tab, "field 'llInfoTab' and method 'onViewClicked'");
    target.llInfoTab = Utils.castView(view, R.id.ll_info_tab, "field 'llInfoTab'", CustomLinearLayout.class);
    viewLlInfoTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The night-mode switch is only referenced here; no click or change listener is attached to it
    // in this binding.
    target.switchAutoNightMode = Utils.findRequiredViewAsType(source, R.id.switch_auto_night_mode, "field 'switchAutoNightMode'", CustomSwitch.class);
    target.tvSearchResultCount = Utils.findRequiredViewAsType(source, R.id.tv_search_result_count, "field 'tvSearchResultCount'", CustomTextView.class);
    target.tvSearchResultCountForFullScreen = Utils.findRequiredViewAsType(source, R.id.tv_search_result_count_full_screen, "field 'tvSearchResultCountForFullScreen'", CustomTextView.class);
    target.llContentStripFullScreen = Utils.findRequiredViewAsType(source, R.id.ll_content_strip_full_screen, "field 'llContentStripFullScreen'", CustomLinearLayout.class);
    target.llContentStrip = Utils.findRequiredViewAsType(source, R.id.ll_content_strip, "field 'llContentStrip'", CustomLinearLayout.class);
    // flMusicPlayer is typed as the platform FrameLayout rather than a custom widget; the check
    // only requires the layout's view to be a FrameLayout or a subclass.
    target.flMusicPlayer = Utils.findRequiredViewAsType(source, R.id.fl_music_player, "field 'flMusicPlayer'", FrameLayout.class);
    target.rbFontOne = Utils.findRequiredViewAsType(source, R.id.rb_font_one, "field 'rbFontOne'", CustomRadioButton.class);
    target.rbFontTwo = Utils.findRequiredViewAsType(source, R.id.rb_font_two, "field 'rbFontTwo'", CustomRadioButton.class);
    target.llParentReader = Utils.findRequiredViewAsType(source, R.id.ll_parent_reader, "field 'llParentReader'", CustomLinearLayout.class);
    target.dimView = Utils.findRequiredViewAsType(source, R.id.view_dim, "field 'dimView'", CustomView.class);
    target.toolBarMain = Utils.findRequiredViewAsType(source, R.id.tool_bar_main, "field 'toolBarMain'", CustomToolbar.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", CustomTextView.class);
    target.frameReader = Utils.findRequiredViewAsType(source, R.id.frame_reader, "field 'frameReader'", CustomFrameLayout.class);
    target.ivToolbarOptionOne = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_option_one, "field 'ivToolbarOptionOne'", CustomTextView.class);
    // Of the three ids bound for each toolbar option (iv_, ll_ and tv_), only the ll_ one is given
    // a click listener and a View field for unbind.
    view = Utils.findRequiredView(source, R.id.ll_toolbar_option_one, "field 'llToolbarOptionOne' and method 'onViewClicked'");
    target.llToolbarOptionOne = Utils.castView(view, R.id.ll_toolbar_option_one, "field 'llToolbarOptionOne'", CustomLinearLayout.class);
    viewLlToolbarOptionOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivToolbarOptionTwo = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_option_two, "field 'ivToolbarOptionTwo'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_toolbar_option_two, "field 'llToolbarOptionTwo' and method 'onViewClicked'");
    target.llToolbarOptionTwo = Utils.castView(view, R.id.ll_toolbar_option_two, "field 'llToolbarOptionTwo'", CustomLinearLayout.class);
    viewLlToolbarOptionTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", CustomTextView.class);
    target.ivToolbarOptionThree = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_option_three, "field 'ivToolbarOptionThree'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_toolbar_option_three, "field 'llToolbarOptionThree' and method 'onViewClicked'");
    target.llToolbarOptionThree = Utils.castView(view, R.id.ll_toolbar_option_three, "field 'llToolbarOptionThree'", CustomLinearLayout.class);
    viewLlToolbarOptionThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivToolbarOptionFour = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_option_four, "field 'ivToolbarOptionFour'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_toolbar_option_four, "field 'llToolbarOptionFour' and method 'onViewClicked'");
    target.llToolbarOptionFour = Utils.castView(view, R.id.ll_toolbar_option_four, "field 'llToolbarOptionFour'", CustomLinearLayout.class);
    viewLlToolbarOptionFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvToolbarOptionOne = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_option_one, "field 'tvToolbarOptionOne'", CustomTextView.class);
    target.tvToolbarOptionTwo = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_option_two, "field 'tvToolbarOptionTwo'", CustomTextView.class);
    target.tvToolbarOptionThree = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_option_three, "field 'tvToolbarOptionThree'", CustomTextView.class);
    target.tvToolbarOptionFour = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_option_four, "field 'tvToolbarOptionFour'", CustomTextView.class);
    target.llReaderBottomTabs = Utils.findRequiredViewAsType(source, R.id.ll_reader_bottom_tabs, "field 'llReaderBottomTabs'", CustomLinearLayout.class);
    // The slide panels use camelCase ids, unlike the snake_case ids elsewhere, and the field
    // slideExplanationsType is filled from id slideExplanationTypes. The id argument alone decides
    // which view is found.
    target.slideExplanations = Utils.findRequiredViewAsType(source, R.id.slideExplanations, "field 'slideExplanations'", CustomRelativeLayout.class);
    target.slideExplanationsType = Utils.findRequiredViewAsType(source, R.id.slideExplanationTypes, "field 'slideExplanationsType'", CustomLinearLayout.class);
    target.slideNotes = Utils.findRequiredViewAsType(source, R.id.slideNotes, "field 'slideNotes'", CustomRelativeLayout.class);
    target.slideQuickSettings = Utils.findRequiredViewAsType(source, R.id.slideQuickSettings, "field 'slideQuickSettings'", CustomLinearLayout.class);
    // The notes and explanations buttons are CustomButton instances, and their casts fail if the
    // layout declares any other class for these ids.
    view = Utils.findRequiredView(source, R.id.btn_notes, "field 'btnNotes' and method 'onViewClicked'");
    target.btnNotes = Utils.castView(view, R.id.btn_notes, "field 'btnNotes'", CustomButton.class);
    viewBtnNotes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_explanations, "field 'btnExplanations' and method 'onViewClicked'");
    target.btnExplanations = Utils.castView(view, R.id.btn_explanations, "field 'btnExplanations'", CustomButton.class);
    viewBtnExplanations = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // llParentSheet is both a field and a click target, while rlParentSheet, bound next, is a
    // platform RelativeLayout with no listener.
    view = Utils.findRequiredView(source, R.id.ll_parent_sheet, "field 'llParentSheet' and method 'onViewClicked'");
    target.llParentSheet = Utils.castView(view, R.id.ll_parent_sheet, "field 'llParentSheet'", CustomLinearLayout.class);
    viewLlParentSheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlParentSheet = Utils.findRequiredViewAsType(source, R.id.rl_parent_sheet, "field 'rlParentSheet'", RelativeLayout.class);
    target.flipLayout = Utils.findRequiredViewAsType(source, R.id.flip_layout, "field 'flipLayout'", FlipLayout.class);
    // The field tvJustifiedExplanations is filled from id rv_explanations and must be a
    // JustifiedTextView. Changing that widget's class in the layout makes this cast check throw.
    target.tvJustifiedExplanations = Utils.findRequiredViewAsType(source, R.id.rv_explanations, "field 'tvJustifiedExplanations'", JustifiedTextView.class);
    target.rvNotes = Utils.findRequiredViewAsType(source, R.id.rv_notes, "field 'rvNotes'", RecyclerView.class);
    target.tvLableExplanations = Utils.findRequiredViewAsType(source, R.id.tv_label_explanations, "field 'tvLableExplanations'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_explanations_list, "field 'llExplanationsList' and method 'onViewClicked'");
    target.llExplanationsList = Utils.castView(view, R.id.ll_explanations_list, "field 'llExplanationsList'", CustomLinearLayout.class);
    viewLlExplanationsList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A plain CustomView given a click listener, so a tap anywhere within its bounds reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.view_dismiss_quick_setting_slide, "field 'viewDismissQuickSettingSlide' and method 'onViewClicked'");
    target.viewDismissQuickSettingSlide = Utils.castView(view, R.id.view_dismiss_quick_setting_slide, "field 'viewDismissQuickSettingSlide'", CustomView.class);
    viewViewDismissQuickSettingSlide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ivCloseExplanationList is tied to id iv_close_explanation_types; the mapping comes from the
    // id argument, not from the field name.
    view = Utils.findRequiredView(source, R.id.iv_close_explanation_types, "field 'ivCloseExplanationList' and method 'onViewClicked'");
    target.ivCloseExplanationList = Utils.castView(view, R.id.iv_close_explanation_types, "field 'ivCloseExplanationList'", CustomTextView.class);
    viewIvCloseExplanationList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only the reference is taken; this binding sets no adapter or layout manager, so the list
    // shows nothing until the activity configures it.
    target.rvExplanationTypes = Utils.findRequiredViewAsType(source, R.id.rv_explanations_types, "field 'rvExplanationTypes'", RecyclerView.class);
    target.llParentSearch = Utils.findRequiredViewAsType(source, R.id.ll_parent_search, "field 'llParentSearch'", CustomLinearLayout.class);
    // The clear-search widget gets a click listener while the search field bound earlier gets
    // none, so clearing is driven only through onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_clear_search, "field 'tvClearSearch' and method 'onViewClicked'");
    target.tvClearSearch = Utils.castView(view, R.id.tv_clear_search, "field 'tvClearSearch'", CustomTextView.class);
    viewTvClearSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Like the other RecyclerViews, the language and theme lists are bound bare and need an
    // adapter set before they display anything.
    target.rvLanguage = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'rvLanguage'", RecyclerView.class);
    target.rvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'rvTheme'", RecyclerView.class);
    target.llParentFonts = Utils.findRequiredViewAsType(source, R.id.ll_parent_fonts, "field 'llParentFonts'", CustomLinearLayout.class);
    target.llParentFontSize = Utils.findRequiredViewAsType(source, R.id.ll_parent_font_size, "field 'llParentFontSize'", CustomLinearLayout.class);
    target.llToolbarItems = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_items, "field 'llToolbarItems'", CustomLinearLayout.class);
    target.llRichEditorOptions = Utils.findRequiredViewAsType(source, R.id.ll_rich_editor_options, "field 'llRichEditorOptions'", CustomLinearLayout.class);
    target.viewRvLanguage = Utils.findRequiredViewAsType(source, R.id.view_rv_language, "field 'viewRvLanguage'", CustomView.class);
    target.viewFontSize = Utils.findRequiredViewAsType(source, R.id.view_font_size, "field 'viewFontSize'", CustomView.class);
    target.viewFontType = Utils.findRequiredViewAsType(source, R.id.view_font_type, "field 'viewFontType'", CustomView.class);
    target.viewFonts = Utils.findRequiredViewAsType(source, R.id.view_fonts, "field 'viewFonts'", CustomView.class);
    target.viewLineSpacing = Utils.findRequiredViewAsType(source, R.id.view_line_spacing, "field 'viewLineSpacing'", CustomView.class);
    target.viewTheme = Utils.findRequiredViewAsType(source, R.id.view_theme, "field 'viewTheme'", CustomView.class);
    target.viewExplanationList = Utils.findRequiredViewAsType(source, R.id.view_explanation_list, "field 'viewExplanationList'", CustomView.class);
    target.llParentTheme = Utils.findRequiredViewAsType(source, R.id.ll_parent_theme, "field 'llParentTheme'", CustomLinearLayout.class);
    target.tvFontSize = Utils.findRequiredViewAsType(source, R.id.tv_font_size, "field 'tvFontSize'", CustomTextView.class);
    target.tvAutoNightMode = Utils.findRequiredViewAsType(source, R.id.tv_auto_night_mode, "field 'tvAutoNightMode'", CustomTextView.class);
    // llRootView is filled from id fl_root_view and cast to CustomFrameLayout, so code using it
    // can rely only on FrameLayout behaviour.
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.fl_root_view, "field 'llRootView'", CustomFrameLayout.class);
    target.llBottomViewForReaderActivity = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view_for_reader_activity, "field 'llBottomViewForReaderActivity'", CustomLinearLayout.class);
    target.llCircleCover = Utils.findRequiredViewAsType(source, R.id.ll_circle_cover, "field 'llCircleCover'", CustomLinearLayout.class);
    target.llCircle = Utils.findRequiredViewAsType(source, R.id.ll_circle, "field 'llCircle'", CustomLinearLayout.class);
    target.llTextBackgroundCircle = Utils.findRequiredViewAsType(source, R.id.ll_text_background_circle, "field 'llTextBackgroundCircle'", CustomLinearLayout.class);
    // llEditorOptions must be a HorizontalScrollView, the only scroll container among the bound
    // widgets.
    target.llEditorOptions = Utils.findRequiredViewAsType(source, R.id.ll_editor_options, "field 'llEditorOptions'", HorizontalScrollView.class);
    target.llAutoNightMode = Utils.findRequiredViewAsType(source, R.id.ll_auto_night_mode, "field 'llAutoNightMode'", CustomLinearLayout.class);
    // Last of the eighteen clickable bindings; each one has a matching listener removal and field
    // reset at the end of unbind.
    view = Utils.findRequiredView(source, R.id.btn_explanation_close, "field 'btnExplanationClose' and method 'onViewClicked'");
    target.btnExplanationClose = Utils.castView(view, R.id.btn_explanation_close, "field 'btnExplanationClose'", CustomButton.class);
    viewBtnExplanationClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The ids ending in _full_screen are bound to separate fields from the similar ids just below,
    // so both sets of widgets must exist in the layout at the same time.
    target.tvPreviousScreen = Utils.findRequiredViewAsType(source, R.id.tv_previous_screen_full_screen, "field 'tvPreviousScreen'", CustomTextView.class);
    target.tvShortNameFullScreen = Utils.findRequiredViewAsType(source, R.id.tv_short_name_full_screen, "field 'tvShortNameFullScreen'", CustomTextView.class);
    target.ivIsReadFullScreen = Utils.findRequiredViewAsType(source, R.id.iv_is_read_full_screen, "field 'ivIsReadFullScreen'", CustomTextView.class);
    target.tvPrevious = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'tvPrevious'", CustomTextView.class);
    target.ivIsRead = Utils.findRequiredViewAsType(source, R.id.iv_is_read, "field 'ivIsRead'", CustomTextView.class);
    target.tvIsRead = Utils.findRequiredViewAsType(source, R.id.tv_is_read, "field 'tvIsRead'", CustomTextView.class);
  }

  /**
   * Releases the activity's view references and every listener this binding attached. A second
   * call throws, so the owner must call it exactly once per binding.
   */
  @Override
  public void unbind() {
    // Copied into a local so the activity's fields can still be cleared after this.target is set
    // to null.
    ReaderActivity target = this.target;
    // target is null only after a previous call, so this rejects a repeated unbind with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later line throws, a retry reports bindings
    // already cleared instead of repeating the work.
    this.target = null;

    // Nulls every field the constructor assigned, including the clickable ones, so the activity
    // keeps no reference to a bound view once this returns. Any activity code reading these fields
    // afterwards gets null.
    target.ivNavigationMenu = null;
    target.ivNavigationSearch = null;
    target.ivBookmark = null;
    target.ivIncreaseFont = null;
    target.ivDecreaseFont = null;
    target.rgFont = null;
    target.rbLineSpacingOne = null;
    target.rbLineSpacingTwo = null;
    target.rbLineSpacingThree = null;
    target.rgLineSpacing = null;
    target.ivDone = null;
    target.ivTextSize = null;
    target.ivBold = null;
    target.ivItalic = null;
    target.ivUnderline = null;
    target.ivTextColor = null;
    target.ivTextBackgroundColor = null;
    target.ivTextSection = null;
    target.ivTextSubSection = null;
    target.tvToolBarTitle = null;
    target.etSearch = null;
    target.llInfoTab = null;
    target.switchAutoNightMode = null;
    target.tvSearchResultCount = null;
    target.tvSearchResultCountForFullScreen = null;
    target.llContentStripFullScreen = null;
    target.llContentStrip = null;
    target.flMusicPlayer = null;
    target.rbFontOne = null;
    target.rbFontTwo = null;
    target.llParentReader = null;
    target.dimView = null;
    target.toolBarMain = null;
    target.ivMenu = null;
    target.frameReader = null;
    target.ivToolbarOptionOne = null;
    target.llToolbarOptionOne = null;
    target.ivToolbarOptionTwo = null;
    target.llToolbarOptionTwo = null;
    target.ivInfo = null;
    target.ivToolbarOptionThree = null;
    target.llToolbarOptionThree = null;
    target.ivToolbarOptionFour = null;
    target.llToolbarOptionFour = null;
    target.tvToolbarOptionOne = null;
    target.tvToolbarOptionTwo = null;
    target.tvToolbarOptionThree = null;
    target.tvToolbarOptionFour = null;
    target.llReaderBottomTabs = null;
    target.slideExplanations = null;
    target.slideExplanationsType = null;
    target.slideNotes = null;
    target.slideQuickSettings = null;
    target.btnNotes = null;
    target.btnExplanations = null;
    target.llParentSheet = null;
    target.rlParentSheet = null;
    target.flipLayout = null;
    target.tvJustifiedExplanations = null;
    target.rvNotes = null;
    target.tvLableExplanations = null;
    target.llExplanationsList = null;
    target.viewDismissQuickSettingSlide = null;
    target.ivCloseExplanationList = null;
    target.rvExplanationTypes = null;
    target.llParentSearch = null;
    target.tvClearSearch = null;
    target.rvLanguage = null;
    target.rvTheme = null;
    target.llParentFonts = null;
    target.llParentFontSize = null;
    target.llToolbarItems = null;
    target.llRichEditorOptions = null;
    target.viewRvLanguage = null;
    target.viewFontSize = null;
    target.viewFontType = null;
    target.viewFonts = null;
    target.viewLineSpacing = null;
    target.viewTheme = null;
    target.viewExplanationList = null;
    target.llParentTheme = null;
    target.tvFontSize = null;
    target.tvAutoNightMode = null;
    target.llRootView = null;
    target.llBottomViewForReaderActivity = null;
    target.llCircleCover = null;
    target.llCircle = null;
    target.llTextBackgroundCircle = null;
    target.llEditorOptions = null;
    target.llAutoNightMode = null;
    target.btnExplanationClose = null;
    target.tvPreviousScreen = null;
    target.tvShortNameFullScreen = null;
    target.ivIsReadFullScreen = null;
    target.tvPrevious = null;
    target.ivIsRead = null;
    target.tvIsRead = null;

    // Listeners are removed after the activity fields are cleared. Each anonymous listener holds
    // the activity through the captured constructor parameter, so clearing this.target alone would
    // leave these views pointing back at the activity. These fields are all non-null here, because
    // a constructor that returned normally set every one of them.
    viewIvNavigationMenu.setOnClickListener(null);
    viewIvNavigationMenu = null;
    viewIvNavigationSearch.setOnClickListener(null);
    viewIvNavigationSearch = null;
    viewIvBookmark.setOnClickListener(null);
    viewIvBookmark = null;
    viewIvIncreaseFont.setOnClickListener(null);
    viewIvIncreaseFont = null;
    viewIvDecreaseFont.setOnClickListener(null);
    viewIvDecreaseFont = null;
    viewLlInfoTab.setOnClickListener(null);
    viewLlInfoTab = null;
    viewLlToolbarOptionOne.setOnClickListener(null);
    viewLlToolbarOptionOne = null;
    viewLlToolbarOptionTwo.setOnClickListener(null);
    viewLlToolbarOptionTwo = null;
    viewLlToolbarOptionThree.setOnClickListener(null);
    viewLlToolbarOptionThree = null;
    viewLlToolbarOptionFour.setOnClickListener(null);
    viewLlToolbarOptionFour = null;
    viewBtnNotes.setOnClickListener(null);
    viewBtnNotes = null;
    viewBtnExplanations.setOnClickListener(null);
    viewBtnExplanations = null;
    viewLlParentSheet.setOnClickListener(null);
    viewLlParentSheet = null;
    viewLlExplanationsList.setOnClickListener(null);
    viewLlExplanationsList = null;
    viewViewDismissQuickSettingSlide.setOnClickListener(null);
    viewViewDismissQuickSettingSlide = null;
    viewIvCloseExplanationList.setOnClickListener(null);
    viewIvCloseExplanationList = null;
    viewTvClearSearch.setOnClickListener(null);
    viewTvClearSearch = null;
    // Any clickable id added to the constructor needs a pair of lines like these, or its listener
    // stays attached after unbind.
    viewBtnExplanationClose.setOnClickListener(null);
    viewBtnExplanationClose = null;
  }
}
