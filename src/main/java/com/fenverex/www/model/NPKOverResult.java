/*
 * Final outcome of a PK: for the winner and for the loser it holds an id, avatar, name, vote count
 * and jiuBall value, plus one shared view count. Ids default to DEFAULTE_ID_VALUE, every other
 * number to zero and strings to empty.
 */
package com.fenverex.www.model;

public class NPKOverResult extends NObject {
    public int winner_ID = DEFAULTE_ID_VALUE;
    public String winner_Avator = "";
    public String winner_Name = "";
    public int winner_voteCount = 0;
    public float winner_jiuBall = 0.0f;

    public int pk_viewCount = 0;

    public int loser_ID = DEFAULTE_ID_VALUE;
    public String loser_Avator = "";
    public String loser_Name = "";
    public int loser_voteCount = 0;
    public float loser_jiuBall = 0.0f;

    /**
     * Lists all eleven fields in declaration order for logging, wrapping string values in single
     * quotes.
     */
    @Override
    public String toString() {
        return "NPKOverResult{" +
                "winner_ID=" + winner_ID +
                ", winner_Avator='" + winner_Avator + '\'' +
                ", winner_Name='" + winner_Name + '\'' +
                ", winner_voteCount=" + winner_voteCount +
                ", winner_jiuBall=" + winner_jiuBall +
                ", pk_viewCount=" + pk_viewCount +
                ", loser_ID=" + loser_ID +
                ", loser_Avator='" + loser_Avator + '\'' +
                ", loser_Name='" + loser_Name + '\'' +
                ", loser_voteCount=" + loser_voteCount +
                ", loser_jiuBall=" + loser_jiuBall +
                '}';
    }
}
