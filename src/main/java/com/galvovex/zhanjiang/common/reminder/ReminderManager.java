/*
 * Keeps an in-memory list of live-start reminders for the current process, with at most one entry
 * per file id, because add first drops any entry with the same file id and then appends.
 */
package com.galvovex.zhanjiang.common.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminders set in this run of the app, one per article.
 */
public class ReminderManager {
    private static ReminderManager instance;
    private final List<ReminderBean> reminders = new ArrayList<>();

    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    public void add(ReminderBean bean) {
        remove(bean);
        reminders.add(bean);
    }

    public void remove(ReminderBean bean) {
        // Walks from the end so that removing index i does not shift entries that are still to be
        // checked.
        for (int i = reminders.size() - 1; i >= 0; i--) {
            if (reminders.get(i).getFileId() == bean.getFileId()) {
                reminders.remove(i);
            }
        }
    }
}
