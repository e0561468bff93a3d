// Stand-in for the splittransformation library's indicator: one square per page of the pager it follows,
// the current page's filled, the others outlined.
package com.cleveroad.splittransformation;

import android.content.Context;
import android.graphics.*;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class SquareViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private final ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
        @Override public void onPageSelected(int position) { invalidate(); }
    };

    public SquareViewPagerIndicator(Context context) { super(context); }
    public SquareViewPagerIndicator(Context context, AttributeSet attrs) { super(context, attrs); }

    public void initializeWith(ViewPager pager) {
        reset();
        this.pager = pager;
        pager.addOnPageChangeListener(listener);
    }

    public void reset() {
        if (pager != null) pager.removeOnPageChangeListener(listener);
        pager = null;
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        int n = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        if (n == 0) return;
        float s = Math.min(getHeight(), getWidth() / (2f * n - 1)); // side of a square and of a gap
        float x = (getWidth() - (2 * n - 1) * s) / 2, y = (getHeight() - s) / 2;
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2);
        for (int i = 0; i < n; i++) {
            paint.setStyle(i == pager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawRect(x + 2 * i * s + 1, y + 1, x + (2 * i + 1) * s - 1, y + s - 1, paint);
        }
    }
}
