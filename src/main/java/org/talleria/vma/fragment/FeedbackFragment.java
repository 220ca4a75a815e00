/*
 * Shows a feedback screen whose single text view opens an email composer. onCreateView inflates
 * the layout and binds the views, keeping the unbinder that onDestroyView releases. onResume
 * resets the host toolbar each time the screen returns, and a click on the text builds a send
 * intent and hands it to a chooser.
 */
package org.talleria.vma.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.HomeActivity;

public class FeedbackFragment extends BaseContentFragment {

  private Unbinder unbinder;
  @BindView(R.id.tv_feedback)
  CustomTextView tvFeedback;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_feedback, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initViews();
  }

  @Override
  public void onResume() {
    // The cast assumes the host activity is HomeActivity; the toolbar title comes from the
    // translated UI text.
    super.onResume();
    ((HomeActivity) getActivity()).updateToolbar(
        true, translationHelper.getUiText().getDrawerFeedback(),
        4, View.GONE, View.GONE,
        View.VISIBLE);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  public void initViews() {

  }

  @OnClick(R.id.tv_feedback)
  public void onViewClicked() {
    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    emailIntent.setType("vnd.android.cursor.item/email");
    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
        new String[]{getString(R.string.action_feedback)});
    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.str_feedback_subject));
    startActivity(Intent.createChooser(emailIntent, getString(R.string.str_send_mail_using)));
    getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
  }
}
