/*
 * Binds a quiz results screen to one observable results view model, which supplies the title,
 * subtitle and summary texts and the done and play-again click handlers. The model is observed in
 * local field 0 with dirty bit 0x1, and invalidateAll sets 0x2. executeBindings takes and clears
 * the bits under the lock. When either bit is set, it writes all five view properties together,
 * using nulls when no model is set.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public class QuizResultsBinding extends QuizOptionBinding {
	
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	
	@Nullable
	private static final SparseIntArray viewsWithIds;
	
	static{
		// Three views are found by id and take slots 6 to 8 of the nine-slot bindings array. The
		// root is slot 0 and the tagged views take slots 1 to 5.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.topPanel, 6);
		viewsWithIds.put(R.id.bottom_navigation, 7);
		viewsWithIds.put(R.id.results_cardview, 8);
	}
	
	// views
	@NonNull
	private final RelativeLayout root;
	
	/**
	 * Both listeners are created on the first bind with a model, then reused and rebound to the
	 * current model each time.
	 */
	@Nullable
	private OnDoneClickListener onDoneClickListener;
	
	@Nullable
	private OnPlayAgainClickListener onPlayAgainClickListener;
	
	// pending change bits; 0x2 requests a full rebind
	private long dirtyFlags = -1;
	@NonNull
	private final TextView subtitleText;
	@NonNull
	private final TextView summaryText;
	private final TextView titleText;
	
	public QuizResultsBinding(
		final DataBindingComponent bindingComponent, final View root
	){
		this(bindingComponent,
			 root,
			 ViewDataBinding.mapBindings(bindingComponent,
									 root,
									 9,
									 QuizResultsBinding.includes,
									 QuizResultsBinding.viewsWithIds
			)
		);
	}
	
	@SuppressWarnings("all")
	private QuizResultsBinding(
		final DataBindingComponent bindingComponent, final View root, final Object[] bindings
	){
		// Slots 1, 2, 6, 7 and 8 go to the superclass, and slots 3 to 5 are the three text views
		// kept in this class.
		super(bindingComponent,
			  root,
			  1,
			  (LinearLayout) bindings[7],
			  (TextView) bindings[1],
			  (TextView) bindings[2],
			  (CardView) bindings[8],
			  (View) bindings[6]
		);
		
		// Clears the tags mapBindings used to locate the views.
		this.doneButton.setTag(null);
		this.root = (RelativeLayout) bindings[0];
		this.root.setTag(null);
		this.titleText = (TextView) bindings[3];
		this.titleText.setTag(null);
		this.subtitleText = (TextView) bindings[4];
		this.subtitleText.setTag(null);
		this.summaryText = (TextView) bindings[5];
		this.summaryText.setTag(null);
		this.playAgainButton.setTag(null);
		setRootTag(root);
		// Ends with a full invalidation, replacing the initial all-ones dirty value with 0x2 so
		// the first pass writes every view.
		this.invalidateAll();
	}
	
	@SuppressWarnings("unused")
	private boolean onViewModelChanged(final QuizResultsViewModel viewModel, final int fieldId){
		switch(fieldId){
			case 0:
				synchronized(this){
					this.dirtyFlags |= 0x1L;
				}
				return true;
		}
		return false;
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Id 20, the id setOption reports, is the only variable accepted.
		if (20 == variableId) {
			setOption((QuizResultsViewModel) variable);
		} else {
			return false;
		}
		return true;
	}

	@Override
	protected boolean onFieldChange(
		final int localFieldId, final Object object, final int fieldId
	){
		switch(localFieldId){
			case 0:
				return this.onViewModelChanged((QuizResultsViewModel) object, fieldId);
			default:
				return false;
		}
	}
	
	@Override
	public void setOption(@Nullable final QuizResultsViewModel option){
		// Moving observation in slot 0 to the new model stops the old one from marking this
		// binding dirty. The bit is raised under the same lock executeBindings uses.
		this.updateRegistration(0, option);
		this.mOption = option;
		synchronized(this){
			this.dirtyFlags |= 0x1L;
		}
		this.notifyPropertyChanged(20);
		super.requestRebind();
	}
	
	@SuppressWarnings({"PointlessBitwiseExpression", "deprecation"})
	@Override
	protected void executeBindings(){
		long dirtyFlags = 0;
		synchronized(this){
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		String summary, title, subTitle;
		QuizResultsBinding.OnPlayAgainClickListener playAgain = null;
		QuizResultsBinding.OnDoneClickListener done = null;
		final QuizResultsViewModel option = this.mOption;
		// Both branches assign the three strings. Example: after invalidateAll with a null model,
		// flags 0x2 pass the mask but the else branch runs, so the texts are cleared and both
		// buttons lose their listeners.
		if((dirtyFlags & 0x3L) != 0L && option != null){
			if(this.onDoneClickListener == null){
				this.onDoneClickListener = new QuizResultsBinding.OnDoneClickListener();
			}
			done = this.onDoneClickListener.setValue(option);
			if(this.onPlayAgainClickListener == null){
				this.onPlayAgainClickListener = new QuizResultsBinding.OnPlayAgainClickListener();
			}
			playAgain = this.onPlayAgainClickListener.setValue(option);
			// Model variables
			summary = option.getSummary();
			title = option.getTitle();
			subTitle = option.getSubtitle();
		}else{
			title = null;
			subTitle = null;
			summary = null;
		}
		// Every view is written together whenever either bit is set, because one model feeds all
		// of them.
		if((dirtyFlags & 0x3L) != 0L){
			this.doneButton.setOnClickListener(done);
			TextViewBindingAdapter.setText(this.titleText, title);
			TextViewBindingAdapter.setText(this.subtitleText, subTitle);
			TextViewBindingAdapter.setText(this.summaryText, summary);
			this.playAgainButton.setOnClickListener(playAgain);
		}
	}
	
	@Override
	public boolean hasPendingBindings(){
		// Any remaining bit means a binding pass is still due.
		synchronized(this){
			//noinspection PointlessBitwiseExpression
			return (this.dirtyFlags != 0L);
		}
	}
	
	@Override
	public void invalidateAll(){
		synchronized(this){
			// 0x2 alone is enough, because executeBindings treats both bits the same way.
			this.dirtyFlags = 0x2L;
		}
		this.requestRebind();
	}
	
	public static class OnDoneClickListener
		implements
			android.view.View.OnClickListener{
		
		@Nullable
		private QuizResultsViewModel viewModel;
		
		/**
		 * A null model yields a null listener, so the button gets no handler. Otherwise the
		 * returned instance forwards clicks to onDoneClicked on the stored model.
		 */
		public OnDoneClickListener setValue(@Nullable final QuizResultsViewModel value){
			this.viewModel = value;
			return (value == null) ? null : this;
		}
		
		@Override
		public void onClick(@NonNull final View view){
			this.viewModel.onDoneClicked(view);
		}
	}
	
	public static class OnPlayAgainClickListener
		implements
			android.view.View.OnClickListener{
		
		@Nullable
		private QuizResultsViewModel viewModel;
		
		/**
		 * Same contract as the done listener, forwarding clicks to onPlayAgainClicked.
		 */
		public OnPlayAgainClickListener setValue(@Nullable final QuizResultsViewModel value){
			this.viewModel = value;
			return (value == null) ? null : this;
		}
		
		@Override
		public void onClick(@NonNull final View view){
			this.viewModel.onPlayAgainClicked(view);
		}
	}
}
