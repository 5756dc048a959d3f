// Stand-in for jude RollViewPager's OnItemClickListener: a tap on a page, with its real position.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
