/*
 * Turns a layout resource id and its inflated root view into the matching generated binding object
 * for the data binding framework. A static table maps the 52 ids from R.layout onto consecutive
 * internal ids 1 to 52. getDataBinder reads that table, requires a tag on the root view, and sends
 * the internal id to one of two switch groups, where each case checks the exact tag text before it
 * constructs its binding class. getLayoutId runs the other way, from a tag string to a resource
 * id, by reflecting on R.layout and then checking the same table. convertBrIdToString names
 * variable ids from a fixed array, and collectDependencies adds the base adapters mapper. All
 * state is static and filled once when the class loads, so no setup call is needed before any
 * method.
 */
package com.prinotro.angleeyes;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.binding.ActivityContainerBindingImpl;
import com.prinotro.angleeyes.binding.AstigmatismDashboardBinding;
import com.prinotro.angleeyes.binding.AstigmatismQuizItemBinding;
import com.prinotro.angleeyes.binding.ChoiceDiseaseBinding;
import com.prinotro.angleeyes.binding.ChoiceDiseaseBinding2;
import com.prinotro.angleeyes.binding.ChoiceItemBindingImpl2;
import com.prinotro.angleeyes.binding.DashboardBinding2;
import com.prinotro.angleeyes.binding.DashboardBinding3;
import com.prinotro.angleeyes.binding.DashboardBindingImpl;
import com.prinotro.angleeyes.binding.DashboardFragmentBinding;
import com.prinotro.angleeyes.binding.DashboardFragmentBinding2;
import com.prinotro.angleeyes.binding.DashboardItemBindingImpl;
import com.prinotro.angleeyes.binding.DashboardLv2Binding;
import com.prinotro.angleeyes.binding.DashboardOnlineDiseaseBinding;
import com.prinotro.angleeyes.binding.DashboardPresbyopiaBindingImpl;
import com.prinotro.angleeyes.binding.FarsightedChoiceBinding;
import com.prinotro.angleeyes.binding.FragmentContainerBinding3;
import com.prinotro.angleeyes.binding.FragmentContainerBinding5;
import com.prinotro.angleeyes.binding.FragmentContainerBindingImpl;
import com.prinotro.angleeyes.binding.FragmentContainerBindingImpl2;
import com.prinotro.angleeyes.binding.FragmentLoadingBindingImpl;
import com.prinotro.angleeyes.binding.LanguageListBinding;
import com.prinotro.angleeyes.binding.LoadingBinding;
import com.prinotro.angleeyes.binding.LoadingBinding3;
import com.prinotro.angleeyes.binding.LoadingFragmentBinding;
import com.prinotro.angleeyes.binding.LoadingFragmentBindingImpl;
import com.prinotro.angleeyes.binding.QuizAstigmatismBinding;
import com.prinotro.angleeyes.binding.QuizBindingImpl;
import com.prinotro.angleeyes.binding.QuizChoiceItemBinding;
import com.prinotro.angleeyes.binding.QuizEyeCheckBinding;
import com.prinotro.angleeyes.binding.QuizEyeCheckItemBindingImpl;
import com.prinotro.angleeyes.binding.QuizFarsightedBinding;
import com.prinotro.angleeyes.binding.QuizFragmentBinding;
import com.prinotro.angleeyes.binding.QuizLocalDiseaseBindingImpl;
import com.prinotro.angleeyes.binding.QuizLv2Binding;
import com.prinotro.angleeyes.binding.QuizLv3Binding;
import com.prinotro.angleeyes.binding.QuizLv3ChoiceBinding;
import com.prinotro.angleeyes.binding.QuizOnlineDiseaseBinding;
import com.prinotro.angleeyes.binding.QuizPresbyopiaBinding;
import com.prinotro.angleeyes.binding.QuizResultsBinding;
import com.prinotro.angleeyes.binding.QuizResultsBinding2;
import com.prinotro.angleeyes.binding.QuizResultsBinding4;
import com.prinotro.angleeyes.binding.QuizResultsBinding5;
import com.prinotro.angleeyes.binding.QuizResultsBindingImpl;
import com.prinotro.angleeyes.binding.QuizResultsBindingImpl2;
import com.prinotro.angleeyes.binding.QuizResultsFragmentBinding;
import com.prinotro.angleeyes.binding.QuizResultsOnlineDiseaseBinding;
import com.prinotro.angleeyes.binding.QuizResultsPresbyopiaBindingImpl;
import com.prinotro.angleeyes.binding.RadioItemBinding;
import com.prinotro.angleeyes.binding.ResultsBindingImpl;

