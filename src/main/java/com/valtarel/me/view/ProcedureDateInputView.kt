/*
 * Shows a single date field that inflates a heading, date text, underline, footer and explanation
 * row into this FrameLayout and opens a DatePickerDialog when the date text is tapped. The
 * observable properties each re-run updateViews when their value changes. updateViews redraws the
 * text, binds the picker again with the current values, then validates and styles the field. A
 * picked date goes back into `date`, which redraws the field and then calls dateChangeListener.
 * initialDate can be set only once, and setting it also sets `date`.
 */
package com.valtarel.me.view

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.valtarel.me.R
import com.valtarel.me.androidsdk.core.dateFrom
import com.valtarel.me.procedures.ProcedureDatesFlowResolver.Companion.Type
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.TimeUtil.DateDisplayFormat
import java.util.Calendar
import java.util.Date
import kotlin.properties.Delegates
import kotlin.reflect.KProperty
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class ProcedureDateInputView : FrameLayout, KoinComponent {
	/**
	 * validate picks exactly one of these per redraw, and updateViews turns each one into a
	 * validity flag and a footer message, which is null for a set date.
	 */
	private enum class ValidationResult {
		SUCCESS_FIELD_ENTERED,
		SUCCESS_FIELD_EMPTY_BUT_OPTIONAL,
		ERROR_INITIAL_DATE_CLEARED,
		ERROR_REQUIRED_DATE_NOT_SET,
		ERROR_SET_DATE_BEFORE_MIN_DATE,
	}

	/**
	 * Observer shared by the delegated properties below, so assigning a value equal to the current
	 * one does no redraw.
	 */
	private fun <T> createChangeListener(): (KProperty<*>, T, T) -> Unit = { _, old, new ->
		if (old != new) {
			updateViews()
		}
	}

	private val headingTextView: TextView
	private val footerTextView: TextView
	private val dateTextView: TextView
	private val underlineView: View
	/**
	 * Left public so callers can fill the explanation row themselves, since updateViews never
	 * touches it.
	 */
	val extraExplanationTextView: TextView
	/**
	 * Each of these redraws the whole field on change, because the picker click listener captures
	 * their values when it is bound.
	 */
	var title: String? by Delegates.observable(null, createChangeListener())
	var hint: String? by Delegates.observable(null, createChangeListener())
	var required: Boolean by Delegates.observable(false, createChangeListener())
	var minimumDate: Date? by Delegates.observable(null, createChangeListener())
	var maximumDate: Date? by Delegates.observable(null, createChangeListener())
	var date: Date? by Delegates.observable(null, createChangeListener())

	//May only be set once, and sets date as well
	var initialDate: Date? by Delegates.vetoable(null) { _, oldVal, newVal ->
		if (oldVal == null && newVal != null) {
			// The veto check runs before initialDate is stored, so the redraw triggered by this
			// assignment still sees initialDate as null. Because `date` is non-null at that point,
			// the result does not change.
			date = newVal
			true
		} else false
	}

	var dateFocusListener: (() -> Unit)? by Delegates.observable(null, createChangeListener())
	var dateChangeListener: (() -> Unit)? by Delegates.observable(null, createChangeListener())

	/**
	 * Resolved once during construction. Because it is a var, it can be replaced afterwards.
	 */
	@OptIn(org.koin.core.annotation.KoinInternalApi::class)
	var timeUtil: TimeUtil = (if(this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope).get()
	/**
	 * Not observed, so a new type takes effect only at the next redraw triggered by another
	 * property.
	 */
	var type: Type? = null

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	init {
		// Inflated without a parent and then added, so the `!!` lookups below throw if the layout
		// lacks any of these ids.
		val layout = inflate(context, R.layout.layout_procedure_date_input, null) as LinearLayout
		headingTextView = layout.findViewById<TextView>(R.id.tv_heading)!!
		footerTextView = layout.findViewById<TextView>(R.id.tv_footer)!!
		dateTextView = layout.findViewById<TextView>(R.id.tv_date)!!
		underlineView = layout.findViewById<View>(R.id.underline)!!
		extraExplanationTextView = layout.findViewById<TextView>(R.id.extraExplanation)!!
		addView(layout)
		// First draw with every property at its default: date is null and required is false, so
		// the field shows the optional footer.
		updateViews()
	}

	fun compareTo(other: ProcedureDateInputView?): Int {
		if (this === other) return 0
		if (other == null) return 1
		return compareDate(other.date)
	}

	/**
	 * Orders an empty date before a set one. Two null dates pass the identity check and return 0.
	 */
	private fun compareDate(otherCurrentDate: Date?): Int {
		val currentDate = date
		return if (currentDate === otherCurrentDate) 0
		else if (currentDate == null && otherCurrentDate != null) -1
		else if (currentDate != null && otherCurrentDate == null) 1 else currentDate!!.compareTo(otherCurrentDate!!)
	}

	private fun formatDate(date: Date?): String? {
		return date?.let { timeUtil.formatUserVisible(it, DateDisplayFormat.MEDIUM) }
	}

	@SuppressLint("SetTextI18n")
	private fun updateViews() {
		// Margins and underline height are reset on every redraw, so changes made to them from
		// outside do not survive the next property change.
		val param = underlineView.layoutParams as LinearLayout.LayoutParams
		param.topMargin = resources.getDimensionPixelSize(R.dimen.dp_10)
		param.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_0)
		param.height = resources.getDimensionPixelSize(R.dimen.dp_2)
		underlineView.layoutParams = param
		val textParam = dateTextView.layoutParams as LinearLayout.LayoutParams
		textParam.topMargin = resources.getDimensionPixelSize(R.dimen.dp_27)
		dateTextView.layoutParams = textParam
		// Applied before applyValidationState so that the footer colour set there comes last.
		footerTextView.setTextAppearance(R.style.AndroidBody1RobotoRegularGrayLeft)
		headingTextView.text = title
		headingTextView.contentDescription = title
		dateTextView.hint = hint
		dateTextView.text = formatDate(date)
		dateTextView.contentDescription = "$title Date Field"
		// Replaces the click listener on each redraw. The hint becomes the dialog title, and min,
		// max and current date are captured as they are now.
		bindDatePicker(
				dateTextView, date, hint, minimumDate, maximumDate,
				{ dateFocusListener?.invoke() },
		{
			// The listener runs even when the picked date equals the current one, although in that
			// case no redraw happens.
			date = it
			dateChangeListener?.invoke()}
		)
		when (validate()) {
			ProcedureDateInputView.ValidationResult.SUCCESS_FIELD_ENTERED -> {
				applyValidationState(true, null)
			}
			ProcedureDateInputView.ValidationResult.SUCCESS_FIELD_EMPTY_BUT_OPTIONAL -> {
				applyValidationState(true, resources.getString(R.string.procedure_date_optional))
			}
			ProcedureDateInputView.ValidationResult.ERROR_INITIAL_DATE_CLEARED -> {
				applyValidationState(false, resources.getString(R.string.procedure_date_subscript_cleared))
			}
			ProcedureDateInputView.ValidationResult.ERROR_REQUIRED_DATE_NOT_SET -> {
				applyValidationState(false, resources.getString(R.string.procedure_date_required))
			}
			ProcedureDateInputView.ValidationResult.ERROR_SET_DATE_BEFORE_MIN_DATE -> {
				applyValidationState(false, resources.getString(R.string.procedure_date_subscript_min))
			}
		}
	}

	private fun applyValidationState(valid: Boolean, footerMessage: String?) {
		val isSingleDateType = (type is Type.SingleDate)
		val headingTextColorResId: Int
		val dateTextStyleId: Int

		// SingleDate fields never get the error colours, even when validation fails.
		if (!valid && !isSingleDateType) {
			dateTextView.setTextColor(resources.getColor(R.color.error_text))
			headingTextView.setTextColor(resources.getColor(R.color.error_text))
			footerTextView.setTextColor(resources.getColor(R.color.error_text))
			dateTextStyleId = R.style.AndroidSubheading1RobotoMediumUtilityRedLeft
			headingTextColorResId = R.color.error_text
			underlineView.setBackgroundColor(resources.getColor(R.color.error_text))
		} else {
			headingTextColorResId = R.color.brand_primary
			// Reads the `valid` property, which runs validate again, rather than the parameter. A
			// failing SingleDate field therefore gets the MediumBlue style.
			dateTextStyleId = if(this.valid) R.style.AndroidSubheading1RobotoMediumBlackLeft else R.style.AndroidSubheading1RobotoMediumMediumBlueLeft

			dateTextView.setTextColor(resources.getColor(R.color.gray_11))
			headingTextView.setTextAppearance(R.style.AndroidSubheadingMerriweatherBold)
			underlineView.setBackgroundColor(resources.getColor(R.color.brand_primary))
			footerTextView.setTextColor(resources.getColor(R.color.gray_9))
		}

		dateTextView.setTextAppearance(dateTextStyleId)
		dateTextView.setHintTextColor(resources.getColor(headingTextColorResId))

		// MaternityType always hides the footer. A null message makes it INVISIBLE, which keeps
		// its space in the layout.
		if (type is Type.MaternityType) {
			footerTextView.visibility = GONE
		} else if (footerMessage == null)
			footerTextView.visibility = INVISIBLE
		else {
			footerTextView.visibility = VISIBLE
			footerTextView.text = footerMessage

			footerTextView.contentDescription = footerMessage
		}
	}

	private fun bindDatePicker(
		textView: TextView,
		currentDate: Date?,
		title: String?,
		minimumDate: Date?,
		maximumDate: Date?,
		onDateFocus: (() -> Unit)?,
		onDateChange: ((Date) -> Unit)?,
	) {
		textView.setOnClickListener {
			showDatePicker(onDateFocus, textView, minimumDate, maximumDate, currentDate, onDateChange, title, it)
		}
	}

		@Suppress("unused")
		private fun showDatePicker(
			onDateFocus: (() -> Unit)?,
			textView: TextView,
			minimumDate: Date?,
			maximumDate: Date?,
			currentDate: Date?,
			onDateChange: ((Date) -> Unit)?,
			title: String?,
			it: View?
		) {
			onDateFocus?.invoke()
			val baseDate = Calendar.getInstance()
			// With no date set, the dialog opens on today. Calendar.MONTH is zero-based, matching
			// what the dialog expects.
			baseDate.time = currentDate ?: Date()
			val datePicker = DatePickerDialog(
				textView.context, R.style.LightSpinnerDatePicker,
				{ picker, year, month, dayOfMonth -> onDatePicked(onDateChange, picker, year, month, dayOfMonth) },
				baseDate.get(Calendar.YEAR), baseDate.get(Calendar.MONTH), baseDate.get(Calendar.DAY_OF_MONTH)
			)
			datePicker.setTitle(title)
			// Bounds are given to the picker as epoch milliseconds. A null bound leaves that side
			// open.
			minimumDate?.let { datePicker.datePicker.minDate = it.time }
			maximumDate?.let { datePicker.datePicker.maxDate = it.time }
			datePicker.show()
		}

			private fun onDatePicked(
				onDateChange: ((Date) -> Unit)?,
				datePicker: DatePicker?,
				year: Int,
				month: Int,
				dayOfMonth: Int
			) {
				// The month arrives from the dialog zero-based and is passed on unchanged.
				val date = dateFrom(year, month, dayOfMonth)
				onDateChange?.invoke(date.time)
			}

	private fun validate(): ValidationResult {
		val required = required
		val initialDate = initialDate
		val minimumDate = minimumDate

		val date = date
		// Order matters here. A cleared initial date is reported before the required check, even
		// on an optional field, and the minimum-date check is reached only by required fields.
		if (date == null && initialDate != null) {
			return ValidationResult.ERROR_INITIAL_DATE_CLEARED
		} else if (date == null && required) {
			return ValidationResult.ERROR_REQUIRED_DATE_NOT_SET
		} else if (!required) {
			// Every non-required field ends here, whether or not a date is set.
			return ValidationResult.SUCCESS_FIELD_EMPTY_BUT_OPTIONAL
		} else if (minimumDate != null && date != null && date < minimumDate) {
			// For example, if required is true, minimumDate is the 10th and date is the 5th of the
			// same month, this result is returned.
			return ValidationResult.ERROR_SET_DATE_BEFORE_MIN_DATE
		} else {
			return ValidationResult.SUCCESS_FIELD_ENTERED
		}
	}

	/**
	 * Runs validate on every read. Only the two success results count as valid.
	 */
	val valid: Boolean get() = with (validate()) { this == ValidationResult.SUCCESS_FIELD_ENTERED || this == ValidationResult.SUCCESS_FIELD_EMPTY_BUT_OPTIONAL }

}
