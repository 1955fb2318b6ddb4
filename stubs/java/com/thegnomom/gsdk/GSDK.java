// Stand-in for the GSDK library (not served). Its remote check can't be reached here, so g answers
// through onFailure(), unless a test's own call has set an answer, which it then gives.
package com.thegnomom.gsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GSDK {
    private static Boolean answer;

    /** For tests only: the answer that g gives through onSuccess; null for none. */
    public static void setAnswer(Boolean value) {
        answer = value;
    }

    public void g(Context context, final IResponseResult result) {
        final Boolean given = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (given == null) {
                    result.onFailure();
                } else {
                    result.onSuccess(given);
                }
            }
        });
    }
}
