/*
 * A paper with its id, date, title and question list; result stays null until filled.
 */
package com.fenverex.www.model;

import java.util.List;

public class NPaper extends NObject {
    public final int kinkspaper_id;
    public final List<NPagerQuestion> result;
    public final String kinkspaper_date;
    public final String kinkspaper_title;

    NPaper() {
        kinkspaper_id = DEFAULTE_ID_VALUE;
        result = null;
        kinkspaper_date = "";
        kinkspaper_title = "";
    }
}
