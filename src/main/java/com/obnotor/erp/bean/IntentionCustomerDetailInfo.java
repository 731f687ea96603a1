package com.obnotor.erp.bean;

import java.util.List;

/**
 * New intention customers per day: one page of the history, its total count and the first day
 * on record.
 */
public class IntentionCustomerDetailInfo {
    private String start_time;
    private List<IntentionCustomerDetailListBean> history;
    private String count;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public List<IntentionCustomerDetailListBean> getHistory() {
        return history;
    }

    public void setHistory(List<IntentionCustomerDetailListBean> history) {
        this.history = history;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * One day and how many intention customers were added on it.
     */
    public static class IntentionCustomerDetailListBean {
        private String time;
        private String count;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
