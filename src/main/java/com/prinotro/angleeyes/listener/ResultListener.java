package com.prinotro.angleeyes.listener;

public interface ResultListener<T> {

    /**
     * Some result has been received.
     *
     * @param status    the result status
     * @param result    the result data
     */
    void onResult(final int status, final T result);
}
