package com.galvovex.zhanjiang.subcolumn.view;

/**
 * A screen showing subscription search results: the answer's text, "" when the search failed.
 */
public interface SearchSubView extends BaseView {
    /**
     * str is the raw answer text; "" stands for failure or no answer.
     */
    void searchSubColumnsView(String str);
}
