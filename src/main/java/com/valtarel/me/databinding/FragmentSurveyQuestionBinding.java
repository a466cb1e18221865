/*
 * Declares the data-binding base for the survey question screen. It holds the prompt TextView, the
 * AnswerView, the sync-with-device button and the next button as final fields set by the
 * constructor, and it has no bindable variables. Each static bind and inflate overload passes this
 * layout's id to the data-binding library, which builds the concrete class. The overloads without
 * a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.view.AnswerView;

/**
 * Data-binding base for fragment_survey_question: the prompt, the answer widget, the device-sync
 * button and the next button.
 */
public abstract class FragmentSurveyQuestionBinding extends ViewDataBinding {
  @NonNull
  public final AnswerView answer;

  @NonNull
  public final Button surveyNext;

  @NonNull
  public final Button syncWithDevice;

  @NonNull
  public final TextView tvPrompt;

  /**
   * The views are taken in field order rather than slot order, so subclasses must match this
   * parameter list.
   */
  protected FragmentSurveyQuestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AnswerView answer, Button surveyNext, Button syncWithDevice,
      TextView tvPrompt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answer = answer;
    this.surveyNext = surveyNext;
    this.syncWithDevice = syncWithDevice;
    this.tvPrompt = tvPrompt;
  }

  /**
   * view must be the root of fragment_survey_question.
   */
  public static FragmentSurveyQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSurveyQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSurveyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSurveyQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSurveyQuestionBinding)bind(component, view, R.layout.fragment_survey_question);
  }

  @Deprecated
  @NonNull
  public static FragmentSurveyQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The raw result is cast to this type. attachToRoot true adds the view to root, which then
    // must not be null.
    return (FragmentSurveyQuestionBinding)inflateInternal(inflater, R.layout.fragment_survey_question, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSurveyQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return (FragmentSurveyQuestionBinding)inflateInternal(inflater, R.layout.fragment_survey_question, null, false, component);
  }
}
