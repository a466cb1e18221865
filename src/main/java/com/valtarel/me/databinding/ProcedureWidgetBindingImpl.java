/*
 * Binds a procedure-dates card to a ProcedureWidgetViewModel and a ProcedureDatePresenter. Each
 * setter stores its variable, sets a dirty bit and requests a rebind; executeBindings later takes
 * a snapshot of the bits, reads every view-model value in one pass and pushes texts and
 * visibilities onto the views. The presenter is never read while binding: the two click callbacks,
 * attached on the first pass, fetch the current presenter and view model at click time and pass
 * the view model's subscription to the matching edit method. Setters and the binding pass share
 * the dirty bits, so every access to them goes under the instance lock.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;
import com.valtarel.me.util.WellframeUiExtensionsKt;

public class ProcedureWidgetBindingImpl extends ProcedureWidgetBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Views found by id rather than by binding tag are each given a fixed slot (12 to 16) in
		// the bindings array, which the private constructor then casts to its field type.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.iv_procedure_dates, 12);
		sViewsWithIds.put(R.id.procedureDateImage, 13);
		sViewsWithIds.put(R.id.procedureDateLinearLayout, 14);
		sViewsWithIds.put(R.id.dischargeDateImage, 15);
		sViewsWithIds.put(R.id.dischargeDateLinearLayout, 16);
	}

	// views
	@NonNull
	private final androidx.cardview.widget.CardView mboundView0;
	@NonNull
	private final android.widget.ImageView mboundView10;
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
	@NonNull
	private final android.widget.ImageView mboundView6;
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
	// listeners
	@Nullable
	private final android.view.View.OnClickListener mCallback22;
	@Nullable
	private final android.view.View.OnClickListener mCallback21;
	/**
	 * Bit 0x1 means the presenter changed, 0x2 the view model changed, and 0x4 a full rebind.
	 * Starting at -1 keeps hasPendingBindings true until invalidateAll narrows it to 0x4 at the
	 * end of the constructor.
	 */
	private long mDirtyFlags = -1;

	public ProcedureWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// Builds an array of 17 slots, indexes 0 through 16, one for each bound or id-mapped view,
		// before the private constructor unpacks it.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
	}
	private ProcedureWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Zero local fields means nothing in this layout is observed, which is why onFieldChange
		// always returns false.
		super(bindingComponent, root, 0
			, (android.widget.ImageView) bindings[15]
			, (android.widget.LinearLayout) bindings[16]
			, (android.widget.TextView) bindings[9]
			, (android.widget.TextView) bindings[8]
			, (android.widget.ImageView) bindings[12]
			, (android.widget.ImageView) bindings[2]
			, (android.widget.ImageView) bindings[13]
			, (android.widget.LinearLayout) bindings[14]
			, (android.widget.TextView) bindings[5]
			, (android.widget.TextView) bindings[4]
			, (android.widget.TextView) bindings[11]
			, (android.widget.TextView) bindings[1]
			);
		// Clears the tags that were used to locate the views, so the views keep no leftover tag
		// values.
		this.dischargeDateSubtitle.setTag(null);
		this.dischargeDateTitle.setTag(null);
		this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView10 = (android.widget.ImageView) bindings[10];
		this.mboundView10.setTag(null);
		this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
		this.mboundView3.setTag(null);
		this.mboundView6 = (android.widget.ImageView) bindings[6];
		this.mboundView6.setTag(null);
		this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
		this.mboundView7.setTag(null);
		this.procedureBadge.setTag(null);
		this.procedureDateSubtitle.setTag(null);
		this.procedureDateTitle.setTag(null);
		this.procedureWidgetDescription.setTag(null);
		this.tvProcedureDatesLabel.setTag(null);
		setRootTag(root);
		// listeners
		mCallback22 = new com.valtarel.me.generated.callback.OnClickListener(this, 2);
		mCallback21 = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
		// Marks a full rebind, so the first executeBindings pass sets all texts and attaches the
		// click listeners.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Assigns rather than ORs, so any pending variable bits are dropped. That is
				// harmless because every branch in executeBindings tests 0x6 or 0x4, and 0x4
				// satisfies both.
				mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any set bit, including the -1 start value, means a rebind is still due.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Ids 10 and 20 route to the presenter and view-model setters. Any other id returns false,
		// telling the caller this binding has no such variable.
		if (10 == variableId) {
			setPresenter((com.valtarel.me.me.adapter.ProcedureDatePresenter) variable);
		}
		else if (20 == variableId) {
			setViewModel((com.valtarel.me.me.viewmodel.ProcedureWidgetViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setPresenter(@Nullable com.valtarel.me.me.adapter.ProcedureDatePresenter Presenter) {
		this.mPresenter = Presenter;
		synchronized(this) {
			// Only 0x1 is set, and executeBindings has no branch for it, so a presenter swap
			// updates no views. The new presenter takes effect on the next click because the
			// callback reads mPresenter at that moment.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(10);
		super.requestRebind();
	}
	@Override
	public void setViewModel(@Nullable com.valtarel.me.me.viewmodel.ProcedureWidgetViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized(this) {
			// 0x2 falls inside the 0x6 mask, so the next pass re-reads every view-model value and
			// re-applies all texts and visibilities.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(20);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Takes a snapshot and clears it under the lock. Bits that a setter sets while this
			// pass runs land in mDirtyFlags again and cause another pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String viewModelDischargeDateSubtitle = null;
		java.lang.String viewModelDischargeDateSubtitleAndroidStringEnterDateViewModelDischargeDateSubtitle = null;
		boolean viewModelShouldShowDischargeEditPencil = false;
		boolean viewModelShouldShowBadge = false;
		java.lang.String viewModelProcedureDateSubtitle = null;
		java.lang.String viewModelDischargeDateTitle = null;
		boolean viewModelShouldShowDischargeRow = false;
		boolean viewModelShouldShowProcedureEditPencil = false;
		java.lang.String viewModelProcedureDateSubtitleAndroidStringEnterDateViewModelProcedureDateSubtitle = null;
		com.valtarel.me.me.viewmodel.ProcedureWidgetViewModel viewModel = mViewModel;
		java.lang.String viewModelProcedureDateTitle = null;
		java.lang.String viewModelName = null;
		java.lang.String viewModelProcedureWidgetDescriptionAndroidStringEnterTwoDateTextViewModelProcedureWidgetDescriptionAndroidStringEnterOneDateText = null;
		boolean viewModelDischargeDateSubtitleJavaLangObjectNull = false;
		boolean viewModelProcedureDateSubtitleJavaLangObjectNull = false;

		// With a null view model every string stays null and every boolean stays false. Both edit
		// pencils, the discharge row and the badge are then hidden, both subtitles fall back to
		// enter_date, and the description uses enter_one_date_text.
		if ((dirtyFlags & 0x6L) != 0) {

				if (viewModel != null) {
					// read viewModel.shouldShowDischargeEditPencil
					viewModelShouldShowDischargeEditPencil = viewModel.getShouldShowDischargeEditPencil();
					// read viewModel.shouldShowBadge
					viewModelShouldShowBadge = viewModel.getShouldShowBadge();
					// read viewModel.shouldShowDischargeRow
					viewModelShouldShowDischargeRow = viewModel.getShouldShowDischargeRow();
					// read viewModel.shouldShowProcedureEditPencil
					viewModelShouldShowProcedureEditPencil = viewModel.getShouldShowProcedureEditPencil();
					// read viewModel.dischargeDateSubtitle
					viewModelDischargeDateSubtitle = viewModel.getDischargeDateSubtitle();
					// read viewModel.dischargeDateTitle
					viewModelDischargeDateTitle = viewModel.getDischargeDateTitle();
					// read viewModel.procedureDateSubtitle
					viewModelProcedureDateSubtitle = viewModel.getProcedureDateSubtitle();
					// read viewModel.procedureDateTitle
					viewModelProcedureDateTitle = viewModel.getProcedureDateTitle();
					// read viewModel.name
					viewModelName = viewModel.getName();
				}
			if((dirtyFlags & 0x6L) != 0) {
				if(viewModelShouldShowDischargeRow) {
						dirtyFlags |= 0x40L;
				}
				else {
						dirtyFlags |= 0x20L;
				}
			}

				// read viewModel.shouldShowDischargeRow ? @string/enter_two_date_text : @string/enter_one_date_text
				viewModelProcedureWidgetDescriptionAndroidStringEnterTwoDateTextViewModelProcedureWidgetDescriptionAndroidStringEnterOneDateText = procedureWidgetDescription.getResources().getString(viewModelShouldShowDischargeRow ? R.string.enter_two_date_text : R.string.enter_one_date_text);
				// read viewModel.dischargeDateSubtitle != null
				viewModelDischargeDateSubtitleJavaLangObjectNull = (viewModelDischargeDateSubtitle) != (null);
				// read viewModel.procedureDateSubtitle != null
				viewModelProcedureDateSubtitleJavaLangObjectNull = (viewModelProcedureDateSubtitle) != (null);
			if((dirtyFlags & 0x6L) != 0) {
				if(viewModelDischargeDateSubtitleJavaLangObjectNull) {
						dirtyFlags |= 0x100L;
				}
				else {
						dirtyFlags |= 0x80L;
				}
			}
			if((dirtyFlags & 0x6L) != 0) {
				if(viewModelProcedureDateSubtitleJavaLangObjectNull) {
						dirtyFlags |= 0x10L;
				}
				else {
						dirtyFlags |= 0x8L;
				}
			}
		}

		// A null subtitle falls back to the enter_date string. For example, a null
		// procedureDateSubtitle with a non-null dischargeDateSubtitle shows the prompt under the
		// procedure title and the real text under the discharge title.
		if ((dirtyFlags & 0x6L) != 0) {
				// read viewModel.procedureDateSubtitle != null ? viewModel.procedureDateSubtitle : @string/enter_date
				viewModelProcedureDateSubtitleAndroidStringEnterDateViewModelProcedureDateSubtitle = ((viewModelProcedureDateSubtitleJavaLangObjectNull) ? (viewModelProcedureDateSubtitle) : (this.procedureDateSubtitle.getResources().getString(R.string.enter_date)));
				// read viewModel.dischargeDateSubtitle != null ? viewModel.dischargeDateSubtitle : @string/enter_date
				viewModelDischargeDateSubtitleAndroidStringEnterDateViewModelDischargeDateSubtitle = ((viewModelDischargeDateSubtitleJavaLangObjectNull) ? (viewModelDischargeDateSubtitle) : (this.dischargeDateSubtitle.getResources().getString(R.string.enter_date)));
		}

		if ((dirtyFlags & 0x6L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dischargeDateSubtitle, viewModelDischargeDateSubtitleAndroidStringEnterDateViewModelDischargeDateSubtitle);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dischargeDateTitle, viewModelDischargeDateTitle);
			// setVisibleOrGone toggles each view from its boolean. mboundView7 is both the
			// discharge row shown or hidden here and the click target for editing the discharge
			// date.
			WellframeUiExtensionsKt.setVisibleOrGone(this.mboundView10, viewModelShouldShowDischargeEditPencil);
			WellframeUiExtensionsKt.setVisibleOrGone(this.mboundView6, viewModelShouldShowProcedureEditPencil);
			WellframeUiExtensionsKt.setVisibleOrGone(this.mboundView7, viewModelShouldShowDischargeRow);
			WellframeUiExtensionsKt.setVisibleOrGone(this.procedureBadge, viewModelShouldShowBadge);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.procedureDateSubtitle, viewModelProcedureDateSubtitleAndroidStringEnterDateViewModelProcedureDateSubtitle);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.procedureDateTitle, viewModelProcedureDateTitle);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.procedureWidgetDescription, viewModelProcedureWidgetDescriptionAndroidStringEnterTwoDateTextViewModelProcedureWidgetDescriptionAndroidStringEnterOneDateText);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProcedureDatesLabel, viewModelName);
		}
		// Listeners are attached only on a full rebind, which the constructor's invalidateAll
		// triggers. They need no re-attaching when variables change, because the callbacks read
		// the current fields at click time.
		if ((dirtyFlags & 0x4L) != 0) {
			this.mboundView3.setOnClickListener(mCallback21);
			this.mboundView7.setOnClickListener(mCallback22);
		}
	}
	// callback impls
	@Override
	public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
		// presenter
		com.valtarel.me.me.adapter.ProcedureDatePresenter presenter = mPresenter;
		// viewModel
		com.valtarel.me.me.viewmodel.ProcedureWidgetViewModel viewModel = mViewModel;

		switch(sourceId) {
			case 1: {
				// A click that comes before both the presenter and the view model are set is
				// silently ignored.
				if (presenter != null && viewModel != null) {
					presenter.editProcedureDate(viewModel.getSubscription());
				}
				break;
			}
			case 2: {
				if (presenter != null && viewModel != null) {
					presenter.editDischargeDate(viewModel.getSubscription());
				}
				break;
			}
		}
	}
}