import java.util.ArrayList;

/**
 * Declares no constructor and no instance fields, so every method reads only the static tables
 * below and any instance answers the same way.
 */
public class ViewBinderMapper extends androidx.databinding.DataBinderMapper {
  /**
   * Internal ids run from 1 to 52 without gaps, one per data-bound layout, in the alphabetical
   * order of the layout names. Zero is left unused because SparseIntArray.get returns 0 for a
   * missing key, and that is how the code tells an unknown layout from a known one. These values
   * also choose the switch group in getDataBinder: (id - 1) / 50 gives 0 for ids 1 to 50 and 1 for
   * 51 and 52, while an id of 101 or more would give 2, which has no case.
   */
  private static final int LAYOUT_ACTIVITYQUIZASTIGMATISMDISEASE = 1;

  private static final int LAYOUT_ACTIVITYQUIZEYECHECK = 2;

  private static final int LAYOUT_ACTIVITYQUIZFARSIGHTEDDISEASE = 3;

  private static final int LAYOUT_ACTIVITYQUIZLV1 = 4;

  private static final int LAYOUT_ACTIVITYQUIZLV2 = 5;

  private static final int LAYOUT_ACTIVITYQUIZLV3 = 6;

  private static final int LAYOUT_ACTIVITYQUIZLV4 = 7;

  private static final int LAYOUT_ACTIVITYQUIZNEARSIGHTEDDISEASE = 8;

  private static final int LAYOUT_ACTIVITYQUIZONLINEDISEASE = 9;

  private static final int LAYOUT_ACTIVITYQUIZPRESBYOPIADISEASE = 10;

  private static final int LAYOUT_CHOICE1 = 11;

  private static final int LAYOUT_CHOICE2 = 12;

  private static final int LAYOUT_CHOICE3 = 13;

  private static final int LAYOUT_CHOICE4 = 14;

  private static final int LAYOUT_CHOICEASTIGMATISMDISEASE = 15;

  private static final int LAYOUT_CHOICEEYECHECK = 16;

  private static final int LAYOUT_CHOICEFARSIGHTEDDISEASE = 17;

  private static final int LAYOUT_CHOICENEARSIGHTEDDISEASE = 18;

  private static final int LAYOUT_CHOICEONLINEDISEASE = 19;

  private static final int LAYOUT_CHOICEPRESBYOPIADISEASE = 20;

  /**
   * Ids 21 to 29 are the nine dashboard layouts, one per test. There is none for eyecheck, which
   * does have quiz and complete layouts.
   */
  private static final int LAYOUT_FRAGMENTDASHBOARDASTIGMATISMDISEASE = 21;

  private static final int LAYOUT_FRAGMENTDASHBOARDFARSIGHTEDDISEASE = 22;

  private static final int LAYOUT_FRAGMENTDASHBOARDLV1 = 23;

  private static final int LAYOUT_FRAGMENTDASHBOARDLV2 = 24;

  private static final int LAYOUT_FRAGMENTDASHBOARDLV3 = 25;

  private static final int LAYOUT_FRAGMENTDASHBOARDLV4 = 26;

  private static final int LAYOUT_FRAGMENTDASHBOARDNEARSIGHTEDDISEASE = 27;

