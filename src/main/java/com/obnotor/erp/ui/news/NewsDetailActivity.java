package com.obnotor.erp.ui.news;

import com.obnotor.erp.ui.property.HouseNewsDetailActivity;

/**
 * A news article, opened by its newsId (with isPreview, isMore, title and workplace as the
 * project-news article screen takes them): the same screen under the name the lists use.
 */
public class NewsDetailActivity extends HouseNewsDetailActivity {
}
