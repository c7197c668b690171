/*
 * Binds a level-two quiz screen with five included choice layouts to two observable variables. The
 * quiz model supplies the choice models, visibility, alpha, enabled state, title, hint and
 * counter, plus the close and next click handlers; the question model supplies the subtitle and
 * the next label. Each observed object has its own local field id and dirty bit, and invalidateAll
 * sets 0x100. executeBindings takes and clears the bits under the lock and reads only the models
 * whose masks match. It then writes the views and always runs the pending bindings of every
 * included choice layout in the same pass.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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
import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.OptionModel;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.quiz2.CardDetailModel;
import com.prinotro.angleeyes.ui.quiz2.QuizChoice;
import com.prinotro.angleeyes.ui.common.BindingAdapters;

public class QuizLv2Binding extends QuizBinding {
	
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes;
	@Nullable
	private static final SparseIntArray viewsWithIds;
	
	static{
		// Seventeen slots in all. The view at index 8 is the parent of five includes of the same
		// choice layout, which take indices 9 to 13 of the bindings array.
		includes = new ViewDataBinding.IncludedLayouts(17);
		QuizLv2Binding.includes.setIncludes(8,
											new String[]{
												"choice2",
												"choice2",
												"choice2",
												"choice2",
												"choice2"
											},
											new int[]{9, 10, 11, 12, 13},
											new int[]{
												R.layout.choice2,
												R.layout.choice2,
												R.layout.choice2,
												R.layout.choice2,
												R.layout.choice2
											}
		);
		// Views found by id rather than by binding tag take the last three slots, 14 to 16.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.topPanel, 14);
		viewsWithIds.put(R.id.bottom_navigation, 15);
		viewsWithIds.put(R.id.question_cardview, 16);
	}
	
	// views
	@NonNull
	private final RelativeLayout root;
	
	@NonNull
	private final LinearLayout questionContainer;
	
	@NonNull
	private final ImageView questionIcon;
	
	/**
	 * Both click listeners are created on the first bind with a quiz, then reused and rebound to
	 * the current quiz each time.
	 */
	@Nullable
	private OnCloseQuizClickListener onCloseQuizClickListener;
	
	@Nullable
	private OnNextQuizClickListener onNextQuizClickListener;
	
	// pending change bits; 0x100 requests a full rebind
	private long dirtyFlags = -1;
	
	public QuizLv2Binding(
		final DataBindingComponent bindingComponent, final View root
	){
		this(bindingComponent,
			 root,
			 ViewDataBinding.mapBindings(bindingComponent,
									 root,
									 17,
									 QuizLv2Binding.includes,
									 QuizLv2Binding.viewsWithIds
			)
		);
	}
	
	@SuppressWarnings("all")
	private QuizLv2Binding(
		final DataBindingComponent bindingComponent, final View root, final Object[] bindings
	){
		// Indices follow the tables above: 0 is the root, 7 and 8 are the question icon and its
		// container kept in this class, 9 to 13 are the included choice bindings, and the rest go
		// to the superclass.
		super(bindingComponent,
			  root,
			  7,
			  (LinearLayout) bindings[15],
			  (PanelBaseBinding) bindings[9],
			  (PanelBaseBinding) bindings[10],
			  (PanelBaseBinding) bindings[11],
			  (PanelBaseBinding) bindings[12],
			  (PanelBaseBinding) bindings[13],
			  (ImageView) bindings[4],
			  (TextView) bindings[2],
			  (TextView) bindings[3],
			  (CardView) bindings[16],
			  (TextView) bindings[6],
			  (TextView) bindings[5],
			  (TextView) bindings[1],
			  (View) bindings[14]
		);
		// Clears the tags mapBindings used to find each bound view.
		this.icon.setTag(null);
		this.titleText.setTag(null);
		this.root = (RelativeLayout) bindings[0];
		this.root.setTag(null);
		this.questionIcon = (ImageView) bindings[7];
		this.questionIcon.setTag(null);
		this.questionContainer = (LinearLayout) bindings[8];
		this.questionContainer.setTag(null);
		this.nextText.setTag(null);
		this.hintText.setTag(null);
		this.counterText.setTag(null);
		this.subtitleText.setTag(null);
		setRootTag(root);
		// Called last so this binding and all five included layouts start from a full rebind.
		this.invalidateAll();
	}
	
	@SuppressWarnings("unused")
	private boolean onQuizLv2Changed(final QuizChoice model, final int fieldId){
		switch(fieldId){
			case 0:
				synchronized(this){
					this.dirtyFlags |= 0x10L;
				}
				return true;
			case 2:
				synchronized(this){
					this.dirtyFlags |= 0x80L;
				}
				return true;
		}
		return false;
	}
	
	@SuppressWarnings("unused")
	private boolean onChoice2Changed(final PanelBaseBinding model, final int fieldId){
		switch(fieldId){
			case 0:
				synchronized(this){
					this.dirtyFlags |= 0x2L;
				}
				return true;
		}
		return false;
	}
	
	@SuppressWarnings("unused")
	private boolean onChoiceViewModelChanged(final CardDetailModel model, final int fieldId){
		switch(fieldId){
			case 0:
				synchronized(this){
					this.dirtyFlags |= 0x20L;
				}
				return true;
		}
		return false;
	}
	
	@SuppressWarnings("unused")
	private boolean onChoice5Changed(final PanelBaseBinding model, final int fieldId){
		switch(fieldId){
			case 0:
				synchronized(this){
					this.dirtyFlags |= 0x40L;
				}
				return true;
		}
		return false;
	}
	
	@SuppressWarnings("unused")
	private boolean onChoice4Changed(final PanelBaseBinding model, final int fieldId){
		switch(fieldId){
			case 0:
				synchronized(this){
					this.dirtyFlags |= 0x8L;
				}
				return true;
		}
		return false;
	}
	
	@SuppressWarnings("unused")
	private boolean onChoice3Changed(final PanelBaseBinding model, final int fieldId){
		switch(fieldId){
			case 0:
				synchronized(this){
					this.dirtyFlags |= 0x4L;
				}
				return true;
		}
		return false;
	}
	
	@SuppressWarnings("unused")
	private boolean onChoice1Changed(final PanelBaseBinding model, final int fieldId){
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
		// Id 31 goes to setQuiz and id 42 to setSession, matching the ids each setter passes to
		// notifyPropertyChanged. Any other id returns false.
		if (31 == variableId) {
			setQuiz((QuizChoice) variable);
		} else if (42 == variableId) {
			setSession((CardDetailModel) variable);
		} else {
			return false;
		}
		return true;
	}

	@Override
	protected boolean onFieldChange(
		final int localFieldId, final Object object, final int fieldId
	){
		// Local field ids follow the registration slots: 0 to 3 and 6 are choices one to five, 4
		// is the quiz registered by setQuiz, and 5 is the question registered by setSession.
		switch(localFieldId){
			case 0:
				return this.onChoice1Changed((PanelBaseBinding) object, fieldId);
			case 1:
				return this.onChoice2Changed((PanelBaseBinding) object, fieldId);
			case 2:
				return this.onChoice3Changed((PanelBaseBinding) object, fieldId);
			case 3:
				return this.onChoice4Changed((PanelBaseBinding) object, fieldId);
			case 4:
				return this.onQuizLv2Changed((QuizChoice) object, fieldId);
			case 5:
				return this.onChoiceViewModelChanged((CardDetailModel) object, fieldId);
			case 6:
				return this.onChoice5Changed((PanelBaseBinding) object, fieldId);
			default:
				return false;
		}
	}
	
	@Override
	public void setQuiz(@Nullable final QuizChoice quiz){
		// Moving observation in slot 4 to the new quiz drops the previous one, so a replaced quiz
		// no longer marks this binding dirty.
		this.updateRegistration(4, quiz);
		this.mQuiz = quiz;
		synchronized(this){
			this.dirtyFlags |= 0x10L;
		}
		this.notifyPropertyChanged(31);
		super.requestRebind();
	}
	
	@Override
	public void setSession(@Nullable final CardDetailModel question){
		// Same pattern as setQuiz, using slot 5 and bit 0x20.
		this.updateRegistration(5, question);
		this.mQuestion = question;
		synchronized(this){
			this.dirtyFlags |= 0x20L;
		}
		this.notifyPropertyChanged(42);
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
		ChoiceViewModel choice5_vm_lessonModel = null;
		String hint = null;
		boolean quiz_nextEnabled = false;
		Quiz quizModel = null;
		OptionModel quizQuestion = null;
		ChoiceViewModel choice1_vm_lessonModel = null;
		CardDetailModel question = this.mQuestion;
		String questionNextText = null;
		int iconAlpha = 0;
		String questionSubtitle = null;
		QuizChoice quiz = this.mQuiz;
		QuizLv2Binding.OnNextQuizClickListener quizNextClick = null;
		String title = null;
		ChoiceViewModel choice4_vm_lessonModel = null;
		ChoiceViewModel choice2_vm_lessonModel = null;
		String counter = null;
		QuizLv2Binding.OnCloseQuizClickListener quizCloseClick = null;
		int titleVisibility = 0;
		int iconVisibility = 0;
		ChoiceViewModel choice3_vm_lessonModel = null;
		// Mask 0x190 covers a full rebind, a replaced quiz or quiz field 2, while the inner 0x110
		// excludes field 2. Example: flags 0x80 match 0x190 but not 0x110, so only getTitle runs
		// and only the title text is written.
		if((dirtyFlags & 0x190L) != 0L){
			if((dirtyFlags & 0x110L) != 0L){
				// Model variables
				if(quiz != null){
					choice3_vm_lessonModel = quiz.getChoice3Model();
					iconVisibility = quiz.getIconVisibility();
					choice4_vm_lessonModel = quiz.getChoice4Model();
					quiz_nextEnabled = quiz.isNextEnabled();
					choice5_vm_lessonModel = quiz.getChoice5Model();
					choice1_vm_lessonModel = quiz.getChoice1Model();
					choice2_vm_lessonModel = quiz.getChoice2Model();
					// Listeners are bound only when the quiz is non-null. Otherwise the locals
					// stay null and the close and next views lose their click handlers below.
					if(this.onNextQuizClickListener == null){
						this.onNextQuizClickListener = new QuizLv2Binding.OnNextQuizClickListener();
					}
					quizNextClick = this.onNextQuizClickListener.setValue(quiz);
					if(this.onCloseQuizClickListener == null){
						this.onCloseQuizClickListener = new QuizLv2Binding.OnCloseQuizClickListener();
					}
					quizCloseClick = this.onCloseQuizClickListener.setValue(quiz);
					// Model variables
					quizModel = quiz.getQuiz();
					iconAlpha = quiz.getIconAlpha();
					titleVisibility = quiz.getTitleVisibility();
				}
				// Hint and counter come from the quiz's nested option. A null at any step leaves
				// both null, so their texts are set to null.
				if(quizModel != null){
					quizQuestion = quizModel.getOption();
				}
				if(quizQuestion != null){
					hint = quizQuestion.getHint();
					counter = quizQuestion.getCounter();
				}
			}
			if(quiz != null){
				title = quiz.getTitle();
			}
		}
		// Mask 0x120 means a full rebind or a new question model. A null question leaves the
		// subtitle and next label null.
		if((dirtyFlags & 0x120L) != 0L){
			if(question != null){
				// Model variables
				questionSubtitle = question.getSubtitle();
				questionNextText = question.getNextText();
			}
		}
		// Variables for the included choice layouts are set here, before their executeBindingsOn
		// calls at the end, so they bind with the new values in this same pass.
		if((dirtyFlags & 0x110L) != 0L){
			// Model and data binding adapters
			this.choice1Layout.setLessonModel(choice1_vm_lessonModel);
			this.choice1Layout.setQuizChoice(quiz);
			this.choice2Layout.setLessonModel(choice2_vm_lessonModel);
			this.choice2Layout.setQuizChoice(quiz);
			this.choice3Layout.setLessonModel(choice3_vm_lessonModel);
			this.choice3Layout.setQuizChoice(quiz);
			this.choice4Layout.setLessonModel(choice4_vm_lessonModel);
			this.choice4Layout.setQuizChoice(quiz);
			this.choice5Layout.setLessonModel(choice5_vm_lessonModel);
			this.choice5Layout.setQuizChoice(quiz);
			this.icon.setOnClickListener(quizCloseClick);
			this.titleText.setVisibility(titleVisibility);
			this.questionIcon.setVisibility(iconVisibility);
			BindingAdapters.setIconAlpha(this.questionIcon, iconAlpha);
			this.nextText.setOnClickListener(quizNextClick);
			this.nextText.setVisibility(iconVisibility);
			BindingAdapters.setButtonEnabled(this.nextText, quiz_nextEnabled);
			TextViewBindingAdapter.setText(this.hintText, hint);
			TextViewBindingAdapter.setText(this.counterText, counter);
		}
		if((dirtyFlags & 0x190L) != 0L){
			TextViewBindingAdapter.setText(this.titleText, title);
		}
		if((dirtyFlags & 0x120L) != 0L){
			TextViewBindingAdapter.setText(this.nextText, questionNextText);
			TextViewBindingAdapter.setText(this.subtitleText, questionSubtitle);
		}
		// These run even when none of this binding's masks matched, so changes pending inside a
		// choice layout are still applied.
		ViewDataBinding.executeBindingsOn(this.choice1Layout);
		ViewDataBinding.executeBindingsOn(this.choice2Layout);
		ViewDataBinding.executeBindingsOn(this.choice3Layout);
		ViewDataBinding.executeBindingsOn(this.choice4Layout);
		ViewDataBinding.executeBindingsOn(this.choice5Layout);
	}
	
	@Override
	public boolean hasPendingBindings(){
		synchronized(this){
			// Pending if this binding has any bit set or any of the five included layouts reports
			// pending work.
			if(this.dirtyFlags != 0L){
				return true;
			}
		}
		return this.choice1Layout.hasPendingBindings() ||
			this.choice2Layout.hasPendingBindings() ||
			this.choice3Layout.hasPendingBindings() ||
			this.choice4Layout.hasPendingBindings() ||
			this.choice5Layout.hasPendingBindings();
	}
	
	@Override
	public void invalidateAll(){
		synchronized(this){
			// Sets the full-rebind bit and invalidates each included layout so they also rebind
			// everything, then requestRebind schedules the pass.
			this.dirtyFlags = 0x100L;
		}
		this.choice1Layout.invalidateAll();
		this.choice2Layout.invalidateAll();
		this.choice3Layout.invalidateAll();
		this.choice4Layout.invalidateAll();
		this.choice5Layout.invalidateAll();
		this.requestRebind();
	}
	
	public static class OnCloseQuizClickListener
		implements
			android.view.View.OnClickListener{
		
		@Nullable
		private QuizChoice quiz;
		
		/**
		 * Returns null for a null quiz, so the view gets no handler. Otherwise the returned
		 * instance forwards clicks to onCloseQuizClicked on the stored quiz.
		 */
		public QuizLv2Binding.OnCloseQuizClickListener setValue(@Nullable final QuizChoice value){
			this.quiz = value;
			return (value == null) ? null : this;
		}
		
		@Override
		public void onClick(@NonNull final View arg0){
			this.quiz.onCloseQuizClicked(arg0);
		}
	}
	
	public static class OnNextQuizClickListener
		implements
			android.view.View.OnClickListener{
		
		@Nullable
		private QuizChoice quiz;
		
		/**
		 * Same contract as the close listener, forwarding clicks to onNextQuizClicked.
		 */
		public QuizLv2Binding.OnNextQuizClickListener setValue(@Nullable final QuizChoice value){
			this.quiz = value;
			return (value == null) ? null : this;
		}
		
		@Override
		public void onClick(@NonNull final View arg0){
			this.quiz.onNextQuizClicked(arg0);
		}
	}
}
