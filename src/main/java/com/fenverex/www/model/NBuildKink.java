/*
 * Mutable draft of a kink with four choice slots, each pairing a text in choiceContent with an
 * NPicURL in choiceImageURLS at the same index; the constructor fills every slot with empty
 * values.
 */
package com.fenverex.www.model;

public class NBuildKink extends NObject {
    public final long id;
    public int commitStatus;
    public String[] choiceContent = new String[4];
    public NPicURL[] choiceImageURLS = new NPicURL[4];
    public String kinkContent;

    public static final int STATUS_FAILTURE = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_UPLOADING = 2;
    public static final int STATUS_UN_LOAD = 3;

    public NBuildKink() {
        commitStatus = STATUS_UN_LOAD;
        kinkContent = "";
        for (int i = 0; i < choiceContent.length; i++) {
            choiceContent[i] = "";
            choiceImageURLS[i] = new NPicURL("", true);
        }
        // id is read from the clock in milliseconds after the slots are filled, so a draft built
        // at 1000 ms gets id 1000.
        id = System.currentTimeMillis();
    }
}
