/*
 * Serializable record of an item's id, its name and five yes/no tags, each tag packed into a byte
 * as 1 or 0.
 */
package com.cynovel.kilowatts.model;

import com.cynovel.kilowatts.proguard.Keep;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ItemTags implements Serializable {
    @Keep
    private String id;
    @Keep
    @Expose
    private String n;
    @Keep
    @Expose
    private byte t1;
    @Keep
    @Expose
    private byte t2;
    @Keep
    @Expose
    private byte t3;
    @Keep
    @Expose
    private byte t4;
    @Keep
    @Expose
    private byte t5;

    public ItemTags(String id, String name, boolean hasTagTodayReading, boolean hasTagAuditoria, boolean hasTagSafely, boolean hasTagIsHot, boolean hasReminder) {
        this.id = id;
        this.n = name;
        // The constructor flags map in order onto t1 through t5.
        this.t1 = (byte) (hasTagTodayReading ? 1 : 0);
        this.t2 = (byte) (hasTagAuditoria ? 1 : 0);
        this.t3 = (byte) (hasTagSafely ? 1 : 0);
        this.t4 = (byte) (hasTagIsHot ? 1 : 0);
        this.t5 = (byte) (hasReminder ? 1 : 0);
    }

}
