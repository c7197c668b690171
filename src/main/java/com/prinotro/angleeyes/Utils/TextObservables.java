/*
 * A TextView is wrapped in a BehaviorSubject fed by a TextWatcher, and a plain string is wrapped
 * in a BehaviorSubject holding that single value.
 */
package com.prinotro.angleeyes.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * RxJava 1 streams of text: the current text of a view, then each change.
 */
public class TextObservables {

    public static Observable<CharSequence> textChanges(TextView view) {
        // A BehaviorSubject replays its latest value, so a subscriber that arrives late still gets
        // the text as it is now.
        BehaviorSubject<CharSequence> subject = BehaviorSubject.create(view.getText().toString());
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The CharSequence passed in is the live Editable, so toString takes a snapshot
                // that later edits cannot change.
                subject.onNext(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return subject;
    }

    public static Observable<String> behaviorOf(String value) {
        // Null is turned into empty text, so subscribers never receive null from this subject.
        return BehaviorSubject.create(value == null ? "" : value);
    }
}
