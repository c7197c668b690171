package com.prinotro.angleeyes.Utils;

import h.c.j.b.a;

import java.util.concurrent.TimeUnit;

public class CountdownTimer {
    private h.c.k.b disposable;
    private TimeUnit timeUnit;
    private Long startValue;
    public CountdownListener listener;


    public CountdownTimer(Long startValue, TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        this.startValue = startValue;
    }

    public interface CountdownListener{

        void onFinish();

        void onTick(long l);
    }

    public void setListener(CountdownListener listener){
        this.listener = listener;
    }

    public void start(){
        // Emits startValue down to 1, one value per time unit
        h.c.e_2.t(h.c.e_2.l(0, startValue.intValue()),
                h.c.e_2.h(1, timeUnit),
                (k, v) -> startValue - k)
                .r(h.c.p.a.b())
                .j(a.a())
                .a(new h.c.g_2<Long>() {
                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void b(h.c.k.b d) {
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



}
