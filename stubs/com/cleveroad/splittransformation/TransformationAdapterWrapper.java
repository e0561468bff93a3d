// Stand-in for the splittransformation library's wrapper: a plain stand-in handing every call to the wrapped
// adapter. The split effect is rendering only, so transformPage does nothing and rows etc. are ignored.
package com.cleveroad.splittransformation;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class TransformationAdapterWrapper extends PagerAdapter implements ViewPager.PageTransformer {
    private final PagerAdapter a;
    private TransformationAdapterWrapper(PagerAdapter adapter) { a = adapter; }
    public static Builder wrap(Context context, PagerAdapter adapter) { return new Builder(adapter); }

    public static class Builder {
        private final PagerAdapter adapter;
        Builder(PagerAdapter adapter) { this.adapter = adapter; }
        public Builder rows(int rows) { return this; }
        public Builder columns(int columns) { return this; }
        public Builder marginTop(int marginTop) { return this; }
        public TransformationAdapterWrapper build() { return new TransformationAdapterWrapper(adapter); }
    }

    @Override public void transformPage(View page, float position) {}
    @Override public int getCount() { return a.getCount(); }
    @Override public Object instantiateItem(ViewGroup c, int i) { return a.instantiateItem(c, i); }
    @Override public void destroyItem(ViewGroup c, int i, Object o) { a.destroyItem(c, i, o); }
    @Override public boolean isViewFromObject(View v, Object o) { return a.isViewFromObject(v, o); }
    @Override public void setPrimaryItem(ViewGroup c, int i, Object o) { a.setPrimaryItem(c, i, o); }
    @Override public void startUpdate(ViewGroup c) { a.startUpdate(c); }
    @Override public void finishUpdate(ViewGroup c) { a.finishUpdate(c); }
    @Override public Parcelable saveState() { return a.saveState(); }
    @Override public void restoreState(Parcelable state, ClassLoader loader) { a.restoreState(state, loader); }
    @Override public CharSequence getPageTitle(int i) { return a.getPageTitle(i); }
}