  private static final int LAYOUT_FRAGMENTDASHBOARDONLINEDISEASE = 28;

  private static final int LAYOUT_FRAGMENTDASHBOARDPRESBYOPIADISEASE = 29;

  private static final int LAYOUT_FRAGMENTEYESEXCERCISEINTRO = 30;

  private static final int LAYOUT_FRAGMENTLANGUAGE = 31;

  private static final int LAYOUT_FRAGMENTQUIZASTIGMATISMDISEASE = 32;

  private static final int LAYOUT_FRAGMENTQUIZCOMPLETEASTIGMATISMDISEASE = 33;

  private static final int LAYOUT_FRAGMENTQUIZCOMPLETEEYECHECK = 34;

  private static final int LAYOUT_FRAGMENTQUIZCOMPLETEFARSIGHTEDDISEASE = 35;

  /**
   * The complete layouts fill 33 to 42, ten tests in name order. They sit between the astigmatism
   * quiz at 32 and the remaining quiz layouts at 43 to 51.
   */
  private static final int LAYOUT_FRAGMENTQUIZCOMPLETELV1 = 36;

  private static final int LAYOUT_FRAGMENTQUIZCOMPLETELV2 = 37;

  private static final int LAYOUT_FRAGMENTQUIZCOMPLETELV3 = 38;

  private static final int LAYOUT_FRAGMENTQUIZCOMPLETELV4 = 39;

  private static final int LAYOUT_FRAGMENTQUIZCOMPLETENEARSIGHTEDDISEASE = 40;

  private static final int LAYOUT_FRAGMENTQUIZCOMPLETEONLINEDISEASE = 41;

  private static final int LAYOUT_FRAGMENTQUIZCOMPLETEPRESBYOPIADISEASE = 42;

  private static final int LAYOUT_FRAGMENTQUIZEYECHECK = 43;

  private static final int LAYOUT_FRAGMENTQUIZFARSIGHTEDDISEASE = 44;

  private static final int LAYOUT_FRAGMENTQUIZLV1 = 45;

  private static final int LAYOUT_FRAGMENTQUIZLV2 = 46;

  private static final int LAYOUT_FRAGMENTQUIZLV3 = 47;

  private static final int LAYOUT_FRAGMENTQUIZLV4 = 48;

  private static final int LAYOUT_FRAGMENTQUIZNEARSIGHTEDDISEASE = 49;

  private static final int LAYOUT_FRAGMENTQUIZONLINEDISEASE = 50;

  /**
   * 51 is the first id past 50, so this layout is built by getBindingGroupTwo and not by the first
   * group.
   */
  private static final int LAYOUT_FRAGMENTQUIZPRESBYOPIADISEASE = 51;

  /**
   * The highest internal id, equal to the table capacity below and to the number of puts in the
   * static block.
   */
  private static final int LAYOUT_ITEMLANGUAGE = 52;

