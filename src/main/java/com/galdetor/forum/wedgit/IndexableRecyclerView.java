/*
 * Builds contact rows from the server's letter groups and draws its own index: toContactsList
 * fills the rows and records where each letter begins, draw paints the letters in equal slots down
 * the right edge, and a touch in that strip maps its height to a letter and scrolls that letter's
 * first contact to the top. A scroll listener keeps the given SwipeRefreshLayout enabled only
 * while nothing is above.
 */
package com.galdetor.forum.wedgit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdetor.forum.entity.chat.AllContactsEntity;
import com.galdetor.forum.entity.chat.ContactsDetailEntity;
import com.galdetor.forum.entity.chat.GroupSelectContactsEntity;
import com.galdetor.forum.entity.chat.ResultContactsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact list with a column of initial letters along its right edge: touching a letter jumps to
 * the first contact under it. The contacts are the last rows of its adapter. Pull-to-refresh of
 * the given SwipeRefreshLayout only works while the list is at its top.
 */
public class IndexableRecyclerView extends RecyclerView {

    /**
     * letters and letterStarts run in parallel: letterStarts.get(i) is the index, among the
     * contact rows, of the first contact under letters.get(i).
     */
    public final List<String> letters = new ArrayList<>();
    public final List<Integer> letterStarts = new ArrayList<>();
    /**
     * Number of contact rows; adapter rows before them are counted as headers when jumping.
     */
    public int contactsCount;
    public SwipeRefreshLayout swipeRefreshLayout;
    public final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int barWidth;

    public IndexableRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public IndexableRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // onTouchEvent casts the layout manager to LinearLayoutManager, so it must stay one.
        setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        float density = getResources().getDisplayMetrics().density;
        barWidth = (int) (24 * density);
        letterPaint.setColor(Color.GRAY);
        letterPaint.setTextSize(12 * density);
        letterPaint.setTextAlign(Paint.Align.CENTER);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(!canScrollVertically(-1));
                }
            }
        });
    }

    /**
     * One row per contact, letter group after letter group as the server sent them; remembers
     * where each letter starts for the index column.
     */
    public List<AllContactsEntity> toContactsList(ResultContactsEntity.ContactsDataEntity data) {
        List<AllContactsEntity> rows = new ArrayList<>();
        letters.clear();
        letterStarts.clear();
        if (data != null && data.getList() != null) {
            for (GroupSelectContactsEntity.ContactsEntity group : data.getList()) {
                // Empty groups are skipped, so every letter shown has rows: groups A (2), B (0), C
                // (3) give letters A, C, starts 0, 2 and 5 contacts.
                if (group.getList() == null || group.getList().isEmpty()) {
                    continue;
                }
                letters.add(group.getLetter());
                letterStarts.add(rows.size());
                for (ContactsDetailEntity contact : group.getList()) {
                    AllContactsEntity row = new AllContactsEntity();
                    row.setContactsDetailEntity(contact);
                    rows.add(row);
                }
            }
        }
        contactsCount = rows.size();
        invalidate();
        return rows;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal slot: height 600 with three letters gives 200 px slots, letter
        // 1 centred at y 300, its baseline pushed down by half the text size.
        float step = (float) getHeight() / letters.size();
        float x = getWidth() - barWidth / 2f;
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(String.valueOf(letters.get(i)), x, step * i + step / 2 + letterPaint.getTextSize() / 2, letterPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Touches in the strip are taken before any row sees them; with no letters the strip does
        // not exist.
        return isOnIndex(e) || super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isOnIndex(e)) {
            return super.onTouchEvent(e);
        }
        int index = (int) (e.getY() / getHeight() * letters.size());
        // Clamping covers drags that leave the view above or below, where y is negative or past
        // the height.
        index = Math.max(0, Math.min(letters.size() - 1, index));
        // Contacts are the adapter's last rows: 8 items with 5 contacts puts the first at 3, so
        // letter C (start 2) scrolls to position 5 at offset 0.
        int firstContactRow = getAdapter() == null ? 0 : getAdapter().getItemCount() - contactsCount;
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(firstContactRow + letterStarts.get(index), 0);
        return true;
    }

    public final boolean isOnIndex(MotionEvent e) {
        return !letters.isEmpty() && e.getX() >= getWidth() - barWidth;
    }
}
