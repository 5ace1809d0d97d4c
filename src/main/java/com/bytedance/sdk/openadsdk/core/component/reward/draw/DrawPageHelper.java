package com.bytedance.sdk.openadsdk.core.component.reward.draw;

/**
 * Follows the pages of a draw layout: which page is selected and which page was left, and tells
 * its listener (the first page shown, a page selected by a slide, a page released).
 */
public class DrawPageHelper {

    /** What a draw page is told when its pages change. */
    public interface PageListener {
        void onFirstPageShown();

        void onPageSelected(boolean scrollingDown, int page, boolean byUser);

        void onPageReleased(boolean scrollingDown, int page);
    }

    private PageListener pageListener;
    private int currentPage = -1;

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** The layout moved to the page (the first call shows the first page). */
    public void onPageChanged(int page, boolean byUser) {
        if (page == currentPage) {
            return;
        }
        int previous = currentPage;
        currentPage = page;
        if (pageListener == null) {
            return;
        }
        if (previous < 0) {
            pageListener.onFirstPageShown();
            return;
        }
        boolean down = page > previous;
        pageListener.onPageReleased(down, previous);
        pageListener.onPageSelected(down, page, byUser);
    }
}