  /**
   * Keyed by R.layout resource id, valued by internal id. The initial capacity of 52 matches the
   * number of entries added below, so filling the table needs no growth. After class
   * initialisation the table is only read.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(52);

  static {
    // Runs once when the class is initialised, before any method can read the table. Insertion
    // order does not matter, because SparseIntArray keeps its keys sorted and finds them by binary
    // search. Every layout put here also needs a case in getBindingGroupOne or getBindingGroupTwo,
    // or getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.activity_quiz_astigmatism_disease, LAYOUT_ACTIVITYQUIZASTIGMATISMDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.activity_quiz_eyecheck, LAYOUT_ACTIVITYQUIZEYECHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.activity_quiz_farsighted_disease, LAYOUT_ACTIVITYQUIZFARSIGHTEDDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.activity_quiz_lv1, LAYOUT_ACTIVITYQUIZLV1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.activity_quiz_lv2, LAYOUT_ACTIVITYQUIZLV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.activity_quiz_lv3, LAYOUT_ACTIVITYQUIZLV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.activity_quiz_lv4, LAYOUT_ACTIVITYQUIZLV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.activity_quiz_nearsighted_disease, LAYOUT_ACTIVITYQUIZNEARSIGHTEDDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.activity_quiz_online_disease, LAYOUT_ACTIVITYQUIZONLINEDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.activity_quiz_presbyopia_disease, LAYOUT_ACTIVITYQUIZPRESBYOPIADISEASE);
    // choice1 to choice4 take 11 to 14, ahead of choice_astigmatism_disease and the others. In
    // character order '1' to '4' sort before '_', which keeps the ids in name order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.choice1, LAYOUT_CHOICE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.choice2, LAYOUT_CHOICE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.choice3, LAYOUT_CHOICE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.choice4, LAYOUT_CHOICE4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.choice_astigmatism_disease, LAYOUT_CHOICEASTIGMATISMDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.choice_eyecheck, LAYOUT_CHOICEEYECHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.choice_farsighted_disease, LAYOUT_CHOICEFARSIGHTEDDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.choice_nearsighted_disease, LAYOUT_CHOICENEARSIGHTEDDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.choice_online_disease, LAYOUT_CHOICEONLINEDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.choice_presbyopia_disease, LAYOUT_CHOICEPRESBYOPIADISEASE);
    // The dashboard block starts here. The same test names come back in the quiz layouts (32 and
    // 43 to 51) and the complete layouts (33 to 42), and those two sets add eyecheck.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_dashboard_astigmatism_disease, LAYOUT_FRAGMENTDASHBOARDASTIGMATISMDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_dashboard_farsighted_disease, LAYOUT_FRAGMENTDASHBOARDFARSIGHTEDDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_dashboard_lv1, LAYOUT_FRAGMENTDASHBOARDLV1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_dashboard_lv2, LAYOUT_FRAGMENTDASHBOARDLV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_dashboard_lv3, LAYOUT_FRAGMENTDASHBOARDLV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_dashboard_lv4, LAYOUT_FRAGMENTDASHBOARDLV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_dashboard_nearsighted_disease, LAYOUT_FRAGMENTDASHBOARDNEARSIGHTEDDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_dashboard_online_disease, LAYOUT_FRAGMENTDASHBOARDONLINEDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_dashboard_presbyopia_disease, LAYOUT_FRAGMENTDASHBOARDPRESBYOPIADISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_eyes_excercise_intro, LAYOUT_FRAGMENTEYESEXCERCISEINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_language, LAYOUT_FRAGMENTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_astigmatism_disease, LAYOUT_FRAGMENTQUIZASTIGMATISMDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_complete_astigmatism_disease, LAYOUT_FRAGMENTQUIZCOMPLETEASTIGMATISMDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_complete_eyecheck, LAYOUT_FRAGMENTQUIZCOMPLETEEYECHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_complete_farsighted_disease, LAYOUT_FRAGMENTQUIZCOMPLETEFARSIGHTEDDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_complete_lv1, LAYOUT_FRAGMENTQUIZCOMPLETELV1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_complete_lv2, LAYOUT_FRAGMENTQUIZCOMPLETELV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_complete_lv3, LAYOUT_FRAGMENTQUIZCOMPLETELV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_complete_lv4, LAYOUT_FRAGMENTQUIZCOMPLETELV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_complete_nearsighted_disease, LAYOUT_FRAGMENTQUIZCOMPLETENEARSIGHTEDDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_complete_online_disease, LAYOUT_FRAGMENTQUIZCOMPLETEONLINEDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_complete_presbyopia_disease, LAYOUT_FRAGMENTQUIZCOMPLETEPRESBYOPIADISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_eyecheck, LAYOUT_FRAGMENTQUIZEYECHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_farsighted_disease, LAYOUT_FRAGMENTQUIZFARSIGHTEDDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_lv1, LAYOUT_FRAGMENTQUIZLV1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_lv2, LAYOUT_FRAGMENTQUIZLV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_lv3, LAYOUT_FRAGMENTQUIZLV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_lv4, LAYOUT_FRAGMENTQUIZLV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_nearsighted_disease, LAYOUT_FRAGMENTQUIZNEARSIGHTEDDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_online_disease, LAYOUT_FRAGMENTQUIZONLINEDISEASE);
    // fragment_quiz_presbyopia_disease gets 51, the first id past 50, so getDataBinder routes it
    // to getBindingGroupTwo and not to the first group's switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.fragment_quiz_presbyopia_disease, LAYOUT_FRAGMENTQUIZPRESBYOPIADISEASE);
    // item_language gets 52, the last entry. It is also sent to the second group, since (52 - 1) /
    // 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prinotro.angleeyes.R.layout.item_language, LAYOUT_ITEMLANGUAGE);
  }

  /**
   * Returns a new one-element list on each call. The list holds the data binding library's base
   * adapters mapper, so that mapper's bindings are collected along with the ones this class
   * builds.
   */
  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies(
      ) {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names of the variable ids the bindings notify (0 to 43), by id: the choice of a row, the
   * title property of a question, and per test its dashboard, question, results and session models.
   */
  private static final String[] BR_NAMES = {"_all", "choice", "title",
      "astigmatismDashboard", "lv4Dashboard", "farsightedDashboard", "nearsightedDashboard",
      "onlineDashboard", "presbyopiaDashboard", "lv1Dashboard", "lv2Dashboard", "lv3Dashboard",
      "language",
      "astigmatismQuiz", "lv4Quiz", "eyeCheckQuiz", "farsightedQuiz", "nearsightedQuiz",
      "onlineQuiz", "presbyopiaQuiz",
      "astigmatismResults", "lv4Results", "eyeCheckResults", "farsightedResults",
      "nearsightedResults", "onlineResults", "presbyopiaResults", "lv1Results", "lv2Results",
      "lv3Results",
      "lv1Quiz", "lv2Quiz", "lv3Quiz",
      "astigmatismHost", "astigmatismSession", "lv4Session", "eyeCheckSession", "farsightedSession",
      "nearsightedSession", "onlineSession", "presbyopiaSession", "lv1Session", "lv2Session",
      "lv3Session"};

  @Override
  public String convertBrIdToString(int id) {
    // Index and variable id are the same number, so the array order must not change. The bounds
    // test turns any id outside 0 to 43 into null instead of an ArrayIndexOutOfBoundsException: id
    // 2 gives "title", and id 44 or -1 gives null.
    return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
  }

  /**
   * The layout whose root tag is "layout/NAME_0", or 0 when NAME is not one of the layouts above.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag, a tag without the "layout/" prefix or a tag without the "_0" suffix returns 0
    // before any reflection. The prefix ends in '/' and the suffix starts with '_', so the two
    // cannot overlap. Any tag that passes therefore has at least nine characters, and the
    // substring below never gets a start index past its end index.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // Strips the seven-character prefix and the two-character suffix, then reads the static int
      // field of that name from R.layout. For example, "layout/item_language_0" becomes
      // "item_language", and the field's value is that layout's resource id. getInt takes null
      // because the field is static and needs no object.
      int layoutId = com.prinotro.angleeyes.R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A field that exists in R.layout but is not in the table still yields 0, so only the 52
      // data-bound layouts are reported. The resource id itself is returned, not the internal id 1
      // to 52, which is the same kind of id that getDataBinder takes as its layoutId.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // Reached when R.layout has no field of that name. For example, "layout/_0" passes the
      // prefix and suffix checks but leaves an empty name, and getField fails on it.
      return 0;
    }
  }

  /**
   * Builds the binding for a single root view. The layoutId is an R.layout resource id, which is
   * first translated to the internal id. The tag on the view then decides whether the inflated
   * view really is that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(
      androidx.databinding.DataBindingComponent component,
      View view,
      int layoutId) {
    // A result of 0 means the layout is not in the table, and execution skips straight to the null
    // return without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. Every case below compares it with a fixed string,
      // so a missing tag is reported here once, with one message, instead of in each case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // ids 1..50 go to the first group, 51.. to the second
      switch((localizedLayoutId - 1) / 50) {
        // Worked example: item_language has internal id 52, so (52 - 1) / 50 = 1 and it takes case
        // 1. fragment_quiz_online_disease has 50, so (50 - 1) / 50 = 0 and it takes case 0.
        // Integer division also sends id 1 to case 0.
        case 0: {
            return getBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        // Only internal ids 51 and 52 arrive here.
        case 1: {
            return getBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null for any layout not in the table, and for a group index that has no case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(
      androidx.databinding.DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload, and unknown layouts skip the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout the first view must carry a tag, and only views[0] is checked.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Handles internal ids 1 to 50, each of which has a case. Each case compares the tag with the
   * exact string "layout/<name>_0" for its layout and, on a match, constructs one binding class
   * from the component and the root view. Any other tag throws IllegalArgumentException naming the
   * layout and the received tag. That includes a tag of another type, since String.equals never
   * matches a non-String.
   */
  private final ViewDataBinding getBindingGroupOne(
          androidx.databinding.DataBindingComponent
  component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Binding class names do not follow the layout names. This activity layout builds
      // FragmentLoadingBindingImpl, so each pairing must be read from its case and not inferred
      // from either name.
      case LAYOUT_ACTIVITYQUIZASTIGMATISMDISEASE: {
        if("layout/activity_quiz_astigmatism_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.FragmentLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quiz_astigmatism_disease is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYQUIZEYECHECK: {
        if("layout/activity_quiz_eyecheck_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.LoadingFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quiz_eyecheck is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYQUIZFARSIGHTEDDISEASE: {
        if("layout/activity_quiz_farsighted_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.FragmentContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quiz_farsighted_disease is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYQUIZLV1: {
        if("layout/activity_quiz_lv1_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.LoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quiz_lv1 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYQUIZLV2: {
        if("layout/activity_quiz_lv2_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.FragmentContainerBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quiz_lv2 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYQUIZLV3: {
        if("layout/activity_quiz_lv3_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.ActivityContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quiz_lv3 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYQUIZLV4: {
        if("layout/activity_quiz_lv4_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.LoadingBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quiz_lv4 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYQUIZNEARSIGHTEDDISEASE: {
        if("layout/activity_quiz_nearsighted_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.LoadingFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quiz_nearsighted_disease is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYQUIZONLINEDISEASE: {
        if("layout/activity_quiz_online_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.FragmentContainerBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quiz_online_disease is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYQUIZPRESBYOPIADISEASE: {
        if("layout/activity_quiz_presbyopia_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.FragmentContainerBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quiz_presbyopia_disease is invalid. Received: " + tag);
      }
      // The numbered choice layouts each build their own class. choice1 uses
      // ChoiceItemBindingImpl3 and choice4 uses ChoiceItemBindingImpl, both referenced by full
      // name.
      case  LAYOUT_CHOICE1: {
        if("layout/choice1_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.ChoiceItemBindingImpl3(component, view);
        }
        throw new IllegalArgumentException("The tag for choice1 is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOICE2: {
        if("layout/choice2_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.QuizChoiceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for choice2 is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOICE3: {
        if("layout/choice3_0".equals(tag)) {
          return new QuizLv3ChoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for choice3 is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOICE4: {
        if("layout/choice4_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.ChoiceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for choice4 is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOICEASTIGMATISMDISEASE: {
        if("layout/choice_astigmatism_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.AstigmatismQuizItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for choice_astigmatism_disease is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOICEEYECHECK: {
        if("layout/choice_eyecheck_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.QuizEyeCheckItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for choice_eyecheck is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOICEFARSIGHTEDDISEASE: {
        if("layout/choice_farsighted_disease_0".equals(tag)) {
          return new FarsightedChoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for choice_farsighted_disease is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOICENEARSIGHTEDDISEASE: {
        if("layout/choice_nearsighted_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.ChoiceDiseaseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for choice_nearsighted_disease is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOICEONLINEDISEASE: {
        if("layout/choice_online_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.ChoiceDiseaseBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for choice_online_disease is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOICEPRESBYOPIADISEASE: {
        if("layout/choice_presbyopia_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.ChoiceItemBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for choice_presbyopia_disease is invalid. Received: " + tag);
      }
      // The dashboard cases, ids 21 to 29, run in the same order as the table entries.
      case  LAYOUT_FRAGMENTDASHBOARDASTIGMATISMDISEASE: {
        if("layout/fragment_dashboard_astigmatism_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.AstigmatismDashboardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_astigmatism_disease is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDFARSIGHTEDDISEASE: {
        if("layout/fragment_dashboard_farsighted_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.DashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_farsighted_disease is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDLV1: {
        if("layout/fragment_dashboard_lv1_0".equals(tag)) {
          return new DashboardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_lv1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDLV2: {
        if("layout/fragment_dashboard_lv2_0".equals(tag)) {
          return new DashboardFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_lv2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDLV3: {
        if("layout/fragment_dashboard_lv3_0".equals(tag)) {
          return new DashboardFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_lv3 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDLV4: {
        if("layout/fragment_dashboard_lv4_0".equals(tag)) {
          return new DashboardBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_lv4 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDNEARSIGHTEDDISEASE: {
        if("layout/fragment_dashboard_nearsighted_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.DashboardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_nearsighted_disease is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDONLINEDISEASE: {
        if("layout/fragment_dashboard_online_disease_0".equals(tag)) {
          return new DashboardOnlineDiseaseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_online_disease is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDPRESBYOPIADISEASE: {
        if("layout/fragment_dashboard_presbyopia_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.DashboardPresbyopiaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_presbyopia_disease is invalid. Received: " + tag);
      }
      // This layout builds DashboardLv2Binding. That is a different class from the one
      // fragment_dashboard_lv2 builds, DashboardFragmentBinding, so the two names should not be
      // treated as a pair.
      case  LAYOUT_FRAGMENTEYESEXCERCISEINTRO: {
        if("layout/fragment_eyes_excercise_intro_0".equals(tag)) {
          return new DashboardLv2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_eyes_excercise_intro is invalid. Received: " + tag);
      }
      // fragment_language is id 31. Its companion item_language, id 52, is built in the second
      // group.
      case  LAYOUT_FRAGMENTLANGUAGE: {
        if("layout/fragment_language_0".equals(tag)) {
          return new LanguageListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_language is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZASTIGMATISMDISEASE: {
        if("layout/fragment_quiz_astigmatism_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.QuizAstigmatismBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_astigmatism_disease is invalid. Received: " + tag);
      }
      // The complete cases, ids 33 to 42, each build their own results binding class, and eyecheck
      // is included here even though it has no dashboard.
      case  LAYOUT_FRAGMENTQUIZCOMPLETEASTIGMATISMDISEASE: {
        if("layout/fragment_quiz_complete_astigmatism_disease_0".equals(tag)) {
          return new QuizResultsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_complete_astigmatism_disease is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZCOMPLETEEYECHECK: {
        if("layout/fragment_quiz_complete_eyecheck_0".equals(tag)) {
          return new QuizResultsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_complete_eyecheck is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZCOMPLETEFARSIGHTEDDISEASE: {
        if("layout/fragment_quiz_complete_farsighted_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.QuizResultsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_complete_farsighted_disease is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZCOMPLETELV1: {
        if("layout/fragment_quiz_complete_lv1_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.QuizResultsBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_complete_lv1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZCOMPLETELV2: {
        if("layout/fragment_quiz_complete_lv2_0".equals(tag)) {
          return new QuizResultsBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_complete_lv2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZCOMPLETELV3: {
        if("layout/fragment_quiz_complete_lv3_0".equals(tag)) {
          return new QuizResultsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_complete_lv3 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZCOMPLETELV4: {
        if("layout/fragment_quiz_complete_lv4_0".equals(tag)) {
          return new QuizResultsBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_complete_lv4 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZCOMPLETENEARSIGHTEDDISEASE: {
        if("layout/fragment_quiz_complete_nearsighted_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.ResultsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_complete_nearsighted_disease is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZCOMPLETEONLINEDISEASE: {
        if("layout/fragment_quiz_complete_online_disease_0".equals(tag)) {
          return new QuizResultsOnlineDiseaseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_complete_online_disease is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZCOMPLETEPRESBYOPIADISEASE: {
        if("layout/fragment_quiz_complete_presbyopia_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.QuizResultsPresbyopiaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_complete_presbyopia_disease is invalid. Received: " + tag);
      }
      // The quiz cases resume here at 43. fragment_quiz_astigmatism_disease, at 32, comes before
      // the complete layouts only because of the name order.
      case  LAYOUT_FRAGMENTQUIZEYECHECK: {
        if("layout/fragment_quiz_eyecheck_0".equals(tag)) {
          return new QuizEyeCheckBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_eyecheck is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZFARSIGHTEDDISEASE: {
        if("layout/fragment_quiz_farsighted_disease_0".equals(tag)) {
          return new QuizFarsightedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_farsighted_disease is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZLV1: {
        if("layout/fragment_quiz_lv1_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.QuizBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_lv1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZLV2: {
        if("layout/fragment_quiz_lv2_0".equals(tag)) {
          return new QuizLv2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_lv2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZLV3: {
        if("layout/fragment_quiz_lv3_0".equals(tag)) {
          return new QuizLv3Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_lv3 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZLV4: {
        if("layout/fragment_quiz_lv4_0".equals(tag)) {
          return new QuizFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_lv4 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZNEARSIGHTEDDISEASE: {
        if("layout/fragment_quiz_nearsighted_disease_0".equals(tag)) {
          return new com.prinotro.angleeyes.binding.QuizLocalDiseaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_nearsighted_disease is invalid. Received: " + tag);
      }
      // Id 50 is the last one this group handles. The presbyopia quiz layout, at 51, is built in
      // getBindingGroupTwo.
      case  LAYOUT_FRAGMENTQUIZONLINEDISEASE: {
        if("layout/fragment_quiz_online_disease_0".equals(tag)) {
          return new QuizOnlineDiseaseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_online_disease is invalid. Received: " + tag);
      }
    }
    // getDataBinder passes only ids 1 to 50 here and each has a case above, so this return is
    // reached only when the method is given some other id.
    return null;
  }

  /**
   * Handles internal ids 51 and 52 with the same exact-tag check and the same
   * IllegalArgumentException as the first group.
   */
  private final ViewDataBinding getBindingGroupTwo(
          androidx.databinding.DataBindingComponent
  component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 51. The pattern is the same as in the first group, and the case lives here only because
      // 51 is past that group's range of 1 to 50.
      case  LAYOUT_FRAGMENTQUIZPRESBYOPIADISEASE: {
        if("layout/fragment_quiz_presbyopia_disease_0".equals(tag)) {
          return new QuizPresbyopiaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_presbyopia_disease is invalid. Received: " + tag);
      }
      // Id 52, the highest internal id. RadioItemBinding is the class built for item_language.
      case  LAYOUT_ITEMLANGUAGE: {
        if("layout/item_language_0".equals(tag)) {
          return new RadioItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
      }
    }
    // Reached for any id other than 51 and 52. A table entry with an id from 53 to 100 would also
    // arrive here and return null as long as it has no case.
    return null;
  }
}
