package com.galvovex.zhanjiang.common.reminder;

/**
 * A live-start reminder: the article it belongs to and when it goes off.
 */
public class ReminderBean {
    /**
     * fileId identifies the article: ReminderManager, ReminderUtil's preferences key and its alarm
     * request code all go by it alone.
     */
    private int fileId;
    private int linkID;
    private String title;
    private long alarm;

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlarm(long alarm) {
        this.alarm = alarm;
    }
}
