/*
 * Gives each intro list item 8dp of space on its left, right and bottom edges and none on top.
 */
package com.example.new_elearning.activity.LiveDetailActivity.other;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves 8dp between the intro list's items.
 */
public class LiveDetailBriefIntroductionItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public LiveDetailBriefIntroductionItemDecoration(Context context) {
        // Converts 8dp to pixels, rounded to nearest: at density 2.75, 8 × 2.75 + 0.5 = 22.5,
        // which truncates to 22.
        space = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space, 0, space, space);
    }
}
