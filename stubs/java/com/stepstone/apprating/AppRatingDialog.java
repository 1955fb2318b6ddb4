// Stand-in for the app-rating library (not served): a dialog with the title, the description, five
// stars with the note of the rating chosen, the comment field when enabled, and three buttons that
// call the host activity's RatingDialogListener.
package com.stepstone.apprating;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.List;

public class AppRatingDialog {
    private final AlertDialog dialog;

    AppRatingDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private int positiveText, negativeText, neutralText, title, description, defaultComment, hint;
        private int starColor, commentTextColor, commentBackgroundColor;
        private int defaultRating;
        private List<String> notes;
        private boolean commentInputEnabled, cancelable, canceledOnTouchOutside;

        public Builder setPositiveButtonText(int text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeButtonText(int text) {
            negativeText = text;
            return this;
        }

        public Builder setNeutralButtonText(int text) {
            neutralText = text;
            return this;
        }

        public Builder setNoteDescriptions(List<String> notes) {
            this.notes = notes;
            return this;
        }

        public Builder setDefaultRating(int rating) {
            defaultRating = rating;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(int description) {
            this.description = description;
            return this;
        }

        public Builder setCommentInputEnabled(boolean enabled) {
            commentInputEnabled = enabled;
            return this;
        }

        public Builder setStarColor(int color) {
            starColor = color;
            return this;
        }

        public Builder setDefaultComment(int comment) {
            defaultComment = comment;
            return this;
        }

        public Builder setHint(int hint) {
            this.hint = hint;
            return this;
        }

        public Builder setCommentTextColor(int color) {
            commentTextColor = color;
            return this;
        }

        public Builder setCommentBackgroundColor(int color) {
            commentBackgroundColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            canceledOnTouchOutside = canceled;
            return this;
        }

        public AppRatingDialog create(FragmentActivity activity) {
            // Only the host activity can be the listener here, and this cast throws
            // ClassCastException if it does not implement RatingDialogListener.
            final RatingDialogListener listener = (RatingDialogListener) activity;
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            // These paddings are raw pixels, so the margins shrink as screen density grows.
            layout.setPadding(24, 24, 24, 0);
            TextView descriptionView = new TextView(activity);
            descriptionView.setText(description);
            final RatingBar stars = new RatingBar(activity);
            stars.setNumStars(5);
            stars.setStepSize(1);
            stars.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, starColor)));
            final TextView note = new TextView(activity);
            stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // The note is the entry for the whole-star rating, so 3 stars shows
                    // notes.get(2) and a rating below 1 clears it; the list needs at least five
                    // entries once all five stars can be chosen.
                    note.setText(rating >= 1 ? notes.get((int) rating - 1) : "");
                }
            });
            // The rating is set after the listener is attached, so the note for the default rating
            // shows as soon as the dialog opens.
            stars.setRating(defaultRating);
            final EditText comment = new EditText(activity);
            comment.setHint(hint);
            comment.setText(defaultComment);
            comment.setTextColor(ContextCompat.getColor(activity, commentTextColor));
            comment.setBackgroundColor(ContextCompat.getColor(activity, commentBackgroundColor));
            comment.setVisibility(commentInputEnabled ? View.VISIBLE : View.GONE);
            layout.addView(descriptionView);
            layout.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(note);
            layout.addView(comment);

            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setView(layout)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The rating reaches the listener cut to whole stars, and the comment
                            // text is passed even when the field is hidden.
                            listener.onPositiveButtonClicked((int) stars.getRating(), comment.getText().toString());
                        }
                    })
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            listener.onNegativeButtonClicked();
                        }
                    })
                    .setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            listener.onNeutralButtonClicked();
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return new AppRatingDialog(dialog);
        }
    }
}
