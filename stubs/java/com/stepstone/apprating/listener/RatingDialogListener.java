// Stand-in for the app-rating library's listener (the library is not served): the dialog's host
// activity implements it.
package com.stepstone.apprating.listener;

public interface RatingDialogListener {

    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
