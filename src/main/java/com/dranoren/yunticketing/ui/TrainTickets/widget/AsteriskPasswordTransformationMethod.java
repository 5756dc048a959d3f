/*
 * Masks password text by wrapping the source in a CharSequence in which every character reads as
 * '*'; the wrapper uses the source only for its length and for slicing.
 */
package com.dranoren.yunticketing.ui.TrainTickets.widget;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows every character of a password field as '*' instead of the default dot.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Each call makes a new wrapper around the live source, so the length follows the text as
        // it changes.
        return new AsteriskCharSequence(source);
    }

    private static class AsteriskCharSequence implements CharSequence {
        private final CharSequence mSource;

        AsteriskCharSequence(CharSequence source) {
            mSource = source;
        }

        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public char charAt(int index) {
            // The index is never checked against the length; every position answers '*'.
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Slicing goes through the source, so any out-of-range error comes from the source's
            // subSequence.
            return new AsteriskCharSequence(mSource.subSequence(start, end));
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Builds one '*' per source character; for example, "abc" gives "***".
            for (int i = 0; i < length(); i++) {
                sb.append('*');
            }
            return sb.toString();
        }
    }
}
