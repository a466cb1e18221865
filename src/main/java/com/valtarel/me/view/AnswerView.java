/*
 * Shows the input for one survey question inside this LinearLayout and reads the answer back as a
 * string. setAnswer removes the old children, inflates the widget that fits the question's type
 * (text field, slider, radio group or check boxes), puts a stored answer back into it and attaches
 * listeners. getAnswer reads the same widgets, chosen by the stored questionType, and returns the
 * string format that setAnswer accepts. Each input change republishes whether the answer is usable
 * through answerValidLiveData. questionType, numericInput and checkBoxes are shared by setAnswer,
 * the listeners and getAnswer, so getAnswer returns null until setAnswer has run.
 */
package com.valtarel.me.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.valtarel.me.R;
import com.valtarel.me.model.MultipleChoiceQuestion;
import com.valtarel.me.model.Question;
import com.valtarel.me.model.QuestionMultipleSelectAny;
import com.valtarel.me.model.QuestionMultipleSelectNone;
import com.valtarel.me.model.SliderQuestion;
import com.valtarel.me.model.TextBoxQuestion;
import com.valtarel.me.util.AndroidExtensionsKt;
import com.valtarel.me.util.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class AnswerView extends LinearLayout {

    /**
     * Wall-clock milliseconds, reset on each setAnswer call, marking when the current question was
     * shown.
     */
    public long displayStartTime;

    /**
     * Check boxes of the current multi-select question in display order; for MULTISELECT_NONE the
     * last entry is the none box, which getNoneCheckbox and clearRegularCheckBoxes rely on.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();

    /**
     * True only for a numeric TEXT_BOX; it makes isTextValid also require the text to parse as a
     * double.
     */
    private boolean numericInput;

    /**
     * Type of the question last passed to setAnswer; while it is null, getAnswer returns null.
     */
    private Question.Type questionType;

    /**
     * Starts false and is written with setValue, so every writer must run on the main thread.
     */
    public MutableLiveData<Boolean> answerValidLiveData = new MutableLiveData<>(false);


    public AnswerView(Context context) {
        super(context);
    }

    public AnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnswer(Question question, String answer) {
        setAnswer(question, answer, null);
    }

    /**
     * A radio button is checked when its text equals answer or its position equals optionIndex;
     * the other question types ignore optionIndex.
     */
    public void setAnswer(Question question, String answer, Integer optionIndex) {
        displayStartTime = System.currentTimeMillis();
        questionType = question.getType();

        // Reset here so a numeric text box from an earlier question does not carry its parsing
        // rule into this one.
        numericInput = false;

        // A null answer is treated as no answer, so the branches below can call string methods on
        // it.
        if (answer == null) {
            answer = "";
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());

        switch (question.getType()) {
            case FREE_TEXT:
                removeAllViews();
                View viewEditText = inflateLayout(inflater, R.layout.survey_edit_text);
                EditText editText = (EditText) viewEditText.findViewById(R.id.edit_text);
                // The watcher is attached before append so restored text goes through it;
                // validateText below also publishes the restored text's validity directly.
                editText.addTextChangedListener(createTextWatcher());
                editText.append(answer);
                editText.setSelected(false);
                validateText(editText.getText());
                AndroidExtensionsKt.showKeyboard(editText, getContext());
                break;

            case TEXT_BOX:
                removeAllViews();
                View viewTextBox = inflateLayout(inflater, R.layout.survey_edit_text);

                EditText textBoxEditText = (EditText) viewTextBox.findViewById(R.id.edit_text);
                textBoxEditText.addTextChangedListener(createTextWatcher());
                textBoxEditText.append(answer);
                validateText(textBoxEditText.getText());
                AndroidExtensionsKt.showKeyboard(textBoxEditText, getContext());
                textBoxEditText.setSingleLine(true);
                textBoxEditText.setMaxLines(1);

                TextBoxQuestion textBoxQuestion = (TextBoxQuestion) question;

                // Biometric values accept whole numbers only; other numeric boxes also allow a
                // decimal point.
                if (textBoxQuestion.isNumeric()) {
                    numericInput = true;
                    if (textBoxQuestion.getBiometricType() != null) {
                        textBoxEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        textBoxEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                }
                break;

            case SLIDER:
                removeAllViews();

                View seekBarLabeled = inflateLayout(inflater, R.layout.seekbar_labeled );
                SeekBar seekBar =  (SeekBar) seekBarLabeled.findViewById(R.id.seek_bar);

                SliderQuestion sliderQuestion = (SliderQuestion) question;

                TextView tvStart = (TextView) seekBarLabeled.findViewById(R.id.tv_start);
                tvStart.setText(sliderQuestion.getLeftLabel());
                // Numeric end labels set the range, and non-numeric ones fall back to 0 and 10.
                // Example: labels "1" and "5" give max 4, while "Low" and "High" give max 10.
                int startAmount = tryParseInt(sliderQuestion.getLeftLabel(), 0);
                TextView tvCenter = (TextView) seekBarLabeled.findViewById(R.id.tv_center);
                tvCenter.setText(sliderQuestion.getCenterLabel() != null ? sliderQuestion.getCenterLabel() : "");
                TextView tvEnd = (TextView) seekBarLabeled.findViewById(R.id.tv_end);
                tvEnd.setText(sliderQuestion.getRightLabel());
                int endAmount = tryParseInt(sliderQuestion.getRightLabel(), 10);
                seekBar.setMax(endAmount - startAmount);

                // With no stored answer the thumb starts mid-range (max 4 gives progress 2), but
                // the answer stays invalid until the user releases the thumb.
                if (answer.isEmpty()) {
                    seekBar.setProgress((endAmount - startAmount)/2);
                    seekBar.setContentDescription(String.format(Locale.US, "Slider Value %d", ((endAmount - startAmount)/2)));
                    setAnswerValid(false);
                } else {
                    // The stored answer is a percentage from getAnswer, turned back into a step:
                    // "50" with max 4 gives 2. Text that is not an integer makes parseInt throw
                    // NumberFormatException.
                    seekBar.setProgress(fromPercentage(Integer.parseInt(answer), endAmount - startAmount));
                    setAnswerValid(true);
                }
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                        seekBar.setContentDescription(String.format(Locale.US, "Slider Value %d", progressValue));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Only releasing the thumb marks the answer valid; moving it just updates
                        // the accessibility description.
                        markValid(AnswerView.this, true);
                    }

                });

                break;

            case MULTIPLE_CHOICE:
                removeAllViews();

                // Inflated straight into this view, so after removeAllViews it is child 0, which
                // getCheckedMultipleChoiceButton and getAnswer read.
                inflater.inflate(R.layout.survey_radio_group, this, true);
                MultipleChoiceQuestion multipleChoice = (MultipleChoiceQuestion) question;
                RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);

                List<String> optionIds = multipleChoice.getOptionIds();

                for (int i = 0; i < multipleChoice.getOptions().size(); i++) {
                    RadioButton button = (RadioButton) inflater.inflate(R.layout.survey_radio_button, null, true);
                    // The option's index doubles as the button's view id, and
                    // getMultipleChoiceAnswerId returns that id.
                    button.setId(i);
                    String buttonText = multipleChoice.getOptions().get(i);
                    button.setText(buttonText);
                    button.setContentDescription(buttonText);
                    // When optionIds is present it must have at least as many entries as there are
                    // options.
                    if (optionIds != null) button.setTag(optionIds.get(i));
                    boolean isSelected = optionIndex != null && optionIndex == i;
                    if (multipleChoice.getOptions().get(i).equals(answer) || isSelected) {
                        button.setChecked(true);
                    } else {
                        button.setChecked(false);
                    }
                    // RadioGroup records a child that is already checked when it is added, so the
                    // restored choice becomes the group's checked id.
                    radioGroup.addView(button, i, radioGroup.getLayoutParams());
                }

                // Attached after the buttons are added, so restoring a choice does not trigger it.
                radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                    onRadioChecked(group, checkedId);
                });

                // getCheckedRadioButtonId returns -1 when nothing was restored, which starts the
                // answer as invalid.
                validateRadioSelection(radioGroup.getCheckedRadioButtonId());

                break;

            case MULTISELECT_ANY:
                removeAllViews();
                addCheckBoxes(((QuestionMultipleSelectAny) question).getOptions(), inflateLayout(inflater, R.layout.survey_checkboxes), getContext());
                // Restoring fires each box's change listener; restoreCheckBoxes then sets the
                // final validity from the checked count.
                restoreCheckBoxes(answer);
                break;

            case MULTISELECT_NONE:
                removeAllViews();
                List<String> options = ((QuestionMultipleSelectNone) question).getOptions();
                View  inflatedCheckBoxContainer = inflateLayout(inflater, R.layout.survey_checkboxes);
                addCheckBoxesWithNone(options, inflatedCheckBoxContainer, getContext());
                restoreCheckBoxes(answer);
                break;
        }
    }

    /**
     * Static entry points that the anonymous listeners call with this view.
     */
    static void markValid(AnswerView answerView, Boolean valid) {
        answerView.setAnswerValid(valid);
    }

    static void notifyTextChanged(AnswerView answerView, Editable editText) {
        answerView.validateText(editText);
    }

    /**
     * Checks the boxes named in a stored answer of the form returned by getAnswer, such as "A#B#",
     * and publishes whether any box is checked.
     */
    private void restoreCheckBoxes(String answer) {
        // split drops trailing empty strings, so "A#B#" gives ["A", "B"]; boxes are matched by
        // their exact label.
        List<String> selected = Arrays.asList(answer.split("#"));
        for (CheckBox checkBox : checkBoxes) {
            if (selected.contains(checkBox.getText().toString())) {
                checkBox.setChecked(true);
            }
        }
        setAnswerValid(getNumberOfSelectedCheckBoxes() > 0);
    }

    private LinearLayout getCheckboxContainer(@NotNull View v) {
        return v.findViewById(R.id.checkboxContainer);
    }

    private void clearRegularCheckBoxes() {
        // Stops before the last box, which is the none box for MULTISELECT_NONE; unchecking each
        // box fires onCheckBoxChanged.
        for (int i = 0; i < checkBoxes.size() - 1; i++) {
            checkBoxes.get(i).setChecked(false);
        }
    }

    private static CheckBox createCheckBox(Context context, String text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.survey_checkbox, null, true);
        checkBox.setText(text);
        return checkBox;
    }

    private RadioButton getCheckedMultipleChoiceButton() {
        if (questionType == Question.Type.MULTIPLE_CHOICE) {
            // Child 0 is the radio-group layout from setAnswer; with nothing checked the id is -1
            // and findViewById returns null.
            RadioGroup radioGroup = (RadioGroup) this.getChildAt(0).findViewById(R.id.radio_group);
            return (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        } else {
            return null;
        }
    }

    /**
     * Throws IllegalArgumentException for other question types; otherwise the none box is the last
     * list entry.
     */
    private CheckBox getNoneCheckbox() {
        if (questionType != Question.Type.MULTISELECT_NONE) {
            throw new IllegalArgumentException("Questions of this type do not have a \"none of the above \" option");
        }
        return checkBoxes.get(checkBoxes.size() - 1);
    }

    /**
     * For MULTISELECT_NONE the count includes the none box.
     */
    private int getNumberOfSelectedCheckBoxes() {
        int count = 0;
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) count++;
        }
        return count;
    }

    private boolean isTextValid(String text) {
        // Spaces and newlines are removed before the checks: "1 2" becomes "12" and passes the
        // numeric test, while text of only whitespace is invalid.
        String stripped = text.replace("\n", "").replace(" ", "");
        if (numericInput) {
            try {
                Double.parseDouble(stripped);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return stripped.length() > 0;
    }

    private void addCheckBoxes(@NotNull List<String> options, @NotNull View inflatedCheckBoxContainer,
                                                 @NotNull Context context) {
        // Replaces the list so boxes from an earlier question are not counted or read.
        checkBoxes = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            CheckBox checkBox = createCheckBox(context, options.get(i));
            checkBox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onCheckBoxChanged(checkBox, buttonView, isChecked)
            );
            checkBoxes.add(checkBox);
            getCheckboxContainer(inflatedCheckBoxContainer).addView(checkBox);
        }
    }

    private void addCheckBoxesWithNone(@NotNull List<String> options, @NotNull View inflatedCheckBoxContainer,
                                                         @NotNull Context context) {
        // Needs at least one option. The last option becomes the none box; it gets a click
        // listener instead of a change listener and is added after the regular boxes, so it stays
        // last in checkBoxes.
        addCheckBoxes(options.subList(0, options.size() - 1), inflatedCheckBoxContainer, context);
        checkBoxes.add(createCheckBox(context, options.get(options.size() - 1)));
        getNoneCheckbox().setOnClickListener(this::onNoneClicked);
        getCheckboxContainer(inflatedCheckBoxContainer).addView(getNoneCheckbox());
    }

    private View inflateLayout(@NotNull LayoutInflater inflater, int layoutId) {
        return inflater.inflate(layoutId, this, true);
    }

    public int fromPercentage(int percent, int maxValue) {
        // Example: 50 percent of 4 gives 2.0, which rounds to 2; 33 percent of 10 gives 3.3, which
        // rounds to 3.
        double percentDecimal = (double) percent * maxValue/100;
        return Math.round((float)percentDecimal);
    }

    private void onCheckBoxChanged(@NotNull CheckBox checkBox, CompoundButton button, boolean isChecked) {
        if (questionType == Question.Type.MULTISELECT_NONE) {
            // For MULTISELECT_NONE, checking a regular box unchecks the none box first.
            updateNoneCheckbox(button, isChecked);
        }
        // If the change left no box checked, the box is checked again, so at least one stays
        // selected and the answer can be marked valid.
        if (getNumberOfSelectedCheckBoxes() == 0 && !isChecked) {
            checkBox.setChecked(true);
        }
        answerValidLiveData.setValue(true);
    }

    private void onNoneClicked(View view) {
        // The click has already toggled the none box. Regular boxes are cleared first, then the
        // none box is forced checked, so clicking it again cannot leave every box unchecked.
        clearRegularCheckBoxes();
        getNoneCheckbox().setChecked(true);
        answerValidLiveData.setValue(true);
    }

    private void onRadioChecked(RadioGroup radioGroup, int checkedId) {
        validateRadioSelection(checkedId);
    }

    private void updateNoneCheckbox(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            getNoneCheckbox().setChecked(false);
        }
        if (getNumberOfSelectedCheckBoxes() == 0) {
            // Re-checks the box just unchecked when it was the only one selected.
            button.setChecked(true);
        }
    }

    private void setAnswerValid(Boolean valid) {
        answerValidLiveData.setValue(valid);
    }

    private void validateRadioSelection(int selected) {
        // -1 is the RadioGroup value for no checked button.
        setAnswerValid(selected != -1);
    }

    private void validateText(Editable text) {
        setAnswerValid(isTextValid(text.toString()));
    }

    private TextWatcher createTextWatcher() {
        return new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                notifyTextChanged(AnswerView.this, editable);
            }
        };
    }

    /**
     * Example: "7" gives 7, while "Low" or null gives alt, because parseInt throws
     * NumberFormatException for both.
     */
    public static int tryParseInt(String str, int alt) {
        int result;

        try {
            result = Integer.parseInt(str);
        } catch(NumberFormatException nfe) {
            result = alt;
        }

        return result;
    }

    public String getAnswer() {
        if (questionType == null) {
            return null;
        }

        // The layout inflated by setAnswer, the only child after its removeAllViews.
        View root = getChildAt(0);

        switch (questionType) {
            case FREE_TEXT:
                EditText editTextView = (EditText) root.findViewById(R.id.edit_text);
                // Invalid text, including whitespace-only or non-numeric input in a numeric box,
                // is returned as "".
                return isTextValid(editTextView.getText().toString()) ? editTextView.getText().toString() : "";

            case TEXT_BOX:
                EditText textBoxEditTextView = (EditText) root.findViewById(R.id.edit_text);
                return isTextValid(textBoxEditTextView.getText().toString()) ? textBoxEditTextView.getText().toString() : "";

            case SLIDER:
                SeekBar seekBar = root.findViewById(R.id.seek_bar);
                // Progress 2 of max 4 is returned as "50".
                return String.valueOf(toPercentage(seekBar.getProgress(), seekBar.getMax()));

            case MULTIPLE_CHOICE:
                RadioGroup radioGroup = (RadioGroup) root.findViewById(R.id.radio_group);
                RadioButton button = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                return button != null ? button.getText().toString() : "";

            case MULTISELECT_NONE:
            case MULTISELECT_ANY:
                StringBuilder builder = new StringBuilder();
                // Labels of checked boxes in display order, each followed by "#", such as "A#B#";
                // "" when no box is checked.
                for (CheckBox checkBox : checkBoxes) {
                    if (checkBox.isChecked()) {
                        builder = builder.append(checkBox.getText());
                        builder.append("#");
                    }
                }
                return builder.toString();

            default:
                return null;
        }
    }

    /**
     * Returns the checked button's option index, or -1 when no button is checked or the question
     * is not multiple choice.
     */
    public int getMultipleChoiceAnswerId() {
        RadioButton radioButton = getCheckedMultipleChoiceButton();
        if (radioButton != null) {
            return radioButton.getId();
        }
        return -1;
    }

    public int toPercentage(int value, int max) {
        // Example: 3 of 10 gives 30. With max 0, 0/0 is NaN, and Math.round turns it into 0.
        return Math.round((float)((double)value/max * 100));
    }
}
