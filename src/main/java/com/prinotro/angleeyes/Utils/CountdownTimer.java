/*
 * Counts down from a start value, calling a listener once per time unit on the main thread and
 * once more when the count ends. A finite range of indexes is zipped with an interval, so the
 * stream ends by itself after startValue ticks. stop disposes the subscription to end it early.
 */
package com.prinotro.angleeyes.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CountdownTimer {
    private Disposable disposable;
    private TimeUnit timeUnit;
    private Long startValue;
    public CountdownListener listener;


    public CountdownTimer(Long startValue, TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        this.startValue = startValue;
    }

    public interface CountdownListener{

        void onFinish();

        void onTick(long timeLeft);
    }

    public void setListener(CountdownListener listener){
        this.listener = listener;
    }

    /**
     * setListener must be called first, because onNext and onComplete call the listener without a
     * null check. For example, startValue 3 with SECONDS gives onTick(3), onTick(2) and onTick(1)
     * about one second apart, then onFinish when the range runs out. Each call to start makes a
     * new subscription and replaces the stored disposable.
     */
    public void start(){
        // Emits startValue down to 1, one value per time unit
        Observable.zip(Observable.range(0, startValue.intValue()),
                Observable.interval(1, timeUnit),
                (k, v) -> startValue - k)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // Errors are only printed, and onFinish is not called in that case.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        listener.onTick(aLong);
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }
                });
    }

    /**
     * Ends the countdown without calling the listener again; owners call it when they are
     * destroyed.
     */
    public void stop(){
        // Null until start has subscribed, so calling stop before start does nothing.
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
