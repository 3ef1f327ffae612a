/*
 * Gson-exposed wrapper holding a list of Audit entries, starting empty and returned by reference
 * from the getter.
 */
package com.cynovel.kilowatts.model;

import com.cynovel.kilowatts.proguard.Keep;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class AuditoriaList {
    @Keep
    @Expose
    private ArrayList<Audit> auditorias = new ArrayList<>();

    public AuditoriaList()
    {}

    public ArrayList<Audit> getAuditorias() {
        return auditorias;
    }
}
