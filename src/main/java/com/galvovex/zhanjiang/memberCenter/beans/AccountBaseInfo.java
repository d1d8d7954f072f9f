package com.galvovex.zhanjiang.memberCenter.beans;

/**
 * The member's base information from the server.
 */
public class AccountBaseInfo {

    /** Unread replies to the member's tip-offs and political questions (1 = unread). */
    public static class InteractionEntity {
        /**
         * Both stay 0 when the server omits them, so a missing field reads as no unread reply.
         */
        private int tipoffReply;
        private int politicsReply;

        public int getTipoffReply() {
            return tipoffReply;
        }

        public int getPoliticsReply() {
            return politicsReply;
        }
    }
}
