/*
 * Class with no fields; its constructor takes an int.
 */
package com.prinotro.angleeyes.note;

public class QuizId {

    public QuizId(int id) {

    }
}
