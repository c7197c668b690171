/*
 * Binds one observable view-state object to a container layout; its only output is the visibility
 * of the content panel. Setting the variable, or a change it reports, raises dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets 0x2 instead. executeBindings takes and clears the
 * pending bits under the lock and applies the visibility when either bit is set. A full
 * invalidation and a variable change therefore lead to the same single update.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.ui.quiz.DashboardStatsViewModel;

public class LoadingBinding3 extends ActivityContainerBinding {
	
	@SuppressWarnings("unused")
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	
	@Nullable
	private static final SparseIntArray viewsWithIds;
	
	static{
		// Only two views are found by id. They take slots 2 and 3 of the mapped bindings array,
		// after the root at 0 and the tagged container at 1.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.fragment_container, 2);
		viewsWithIds.put(R.id.loading, 3);
	}
	
	// pending change bits; 0x2 requests a full rebind
	private long dirtyFlags = -1;
	
	public LoadingBinding3(
		final DataBindingComponent bindingComponent, final View root
	){
		// mapBindings walks the view tree into a four-slot array, which the private constructor
		// then casts by index.
		this(bindingComponent,
			 root,
			 ViewDataBinding.mapBindings(bindingComponent,
									 root,
									 4,
									 LoadingBinding3.includes,
									 LoadingBinding3.viewsWithIds
			)
		);
	}
	
	@SuppressWarnings("all")
	private LoadingBinding3(
		final DataBindingComponent bindingComponent,
		final View root,
		final Object[] bindings
	){
		super(bindingComponent,
			  root,
			  1,
			  (FrameLayout) bindings[2],
			  (ProgressBar) bindings[3],
			  (LinearLayout) bindings[1],
			  (CoordinatorLayout) bindings[0]
		);
		
		// Clears the binding tags that mapBindings used to find these views; setRootTag then ties
		// this binding to the root view.
		this.contentPanel.setTag(null);
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Runs last so the first pass binds from a full invalidation. This also replaces the
		// initial all-ones dirty value with 0x2.
		this.invalidateAll();
	}
	
	@SuppressWarnings("unused")
	private boolean onViewStateChanged(final DashboardStatsViewModel viewState, final int fieldId){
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
		// Variable id 35 is the only one accepted, the same id setViewState reports through
		// notifyPropertyChanged. Other ids return false so the caller knows nothing was set.
		if (35 == variableId) {
			setViewState((DashboardStatsViewModel) variable);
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
				return this.onViewStateChanged((DashboardStatsViewModel) object, fieldId);
			default:
				return false;
		}
	}
	
	@Override
	public void setViewState(@Nullable final DashboardStatsViewModel viewState){
		// Moves observation in local field 0 to the new object, so only it can raise bit 0x1
		// through onFieldChange. The bit is set under the same lock executeBindings uses to read
		// and clear it.
		this.updateRegistration(0, viewState);
		this.mViewState = viewState;
		synchronized(this){
			this.dirtyFlags |= 0x1L;
		}
		this.notifyPropertyChanged(35);
		super.requestRebind();
	}
	
	@SuppressWarnings("PointlessBitwiseExpression")
	@Override
	protected void executeBindings(){
		long dirtyFlags = 0L;
		synchronized(this){
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		int visibility = 0;
		@Nullable
		final DashboardStatsViewModel viewState = this.mViewState;
		// Visibility stays 0, which is View.VISIBLE, when the view state is null, so a cleared
		// state leaves the panel shown. Example: flags 0x2 from invalidateAll with a non-null
		// state read getVisibility, while flags 0x1 with a null state apply 0.
		if(((dirtyFlags & 0x3L) != 0L) && (viewState != null)){
			visibility = viewState.getVisibility();
		}
		if((dirtyFlags & 0x3L) != 0L){
			this.contentPanel.setVisibility(visibility);
		}
	}
	
	@Override
	public boolean hasPendingBindings(){
		// Any set bit counts as pending, including the initial all-ones value.
		synchronized(this){
			//noinspection PointlessBitwiseExpression
			return (this.dirtyFlags != 0L);
		}
	}
	
	@Override
	public void invalidateAll(){
		synchronized(this){
			// Assigns the bits rather than ORing them, since 0x2 alone already makes
			// executeBindings apply everything.
			this.dirtyFlags = 0x2L;
		}
		this.requestRebind();
	}
	
}
